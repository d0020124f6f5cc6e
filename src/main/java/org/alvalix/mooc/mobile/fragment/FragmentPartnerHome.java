/*
 * Shows one partner's home screen inside MainActivity. The top is a collapsing header with the
 * partner's name, counts, color, logo and an auto-sliding banner pager, and below it is a vertical
 * list of course sections. Loading is a chain of three requests started from onCreateView. The
 * partner callback binds the header and asks for banners; the banner callback builds the pager
 * through a one-shot AsyncTask and asks for sections; the section callback flattens every
 * section's courses into one list and installs the sectioned adapter. The partner id and the
 * callbacks are set up when the fragment is attached to a MainActivity, so onAttach must run
 * before onCreateView. While the app bar moves, onOffsetChanged fades the toolbar, title and
 * status bar toward the partner color, and a CountDownTimer advances the pager.
 */
package org.alvalix.mooc.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.CategoryPartnerActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.activity.main.SearchActivity;
import org.alvalix.mooc.mobile.activity.setting.SettingActivity;
import org.alvalix.mooc.mobile.adapter.EdPartnerHomeAdapter;
import org.alvalix.mooc.mobile.adapter.PartnerHomeCategoryNavAdapter;
import org.alvalix.mooc.mobile.adapter.PartnerHomeKeyVisualViewPagerAdapter;
import org.alvalix.mooc.mobile.adapter.PartnerHomeLinearRecyclerViewAdapter;
import org.alvalix.mooc.mobile.analytics.SpLogManager;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.main.BannerData;
import org.alvalix.mooc.mobile.data.main.MainBannerListInfo;
import org.alvalix.mooc.mobile.data.main.Partner;
import org.alvalix.mooc.mobile.data.main.Section;
import org.alvalix.mooc.mobile.data.main.SectionCourse;
import org.alvalix.mooc.mobile.data.main.SectionData;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.util.Logger2;

public class FragmentPartnerHome extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, MainActivity.BackPressHandler  {

    /**
     * Number of banners, copied when the pager is built; the timer uses it to wrap from the last
     * logical page back to the first.
     */
    private int keyVisualCount = 0;
    private Context context;
    private View rootView;
    private MainActivity mainActivity;
    private ViewPager keyVisualPager;
    private LinearLayout pageMark;
    /**
     * Logical banner index from 0 to banner count minus 1, not the raw pager position; the page
     * listener, the page marks and the timer all share it.
     */
    private int currentPage;
    private CountDownTimer autoSlideTimer;
    /**
     * Length of one slide in milliseconds; the timer is one-shot, so each settled page selection
     * restarts it for another full interval.
     */
    private final int slideIntervalMillis = 5000;

    /**
     * Starts empty so setupKeyVisual can test isEmpty before any response; each banner response
     * replaces the whole list.
     */
    private List<MainBannerListInfo> banners = new ArrayList<>();

    private ApiResponseHandler partnerCallback;
    private ApiResponseHandler bannerCallback;
    private ApiResponseHandler sectionCallback;

    private int partnerId;
    private Partner partner;

    private int screenHeight;
    /**
     * True while a partner request is in flight; onResume retries only when no partner is loaded
     * and this is false, so a resume during the first request does not send a second one.
     */
    private boolean loading;

    /**
     * Non-null from the first banner response of a view until onDestroyView, which makes pager
     * setup run at most once per view.
     */
    private KeyVisualDrawAsyncTask keyVisualTask;

    // views in layout
    private CustomRecyclerView courseCurationList;
    RelativeLayout keyVisualLayout;
    PartnerHomeLinearRecyclerViewAdapter sectionAdapter;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageButton showDescriptionButton;
    private ImageButton hideDescriptionButton;
    TextView titleHeaderText;
    private RecyclerView categoryNavList;
    private Toolbar toolbar;
    View noKeyVisualView;
    TextView partnerName;
    TextView partnerCourseNum;
    TextView partnerStudentNum;
    TextView partnerDescription;
    private HttpImageView logoView;

    private PartnerHomeKeyVisualViewPagerAdapter keyVisualAdapter;

    private LinearLayoutManager courseCurationLayoutManager;
    private EdPartnerHomeAdapter edAdapter;
    /**
     * Last offset reported by the app bar: zero when fully expanded, minus the total scroll range
     * when fully collapsed. It stays zero until the section callback registers this fragment as a
     * listener.
     */
    private int verticalOffset;

