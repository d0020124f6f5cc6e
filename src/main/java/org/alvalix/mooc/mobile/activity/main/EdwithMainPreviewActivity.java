/*
 * Shows a partner's home preview: a carousel of key visuals above a two-column grid of courses
 * grouped into titled sections. Both are built from one main-curation request made in onCreate,
 * whose callback runs on the main thread and hides the loading indicator when it ends. The
 * carousel advances on a five-second countdown that is cancelled while paused or touched and
 * restarted after each page change. The "set as main" flow asks for login if needed, then confirms
 * in a dialog and sends the next partner id to the server. On success it copies the next partner's
 * id and code into the stored "my partner" values. Several exits return a "GO_HOME" status to the
 * caller instead of just closing.
 */
package org.alvalix.mooc.mobile.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.activity.setting.SettingActivity;
import org.alvalix.mooc.mobile.adapter.EdMainHomeAdapter;
import org.alvalix.mooc.mobile.adapter.MainKeyVisualViewPagerAdapter;
import org.alvalix.mooc.mobile.adapter.SectionedGridRecyclerViewAdapter;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;
import org.alvalix.mooc.mobile.data.JsonConvertible;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.main.MainContent;
import org.alvalix.mooc.mobile.data.main.MainKeyVisual;
import org.alvalix.mooc.mobile.data.main.MainManualCuration;
import org.alvalix.mooc.mobile.data.main.MainManualCurationContent;
import org.alvalix.mooc.mobile.extension.ParityKt;
import org.alvalix.mooc.mobile.extension.StringKtKt;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.retrofit.EdwithApi;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.json.JSONObject;

public class EdwithMainPreviewActivity extends EdActivity implements View.OnClickListener {
    private CustomRecyclerView courseRecyclerView;

    private EdMainHomeAdapter homeAdapter;
    /**
     * Number of key visuals, stored so the countdown can tell when the last one is shown and wrap
     * to the first.
     */
    private int keyVisualCount = 0;

    private CountDownTimer autoSlideTimer;
    /**
     * Index into the key visual list, from 0 to size minus 1, never a raw pager position. It also
     * marks which page indicator currently uses the active drawable.
     */
    private int currentKeyVisualIndex;
    private final int slideIntervalMs = 5000;

