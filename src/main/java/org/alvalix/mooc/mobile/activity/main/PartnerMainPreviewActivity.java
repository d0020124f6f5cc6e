/*
 * Shows one partner's home screen and lets a logged-in user make that partner their main partner
 * or release it. onCreate wires the views and starts a chain of requests, where each success
 * handler starts the next: partner info, then key-visual banners, then home sections. Partner info
 * colours the header, counts and the set/release button. Banners fill an auto-sliding pager whose
 * CountDownTimer fires once per start and is restarted from the page-change listener. Sections are
 * flattened into one course list plus header and footer entries for a sectioned RecyclerView
 * adapter. The partner colour also drives the toolbar and status-bar tint as the app bar
 * collapses.
 */
package org.alvalix.mooc.mobile.activity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.nhncorp.nstatlog.ace.a_2;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.EdAccountAdapterActivity;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.adapter.EdPartnerHomeAdapter;
import org.alvalix.mooc.mobile.adapter.PartnerHomeCategoryNavAdapter;
import org.alvalix.mooc.mobile.adapter.PartnerHomeKeyVisualViewPagerAdapter;
import org.alvalix.mooc.mobile.adapter.PartnerHomeLinearRecyclerViewAdapter;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.customview.ShareDialog;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.main.BannerData;
import org.alvalix.mooc.mobile.data.main.MainBannerListInfo;
import org.alvalix.mooc.mobile.data.main.Partner;
import org.alvalix.mooc.mobile.data.main.Section;
import org.alvalix.mooc.mobile.data.main.SectionCourse;
import org.alvalix.mooc.mobile.data.main.SectionData;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.json.JSONObject;

/**
 * Listens to app-bar offset changes to tint the toolbar, and handles clicks for the header
 * buttons, the set-home button and the description toggles.
 */
public class PartnerMainPreviewActivity extends EdAccountAdapterActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {


