/*
 * Loads the user's to-do items from the server and shows them in two lists, items due today and
 * D-Day items, or shows a login prompt or an empty-state message instead. When the fragment
 * attaches to a MainActivity, onAttach stores it and builds the one response handler.
 * refreshToDoList, called from onCreate, setMenuVisibility, onActivityResult and onTopReached,
 * sends the request through that handler. onSuccess parses the reply, rebuilds both adapters and
 * sets the visibility of the lists, separators and empty message. A delayed measurement then sets
 * scrollTargetY, which both the jump button and onScrolled read.
 */
package org.alvalix.mooc.mobile.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import debug.log.DebugLogger;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.adapter.DDayToDoListAdapter;
import org.alvalix.mooc.mobile.adapter.TodayToDoListAdapter;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.customview.ToDoObservableScrollView;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.mypage.DDayToDo;
import org.alvalix.mooc.mobile.data.mypage.ToDoInfo;
import org.alvalix.mooc.mobile.data.mypage.TodayToDo;
import org.alvalix.mooc.mobile.fragment.BaseFragment;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

/**
 * The fragment registers itself in initViews as the click, top-reached and scroll listener, so all
 * three callbacks depend on views found there.
 */
public class NotificationToDoFragment extends BaseFragment implements View.OnClickListener, ObservableScrollview.OnTopReachedListener, ToDoObservableScrollView.OnScrollListener {

	// ----------------------------------------------------------------------------------------------------------------
	// 선언부 START
	// ----------------------------------------------------------------------------------------------------------------
	// Activity
	private MainActivity mainActivity;

	// 할일 관련
	private SimpleListView todayToDoList;
	private SimpleListView dDayToDoList;
	private TodayToDoListAdapter todayToDoAdapter;
	private DDayToDoListAdapter dDayToDoAdapter;

	/**
	 * These hold the lists from the last successful response, and the same instances are given to
	 * the adapters. A row's click position therefore indexes the item that row shows.
	 */
	private List<TodayToDo> todayToDos;
	private List<DDayToDo> dDayToDos;

	// 할일 없음 표시부
	private LinearLayout noToDoInfoLayout;
	/**
	 * Shown whenever the user is not logged in; the check is repeated on every refresh, not only
	 * when the view is built.
	 */
	private LinearLayout needLoginLayout;

	// 마지막 D-Day 할일 바로가기 버튼
	private LinearLayout jumpButtonLayout;

	// 할일 리스트 레이아웃
	private RelativeLayout todayToDoListLayout;
	private RelativeLayout dDayToDoListLayout;

	// 구분선
	private View separationLineMiddleView;
	private View separationLineEndView;

	// ScrollView
	private ToDoObservableScrollView observableScrollView;
	/**
	 * Its visibility decides whether reaching the top starts a new refresh.
	 */
	private PullToLoadingView pullToLoadingView;

	// 루트 뷰
	private View rootView;

	// D-Day 할일 스크롤 위치
	private int scrollTargetY;

	// 데이터 핸들러
	private ApiResponseHandler responseHandler;
	// ----------------------------------------------------------------------------------------------------------------
	// 선언부 END
	// ----------------------------------------------------------------------------------------------------------------


	// ----------------------------------------------------------------------------------------------------------------
	// 라이프 사이클 START
	// ----------------------------------------------------------------------------------------------------------------

