package org.alvalix.mooc.mobile.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.activity.setting.SettingActivity;
import org.alvalix.mooc.mobile.adapter.MainMyNotificationViewPagerAdapter;
import org.alvalix.mooc.mobile.customview.MainNotificationTabLayout;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.fragment.BaseFragment;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

/**
 * 내 알림 탭(할 일 / 소식)을 담는 컨테이너 프래그먼트
 */

public class NotificationFragment extends BaseFragment implements MainNotificationTabLayout.OnTabClickListener {

    private int currentTab = 0;
    /**
     * True only while viewPager.setAdapter runs inside refreshPages, so child fragments made
     * visible during that call can skip their own load.
     */
    private boolean adapterUpdating = false;

    /**
     * Bundle from setPendingArguments that carries a "type" string. Whichever of onResume or
     * refreshPages applies it first also clears it.
     */
    private Bundle pendingArguments;

    /**
     * Set once in onAttach, and only when the host is MainActivity; while it is null, refreshPages
     * does nothing.
     */
    private MainActivity activity;

    private MainNotificationTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Set when the pager showed this tab before its view existed.
     */
    private boolean refreshWhenViewCreated = false;

    /**
     * refreshPages replaces this with a new instance on each call; selectNewsTab notifies it so
     * the pages rebind.
     */
    private MainMyNotificationViewPagerAdapter pagerAdapter;

    public int getCurrentTab() {
        return currentTab;
    }

    public boolean isAdapterUpdating() {
        return adapterUpdating;
    }