	/**
	 * Number of banners, read by the slide timer to wrap from the last page back to page 0.
	 */
	private           int               keyVisualCount     = 0;
	/**
	 * Index of the active page mark, from 0 to keyVisualCount - 1; it is not the raw pager
	 * position.
	 */
	private           int               currentPage;
	private           ViewPager         keyVisualPager;
	private           LinearLayout      pageMarkLayout;
	/**
	 * Taken from the launching intent; it stays 0 when the intent has no extras.
	 */
	private           int               partnerId;
	/**
	 * Null until partnerInfoHandler parses the response, so click and result handlers check it
	 * before use.
	 */
	private           Partner           partner;
	/**
	 * Starts empty and is replaced by bannerHandler; an empty list selects the no-key-visual
	 * layout.
	 */
	private           List<MainBannerListInfo> banners     = new ArrayList<MainBannerListInfo>();
	private           AppBarLayout      appBarLayout;
	private           Toolbar           toolbar;
	private           CollapsingToolbarLayout collapsingToolbar;
	private           CustomRecyclerView      courseCurationList;
	private           RecyclerView        categoryNavList;
	private           int                 screenHeight;
	private           TextView            descriptionText;
	private           TextView            titleHeaderText;
	private           KeyVisualDrawAsyncTask keyVisualTask;
	private           LinearLayoutManager    curationLayoutManager;
	private           ImageButton            showDescriptionButton;
	private           ImageButton            hideDescriptionButton;
	/**
	 * Created only when banners exist, so every start or cancel of the slide first checks it for
	 * null.
	 */
	private           CountDownTimer         autoSlideTimer;
	/**
	 * Set in onDestroy so the banner task's onPostExecute skips building views once the activity
	 * is gone.
	 */
	private           boolean                destroyed;
	private           HttpImageView     logoImage;
	View                    noKeyVisualView;
	RelativeLayout          partnerInfoListLayout;
	RelativeLayout          keyVisualLayout;
	TextView                partnerNameText;
	TextView                courseNumText;
	TextView                studentNumText;
	RelativeLayout          setToPartnerHomeLayout;
	TextView                setPartnerHomeText;
	PartnerHomeLinearRecyclerViewAdapter sectionAdapter;
	/**
	 * Parsed sections, kept so addCoursesToSection can append courses and rebuild the adapter
	 * entries.
	 */
	private           List<Section> sections;

	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.ed_partner_home_activity);

		// Bundle.getInt returns 0 for a missing key, so partnerId is 0 whenever the intent lacks
		// "partnerId".
		Bundle bundleFromExtras = getIntent().getExtras();
		if (bundleFromExtras != null) {
			try {
				partnerId = bundleFromExtras.getInt("partnerId");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Compared against the list's scroll range so the app bar only re-expands when the content
		// is taller than the screen.
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		// key visual view, info 표시부분
		partnerInfoListLayout = (RelativeLayout) findViewById(R.id.partner_info_list_layout);
		noKeyVisualView = (View) findViewById(R.id.no_key_visual_view);
		keyVisualLayout = (RelativeLayout) findViewById(R.id.key_visual_layout);

		// parnter home category navigation
		categoryNavList = (RecyclerView) findViewById(R.id.parnter_category_navigation);
		// The category navigation scrolls horizontally; it is shown or hidden later by
		// setCategoryNav.
		categoryNavList.setHasFixedSize(true);
		LinearLayoutManager mNavLayoutManager = new LinearLayoutManager(this);
		mNavLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mNavLayoutManager.setSmoothScrollbarEnabled(true);
		categoryNavList.setLayoutManager(mNavLayoutManager);

		// parnter home toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The title is hidden here; titleHeaderText inside the custom view is shown only as the
		// bar collapses.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Inflated with a null parent; after the first setCustomView its parent is the Toolbar,
		// which lets the insets be cleared.
		View view = ((LayoutInflater) LayoutInflater.from(PartnerMainPreviewActivity.this)).inflate(R.layout.ed_partner_home_nav_top_transparent, null);
		getSupportActionBar().setCustomView(view);
		((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);

		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

		// Set again with MATCH_PARENT params so the custom header fills the whole toolbar width
		// and height.
		getSupportActionBar().setCustomView(view, layoutParams);


		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		titleHeaderText = (TextView) findViewById(R.id.title_header_text);

		appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

		// course curation list
		curationLayoutManager = new LinearLayoutManager(this);
		curationLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		curationLayoutManager.setSmoothScrollbarEnabled(true);
		courseCurationList = (CustomRecyclerView) findViewById(R.id.partner_home_course_curation_list);
		courseCurationList.setHasFixedSize(true);
		courseCurationList.setLayoutManager(curationLayoutManager);
		courseCurationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// When scrolling stops with item 0 fully visible and the content taller than the
				// screen, the app bar is expanded so the key visual returns at the top.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && curationLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && courseCurationList.computeVerticalScrollRange() > screenHeight) {
					appBarLayout.setExpanded(true, true);
				}
				super.onScrollStateChanged(recyclerView, newState);
			}
		});


		// header back, share
		ImageButton shareButton = (ImageButton) view.findViewById(R.id.lecture_list_header_share);
		shareButton.setOnClickListener(this);
		ImageButton backButton = (ImageButton) view.findViewById(R.id.lecture_list_header_back);
		backButton.setOnClickListener(this);

		setToPartnerHomeLayout = (RelativeLayout) findViewById(R.id.set_to_partner_home_layout);
		setToPartnerHomeLayout.setOnClickListener(this);
		setPartnerHomeText = (TextView) findViewById(R.id.set_partner_home_text);
		partnerNameText = (TextView) findViewById(R.id.partner_name);
		courseNumText = (TextView) findViewById(R.id.partner_course_num);
		studentNumText = (TextView) findViewById(R.id.partner_course_student_num);
		descriptionText = (TextView) findViewById(R.id.partner_description);

		showDescriptionButton = (ImageButton) findViewById(R.id.show_partner_description_btn);
		showDescriptionButton.setOnClickListener(this);
		hideDescriptionButton = (ImageButton) findViewById(R.id.hide_partner_description_btn);
		hideDescriptionButton.setOnClickListener(this);

		logoImage = (HttpImageView) findViewById(R.id.partner_logo);

		// First request of the chain; partnerInfoHandler then requests banners, and bannerHandler
		// then requests sections.
		EdonApi.getPartner(this, partnerId, partnerInfoHandler);

		a_2.a().a("partner_home");
	}

	/**
	 * Dispatches on view id; the share and set-home actions do nothing until partner has loaded.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lecture_list_header_back: //finish activity
				finish();
				a_2.a().a("course_info", "top_navi", "pre");
				break;

			case R.id.lecture_list_header_share: // show share popup
				// The share dialog needs the partner's URI path and logo URL, so it is skipped
				// before partner info arrives.
				if (partner == null) {
					break;
				}
				ShareDialog sb = new ShareDialog(this, this, titleHeaderText.getText().toString(), descriptionText.getText().toString(), partner.getUriPath(), partner.getLogoUrl(), 7, "", true);
				sb.show();
				a_2.a().a("course_info", "top_navi", "share");
				break;

			case R.id.set_to_partner_home_layout: // set or release this partner as the main page
				// A user who is not logged in is sent to LoginActivity; request code 1000 is
				// handled in onActivityResult to refresh the button.
				if (AccountManager2.isLoggedIn()) {
					if (partner == null) {
						break;
					}
					// If this partner is already the stored main partner the dialog offers release
					// and sends the stored next partner id; otherwise it offers to set and sends
					// partnerId.
					if (SharedPreferenceManager.getMyPartnerId(this) == partner.getId()) {
						showMainPartnerDialog(R.string.ed_release_partner_home_as_main_text, SharedPreferenceManager.getNextPartnerId(getApplicationContext()));
					} else {
						showMainPartnerDialog(R.string.ed_set_partner_home_as_main_text, partnerId);
					}
				} else {
					startActivityForResult(new Intent(this, LoginActivity.class), 1000);
				}
				break;

			case R.id.show_partner_description_btn: // show partner descripton
				descriptionText.setVisibility(View.VISIBLE);
				showDescriptionButton.setVisibility(View.GONE);
				hideDescriptionButton.setVisibility(View.VISIBLE);
				break;

			case R.id.hide_partner_description_btn: // hide partner descripton
				descriptionText.setVisibility(View.GONE);
				showDescriptionButton.setVisibility(View.VISIBLE);
				hideDescriptionButton.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	/**
	 * Confirms the change; only OK sends the request, as a JSON body {"partnerId":
	 * targetPartnerId}, with setMainHandler handling the reply.
	 */
	private void showMainPartnerDialog(int msgRes, final int targetPartnerId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(msgRes).setCancelable(false).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("partnerId", targetPartnerId);
				JSONObject jsonParams = new JSONObject(params);
				// The stored preferences are only updated in setMainHandler after a "success" code
				// comes back.
				EdonApi.getMyPartner(PartnerMainPreviewActivity.this, jsonParams.toString(), setMainHandler);
			}
		}).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shown after a successful set or release; the positive button replaces the result set earlier
	 * with RESULT_OK plus STATUS=GO_HOME and closes the screen.
	 */
	private void getLauncherActivityName() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message = getResources().getString(R.string.ed_confirm_setting_edwith_home_as_main_text);
		builder.setMessage(message).setCancelable(false).setPositiveButton(R.string.ed_go_main_label, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// This result overrides the code chosen in setMainHandler, so the caller sees
				// GO_HOME only when the user chooses to go to the main screen.
				setResult(RESULT_OK, (new Intent()).putExtra("STATUS", "GO_HOME"));
				finish();
			}
		}).setNegativeButton(R.string.focused_board_close_btn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
//================================================
//ANDROID LIFE CYCLE======================================================================
//================================================

	@Override
	public void onResume() {
		super.onResume();

		// autoSlideTimer is still null on the first resume, before banners load, so this only
		// restarts the slide on later resumes.
		setAutoSlideEnabled(true);
	}

	/**
	 * Cancelling here stops a pending slide while the screen is not visible.
	 */
	@Override
	public void onPause() {
		super.onPause();

		setAutoSlideEnabled(false);
	}

	/**
	 * The pager and page-mark fields are cleared so a timer onFinish already in flight finds
	 * keyVisualPager null and does nothing.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		destroyed = true;
		if (autoSlideTimer != null) {
			setAutoSlideEnabled(false);
			autoSlideTimer = null;
		}
		keyVisualPager = null;
		pageMarkLayout = null;
	}


//================================================
//KEY VISUAL ANS PARTNER INFO===================================================================
//================================================

	public class KeyVisualDrawAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Returns at once, so onPostExecute builds the key visual on the main thread right after
		 * execute.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// The activity may be destroyed while the task is queued; building views then is
			// skipped.
			if (!destroyed) {
				unregisterDevice();
			}
		}
	}

	/**
	 * Fills the header from partner, which must already be set. The partner colour is parsed with
	 * Color.parseColor, so it must be a valid colour string.
	 */
	private void sendDeviceInfo() {
		titleHeaderText.setText(partner.getName());
		partnerNameText.setText(partner.getName());
		// Button state comes from the stored main-partner id: a fixed designation colour and the
		// release label when it matches this partner, otherwise the partner colour and the set
		// label.
		if (SharedPreferenceManager.getMyPartnerId(this) == partner.getId()) {
			((GradientDrawable) setToPartnerHomeLayout.getBackground()).setColor(getResources().getColor(R.color.partner_designation_color));
			setPartnerHomeText.setText(R.string.ed_release_partner_home_as_main_label);
		} else {
			((GradientDrawable) setToPartnerHomeLayout.getBackground()).setColor(Color.parseColor(partner.getColor()));
			setPartnerHomeText.setText(R.string.ed_set_partner_home_as_main_label);
		}
		courseNumText.setText(partner.getCourseCount().toString());
		courseNumText.setTextColor(Color.parseColor(partner.getColor()));
		studentNumText.setText(partner.getStudentCount().toString());
		studentNumText.setTextColor(Color.parseColor(partner.getColor()));
		noKeyVisualView.setBackgroundColor(Color.parseColor(partner.getColor()));
		descriptionText.setText(partner.getIntro());
		// The logo is loaded with Glide, centre-cropped and cached on disk with
		// DiskCacheStrategy.ALL.
		Glide.with(this).load(partner.getLogoUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(logoImage);
	}

	/**
	 * Handles the set or release reply. The stored id is read before it is changed, so the branch
	 * taken is the reverse of the action just sent.
	 */
	public ApiResponseHandler setMainHandler = new ApiResponseHandler(PartnerMainPreviewActivity.this, false, 0) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			try {
				ResponseData responseData = new Gson().fromJson(new String(response), ResponseData.class);
				// Any code other than "success" leaves the button and preferences untouched and
				// shows no dialog.
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					// Release path: the button goes back to the partner colour and set label, and
					// the stored main id and code become the stored next partner's.
					if (SharedPreferenceManager.getMyPartnerId(PartnerMainPreviewActivity.this) == partner.getId()) {
						((GradientDrawable) setToPartnerHomeLayout.getBackground()).setColor(Color.parseColor(partner.getColor()));
						setPartnerHomeText.setText(R.string.ed_set_partner_home_as_main_label);
						// Release passes through getNextPartnerId and getNextPartnerCode; the same
						// next id was sent in the request.
						SharedPreferenceManager.setMyPartnerId(PartnerMainPreviewActivity.this, SharedPreferenceManager.getNextPartnerId(getApplicationContext()));
						SharedPreferenceManager.setMyPartnerCode(PartnerMainPreviewActivity.this, SharedPreferenceManager.getNextPartnerCode(getApplicationContext()));
						setResult(RESULT_OK);
					} else {
						((GradientDrawable) setToPartnerHomeLayout.getBackground()).setColor(getResources().getColor(R.color.partner_designation_color));
						setPartnerHomeText.setText(R.string.ed_release_partner_home_as_main_label);
						SharedPreferenceManager.setMyPartnerId(PartnerMainPreviewActivity.this, partner.getId());
						SharedPreferenceManager.setMyPartnerCode(PartnerMainPreviewActivity.this, partner.getPartnerCode());
						// Set path records this partner's id and code and reports result code
						// 10003 to the caller.
						setResult(10003);
					}
					// Both paths end with the go-to-main dialog, whose positive button can replace
					// this result.
					getLauncherActivityName();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// A failed request only hides the loading indicator; the button state is unchanged.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			e.printStackTrace();
			setLoading(false);
		}
	};

	/**
	 * First link of the load chain: parses the partner, fills the header, then requests banners.
	 */
	public ApiResponseHandler partnerInfoHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			try {
				ResponseData responseData = new Gson().fromJson(new String(response), ResponseData.class);
				// The partner JSON is nested in the data field of the common ResponseData wrapper.
				partner = new Gson().fromJson(responseData.getData(), Partner.class);
				sendDeviceInfo();  // display partner info
				// The banner request is sent only after partner is set, so later handlers and
				// onOffsetChanged can use partner.
				EdonApi.getPartnerKeyVisual(PartnerMainPreviewActivity.this, partnerId, bannerHandler);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			e.printStackTrace();
			setLoading(false);
		}
	};
	/**
	 * Second link: stores the banners, builds the key visual once, then requests the home
	 * sections.
	 */
	public ApiResponseHandler bannerHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			try {
				BannerData resp = new Gson().fromJson(new String(response), BannerData.class);
				// This list replaces the initial empty one; unregisterDevice reads it once the
				// task posts.
				banners = resp.getData();

				// The null check means the task runs at most once even if this handler fires
				// again.
				if (keyVisualTask == null) {
					keyVisualTask = new KeyVisualDrawAsyncTask();
					keyVisualTask.execute();
				}
				// Sections are requested whatever the banner count, so an empty key visual still
				// gets a course list.
				EdonApi.getPartnerHome(PartnerMainPreviewActivity.this, partnerId, sectionHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			e.printStackTrace();
			setLoading(false);
		}
	};
	/**
	 * Last link: flattens the sections into one course list and a parallel array of header and
	 * footer entries, then attaches the adapter and starts listening to app-bar offsets.
	 */
	public ApiResponseHandler sectionHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			try {
				ResponseData responseData = new Gson().fromJson(new String(response), ResponseData.class);
				SectionData sectionInfo = new Gson().fromJson(responseData.getData(), SectionData.class);
				// sectionPositionNoHeader counts courses only, so each entry's position is an
				// index into courseList and not into the rows on screen.
				sections = sectionInfo.getSections();
				List<SectionCourse> courseList = new ArrayList<>();
				List<PartnerHomeLinearRecyclerViewAdapter.Section2> sections2 = new ArrayList<PartnerHomeLinearRecyclerViewAdapter.Section2>();
				int sectionPositionNoHeader = 0;
				// The loop runs one step past the last section to add a single closing entry
				// carrying the total course count.
				for (int i = 0; i <= sections.size(); i++) {
					if (i == sections.size()) { //맨 마지막에 딱 한번만 들어감
						// Example: sections A (curation, 2 courses) and B (other, id 7, 3 of 10
						// courses) give A's entry at 0, B's entry at 2, B's footer entry at 5 with
						// 3 and 10, then this closing entry at 5.
						sections2.add(new PartnerHomeLinearRecyclerViewAdapter.Section2("", 0, sectionPositionNoHeader, "", true));
					} else {
						// mark the last course of each section
						if (sections.get(i).getCourses().size() != 0) {
							sections.get(i).getCourses().get(sections.get(i).getCourses().size() - 1).setIsLastCourse(true);
						}
						courseList.addAll(sections.get(i).getCourses());
						sections2.add(new PartnerHomeLinearRecyclerViewAdapter.Section2(sections.get(i).getType(), 0, sectionPositionNoHeader, sections.get(i).getTitle(), false));
						// The position moves past this section's courses before its footer entry,
						// so a footer records where its section ends.
						sectionPositionNoHeader = sectionPositionNoHeader + sections.get(i).getCourses().size();
						// Curation sections get no entry with the section id and total count;
						// every other type does.
						if (!"curation".equalsIgnoreCase(sections.get(i).getType())) {
							sections2.add(new PartnerHomeLinearRecyclerViewAdapter.Section2(sections.get(i).getType(), 2, sections.get(i).getId(), sectionPositionNoHeader, sections.get(i).getCourses().size(), sections.get(i).getCourseTotalCount()));
						}
					}
				}

				// One course adapter holds every section's courses; the section adapter wraps it
				// and places the extra entries by the recorded positions.
				EdPartnerHomeAdapter mAdapter = new EdPartnerHomeAdapter(PartnerMainPreviewActivity.this, courseList);

				PartnerHomeLinearRecyclerViewAdapter.Section2[] dummy = new PartnerHomeLinearRecyclerViewAdapter.Section2[sections2.size()];
				sectionAdapter = new PartnerHomeLinearRecyclerViewAdapter(PartnerMainPreviewActivity.this, partnerId, R.layout.partner_home_section_header, R.id.section_header_text, R.layout.partner_home_section_footer, R.id.section_footer_layout, R.id.section_more_text, R.id.section_footer_text, courseCurationList, mAdapter);
				// toArray with an exact-size array fills and returns that same array.
				sectionAdapter.setSections(sections2.toArray(dummy));
				courseCurationList.setAdapter(sectionAdapter);
				// Registered only after sections load, so the tinting in onOffsetChanged starts
				// with partner already set.
				appBarLayout.addOnOffsetChangedListener(PartnerMainPreviewActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			e.printStackTrace();
			setLoading(false);
		}
	};

