/*
 * Shows the downloaded items as one page of the parent CourseFragment, or a login prompt when no
 * account is logged in. The list is rebuilt by refreshContent. That runs when the parent reports
 * this page as current (refreshTabState, called from onCreate, onCreateView and
 * setMenuVisibility), on a pull at the top of the scroll view, after a successful login result and
 * after a delete; a callback registered on the CourseDownloader singleton also rebuilds it. The
 * loading flag, shared by onTopReached, refreshContent and setLoadingState, decides whether the
 * pull indicator or the main activity header shows progress. View fields are nulled in
 * onDestroyView, and several paths check them before use.
 */
package org.alvalix.mooc.mobile.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.downloader.c.a_2;
import com.downloader.database.c;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.activity.player.PlayerActivity;
import org.alvalix.mooc.mobile.adapter.DownloadListAdapter;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.dialog.EdDialog;
import org.alvalix.mooc.mobile.fragment.BaseFragment;
import org.alvalix.mooc.mobile.network.CourseDownloader;
import org.alvalix.mooc.mobile.util.ViewUtils;

public class CourseDownloadFragment extends BaseFragment implements View.OnClickListener, ObservableScrollview.OnTopReachedListener {

    private final String TAG = "CourseDownloadFragment";

    private View rootView;
    private MainActivity mainActivity;
    private View noInfoLayout;
    private SimpleListView downloadListView;
    private LinearLayout needLoginLayout;
    private TextView goLoginButton;
    private ObservableScrollview scrollView;
    private PullToLoadingView pullLoadingView;
    private View separationLineView;
    private List<c> downloadItems;
    /**
     * True only during a refresh started by onTopReached; setLoadingState(false) clears it.
     */
    private boolean loading = false;
    private final Object lock = new Object();

    /**
     * Implemented in fetchData and handed to CourseDownloader; onDataReady rebuilds the list.
     */
    public interface DataCallback {
        void onDataReady();
    }

    public static CourseDownloadFragment newInstance() {
        return new CourseDownloadFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host is not a MainActivity, mainActivity stays null, and playDownload, the
        // login button and the header branch of setLoadingState then do nothing.
        if (mainActivity == null && context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before onCreateView every view field is null, so a refresh here only reaches
        // setLoadingState. With loading false that shows and then hides the main activity header,
        // because downloadListView is null.
        refreshTabState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_download, container, false);

        noInfoLayout = rootView.findViewById(R.id.my_download_no_info);
        downloadListView = rootView.findViewById(R.id.download_list);
        needLoginLayout = rootView.findViewById(R.id.my_course_need_login);
        goLoginButton = rootView.findViewById(R.id.go_login_btn);
        scrollView = rootView.findViewById(R.id.observable_scrollview);
        pullLoadingView = rootView.findViewById(R.id.pull_loading);
        scrollView.setOnTopReachedListener(this);
        goLoginButton.setOnClickListener(this);
        separationLineView = rootView.findViewById(R.id.seperation_line_view);

        // Sets the logged-out layout first; refreshTabState below may set it again if this page is
        // current.
        if (!AccountManager2.isLoggedIn()) {
            downloadListView.setVisibility(View.GONE);
            needLoginLayout.setVisibility(View.VISIBLE);
        }

        // Registers the callback, then fills the list now that the view exists when this page is
        // the current one.
        fetchData();
        refreshTabState();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the callback set in fetchData, whose onDataReady reads the view fields nulled
        // below.
        CourseDownloader.getInstance().setCallback(null);

        // Memory released for rootView
        noInfoLayout = null;
        downloadListView = null;
        needLoginLayout = null;
        goLoginButton = null;
        scrollView = null;
        pullLoadingView = null;
        scrollView = null;
        goLoginButton = null;
        rootView = null;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        refreshTabState();
    }

    /**
     * Refreshes only when this is the parent's last page: page 1 of 2, or page 2 of 3. No parent,
     * any other page count, or a current page of -1 (the parent has no view yet) does nothing.
     */
    private void refreshTabState() {
        if (getParentFragment() != null) {
            // Assumes the parent is a CourseFragment; any other parent type throws
            // ClassCastException.
            int tabCount = ((CourseFragment) getParentFragment()).getPageCount();
            if (tabCount == 2) {
                if (((CourseFragment) getParentFragment()).getCurrentPage() == 1) {
                    refreshContent();
                }
            } else if (tabCount == 3) {
                if (((CourseFragment) getParentFragment()).getCurrentPage() == 2) {
                    refreshContent();
                }
            }
        }
    }

    private void fetchData() {
        DataCallback o = new DataCallback() {
            @Override
            public void onDataReady() {
                // Hides the empty state first; populateList shows it again if the new list is
                // empty.
                if (ViewUtils.isVisible(noInfoLayout))
                    noInfoLayout.setVisibility(View.GONE);
                setLoadingState(true);
                populateList();
            }
        };
        CourseDownloader.getInstance().setCallback(o);
    }

