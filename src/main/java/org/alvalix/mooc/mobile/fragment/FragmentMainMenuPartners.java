/*
 * Shows the partners in a two-column grid whose first item spans both columns. The request goes
 * out once the tab is visible and onAttach has built the handler. The handler parses the list,
 * drops the partner whose id matches the stored next partner id, and sets a new adapter. A result
 * with request code 1011 refreshes the grid; when its STATUS extra is GO_HOME, that status is
 * passed back to the host activity's caller and the activity finishes.
 */
package org.alvalix.mooc.mobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhncorp.nstatlog.ace.a_2;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.CategoryPartnerActivity;
import org.alvalix.mooc.mobile.adapter.EdMainMenuPartnersAdapter;
import org.alvalix.mooc.mobile.analytics.SpLogManager;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.main.Partner;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

public class FragmentMainMenuPartners extends BaseFragment {

    private Context context;
    private CategoryPartnerActivity activity;
    private EdMainMenuPartnersAdapter adapter;

    private CustomRecyclerView list;
    private GridLayoutManager layoutManager;

    private List<Partner> partners;
    /**
     * Built in onAttach; stays null if the host is not a CategoryPartnerActivity.
     */
    private ApiResponseHandler partnersRequest;

    /**
     * Lets onCreateView load when the visibility hint came before the view.
     */
    private boolean userVisible = false;

    public static FragmentMainMenuPartners newInstance() {
        FragmentMainMenuPartners f = new FragmentMainMenuPartners();
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Loads on becoming visible only if nothing has loaded and the handler exists.
        if (isVisibleToUser && this.partners == null && partnersRequest != null) {
            loadPartners();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (this.activity == null && activity instanceof CategoryPartnerActivity) {
            this.context = activity;
            this.activity = (CategoryPartnerActivity) activity;
            createRequest();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1011 is handled; the grid is refreshed whatever the result code.
        if (requestCode == 1011) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (data != null) {
                String status = data.getStringExtra("STATUS");
                if (status != null && status.length() > 0) {
                    // GO_HOME is the only status acted on; any other value is ignored.
                    switch (status) {
                        case "GO_HOME":
                            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("STATUS", "GO_HOME"));
                            activity.finish();
                            break;
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu_partners, container, false);

        SpLogManager.getInstance().resetHashes();

        layoutManager = new GridLayoutManager(activity, 2);
        // Example: position 0 takes both spans on its own row, positions 1 and 2 share the next
        // row, 3 and 4 the one after.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first item spans both columns
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        list = (CustomRecyclerView) view.findViewById(R.id.partners_list);
        list.setHasFixedSize(true);
        list.setLayoutManager(layoutManager);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Expands the app bar only when scrolling has stopped at the first item and the
                // content is taller than the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                        recyclerView.computeVerticalScrollRange() > recyclerView.getHeight()) {

                    activity.expandAppBar();

                }
            }
        });

        if(userVisible) {
            loadPartners();
        }

        return view;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            a_2.a().a("partner_link");
        }
    }

    public void loadPartners() {
        EdonApi.getPartners(activity, partnersRequest);
    }

    private void createRequest() {
        partnersRequest = new ApiResponseHandler(activity) {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    partners = new Gson().fromJson(new Gson().fromJson(new String(responseBody), ResponseData.class).getData(), new TypeToken<List<Partner>>() {
                    }.getType());
                    // A null or empty list leaves the grid without an adapter.
                    if (partners != null && partners.size() > 0) {

                        // Leave out the partner stored as the next partner
                        for (Partner p : partners) {
                            // The stored next partner id is read again for each partner compared.
                            if (p.getId() == SharedPreferenceManager.getNextPartnerId(context)) {
                                partners.remove(p);
                                // Breaking right after the removal ends the for-each before it can
                                // continue over the changed list, which would throw
                                // ConcurrentModificationException; only the first match is
                                // removed.
                                break;
                            }
                        }

                        // A new adapter is set on each successful load, replacing the previous
                        // one.
                        adapter = new EdMainMenuPartnersAdapter(activity, partners);
                        list.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
            }
        };
    }
}