//================================================
//INTERFACE COMMUNICATION======================================================================
//================================================

	public void scrollCourseListTo(int goto_pos) {
		// Collapses the app bar and places item goto_pos at the very top of the list with an
		// offset of 0.
		appBarLayout.setExpanded(false, true);
		curationLayoutManager.scrollToPositionWithOffset(goto_pos, 0);
	}

	/**
	 * Appends list to every section whose id matches, then rebuilds the entry array the same way
	 * as sectionHandler so later positions and counts move by list.size().
	 */
	public void addCoursesToSection(int id, List<SectionCourse> list) {
		List<PartnerHomeLinearRecyclerViewAdapter.Section2> sections2 = new ArrayList<PartnerHomeLinearRecyclerViewAdapter.Section2>();
		int sectionPositionNoHeader = 0;
		// The bound is again inclusive so the closing entry is added once after the last section.
		for (int i = 0; i <= sections.size(); i++) {
			if (i == sections.size()) {  // finish line rendering
				sections2.add(new PartnerHomeLinearRecyclerViewAdapter.Section2("", 0, sectionPositionNoHeader, "", true));
			} else {
				// Appending before the position update below makes this section's footer entry and
				// every later entry include the new courses.
				if (sections.get(i).getId() == id) {  // add courses to Section.courses
					sections.get(i).getCourses().addAll(list);
				}
				sections2.add(new PartnerHomeLinearRecyclerViewAdapter.Section2(sections.get(i).getType(), 0, sectionPositionNoHeader, sections.get(i).getTitle(), false));
				sectionPositionNoHeader = sectionPositionNoHeader + sections.get(i).getCourses().size();
				if (!"curation".equalsIgnoreCase(sections.get(i).getType())) {
					sections2.add(new PartnerHomeLinearRecyclerViewAdapter.Section2(sections.get(i).getType(), 2, sections.get(i).getId(), sectionPositionNoHeader, sections.get(i).getCourses().size(), sections.get(i).getCourseTotalCount()));
				}
			}
		}

		PartnerHomeLinearRecyclerViewAdapter.Section2[] dummy = new PartnerHomeLinearRecyclerViewAdapter.Section2[sections2.size()];
		sectionAdapter.setSections(sections2.toArray(dummy));
	}


	/**
	 * An empty list hides the navigation bar; otherwise a fresh adapter is set on each call and
	 * loaded with the entries.
	 */
	public void setCategoryNav(List<PartnerHomeLinearRecyclerViewAdapter.Section2> sections2) {
		if (sections2.isEmpty()) {
			categoryNavList.setVisibility(View.GONE);
		} else {
			categoryNavList.setAdapter(new PartnerHomeCategoryNavAdapter(this));
			PartnerHomeCategoryNavAdapter navAdapter = (PartnerHomeCategoryNavAdapter) categoryNavList.getAdapter();
			navAdapter.setRecyclerView(categoryNavList);
			navAdapter.loadCategories(sections2);
		}
	}