    /**
     * Logged in: shows the list and rebuilds it between setLoadingState(true) and
     * setLoadingState(false). The closing call is in populateList, or in the else branch here when
     * the view is gone. Logged out: shows the login prompt and ends a pending pull refresh.
     * Exceptions are printed and swallowed, so the state reached so far remains.
     */
    private void refreshContent() {
        try {
            if (AccountManager2.isLoggedIn()) {
                // needLoginLayout and downloadListView are set and cleared together, so one null
                // check covers both.
                if (needLoginLayout != null) {
                    needLoginLayout.setVisibility(View.GONE);
                    downloadListView.setVisibility(View.VISIBLE);
                }
                setLoadingState(true);
                if (downloadListView != null) {
                    populateList();
                } else {
                    setLoadingState(false);
                }
            } else {
                if (needLoginLayout != null) {
                    needLoginLayout.setVisibility(View.VISIBLE);
                    downloadListView.setVisibility(View.GONE);
                }
                // Only a pull refresh needs closing here; with loading false,
                // setLoadingState(false) would hide the main activity header instead.
                if (loading) {
                    setLoadingState(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires downloadListView and noInfoLayout to be non-null. Removes old rows, then takes the
     * list from a_2.a().e().a(). A non-empty list gets a fresh adapter with delete and click
     * listeners; a null or empty list shows noInfoLayout. Either way it ends with
     * setLoadingState(false).
     */
    private void populateList() {
        downloadListView.removeAllViews();
        downloadItems = new ArrayList<>();
        downloadItems = a_2.a().e().a();

        if (downloadItems != null && downloadItems.size() != 0) {
            DownloadListAdapter adapter = new DownloadListAdapter(mainActivity, R.layout.download_list_item, downloadItems);
            adapter.setDeleteListener(new DownloadListAdapter.DeleteListener() {
                @Override
                public void onDelete(int position) {
                    // Reads the field at click time. It matches the adapter's list because each
                    // populateList replaces both together.
                    c model = downloadItems.get(position);
                    showDeleteConfirm(model, position);
                }
            });
            downloadListView.setAdapter(adapter);
            downloadListView.setVisibility(View.VISIBLE);
            downloadListView.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
                @Override
                public void onItemClick(Object item, View view, int position) {
                    if (downloadItems != null) {
                        // The player receives the item's a() value as a string, e.g. 42 becomes
                        // "42".
                        String id = String.valueOf(downloadItems.get(position).a());
                        playDownload(id);
                        Log.i(TAG, "getDownloadListModel");
                    }
                }
            });
        } else {
            noInfoLayout.setVisibility(View.VISIBLE);
        }
        setLoadingState(false);
    }

    /**
     * OK initialises the downloader with the current context, deletes by model.a() and model.e(),
     * then refreshContent rebuilds the list from the source. Cancel's handler is empty.
     */
    private void showDeleteConfirm(final c model, final int position) {
        new EdDialog.Builder(getActivity())
                .setMessage(R.string.download_delete)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CourseDownloader.getInstance().init(getContext());
                        CourseDownloader.getInstance().deleteDownload(getContext(), model.a(), model.e());
                        refreshContent();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Launches through mainActivity; nothing happens when the host is not a MainActivity.
     */
    private void playDownload(String activityId) {
        if (mainActivity != null) {
            mainActivity.startActivity(PlayerActivity.buildDownloadIntent(getContext(), activityId, false));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_login_btn:
                if (mainActivity != null) {
                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                    // Request code 1000 is the value that onActivityResult here and in
                    // CourseFragment compare against. The result goes to the activity, and
                    // CourseFragment forwards results to its child fragments.
                    mainActivity.startActivityForResult(intent, 1000);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            refreshContent();
        }

        // A LOG_OUT or LOG_IN status with no logged-in account shows the login prompt. With an
        // account logged in, the views are left as they are.
        if (data != null) {
            String status = data.getStringExtra("STATUS");

            if (status != null && status.length() > 0) {
                switch (status) {
                    case "LOG_OUT":
                    case "LOG_IN":
                        if (!AccountManager2.isLoggedIn()) {
                            needLoginLayout.setVisibility(View.VISIBLE);
                            downloadListView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * With loading true, the pull indicator is used: it is shown on start, and on finish it is
     * hidden and the separator restored. With loading false, the main activity header is shown or
     * hidden instead. Finishing always clears loading. Trace: onTopReached sets loading,
     * refreshContent shows the indicator, and populateList hides it and resets the flag.
     */
    private void setLoadingState(boolean start) {
        if (start) {
            if (pullLoadingView != null && loading) {
                pullLoadingView.showLoading();
            } else if (mainActivity != null & !loading) {
                mainActivity.setHeaderVisible(true);
            }
        } else {
            if (pullLoadingView != null && loading) {
                pullLoadingView.hideLoading();
                separationLineView.setVisibility(View.VISIBLE);
            } else if (mainActivity != null & !loading) {
                mainActivity.setHeaderVisible(false);
            }
            loading = false;
        }
    }

    @Override
    public void onTopReached() {
        // Ignored while the pull indicator is visible, so repeated top-reached events do not start
        // overlapping refreshes. The separator stays hidden until setLoadingState(false) restores
        // it.
        if (!ViewUtils.isVisible(pullLoadingView)) {
            separationLineView.setVisibility(View.GONE);
            loading = true;
            refreshContent();
        }
    }
}
