/*
 * Shows one main-screen key visual from a JSON string passed in the fragment arguments, and sends
 * the user onward when it is tapped. newInstance stores the JSON under a private key. onCreateView
 * parses it with Gson, loads the background image and installs the click handler. Course and
 * lecture items open their activities straight from the link path. URL items go through
 * handleLink, which either looks up a course by name through EdonApi with a handler picked from
 * the path's type segment, or opens the link in an external web view. The host MainActivity
 * captured in onAttach is passed to those handlers.
 */
package org.alvalix.mooc.mobile.fragment.main

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.GsonBuilder
import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.activity.EdExternalWebViewVideoEnabledActivity
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity
import org.alvalix.mooc.mobile.activity.lecture.LectureActivity
import org.alvalix.mooc.mobile.activity.main.MainActivity
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameInfo
import org.alvalix.mooc.mobile.data.main.MainKeyVisual
import org.alvalix.mooc.mobile.databinding.FragmentMainKeyVisualBinding
import org.alvalix.mooc.mobile.enums.MainContentType
import org.alvalix.mooc.mobile.extension.clicks
import org.alvalix.mooc.mobile.fragment.BaseFragment
import org.alvalix.mooc.mobile.network.EdonApi
import org.alvalix.mooc.mobile.network.ImageUrls
import timber.log.Timber

class MainKeyVisualFragment : BaseFragment() {

    /**
     * Set only when the host is a MainActivity, and kept once set; the course-lookup handlers
     * receive null when it was never set.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Holds the application context, assigned in onCreateView; the click handler and handleLink
     * read it, so they must not run before onCreateView.
     */
    private lateinit var context: Context
    private lateinit var binding: FragmentMainKeyVisualBinding
    private var viewCache: HashMap<Int, View>? = null
    private var courseByNameInfo: CourseByNameInfo? = CourseByNameInfo()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (mainActivity == null && context is MainActivity) {
            mainActivity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.context = requireActivity().applicationContext

        this.binding = DataBindingUtil.inflate<FragmentMainKeyVisualBinding>(inflater, R.layout.fragment_main_key_visual, container, false)

        // Both assertions require the fragment to be created through newInstance or given the same
        // argument key; otherwise this line throws.
        val mainKeyVisualJson: String = this.arguments!!.getString(EXTRA_MAIN_KEY_VISUAL_JSON)!!
        val mainKeyVisual = GsonBuilder().serializeNulls().create().fromJson(mainKeyVisualJson, MainKeyVisual::class.java)

        // A null or empty imageUrl leaves the layout's default background in place.
        mainKeyVisual.imageUrl?.let {
            if (it.isNotEmpty()) {
                binding.keyVisualBackground.setImageDrawable(ImageUrls.getLargeImageUrl(it))
            }
        }

        binding.root.clicks(bindToLifecycle()) {
            // mainKeyVisual 콘텐츠 타입에 따라서 화면 이동 처리
            val contentType = MainContentType.get(mainKeyVisual.contentType)
            when (contentType) {
                MainContentType.COURSE -> {
                    // A null typeId becomes the text "null" here; slashes are removed from the
                    // link, so "/mycourse" becomes "mycourse".
                    startActivity(NewCourseActivity.createIntent(context, "${mainKeyVisual.typeId}", mainKeyVisual.linkUrl?.replace("/", "")))
                }
                MainContentType.LECTURE -> {
                    mainKeyVisual.linkUrl?.let { linkUrl ->
                        val data = linkUrl.split("/")
                        // A link such as "/mycourse/lecture/42" splits into ["", "mycourse",
                        // "lecture", "42"], size 4; a shorter link makes the tap do nothing.
                        if (data.size > 3) {
                            startActivity(
                                LectureActivity.newBoardLectureIntent(
                                    context,
                                    "${mainKeyVisual.courseInfo?.courseId}",
                                    data[1], // course_name
                                    mainKeyVisual.courseInfo?.title, // course_title
                                    mainKeyVisual.courseInfo?.publicType,
                                    "${mainKeyVisual.typeId}",
                                    data[2], // type_code
                                    "${mainKeyVisual.courseInfo?.bbsId}" // bbs_id
                                )
                            )
                        }
                    }
                }
                MainContentType.URL -> {
                    Timber.d("============URL () :: linkUrl = ${mainKeyVisual.linkUrl}")
                    handleLink(mainKeyVisual.linkUrl)
                }
            }
            Timber.d("============URL () :: linkUrl = ${mainKeyVisual.linkUrl}")
        }
        return binding.root
    }

