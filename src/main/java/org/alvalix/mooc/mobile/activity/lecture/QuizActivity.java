/*
 * Loads one lecture quiz from the server and runs it as a swipeable set of pages. The quiz-info
 * response chooses the path: it shows a message, binds the quiz for answering, or asks for the
 * stored result and binds it in result mode. Choice listeners and text watchers write each answer
 * into its question's answer list. The submit step turns those lists, plus any essay image
 * attachments, into JSON. A successful submit switches viewMode to result, counts the submission
 * and locks every question page. Leaving through back, the header back button or the menu sets an
 * activity result, and finish() may then open the course screen.
 */
package org.alvalix.mooc.mobile.activity.lecture;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nhncorp.nstatlog.ace.a_2;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import debug.log.DebugLogger;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.adapter.AcceptableQuizAnswerListAdapter;
import org.alvalix.mooc.mobile.adapter.QuizNavAdapter;
import org.alvalix.mooc.mobile.adapter.QuizResultAdapter;
import org.alvalix.mooc.mobile.adapter.QuizReviewAdapter;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.constant.Const;
import org.alvalix.mooc.mobile.context.ActivityStackManager;
import org.alvalix.mooc.mobile.customview.CustomListDialog;
import org.alvalix.mooc.mobile.customview.EdViewPager;
import org.alvalix.mooc.mobile.customview.HorizontalImageScrollView;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.customview.KatexWebView;
import org.alvalix.mooc.mobile.customview.QuizNavView;
import org.alvalix.mooc.mobile.customview.ShareDialog;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.CustomAttachData;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadDetail;
import org.alvalix.mooc.mobile.data.quiz.Chapter;
import org.alvalix.mooc.mobile.data.quiz.Choice;
import org.alvalix.mooc.mobile.data.quiz.QuestionCollection;
import org.alvalix.mooc.mobile.data.quiz.QuestionList;
import org.alvalix.mooc.mobile.data.quiz.Quiz;
import org.alvalix.mooc.mobile.data.quiz.QuizData;
import org.alvalix.mooc.mobile.data.quiz.QuizJson;
import org.alvalix.mooc.mobile.data.quiz.QuizSubmit;
import org.alvalix.mooc.mobile.data.quiz.SubmitQuizJson;
import org.alvalix.mooc.mobile.data.quizanswer.Answer;
import org.alvalix.mooc.mobile.data.quizanswer.AnswerCheck;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.ImageUrls;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the quiz state: the bound QuizData, the current view mode, the selected page
 * and the attachment views. The inner pager adapter and the network handlers all read and change
 * this state.
 */
public class QuizActivity extends EdPictureActivity {

	/**
	 * When true, submitHandler logs the raw submit response body.
	 */
	private static boolean debugLogEnabled = false;

	/**
	 * The fixed view ids given to the generated radio buttons, in choice order, so there are 20 in
	 * all. resetQuiz and updatePageState look the buttons up by these ids and stop at the first id
	 * a page lacks. A question can therefore have at most 20 single-choice options.
	 */
	static final int[] radioButtonIds = { R.id.custom_radio_01, R.id.custom_radio_02, R.id.custom_radio_03, R.id.custom_radio_04, R.id.custom_radio_05, R.id.custom_radio_06, R.id.custom_radio_07,
			R.id.custom_radio_08, R.id.custom_radio_09, R.id.custom_radio_10, R.id.custom_radio_11, R.id.custom_radio_12, R.id.custom_radio_13, R.id.custom_radio_14, R.id.custom_radio_15, R.id.custom_radio_16,
			R.id.custom_radio_17, R.id.custom_radio_18, R.id.custom_radio_19, R.id.custom_radio_20 };
	/**
	 * The checkbox version of radioButtonIds, with the same limit of 20 and the same lookup rule.
	 */
	static final int[] checkBoxIds = { R.id.custom_checkbox_01, R.id.custom_checkbox_02, R.id.custom_checkbox_03, R.id.custom_checkbox_04, R.id.custom_checkbox_05, R.id.custom_checkbox_06,
			R.id.custom_checkbox_07, R.id.custom_checkbox_08, R.id.custom_checkbox_09, R.id.custom_checkbox_10, R.id.custom_checkbox_11, R.id.custom_checkbox_12, R.id.custom_checkbox_13, R.id.custom_checkbox_14,
			R.id.custom_checkbox_15, R.id.custom_checkbox_16, R.id.custom_checkbox_17, R.id.custom_checkbox_18, R.id.custom_checkbox_19, R.id.custom_checkbox_20 };

	private Button mPrev;
	private Button mNext;
	private ImageButton mDots;

	/**
	 * Rebuilt by setupPager each time quiz data is bound, so references from an earlier load are
	 * replaced.
	 */
	private QuizPagerAdapter mPagerAdapter;
	/**
	 * Created when the review page is built; refreshNavAndReview refreshes it whenever a page is
	 * selected, if it exists.
	 */
	private QuizReviewAdapter mReviewAdapter;
	/**
	 * Created with the result page; applySubmitResult and resetQuiz notify it when the question
	 * list changes.
	 */
	private QuizResultAdapter mResultAdapter;

	private LinearLayout mBottomNav;
	private LinearLayout linearProfileLayout;
	private HttpImageView imgViewProfile;
	private TextView txtViewCourseName;
	private TextView txtViewProfName;
	private LinearLayout mBottomEditDone;

	private String mCourseId;
	private String mLectureId;
	private String mUriPath;
	private String mSubType;
	private String mChapterId;
	private String mBbsId;
	private CustomListDialog mFloatingMenu;
	private List<String> mFloatingMenuList;
	/**
	 * The quiz currently bound. The server responses replace it, and the choice and text listeners
	 * change its answer lists in place.
	 */
	QuizData mQuiz;
	/**
	 * The quiz id as a string, set in bindQuizData and sent with submit and answer-check requests.
	 */
	String mQuizId;
	/**
	 * True when the quiz is not a test quiz. Self quizzes show per-question check buttons, submit
	 * as soon as the last page opens, and always end on the result page.
	 */
	boolean isSelfQuizMode;
	private TextView mTitle;

	private ImageView mFoldingIcon;
	private LinearLayout mTopNav;
	private QuizNavView mNavView;
	private QuizNavAdapter mNavAdapter;
	private EdViewPager mPager;

	/**
	 * Either MODE_QUIZ (answering) or MODE_RESULT (read-only). instantiateItem uses it to pick the
	 * page builders, and the control factories use it to pick enabled or disabled drawables.
	 */
	private int viewMode = MODE_QUIZ;
	private final static int MODE_QUIZ = 1;
	private final static int MODE_RESULT = 2;
	/**
	 * Set in onCreate from the screen density. For example, density 2.0 gives 2.0 * 9 + 0.5 =
	 * 18.5, which truncates to 18 px.
	 */
	private int pixelPadding = 0;
	/**
	 * The pager position last selected. canAddAttachment and addUploadedImage use it directly as a
	 * pager child index.
	 */
	private int mSelectedPage = 0;
	private int mMenuId = 0;
	/**
	 * Becomes true after a successful submit; saveResult reports it to the caller as
	 * LectureCompleteStatus.
	 */
	private boolean mLectureclear = false;
	private boolean mIsPublic = true;
	/**
	 * Set only from the floating menu's list item. It lets openCourseScreen start the course
	 * screen once, in its notification branch.
	 */
	private boolean mGotoCourseOnResume = false;
	/**
	 * Read from the isAlwaysOpen extra. When true, the intro page hides its type badge and its
	 * period row, and the flag is passed on to the score text.
	 */
	private boolean mAutoOpenDialog = false;

	/**
	 * Packs every launch parameter into extras under the keys onCreate reads back.
	 * onActivityResult also uses this overload to relaunch after login.
	 */
	public static Intent createIntent(Context context, String uriPath, String courseId, String lectureId, String chapterId, String bbsId, int menuId, String subType, boolean isPublic, boolean isAutoOpenDialog) {

		Intent intent = new Intent(context, QuizActivity.class);

		intent.putExtra("uriPath", uriPath);
		intent.putExtra("courseId", courseId);
		intent.putExtra("lectureId", lectureId);
		intent.putExtra("chapterId", chapterId);
		intent.putExtra("bbsId", bbsId);
		intent.putExtra("menuId", menuId);
		intent.putExtra("subType", subType);
		intent.putExtra("publicType", isPublic);
		intent.putExtra("isAlwaysOpen", isAutoOpenDialog);
		return intent;
	}

	/**
	 * Same as the overload above, plus the isNoStackActivity extra. onCreate reads that extra only
	 * when it is present.
	 */
	public static Intent createIntent(Context context, String uriPath, String courseId, String lectureId, String chapterId, String bbsId, int menuId, String subType, boolean isPublic, boolean isAutoOpenDialog,
			boolean isNoStackActivity) {

		Intent intent = new Intent(context, QuizActivity.class);
		intent.putExtra("uriPath", uriPath);
		intent.putExtra("courseId", courseId);
		intent.putExtra("lectureId", lectureId);
		intent.putExtra("chapterId", chapterId);
		intent.putExtra("bbsId", bbsId);
		intent.putExtra("menuId", menuId);
		intent.putExtra("subType", subType);
		intent.putExtra("publicType", isPublic);
		intent.putExtra("isAlwaysOpen", isAutoOpenDialog);
		intent.putExtra("isNoStackActivity", isNoStackActivity);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-stack flag is applied before super.onCreate runs. When the extra is absent, the
		// base class's own setting stays.
		if (getIntent().hasExtra("isNoStackActivity")) {
			setIsNoStackActivity(getIntent().getBooleanExtra("isNoStackActivity", false));
		}
		// The base layout is set up without content. initViews inflates the quiz layout only after
		// quiz data arrives, so the field views stay null until then.
		super.onCreate(savedInstanceState);

		setNoContentView();

		Intent intent = getIntent();
		mCourseId = intent.getStringExtra("courseId");
		mLectureId = intent.getStringExtra("lectureId");
		mUriPath = intent.getStringExtra("uriPath");
		mIsPublic = intent.getBooleanExtra("publicType", true);
		mChapterId = intent.getStringExtra("chapterId");
		mBbsId = intent.getStringExtra("bbsId");
		mMenuId = intent.getIntExtra("menuId", 0);
		mSubType = intent.getStringExtra("subType");
		mAutoOpenDialog = intent.getBooleanExtra("isAlwaysOpen", false);

		// A quiz can only be requested with both a course id and a lecture id. If either is
		// missing, the activity logs the values and closes at once.
		if (mCourseId != null && mLectureId != null) {
			// Computes 9 dp in pixels, adding 0.5 so the int cast rounds instead of truncating.
			pixelPadding = (int) (getResources().getDisplayMetrics().density * 9 + 0.5f);
			// Starts the online load (offline = false). The response handlers build the views
			// later.
			requestQuizInfo(false);

			a_2.a().a("quiz");

			// Users whose role is not student get the permission notice at once. The quiz still
			// loads, but its submit and check actions only show the same notice.
			if (!CourseManager.INSTANCE.getRolePriority().isStudent()) {
				showNoticeDialog(getResources().getString(R.string.quiz_permission_check_msg));
			}
		} else {
			LogChunker.logChunked(0, "QuizActivity", "ERROR!!! LECTURE ID or QUIZ ID is null" + "courseId : " + mCourseId + " lectureID:" + mLectureId);
			finish();
		}

	}