    private ViewPager keyVisualPager;
    private LinearLayout pageMarkLayout;
    /**
     * Holds the main-curation subscription so onDestroy can dispose it and the callback cannot
     * build views for a destroyed screen.
     */
    private Disposable httpDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ed_main_home_activity);

        // Two grid columns. This is why each section's course count is padded to an even number
        // further down.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setSmoothScrollbarEnabled(true);

        courseRecyclerView = (CustomRecyclerView) findViewById(R.id.ed_main_course_curation_list);
        courseRecyclerView.setHasFixedSize(true);
        courseRecyclerView.setLayoutManager(gridLayoutManager);

        ImageView flipLearningImage = (ImageView) findViewById(R.id.banner);
        flipLearningImage.setOnClickListener(this);

        ImageButton menuButton = (ImageButton) findViewById(R.id.home_top_menu);
        ImageButton etcButton = (ImageButton) findViewById(R.id.home_top_etc);
        ImageButton searchButton = (ImageButton) findViewById(R.id.home_top_search);

        LinearLayout goMainButton = (LinearLayout) findViewById(R.id.go_main_button);
        LinearLayout setMainButton = (LinearLayout) findViewById(R.id.set_main_layout);

        menuButton.setOnClickListener(this);
        etcButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        goMainButton.setOnClickListener(this);
        setMainButton.setOnClickListener(this);

        // The response is delivered on the main thread because the success handler builds adapters
        // and touches views directly.
        httpDisposable = RetrofitCreator.INSTANCE.create(EdwithApi.class).getMainCuration()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData response) {
                        // If the payload cannot be turned into a MainContent, neither the carousel
                        // nor the grid is built. The completion action still hides the progress
                        // indicator.
                        MainContent mainContent = JsonConvertible.Companion.toObject(response.getData(), MainContent.class);
                        if (mainContent != null) {
                            EdwithMainPreviewActivity.this.setupKeyVisual(mainContent.getMainKeyVisualList());
                            List<MainManualCuration> curationList = mainContent.getMainManualCurationList();
                            List<MainManualCurationContent> courseList = new ArrayList<>();
                            List<SectionedGridRecyclerViewAdapter.Section2> sectionList = new ArrayList<>();
                            // Running count of course items placed so far. It is the flat position
                            // where the next section header is inserted.
                            int sectionedPosition = 0;

                            // The loop runs one step past the last curation (<= size) so the final
                            // step can append a closing section after all courses.
                            for (int curationIndex = 0; curationIndex <= curationList.size(); curationIndex++) {
                                if (curationIndex == curationList.size()) {
                                    // The closing section starts at the total course count, with
                                    // an empty title, zero items and the flag true, unlike every
                                    // real section.
                                    sectionList.add(new SectionedGridRecyclerViewAdapter.Section2(sectionedPosition, "", 0, true));
                                } else {
                                    List<MainManualCurationContent> contentList = curationList.get(curationIndex).getMainManualCurationContentList();
                                    boolean hasEmptyCourse = curationList.get(curationIndex).getHasEmptyCourse();

                                    // A curation with an odd number of courses gets one empty
                                    // placeholder, so its section fills whole two-column rows. For
                                    // example, 3 courses become 4, and the next section starts 4
                                    // positions later. The hasEmptyCourse flag stops a second
                                    // placeholder being added if the same curation object is
                                    // processed again.
                                    if (ParityKt.isOdd(contentList.size()) && !hasEmptyCourse) {
                                        MainManualCurationContent emptyContent = new MainManualCurationContent();
                                        emptyContent.setIsEmptyCourse(true);
                                        curationList.get(curationIndex).getMainManualCurationContentList().add(emptyContent);
                                        curationList.get(curationIndex).setHasEmptyCourse(true);
                                    }

                                    // The placeholder was added to the curation's own list, so it
                                    // is included here and in the size used for the section count
                                    // and offset.
                                    courseList.addAll(curationList.get(curationIndex).getMainManualCurationContentList());
                                    sectionList.add(new SectionedGridRecyclerViewAdapter.Section2(sectionedPosition, StringKtKt.fromHtml(curationList.get(curationIndex).getTitle()), curationList.get(curationIndex).getMainManualCurationContentList().size(), false));
                                    sectionedPosition += curationList.get(curationIndex).getMainManualCurationContentList().size();
                                }
                            }

                            homeAdapter = new EdMainHomeAdapter(EdwithMainPreviewActivity.this, courseList);

                            SectionedGridRecyclerViewAdapter.Section2[] section2 = new SectionedGridRecyclerViewAdapter.Section2[sectionList.size()];
                            // The adapter receives both the flattened course list and
                            // curationList, which now includes the added placeholders.
                            SectionedGridRecyclerViewAdapter mSectionedAdapter = new SectionedGridRecyclerViewAdapter(EdwithMainPreviewActivity.this, R.layout.section, R.id.section_text, courseRecyclerView, homeAdapter, courseList, curationList);
                            mSectionedAdapter.setSections(sectionList.toArray(section2));

                            courseRecyclerView.setAdapter(mSectionedAdapter);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // On error the exception is logged and the loading indicator hidden. The
                        // grid and carousel stay empty.
                        timber.log.Timber.e(e);
                        setProgressVisible(false);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        setProgressVisible(false);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_main_button:
                // Tells the caller to go to its home screen, the same status onBackPressed-style
                // exits use.
                setResult(Activity.RESULT_OK, new Intent().putExtra("STATUS", "GO_HOME"));
                finish();
                break;
            case R.id.banner:
                Intent intent = new Intent(this, FlipLearningActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.set_main_layout:
                // Only a logged-in user gets the confirmation dialog. Otherwise the login screen
                // opens with request code 1000.
                if (AccountManager2.isLoggedIn())
                    showSetMainDialog(R.string.ed_set_partner_home_as_main_text, SharedPreferenceManager.getNextPartnerId(getApplicationContext()));
                else
                    startActivityForResult(new Intent(this, LoginActivity.class), 1000);
                break;
            case R.id.home_top_menu:
                finish();
                break;
            case R.id.home_top_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(searchIntent);
                break;
            case R.id.home_top_etc:
                // Request 1010 is the only code onActivityResult handles here. A "GO_HOME" status
                // from settings is passed up to this screen's caller.
                startActivityForResult(new Intent(this, SettingActivity.class), 1010);
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press one of its buttons. partnerId chooses
     * between two forms of dialog.
     */
    private void showSetMainDialog(int resId, final int partnerId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resId).setCancelable(false);

        // A positive id produces OK and Cancel buttons for setting that partner as main. Zero or a
        // negative id produces a single button that leaves with "GO_HOME".
        if (partnerId > 0) {
            builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    HashMap<String, Integer> params = new HashMap<>();
                    params.put("partnerId", partnerId);
                    JSONObject jsonParams = new JSONObject(params);

                    // The body is a JSON object with one "partnerId" field. The reply goes to
                    // apiCallback, which shows the follow-up dialog on success.
                    EdonApi.getMyPartner(EdwithMainPreviewActivity.this, jsonParams.toString(), apiCallback);
                }
            }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
        } else {
            builder.setPositiveButton(R.string.ed_go_main_label, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("STATUS", "GO_HOME"));
                    finish();
                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        toggleAutoSlide(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        toggleAutoSlide(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the pending response from calling setupKeyVisual or building the grid
        // after the activity is gone.
        if (httpDisposable != null) httpDisposable.dispose();
        if (autoSlideTimer != null) {
            toggleAutoSlide(false);
            // The timer is cancelled and then dropped, and the pager is nulled. A tick already
            // scheduled will then find keyVisualPager null in onFinish and do nothing.
            autoSlideTimer = null;
        }
        keyVisualPager = null;
        pageMarkLayout = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the settings screen (1010) are examined, and only a "GO_HOME" status
        // acts on them.
        if (requestCode == 1010 &&
                data != null) {
            String status = data.getStringExtra("STATUS");
            if (status != null &&
                    status.length() > 0) {
                switch (status) {
                    case "GO_HOME":
                        setResult(Activity.RESULT_OK, new Intent().putExtra("STATUS", "GO_HOME"));
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handles the reply to the set-main request made from the confirmation dialog.
     */
    public ApiResponseHandler apiCallback = new ApiResponseHandler(this, false, 0) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                ResponseData responseData = new Gson().fromJson(new String(responseBody), ResponseData.class);

                // Only a "success" code changes anything. Any other code, or a body that fails to
                // parse (caught below), leaves the stored partner values untouched and shows no
                // dialog.
                if ("success".equalsIgnoreCase(responseData.getCode())) {
                    // Passing -1 makes showSetMainDialog build the single-button form, which
                    // returns "GO_HOME" when pressed.
                    showSetMainDialog(R.string.ed_confirm_setting_edwith_home_as_main_text, -1);
                    // The next partner becomes "my partner", id and code both. After this,
                    // CategoryPartnerActivity's logo button sees them as equal and just closes
                    // instead of opening this preview.
                    SharedPreferenceManager.setMyPartnerId(EdwithMainPreviewActivity.this, SharedPreferenceManager.getNextPartnerId(getApplicationContext()));
                    SharedPreferenceManager.setMyPartnerCode(EdwithMainPreviewActivity.this, SharedPreferenceManager.getNextPartnerCode(getApplicationContext()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            setProgressVisible(false);
        }
    };

    private void setupKeyVisual(final List<MainKeyVisual> list) {
        RelativeLayout keyVisualLayout = (RelativeLayout) findViewById(R.id.key_visual_layout);
        keyVisualPager = (ViewPager) findViewById(R.id.key_visual);

        // The pager height is computed by CommonUtils.getViewHeight rather than taken from the
        // layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.getViewHeight(this, this, 1));
        keyVisualPager.setLayoutParams(params);

        MainKeyVisualViewPagerAdapter adapter = new MainKeyVisualViewPagerAdapter(getSupportFragmentManager(), list);
        keyVisualPager.setAdapter(adapter);
        // The offscreen limit is set to the adapter's full page count so every page stays in
        // memory while the carousel loops.
        keyVisualPager.setOffscreenPageLimit(adapter.getCount());

        pageMarkLayout = (LinearLayout) findViewById(R.id.page_mark);

        // One indicator image is created per key visual, each with a left margin. Only the first
        // starts with the active drawable, matching currentKeyVisualIndex = 0 below.
        for (int i = 0; i < list.size(); i++) {
            ImageView pageMarkImage = new ImageView(this);
            LinearLayout.LayoutParams pageMarkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pageMarkParams.setMargins(getResources().getDimensionPixelSize(R.dimen.m6px), 0, 0, 0);
            pageMarkImage.setLayoutParams(pageMarkParams);

            if (i == 0)
                pageMarkImage.setBackgroundResource(R.drawable.ic_page_con_act);
            else
                pageMarkImage.setBackgroundResource(R.drawable.ic_page_con_inact);

            pageMarkLayout.addView(pageMarkImage);
        }

        currentKeyVisualIndex = 0;

        // Selections below list.size() or at 2 × list.size() and above are moved without animation
        // by exactly one list length. Only positions in the middle band update the indicators. For
        // example, with 4 visuals, selecting 2 jumps to 6, which then shows indicator 2. Selecting
        // 9 jumps to 5, which shows indicator 1.
        keyVisualPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Nothing happens until the timer exists, so selections made while the adapter and
                // indicators are set up, before the timer is created below, are ignored.
                if (autoSlideTimer != null) {
                    toggleAutoSlide(false);

                    if (i < list.size()) {
                        keyVisualPager.setCurrentItem(i + list.size(), false);
                    } else if (i >= list.size() * 2) {
                        keyVisualPager.setCurrentItem(i - list.size(), false);
                    } else {
                        // In the middle band, position minus list length gives the list index.
                        // With 4 visuals, position 5 gives index 1.
                        int selected = i - list.size();

                        pageMarkLayout.getChildAt(currentKeyVisualIndex).setBackgroundResource(R.drawable.ic_page_con_inact);
                        pageMarkLayout.getChildAt(selected).setBackgroundResource(R.drawable.ic_page_con_act);

                        currentKeyVisualIndex = selected;

                        // The countdown fires only once per start. It keeps cycling only because
                        // each settled page change restarts it here.
                        toggleAutoSlide(true);
                    }

                    com.nhncorp.nstatlog.ace.a_2.a().a("home", "kv.all", "flick");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        keyVisualCount = list.size();

        // Counts down slideIntervalMs (5000 ms). The one-second ticks do nothing, and all the work
        // happens in onFinish.
        autoSlideTimer = new CountDownTimer(slideIntervalMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (keyVisualPager != null) {
                    // From the last index the carousel goes to position 0. Otherwise it goes to
                    // the next index. Both are in the lowest band, so onPageSelected moves them up
                    // by one list length. For example, with 4 visuals at index 3, position 0
                    // becomes 4 and shows indicator 0.
                    if (currentKeyVisualIndex == keyVisualCount - 1) {
                        keyVisualPager.setCurrentItem(0);
                    } else {
                        keyVisualPager.setCurrentItem(currentKeyVisualIndex + 1);
                    }
                }
            }
        };

        // The reply can arrive while the screen is paused; onResume starts the countdown then.
        if (!isPaused) toggleAutoSlide(true);

        // Down and move stop the countdown, and up or cancel restarts it. Returning false leaves
        // the swipe itself to the pager.
        keyVisualPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        toggleAutoSlide(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        toggleAutoSlide(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        toggleAutoSlide(true);
                        break;
                }
                return false;
            }
        });

        this.setProgressVisible(false);
    }

    /**
     * Does nothing before setupKeyVisual has created the timer, so the onResume and onPause calls
     * are harmless before the first response arrives.
     */
    private void toggleAutoSlide(boolean isStart) {
        if (autoSlideTimer != null) {
            if (isStart) {
                autoSlideTimer.start();
            } else {
                autoSlideTimer.cancel();
            }
        }
    }

    /**
     * Maps visibility onto the loading helpers of the base activity.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            showLoading();
        } else {
            hideLoading();
        }
    }
}
