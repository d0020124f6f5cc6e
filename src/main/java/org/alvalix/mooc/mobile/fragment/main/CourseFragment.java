/*
 * Hosts the learn, manage and download pages in a ViewPager under a custom tab bar. Each time this
 * page becomes visible, the pager adapter is rebuilt. For a logged-in user, an isCreator request
 * then decides in its callback whether the manage tab is shown (showManagerTabs) or hidden
 * (showLearnerTabs); logged-out users get learner tabs at once. Tab clicks, pager swipes and the
 * tab set-up all go through the three select methods, which keep the bar style, pager item and
 * selectedTab in step. Login and logout results reset the adapter, and every result is forwarded
 * to the child fragments; CourseDownloadFragment reads getPageCount and getCurrentPage to decide
 * when to refresh.
 */
package org.alvalix.mooc.mobile.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.activity.setting.SettingActivity;
import org.alvalix.mooc.mobile.adapter.MainMyCoursesViewPagerAdapter;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.creator.CreatorInfo;
import org.alvalix.mooc.mobile.databinding.FragmentCourseBinding;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.fragment.BaseFragment;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

public class CourseFragment extends BaseFragment {

    private FragmentCourseBinding binding;
    private MainActivity mainActivity;
    private MainMyCoursesViewPagerAdapter pagerAdapter;
    private ApiResponseHandler creatorCallback;
    /**
     * Written only in onPageSelected, where it decides what position 1 means when the manage tab
     * is hidden.
     */
    private int currentPage = 0; // 0 - learning, 1 - manage, 2 - download
    /**
     * The last tab chosen through a select method (0 learn, 1 manage, 2 download); the tab set-up
     * methods restore it when dismissNetworkDialog() returns true.
     */
    private int selectedTab = 0;

    public int getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * One-shot flag: the next showLearnerTabs or showManagerTabs clears it and picks its default
     * tab instead of restoring the earlier choice.
     */
    private boolean resetToDefaultTab = false;
    /**
     * True only for the duration of setAdapter in resetAdapter, so isAdapterUpdating returns true
     * only to code running inside that call.
     */
    private boolean adapterUpdating = false;

    public boolean isAdapterUpdating() {
        return adapterUpdating;
    }

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The creator callback takes mainActivity as its context, so it is built once the host is
        // known. With any other host, both stay null.
        if (mainActivity == null && context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
            initCreatorCallback();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course, container, false);

