/*
 * Hosts the category screen and switches between the main section list and one detail fragment per
 * section inside R.id.fragment_layout. Sections are requested once the tab is visible and the
 * handler from onAttach exists. The handler stores the sections, removes any children from an
 * earlier load, starts an empty detail map and shows the main list. Children call hideCurrent and
 * then showPosition or showMain, and currentPosition records which child is on screen. getFragment
 * creates detail fragments on demand and keeps them in the map, so a revisited section shows the
 * existing fragment scrolled to the top.
 */
package org.alvalix.mooc.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhncorp.nstatlog.ace.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.CategoryPartnerActivity;
import org.alvalix.mooc.mobile.analytics.SpLogManager;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.main.Section;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

public class FragmentMainMenuCategoryFrame extends BaseFragment {

    /**
     * Marks the main list in currentPosition and getFragment; section indices start at 0.
     */
    public static int MAIN_POSITION = -1;

    private View view;
    private CategoryPartnerActivity activity;
    private FragmentMainMenuCategory mainFragment;
    /**
     * Keyed by section index; null until the sections handler first runs.
     */
    private Map<Integer, FragmentMainMenuCategoryDetail> detailFragments;

    private List<Section> sections;
    private ApiResponseHandler sectionsRequest;
    private int currentPosition;
    /**
     * App bar scrolled state saved by hideCurrent when the main list is hidden and restored by
     * showMain.
     */
    private boolean pendingFlag;
    /**
     * Remembers the visibility hint so onCreateView can load when the hint arrived before the view
     * existed.
     */
    private boolean userVisible = false;

    public static FragmentMainMenuCategoryFrame newInstance() {
        FragmentMainMenuCategoryFrame f = new FragmentMainMenuCategoryFrame();
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Loads only when the tab becomes visible, nothing has loaded yet, and onAttach has built
        // the handler.
        if (isVisibleToUser && this.sections == null && sectionsRequest != null) {
            loadSections();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (this.activity == null && activity instanceof CategoryPartnerActivity) {
            this.activity = (CategoryPartnerActivity) activity;
            createSectionsRequest();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = (CategoryPartnerActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_menu_category_frame, container, false);

        SpLogManager.getInstance().resetHashes();
        if(userVisible) {
            loadSections();
        }

        return view;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            a_2.a().a("category");
        }
    }

    public void loadSections() {
        EdonApi.getHomeCategories(activity, sectionsRequest);
    }

    public void showPosition(int position) {

        // Before the view exists there is no container to add to, so the call is ignored.
        if(view == null) return;

        currentPosition = position;

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        boolean needAdd = true;
        // detailFragments is created by the sections handler, so this needs the sections to have
        // loaded; a known position is shown again, and a new one is created by getFragment and
        // added.
        if (detailFragments.containsKey(position)) {
            needAdd = false;
            transaction.show(getFragment(position));
        } else {
            transaction.add(R.id.fragment_layout, getFragment(position));
        }
        transaction.commit();

        // An existing detail fragment is scrolled back to its first course; a newly added one
        // starts there anyway.
        if (!needAdd) {
            detailFragments.get(position).scrollToTop();
        }
    }

    public void showMain() {
        if(view == null || sections == null) return;

        currentPosition = MAIN_POSITION;

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        boolean needAdd = true;
        // mainFragment is null on the first show and again after a reload clears it.
        if (mainFragment == null) {
            transaction.add(R.id.fragment_layout, getFragment(MAIN_POSITION));
        } else {
            needAdd = false;
            transaction.show(getFragment(MAIN_POSITION));
        }
        transaction.commit();

        if (!needAdd) {
            // reset returns the rows that slideTo moved.
            mainFragment.reset();
        }

        // Restores the app bar state saved when the main list was last hidden.
        activity.setAppBarCollapsed(pendingFlag);
    }

    public void hideCurrent() {
        if(view == null || sections == null) return;

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.hide(getFragment(currentPosition));
        transaction.commit();

        // Only leaving the main list saves the app bar state; leaving a detail keeps the saved
        // value.
        if (currentPosition == MAIN_POSITION) {
            pendingFlag = activity.appBarScrolled;
        }
    }

    private Fragment getFragment(int position) {
        Fragment fragment = null;
        if (position == MAIN_POSITION) {
            if (mainFragment == null) {
                mainFragment = FragmentMainMenuCategory.create(activity, this, sections);
            }
            fragment = mainFragment;
        } else {
            // A position past the end of the sections falls back to the main fragment.
            if (position < sections.size()) {
                if (!detailFragments.containsKey(position)) {
                    FragmentMainMenuCategoryDetail detailFragment = FragmentMainMenuCategoryDetail.create(this, sections.get(position));
                    detailFragments.put(position, detailFragment);
                }
                fragment = detailFragments.get(position);
            } else {
                fragment = mainFragment;
            }
        }

        return fragment;
    }

    private void createSectionsRequest() {
        sectionsRequest = new ApiResponseHandler(activity) {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    // The body is read as ResponseData first, and its data is then converted to a
                    // list of sections.
                    List<Section> data = new Gson().fromJson(new Gson().fromJson(new String(responseBody), ResponseData.class).getData(), new TypeToken<List<Section>>() {
                    }.getType());
                    sections = data;
                    // On a reload, the old children are removed in one transaction and
                    // mainFragment is cleared, so showMain adds a new list built from the new
                    // sections.
                    if (detailFragments != null || mainFragment != null) {
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        if (detailFragments != null) {
                            for (FragmentMainMenuCategoryDetail detail : detailFragments.values()) {
                                transaction.remove(detail);
                            }
                        }
                        if (mainFragment != null) {
                            transaction.remove(mainFragment);
                        }
                        transaction.commit();
                        mainFragment = null;
                    }
                    // A fresh map drops the old detail fragments; its capacity matches the section
                    // count.
                    detailFragments = new HashMap<Integer, FragmentMainMenuCategoryDetail>(sections.size());
                    // showMain does nothing if the view is not created yet.
                    showMain();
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
