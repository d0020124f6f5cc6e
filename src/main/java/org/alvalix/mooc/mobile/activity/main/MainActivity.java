/*
 * Main tabbed screen: a ViewPager filled by MainViewPagerAdapter, where index 0 is cast to
 * FragmentPartnerHome, 1 to NotificationFragment and 2 to CourseFragment, and driven by
 * PagerSlidingTabStrip. handleIntent routes both launch and new intents, sending custom-scheme
 * deep links to handleDeepLink and push extras either to a creator check or to the notification
 * tab. While logged in, each resume fetches badge counts, and badgeCountHandler pushes their sum
 * to the tab badge, the notification fragment and a launcher badge broadcast. On Lollipop and
 * later, pageChangeListener sets the top padding and status bar color for each page. Several paths
 * call it again through viewPager.post when the strip's currentPage is already the target page.
 */
package org.alvalix.mooc.mobile.activity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nhncorp.nstatlog.ace.a_2;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import debug.log.DebugLogger;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.adapter.MainViewPagerAdapter;
import org.alvalix.mooc.mobile.adapter.PartnerHomeLinearRecyclerViewAdapter;
import org.alvalix.mooc.mobile.customview.PagerSlidingTabStrip;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.creator.CreatorInfo;
import org.alvalix.mooc.mobile.data.main.SectionCourse;
import org.alvalix.mooc.mobile.data.mypage.BadgeCount;
import org.alvalix.mooc.mobile.util.Logger2;
import org.alvalix.mooc.mobile.fragment.FragmentPartnerHome;
import org.alvalix.mooc.mobile.fragment.main.CourseFragment;
import org.alvalix.mooc.mobile.fragment.main.NotificationFragment;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

public class MainActivity extends EdActivity {

    /**
     * Lets another component handle the back key first. Returning true consumes the press and
     * skips the double-press exit. It is consulted only while backHandlerEnabled is true.
     */
    public interface BackPressHandler {
        boolean handleBackPress();
    }

    private MainViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private BadgeCount badgeCount;
    private TextView notiCountView;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Time of the last unconsumed back press. A second press less than backPressInterval (2000 ms)
     * later exits the app.
     */
    private long lastBackPressTime;
    private final long backPressInterval = 2000;
    private RelativeLayout mainLayout;
    private int partnerId;
    /**
     * Static, so it outlives this instance. It is only ever set to true here, and while it is true
     * every onResume selects tab 2.
     */
    public static boolean downloadNotiPending = false;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Reads the strip's initialPosition field rather than the pager's current item; setCurrentTab
     * writes that same field.
     */
    public int getCurrentTab() {
        return tabStrip.initialPosition;
    }

    public void setCurrentTab(int pos) {
        tabStrip.initialPosition = pos;
    }

    /**
     * Returns the strip's tab-click-pending flag.
     */
    public boolean dismissNetworkDialog() {
        return tabStrip.getTabClickPending();
    }

    public BackPressHandler backPressHandler;

    public boolean backHandlerEnabled = false;

