/*
 * Builds the home screen by inflating a data-bound layout, wiring the top menu and banner taps to
 * other screens, and fetching the main curation from the API. A successful response fills two
 * views: a swiping key-visual pager with page marks and a five-second auto-advance timer, and a
 * two-column grid of curated courses split into titled sections. The lifecycle callbacks and the
 * response handlers share the isRequesting and isRequestInterrupted flags. A pause during a
 * request, or key visuals already loaded, therefore leads to a new request on resume. The timer is
 * cancelled on pause, touch, a hidden menu and view destruction, and started again on the opposite
 * events.
 */
package org.alvalix.mooc.mobile.fragment.main

import android.annotation.SuppressLint
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.google.gson.GsonBuilder
import com.google.gson.JsonNull

import io.reactivex.android.schedulers.AndroidSchedulers

import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.activity.main.CategoryPartnerActivity
import org.alvalix.mooc.mobile.activity.main.FlipLearningActivity
import org.alvalix.mooc.mobile.activity.main.SearchActivity
import org.alvalix.mooc.mobile.activity.setting.SettingActivity
import org.alvalix.mooc.mobile.adapter.EdMainHomeAdapter
import org.alvalix.mooc.mobile.adapter.MainKeyVisualViewPagerAdapter
import org.alvalix.mooc.mobile.adapter.SectionedGridRecyclerViewAdapter
import org.alvalix.mooc.mobile.analytics.SpLogManager
import org.alvalix.mooc.mobile.data.main.MainContent
import org.alvalix.mooc.mobile.data.main.MainKeyVisual
import org.alvalix.mooc.mobile.data.main.MainManualCurationContent
import org.alvalix.mooc.mobile.databinding.FragmentMainBinding
import org.alvalix.mooc.mobile.extension.clicks
import org.alvalix.mooc.mobile.extension.isNotLaidOut
import org.alvalix.mooc.mobile.extension.fromHtml
import org.alvalix.mooc.mobile.extension.ParityKt
import org.alvalix.mooc.mobile.fragment.BaseFragment
import org.alvalix.mooc.mobile.retrofit.EdwithApi
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator
import org.alvalix.mooc.mobile.util.CommonUtils
import timber.log.Timber

class MainFragment : BaseFragment() {

    companion object {
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }

    private lateinit var binding: FragmentMainBinding
    private var keyVisualAdapter: MainKeyVisualViewPagerAdapter? = null
    /**
     * True from the start of a request until its success, error or completion handler runs, or
     * until onPause clears it.
     */
    private var isRequesting = false
    /**
     * Set only by onPause when a request was still in flight; onResume clears it when it starts
     * the replacement request.
     */
    private var isRequestInterrupted = false
    /**
     * Index of the page last selected, either at setup or by onPageSelected; the timer reads it to
     * choose the next page.
     */
    private var mPrevPosition = 0
    private var keyVisualLayoutHeight = 0
    private var keyVisualTimer: CountDownTimer? = null
    /**
     * Stays null until a response carries key visuals; onResume treats a non-empty list as a
     * reason to refresh.
     */
    private var mainKeyVisualList: List<MainKeyVisual>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        SpLogManager.getInstance().resetHashes()
        binding.edMainCourseCurationList.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(binding.edMainCourseCurationList.context, 2)
        layoutManager.setAutoMeasureEnabled(true)
        layoutManager.setSmoothScrollbarEnabled(true)
        binding.edMainCourseCurationList.layoutManager = layoutManager
        setupEvents()
        // Setting the flag before onResume runs makes the resume check see a request in flight, so
        // the first resume does not start a second one.
        isRequesting = true
        requestMainInfo()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The timer stays null until key visuals arrive, so this does nothing on the first resume;
        // afterwards each start begins a fresh five-second countdown.
        keyVisualTimer?.start()
        // This refreshes after an earlier response delivered key visuals or after a pause cut a
        // request short, and never while a request is still in flight.
        if ((isRequestInterrupted || mainKeyVisualList?.isNotEmpty() == true) && isRequesting.not()) {
            isRequestInterrupted = false
            isRequesting = true
            requestMainInfo()
        }
    }

    override fun onPause() {
        super.onPause()
        keyVisualTimer?.cancel()
        // Only a request that is still running counts as interrupted; one that already answered
        // leaves both flags false.
        if (isRequesting) {
            isRequesting = false
            isRequestInterrupted = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every page index from 0 until count is destroyed, with the pager as the container.
        keyVisualAdapter?.apply {
            for (i in 0 until count) {
                destroyItem(binding.keyVisual, i, getItem(i))
            }
        }
        keyVisualTimer?.cancel()
        // Once the timer is null, later start and cancel calls do nothing until initViewKeyVisual
        // creates a new timer.
        keyVisualTimer = null
    }

    private fun setupEvents() {
        binding.homeTopMenu.clicks(bindToLifecycle()) {
            startActivityForResult(Intent(edActivity(), CategoryPartnerActivity::class.java), 1012)
            com.nhncorp.nstatlog.ace.a_2.a().a("home", "top_navi", "cate")
        }
        binding.homeTopSearch.clicks(bindToLifecycle()) {
            val intent = Intent(edActivity(), SearchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        binding.homeTopEtc.clicks(bindToLifecycle()) {
            startActivityForResult(Intent(edActivity(), SettingActivity::class.java), 1010)
            com.nhncorp.nstatlog.ace.a_2.a().a("home", "top_navi", "more")
        }
        binding.banner.clicks(bindToLifecycle()) {
            val intent = Intent(edActivity(), FlipLearningActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

    }
    
    private fun requestMainInfo() {
        disposeOnPause(RetrofitCreator.create(EdwithApi::class.java).mainCuration
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                        isRequesting = false
                        response?.data?.let { data ->
                            val content = if (data is JsonNull) null else GsonBuilder().serializeNulls().create().fromJson(data, MainContent::class.java)
                            content?.let {

                                val keyVisualList = content.mainKeyVisualList
                                if (keyVisualList != null) {
                                    // The list is kept only when the field is present, so a
                                    // response without key visuals leaves the earlier list and
                                    // pager in place.
                                    mainKeyVisualList = keyVisualList
                                    initViewKeyVisual(keyVisualList)
                                }

                                val mainManualCurationList = it.mainManualCurationList
                                if (mainManualCurationList != null) {
                                    val itemsHome = ArrayList<MainManualCurationContent>()
                                    val section2s = ArrayList<SectionedGridRecyclerViewAdapter.Section2>()
                                    // Running total of items already placed in itemsHome; each
                                    // section records it as its start offset.
                                    var tempCount = 0
                                    // One pass beyond the last curation adds a closing empty section
                                    for (index in 0..mainManualCurationList.size) {
                                        if (index == mainManualCurationList.size) {
                                            section2s.add(SectionedGridRecyclerViewAdapter.Section2(tempCount, "", 0, true))
                                        } else {
                                            // The cast does not copy, so any padding below is
                                            // added to the curation's own list; a null list
                                            // becomes a new empty one.
                                            var contentArray = (mainManualCurationList[index]?.mainManualCurationContentList as ArrayList<MainManualCurationContent>?) ?: ArrayList<MainManualCurationContent>()
                                            val isHasEmptyCourse = mainManualCurationList[index]?.hasEmptyCourse ?: false

                                            // Pads an odd-sized section so it fills whole rows of
                                            // the two-column grid. For example, curations of 3 and
                                            // 4 items become sections (0, 4) and (4, 4) with 8
                                            // items, followed by the closing section at offset 8.
                                            if (ParityKt.isOdd(contentArray.size) && !isHasEmptyCourse) {
                                                val mainManualCurationContent = MainManualCurationContent()
                                                mainManualCurationContent.setIsEmptyCourse(true)
                                                contentArray.add(mainManualCurationContent)
                                                // Marking the curation means its list is not padded
                                                // a second time if it passes through this loop
                                                // again.
                                                mainManualCurationList[index]?.hasEmptyCourse = true
                                            }

                                            itemsHome.addAll(contentArray)

                                            val title = mainManualCurationList[index]?.title?.fromHtml()
                                            val count = contentArray.size
                                            section2s.add(SectionedGridRecyclerViewAdapter.Section2(tempCount, title, count, false))

                                            val count2 = contentArray.size
                                            tempCount += count2
                                        }
                                    }

                                    // The adapter gets both the flat item list and the curation
                                    // list, and the offsets recorded in section2s index into that
                                    // flat list.
                                    val mSectionedAdapter = SectionedGridRecyclerViewAdapter(edActivity(), R.layout.section, R.id.section_text, binding.edMainCourseCurationList, EdMainHomeAdapter(edActivity(), itemsHome), itemsHome, mainManualCurationList)
                                    mSectionedAdapter.setSections(section2s.toTypedArray())
                                    binding.edMainCourseCurationList.adapter = mSectionedAdapter

                                }
                            }
                        }
                }, {
                    Timber.e(it)
                    edActivity()?.hideLoading()
                    // Failure and completion also hide loading; each answer clears the flag, so a
                    // later resume can request again.
                    isRequesting = false
                }
                ) {
                    edActivity()?.hideLoading()
                    isRequesting = false
                })
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initViewKeyVisual(keyVisualInfoList: List<MainKeyVisual>) {


        // The pager takes its height from CommonUtils.getViewHeight and fills the full width.
        binding.keyVisual.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getViewHeight(activity, activity, 1))
        val contentPagerAdapter = MainKeyVisualViewPagerAdapter(activity?.supportFragmentManager, keyVisualInfoList)
        keyVisualAdapter = contentPagerAdapter
        binding.keyVisual.adapter = contentPagerAdapter
        // Keeping as many off-screen pages as there are key visuals means every page stays alive
        // while the user swipes.
        binding.keyVisual.offscreenPageLimit = keyVisualAdapter!!.count

        binding.keyVisual.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Move the active page mark to the selected key visual
                for (index in keyVisualInfoList.indices) {
                    binding.pageMark.getChildAt(index)?.setBackgroundResource(
                            if (index == position) R.drawable.ic_page_con_act else R.drawable.ic_page_con_inact)
                }
                mPrevPosition = position
            }
        })

        // Clearing old marks first means a refresh does not stack a second row of indicators.
        binding.pageMark.removeAllViews()
        for (i in keyVisualInfoList.indices) {
            val indicator = ImageView(edActivity())
            val tempParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The first mark starts active to match the pager's initial page, and mPrevPosition is
            // reset to 0 below for the same reason.
            val resId = if (i == 0) R.drawable.ic_page_con_act else R.drawable.ic_page_con_inact

            tempParams.setMargins(indicator.resources.getDimensionPixelSize(R.dimen.m6px), 0, 0, 0)
            indicator.layoutParams = tempParams
            indicator.setBackgroundResource(resId)
            binding.pageMark.addView(indicator)
        }
        mPrevPosition = 0

        keyVisualLayoutHeight = if (binding.keyVisual.isNotLaidOut) 0 else binding.keyVisual.height

        // Any timer from an earlier response is cancelled before it is replaced, so only one timer
        // can move the pager.
        keyVisualTimer?.cancel()
        keyVisualTimer = object : CountDownTimer(5000L, 1000L) {
            override fun onTick(l: Long) {}
            override fun onFinish() {
                // The page after the last one is 0. With 3 key visuals, position 2 wraps to 0 and
                // position 1 moves to 2.
                if (mPrevPosition == keyVisualInfoList.size - 1) {
                    binding.keyVisual.currentItem = 0
                } else {
                    binding.keyVisual.currentItem = mPrevPosition + 1
                }
            }
        }
        keyVisualTimer?.start()

        // Holding or dragging the pager cancels the countdown, and lifting or cancelling the touch
        // starts it again from the full five seconds.
        binding.keyVisual.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> keyVisualTimer?.cancel()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> keyVisualTimer?.start()
            }

            // Returning false lets the ViewPager still handle the touch, so swiping keeps working.
            false
        }

        // On success, loading is hidden here and again by the completion handler.
        edActivity()?.hideLoading()
    }


    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // When the fragment is hidden, the timer is cancelled so the pager does not advance
        // off-screen. When it is shown again, the timer starts a fresh countdown.
        if (menuVisible.not()) {
            keyVisualTimer?.cancel()
            backKeyPressed()
        } else {
            keyVisualTimer?.start()
            com.nhncorp.nstatlog.ace.a_2.a().a("home")
        }
    }

    @SuppressLint("RestrictedApi")
    fun backKeyPressed(): Boolean {
        // The result is simply whether the fragment's menu is visible, and setMenuVisibility
        // ignores it.
        return isMenuVisible
    }


}