        // Each tab button calls its select method; the more button opens settings.
        ViewExtensions.clicks(binding.learnTabButton, bindToLifecycle(), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                selectLearnTab();

                return Unit.INSTANCE;
            }
        });

        ViewExtensions.clicks(binding.manageTabButton, bindToLifecycle(), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                selectManageTab();

                return Unit.INSTANCE;
            }
        });

        ViewExtensions.clicks(binding.downloadTabButton, bindToLifecycle(), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View v) {
                selectDownloadTab();

                return Unit.INSTANCE;
            }
        });

        ViewExtensions.clicks(binding.moreButton, bindToLifecycle(), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View v) {
                openSettings();

                return Unit.INSTANCE;
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    currentPage = 0;
                    selectLearnTab();
                    sendTabStat(0);
                } else if (position == 1) {
                    // swipeEnabled is true only after showManagerTabs, i.e. while the manage tab
                    // is shown.
                    if (pagerAdapter.swipeEnabled) {
                        currentPage = 1;
                        selectManageTab();
                        sendTabStat(1);
                    } else {
                        // without the manage tab, position 1 is the download page
                        if (currentPage == 2) {
                            // Example: from learn (currentPage 0), selecting position 1 sets
                            // currentPage 2 and shows download; selecting position 1 again while
                            // currentPage is 2 switches back to learn.
                            currentPage = 0;
                            selectLearnTab();
                        } else {
                            currentPage = 2;
                            selectDownloadTab();
                        }
                    }
                } else if (position == 2) {
                    currentPage = 2;
                    selectDownloadTab();
                    sendTabStat(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Shown before its view existed (the main screen opened on this tab): the adapter now.
        if (isMenuVisible()) {
            resetAdapter();
        }
        return binding.getRoot();
    }

    public void requestDefaultTab() {
        this.resetToDefaultTab = true;
    }

    /**
     * Returns -1 while no view exists; CourseDownloadFragment then skips its refresh.
     */
    public int getCurrentPage() {
        if (binding != null && binding.viewPager != null) {
            return binding.viewPager.getCurrentItem();
        } else {
            return -1;
        }
    }

    /**
     * Falls back to 3 before any adapter is built, so CourseDownloadFragment then treats page 2 as
     * its own.
     */
    public int getPageCount() {
        if (pagerAdapter != null) {
            return pagerAdapter.getCount();
        } else {
            return 3;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The static flag is consumed either here or in the creator callback, whichever runs
        // first, so the download tab is forced only once.
        if (MainActivity.downloadNotiPending) {
            selectDownloadTab();
            MainActivity.downloadNotiPending = false;
        }
    }

    /**
     * The response goes to creatorCallback; an exception while starting the request is printed and
     * dropped, leaving the tabs unchanged.
     */
    private void requestCreatorInfo() {
        try {
            EdonApi.isCreator(this.getContext(), creatorCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires binding. A fresh adapter on the child fragment manager replaces the old one. For
     * logged-in users, the manage tab's visibility and the tab choice are settled only when the
     * creator response arrives.
     */
    private void resetAdapter() {
        pagerAdapter = null;
        pagerAdapter = new MainMyCoursesViewPagerAdapter(this.getChildFragmentManager());

        adapterUpdating = true;

        binding.viewPager.setAdapter(pagerAdapter);

        adapterUpdating = false;

        if (AccountManager2.isLoggedIn()) {
            requestCreatorInfo();
        } else {
            showLearnerTabs();
        }
    }

    private void initCreatorCallback() {
        creatorCallback = new ApiResponseHandler(mainActivity, true, false, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseByte) {
                try {
                    ResponseData data = new Gson().fromJson(new String(responseByte), ResponseData.class);

                    // Only status 200 with code "success" (in any case) changes the tabs. Any
                    // other response leaves the tab bar as the fresh adapter left it, but still
                    // consumes a pending download request below.
                    if (data.getStatus() == 200 && "success".equalsIgnoreCase(data.getCode())) {
                        CreatorInfo cinfo = new Gson().fromJson(data.getData(), CreatorInfo.class);

                        // Either role is enough to show the manage tab.
                        if (cinfo.getIsCreator() || cinfo.getIsManager()) {
                            showManagerTabs();
                        } else {
                            showLearnerTabs();
                        }
                    }

                    if (MainActivity.downloadNotiPending) {
                        selectDownloadTab();
                        MainActivity.downloadNotiPending = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseByte, Throwable error) {
                // On failure, only the stack trace is printed; the tabs stay as they were.
                error.printStackTrace();
            }
        };
    }

    /**
     * Hides the manage button and clears swipeEnabled, which onPageSelected reads to remap
     * position 1, then notifies the adapter. The bar is reset to learn before a tab is chosen. The
     * choice goes in this order: the default-tab flag gives learn; otherwise, if
     * dismissNetworkDialog() returns true, selectedTab is restored; otherwise a main activity tab
     * above 1 gives learn; anything else gives download.
     */
    private void showLearnerTabs() {
        if (binding.viewPager == null || pagerAdapter == null) {
            return;
        }

        // Hide manager tab button
        binding.manageTabButton.setVisibility(View.GONE);
        pagerAdapter.swipeEnabled = false;
        binding.viewPager.setOffscreenPageLimit(2);
        pagerAdapter.notifyDataSetChanged();

        updateTabStyle(0);

        // mainActivity must be set here, since it is read without a null check.
        int currentTab = mainActivity.getCurrentTab();

        if (resetToDefaultTab) {
            resetToDefaultTab = false;

            selectLearnTab();
        } else if (mainActivity.dismissNetworkDialog()) {
            if (selectedTab == 0) {
                selectLearnTab();
                sendTabStat(0);
            } else if (selectedTab == 1) {
                selectManageTab();
            } else {
                selectDownloadTab();
            }
        } else if (currentTab > 1) {
            selectLearnTab();
            sendTabStat(0);
        } else {
            selectDownloadTab();
        }
    }

    /**
     * For index 0, 1 or 2, makes that tab's text bold and selected and shows its divider, then
     * clears the other two tabs and hides their dividers. Any other index changes nothing.
     */
    private void updateTabStyle(int tabIndex) {
        switch (tabIndex) {
            case 0:
                // change state of learn tab
                binding.learnTabText.setTypeface(Typeface.DEFAULT_BOLD);
                binding.learnTabText.setSelected(true);
                binding.learnTabUnderline.setSelected(true);
                ViewExtensions.show(binding.learnTabDivider);

                // change state of manage tab
                binding.manageTabText.setTypeface(Typeface.DEFAULT);
                binding.manageTabText.setSelected(false);
                binding.manageTabUnderline.setSelected(false);

                // change state of download tab
                binding.downloadTabText.setTypeface(Typeface.DEFAULT);
                binding.downloadTabText.setSelected(false);
                binding.downloadTabUnderline.setSelected(false);

                // change state of divider
                ViewExtensions.hide(binding.getRoot(), binding.manageTabDivider, binding.downloadTabDivider);

                break;
            case 1:
                // change state of manage tab
                binding.manageTabText.setTypeface(Typeface.DEFAULT_BOLD);
                binding.manageTabText.setSelected(true);
                binding.manageTabUnderline.setSelected(true);
                ViewExtensions.show(binding.manageTabDivider);

                // change state of learn tab
                binding.learnTabText.setTypeface(Typeface.DEFAULT);
                binding.learnTabText.setSelected(false);
                binding.learnTabUnderline.setSelected(false);

                // change state of download tab
                binding.downloadTabText.setTypeface(Typeface.DEFAULT);
                binding.downloadTabText.setSelected(false);
                binding.downloadTabUnderline.setSelected(false);

                // change state of divider
                ViewExtensions.hide(binding.getRoot(), binding.learnTabDivider, binding.downloadTabDivider);

                break;
            case 2:
                // change state of download tab
                binding.downloadTabText.setTypeface(Typeface.DEFAULT_BOLD);
                binding.downloadTabText.setSelected(true);
                binding.downloadTabUnderline.setSelected(true);
                ViewExtensions.show(binding.downloadTabDivider);

                // change state of learn tab
                binding.learnTabText.setTypeface(Typeface.DEFAULT);
                binding.learnTabText.setSelected(false);
                binding.learnTabUnderline.setSelected(false);

                // change state of manage tab
                binding.manageTabText.setTypeface(Typeface.DEFAULT);
                binding.manageTabText.setSelected(false);
                binding.manageTabUnderline.setSelected(false);

                // change state of divider
                ViewExtensions.hide(binding.getRoot(), binding.learnTabDivider, binding.manageTabDivider);
                break;
        }
    }

    /**
     * Mirrors showLearnerTabs with the manage button shown and swipeEnabled set; here the default
     * tab after login is manage.
     */
    private void showManagerTabs() {
        if (binding.viewPager == null || pagerAdapter == null) {
            return;
        }

        // Show manager tab button
        binding.manageTabButton.setVisibility(View.VISIBLE);
        binding.viewPager.setOffscreenPageLimit(2);
        pagerAdapter.swipeEnabled = true;
        pagerAdapter.notifyDataSetChanged();

        updateTabStyle(0);


        int currentTab = mainActivity.getCurrentTab();

        if (resetToDefaultTab) {
            resetToDefaultTab = false;

            selectManageTab();
        } else if (mainActivity.dismissNetworkDialog()) {
            if (selectedTab == 0) {
                selectLearnTab();
                sendTabStat(0);
            } else if (selectedTab == 1) {
                selectManageTab();
            } else {
                selectDownloadTab();
            }

        } else if (currentTab > 1) {
            selectLearnTab();
            sendTabStat(0);
        } else {
            selectDownloadTab();
        }
    }

    public void selectLearnTab() {
        updateTabStyle(0);
        // Changing the item fires onPageSelected, which calls a select method again. That repeat
        // targets the page already current, so ViewPager fires no further event.
        binding.viewPager.setCurrentItem(0);

        selectedTab = 0;

        com.nhncorp.nstatlog.ace.a_2.a().a("mycourse", "top_navi", "learn");
    }

    /**
     * Needs binding; called from clicks, onPageSelected and the tab set-up, never before the view
     * exists.
     */
    public void selectManageTab() {
        updateTabStyle(1);
        binding.viewPager.setCurrentItem(1);

        selectedTab = 1;

        com.nhncorp.nstatlog.ace.a_2.a().a("mycourse", "top_navi", "manage");
    }

    public void openSettings() {
        com.nhncorp.nstatlog.ace.a_2.a().a("mycourse", "top_navi", "more");

        // Started from the activity, so its result arrives at the activity's onActivityResult
        // rather than directly here.
        if (this.getActivity() != null) {
            Intent intent = new Intent(mainActivity, SettingActivity.class);
            this.getActivity().startActivityForResult(intent, 9000);
        }
    }

    public void selectDownloadTab() {
        updateTabStyle(2);
        binding.viewPager.setCurrentItem(2);

        selectedTab = 2;

        com.nhncorp.nstatlog.ace.a_2.a().a("mycourse", "top_navi", "download");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String status = data.getStringExtra("STATUS");

            if (status != null && status.length() > 0) {
                switch (status) {
                    // After logout, resetAdapter takes the logged-out path and shows learner tabs
                    // at once.
                    case "LOG_OUT":
                        resetAdapter();
                        break;
                    case "LOG_IN":
                        // After login, the next tab set-up selects the default tab (manage for
                        // creators or managers, learn otherwise) instead of restoring the previous one.
                        resetToDefaultTab = true;
                        resetAdapter();
                        break;
                }
            }
        }

        // Code 1000 comes from CourseDownloadFragment's login button. A successful result re-runs
        // the creator check on the current adapter without rebuilding it.
        if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            requestCreatorInfo();
        }

        List<Fragment> fragments = null;

        if (this.getChildFragmentManager().getFragments() != null)
            fragments = this.getChildFragmentManager().getFragments();

        if (fragments != null) {
            // Forwards every result so that children such as CourseDownloadFragment can react to
            // login and logout.
            for (Fragment f : fragments) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Each time the page becomes visible, the adapter is rebuilt and the creator check runs
        // again (once its view exists).
        if (menuVisible && binding != null) {
            resetAdapter();
        }
    }

    /**
     * Maps tab 0, 1 or 2 to its name; any other index passes an empty string.
     */
    private void sendTabStat(int tabIndex) {
        String tabName = "";
        switch (tabIndex) {
            case 0:
                tabName = "course_tab_my";
                break;
            case 1:
                tabName = "course_tab_manage";
                break;
            case 2:
                tabName = "course_tab_down";
                break;
        }

        com.nhncorp.nstatlog.ace.a_2.a().a(tabName);
    }
}