    /**
     * Reads getIntent(), which onNewIntent here never replaces, so it reflects the launch intent.
     * It is true only when the PLAY_SOURCE extra equals "DOWNLOAD_NOTI".
     */
    private boolean isDownloadNotification(){
        boolean isDownloadNoti = false;
        if (getIntent() != null && "DOWNLOAD_NOTI".equals(getIntent().getStringExtra("PLAY_SOURCE"))) {
            isDownloadNoti = true;
            DebugLogger.log("isDownloadNoti ::: " + getIntent().getStringExtra("PLAY_SOURCE"));
        } else {
            DebugLogger.log("isDownloadNoti Fail");
        }
        return isDownloadNoti;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure here is printed and ignored so that startup continues.
        try {
            SharedPreferenceManager.setWelcomeViewFlag(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.ed_main_activity);
        // Snapshot that checkPartnerChanged later compares against the stored partner id.
        partnerId = SharedPreferenceManager.getMyPartnerId(this);
        mainLayout = (RelativeLayout) findViewById(R.id.ed_main_layout);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // The listener exists only on Lollipop and later. On older versions pageChangeListener
        // stays null, which is why every later call to it sits behind the same version check.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // With a partner home at index 0, page 0 draws under a transparent status bar
                    // with no padding and the fragment tracks scroll offsets. Other pages stop
                    // that tracking, get a top padding of m24px and a solid color_111111 status
                    // bar. Without a partner home, every page gets no padding and the solid bar.
                    if (pagerAdapter.getItem(0) instanceof FragmentPartnerHome) {
                        if (position == 0) {

                            ((FragmentPartnerHome) pagerAdapter.getItem(0)).registerOffsetListener();

                            mainLayout.setPadding(0, 0, 0, 0);

                            Window window = getWindow();
                            // Drawing system bar backgrounds and clearing the translucent flag are
                            // both needed for setStatusBarColor below to take effect.
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                window.setStatusBarColor(Color.TRANSPARENT);
                            }
                        } else {

                            ((FragmentPartnerHome) pagerAdapter.getItem(0)).unregisterOffsetListener();

                            mainLayout.setPadding(0, getResources().getDimensionPixelSize(org.alvalix.mooc.mobile.R.dimen.m24px), 0, 0);

                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                window.setStatusBarColor(getResources().getColor(org.alvalix.mooc.mobile.R.color.color_111111));
                            }
                        }

                    } else {

                        mainLayout.setPadding(0, 0, 0, 0);

                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            window.setStatusBarColor(getResources().getColor(org.alvalix.mooc.mobile.R.color.color_111111));
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so the fragments at indices
        // 0 to 2 are not destroyed when the user moves between them.
        viewPager.setOffscreenPageLimit(2);
        // Converts 4 dp to pixels for the gap between pages. For example, it gives 12 px at a
        // display density of 3.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTabIcon(0);

        // setHeaderVisible(true) calls showLoading.
        setHeaderVisible(true);
        // The launch intent is routed here, and onNewIntent sends later intents through the same
        // path.
        handleIntent(getIntent());

        notiCountView = (TextView) findViewById(R.id.main_bottom_noti_count);
    }