    /**
     * Sections from the last section response; appendCoursesToSection edits their course lists in
     * place and rebuilds the adapter's section table from them.
     */
    private List<Section> sections;

    public FragmentPartnerHome() {
    }

    public static FragmentPartnerHome newInstance() {
        return new FragmentPartnerHome();
    }

    /**
     * Runs its setup only while mainActivity is null and only for a MainActivity host.
     * onCreateView dereferences mainActivity and sends the first request with the callbacks made
     * here, so a MainActivity host is a precondition.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mainActivity == null) {
            if (context instanceof MainActivity) {
                this.mainActivity = (MainActivity) context;
                this.context = context;
                // Read once per setup; onDestroyView clears mainActivity, so a later attach reads
                // the preference again.
                this.partnerId = SharedPreferenceManager.getMyPartnerId(this.context);
                initCallbacks();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ed_partner_home, container, false);

        SpLogManager.getInstance().resetHashes();

        // Full display height in pixels; the scroll listener uses it to tell whether the list
        // content is taller than the screen.
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        noKeyVisualView = rootView.findViewById(R.id.no_key_visual_view);
        keyVisualLayout = rootView.findViewById(R.id.key_visual_layout);

        categoryNavList = rootView.findViewById(R.id.parnter_category_navigation);
        categoryNavList.setHasFixedSize(true);
        LinearLayoutManager navLayoutManager = new LinearLayoutManager(context);
        navLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        navLayoutManager.setSmoothScrollbarEnabled(true);
        categoryNavList.setLayoutManager(navLayoutManager);

        //toolbar
        toolbar = rootView.findViewById(R.id.toolbar);
        // On Lollipop and later the toolbar gets a top margin of the m24px dimension;
        // onOffsetChanged also colors the status bar only on these versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CollapsingToolbarLayout.LayoutParams params =
                    (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.m24px), 0, 0);
        }
        mainActivity.setSupportActionBar(toolbar);
        mainActivity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The custom view is set twice. The first call puts it inside the toolbar, so getParent
        // returns that toolbar and its content insets can be zeroed. The second call re-applies
        // the view with MATCH_PARENT layout params so it fills the bar.
        View customView = LayoutInflater.from(context).inflate(R.layout.fragment_partner_home_nav_top_transparent, null);
        mainActivity.getSupportActionBar().setCustomView(customView);

        ((Toolbar) customView.getParent()).setContentInsetsAbsolute(0, 0);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mainActivity.getSupportActionBar().setCustomView(customView, layoutParams);

        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        titleHeaderText = rootView.findViewById(R.id.title_header_text);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        courseCurationLayoutManager = new LinearLayoutManager(context);
        courseCurationLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseCurationLayoutManager.setSmoothScrollbarEnabled(true);
        courseCurationList = (CustomRecyclerView) rootView.findViewById(R.id.partner_home_course_curation_list);
        courseCurationList.setHasFixedSize(true);
        courseCurationList.setLayoutManager(courseCurationLayoutManager);
        // Fires when scrolling stops with the first item fully shown, the content taller than the
        // screen and the app bar fully collapsed; it then expands the bar with animation. Example:
        // with a total scroll range of 400, an offset of -400 passes the last test, while -399
        // does not, so a partly collapsed bar is left alone.
        courseCurationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (courseCurationLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        // top
                        if (courseCurationList.computeVerticalScrollRange() > screenHeight) {
                            // 리스트가 화면에 차야지 자연스럽다.
                            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                                // 따라서 APPBARLAYOUT 이 접힌 상태에서만 APPBARLAYOUT 펼치기.
                                appBarLayout.setExpanded(true, true);
                            }
                        }
                    }
                }
            }
        });

        ImageButton menuButton1 = (ImageButton) rootView.findViewById(R.id.home_top_menu);
        ImageButton menuButton2 = (ImageButton) rootView.findViewById(R.id.home_top_etc);
        ImageButton searchButton = (ImageButton) rootView.findViewById(R.id.home_top_search);
        menuButton1.setOnClickListener(this);
        menuButton2.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // partner info view
        partnerName = rootView.findViewById(R.id.partner_name);
        partnerCourseNum = rootView.findViewById(R.id.partner_course_num);
        partnerStudentNum = rootView.findViewById(R.id.partner_course_student_num);
        partnerDescription = rootView.findViewById(R.id.partner_description);
        showDescriptionButton = rootView.findViewById(R.id.show_partner_description_btn);
        showDescriptionButton.setOnClickListener(this);
        hideDescriptionButton = rootView.findViewById(R.id.hide_partner_description_btn);
        hideDescriptionButton.setOnClickListener(this);
        logoView = rootView.findViewById(R.id.partner_logo);
        // Marks the first partner request as in flight before it is sent below, so onResume, which
        // runs after this, does not send another.
        loading = true;

        keyVisualPager = (ViewPager) rootView.findViewById(R.id.key_visual);
        pageMark = (LinearLayout) rootView.findViewById(R.id.page_mark);
        // Starts the request chain. Banners and sections are requested only from inside the
        // earlier callbacks' success paths, so a failed partner request stops the chain until
        // onResume retries.
        EdonApi.getPartner(context, partnerId, partnerCallback);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Has no effect until setupKeyVisual has created the timer.
        toggleAutoSlide(true);

        // need to check partner (in case of failure)
        if (partner == null && !loading) {
            loading = true;
            EdonApi.getPartner(context, partnerId, partnerCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        toggleAutoSlide(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy 이후에 메모리 차지할 수 있는 부분을 미리 destroy
        if (keyVisualAdapter != null) {
            for (int position = 0; position < keyVisualAdapter.getCount(); position++) {
                Object object = keyVisualAdapter.getItem(position);
                keyVisualAdapter.destroyItem(keyVisualPager, position, object);
            }
        }
        keyVisualAdapter = null;

        // Cancels the countdown so no further slide is scheduled for this view; onFinish also
        // checks keyVisualPager for null.
        if (autoSlideTimer != null) {
            toggleAutoSlide(false);
            autoSlideTimer = null;
        }
        rootView = null;
        keyVisualPager = null;
        mainActivity = null;
        pageMark = null;
        // Clearing the task lets the next view's first banner response build a new pager.
        keyVisualTask = null;
    }

    @Override
    public void onClick(View view) {
        // Request codes 1012 and 1010 are passed on, but onActivityResult only forwards to the
        // superclass, so no result is read here.
        switch (view.getId()) {
            case R.id.home_top_menu:
                Intent detailCourse = new Intent(mainActivity, CategoryPartnerActivity.class);
                startActivityForResult(detailCourse, 1012);
                break;
            case R.id.home_top_etc:
                Intent intentSettings = new Intent(mainActivity, SettingActivity.class);
                startActivityForResult(intentSettings, 1010);
                break;
            case R.id.home_top_search:
                // Search is started without a result and with FLAG_ACTIVITY_NEW_TASK added to the
                // intent.
                Intent intent = new Intent(mainActivity, org.alvalix.mooc.mobile.activity.main.SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // The description and the two buttons switch as a group, so after either click exactly
            // one of the show and hide buttons is visible.
            case R.id.show_partner_description_btn:
                // show big description
                partnerDescription.setVisibility(View.VISIBLE);
                showDescriptionButton.setVisibility(View.GONE);
                hideDescriptionButton.setVisibility(View.VISIBLE);
                break;
            case R.id.hide_partner_description_btn:
                partnerDescription.setVisibility(View.GONE);
                showDescriptionButton.setVisibility(View.VISIBLE);
                hideDescriptionButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Used as the signal that this page is shown or hidden. Hiding stops the slide and calls
     * handleBackPress, whose result is ignored. Showing restarts the slide from a full interval.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!menuVisible) {
            toggleAutoSlide(false);
            handleBackPress();
        } else {
            toggleAutoSlide(true);
            com.nhncorp.nstatlog.ace.a_2.a().a("partner");
        }
    }

    /**
     * Reports whether this fragment's menu is visible and changes no state.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean handleBackPress() {
        return isMenuVisible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds the three handlers, each bound to mainActivity as it is at that moment. Each success
     * handler parses the body with Gson inside a catch of every Exception and only prints what it
     * catches, so a malformed body stops the chain at that step.
     */
    private void initCallbacks() {
        partnerCallback = new ApiResponseHandler(mainActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The envelope's data member is parsed a second time into Partner. bindPartner
                    // runs before the banner request, so the partner color is already on the
                    // placeholder view when setupKeyVisual may show it.
                    ResponseData responseData =
                            new Gson().fromJson(new String(response), ResponseData.class);
                    partner = new Gson().fromJson(responseData.getData(), Partner.class);
                    bindPartner();
                    EdonApi.getPartnerKeyVisual(context, partnerId, bannerCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared on success and on a parse failure alike; if parsing failed before
                // assignment, partner is still null and onResume will retry.
                loading = false;
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                error.printStackTrace();
                // Failure hides the loading indicator and ends the chain; banners and sections are
                // not requested.
                setProgressVisible(false);
                loading = false;
            }
        };

        bannerCallback = new ApiResponseHandler(mainActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    BannerData bannerData = new Gson().fromJson(new String(response), BannerData.class);
                    banners = bannerData.getData();
                    // The key visual task is created once per view and cleared in onDestroyView.
                    // Only the first banner response for a view builds the pager, page marks and
                    // timer.
                    if (keyVisualTask == null) {
                        keyVisualTask = new KeyVisualDrawAsyncTask();
                        keyVisualTask.execute();
                    }
                    // The sections request is sent whether or not a new task was started, so a
                    // repeated banner response also reloads the section list.
                    EdonApi.getPartnerHome(context, partnerId, sectionCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                error.printStackTrace();
                setProgressVisible(false);
            }
        };

        // Flattens the sections into one course list and builds a parallel table of section
        // entries whose positions index that list.
        sectionCallback = new ApiResponseHandler(mainActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    ResponseData responseData = new Gson().fromJson(new String(response), ResponseData.class);
                    SectionData sectionData = new Gson().fromJson(responseData.getData(), SectionData.class);
                    sections = sectionData.getSections();

                    // all courses in one flat list, plus a header (and footer) entry per section
                    List<SectionCourse> courses = new ArrayList<>();
                    List<PartnerHomeLinearRecyclerViewAdapter.Section2> sectionList = new ArrayList<>();

                    int sectionStartPosition = 0;
                    // The loop runs one step past the end to add a final entry at the total course
                    // count. Example: a curation section with 3 courses, then a section of another
                    // type with 2, gives courses 0 to 4. The table holds a header at 0, a header
                    // at 3, a footer with start 5 and count 2, and the final entry at 5, four
                    // entries in all.
                    for (int i = 0; i <= sections.size(); i++) {// <-- 여기서 <=. <<< 아래에 == 주목.

                        if (i == sections.size()) {
                            sectionList.add(
                                    new PartnerHomeLinearRecyclerViewAdapter.Section2("", 0,
                                            sectionStartPosition, "", true));
                        }
                        else {

                            // Guarded because get(size - 1) on an empty course list would throw.
                            if (sections.get(i).getCourses().size() != 0) {
                                sections.get(i).getCourses().get(sections.get(i).getCourses().size() - 1).setIsLastCourse(true);           // <- 아이템 분리 선
                            }

                            courses.addAll(sections.get(i).getCourses());

                            sectionList.add(new PartnerHomeLinearRecyclerViewAdapter.Section2(sections.get(i).getType(), 0,
                                    sectionStartPosition, sections.get(i).getTitle(), false));

                            // Start positions count only courses, not header or footer entries, so
                            // they index the flat list given to EdPartnerHomeAdapter.
                            sectionStartPosition = sectionStartPosition + sections.get(i).getCourses().size();

                            // A section whose type is curation, in any letter case, gets no footer
                            // entry. Every other type gets one carrying its id, end position,
                            // shown course count and total course count.
                            if (!"curation".equalsIgnoreCase(sections.get(i).getType())) {
                                sectionList.add(new PartnerHomeLinearRecyclerViewAdapter.Section2(sections.get(i).getType(), 2,
                                        sections.get(i).getId(), sectionStartPosition, sections.get(i).getCourses().size(), sections.get(i).getCourseTotalCount()));
                            }
                        }

                    }

                    // Each success builds new adapters, replacing any list set by an earlier
                    // response.
                    edAdapter = new EdPartnerHomeAdapter(context, courses);
                    PartnerHomeLinearRecyclerViewAdapter.Section2[] dummy = new PartnerHomeLinearRecyclerViewAdapter.Section2[sectionList.size()];
                    sectionAdapter = new PartnerHomeLinearRecyclerViewAdapter(mainActivity,
                            partnerId, R.layout.partner_home_section_header, R.id.section_header_text,
                            R.layout.partner_home_section_footer, R.id.section_footer_layout,
                            R.id.section_more_text, R.id.section_footer_text, courseCurationList, edAdapter);
                    sectionAdapter.setSections(sectionList.toArray(dummy));
                    courseCurationList.setAdapter(sectionAdapter);

                    // Registered only after a successful section response, so header fading and
                    // the verticalOffset used by the scroll listener start from then.
                    appBarLayout.addOnOffsetChangedListener(FragmentPartnerHome.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                error.printStackTrace();
                setProgressVisible(false);
            }
        };
    }