    private fun handleLink(linkUrl: String?) {
        linkUrl?.let { linkUrl ->
            try {
                if (linkUrl.contains("edwith.org")) {
                    val urlToData = linkUrl.split("edwith.org")
                    Timber.d("========== 에드위드 URL 0: ${urlToData.size}")
                    if (urlToData.size > 1) {
                        // The leading slash leaves data[0] empty, so "/mycourse/quiz/7" gives ["",
                        // "mycourse", "quiz", "7"]: data[1] is the course name, data[2] the type
                        // code and data[3] the id.
                        val data = urlToData[1].split("/")
                        Timber.d("========== data.length: ${data.size}")
                        if (data.size > 3) {
                            Timber.d("========== data[0]: ${data[0]}")
                            Timber.d("========== data[1]: ${data[1]}")
                            Timber.d("========== data[2]: ${data[2]}")
                            Timber.d("========== data[3]: ${data[3]}")

                            val typeCode = data[2]
                            // A non-numeric id throws NumberFormatException, which the catch below
                            // absorbs, so the link then opens as an external link.
                            val typeId = data[3].toInt()
                            // Every branch looks up the course named by data[1] and hands the
                            // result to a handler built with this fragment and the host activity.
                            when (typeCode) {
                                "quiz" -> {
                                    Timber.d("========== type: quiz")
                                    EdonApi.getCourseByName(context, data[1], QuizHandler(typeId, mainActivity, false, this))
                                }
                                "notice" -> {
                                    Timber.d("========== type: notices")
                                    EdonApi.getCourseByName(context, data[1], NoticeHandler(typeId, mainActivity, false, this))
                                }
                                "forum" -> {
                                    Timber.d("========== type: forums")
                                    EdonApi.getCourseByName(context, data[1], ForumHandler(typeId, mainActivity, false, this))
                                }
                                "lecture" -> {
                                    Timber.d("========== type: lecture")
                                    EdonApi.getCourseByName(context, data[1], LectureHandler(typeId, mainActivity, false, this))
                                }
                                "notices", "forums", "infoPages", "lectures" -> {
                                    Timber.d("========== type: lectures / notices / forums / infoPages")
                                    EdonApi.getCourseByName(context, data[1], ListHandler(mainActivity, false, this))
                                }
                                else -> {
                                    Timber.d("========== type: else")
                                    EdonApi.getCourseByName(context, data[1], UnknownTypeHandler(mainActivity, false, this))
                                }
                            }
                        } else { // edwith shortlink
                            // For example, "/mycourse" gives ["", "mycourse"]. If nothing follows
                            // the host, data is [""], so data[1] throws, and the exception is
                            // caught and falls through to the external link.
                            EdonApi.getCourseByName(context, data[1], ShortLinkHandler(mainActivity, false, this))
                        }
                        // Returning here means only links dispatched to EdonApi skip the web view;
                        // every other path, including caught exceptions, reaches the external link
                        // below.
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // external link
            val intent = Intent(context, EdExternalWebViewVideoEnabledActivity::class.java)
            // The target activity reads the link under the "externalLink" key.
            intent.putExtra("externalLink", linkUrl)
            startActivity(intent)
        }
    }

    override fun clearViews() {
        this.viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the view cache once the view is gone, so no cached views outlive it.
        clearViews()
    }

    companion object {
        private const val EXTRA_MAIN_KEY_VISUAL_JSON = "EXTRA_MAIN_KEY_VISUAL_JSON"

        fun newInstance(mainKeyVisualJson: String): MainKeyVisualFragment {
            val fragment = MainKeyVisualFragment()
            val mainKeyVisualJsonBundle = Bundle(1)
            mainKeyVisualJsonBundle.putString(EXTRA_MAIN_KEY_VISUAL_JSON, mainKeyVisualJson)
            fragment.arguments = mainKeyVisualJsonBundle
            return fragment
        }
    }
}