    /**
     * 인스턴스 생성
     */
    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null && context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_notification, container, false);

        // 탭
        tabLayout = (MainNotificationTabLayout) convertView.findViewById(R.id.my_notification_tab);
        // This fragment is the tab strip's listener; onDestroyView clears the registration again
        // so the strip keeps no reference.
        tabLayout.setOnMyNotificationTabClickListener(this);

        // 컨텐츠
        viewPager = (ViewPager) convertView.findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NotificationFragment.this.sendTabLog(position);

                if (position == 0) {
                    selectTodoTab();
                } else {
                    selectNewsTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs the refresh that setMenuVisibility could not do while viewPager was null. The flag
        // is cleared first so the refresh runs once.
        if (refreshWhenViewCreated) {
            refreshWhenViewCreated = false;
            refreshPages();
            sendTabLog(viewPager.getCurrentItem());
        }
        return convertView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After these are cleared, selectTodoTab and selectNewsTab find tabLayout null and do
        // nothing until the view is created again.
        tabLayout.setOnMyNotificationTabClickListener(null);
        tabLayout = null;
        viewPager = null;
    }

    /**
     * 페이지를 다시 생성하고 탭을 선택
     */
    private void refreshPages() {
        if(activity != null) {
            int currentTab = activity.getCurrentTab();

            pagerAdapter = null;
            pagerAdapter = new MainMyNotificationViewPagerAdapter(getChildFragmentManager());

            // 어댑터 교체 중임을 자식 프래그먼트가 알 수 있도록 표시
            adapterUpdating = true;
            viewPager.setAdapter(pagerAdapter);
            adapterUpdating = false;

            // With a pending "type" (a push), or if dismissNetworkDialog() returns true, the pending
            // type or else the last tab chosen here wins. Otherwise the activity's requested tab.
            if (activity.dismissNetworkDialog() || pendingArguments != null) {
                // 전달받은 type 에 따라 탭 이동
                if (pendingArguments != null) {
                    String type = pendingArguments.getString("type");
                    if (type.equalsIgnoreCase("TODO")) {
                        selectTodoTab();
                    } else {
                        selectNewsTab();
                    }
                    pendingArguments = null;
                } else {
                    // 기존 선택된 탭 선택 처리
                    if (this.currentTab == 0) {
                        selectTodoTab();
                    } else {
                        selectNewsTab();
                    }
                }
            } else {
                if (currentTab > 1) {
                    selectNewsTab();
                } else {
                    selectTodoTab();
                }
            }

            activity.setCurrentTab(-1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies arguments that arrived through setPendingArguments() while this fragment was not
        // resumed, if its tab shows; a hidden tab keeps them for refreshPages() when it shows.
        if (pendingArguments != null && isMenuVisible()) {
            String type = pendingArguments.getString("type");
            if (type.equalsIgnoreCase("TODO")) {
                selectTodoTab();
            } else {
                selectNewsTab();
            }
            // Cleared after use so a later refresh does not apply the same type again.
            pendingArguments = null;
        }
    }

    /**
     * Only stores the bundle; it takes effect at the next onResume while this tab shows, or at the
     * next refreshPages.
     */
    public void setPendingArguments(Bundle pendingArguments) {
        this.pendingArguments = pendingArguments;
    }

    /**
     * While the view is gone the counts are dropped, not queued.
     */
    public void updateCounts(Integer toDoCount, Integer newsCount) {
        if (tabLayout != null) {
            tabLayout.setToDoCount(toDoCount);
            tabLayout.setNewsCount(newsCount);
        }
    }

    public void fetchNotificationCount() {
        try {
            // confirmAllNews is sent with an empty body string. notificationHandler then calls
            // activity.requestMyInfo on a "success" code, and an exception from the call is
            // printed and swallowed.
            EdonApi.confirmAllNews(activity, "", notificationHandler);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public ApiResponseHandler notificationHandler = new ApiResponseHandler(activity, false, false, false) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {
            try {
                Gson gson = new Gson();
                String result = new String(responseString);
                ResponseData responseData = gson.fromJson(result, ResponseData.class);
                if ("success".equalsIgnoreCase(responseData.getCode())) {
                    NotificationFragment.this.activity.requestMyInfo();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        }
    };

    /**
     * Returns -1 while the view is gone; NotificationListFragment compares the result with 1 to
     * tell whether the news page is showing.
     */
    public int getCurrentPage() {
        return viewPager != null ? viewPager.getCurrentItem() : (-1);
    }

    @Override
    public void selectTodoTab() {
        if (tabLayout != null) {
            this.currentTab = 0;
            tabLayout.selectTab(0);
            // If this changes the page, the pager's onPageSelected calls this method again; that
            // second call sets the same item, so no further callback follows.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void selectNewsTab() {
        if (tabLayout != null) {
            this.currentTab = 1;
            tabLayout.selectTab(1);
            viewPager.setCurrentItem(1);
            // Only the news selection rebinds the adapter's pages.
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("isFromNotification", true);

        // onActivityResult reacts to the STATUS extra without checking this request code.
        startActivityForResult(intent, 9000);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Every time this tab becomes visible, both pages are rebuilt and the current page is
        // logged. Before the view exists, that waits for onCreateView.
        refreshWhenViewCreated = menuVisible && viewPager == null;
        if (menuVisible && viewPager != null) {
            this.refreshPages();
            sendTabLog(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both LOG_IN and LOG_OUT rebuild the pages so the children reflect the new login state;
        // other statuses and an empty value change nothing.
        if (data != null) {
            String status = data.getStringExtra("STATUS");
            if(status != null && status.length() > 0) {
                switch (status) {
                    case "LOG_OUT":
                        refreshPages();
                        break;

                    case "LOG_IN":
                        refreshPages();
                        break;
                }
            }
        }

        // Every result goes on to each child fragment in the child manager, and each child checks
        // the request code itself.
        if(getChildFragmentManager().getFragments() != null) {
            for(Fragment fragment: getChildFragmentManager().getFragments() ) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void sendTabLog(int position) {
        String labelRemark =  position == 0 ? "noti_tab_todo" : "noti_tab_news";
        com.nhncorp.nstatlog.ace.a_2.a().a(labelRemark);
    }
}