    /**
     * Every value is read from the parsed partner without null checks, and getColor must be a
     * string Color.parseColor accepts. Anything thrown here is caught by the partner callback,
     * which then skips the banner request.
     */
    private void bindPartner() {
        titleHeaderText.setText(partner.getName());
        partnerName.setText(partner.getName());
        partnerCourseNum.setText(partner.getCourseCount().toString());
        partnerCourseNum.setTextColor(Color.parseColor(partner.getColor()));
        partnerStudentNum.setText(partner.getStudentCount().toString());
        partnerStudentNum.setTextColor(Color.parseColor(partner.getColor()));
        noKeyVisualView.setBackgroundColor(Color.parseColor(partner.getColor()));
        partnerDescription.setText(partner.getIntro());
        // with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this)
                .load(partner.getLogoUrl())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(logoView);
    }

    /**
     * Collapses the app bar with animation and puts the given adapter position at the very top of
     * the list.
     */
    public void scrollToSection(int position) {
        appBarLayout.setExpanded(false, true);
        courseCurationLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Expands the bar without animation and jumps to position 0; onOffsetChanged calls this while
     * no partner is loaded.
     */
    public void scrollToTop() {
        appBarLayout.setExpanded(true, false);
        courseCurationLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Rebuilds the section table the same way the section callback does, after appending the
     * courses to every section whose id equals sectionId; an unknown id changes no course list.
     * Needs a prior successful section response, since sections and sectionAdapter are read
     * without checks. Start positions after the grown section shift by the number added: adding 4
     * courses to a first section of 3 moves the next header's start from 3 to 7.
     */
    public void appendCoursesToSection(int sectionId, List<SectionCourse> courses) {
        List<PartnerHomeLinearRecyclerViewAdapter.Section2> sectionList = new ArrayList<>();
        int sectionStartPosition = 0;

        for (int i = 0; i <= sections.size(); i++) {
            if (i == sections.size()) {
                sectionList.add(new PartnerHomeLinearRecyclerViewAdapter.Section2("", 0,
                                sectionStartPosition, "", true));
            } else {
                if (sections.get(i).getId() == sectionId) {
                    sections.get(i).getCourses().addAll(courses);
                }

                sectionList.add(new PartnerHomeLinearRecyclerViewAdapter.Section2(
                        sections.get(i).getType(), 0,
                        sectionStartPosition, sections.get(i).getTitle(), false));

                sectionStartPosition = sectionStartPosition + sections.get(i).getCourses().size();

                if (!"curation".equalsIgnoreCase(sections.get(i).getType())) {
                    sectionList.add(new PartnerHomeLinearRecyclerViewAdapter.Section2(
                            sections.get(i).getType(), 2, sections.get(i).getId(),
                            sectionStartPosition, sections.get(i).getCourses().size(),
                            sections.get(i).getCourseTotalCount())
                    );
                }
            }
        }
        PartnerHomeLinearRecyclerViewAdapter.Section2[] dummy =
                new PartnerHomeLinearRecyclerViewAdapter.Section2[sectionList.size()];
        sectionAdapter.setSections(sectionList.toArray(dummy));
    }

    /**
     * An empty list hides the navigation row; otherwise each call makes a new adapter and gives it
     * the row before the categories are loaded.
     */
    public void showCategoryNav(List<PartnerHomeLinearRecyclerViewAdapter.Section2> sections) {
        if (sections.isEmpty()) {
            categoryNavList.setVisibility(View.GONE);
        } else {
            PartnerHomeCategoryNavAdapter navAdapter = new PartnerHomeCategoryNavAdapter(mainActivity);
            categoryNavList.setAdapter(navAdapter);
            navAdapter.setRecyclerView(categoryNavList);
            navAdapter.loadCategories(sections);
        }
    }

    // AppBarLayout  OnOffset ************************************************************** AppBarLayout

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        this.verticalOffset = verticalOffset;

        // The collapsed look starts once the bar has scrolled past the key visual height minus the
        // toolbar height. With a 600 px key visual layout and a 150 px toolbar, offsets below -450
        // qualify. The fade fraction is abs(offset) divided by the total scroll range.
        if(verticalOffset != 0 && (verticalOffset * -1) > (keyVisualLayout.getHeight() - toolbar.getHeight())) {
            titleHeaderText.setVisibility(View.VISIBLE);
            titleHeaderText.setAlpha(Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));

            // With no partner yet, the bar is forced back open, so the colored state is only drawn
            // from a loaded partner's color.
            if (partner == null) {
                scrollToTop();
            } else {
                String color = partner.getColor();

                // The fade fraction becomes a two-digit alpha byte put in front of the partner
                // color. Example: offset -150 with a range of 300 gives 0.5; 255 times 0.5
                // truncates to 127, hex 7F, and color #1A2B3C becomes #7F1A2B3C. A value of 15
                // gives F, padded to 0F. Dropping the first character assumes a leading # and six
                // hex digits; otherwise parseColor rejects the result.
                String alphaToHex = Integer.toHexString((int) (255 * (Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange())))).toUpperCase();
                if (alphaToHex.length() == 1) {
                    alphaToHex = "0" + alphaToHex;
                }
                Logger2.log("alphaToHex : " + alphaToHex);

                toolbar.setBackgroundColor(Color.parseColor("#" + alphaToHex + color.substring(1)));
                toolbar.setAlpha(Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));

                // The same alpha-tinted color goes to the status bar;
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take
                // effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = mainActivity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor("#" + alphaToHex + color.substring(1)));
                }
            }
        } else {
            // Also reached at offset 0, the fully expanded state. Toolbar alpha is reset to 1 so
            // the transparent state does not keep a partial fade from the collapsed branch.
            titleHeaderText.setVisibility(View.GONE);
            // toolbar 의 배경색을 투명으로 설정.
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setAlpha(1f);
            collapsingToolbar.setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = mainActivity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }



    // KEY VISUAL ************************************************************** KEY VISUAL
    private void setupKeyVisual() {
        // Called only from the task's onPostExecute, once the view exists. With no banners, the
        // pager and marks are hidden, the partner-colored placeholder is shown and the logo is
        // placed at fixed margins.
        if (banners.isEmpty()) {
            noKeyVisualView.setVisibility(View.VISIBLE);
            keyVisualPager.setVisibility(View.GONE);
            pageMark.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) logoView.getLayoutParams();
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.m18px),
                    getResources().getDimensionPixelSize(R.dimen.m82px),
                    0, 0);
            logoView.setVisibility(View.VISIBLE);
        } else {
            noKeyVisualView.setVisibility(View.GONE);
            // The pager height comes from CommonUtils.getViewHeight. The logo's top margin is that
            // height minus m18px, so the logo starts m18px above the pager's bottom edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.getViewHeight(context, mainActivity, 2)
            );

            keyVisualPager.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) logoView.getLayoutParams();
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.m18px),
                    layoutParams.height - getResources().getDimensionPixelSize(R.dimen.m18px),
                    0, 0);
            logoView.setVisibility(View.VISIBLE);
            keyVisualAdapter = new PartnerHomeKeyVisualViewPagerAdapter(mainActivity.getSupportFragmentManager(),
                    banners, context);
            keyVisualPager.setAdapter(keyVisualAdapter);
            // The offscreen limit equals the adapter's count, so every page stays created rather
            // than being rebuilt when swiped back to.
            keyVisualPager.setOffscreenPageLimit(keyVisualAdapter.getCount());
            addPageMarks(banners.size());
            keyVisualPager.setOnPageChangeListener(pageChangeListener);
            keyVisualCount = banners.size();

            // One-shot timer: onTick does nothing and onFinish moves one page, and it repeats only
            // because the page listener restarts it. Example with 3 banners: at logical page 0 it
            // selects raw page 1, and the listener jumps to raw 4, which is logical 1, and
            // restarts the timer. At logical page 2 it selects raw 0, which the listener sends to
            // raw 3, logical 0.
            autoSlideTimer = new CountDownTimer(slideIntervalMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The pager is nulled in onDestroyView, so a finish after that does nothing.
                    if (keyVisualPager != null) {
                        if (currentPage == keyVisualCount - 1) {
                            keyVisualPager.setCurrentItem(0);
                            return;
                        }
                        keyVisualPager.setCurrentItem(currentPage + 1);
                    }
                }
            };

            toggleAutoSlide(true);

            // Initial Paging Start
            keyVisualPager.setCurrentItem(0);

            keyVisualPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Holding or dragging the pager pauses sliding, and lifting (or a parent
                    // taking the gesture) resumes it.
                    // Returning false leaves the swipe to the pager itself.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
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
            setProgressVisible(false);
        }
    }

    /**
     * Adds one mark per banner to pageMark, with the first one active and each given a left margin
     * of m6px. currentPage is set to 0 to match the active mark; marks are indexed by logical
     * page.
     */
    private void addPageMarks(int viewPagerCount) {
        for (int i = 0; i < viewPagerCount; i++) {
            ImageView pageMarkView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.m6px), 0, 0, 0);
            pageMarkView.setLayoutParams(layoutParams);

            if (i == 0) {
                // current Page
                pageMarkView.setBackgroundResource(R.drawable.ic_page_con_act);
            } else {
                pageMarkView.setBackgroundResource(R.drawable.ic_page_con_inact);
            }
            pageMark.addView(pageMarkView);
        }
        currentPage = 0;
    }

    /**
     * Keeps the pager in a middle band of raw positions, from count to twice count minus 1, and
     * maps each band page to a logical page. Pages below the band jump forward by count, and pages
     * at or past its end jump back by count, both without animation. That jump selects a band
     * page, which runs the else branch. Example with 3 banners: raw 1 goes to 4, raw 7 goes to 4,
     * and raw 4 becomes logical 1.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) { }

        @Override
        public void onPageSelected(int page) {
            if(autoSlideTimer != null) {
                // Cancels first; only a selection inside the band restarts the timer, so it
                // restarts once per settled page.
                toggleAutoSlide(false);
                if (page < banners.size()) {
                    keyVisualPager.setCurrentItem(banners.size() + page, false);
                }
                else if (page >= banners.size() * 2) {
                    keyVisualPager.setCurrentItem(page - banners.size(), false);
                }
                else {
                    page = page - banners.size();
                    pageMark.getChildAt(currentPage).setBackgroundResource(R.drawable.ic_page_con_inact);
                    pageMark.getChildAt(page).setBackgroundResource(R.drawable.ic_page_con_act);
                    currentPage = page;
                    toggleAutoSlide(true);
                }
                com.nhncorp.nstatlog.ace.a_2.a().a("home", "kv.all", "flick");
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) { }
    };

    /**
     * start restarts the countdown from the full interval even if it was already running, and
     * cancel stops it; before setupKeyVisual creates the timer, both calls do nothing.
     */
    private void toggleAutoSlide(boolean enabled) {
        if (autoSlideTimer != null) {
            if (enabled) {
                autoSlideTimer.start();
            } else {
                autoSlideTimer.cancel();
            }
        }
    }

    /**
     * Shows or hides MainActivity's loading indicator; it dereferences mainActivity, which
     * onDestroyView sets to null.
     */
    public void setProgressVisible(boolean progressVisible) {
        if (progressVisible) {
            mainActivity.showLoading();
        } else {
            mainActivity.hideLoading();
        }
    }

    /**
     * Null-checked, so these can be called before onCreateView has found the app bar; the section
     * callback registers the same listener on its own success.
     */
    public void registerOffsetListener() {
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    public void unregisterOffsetListener() {
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    /**
     * doInBackground does no work, so the task only defers setupKeyVisual to onPostExecute on the
     * main thread. If the pager is already null, the view was destroyed, so the task clears its
     * own field and stops.
     */
    public class KeyVisualDrawAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (keyVisualPager == null) {
                keyVisualTask = null;
                return;
            }
            setupKeyVisual();
        }
    }
}