	/**
	 * Inflates the quiz layout and wires the header, the top navigation, the prev/next/menu
	 * buttons and the editor bar. Both response handlers call this before bindQuizData, so the
	 * views exist when pages are built.
	 */
	private void initViews() {
		inflateContentLayout(R.layout.quiz_activity);

		mTitle = (TextView) findViewById(R.id.title_header_text);

		mFoldingIcon = (ImageView) findViewById(R.id.ic_folding);
		LinearLayout topHeaderarea = (LinearLayout) findViewById(R.id.title_header_area);

		// Tapping the header toggles the top navigation strip. The folding icon is swapped to
		// match the new state.
		topHeaderarea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTopNav != null) {
					if (mTopNav.getVisibility() == View.VISIBLE) {
						mTopNav.setVisibility(View.GONE);
						mFoldingIcon.setImageResource(R.drawable.ic_quiz_top_up);
						a_2.a().a("quiz", "top_navi", "title");
					} else {
						mTopNav.setVisibility(View.VISIBLE);
						mFoldingIcon.setImageResource(R.drawable.ic_quiz_top_down);
					}
				}
			}
		});

		// These views are looked up after the header listener is set. That is safe because the
		// listener reads mTopNav only when a tap arrives, and it null-checks it.
		mTopNav = (LinearLayout) findViewById(R.id.nav_quiz_layout);
		mNavView = (QuizNavView) findViewById(R.id.nav_quiz);
		mPager = (EdViewPager) findViewById(R.id.pager_quiz);

		mBottomNav = (LinearLayout) findViewById(R.id.nav_bottom);

		mPrev = (Button) findViewById(R.id.prev);
		mNext = (Button) findViewById(R.id.next);
		mDots = (ImageButton) findViewById(R.id.dots);

		// Prev stops at page 0; next stops at the nav adapter's last item. Neither wraps around.
		if (mPrev != null) {
			mPrev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPager != null) {
						int current = mPager.getCurrentItem();
						if (current > 0) {
							mPager.setCurrentItem(current - 1);
							a_2.a().a("quiz", "quiz_navi", "info");
						}
					}
				}
			});
		}

		if (mNext != null) {
			mNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPager != null) {
						int current = mPager.getCurrentItem();
						// The upper bound comes from the nav adapter's item count, not from the
						// pager. Next can only move while the current page is below its last item.
						if (mNavAdapter != null && current < mNavAdapter.getItemCount() - 1) {
							mPager.setCurrentItem(current + 1);
							a_2.a().a("quiz", "quiz_navi", "next");
						}
					}
				}
			});
		}

		if (mDots != null) {
			mDots.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					a_2.a().a("quiz", "sticky", "more");
					showFloatingMenu();
				}
			});
		}

		// The done button is shown while an answer field has focus. Tapping it restores the
		// prev/next bar and hides the keyboard; hideKeyboard also clears the field's focus.
		mBottomEditDone = (LinearLayout) findViewById(R.id.bottom_edit_done);
		Button btnEditdone = (Button) findViewById(R.id.btn_edit_done);
		if (btnEditdone != null) {
			btnEditdone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mBottomNav != null) {
						mBottomNav.setVisibility(View.VISIBLE);
						mBottomEditDone.setVisibility(View.GONE);
						hideKeyboard();
					}
				}
			});
		}

		// Camera and gallery attachments first check the 20-image limit on the current page. The
		// keyboard is hidden before the permission flow starts.
		ImageButton btnQuizEditorCamera = (ImageButton) findViewById(R.id.quiz_editor_camera_btn);
		btnQuizEditorCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canAddAttachment()) {
					hideKeyboard();
					checkCameraPermission();
				}
			}
		});

		ImageButton btnQuizEditorGallery = (ImageButton) findViewById(R.id.quiz_editor_gallery_btn);
		btnQuizEditorGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canAddAttachment()) {
					hideKeyboard();
					checkGalleryPermission();
				}
			}
		});

		ImageButton btnQuizHeaderShare = (ImageButton) findViewById(R.id.top_header_share);
		btnQuizHeaderShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					a_2.a().a("quiz", "top_navi", "share");
					showShareDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The profile views exist only in landing mode; in other modes these fields stay null.
		// bindQuizData fills them only under the same isLanding check.
		if (isLanding) {
			linearProfileLayout = (LinearLayout) findViewById(R.id.quiz_profile_layout);
			imgViewProfile = (HttpImageView) findViewById(R.id.quiz_profile_img);
			txtViewCourseName = (TextView) findViewById(R.id.quiz_course_name);
			txtViewProfName = (TextView) findViewById(R.id.quiz_prof_name);
		}

		// The back button stores the activity result before finishing, as onBackPressed does, so
		// the caller always gets the completion status.
		ImageButton btnQuizHeaderBack = (ImageButton) findViewById(R.id.top_header_back);
		btnQuizHeaderBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				a_2.a().a("quiz", "top_navi", "pre");
				saveResult();
				finish();
			}
		});
	}

	// 첨부 갯수 제한 검사.
	private boolean canAddAttachment() {

		// Looks up the page as pager child mSelectedPage. A page without an image strip, such as a
		// choice question, always allows an attachment. Otherwise the limit is 20: a strip holding
		// 20 images makes this return false and show the warning.
		View pageView = mPager.getChildAt(mSelectedPage);
		HorizontalImageScrollView mHorizontalImageScrollView = (HorizontalImageScrollView) pageView.findViewById(R.id.horizontal_image_scrollview);

		if (mHorizontalImageScrollView != null) {
			if (mHorizontalImageScrollView.getItemCount() >= 20) {
				String msg = getResources().getString(R.string.warn_for_max_attachment_count);
				showMessageDialog(msg, false);
				return false;
			}
		}

		return true;
	}

	/**
	 * Drops the views, adapters and menu list after the base teardown, and dismisses an open
	 * floating menu.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		mTopNav = null;
		mFoldingIcon = null;
		mPager = null;
		mNavAdapter = null;
		mPagerAdapter = null;
		mBottomNav = null;
		mBottomEditDone = null;
		mReviewAdapter = null;
		mResultAdapter = null;
		mNavView = null;
		mTitle = null;
		mPrev = null;
		mNext = null;
		mDots = null;
		mFloatingMenuList = null;
		linearProfileLayout = null;
		imgViewProfile = null;
		txtViewCourseName = null;
		txtViewProfName = null;

		if (mFloatingMenu != null) {
			mFloatingMenu.dismiss();
			mFloatingMenu = null;
		}
	}

	/**
	 * Sets the activity result first, so it is in place when the base class finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		saveResult();
		super.onBackPressed();
	}

	/**
	 * Called from finish(); the first branch that matches wins. In landing mode it opens the
	 * course screen unless one is already on top of the activity stack, reusing an existing top
	 * instance. After a notification launch it opens the course only when the menu set
	 * mGotoCourseOnResume, clearing the flag first. Otherwise it opens the course unless one is on
	 * top or this activity was launched as no-stack.
	 */
	private void openCourseScreen() {

		if (isLanding && !(ActivityStackManager.INSTANCE.peek() instanceof NewCourseActivity)) {
			Intent courseIntent = new Intent(this, NewCourseActivity.class);
			courseIntent.putExtra("courseId", mCourseId);
			courseIntent.putExtra("courseName", mUriPath);
			courseIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(courseIntent);
		} else if (isFromNotification) {
			if (mGotoCourseOnResume) {
				mGotoCourseOnResume = false;

				Intent courseIntent = new Intent(this, NewCourseActivity.class);
				courseIntent.putExtra("courseId", mCourseId);
				courseIntent.putExtra("courseName", mUriPath);
				startActivity(courseIntent);
			}
		} else if (!(ActivityStackManager.INSTANCE.peek() instanceof NewCourseActivity) && !getIsNoStackActivity()) {
			Intent courseIntent = new Intent(this, NewCourseActivity.class);
			courseIntent.putExtra("courseId", mCourseId);
			courseIntent.putExtra("courseName", mUriPath);
			startActivity(courseIntent);
		}
	}

	/**
	 * Every finish, including the ones from failure handlers and the post-login relaunch, goes
	 * through openCourseScreen.
	 */
	@Override
	public void finish() {
		super.finish();
		openCourseScreen();
	}

	/**
	 * Returns result code 10002 with the completion flag and the ids the activity was launched
	 * with.
	 */
	public void saveResult() {
		Intent intent = new Intent();
		intent.putExtra("LectureCompleteStatus", mLectureclear);
		intent.putExtra("lectureId", mLectureId);
		intent.putExtra("chapterId", mChapterId);
		intent.putExtra("bbsId", mBbsId);
		intent.putExtra("menuId", mMenuId);
		intent.putExtra("subType", mSubType);

		setResult(10002, intent);
	}

	/**
	 * Does nothing once the activity is destroyed. Callers must set the mode before building or
	 * refreshing pages, because the builders read viewMode at that moment.
	 */
	private void setViewMode(int mode) {
		if (!isDestroyed) {
			if (viewMode != mode) {
				viewMode = mode;
			}
		}
	}

	/**
	 * Refreshes the nav adapter's last item for the current mode. It then makes the pager rebuild
	 * only its last page, which is the review or result page.
	 */
	private void refreshNavAndPager() {
		if (mNavAdapter != null) {
			mNavAdapter.refreshLastItem(viewMode, isSelfQuizMode);
		}

		if (mPagerAdapter != null) {
			mPagerAdapter.refreshPages();
		}
	}

	/**
	 * Stores the quiz and derives the id and the self-quiz flag from it before setupPager, because
	 * the adapters read these fields while building pages. Profile errors in landing mode are only
	 * printed, so binding still completes.
	 */
	private void bindQuizData(QuizData quiz, boolean showLast) {

		mQuiz = quiz;
		// The empty-string prefix turns the numeric id into text; 42 becomes "42".
		mQuizId = "" + mQuiz.getQuiz().getId();
		isSelfQuizMode = !mQuiz.getQuiz().getTestQuizType();

		if (isLanding) {
			try {
				String profImgUrl = mQuiz.getProfessorInfo().getProfImageUrl();
				String profName = mQuiz.getProfessorInfo().getProfName();
				String courseName = mQuiz.getCourseName();

				if (TextUtils.isEmpty(profImgUrl)) {
					imgViewProfile.setImageResource(R.drawable.img_default_profile);
				} else {
					imgViewProfile.setImageDrawable(ImageUrls.getSmallImageUrl(profImgUrl));
				}
				txtViewCourseName.setText(courseName);
				txtViewProfName.setText(profName);

				linearProfileLayout.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		setupPager(showLast);
	}

	/**
	 * Creates fresh nav and pager adapters for mQuiz and ties them to each other. It needs the
	 * views from initViews; if mNavView or mPager is missing, nothing is bound.
	 */
	private void setupPager(boolean showLast) {
		// Notes whether this is a second bind, such as the result reload after a submit.
		boolean hadNavAdapter = mNavAdapter != null;

		if (mNavView != null && mPager != null) {
			mNavAdapter = new QuizNavAdapter(mQuiz, viewMode);
			mNavView.setAdapter(mNavAdapter);
			mNavAdapter.attachNavView(mNavView);

			mPagerAdapter = new QuizPagerAdapter(this, mQuiz.getQuizJson());
			mPager.setPagingLocked(false);
			mPager.setAdapter(mPagerAdapter);
			mPager.addOnPageChangeListener(new PageChangeListener());
			// The offscreen limit is the full page count, so every page stays instantiated. Code
			// that later finds pages by child index depends on this.
			mPager.setOffscreenPageLimit(mPagerAdapter.getCount());
			mNavAdapter.setViewPager(mPager);

			// On a rebind the last page is forced to rebuild, so it matches the current mode.
			if (hadNavAdapter) {
				mPagerAdapter.refreshPages();
			}

			// The result load passes true here, so it opens on the last page. For a quiz with 5
			// questions that is position 6.
			if (showLast) {
				mPager.setCurrentItem(mPagerAdapter.getCount() - 1);
			}
		}
	}

	/**
	 * Updates the local quiz after a server submit. The caller has already set MODE_RESULT, so the
	 * state update below uses the read-only styling.
	 */
	private void applySubmitResult(SubmitQuizJson submit) {
		// 로컬 단에서도 제출 결과를 업데이트한다.
		if (mQuiz.getQuizSubmit() == null) {
			// Creates any missing containers first, so the count increment and the question-list
			// update below cannot hit null.
			mQuiz.setQuizSubmit(new QuizSubmit());
		}
		if (mQuiz.getQuizSubmitCount() == null) {
			mQuiz.setQuizSubmitCount(0);
		}
		if (mQuiz.getQuizJson() == null) {
			mQuiz.setQuizJson(new QuizJson());
		}

		// The server's graded question list replaces the local one. The result page reads its
		// scores and statuses from it.
		List<QuestionList> questionList = submit.getQuestionList();
		if (questionList != null) {
			mQuiz.getQuizJson().setQuestionList(questionList);
		}

		if (mResultAdapter != null) {
			mResultAdapter.notifyDataSetChanged();
		}

		// Counts this submission. The new count is shown on the intro page and the last page right
		// away, and every question page is then disabled and badged from its new status.
		mQuiz.setQuizSubmitCount(mQuiz.getQuizSubmitCount() + 1);
		mPagerAdapter.refreshSubmitCount();
		mPagerAdapter.updatePageState(false, true);
	}

	/**
	 * Rebuilds the menu labels and the dialog on each open. Menu items are matched by their label
	 * text, not by position.
	 */
	private void showFloatingMenu() {
		if (!isDestroyed) {

			// The same list backs the dialog and the click lookup below, so a position always maps
			// to the label that was shown.
			mFloatingMenuList = Const.FloatingMenuLabels.getDefaultListMenuItems(this);

			mFloatingMenu = new CustomListDialog(this, mFloatingMenuList);
			mFloatingMenu.setOnItemClickListener(new SimpleListView.OnItemClickListener() {

				@Override
				public void onItemClick(Object parent, View v, int position) {

					String menuStr;
					String goListMenu;
					String shareMenu;

					if (mFloatingMenu != null) {
						mFloatingMenu.dismiss();
					}

					// Both references are cleared after the first click. A second click on the
					// same dialog only logs a null list.
					if (mFloatingMenuList != null) {
						menuStr = mFloatingMenuList.get(position);
						mFloatingMenu = null;
						mFloatingMenuList = null;

						goListMenu = getResources().getString(R.string.floating_menu_view_list);
						shareMenu = getResources().getString(R.string.floating_menu_go_share);

						// The list item finishes the activity. For users whose
						// isHigherThanStudent() is true, it first stores the result and sets the
						// flag that lets openCourseScreen start the course screen.
						if (menuStr.equalsIgnoreCase(goListMenu)) {
							if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
								saveResult();
								mGotoCourseOnResume = true;
							}
							finish();
						} else if (menuStr.equalsIgnoreCase(shareMenu)) {
							showShareDialog();
						}
					} else {
						LogChunker.logChunked(0, "QuizActivity", "mFloatingMenuList : is null");
					}
				}

			});
			mFloatingMenu.showDialog();
		}
	}

	/**
	 * Shares the quiz title with the launch path, the lecture id as text and the public flag.
	 */
	private void showShareDialog() {

		ShareDialog shareDialog = new ShareDialog(this, this, mQuiz.getQuiz().getTitle(), "", mUriPath, "", 2, String.valueOf(mQuiz.getQuiz().getLectureId()),
				mIsPublic);

		shareDialog.show();
	}

	/**
	 * Shows the server's answer check on question page pos, where pos is the question index (page
	 * pos + 1). It sets the correct answer text, the optional feedback and, in quiz mode, a
	 * correct or incorrect badge.
	 */
	private void showAnswerCheck(int pos, AnswerCheck check) {

		View page = getPageView(pos);

		String answerStatus = check.getData().getAnswerStatus();
		String quizType = check.getData().getQuizType();
		List<Answer> answerList = check.getData().getAnswer();
		String correctAnswer = null;

		// For short-answer and essay questions, the first answer is shown as the correct one. Any
		// further answers fill the acceptable-answer list, so a list of 3 answers shows 1 plus 2
		// listed alternatives.
		if ("shortanswer".equalsIgnoreCase(quizType) || "essay".equalsIgnoreCase(quizType)) {

			correctAnswer = answerList.get(0).getContent();

			if (answerList.size() > 1) {
				LinearLayout answerListLayout = (LinearLayout) page.findViewById(R.id.quiz_acceptable_answer_list_lay);
				SimpleListView answerSimpleListView = (SimpleListView) page.findViewById(R.id.quiz_acceptable_answer_list);
				AcceptableQuizAnswerListAdapter answerListAdapter = new AcceptableQuizAnswerListAdapter(this, R.layout.acceptable_quiz_list_item, answerList.subList(1, answerList.size()));
				answerSimpleListView.setAdapter(answerListAdapter);
				answerListLayout.setVisibility(View.VISIBLE);
			}

		} else {

			// For choice questions, all correct answers are joined with line breaks. ["A", "C"]
			// becomes "A<br/>C", which Html.fromHtml shows on two lines.
			for (int i = 0; i < answerList.size(); i++) {
				String content = answerList.get(i).getContent();
				if (i == 0) {
					correctAnswer = content;
				} else {
					correctAnswer = correctAnswer + "<br/>" + content;
				}
			}

		}

		Resources res = getResources();

		TextView txtMsg = (TextView) page.findViewById(R.id.answer_line);

		// Essay pages get no correct-answer text; only the feedback and the status below apply to
		// them.
		if (!"essay".equalsIgnoreCase(quizType)) {

			TextView correct = (TextView) page.findViewById(R.id.answer_correct);

			if (correct != null) {
				DebugLogger.log("correctAnswer: " + correctAnswer);
				Spanned spanned = Html.fromHtml(correctAnswer);

				correct.setText(spanned);
			}
		}

		if (txtMsg != null) {

			TextView badge = (TextView) page.findViewById(R.id.answer_badge);
			KatexWebView feedback = (KatexWebView) page.findViewById(R.id.web_a);

			if (feedback != null) {
				// The solution heading and the feedback view appear only when the general feedback
				// is non-empty.
				if (!check.getData().getGeneralFeedback().isEmpty()) {
					TextView quizSolution = (TextView) page.findViewById(R.id.quiz_solution);
					quizSolution.setVisibility(View.VISIBLE);

					feedback.loadLatexHtml(check.getData().getGeneralFeedback());
					feedback.setVisibility(View.VISIBLE);
				}
			}

			LinearLayout answer = (LinearLayout) page.findViewById(R.id.show_answer);
			answer.setVisibility(View.VISIBLE);

			// Only the exact statuses CORRECT and INCORRECT get styled text. Any other status
			// hides both the badge and the message line.
			if ("CORRECT".equals(answerStatus)) {
				if (viewMode == MODE_QUIZ) {
					CommonUtils.setViewBackground(badge, res.getDrawable(R.drawable.quiz_answer_correct_shape_xml));
					badge.setText(res.getString(R.string.quiz_correct));
					badge.setVisibility(View.VISIBLE);
				}

				txtMsg.setText(res.getString(R.string.quiz_correct_ex));
				txtMsg.setTextColor(Const.QuizResources.colorGreen);
			} else if ("INCORRECT".equals(answerStatus)) {
				if (viewMode == MODE_QUIZ) {
					CommonUtils.setViewBackground(badge, res.getDrawable(R.drawable.quiz_answer_incorrect_shape_xml));
					badge.setText(res.getString(R.string.quiz_incorrect));
					badge.setVisibility(View.VISIBLE);
				}

				txtMsg.setText(res.getString(R.string.quiz_incorrect_ex));
				txtMsg.setTextColor(Const.QuizResources.colorRed);
			} else {
				badge.setVisibility(View.GONE);
				txtMsg.setVisibility(View.GONE);
			}
		}
	}

	// Pager Adapter
	class QuizPagerAdapter extends PagerAdapter {

		/**
		 * The pager adapter builds every page from the QuizJson passed in. Position 0 is the
		 * intro, positions 1 to N are the questions, and position N+1 is the review or result
		 * page.
		 */
		private final LayoutInflater inflater;
		/**
		 * Set by refreshPages and consumed once by getItemPosition or by building the last page.
		 * Only the last page is rebuilt after a refresh.
		 */
		private boolean reloadAll;
		/**
		 * The last page view most recently built, used to recognise it in getItemPosition.
		 */
		private Object lastView;

		Context context;
		/**
		 * True for non-test quizzes, matching isSelfQuizMode when the adapter is created. It
		 * controls whether check buttons are restored and hidden, and how the retry button is
		 * limited.
		 */
		private boolean checkButton;
		private int pageCount;
		private QuizJson quiz;

		public QuizPagerAdapter(Context context, QuizJson quiz) {
			this.context = context;
			this.quiz = quiz;
			this.checkButton = !mQuiz.getQuiz().getTestQuizType();
			// One intro page, one page per question and one final page. 5 questions give 7 pages.
			this.pageCount = 1 /* intro */+ quiz.getQuestionCollection().size() + 1; /* result */
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Marks the final page for rebuilding and then notifies the pager. The notify makes the
		 * pager call getItemPosition, which reads the flag.
		 */
		public void refreshPages() {
			reloadAll = true;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		/**
		 * Picks the builder from the position and the current mode. The final page is a result
		 * page for self quizzes or in result mode, and a review page otherwise. Question pages are
		 * editable in quiz mode and read-only in result mode.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int index) {
			View v;

			if (index == 0) {
				v = createIntroPage(container);
			} else if (index == pageCount - 1) {
				if (isSelfQuizMode || viewMode == MODE_RESULT) {
					v = createResultPage(container);
				} else {
					v = createReviewPage(container);
				}
				// Remembers the new final page and clears the reload flag, so a build that happens
				// on its own also counts as the refresh.
				lastView = v;
				reloadAll = false;
			} else {
				if (viewMode == MODE_QUIZ) {
					v = createQuestionPage(container, index);
				} else {
					v = createReviewQuestionPage(container, index);
				}
			}

			container.addView(v);
			return v;
		}

		/**
		 * Resets an already-submitted quiz for another try. Question pages are not rebuilt, so
		 * each one is reset by hand: its answers are cleared, its badge and answer panel are
		 * hidden, its text field and controls are restored and its images removed. Only the final
		 * page is then rebuilt, as the review page because the mode is back to quiz. The pager
		 * returns to the intro. Any failure is printed, and the reset may stop part way.
		 */
		private void resetQuiz() {
			try {

				setViewMode(MODE_QUIZ);

				List<QuestionCollection> collection = quiz.getQuestionCollection();

				// Question position p lives at pager child p + 1, which getPageView resolves.
				for (int position = 0, size = collection.size(); position < size; position++) {
					collection.get(position).getAnswerList().clear();

					View pager = getPageView(position);

					TextView badge = (TextView) pager.findViewById(R.id.answer_badge);
					badge.setVisibility(View.GONE);

					// Self quizzes get their check button back; users who are not students see it
					// with the disabled background only.
					if (checkButton) {
						LinearLayout checkAnswerLayout = (LinearLayout) pager.findViewById(R.id.btn_check_answer_layout);
						checkAnswerLayout.setVisibility(View.VISIBLE);
						Button checkAnswerButton = (Button) pager.findViewById(R.id.btn_check_answer);
						checkAnswerButton.setVisibility(View.VISIBLE);
						// 학생 권한이 아닐 때는 확인하기 버튼 비활성화 (배경만)
						if (!CourseManager.INSTANCE.getRolePriority().isStudent()) {
							checkAnswerLayout.setBackgroundResource(R.drawable.btn_final_submit_disabled);
						}
					}

					LinearLayout answer = (LinearLayout) pager.findViewById(R.id.show_answer);
					answer.setVisibility(View.GONE);

					// Edit or result
					TextView submit = (TextView) pager.findViewById(R.id.answer_submit);
					if (submit != null) {
						submit.setText("");
						submit.setEnabled(true);
						submit.setTextColor(Const.QuizResources.colorTextSecondary);
						submit.setHint(R.string.quiz_input_hint);
					}

					// Multiple Choices
					RadioGroup group = (RadioGroup) pager.findViewById(R.id.radio_choice);
					if (group != null) {
						group.clearCheck();

						// Restores each generated radio button until the first id this page does
						// not have. Choice pages built with 3 options stop at the fourth id. The
						// checkbox loop below works the same way.
						for (int i = 0; i < radioButtonIds.length; i++) {
							RadioButton btn = (RadioButton) pager.findViewById(radioButtonIds[i]);
							if (btn == null) {
								break;
							}
							btn.setEnabled(true);
							btn.setButtonDrawable(R.drawable.custom_btn_radio);
							btn.setTextColor(Const.QuizResources.colorTextSecondary);
						}
					}

					// Checkbuttons
					for (int i = 0; i < checkBoxIds.length; i++) {
						CheckBox cb = (CheckBox) pager.findViewById(checkBoxIds[i]);
						if (cb == null) {
							break;
						}
						cb.setChecked(false);
						cb.setEnabled(true);
						cb.setButtonDrawable(R.drawable.custom_btn_check);
						cb.setTextColor(Const.QuizResources.colorTextSecondary);
					}

					// 이미지 있으면 제거
					HorizontalImageScrollView mHorizontalImageScrollView = (HorizontalImageScrollView) pager.findViewById(R.id.horizontal_image_scrollview);
					if (mHorizontalImageScrollView != null) {
						mHorizontalImageScrollView.clearImages();
					}
				}

				// Rebuilds the final page and updates the nav for quiz mode before showing the
				// intro.
				refreshNavAndPager();

				if (mResultAdapter != null) {
					mResultAdapter.notifyDataSetChanged();
				}

				mPager.setCurrentItem(0);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Applies a shared state to every question page: pageCount - 2 is the number of questions.
		 * enable controls the text fields and choice controls. withAnswer sets each badge from the
		 * graded question list, then hides the check button and the answer panel.
		 */
		private void updatePageState(boolean enable, boolean withAnswer) {
			try {

				Resources res = getResources();

				for (int i = 0; i < pageCount - 2; i++) {
					View page = getPageView(i);

					// Reads the status for question i from the graded list, so that list needs at
					// least as many entries as there are questions. Otherwise the exception below
					// ends the update early.
					if (withAnswer) {
						TextView badge = (TextView) page.findViewById(R.id.answer_badge);

						String status = mQuiz.getQuizJson().getQuestionList().get(i).getAnswerStatus();
						if ("CORRECT".equals(status)) {
							CommonUtils.setViewBackground(badge, res.getDrawable(R.drawable.quiz_answer_correct_shape_xml));
							badge.setText(res.getString(R.string.quiz_correct));
							badge.setVisibility(View.VISIBLE);
						} else if ("INCORRECT".equals(status)) {
							CommonUtils.setViewBackground(badge, res.getDrawable(R.drawable.quiz_answer_incorrect_shape_xml));
							badge.setText(res.getString(R.string.quiz_incorrect));
							badge.setVisibility(View.VISIBLE);
						} else {
							badge.setVisibility(View.GONE);
						}
						if (checkButton) {
							LinearLayout checkAnswerLayout = (LinearLayout) page.findViewById(R.id.btn_check_answer_layout);
							checkAnswerLayout.setVisibility(View.GONE);
							Button checkAnswerButton = (Button) page.findViewById(R.id.btn_check_answer);
							checkAnswerButton.setVisibility(View.GONE);
							// 학생 권한이 아닐 때는 확인하기 버튼 비활성화 (배경만)
							if (!CourseManager.INSTANCE.getRolePriority().isStudent()) {
								checkAnswerLayout.setBackgroundResource(R.drawable.btn_final_submit_disabled);
							}
						}

						LinearLayout answer = (LinearLayout) page.findViewById(R.id.show_answer);
						answer.setVisibility(View.GONE);
					}

					// Edit or result
					TextView submit = (TextView) page.findViewById(R.id.answer_submit);
					// Typed answers stay, in the hint colour. Empty fields get the no-data hint
					// instead of the input hint.
					if (submit != null) {
						if (submit.getText().length() > 0) {
							submit.setTextColor(Const.QuizResources.colorTextHint);
						} else {
							submit.setText("");
							submit.setHint(R.string.course_no_data);
						}

						submit.setEnabled(enable);
					}

					// 첨부 이미지의 삭제 버튼 숨김
					HorizontalImageScrollView mHorizontalImageScrollView = (HorizontalImageScrollView) page.findViewById(R.id.horizontal_image_scrollview);

					// Hides the delete button on each attached thumbnail, so images cannot be
					// removed while the page is locked.
					if (mHorizontalImageScrollView != null) {
						LinearLayout thumbNailLayout = (LinearLayout) mHorizontalImageScrollView.findViewById(R.id.quiz_long_answer_thumbnail_horizontal_layout);

						if (thumbNailLayout != null) {
							int childCount = thumbNailLayout.getChildCount();

							for (int ii = 0; ii < childCount; ii++) {
								View cameraLayout = thumbNailLayout.getChildAt(ii);
								ImageButton closeButton = (ImageButton) cameraLayout.findViewById(R.id.editor_preview_close_btn);
								closeButton.setVisibility(View.GONE);
							}
						}
					}

					// Multiple Choices
					for (int j = 0; j < radioButtonIds.length; j++) {
						RadioButton btn = (RadioButton) page.findViewById(radioButtonIds[j]);
						if (btn == null) {
							break;
						}
						btn.setEnabled(enable);

						// The drawable and colour follow the view mode, not the enable flag.
						// Controls disabled in quiz mode keep the normal look.
						if (viewMode == MODE_RESULT) {
							btn.setButtonDrawable(R.drawable.custom_disabled_btn_radio);
							btn.setTextColor(Const.QuizResources.colorTextHint);
						} else {
							btn.setButtonDrawable(R.drawable.custom_btn_radio);
							btn.setTextColor(Const.QuizResources.colorTextSecondary);
						}
					}

					// Checkbuttons
					for (int j = 0; j < checkBoxIds.length; j++) {
						CheckBox cb = (CheckBox) page.findViewById(checkBoxIds[j]);
						if (cb == null) {
							break;
						}
						cb.setEnabled(enable);

						if (viewMode == MODE_RESULT) {
							cb.setButtonDrawable(R.drawable.custom_disabled_btn_check);
							cb.setTextColor(Const.QuizResources.colorTextHint);
						} else {
							cb.setButtonDrawable(R.drawable.custom_btn_check);
							cb.setTextColor(Const.QuizResources.colorTextSecondary);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns POSITION_NONE once for the remembered final page after refreshPages, which makes
		 * the pager destroy and rebuild it. Every other page keeps its position.
		 */
		@Override
		public int getItemPosition(Object object) {
			if (reloadAll && lastView == object) {
				reloadAll = false;
				return POSITION_NONE; /* result */
			} else {
				return super.getItemPosition(object);
			}
		}

		/**
		 * Returns an empty string when there is no chapter. The prefix turns a null title into the
		 * text "null".
		 */
		String getChapterTitle() {
			Chapter chapter = mQuiz.getChapter();
			return chapter != null ? "" + chapter.getTitle() : "";
		}

		/**
		 * Builds page 0: the type badge, chapter, title, question count, submit count for test
		 * quizzes, the period and the explanation.
		 */
		View createIntroPage(ViewGroup container) {

			View intro = inflater.inflate(R.layout.quiz_intro, container, false);

			TextView badge = (TextView) intro.findViewById(R.id.badge);
			TextView chapter = (TextView) intro.findViewById(R.id.chapter);
			TextView title = (TextView) intro.findViewById(R.id.title);
			TextView countQuiz = (TextView) intro.findViewById(R.id.count_quiz);
			TextView countSubmit = (TextView) intro.findViewById(R.id.count_submit);
			LinearLayout periodLayout = (LinearLayout) intro.findViewById(R.id.period_layout);
			TextView expiredBadge = (TextView) intro.findViewById(R.id.expired_badge);
			TextView period = (TextView) intro.findViewById(R.id.period);
			TextView explain = (TextView) intro.findViewById(R.id.explain);

			// Auto-open hides the badge. Otherwise a "test" quiz type, compared without case, gets
			// the exam label and any other type the self-test label.
			if (mAutoOpenDialog) {
				badge.setVisibility(View.GONE);
			} else if ("test".equalsIgnoreCase(quiz.getQuizType())) {
				badge.setText(getResources().getString(R.string.quiz_exam));
				CommonUtils.setViewBackground(badge, getResources().getDrawable(R.drawable.quiz_round_button_shape_xml));
			} else {
				badge.setText(getResources().getString(R.string.quiz_selftest));
				CommonUtils.setViewBackground(badge, getResources().getDrawable(R.drawable.quiz_round_button_self_shape_xml));
			}

			String chapterTitle = getChapterTitle();
			if (chapterTitle == null || chapterTitle.isEmpty()) {
				chapter.setVisibility(View.GONE);
			} else {
				chapter.setText(Html.fromHtml(chapterTitle).toString());
			}
			title.setText(Html.fromHtml("" + mQuiz.getQuiz().getTitle()).toString());

			countQuiz.setText(Const.QuizResources.getQuizCountText(QuizActivity.this, quiz.getQuestionCollection().size()));

			// Self quizzes have no submit limit to show, so the submit icon and count are hidden.
			if (isSelfQuizMode) {
				ImageView ic = (ImageView) intro.findViewById(R.id.ic_submit);
				ic.setVisibility(View.GONE);
				countSubmit.setVisibility(View.GONE);
			} else {
				countSubmit.setText(getSubmitCountText());
			}

			// The period row is hidden when auto-open is set or when both dates are null or empty.
			// A single date is still passed to joinRange.
			String start = quiz.getStartDate();
			String end = quiz.getEndDate();
			if (mAutoOpenDialog) {
				periodLayout.setVisibility(View.GONE);
			} else if ((start == null || start.isEmpty()) && (end == null || end.isEmpty())) {
				periodLayout.setVisibility(View.GONE);
			} else {
				// checkButton is true for self quizzes, so only those show the expired badge next
				// to the period.
				if (checkButton) {
					expiredBadge.setVisibility(View.VISIBLE);
				}

				String range = Const.QuizResources.joinRange(start, end);
				period.setText(range);
			}
			explain.setText(quiz.getExplain());

			return intro;
		}

		/**
		 * Formats the current submit count against the quiz's retry maximum.
		 */
		String getSubmitCountText() {
			return Const.QuizResources.getSubmitCountsText(QuizActivity.this, mQuiz.getQuizSubmitCount(), quiz.getMaxRetryCount());
		}

		/**
		 * Updates the submit count shown on the first and last pager children, after a submit,
		 * without rebuilding them. Errors are only printed.
		 */
		void refreshSubmitCount() {
			try {
				String countStr = getSubmitCountText();

				TextView first = (TextView) mPager.getChildAt(0).findViewById(R.id.count_submit);
				first.setText(countStr);

				TextView last = (TextView) mPager.getChildAt(mPager.getChildCount() - 1).findViewById(R.id.count_submit);
				last.setText(countStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 제출 요약( + 제출 버튼)
		 */
		View createReviewPage(ViewGroup container) {
			// The review page lists each question and offers the final submit, which only students
			// can use.
			View review = inflater.inflate(R.layout.quiz_review, container, false);

			List<QuestionCollection> collection = quiz.getQuestionCollection();

			SimpleListView listView = (SimpleListView) review.findViewById(R.id.reviewlist);
			mReviewAdapter = new QuizReviewAdapter(QuizActivity.this, R.layout.quiz_review_item, collection);
			listView.setAdapter(mReviewAdapter);

			LinearLayout submit = (LinearLayout) review.findViewById(R.id.btn_final_submit);
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CourseManager.INSTANCE.getRolePriority().isStudent()) {
						submitQuiz();
					} else {
						showNoticeDialog(getResources().getString(R.string.quiz_permission_check_msg));
					}
				}
			});
			// Styles the submit button from the answers recorded at build time. updateSummary
			// restyles it when the page is selected again.
			updateSubmitButton(review);

			return review;
		}

		/**
		 * 제출 결과(Score+detail+재풀기)
		 */
		View createResultPage(ViewGroup container) {
			// Sums the points and the totals over the graded list to form the score line. Status
			// POSTEVAL counts only for test quizzes. For example, CORRECT 3/5 plus POSTEVAL 0/10
			// gives 3 of 5 in a self quiz and 3 of 15 in a test quiz.
			View result = inflater.inflate(R.layout.quiz_result, container, false);

			int score, allScore;
			score = allScore = 0;

			// Either the graded list or, if reading it fails, a zero-point list of the same
			// length.
			List<QuestionList> dataList;

			boolean isSelfEssayIncluded = false;

			// 서버 데이터가 잘못된 경우 0점 목록으로 대체한다.
			try {
				dataList = mQuiz.getQuizJson().getQuestionList();

				for (QuestionList data : dataList) {

					// Any POSTEVAL entry makes the memo below show the essay warning, whether or
					// not its points were counted.
					if ("POSTEVAL".equals(data.getAnswerStatus())) {

						isSelfEssayIncluded = true;

						if (!isSelfQuizMode) {
							score += data.getPoint();
							allScore += data.getTotalPoint();
						}
					} else {

						score += data.getPoint();
						allScore += data.getTotalPoint();
					}
				}
			} catch (Exception e) {
				// The fallback list has one zero-point entry per graded entry, so the result list
				// still gets one row per question.
				int count = mQuiz.getQuizJson().getQuestionList().size();
				dataList = new ArrayList<>();

				for (int i = 0; i < count; i++) {
					QuestionList result1 = new QuestionList();
					result1.setPoint(0);
					dataList.add(result1);
				}
			}

			TextView chapter = (TextView) result.findViewById(R.id.chapter);
			TextView title = (TextView) result.findViewById(R.id.title);

			String chapterTitle = getChapterTitle();
			if (chapterTitle == null || chapterTitle.isEmpty()) {
				chapter.setVisibility(View.GONE);
			} else {
				chapter.setText(Html.fromHtml(chapterTitle).toString());
				chapter.setVisibility(View.VISIBLE);
			}

			title.setText(Html.fromHtml("" + mQuiz.getQuiz().getTitle()).toString());

			TextView status = (TextView) result.findViewById(R.id.status);

			// The score text also depends on the quiz kind and the auto-open flag.
			status.setText(Const.QuizResources.getScoreSpan(QuizActivity.this, isSelfQuizMode, mAutoOpenDialog, allScore, score));

			SimpleListView listView = (SimpleListView) result.findViewById(R.id.resultlist);

			mResultAdapter = new QuizResultAdapter(QuizActivity.this, R.layout.quiz_result_item, dataList, isSelfQuizMode);
			listView.setAdapter(mResultAdapter);

			// Retry is hidden when isHigherThanStudent() is false. For test quizzes it is disabled
			// once the submit count reaches the maximum: a count of 2 against a maximum of 2 gives
			// disabled. Self quizzes can always retry.
			LinearLayout retry = (LinearLayout) result.findViewById(R.id.btn_re_submit);

			if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
				retry.setVisibility(View.GONE);

			} else if (!checkButton) {
				// The ternary sets enabled to false when the limit is reached and to true
				// otherwise.
				retry.setEnabled(mQuiz.getQuizSubmitCount() >= quiz.getMaxRetryCount() ? false : true);
			}

			// 학생 권한이 아닐 때는 재풀기 버튼 비활성화 (배경만)
			if (!CourseManager.INSTANCE.getRolePriority().isStudent()) {
				retry.setBackgroundResource(R.drawable.btn_final_submit_disabled);
			}

			retry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					a_2.a().a("quiz", "func", "retry");

					if (CourseManager.INSTANCE.getRolePriority().isStudent()) {
						resetQuiz();
					} else {
						showNoticeDialog(getResources().getString(R.string.quiz_permission_check_msg));
					}
				}
			});

			// Self quizzes have no submit area. Test quizzes show the submit count here as well;
			// refreshSubmitCount keeps it current.
			if (isSelfQuizMode) {
				LinearLayout submitArea = (LinearLayout) result.findViewById(R.id.submit_area);
				submitArea.setVisibility(View.GONE);
			} else {
				String count = getSubmitCountText();

				TextView submitCount = (TextView) result.findViewById(R.id.count_submit);
				submitCount.setText(count);
			}

			TextView memo = (TextView) result.findViewById(R.id.memo);
			memo.setVisibility(View.VISIBLE);

			// The memo view is always shown, but it only gets text when some answer is POSTEVAL.
			// The warning text depends on the quiz kind.
			if (isSelfEssayIncluded) {
				if (isSelfQuizMode) {
					memo.setText(getResources().getText(R.string.quiz_self_essay_warning));
				} else {
					memo.setText(getResources().getText(R.string.quiz_essay_warning));
				}
			}

			return result;
		}

		/**
		 * Builds an editable page for pager position `position`. The question index is position -
		 * 1, so position 1 shows question 0. The layout comes from the question's pattern
		 * selector, and the title uses the 1-based position.
		 */
		View createQuestionPage(ViewGroup container, int position) {

			final int index = position - 1;

			List<QuestionCollection> collectionList = quiz.getQuestionCollection();
			List<Integer> quizIds = quiz.getQuestionIds();

			final QuestionCollection collection = collectionList.get(index);
			final int questionId = quizIds.get(index);

			// The four selectors recognised are multichoice_single, multichoice_multi, shortanswer
			// and essay. Any other selector leaves page null.
			String selector = collection.getAnswerArea().getOption().getPatternSelector();
			View page = null;

			switch (selector) {
				case "multichoice_single":
					page = createSingleChoice(container, collection, index);
					break;
				case "multichoice_multi":
					page = createMultiChoice(container, collection, index);
					break;
				case "shortanswer":
					page = createShortAnswer(container, collection, index);
					break;
				case "essay":
					page = createEssay(container, collection, index);
					break;
			}

			Resources res = getResources();
			TextView title = (TextView) page.findViewById(R.id.quiz_title);
			title.setText(res.getString(R.string.quiz_title, position, collection.getTitle()));

			KatexWebView web = (KatexWebView) page.findViewById(R.id.web_q);
			if (web != null) {
				web.loadLatexHtml(collection.getQuestionArea().getContent());
				web.setVisibility(View.VISIBLE);
			}
			final Button btn_retrieve_result = (Button) page.findViewById(R.id.btn_check_answer);
			final LinearLayout retrieve_result = (LinearLayout) page.findViewById(R.id.btn_check_answer_layout);
			// Only self quizzes show the check button. It sends the question's current answer
			// list, and the reply goes to showAnswerCheck for this index.
			if (btn_retrieve_result != null && isSelfQuizMode) {
				retrieve_result.setVisibility(View.VISIBLE);
				btn_retrieve_result.setVisibility(View.VISIBLE);
				// 학생 권한이 아닐 때는 확인하기 버튼 비활성화 (배경만)
				if (!CourseManager.INSTANCE.getRolePriority().isStudent()) {
					retrieve_result.setBackgroundResource(R.drawable.btn_final_submit_disabled);
				}
				btn_retrieve_result.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (CourseManager.INSTANCE.getRolePriority().isStudent()) {
							requestAnswerCheck("" + questionId, collection.getAnswerList(), index);
						} else {
							showNoticeDialog(getResources().getString(R.string.quiz_permission_check_msg));
						}
					}
				});
			}

			return page;
		}

		/**
		 * Builds a read-only page filled from the graded entry at the same index. If that entry
		 * cannot be read, it falls back to the editable page.
		 */
		View createReviewQuestionPage(ViewGroup container, int position) {

			final int index = position - 1;
			final List<QuestionCollection> collectionList = quiz.getQuestionCollection();
			QuestionList questionList;
			// An index beyond the graded list, or a missing list, ends up in the catch below and
			// uses the editable layout.
			try {
				questionList = mQuiz.getQuizJson().getQuestionList().get(index);
			} catch (Exception e) {
				return createQuestionPage(container, position);
			}
			List<Integer> quizIds = quiz.getQuestionIds();

			final QuestionCollection collection = collectionList.get(index);
			final int questionId = quizIds.get(index);
			String selector = collection.getAnswerArea().getOption().getPatternSelector();
			// The badge status comes from the submit result, not from the graded list. If that
			// list is shorter than this index, the question is shown as incorrect.
			String answerStatus = "INCORRECT";

			// 제출 결과 리스트 개수가 적으면 오답으로 처리
			if (index < mQuiz.getQuizSubmit().getSubmitQuizJson().getQuestionList().size()) {
				answerStatus = mQuiz.getQuizSubmit().getSubmitQuizJson().getQuestionList().get(index).getAnswerStatus();
			}

			View page = null;

			switch (selector) {
				case "multichoice_single":
					page = createSingleChoiceResult(container, collection, index, questionList);
					break;
				case "multichoice_multi":
					page = createMultiChoiceResult(container, collection, index, questionList);
					break;
				case "shortanswer":
					page = createShortAnswerResult(container, collection, index, questionList);
					break;
				case "essay":
					page = createEssayResult(container, collection, index, questionList);
					break;
			}

			Resources res = getResources();
			// Essay pages get no correct or incorrect badge on review. Every other kind always
			// shows one of the two.
			if (!selector.equalsIgnoreCase("essay")) {
				TextView badge = (TextView) page.findViewById(R.id.answer_badge);

				if ("CORRECT".equals(answerStatus)) {
					CommonUtils.setViewBackground(badge, res.getDrawable(R.drawable.quiz_answer_correct_shape_xml));
					badge.setText(res.getString(R.string.quiz_correct));
					badge.setVisibility(View.VISIBLE);
				} else {
					CommonUtils.setViewBackground(badge, res.getDrawable(R.drawable.quiz_answer_incorrect_shape_xml));
					badge.setText(res.getString(R.string.quiz_incorrect));
					badge.setVisibility(View.VISIBLE);
				}
			}

			TextView title = (TextView) page.findViewById(R.id.quiz_title);
			title.setText(res.getString(R.string.quiz_title, position, collection.getTitle()));

			KatexWebView web = (KatexWebView) page.findViewById(R.id.web_q);
			if (web != null) {
				web.loadLatexHtml(collection.getQuestionArea().getContent());
				web.setVisibility(View.VISIBLE);
			}

			final Button btn_retrieve_result = (Button) page.findViewById(R.id.btn_check_answer);
			final LinearLayout retrieve_result = (LinearLayout) page.findViewById(R.id.btn_check_answer_layout);

			// 학생 권한이 아닐 때는 확인하기 버튼 비활성화 (배경만)
			if (!CourseManager.INSTANCE.getRolePriority().isStudent()) {
				retrieve_result.setBackgroundResource(R.drawable.btn_final_submit_disabled);
			}

			// In result mode the check button keeps its layout visibility, but a click still
			// requests a check for self quizzes.
			if (btn_retrieve_result != null && isSelfQuizMode) {
				btn_retrieve_result.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (CourseManager.INSTANCE.getRolePriority().isStudent()) {
							requestAnswerCheck("" + questionId, collection.getAnswerList(), index);
						} else {
							showNoticeDialog(getResources().getString(R.string.quiz_permission_check_msg));
						}
					}
				});
			}

			return page;
		}

		/**
		 * Adds one radio button per choice, numbering them from 0 so each takes the matching id
		 * from radioButtonIds.
		 */
		private View createSingleChoice(ViewGroup container, QuestionCollection question, int index) {

			View singlePage = inflater.inflate(R.layout.quiz_single, container, false);

			RadioGroup group = (RadioGroup) singlePage.findViewById(R.id.radio_choice);
			List<Choice> choice = question.getAnswerArea().getData().getChoice();
			int id = 0;
			for (Choice c : choice) {
				addRadioChoice(group, id, c.getContent(), index);
				id++;
			}

			return singlePage;
		}

		/**
		 * Read-only single choice: the button whose text equals the first recorded answer is
		 * checked and every button is disabled.
		 */
		private View createSingleChoiceResult(ViewGroup container, QuestionCollection question, int index, QuestionList result) {

			View singlePage = inflater.inflate(R.layout.quiz_single, container, false);

			RadioGroup group = (RadioGroup) singlePage.findViewById(R.id.radio_choice);
			List<Choice> c = question.getAnswerArea().getData().getChoice();
			List<String> answer = result.getAnswerList();
			// A fixed sentinel stays in place when nothing was answered, so no choice is checked
			// unless one has exactly that text.
			String content = "_X_NONE_!_NONE__XX_!_";
			if (answer.size() > 0) {
				content = answer.get(0);
			}
			int id = 0;
			for (Choice choice : c) {
				String text = choice.getContent();
				// Matching is by the choice's exact text, so the graded answers must store the
				// choice content as written.
				addRadioChoiceChecked(group, id, text, index, content.equals(text));
				id++;
			}

			return singlePage;
		}

		/**
		 * Adds one checkbox per choice, with ids taken in order from checkBoxIds.
		 */
		private View createMultiChoice(ViewGroup container, QuestionCollection question, int index) {
			View multiPage = inflater.inflate(R.layout.quiz_multi, container, false);

			LinearLayout checkboxes = (LinearLayout) multiPage.findViewById(R.id.checkbox_group);
			List<Choice> choice = question.getAnswerArea().getData().getChoice();
			int id = 0;
			for (Choice c : choice) {
				addCheckChoice(checkboxes, id, c.getContent(), index);
				id++;
			}
			return multiPage;
		}

		/**
		 * Read-only multi choice: each choice is checked if its text appears anywhere in the
		 * graded answer list.
		 */
		private View createMultiChoiceResult(ViewGroup container, QuestionCollection question, int index, QuestionList result) {
			View multiPage = inflater.inflate(R.layout.quiz_multi, container, false);

			LinearLayout checkboxes = (LinearLayout) multiPage.findViewById(R.id.checkbox_group);
			List<Choice> c = question.getAnswerArea().getData().getChoice();
			List<String> answer = result.getAnswerList();
			int id = 0;
			for (Choice choice : c) {
				String text = choice.getContent();
				addCheckChoiceChecked(checkboxes, id++, text, index, answer.contains(text));
			}
			return multiPage;
		}

		/**
		 * An editable short answer is the result builder with no graded entry, so the field stays
		 * enabled.
		 */
		private View createShortAnswer(ViewGroup container, QuestionCollection question, int index) {
			return createShortAnswerResult(container, question, index, null);
		}

		/**
		 * Builds a single-line answer field whose text is mirrored into the question's answer
		 * list. With a graded entry, the field shows the first answer, or the no-data hint, and is
		 * disabled.
		 */
		private View createShortAnswerResult(ViewGroup container, QuestionCollection question, final int questionIndex, QuestionList result) {
			View shortPage = inflater.inflate(R.layout.quiz_short, container, false);

			TextView text = (TextView) shortPage.findViewById(R.id.answer_submit);
			// Overrides the layout height so the field grows with its text.
			text.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			text.setOnFocusChangeListener(focusListener);
			// The watcher keeps the answer list at zero or one entry. Non-empty text fills slot 0
			// and empty text clears the list, so "ab" gives ["ab"] and "" gives [].
			text.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					List<String> answerList = quiz.getQuestionCollection().get(questionIndex).getAnswerList();
					String text = s.toString();
					if (s.length() > 0) {
						if (answerList.size() == 0) {
							answerList.add(text);
						} else {
							answerList.set(0, text);
						}
					} else {
						answerList.clear();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					// 단답형은 줄바꿈을 허용하지 않는다.
					int len = s.length();
					// Removes every line break, scanning from the end toward the start. A removal
					// then never shifts characters not yet checked: "a\nb" becomes "ab". Each
					// removal edits the Editable, so the watcher runs again on the shorter text.
					while (len > 0) {
						CharSequence part = s.subSequence(len - 1, len);
						if (part.toString().equals("\n")) {
							s.replace(len - 1, len, "");
						}
						len--;
					}
				}
			});

			// The field stays editable without a graded entry or when its answer list is null.
			if (result != null && result.getAnswerList() != null) {

				List<String> answers = result.getAnswerList();

				if (answers.size() > 0) {
					text.setText(answers.get(0));
					text.setTextColor(Const.QuizResources.colorTextHint);
				} else {
					text.setText("");
				}

				if (text.getText().length() == 0) {
					text.setHint(R.string.course_no_data);
				}

				text.setEnabled(false);
			}

			// When isHigherThanStudent() is false, a tap on the field leads to the register dialog
			// or to login.
			if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
				text.setOnClickListener(guardClickListener);
			}

			return shortPage;
		}

		private View createEssay(ViewGroup container, QuestionCollection question, int index) {
			return createEssayResult(container, question, index, null);
		}

		/**
		 * Builds an essay field with the same one-entry answer list as the short answer, but it
		 * keeps line breaks. With a graded entry, the field shows the stored content, is disabled
		 * and lists the submitted images.
		 */
		private View createEssayResult(ViewGroup container, QuestionCollection question, final int questionIndex, QuestionList result) {
			View essayPage = inflater.inflate(R.layout.quiz_long, container, false);

			TextView text = (TextView) essayPage.findViewById(R.id.answer_submit);
			text.setOnFocusChangeListener(focusListener);
			text.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					List<String> answerList = quiz.getQuestionCollection().get(questionIndex).getAnswerList();
					String text = s.toString();
					if (s.length() > 0) {
						if (answerList.size() == 0) {
							answerList.add(text);
						} else {
							answerList.set(0, text);
						}
					} else {
						answerList.clear();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			// The submitted text comes from getContent, not from the answer list; null or empty
			// content shows the no-data hint.
			if (result != null) {

				if (result.getContent() != null && result.getContent().length() > 0) {
					text.setText(result.getContent());
					text.setTextColor(Const.QuizResources.colorTextHint);
				} else {
					text.setText("");
					text.setHint(R.string.course_no_data);
				}

				text.setEnabled(false);

				// Numbers the server images from 1 and skips null paths without using up a number.
				// Paths [a, null, b] are added as 1 and 2.
				List<String> essayImgs = result.getEssayImgList();

				if (essayImgs != null && essayImgs.size() > 0) {

					HorizontalImageScrollView mHorizontalImageScrollView = (HorizontalImageScrollView) essayPage.findViewById(R.id.horizontal_image_scrollview);

					if (mHorizontalImageScrollView != null) {
						int i = 1;
						for (String imgPath : essayImgs) {
							if (imgPath != null) {
								mHorizontalImageScrollView.addServerImage(i, imgPath, true, false);
								i++;
							}
						}
					}
				}
			}

			if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
				text.setOnClickListener(guardClickListener);
			}

			return essayPage;
		}

		/**
		 * Runs after each page change so the nav and the review list show the current answers.
		 */
		private void refreshNavAndReview() {

			mNavAdapter.notifyDataSetChanged();

			if (mReviewAdapter != null) {
				mReviewAdapter.notifyDataSetChanged();
			}
		}

		/**
		 * Uses the legacy View-container signature; the pager removes the destroyed page from its
		 * children.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Builds the radio button for choice `position` of question `index`. The styling follows
		 * the current view mode, and the id is taken from radioButtonIds, so position must be
		 * below 20.
		 */
		@SuppressWarnings("deprecation")
		private RadioButton createRadioButton(ViewGroup container, int position, String content, final int index) {
			RadioButton radioBtn = new RadioButton(QuizActivity.this);

			if (viewMode == MODE_RESULT) {
				radioBtn.setButtonDrawable(R.drawable.custom_disabled_btn_radio);
				radioBtn.setTextColor(Const.QuizResources.colorTextHint);
			} else {
				radioBtn.setButtonDrawable(R.drawable.custom_btn_radio);
				radioBtn.setTextColor(Const.QuizResources.colorTextSecondary);
			}
			radioBtn.setGravity(Gravity.TOP);
			radioBtn.setText(content);
			radioBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			radioBtn.setLineSpacing(0.0f, 1.3f);
			// A fixed id per choice lets later passes find the button on its page without holding
			// references.
			radioBtn.setId(radioButtonIds[position]);

			// From API 17 on, the button gets a 4 dp top padding.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				radioBtn.setPadding(0, ViewUtils.dpToPx(context, 4), 0, 0);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Keeps the default left, top and right margins and sets a 16 dp gap under each
			// choice.
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ViewUtils.dpToPx(context, 16));

			radioBtn.setLayoutParams(params);

			// Every button, including the read-only ones, records check changes into the
			// question's answer list.
			radioBtn.setOnCheckedChangeListener(new SingleChoiceListener(index));

			return radioBtn;
		}

		private void addRadioChoice(ViewGroup container, int position, String content, final int index) {

			// When isHigherThanStudent() is false, the guard listener undoes the check on click
			// and sends the user to register or log in.
			RadioButton radioBtn = createRadioButton(container, position, content, index);

			if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
				radioBtn.setOnClickListener(guardClickListener);

			}

			container.addView(radioBtn);
		}

		/**
		 * Read-only radio button. setChecked runs after the listener is attached, so the checked
		 * choice is also added to the question's answer list.
		 */
		private void addRadioChoiceChecked(ViewGroup container, int position, String content, final int index, boolean checked) {

			RadioButton radioBtn = createRadioButton(container, position, content, index);
			radioBtn.setChecked(checked);
			radioBtn.setEnabled(false);

			container.addView(radioBtn);
		}

		/**
		 * Checkbox version of createRadioButton, with ids from checkBoxIds and the same limit of
		 * 20 and the same layout.
		 */
		@SuppressWarnings("deprecation")
		private CheckBox createCheckBox(ViewGroup container, int position, String content, final int index) {

			CheckBox checkBtn = new CheckBox(QuizActivity.this);
			if (viewMode == MODE_RESULT) {
				checkBtn.setButtonDrawable(R.drawable.custom_disabled_btn_check);
				checkBtn.setTextColor(Const.QuizResources.colorTextHint);
			} else {
				checkBtn.setButtonDrawable(R.drawable.custom_btn_check);
				checkBtn.setTextColor(Const.QuizResources.colorTextSecondary);
			}
			checkBtn.setGravity(Gravity.TOP);
			checkBtn.setText(content);
			checkBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			checkBtn.setLineSpacing(0.0f, 1.3f);
			// The id lets resetQuiz and updatePageState find the checkbox again.
			checkBtn.setId(checkBoxIds[position]);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				checkBtn.setPadding(0, ViewUtils.dpToPx(context, 4), 0, 0);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ViewUtils.dpToPx(context, 16));

			checkBtn.setLayoutParams(params);

			checkBtn.setOnCheckedChangeListener(new MultiChoiceListener(index));

			return checkBtn;
		}

		/**
		 * Editable checkbox, guarded in the same way as addRadioChoice.
		 */
		private void addCheckChoice(ViewGroup container, int position, String content, final int index) {

			CheckBox checkBtn = createCheckBox(container, position, content, index);

			if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
				checkBtn.setOnClickListener(guardClickListener);
			}

			container.addView(checkBtn);
		}

		/**
		 * Read-only checkbox; checking it here also adds its text to the answer list through its
		 * listener.
		 */
		private void addCheckChoiceChecked(ViewGroup container, int position, String content, final int index, boolean checked) {

			CheckBox checkBtn = createCheckBox(container, position, content, index);

			checkBtn.setChecked(checked);
			checkBtn.setEnabled(false);
			container.addView(checkBtn);
		}

		/**
		 * Holds the question index that a check listener writes to.
		 */
		abstract class ChoiceListener implements CompoundButton.OnCheckedChangeListener {

			protected int index;

			public ChoiceListener(final int index) {
				this.index = index;
			}
		}

		/**
		 * Keeps the question's answer list equal to the checked button's text. The radio group
		 * unchecks the old choice, removing its text, and the new check adds the new text.
		 */
		class SingleChoiceListener extends ChoiceListener {

			public SingleChoiceListener(final int index) {
				super(index);
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				QuestionCollection collection = quiz.getQuestionCollection().get(index);
				String content = buttonView.getText().toString();
				if (isChecked) {
					collection.getAnswerList().add(content);
				} else {
					collection.getAnswerList().remove(content);
				}
				LogChunker.logChunked(0, "QuizActivity", "Single Choice changed");
			}
		}

		/**
		 * Adds or removes the toggled box's text, so the list keeps the checked options in the
		 * order they were checked.
		 */
		class MultiChoiceListener extends ChoiceListener {

			public MultiChoiceListener(final int index) {
				super(index);
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				LogChunker.logChunked(0, "QuizActivity", "Multi Choice changed");

				QuestionCollection collection = quiz.getQuestionCollection().get(index);
				String content = buttonView.getText().toString();
				if (isChecked) {
					collection.getAnswerList().add(content);
				} else {
					collection.getAnswerList().remove(content);
				}
			}
		}

	}

	/**
	 * Page changes drive the nav selection, the bar colours and the title. Reaching the final page
	 * in quiz mode updates the review summary for test quizzes, or submits at once for self
	 * quizzes.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			a_2.a().a("quiz", "quiz_navi", "");
			a_2.a().a("quiz", "quiz_navi_in", "");
		}

		@Override
		public void onPageSelected(int position) {

			// A page event after destroy is ignored, because the fields it uses are nulled in
			// onDestroy.
			if (isDestroyed) {
				return;
			}

			if (mNavAdapter != null) {
				mNavAdapter.selectItem(position);

				try {

					// Page 0 is the intro: prev is dimmed and next is dark.
					if (position == 0) {
						mPrev.setTextColor(Const.QuizResources.colorBorder);
						mNext.setTextColor(Const.QuizResources.colorTextDark);
						mTitle.setText(getResources().getString(R.string.quiz_intro_page));
					} else if (position == mNavAdapter.getItemCount() - 1) {
						mPrev.setTextColor(Const.QuizResources.colorTextDark);
						mNext.setTextColor(Const.QuizResources.colorBorder);

						// Only quiz mode triggers work here; in result mode the final page is
						// already the result.
						if (viewMode == MODE_QUIZ) {
							if (!isSelfQuizMode) {
								updateSummary();
							} else {
								submitQuiz();
							}
						}

						// When isHigherThanStudent() is true, the title names the final page for
						// the current mode. Otherwise the title is a position fraction over the
						// question count.
						if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
							mTitle.setText(Const.QuizResources.getQuizPageTitle(QuizActivity.this, viewMode, isSelfQuizMode));
						} else {
							mTitle.setText(Const.QuizResources.formatFraction(position, mQuiz.getQuizJson().getQuestionCollection().size()));
						}
					} else {
						mPrev.setTextColor(Const.QuizResources.colorTextDark);
						mNext.setTextColor(Const.QuizResources.colorTextDark);

						// With 5 questions, position 3 gives the fraction of 3 and 5. A position
						// above the count is the final page, which here gets the mode title.
						int count = mQuiz.getQuizJson().getQuestionCollection().size();
						if (position > count) {
							// A student's review or result page, which has no nav item.
							mTitle.setText(Const.QuizResources.getQuizPageTitle(QuizActivity.this, viewMode, isSelfQuizMode));
						} else {
							mTitle.setText(Const.QuizResources.formatFraction(position, count));
						}
					}

					mNavView.selectItem(position);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Keeps the attachment and upload code on the page the user now sees.
				mSelectedPage = position;
				hideKeyboard();
				mPagerAdapter.refreshNavAndReview();
			}
		}

		/**
		 * Counts the questions that have at least one answer and shows the count against the
		 * total, for example 3 of 4. It then restyles the submit button on the current page.
		 */
		private void updateSummary() {

			if (!isDestroyed) {
				if (mPager != null) {
					// Uses the current item directly as the child index, since it is called only
					// while the final page is selected.
					int index = mPager.getCurrentItem();
					View page = mPager.getChildAt(index);

					if (page != null) {

						TextView summary = (TextView) page.findViewById(R.id.summary);

						if (summary != null) {

							List<QuestionCollection> collList = mQuiz.getQuizJson().getQuestionCollection();
							int max = collList.size();
							int solve = 0;

							for (QuestionCollection coll : collList) {
								if (coll.getAnswerList() != null && coll.getAnswerList().size() > 0) {
									solve++;
								}
							}

							Spanned spanned = Const.QuizResources.getSolveCountsSpan(QuizActivity.this, solve, max);
							summary.setText(spanned, TextView.BufferType.SPANNABLE);
						}

						updateSubmitButton(page);
					}
				}
			}
		}
	}

	/**
	 * Requests the quiz for the course and lecture. The loading indicator stays up after a
	 * failure, and a request that cannot be started shows a toast instead.
	 */
	private void requestQuizInfo(boolean offline) {
		try {
			// Keeps the loading indicator up after a failure; onFailure then closes the activity.
			quizInfoHandler.setKeepLoadingOnFailure(true);
			EdonApi.getQuiz(this, mCourseId, mLectureId, offline, quizInfoHandler);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.quiz_info_request_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles the quiz-info response by its code. GO_RESULT asks for the stored result while
	 * loading continues. SHOW_MESSAGE shows the server message. Any other code opens the quiz for
	 * answering.
	 */
	public ApiResponseHandler quizInfoHandler = new ApiResponseHandler(this, true, true, true) {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			try {
				if (!isDestroyed) {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					DebugLogger.log(jsonObject.toString(4));

					// Parses the body twice: once as JSON for the debug log and once with Gson
					// into the common envelope. A body that is not valid JSON goes to the catch
					// and is logged.
					ResponseData response = new Gson().fromJson(new String(responseBody), ResponseData.class);

					String code = response.getCode();

					// A previous attempt exists: its quiz id is used to fetch the graded result,
					// which resultHandler binds.
					if ("GO_RESULT".equals(code)) {

						QuizData result = new Gson().fromJson(response.getData(), QuizData.class);
						String id = result.getQuizId();
						// Keeps the loading indicator up, since another request follows.
						setKeepLoadingOnSuccess(true);
						EdonApi.getQuizResult(QuizActivity.this, mCourseId, id, false, resultHandler);

					} else {

						// Every other code ends loading here.
						hideLoading();

						if ("SHOW_MESSAGE".equals(code)) {
							showMessageDialog(response.getMessage(), !hasContentLayout);
						} else {
							// The mode is set before the views and pages are built, so the
							// builders produce editable pages.
							setViewMode(MODE_QUIZ);
							initViews();

							QuizData result = new Gson().fromJson(response.getData(), QuizData.class);

							// When the top-level quiz JSON has id 0, the quiz JSON nested in the
							// quiz object is used instead.
							if (result.getQuizJson().getId() == 0) {
								result.setQuizJson(result.getQuiz().getQuizJson());
							}

							bindQuizData(result, false);
							refreshNavAndPager();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogChunker.logChunked(0, "QuizActivity", "requestQuizInfo : exception " + (responseBody != null ? Arrays.toString(responseBody) : "ERROR"));
			}
		}

		// Any failure to load the quiz returns RESULT_OK and closes the activity.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			super.onFailure(statusCode, headers, errorResponse, e);
			setResult(RESULT_OK);
			finish();
		}
	};

	/**
	 * Binds a stored result: MODE_RESULT, fresh views, then data bound with the last page
	 * selected. A SHOW_MESSAGE code shows the message instead.
	 */
	public ApiResponseHandler resultHandler = new ApiResponseHandler(this) {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			if (!isDestroyed) {
				try {
					JSONObject jsonObject = new JSONObject(new String(response));
					DebugLogger.log(jsonObject.toString(4));

					ResponseData result = new Gson().fromJson(new String(response), ResponseData.class);

					if ("SHOW_MESSAGE".equals(result.getCode())) {
						showMessageDialog(result.getMessage(), !hasContentLayout);
					} else {
						// Set before initViews and bindQuizData, so every page is built read-only
						// and the final page is the result.
						setViewMode(MODE_RESULT);
						initViews();

						QuizData data = new Gson().fromJson(result.getData(), QuizData.class);

						bindQuizData(data, true);
						refreshNavAndPager();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				LogChunker.logChunked(0, "QuizActivity", "mResultHandler : Success");

			}
		}

		// A failed result load is only logged; loading was kept up by the quiz-info handler.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			if (!isDestroyed) {
				e.printStackTrace();
				LogChunker.logChunked(0, "QuizActivity", "mResultHandler : Failed -> " + (errorResponse != null ? Arrays.toString(errorResponse) : "ERROR"));
			}
		}
	};

	/**
	 * Sends the whole quiz as JSON, but only when getRolePriority().isHigherThanStudent() is true.
	 * Otherwise the call does nothing. Errors are only printed.
	 */
	void submitQuiz() {
		try {
			if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {

				String json = buildSubmitJson(mQuiz);
				EdonApi.submitQuiz(this, mCourseId, mQuizId, json, submitHandler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the submit reply: a message for SHOW_MESSAGE or a fail code, or a switch into result
	 * mode with the graded data.
	 */
	public ApiResponseHandler submitHandler = new ApiResponseHandler(this) {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			if (!isDestroyed) {

				try {

					if (debugLogEnabled) {
						LogChunker.logChunked(0, "QuizActivity", "" + new String(responseBody));
					}

					// Nothing to update if no quiz is bound.
					if (mQuiz == null) {
						return;
					}

					ResponseData response = new Gson().fromJson(new String(responseBody), ResponseData.class);

					String code = response.getCode();

					// The code is compared without case against fail; a null code would throw and
					// end in the catch.
					if ("SHOW_MESSAGE".equals(code) || code.equalsIgnoreCase("fail")) {

						showMessageDialog(response.getMessage(), !hasContentLayout);
						return;
					} else {

						// A data field that parses to null shows the server message instead of
						// results.
						SubmitQuizJson submit = new Gson().fromJson(response.getData(), SubmitQuizJson.class);

						if (submit == null) {
							showMessageDialog(response.getMessage(), !hasContentLayout);
							return;
						} else {
							// The order matters: the mode changes first, then the local data, then
							// the final page is rebuilt as the result page, and last the title is
							// set for result mode.
							setViewMode(MODE_RESULT);

							applySubmitResult(submit);

							refreshNavAndPager();

							mTitle.setText(Const.QuizResources.getQuizPageTitle(QuizActivity.this, viewMode, isSelfQuizMode));
							// The lecture now counts as done; saveResult reports this when the
							// activity is left.
							mLectureclear = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogChunker.logChunked(0, "QuizActivity", "mSubmitHandler : Success -> ");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			if (!isDestroyed) {
				e.printStackTrace();
				LogChunker.logChunked(0, "QuizActivity", "mSubmitHandler : Failed -> " + (errorResponse != null ? Arrays.toString(errorResponse) : "ERROR"));
			}
		}
	};

	/**
	 * Styles the final submit button on the given page. When isHigherThanStudent() is false, the
	 * button is hidden.
	 */
	void updateSubmitButton(View page) {
		LinearLayout layout = (LinearLayout) page.findViewById(R.id.btn_final_submit);

		if (layout != null) {

			// Hidden first; a user who is not a student still gets the disabled background applied
			// below, even on the hidden button.
			if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
				layout.setVisibility(View.GONE);
			} else {
				boolean solveAll = true;

				// One question without an answer is enough for the grey background. Answer counts
				// of 1, 0 and 2 give grey; 1, 1 and 2 give the active look.
				for (QuestionCollection im : mQuiz.getQuizJson().getQuestionCollection()) {
					solveAll = im.getAnswerList().size() == 0 ? false : solveAll;
				}

				if (!solveAll) {
					layout.setBackgroundResource(R.drawable.btn_final_submit_gray);
				} else {
					layout.setBackgroundResource(R.drawable.btn_final_submit);
				}
			}

			DebugLogger.log("==========JDOE updateReviewBtn in isStudent: " + CourseManager.INSTANCE.getRolePriority().isStudent());
			// The disabled background for users who are not students runs last, so it replaces
			// either style set above.
			if (!CourseManager.INSTANCE.getRolePriority().isStudent()) {
				layout.setBackgroundResource(R.drawable.btn_final_submit_disabled);
			}
		}
	}

	/**
	 * Reply handler for one question's answer check. It keeps the question id and the question
	 * index, so the result is drawn on the right page.
	 */
	public class AnswerCheckHandler extends ApiResponseHandler {

		String questionId;
		int index;

		/**
		 * pos is the question index (0-based), which showAnswerCheck maps to pager child pos + 1.
		 */
		public AnswerCheckHandler(String id, int pos) {
			super(QuizActivity.this);
			this.questionId = id;
			this.index = pos;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			try {
				// The whole body is parsed as AnswerCheck; a bad body or missing fields end in the
				// catch, and the page stays unchanged.
				AnswerCheck check = new Gson().fromJson(new String(responseBody), AnswerCheck.class);
				showAnswerCheck(index, check);
			} catch (Exception e) {
				e.printStackTrace();
			}

			LogChunker.logChunked(0, "QuizActivity", "onSuccess");
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

			LogChunker.logChunked(0, "QuizActivity", "onFailure");
			e.printStackTrace();
		}
	}

	/**
	 * Sends the current answers for one question. The reply goes to AnswerCheckHandler, and a
	 * request that cannot be started shows a toast.
	 */
	private void requestAnswerCheck(String id, List<String> answer, int pos) {

		try {

			// A new handler per request binds its reply to this question index.
			AnswerCheckHandler handler = new AnswerCheckHandler(id, pos);
			EdonApi.checkQuizAnswer(this, mCourseId, mQuizId, id, answer, handler);

			if (answer == null || answer.size() == 0) {
				answer.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.quiz_answer_request_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Maps a question index to its pager child; the intro page takes child 0, so question 0 is
	 * child 1.
	 */
	private View getPageView(int index) {
		// Intro = +1
		return mPager.getChildAt(index + 1);
	}

	/**
	 * Hides the soft keyboard for the focused view. For an EditText, focus is cleared 50 ms later,
	 * which lets focusListener restore the prev/next bar.
	 */
	private void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

			if (view instanceof EditText) {
				final View vv = view;

				// The short delay runs the focus clearing after the keyboard hide request has been
				// sent.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						vv.clearFocus();
					}
				}, 50);
			}
		}
	}

	// 답안 입력창의 포커스에 따라 하단 영역(이동 버튼 / 입력 완료 버튼)을 전환한다.
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		// On focus, users for whom isHigherThanStudent() is true swap the prev/next bar for the
		// done bar. Other users get the register dialog if logged in, or the login screen. Losing
		// focus restores the prev/next bar.
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!isDestroyed) {
				try {
					if (hasFocus) {
						if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
							mBottomNav.setVisibility(View.GONE);
							mBottomEditDone.setVisibility(View.VISIBLE);
							// 인트로 페이지를 빼고 현재 문항의 인덱스를 구한다.
							int index = mPager.getCurrentItem() - 1;
							// The current item minus one is the question index. The range check
							// skips the intro and the final page.
							List<QuestionCollection> quiz = mQuiz.getQuizJson().getQuestionCollection();
							// For an index of -1 on the intro, or one equal to the size on the
							// final page, the bar stays as it was.
							if (index < quiz.size() && index >= 0) {
								String selector = quiz.get(index).getAnswerArea().getOption().getPatternSelector();

								if (selector != null) {
									View vv = mBottomEditDone.findViewById(R.id.quiz_editor_camera_btn);
									View vv2 = mBottomEditDone.findViewById(R.id.quiz_editor_gallery_btn);
									// INVISIBLE rather than GONE keeps the done bar's layout the
									// same for every question kind.
									int visibility = View.INVISIBLE;

									// 서술형(essay) 문항에서만 사진 첨부 버튼을 보여준다.
									switch (selector) {
										case "essay":
											visibility = View.VISIBLE;
											break;
									}
									if (vv != null && vv2 != null) {
										vv.setVisibility(visibility);
										vv2.setVisibility(visibility);
									}
								}
							}
						} else {

							// Focus from users who cannot answer leads to registration when logged
							// in, or to login when not.
							if (CourseManager.INSTANCE.isLoggedIn()) {
								showRegisterDialog(mCourseId, mUriPath);
							} else {
								startLoginActivity();
							}
						}
					} else {

						// Losing focus restores the prev/next bar.
						mBottomNav.setVisibility(View.VISIBLE);
						mBottomEditDone.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	// Blocks answering for users without the permission and sends them to the course dialog or to login
	private View.OnClickListener guardClickListener = new View.OnClickListener() {
		// Attached only when isHigherThanStudent() is false. Clicks still reach the control, so
		// this listener clears the selection and the check again.
		@Override
		public void onClick(View view) {
			// Clearing the check also fires the choice listener, which removes the text from the
			// answer list.
			view.setSelected(false);
			if (view instanceof CompoundButton) {
				((CompoundButton) view).setChecked(false);
			}
			if (CourseManager.INSTANCE.isLoggedIn()) {
				showRegisterDialog(mCourseId, mUriPath);
			} else {
				startLoginActivity();
			}
		}
	};

	/**
	 * Builds the submit body: the quiz id, the modification time and one entry per question with
	 * its id, point and answer list. Question i reads its attachments from pager child i + 1.
	 */
	private String buildSubmitJson(QuizData quiz) {
		List<QuestionCollection> collection = quiz.getQuizJson().getQuestionCollection();

		JSONArray array = new JSONArray();

		// If building the JSON fails, the method returns an empty string.
		String jsonStr = "";

		try {
			int i = 0;
			for (QuestionCollection data : collection) {
				JSONObject item = new JSONObject();
				// The question's id is sent under both keys, id and questionId.
				item.put("id", data.getId());
				item.put("questionId", data.getId());
				item.put("point", data.getPoint());

				// Attachments come from the page's image strip. Pages without one return null and
				// send the plain answers.
				ArrayList<CustomAttachData> mAttachmentDataList = getAttachmentList(i);

				// With attachments, all answers and image tags are merged into one HTML answer.
				if (mAttachmentDataList == null || mAttachmentDataList.isEmpty()) {
					item.put("answerList", new JSONArray(data.getAnswerList()));

				} else {
					item.put("answerList", new JSONArray(mergeAnswerHtml(data.getAnswerList(), mAttachmentDataList)));
				}
				i++;
				array.put(item);
			}

			// The envelope keys are quizId, modYmdt and questionList.
			JSONObject json = new JSONObject();
			Quiz q = quiz.getQuiz();
			json.put("quizId", q.getId());
			json.put("modYmdt", q.getModYmdt());
			json.put("questionList", array);
			LogChunker.logChunked(0, "QuizActivity", "getReqQuiz- jsonObject :: " + json.toString());
			jsonStr = json.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonStr;
	}

	/**
	 * Joins all answers with no separator, then appends one img tag per attachment. The result is
	 * a one-element list. For example, answers ["abc"] with an attachment at url u and id 7 give
	 * ["abc<img src='u' data-attachment-id='7' style='max-width: 100%;' />"].
	 */
	private List<String> mergeAnswerHtml(final List<String> answerList, final ArrayList<CustomAttachData> AttachmentDataList) {
		String ret = "";
		if (answerList != null) {
			for (String answer : answerList) {
				ret += answer;
			}
		}

		if (AttachmentDataList != null) {
			for (CustomAttachData attach : AttachmentDataList) {

				// The style text is passed as an argument, so its percent sign is not read as a
				// format code.
				ret = ret + String.format("<img src='%s' data-attachment-id='%d' %s />", attach.getAttachServerUrl(), attach.getAttachId(), "style='max-width: 100%;'");
			}
		}
		// Returns a new list, so the question's own answer list is not changed.
		List<String> retList = new ArrayList<String>();
		retList.add(ret);
		return retList;
	}

	/**
	 * Handles returns from image picking and from login. Either request code 100 or 200 with
	 * RESULT_OK uploads the chosen file after the size check. A STATUS of LOG_IN refreshes the
	 * role and relaunches the quiz.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		LogChunker.logChunked(0, "QuizActivity", "fileUri : " + fileUri);
		// Both request codes take the same upload path; a cancelled pick does nothing.
		if (requestCode == 100 || requestCode == 200) {
			if (resultCode == RESULT_OK) {
				// A file that fails the size check is not uploaded.
				if (!isFileSizeValid()) {
					return;
				}
				uploadPendingImage();
			}

		}

		// Any returned data is checked for a status, whatever the request code was.
		if (data != null) {
			String status = data.getStringExtra("STATUS");

			if (status != null && status.length() > 0) {

				switch (status) {
					// The course id must be numeric text for the parse. The role update is
					// disposed of when the activity pauses.
					case "LOG_IN":
						disposeOnPause(CourseManager.INSTANCE.updateRolePriority(Integer.parseInt(mCourseId), new Function0<Unit>() {
							@Override
							public Unit invoke() {
								finish();
								// Relaunches with the same parameters, so the new instance loads
								// with the updated role. The no-stack flag is not passed on.
								startActivity(createIntent(QuizActivity.this, mUriPath, mCourseId, mLectureId, mChapterId, mBbsId, mMenuId, mSubType, mIsPublic, mAutoOpenDialog));
								return Unit.INSTANCE;
							}
						}));
						break;
				}
			}
		}
	}

	/**
	 * Uploads the file at filePath when a file uri is set. A reply with status 100 adds the image
	 * to the current page's strip, and a failure is only printed.
	 */
	private void uploadPendingImage() {
		/* 파일 올려주기 */

		if (fileUri != null) {
			// Only status 100 is handled; any other status is ignored.
			ApiResponseHandler responseHandler = new ApiResponseHandler(this) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

					try {
						FileUploadData fileUploadData = new Gson().fromJson(new String(responseBody), FileUploadData.class);

						if (fileUploadData.getStatus() == 100) {
							FileUploadDetail fud = fileUploadData.getData().getDetail();
							LogChunker.logChunked(0, "ApiHandler", "attachmentId ::: " + fud.getAttachmentId());
							LogChunker.logChunked(0, "ApiHandler", "attachmentId ::: " + fud.getImage());
							addUploadedImage(fud);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
					e.printStackTrace();
				}
			};

			try {
				// Upload errors that occur before the request starts are printed, and nothing is
				// added.
				EdonApi.uploadFile(this, filePath, responseHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the uploaded image under its attachment id to the image strip on the page at
	 * mSelectedPage, when that page has one.
	 */
	private void addUploadedImage(final FileUploadDetail mFileUploadDetail) {
		// Uses mSelectedPage as the child index, so the upload must complete while the same page
		// is selected.
		HorizontalImageScrollView mHorizontalImageScrollView = (HorizontalImageScrollView) mPager.getChildAt(mSelectedPage).findViewById(R.id.horizontal_image_scrollview);

		if (mHorizontalImageScrollView != null) {
			mHorizontalImageScrollView.addServerImage(mFileUploadDetail.getAttachmentId(), mFileUploadDetail.getImage(), true);
		}
	}

	/**
	 * Returns the image info of question pos's attachment strip, or null when its page has none,
	 * as choice pages do.
	 */
	private ArrayList<CustomAttachData> getAttachmentList(int pos) {
		View pageView = getPageView(pos);

		HorizontalImageScrollView mHorizontalImageScrollView = (HorizontalImageScrollView) pageView.findViewById(R.id.horizontal_image_scrollview);

		if (mHorizontalImageScrollView != null) {
			// These entries give the server url and attachment id that mergeAnswerHtml writes into
			// the img tags.
			return mHorizontalImageScrollView.getImageInfoList();
		}

		return null;
	}
}