//================================================
//SOME EXPANDABLE ISSUE RESOLVE
//================================================

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		// Offset 0 means fully expanded: title hidden, toolbar and status bar transparent over the
		// key visual.
		if (offset == 0) {
			titleHeaderText.setVisibility(View.GONE);
			toolbar.setBackgroundColor(Color.TRANSPARENT);
			toolbar.setAlpha(1);
			collapsingToolbar.setBackgroundColor(Color.TRANSPARENT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			}
		} else {
			// Offset is negative while collapsing. The bar stays transparent until the scroll
			// passes the key-visual height minus the toolbar height; for example, with 600 and
			// 150, an offset of -400 stays transparent and -500 is tinted.
			if (offset * -1 <= (keyVisualLayout.getHeight() - toolbar.getHeight())) {
				titleHeaderText.setVisibility(View.GONE);
				toolbar.setBackgroundColor(Color.TRANSPARENT);
				toolbar.setAlpha(1);
				collapsingToolbar.setBackgroundColor(Color.TRANSPARENT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = getWindow();
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(Color.TRANSPARENT);
				}
			} else {
				titleHeaderText.setVisibility(View.VISIBLE);
				// Alpha is the collapsed fraction; with a total scroll range of 400 and an offset
				// of -300 it is 0.75.
				titleHeaderText.setAlpha(Math.abs(offset / (float) appBarLayout.getTotalScrollRange()));
				String color = partner.getColor();
				// The same fraction scaled to 0..255 and truncated becomes a hex alpha: 0.75 * 255
				// = 191.25 gives 191, which is "BF".
				String opaque = Integer.toHexString((int) (Math.abs(offset / (float) appBarLayout.getTotalScrollRange()) * 255)).toUpperCase();
				// Single-digit values are zero-padded; with a range of 400 and an offset of -2,
				// 1.275 gives 1, which becomes "01".
				if (opaque.length() == 1)
					opaque = ("0" + opaque);
				// substring(1) drops the leading '#' from the partner colour, so "#BF" plus
				// "RRGGBB" forms an ARGB string; this needs the colour in "#RRGGBB" form.
				toolbar.setBackgroundColor(Color.parseColor("#" + opaque + color.substring(1)));
				toolbar.setAlpha(Math.abs(offset / (float) appBarLayout.getTotalScrollRange()));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = getWindow();
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(Color.parseColor("#" + opaque + color.substring(1)));
				}
			}
		}
	}

	/**
	 * Only request 1000, the login screen opened from the set-home button, is handled.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 1000:
				if (resultCode == RESULT_OK) {
					// The button is refreshed after a 500 ms delay rather than at once, and only
					// when login returned RESULT_OK.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Partner info may not have loaded yet, in which case there is nothing
							// to colour.
							if (partner == null) {
								return;
							}
							if (SharedPreferenceManager.getMyPartnerId(PartnerMainPreviewActivity.this) == partner.getId()) {
								((GradientDrawable) setToPartnerHomeLayout.getBackground()).setColor(getResources().getColor(R.color.partner_designation_color));
								setPartnerHomeText.setText(R.string.ed_release_partner_home_as_main_label);
							} else {
								((GradientDrawable) setToPartnerHomeLayout.getBackground()).setColor(Color.parseColor(partner.getColor()));
								setPartnerHomeText.setText(R.string.ed_set_partner_home_as_main_label);
							}
						}
					}, 500);
				}
				break;
		}
	}

//================================================
//SOME KEY VISUAL SLIDE ISSUE RESOLVE
//================================================

	private void unregisterDevice() {
		// Builds the key visual from banners; it runs once, from the banner task's onPostExecute.
		keyVisualPager = (ViewPager) findViewById(R.id.key_visual);
		pageMarkLayout = (LinearLayout) findViewById(R.id.page_mark);

		// No banners: a placeholder in the partner colour replaces the pager and marks, and the
		// logo gets a fixed top margin.
		if (banners.isEmpty()) {
			noKeyVisualView.setVisibility(View.VISIBLE);
			keyVisualPager.setVisibility(View.GONE);
			pageMarkLayout.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams) logoImage.getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen.m18px), getResources().getDimensionPixelSize(R.dimen.m82px), 0, 0);
			logoImage.setVisibility(View.VISIBLE);
		} else {
			noKeyVisualView.setVisibility(View.GONE);

			// The pager height comes from CommonUtils.getViewHeight; the logo's top margin below
			// is that height minus m18px, so the logo overlaps the bottom edge of the key visual.
			RelativeLayout.LayoutParams kvsize = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getViewHeight(this, this, 2));
			keyVisualPager.setLayoutParams(kvsize);

			((RelativeLayout.LayoutParams) logoImage.getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen.m18px), kvsize.height - getResources().getDimensionPixelSize(R.dimen.m18px), 0, 0);
			logoImage.setVisibility(View.VISIBLE);

			PartnerHomeKeyVisualViewPagerAdapter keyVisualAdapter = new PartnerHomeKeyVisualViewPagerAdapter(getSupportFragmentManager(), banners, this);
			keyVisualPager.setAdapter(keyVisualAdapter);
			// The limit equals the adapter's page count, so every banner page stays built while
			// swiping.
			keyVisualPager.setOffscreenPageLimit(keyVisualAdapter.getCount());

			pageMarkLayout = (LinearLayout) findViewById(R.id.page_mark);

			// One mark per banner, with the first active; this also resets currentPage to 0.
			addPageMarks(banners.size());

			// The listener must be set before the timer starts, because each slide relies on
			// onPageSelected to move the marks and restart the timer.
			keyVisualPager.setOnPageChangeListener(pageChangeListener);

			keyVisualCount = banners.size();

			// Fires once, 5 s after each start, and onTick does nothing. Setting the page triggers
			// onPageSelected, which restarts the timer, so slides repeat for as long as pages keep
			// changing.
			autoSlideTimer = new CountDownTimer(5000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					if (keyVisualPager != null) {
						// currentPage is a mark index, so this sets a low pager position. Example
						// with 3 banners: from mark 0 it sets 1, onPageSelected moves to 4, and
						// mark 1 becomes active; from mark 2 it sets 0, which moves to 3 and mark
						// 0.
						if (currentPage == (keyVisualCount - 1)) {
							keyVisualPager.setCurrentItem(0);
						} else {
							keyVisualPager.setCurrentItem((currentPage + 1));
						}
					}
				}
			};

			// First start of the slide; onResume and onPause start and cancel it from then on.
			setAutoSlideEnabled(true);

			keyVisualPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Returning false below lets the pager still receive the touch and swipe
					// normally.
					switch (event.getAction()) {

						// ACTION_DOWN falls through to ACTION_MOVE, so the slide pauses while the
						// finger is down and restarts on ACTION_UP or ACTION_CANCEL.
						case MotionEvent.ACTION_DOWN:

						case MotionEvent.ACTION_MOVE:
							setAutoSlideEnabled(false);
							break;

						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							setAutoSlideEnabled(true);
							break;
					}

					return false;
				}
			});
			setLoading(false);
		}
	}

	/**
	 * Adds pageCount marks with an m6px left margin each, the first in the active style, then sets
	 * currentPage to 0 to match.
	 */
	private void addPageMarks(int pageCount) {
		for (int i = 0; i < pageCount; i++) {
			ImageView pageMark = new ImageView(this);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			param.setMargins(getResources().getDimensionPixelSize(R.dimen.m6px), 0, 0, 0);
			pageMark.setLayoutParams(param);

			if (i == 0) {
				pageMark.setBackgroundResource(R.drawable.ic_page_con_act);
			} else {
				pageMark.setBackgroundResource(R.drawable.ic_page_con_inact);
			}

			pageMarkLayout.addView(pageMark);
		}

		currentPage = 0;
	}

	private final int slideIntervalMs = 5000;

	/**
	 * Only acts once autoSlideTimer exists. CountDownTimer.start restarts the countdown from the
	 * full 5 s, and cancel drops any pending onFinish.
	 */
	private void setAutoSlideEnabled(boolean enabled) {
		if (autoSlideTimer != null) {
			if (enabled) {
				autoSlideTimer.start();
			} else {
				autoSlideTimer.cancel();
			}
		}
	}

	/**
	 * Maps pager positions onto page marks. Positions below banners.size() and at or above twice
	 * that are moved without animation into the middle band, which then re-enters this method.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Nothing is done before the key visual is built or after onDestroy clears the timer.
			if (autoSlideTimer != null) {
				setAutoSlideEnabled(false);

				// Example with 3 banners: position 1 moves to 4, and position 6 moves back to 3.
				if (position < banners.size()) {
					keyVisualPager.setCurrentItem((banners.size() + position), false);
				} else if (position >= (banners.size() * 2)) {
					keyVisualPager.setCurrentItem((position - banners.size()), false);
				} else {
					// Middle-band positions 3, 4 and 5 map to marks 0, 1 and 2; the old mark is
					// set inactive and the new one active.
					int pageMarkIndex = position - banners.size();

					pageMarkLayout.getChildAt(currentPage).setBackgroundResource(R.drawable.ic_page_con_inact);
					pageMarkLayout.getChildAt(pageMarkIndex).setBackgroundResource(R.drawable.ic_page_con_act);
					currentPage = pageMarkIndex;

					setAutoSlideEnabled(true);
				}
				a_2.a().a("home", "kv.all", "flick");
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};


	/**
	 * Used by failure handlers and the key-visual setup to show or hide the loading indicator.
	 */
	public void setLoading(boolean isLoading) {
		if (isLoading) {
			showLoading();
		} else {
			hideLoading();
		}
	}
}