	public static NotificationToDoFragment newInstance() {
		// No arguments are passed, so all state is built later in the lifecycle.
		return new NotificationToDoFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Activity 핸들러
		if(mainActivity == null) {
			// Only a MainActivity context sets mainActivity and creates the response handler. With
			// any other context responseHandler stays null and refreshToDoList sends no request.
			// Because onDetach clears mainActivity, each attach cycle builds a new handler.
			if(context instanceof MainActivity) {
				mainActivity = (MainActivity) context;
				createResponseHandler();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The parent is cast to NotificationFragment, and a refresh runs only when its current
		// page is 0. The view is not inflated yet, so the null checks in refreshToDoList skip
		// every visibility change, and only the request is sent.
		if(getParentFragment() != null && ((NotificationFragment) getParentFragment()).getCurrentPage() == 0) {
			refreshToDoList();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated view is not attached here; the framework attaches the returned view.
		rootView = inflater.inflate(R.layout.fragment_notification_to_do, container, false);
		initViews();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A null rootView tells the response handler and the delayed measurement that the view is
		// gone, so late results are dropped.
		rootView = null;

		todayToDoList = null;
		dDayToDoAdapter = null;

		todayToDos = null;
		dDayToDos = null;

		noToDoInfoLayout = null;
		needLoginLayout = null;

		jumpButtonLayout = null;

		todayToDoListLayout = null;
		dDayToDoListLayout = null;

		separationLineMiddleView = null;
		separationLineEndView = null;

	}

	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}
	// ----------------------------------------------------------------------------------------------------------------
	// 라이프 사이클 END
	// ----------------------------------------------------------------------------------------------------------------


	// ----------------------------------------------------------------------------------------------------------------
	// 초기화 START
	// ----------------------------------------------------------------------------------------------------------------

	/**
	 * 뷰 초기화
	 */
	private void initViews() {
		// Runs only after inflation, and it is the one place the view fields and listeners are set
		// up.
		if (rootView != null) {
			observableScrollView = (ToDoObservableScrollView) rootView.findViewById(R.id.observable_scrollview);
			pullToLoadingView = (PullToLoadingView) rootView.findViewById(R.id.pull_loading);

			// 스크롤 리스너 초기화
			observableScrollView.setOnTopReachedListener(this);
			observableScrollView.setOnScrollChangedListener(this);

			// 로그인 버튼 설정
			TextView goLoginBtn = (TextView) rootView.findViewById(R.id.go_login_btn);
			goLoginBtn.setOnClickListener(this);

			// 할일 없음 레이아웃
			noToDoInfoLayout = (LinearLayout) rootView.findViewById(R.id.no_to_do_info);
			needLoginLayout = (LinearLayout) rootView.findViewById(R.id.need_login);

			// 마지막 D-Day 할일 바로가기 버튼
			jumpButtonLayout = (LinearLayout) rootView.findViewById(R.id.jump_button_layout);
			RelativeLayout jumpButton = (RelativeLayout) rootView.findViewById(R.id.jump_button);
			jumpButton.setOnClickListener(this);

			// 할일 없음 텍스트 설정
			final ImageView noDataImage = (ImageView) rootView.findViewById(R.id.no_data_image);
			noDataImage.setImageResource(R.drawable.img_noti_nodata);

			final TextView noDataText = (TextView) rootView.findViewById(R.id.my_course_no_data);
			noDataText.setText(R.string.main_no_todo_data);

			final TextView noDataDesc = (TextView) rootView.findViewById(R.id.my_course_no_data_guide);
			noDataDesc.setText(R.string.main_no_data_extra_text);

			// 할일 리스트
			todayToDoList = (SimpleListView) rootView.findViewById(R.id.today_to_do_list);
			dDayToDoList = (SimpleListView) rootView.findViewById(R.id.d_day_to_do_list);

			// 할일 레이아웃
			todayToDoListLayout = (RelativeLayout) rootView.findViewById(R.id.today_to_do_list_lay);
			dDayToDoListLayout = (RelativeLayout) rootView.findViewById(R.id.d_day_to_do_list_lay);

			// 구분선
			separationLineMiddleView = rootView.findViewById(R.id.separation_line_middle_view);
			separationLineEndView = rootView.findViewById(R.id.separation_line_end_view);

			// 미로그인, 로그인 상태에 따른 뷰 선처리
			if (!AccountManager2.isLoggedIn()) {
				needLoginLayout.setVisibility(View.VISIBLE);
				separationLineMiddleView.setVisibility(View.GONE);
				separationLineEndView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setMenuVisibility(final boolean isVisibleToUser) {
		super.setMenuVisibility(isVisibleToUser);

		// A refresh needs the fragment to be visible and the parent on page 0. If the parent is
		// updating its adapter, the current tab must also be 0. In practice it refreshes unless an
		// adapter update is in progress on a tab other than 0.
		if(isVisibleToUser && getParentFragment() != null && ((NotificationFragment) getParentFragment()).getCurrentPage() == 0) {
			// 최초에 어댑터가 업데이트 되고 있지 않고 메뉴가 보일 때
			// 업데이트 되고 있고 현재 탭이 메뉴와 일치할 때 새로고침 필요
			if (!((NotificationFragment) getParentFragment()).isAdapterUpdating()) {
				refreshToDoList();
			} else if (((NotificationFragment) getParentFragment()).getCurrentTab() == 0) {
				refreshToDoList();
			}
		}
	}

	private void refreshToDoList() {
		try {
			// While logged in, the MainActivity header is shown until the response arrives;
			// onSuccess (success code only) and onFailure hide it again.
			if (AccountManager2.isLoggedIn()) {
				if (needLoginLayout != null) {
					needLoginLayout.setVisibility(View.GONE);
				}
				if (mainActivity != null) {
					mainActivity.setHeaderVisible(true);
				}
				//할일 목록 가져오기
				if (null != responseHandler) {
					EdonApi.getTodo(getContext(), responseHandler);
				}

			} else {
				if (needLoginLayout != null) {
					needLoginLayout.setVisibility(View.VISIBLE);
				}

				if (separationLineMiddleView != null) {
					separationLineMiddleView.setVisibility(View.GONE);
				}

				if (separationLineEndView != null) {
					separationLineEndView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// ----------------------------------------------------------------------------------------------------------------
	// 초기화 END
	// ----------------------------------------------------------------------------------------------------------------

	// ----------------------------------------------------------------------------------------------------------------
	// 리스너 & 핸들러 START
	// ----------------------------------------------------------------------------------------------------------------
	// create ApiResponseHandler
	private void createResponseHandler() {
		// The handler holds the activity reference taken in onAttach.
		responseHandler = new ApiResponseHandler(mainActivity, false) {
			@Override
			public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
				// A response that arrives after detach or after onDestroyView is ignored.
				if(mainActivity == null || rootView == null) { return; }
				try {

					ResponseData responseData = new Gson().fromJson(new String(responseBody), ResponseData.class);
					if ("success".equalsIgnoreCase(responseData.getCode())) {

						mainActivity.setHeaderVisible(false);

						// Both lines are shown and the no-to-do message hidden first. Each empty
						// branch below changes the ones that no longer apply.
						separationLineMiddleView.setVisibility(View.VISIBLE);
						separationLineEndView.setVisibility(View.VISIBLE);
						noToDoInfoLayout.setVisibility(View.GONE);

						// 가져온 데이터 구분시켜 두기
						ToDoInfo toDoInfo = new Gson().fromJson(responseData.getData(), ToDoInfo.class);
						todayToDos = toDoInfo.getTodayToDoList();
						dDayToDos = toDoInfo.getDDayToDoList();

						// 오늘 할일 리스트
						if (todayToDos != null && todayToDos.size() > 0) {
							// A new adapter is built for every successful response rather than
							// updating the old one.
							todayToDoAdapter = new TodayToDoListAdapter(mainActivity, R.layout.today_to_do_list_item_today_to_do, todayToDos);
							todayToDoList.setAdapter(todayToDoAdapter);
							todayToDoListLayout.setVisibility(View.VISIBLE);

							// The listener reads the todayToDos field when clicked, so after a
							// newer response it indexes the newer list, which is also the one the
							// new adapter shows.
							todayToDoList.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
								@Override
								public void onItemClick(final Object item, final View view, final int position) {
									if (todayToDos != null) {
										EdActivity.checkCourseAndOpen(
												mainActivity,
												todayToDos.get(position).getScheduleType(),
												todayToDos.get(position).getCourseId().toString(),
												todayToDos.get(position).getScheduleId().toString(),
												todayToDos.get(position).getCourseUriPath(),
												todayToDos.get(position).getCourseName(),
												todayToDos.get(position).getIsAlwaysOpen(),
												todayToDos.get(position).getPublicType(),
												0,
												false,
												true,
												true);
										com.nhncorp.nstatlog.ace.a_2.a().a("noti", "todo", "today");
									}
								}
							});
						} else {
							separationLineMiddleView.setVisibility(View.GONE);
							todayToDoListLayout.setVisibility(View.GONE);
						}

						// D-Day 할일 리스트
						if (dDayToDos != null && dDayToDos.size() > 0) {
							dDayToDoAdapter = new DDayToDoListAdapter(mainActivity, R.layout.d_day_to_do_list_item_d_day_to_do, dDayToDos);
							dDayToDoList.setAdapter(dDayToDoAdapter);
							dDayToDoList.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
								@Override
								public void onItemClick(final Object item, final View view, final int position) {
									if (dDayToDos != null) {
										EdActivity.checkCourseAndOpen(
												mainActivity,
												dDayToDos.get(position).getScheduleType(),
												dDayToDos.get(position).getCourseId().toString(),
												dDayToDos.get(position).getScheduleId().toString(),
												dDayToDos.get(position).getCourseUriPath(),
												dDayToDos.get(position).getCourseName(),
												dDayToDos.get(position).getIsAlwaysOpen(),
												dDayToDos.get(position).getPublicType(),
												0,
												false,
												true,
												true);
										com.nhncorp.nstatlog.ace.a_2.a().a("noti", "todo", "dday");
									}
								}
							});
							dDayToDoListLayout.setVisibility(View.VISIBLE);

							// The measurement runs 100 ms after the adapter is set and reads the
							// first D-Day row's position in the window. If there is no row yet,
							// location stays {0, 0} and scrollTargetY becomes -300.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									int[] location = new int[2];
									if (dDayToDoList != null && dDayToDoList.getChildAt(0) != null) {
										dDayToDoList.getChildAt(0).getLocationInWindow(location);
									}

									// Worked example: the first row at window y 1500 gives
									// scrollTargetY 1200, so the jump lands 300 px above that row.
									scrollTargetY = location[1] - 300;

									// 지연 중에 뷰가 해제되었으면 처리하지 않음
									if (rootView == null || jumpButtonLayout == null) {
										return;
									}

									// The jump button appears only when the target lies below the
									// fragment's height. For example, 1200 against a root height
									// of 1000 shows it, while 800 hides it.
									if (scrollTargetY > rootView.getHeight()) {
										jumpButtonLayout.setVisibility(View.VISIBLE);
									} else {
										jumpButtonLayout.setVisibility(View.GONE);
									}

								}
							}, 100);


						} else {
							dDayToDoListLayout.setVisibility(View.GONE);
							separationLineMiddleView.setVisibility(View.GONE);
							// Without D-Day items there is nothing to jump to, so the button is
							// hidden as well.
							jumpButtonLayout.setVisibility(View.GONE);
						}

						// 리스트가 둘 다 없을 경우 할일이 없습니다 마크업 표시
						if ((todayToDos == null || todayToDos.isEmpty()) && (dDayToDos == null || dDayToDos.isEmpty())) {
							separationLineEndView.setVisibility(View.GONE);
							noToDoInfoLayout.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {

				// A failure is only logged, and the lists from any earlier success stay on screen.
				DebugLogger.log("onFailure error ::" + error.toString(), new Object[0]);
				DebugLogger.log("onFailure statusCode ::" + statusCode, new Object[0]);

				if (mainActivity != null) {
					mainActivity.setHeaderVisible(false);
				}


			}
		};
	}

	/**
	 * 이 프래그먼트에서 클릭되는 버튼에 대한 대응 처리
	 *
	 * @param v : 클릭된 뷰
	 */
	@Override
	public void onClick(View v) {
		final Intent intent;
		switch (v.getId()) {
			// 로그인 화면으로 이동
			case R.id.go_login_btn:
				if (mainActivity != null) {
					intent = new Intent(mainActivity, LoginActivity.class);
					// The login screen is started from the activity with request code 1000, the
					// same code onActivityResult checks before refreshing.
					mainActivity.startActivityForResult(intent, 1000);
				}
				break;
			// D-Day 할일로 스크롤 이동
			case R.id.jump_button:
				// Scrolls to the last measured target; before any measurement this is the int
				// default 0, the top.
				observableScrollView.scrollTo(0, scrollTargetY);
				break;
			default:
				break;
		}
	}
	// ----------------------------------------------------------------------------------------------------------------
	// 리스너 & 핸들러 END
	// ----------------------------------------------------------------------------------------------------------------

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// 로그인 요청 콜
		if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
			// A refresh after login happens only if the login result is RESULT_OK. Codes 1006 and
			// 1100 refresh whatever the result code.
			refreshToDoList();
		}
		if (1006 == requestCode) {
			refreshToDoList();
		}
		if (1100 == requestCode) {
			refreshToDoList();
		}
	}

	@Override
	public void onTopReached() {
		// Reaching the top triggers a refresh only while the pull-loading view is not visible. The
		// same path also asks MainActivity to reload user info.
		if (pullToLoadingView.getVisibility() != View.VISIBLE) {
			mainActivity.requestMyInfo();
			refreshToDoList();
		}
	}

	@Override
	public void onScrolled(final int l) {

		// D-Day 할일 버튼 이동에 대한 처리
		if (rootView.getHeight() + l >= scrollTargetY) {
			jumpButtonLayout.animate().translationY(dDayToDoListLayout.getHeight()).setInterpolator(new DecelerateInterpolator(2)).start();
		} else {
			jumpButtonLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
		}
	}
}