    public void requestMyInfo() {
        EdonApi.getBadgeCount(this, badgeCountHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Any pending URI left from an earlier intent is cleared first. Only the deep-link branch
        // stores a new one.
        clearPendingUri();

        if (intent == null) {
            return;
        }
        String scheme = intent.getScheme();
        // The scheme is compared ignoring case, so an upper-case scheme also counts as a deep
        // link. Intents without a scheme, or with another one, are treated as push payloads.
        if (scheme != null && scheme.equalsIgnoreCase("edwith")) { // deep link handling
            Uri uri = intent.getData();

            handleDeepLink(uri, true);

            storePendingUri(uri);
            a_2.a().a("coursebox", " ", "");
        } else { // push notification handling

            Bundle extraBundle = intent.getExtras();

            if (extraBundle != null) {

                // Extras without a "type" are ignored. "MANAGER" starts a creator check that also
                // requests the course fragment's default tab. Any other type hands the extras to
                // the notification fragment and switches to tab 1.
                if (extraBundle.getString("type") != null) {

                    if (extraBundle.getString("type").equalsIgnoreCase("MANAGER")) {
                        checkCreatorStatus(true);
                    } else {
                        // set arguments which pushed
                        ((NotificationFragment) pagerAdapter.getItem(1)).setPendingArguments(extraBundle);

                        // The tab switch runs 1000 ms later on the main thread, after the pending
                        // arguments have been handed over.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tabStrip.selectTab(1);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged-out users get their counts cleared locally instead of fetched.
        if (AccountManager2.isLoggedIn()) {
            requestMyInfo();
        } else {
            resetBadges();
        }

        if (downloadNotiPending) {
            tabStrip.selectTab(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabStrip = null;
        viewPager = null;
        pagerAdapter = null;
        badgeCount = null;
        notiCountView = null;
        backPressHandler = null;
    }

    /**
     * Clears the counts and then runs the same three updates as a successful fetch. The tab badge
     * is hidden, the notification fragment shows 0 and 0, and the launcher badge is set to 0.
     */
    public void resetBadges() {
        badgeCount = null;
        updateBadgeView();
        updateNotificationCounts();

        sendBadgeCountBroadcast();
    }

    public void setHeaderVisible(boolean headerVisible) {
        if (headerVisible) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void selectTab(int position) {
        try {
            if (tabStrip != null) {
                tabStrip.selectTab(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateBadgeView() {
        int sum = 0;
        if (badgeCount != null) {
            sum = badgeCount.getTodoCount().intValue() + badgeCount.getNewsCount().intValue();
        }
        if (badgeCount != null && sum > 0) {
            notiCountView.setText(String.valueOf(sum));
            notiCountView.setVisibility(View.VISIBLE);
        } else {
            notiCountView.setText("0");
            notiCountView.setVisibility(View.GONE);
        }
    }

    /**
     * The two counts go to the notification fragment separately. When there is no data or the sum
     * is 0, both are passed as 0.
     */
    private void updateNotificationCounts() {
        int sum = 0;
        if (badgeCount != null) {
            sum = badgeCount.getTodoCount().intValue() + badgeCount.getNewsCount().intValue();
        }
        if (badgeCount != null && sum > 0) {
            ((NotificationFragment) pagerAdapter.getItem(1)).updateCounts(badgeCount.getTodoCount(), badgeCount.getNewsCount());
        } else {
            ((NotificationFragment) pagerAdapter.getItem(1)).updateCounts(Integer.valueOf(0), Integer.valueOf(0));

        }
    }

    /**
     * These three methods forward to the fragment at index 0, cast to FragmentPartnerHome.
     */
    public void showPartnerCourses(int sectionPos, List<SectionCourse> sectionCourses) {
        ((FragmentPartnerHome) pagerAdapter.getItem(0)).appendCoursesToSection(sectionPos, sectionCourses);
    }

    public void showPartnerList(List<PartnerHomeLinearRecyclerViewAdapter.Section2> categories) {
        ((FragmentPartnerHome) pagerAdapter.getItem(0)).showCategoryNav(categories);
    }

    public void updateHomeFragment(int eventNo) {
        ((FragmentPartnerHome) pagerAdapter.getItem(0)).scrollToSection(eventNo);
    }

    /**
     * Decodes the body with the platform default charset and parses it as ResponseData. BadgeCount
     * is read from the data only when the code is "success", ignoring case; otherwise the counts
     * are cleared. All three views are then refreshed. Any exception, such as bad JSON, is printed
     * and swallowed, leaving whatever updates had already happened.
     */
    public AsyncHttpResponseHandler badgeCountHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String badgeData = new String(responseBody);
                ResponseData resData = new Gson().fromJson(badgeData, ResponseData.class);
                if ("success".equalsIgnoreCase(resData.getCode())) {
                    badgeCount = new Gson().fromJson(resData.getData(), BadgeCount.class);
                } else {
                    badgeCount = null;
                }

                updateBadgeView();
                updateNotificationCounts();

                sendBadgeCountBroadcast();

                // Once the download notification has been handled, removing PLAY_SOURCE stops
                // later fetches from switching tabs again. The static flag keeps onResume
                // returning to tab 2.
                if (isDownloadNotification()) {
                    downloadNotiPending = true;
                    getIntent().removeExtra("PLAY_SOURCE");
                    tabStrip.selectTab(2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A failed request leaves the previous badgeCount and the views as they were.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };


    private void sendBadgeCountBroadcast() {
        Integer count = 0;

        if (badgeCount == null) {
            count = 0;
        } else {
            count = 0;

            if (badgeCount != null) {

                count = badgeCount.getTodoCount().intValue() + badgeCount.getNewsCount().intValue();

            }

        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", getApplicationContext().getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherActivityName());
        intent.putExtra("badge_count", count);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        sendBroadcast(intent);
    }

    /**
     * Returns the first activity in this package that resolves MAIN/LAUNCHER, or "" when none
     * does.
     */
    private String getLauncherActivityName() {
        Intent i = new Intent("android.intent.action.MAIN");
        i.addCategory("android.intent.category.LAUNCHER");
        i.setPackage(this.getPackageName());
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(i, 0);
        String className = resolveInfos != null && resolveInfos.size() > 0 ? resolveInfos.get(0).activityInfo.name : "";
        return className;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, whatever the request code, so a partner change made in any child
        // screen is picked up.
        checkPartnerChanged();
        if (data != null) {
            String status = data.getStringExtra("STATUS");
            if (status != null && status.length() > 0) {
                // tabStrip is null after onDestroy. Returning here also skips forwarding the
                // result to the fragments below.
                if (tabStrip == null) {
                    return;
                }

                // LOG_OUT and GO_HOME both move to tab 0 and reapply its layout. LOG_IN runs a
                // creator check without requesting the course fragment's default tab. Any other
                // status changes no tab.
                switch (status) {
                    case "LOG_OUT":
                        tabStrip.selectTab(0);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // When the strip already reports page 0, the layout for page 0 is
                            // reapplied directly after the pager has settled.
                            if(tabStrip.currentPage == 0) {
                                viewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageChangeListener.onPageSelected(0);
                                    }
                                });
                            }
                        }
                        break;
                    case "LOG_IN":
                        checkCreatorStatus(false);
                        break;

                    case "GO_HOME":
                        tabStrip.selectTab(0);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if(tabStrip.currentPage == 0) {
                                viewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageChangeListener.onPageSelected(0);
                                    }
                                });
                            }
                        }
                        break;
                }
            }
        }

        // Forwards the result to every fragment the support fragment manager holds, so fragments
        // also see results that reach this activity.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        boolean isPressed =false;

        // A press consumed by the handler is not counted toward the exit window.
        if ((backHandlerEnabled && backPressHandler != null)) {
            isPressed = backPressHandler.handleBackPress();
        }

        if(!isPressed) {
            long currentTime = System.currentTimeMillis();

            // Example: presses at t=10000 and t=11500 are 1500 ms apart, which is under 2000, so
            // the task moves to the back and the activity finishes. A press at 12500 after 10000
            // instead shows the toast and restarts the window.
            if ((currentTime - lastBackPressTime) < backPressInterval) {
                moveTaskToBack(true);
                finish();
            } else {
                Toast.makeText(this, getResources().getString(org.alvalix.mooc.mobile.R.string.main_back_key_msg), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            }
        }
    }

    @Override
    protected void showCourseDialog(String dialogMessage, String titleLabel, String contentLabel, String positionLabel, boolean isConfirmDialog, int dialogId, boolean placeViewData) {
        // Shows only dialogMessage with a single OK button that dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(getResources().getString(org.alvalix.mooc.mobile.R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        builder.setMessage(dialogMessage);
        builder.show();
    }

    /**
     * SharedPreference 에 저장된 사용자의 파트너 정보가 변경됐는지 체크 후 갱신한다
     */
    public void checkPartnerChanged() {
        // If the stored partner differs from the snapshot, page 0 is torn down. destroyPartnerHome
        // also runs unless the old or the new id equals the stored "next partner" id. For example,
        // snapshot 5, stored 7 and next 7 take the second branch. The snapshot is then updated, so
        // a repeat call does nothing.
        int nextPartnerId = SharedPreferenceManager.getMyPartnerId(MainActivity.this);
        if (partnerId != nextPartnerId) {
            if (partnerId == SharedPreferenceManager.getNextPartnerId(getApplicationContext())) {
                pagerAdapter.destroyItem(viewPager, 0, pagerAdapter.getItem(0));
                pagerAdapter.notifyDataSetChanged();
            } else if (nextPartnerId == SharedPreferenceManager.getNextPartnerId(getApplicationContext())) {
                pagerAdapter.destroyItem(viewPager, 0, pagerAdapter.getItem(0));
                pagerAdapter.notifyDataSetChanged();
            } else {
                pagerAdapter.destroyItem(viewPager, 0, pagerAdapter.getItem(0));
                pagerAdapter.destroyPartnerHome();
                pagerAdapter.notifyDataSetChanged();
            }
            partnerId = nextPartnerId;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // After the adapter change, the layout of the current page is reapplied once the
                // pager has processed it.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.log("run");
                        pageChangeListener.onPageSelected(tabStrip.currentPage);
                    }
                });
            }
        }
    }

    /**
     * Asks the server whether the user is a creator or a manager. With status 200 and code
     * "success", a creator or manager goes to tab 2; if goCreator is set, the course fragment is
     * first asked for its default tab. Anyone else goes to tab 0. Other responses change nothing.
     */
    private void checkCreatorStatus(final boolean goCreator) {
        ApiResponseHandler creatorHandler = new ApiResponseHandler(MainActivity.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResponseData resData = new Gson().fromJson(new String(responseBody), ResponseData.class);
                    if (resData.getStatus() == 200 && "success".equalsIgnoreCase(resData.getCode())) {
                        CreatorInfo creatorInfo = new Gson().fromJson(resData.getData(), CreatorInfo.class);

                        if (creatorInfo.getIsCreator() || creatorInfo.getIsManager()) {
                            if (goCreator) {
                                ((CourseFragment) pagerAdapter.getItem(2)).requestDefaultTab();
                            }
                            tabStrip.selectTab(2);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if(tabStrip.currentPage == 2) {
                                    viewPager.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageChangeListener.onPageSelected(2);
                                        }
                                    });
                                }
                            }
                        } else {
                            tabStrip.selectTab(0);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if(tabStrip.currentPage == 0) {
                                    viewPager.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageChangeListener.onPageSelected(0);
                                        }
                                    });
                                }
                            }
                        }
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
        // An exception thrown while issuing the request is printed, and no tab changes.
        try {
            EdonApi.isCreator(this, creatorHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
