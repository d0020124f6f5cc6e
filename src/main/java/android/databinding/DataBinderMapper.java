/*
 * Maps layout resource ids and root-view tag strings to binding classes, in both directions. The
 * view-based getDataBinder switches on the layout id, checks the view's tag against the tag string
 * that layout accepts, and builds that binding. A known id with a wrong tag throws
 * IllegalArgumentException, and an unknown id returns null. getLayoutId goes the other way,
 * turning a tag string into an id and returning 0 for a null or unlisted tag, while
 * convertBrIdToString indexes BR.NAMES after a range check. The class keeps no state, but the two
 * switches must list the same tag for each layout, or a tag that getLayoutId resolves would then
 * be refused by getDataBinder.
 */
package android.databinding;

import android.view.View;

import org.alvalix.mooc.mobile.BR;
import org.alvalix.mooc.mobile.R;

/**
 * The app-generated part of data binding 1.3.1 that DataBindingUtil looks up: it maps each layout
 * (and its land/port and v21 variants, told apart by the root's tag) to its binding class.
 */
class DataBinderMapper {
    /**
     * Compile-time int constant set to 19 and visible within the package. Because it is static
     * final with a constant initialiser, Java copies the value into any other class that reads it
     * when that class is compiled, so a change here only reaches those readers once they are
     * rebuilt.
     */
    final static int TARGET_MIN_SDK = 19;

    /**
     * No fields are set, so every method answers only from its arguments and the static R and BR
     * tables. A result never depends on an earlier call, and no call order is needed.
     */
    public DataBinderMapper() {
    }

    /**
     * Builds the binding for a view inflated from layoutId. The id picks a case, and within it the
     * view's tag must equal the exact string that layout carries; only then is the matching
     * binding class constructed from bindingComponent and view. There are three outcomes: a new
     * binding, an IllegalArgumentException for a known id whose tag differs (a null tag included),
     * or null when layoutId matches no case.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout that is not a binding layout gives null, as DataBindingUtil expects.
        final Object tag = view.getTag();
        // Case labels are R.layout fields, which Java requires to be compile-time constants, so
        // two layouts with the same id value would give duplicate labels and stop this from
        // compiling. Every case ends in return or throw, so control never falls through into the
        // next case.
        switch (layoutId) {
            // Worked example: a view tagged "layout/acceptable_quiz_list_item_0" passed with
            // R.layout.acceptable_quiz_list_item yields an AcceptableQuizListItemBinding. The same
            // id with a view tagged "layout/activity_login_0" throws, with a message ending
            // "Received: layout/activity_login_0".
            case R.layout.acceptable_quiz_list_item:
                if ("layout/acceptable_quiz_list_item_0".equals(tag)) {
                    // The new binding gets the component and the view exactly as they were passed
                    // in. This method keeps no reference to either, so the caller alone holds the
                    // returned binding.
                    return new org.alvalix.mooc.mobile.databinding.AcceptableQuizListItemBinding(bindingComponent, view);
                }
                // Throwing here instead of returning null separates two cases: a known layout
                // whose root carries the wrong tag, and an id this mapper does not know, which
                // reaches the null return after the switch. String concatenation prints a null tag
                // as "null", so the message always shows what was found.
                throw new IllegalArgumentException("The tag for acceptable_quiz_list_item is invalid. Received: " + tag);
            // Class names follow the layout name: each underscore-separated word is capitalised,
            // the words are joined, and Binding is appended, so activity_account becomes
            // ActivityAccountBinding. Renaming a layout means changing its case label, tag
            // literal, message text and class name together, in both switches.
            case R.layout.activity_account:
                if ("layout/activity_account_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ActivityAccountBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
            // Tags are compared whole with equals, not by prefix.
            // "layout/activity_ed_flip_learning_0" therefore never satisfies the activity_ed case
            // even though it starts with the same words; it fits only the
            // activity_ed_flip_learning case that follows.
            case R.layout.activity_ed:
                if ("layout/activity_ed_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ActivityEdBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_ed is invalid. Received: " + tag);
            case R.layout.activity_ed_flip_learning:
                if ("layout/activity_ed_flip_learning_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ActivityEdFlipLearningBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_ed_flip_learning is invalid. Received: " + tag);
            case R.layout.activity_hidden:
                if ("layout/activity_hidden_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ActivityHiddenBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_hidden is invalid. Received: " + tag);
            case R.layout.activity_in_app_browser:
                if ("layout/activity_in_app_browser_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ActivityInAppBrowserBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_in_app_browser is invalid. Received: " + tag);
            // activity_language and the later language_select_dialog are separate layouts with
            // separate ids and bindings. Passing a view from one together with the other's id
            // fails the tag test and throws.
            case R.layout.activity_language:
                if ("layout/activity_language_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ActivityLanguageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
            case R.layout.activity_lecture:
                if ("layout/activity_lecture_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ActivityLectureBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_lecture is invalid. Received: " + tag);
            // Each accepted tag in this switch is a folder part, a slash, the layout name and the
            // suffix _0. A root tagged "layout/activity_login" without the suffix, or
            // "layout/activity_login_1", is refused with the exception.
            case R.layout.activity_login:
                if ("layout/activity_login_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ActivityLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            case R.layout.activity_player:
                if ("layout/activity_player_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
            // Word order in the class name mirrors the layout name exactly. app_info_activity
            // gives AppInfoActivityBinding, while activity_account gives ActivityAccountBinding;
            // words are not regrouped by prefix or suffix.
            case R.layout.app_info_activity:
                if ("layout/app_info_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.AppInfoActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_info_activity is invalid. Received: " + tag);
            case R.layout.approval_activity:
                if ("layout/approval_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ApprovalActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for approval_activity is invalid. Received: " + tag);
            case R.layout.approval_answer_item:
                if ("layout/approval_answer_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ApprovalAnswerItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for approval_answer_item is invalid. Received: " + tag);
            case R.layout.board_editor_activity:
                if ("layout/board_editor_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.BoardEditorActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for board_editor_activity is invalid. Received: " + tag);
            // btn_check_answer, btn_final_submit and btn_re_submit are three separate layout ids,
            // each with its own case and binding class. A view from one of them passed with
            // another's id is rejected by the tag check, even though all three share the btn_
            // prefix.
            case R.layout.btn_check_answer:
                if ("layout/btn_check_answer_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.BtnCheckAnswerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for btn_check_answer is invalid. Received: " + tag);
            case R.layout.btn_final_submit:
                if ("layout/btn_final_submit_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.BtnFinalSubmitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for btn_final_submit is invalid. Received: " + tag);
            // The short word re is capitalised like any other segment, giving BtnReSubmitBinding;
            // segment length never changes the conversion.
            case R.layout.btn_re_submit:
                if ("layout/btn_re_submit_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.BtnReSubmitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for btn_re_submit is invalid. Received: " + tag);
            case R.layout.bullet_textview:
                if ("layout/bullet_textview_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.BulletTextviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bullet_textview is invalid. Received: " + tag);
            // complete_my_course_item, managing_my_course_item and managing_end_my_course_item
            // share the my_course_item ending but have distinct ids, tags and bindings. Only the
            // exact tag of each one is accepted in its case.
            case R.layout.complete_my_course_item:
                if ("layout/complete_my_course_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.CompleteMyCourseItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for complete_my_course_item is invalid. Received: " + tag);
            case R.layout.course_caption_language_list_item:
                if ("layout/course_caption_language_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.CourseCaptionLanguageListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for course_caption_language_list_item is invalid. Received: " + tag);
            case R.layout.course_survey_activity:
                if ("layout/course_survey_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.CourseSurveyActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for course_survey_activity is invalid. Received: " + tag);
            // custom_dialog_list_item and custom_list_dialog use the same words in different
            // orders. Their tags differ, so each case accepts only its own root;
            // CustomDialogListItemBinding and CustomListDialogBinding are not interchangeable.
            case R.layout.custom_dialog_list_item:
                if ("layout/custom_dialog_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.CustomDialogListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for custom_dialog_list_item is invalid. Received: " + tag);
            case R.layout.custom_list_dialog:
                if ("layout/custom_list_dialog_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.CustomListDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for custom_list_dialog is invalid. Received: " + tag);
            // Single-letter segments are capitalised too: d_day_to_do_list_item_d_day_to_do
            // becomes DDayToDoListItemDDayToDoBinding, with a doubled D both at the start and in
            // the middle.
            case R.layout.d_day_to_do_list_item_d_day_to_do:
                if ("layout/d_day_to_do_list_item_d_day_to_do_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.DDayToDoListItemDDayToDoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for d_day_to_do_list_item_d_day_to_do is invalid. Received: " + tag);
            // dialog_download, dialog_ed and the later view_dialog are three unrelated cases. A
            // dialog_ prefix has no effect on matching, which depends only on the id and the full
            // tag string.
            case R.layout.dialog_download:
                if ("layout/dialog_download_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.DialogDownloadBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_download is invalid. Received: " + tag);
            case R.layout.dialog_ed:
                if ("layout/dialog_ed_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.DialogEdBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_ed is invalid. Received: " + tag);
            case R.layout.dictionary_activity:
                if ("layout/dictionary_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.DictionaryActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dictionary_activity is invalid. Received: " + tag);
            case R.layout.download_list_item:
                if ("layout/download_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.DownloadListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for download_list_item is invalid. Received: " + tag);
            case R.layout.ed_help:
                if ("layout/ed_help_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdHelpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_help is invalid. Received: " + tag);
            case R.layout.ed_legal_notice:
                if ("layout/ed_legal_notice_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdLegalNoticeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_legal_notice is invalid. Received: " + tag);
            case R.layout.ed_main_activity:
                if ("layout/ed_main_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdMainActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_main_activity is invalid. Received: " + tag);
            // ed_main_content_list_item and the later main_content_list_item are different layouts
            // with their own ids and bindings. Their tags differ only by the ed_ prefix, and since
            // matching is exact, neither case accepts the other's tag.
            case R.layout.ed_main_content_list_item:
                if ("layout/ed_main_content_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdMainContentListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_main_content_list_item is invalid. Received: " + tag);
            case R.layout.ed_main_home_activity:
                if ("layout/ed_main_home_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdMainHomeActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_main_home_activity is invalid. Received: " + tag);
            case R.layout.ed_main_menu_activity:
                if ("layout/ed_main_menu_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdMainMenuActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_main_menu_activity is invalid. Received: " + tag);
            case R.layout.ed_partner_home_activity:
                if ("layout/ed_partner_home_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdPartnerHomeActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_partner_home_activity is invalid. Received: " + tag);
            case R.layout.ed_partner_home_content_list_item:
                if ("layout/ed_partner_home_content_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdPartnerHomeContentListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_partner_home_content_list_item is invalid. Received: " + tag);
            // ed_partner_home_nav_top_transparent and the later
            // fragment_partner_home_nav_top_transparent end in the same words but are separate
            // layouts. Each yields its own binding class and accepts only its own tag.
            case R.layout.ed_partner_home_nav_top_transparent:
                if ("layout/ed_partner_home_nav_top_transparent_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdPartnerHomeNavTopTransparentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_partner_home_nav_top_transparent is invalid. Received: " + tag);
            case R.layout.ed_privacy_policy:
                if ("layout/ed_privacy_policy_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdPrivacyPolicyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_privacy_policy is invalid. Received: " + tag);
            case R.layout.ed_search_activity:
                if ("layout/ed_search_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdSearchActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_search_activity is invalid. Received: " + tag);
            case R.layout.ed_search_course_list_course_item:
                if ("layout/ed_search_course_list_course_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdSearchCourseListCourseItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_search_course_list_course_item is invalid. Received: " + tag);
            case R.layout.ed_terms_and_condition:
                if ("layout/ed_terms_and_condition_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdTermsAndConditionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_terms_and_condition is invalid. Received: " + tag);
            case R.layout.ed_welcome_activity:
                if ("layout/ed_welcome_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.EdWelcomeActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ed_welcome_activity is invalid. Received: " + tag);
            // This accepted tag starts with "layout-v21/" rather than "layout/", because this
            // layout's only tagged form is the one in the v21-qualified folder. A root tagged
            // "layout/exomedia_default_controls_leanback_0" is therefore refused with the
            // exception, and getLayoutId likewise knows only the v21 spelling.
            case R.layout.exomedia_default_controls_leanback:
                if ("layout-v21/exomedia_default_controls_leanback_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ExomediaDefaultControlsLeanbackBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for exomedia_default_controls_leanback is invalid. Received: " + tag);
            // The mobile controls use a plain "layout/" tag. They have an id of their own,
            // separate from the leanback controls, so the layout actually inflated decides the
            // case here, not a resource qualifier.
            case R.layout.exomedia_default_controls_mobile:
                if ("layout/exomedia_default_controls_mobile_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ExomediaDefaultControlsMobileBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for exomedia_default_controls_mobile is invalid. Received: " + tag);
            // The four video-view layouts that follow differ only by exo or native and by surface
            // or texture. Each pairs with exactly one binding class, so a mix-up, for example
            // exo_surface passed with the exo_texture id, shows up as an IllegalArgumentException
            // that names the layout and the tag actually found.
            case R.layout.exomedia_default_exo_surface_video_view:
                if ("layout/exomedia_default_exo_surface_video_view_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ExomediaDefaultExoSurfaceVideoViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for exomedia_default_exo_surface_video_view is invalid. Received: " + tag);
            case R.layout.exomedia_default_exo_texture_video_view:
                if ("layout/exomedia_default_exo_texture_video_view_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ExomediaDefaultExoTextureVideoViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for exomedia_default_exo_texture_video_view is invalid. Received: " + tag);
            case R.layout.exomedia_default_native_surface_video_view:
                if ("layout/exomedia_default_native_surface_video_view_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ExomediaDefaultNativeSurfaceVideoViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for exomedia_default_native_surface_video_view is invalid. Received: " + tag);
            case R.layout.exomedia_default_native_texture_video_view:
                if ("layout/exomedia_default_native_texture_video_view_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ExomediaDefaultNativeTextureVideoViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for exomedia_default_native_texture_video_view is invalid. Received: " + tag);
            // exomedia_video_view_layout keeps its trailing word layout in the class name, giving
            // ExomediaVideoViewLayoutBinding; no segment is dropped during conversion.
            case R.layout.exomedia_video_view_layout:
                if ("layout/exomedia_video_view_layout_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ExomediaVideoViewLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for exomedia_video_view_layout is invalid. Received: " + tag);
            case R.layout.external_webview_video_enabled_activity:
                if ("layout/external_webview_video_enabled_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ExternalWebviewVideoEnabledActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for external_webview_video_enabled_activity is invalid. Received: " + tag);
            case R.layout.fade_image_layout:
                if ("layout/fade_image_layout_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FadeImageLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fade_image_layout is invalid. Received: " + tag);
            // fragment_course, fragment_course_download and fragment_course_management each have
            // one case. The exact-equality test stops "layout/fragment_course_download_0" from
            // satisfying the shorter fragment_course case.
            case R.layout.fragment_course:
                if ("layout/fragment_course_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentCourseBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_course is invalid. Received: " + tag);
            case R.layout.fragment_course_download:
                if ("layout/fragment_course_download_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentCourseDownloadBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_course_download is invalid. Received: " + tag);
            case R.layout.fragment_course_management:
                if ("layout/fragment_course_management_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentCourseManagementBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_course_management is invalid. Received: " + tag);
            case R.layout.fragment_ed_partner_home:
                if ("layout/fragment_ed_partner_home_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentEdPartnerHomeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_ed_partner_home is invalid. Received: " + tag);
            case R.layout.fragment_image:
                if ("layout/fragment_image_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentImageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
            case R.layout.fragment_main:
                if ("layout/fragment_main_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
            // fragment_main_key_visual here and main_key_visual further down are distinct layouts,
            // yielding FragmentMainKeyVisualBinding and MainKeyVisualBinding respectively. Each
            // accepts only its own tag.
            case R.layout.fragment_main_key_visual:
                if ("layout/fragment_main_key_visual_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentMainKeyVisualBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main_key_visual is invalid. Received: " + tag);
            // The fragment_main_menu_category group has four layouts: plain, detail, frame and
            // list_item. Each suffix is part of both the id and the tag, so no two of them share a
            // case or a binding.
            case R.layout.fragment_main_menu_category:
                if ("layout/fragment_main_menu_category_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentMainMenuCategoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main_menu_category is invalid. Received: " + tag);
            case R.layout.fragment_main_menu_category_detail:
                if ("layout/fragment_main_menu_category_detail_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentMainMenuCategoryDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main_menu_category_detail is invalid. Received: " + tag);
            case R.layout.fragment_main_menu_category_frame:
                if ("layout/fragment_main_menu_category_frame_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentMainMenuCategoryFrameBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main_menu_category_frame is invalid. Received: " + tag);
            case R.layout.fragment_main_menu_category_list_item:
                if ("layout/fragment_main_menu_category_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentMainMenuCategoryListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main_menu_category_list_item is invalid. Received: " + tag);
            case R.layout.fragment_main_menu_partners:
                if ("layout/fragment_main_menu_partners_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentMainMenuPartnersBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main_menu_partners is invalid. Received: " + tag);
            case R.layout.fragment_main_menu_partners_header:
                if ("layout/fragment_main_menu_partners_header_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentMainMenuPartnersHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main_menu_partners_header is invalid. Received: " + tag);
            // fragment_notification, fragment_notification_list and fragment_notification_to_do
            // are three cases. A view inflated from the list layout must be passed with the list
            // id, because the plain fragment_notification case rejects the longer tag.
            case R.layout.fragment_notification:
                if ("layout/fragment_notification_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentNotificationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
            case R.layout.fragment_notification_list:
                if ("layout/fragment_notification_list_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentNotificationListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
            case R.layout.fragment_notification_to_do:
                if ("layout/fragment_notification_to_do_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentNotificationToDoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification_to_do is invalid. Received: " + tag);
            case R.layout.fragment_partner_home_nav_top_transparent:
                if ("layout/fragment_partner_home_nav_top_transparent_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentPartnerHomeNavTopTransparentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_partner_home_nav_top_transparent is invalid. Received: " + tag);
            case R.layout.fragment_progress_course:
                if ("layout/fragment_progress_course_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentProgressCourseBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_progress_course is invalid. Received: " + tag);
            case R.layout.fragment_welcome:
                if ("layout/fragment_welcome_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.FragmentWelcomeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
            case R.layout.home_logout_status_layout:
                if ("layout/home_logout_status_layout_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.HomeLogoutStatusLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_logout_status_layout is invalid. Received: " + tag);
            // A layout whose name starts with inc_ is handled exactly like any other here. It gets
            // a full binding built from its own root view, and its tag is checked in the same way.
            case R.layout.inc_player_script_controller_layout:
                if ("layout/inc_player_script_controller_layout_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.IncPlayerScriptControllerLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inc_player_script_controller_layout is invalid. Received: " + tag);
            case R.layout.language_select_dialog:
                if ("layout/language_select_dialog_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LanguageSelectDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for language_select_dialog is invalid. Received: " + tag);
            // Layout names that already start with layout_ keep that word, so layout_actionbar
            // gives LayoutActionbarBinding. actionbar is a single segment, so only its first
            // letter is capitalised.
            case R.layout.layout_actionbar:
                if ("layout/layout_actionbar_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutActionbarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_actionbar is invalid. Received: " + tag);
            // The layout_comment group has four layouts: the comment itself, the editor, the file
            // preview and the photo preview. Each needs its own id and tag, and a preview root
            // passed with the layout_comment id throws.
            case R.layout.layout_comment:
                if ("layout/layout_comment_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutCommentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_comment is invalid. Received: " + tag);
            case R.layout.layout_comment_editor:
                if ("layout/layout_comment_editor_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutCommentEditorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_comment_editor is invalid. Received: " + tag);
            case R.layout.layout_comment_file_preview:
                if ("layout/layout_comment_file_preview_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutCommentFilePreviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_comment_file_preview is invalid. Received: " + tag);
            case R.layout.layout_comment_photo_preview:
                if ("layout/layout_comment_photo_preview_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutCommentPhotoPreviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_comment_photo_preview is invalid. Received: " + tag);
            case R.layout.layout_lecture:
                if ("layout/layout_lecture_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutLectureBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_lecture is invalid. Received: " + tag);
            // Digits stay where they appear: layout_more_menu1 gives LayoutMoreMenu1Binding and
            // layout_more_menu2 gives LayoutMoreMenu2Binding.
            case R.layout.layout_more_menu1:
                if ("layout/layout_more_menu1_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutMoreMenu1Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_more_menu1 is invalid. Received: " + tag);
            case R.layout.layout_more_menu2:
                if ("layout/layout_more_menu2_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutMoreMenu2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_more_menu2 is invalid. Received: " + tag);
            // The landscape and portrait menus are separate layouts with their own ids and plain
            // "layout/" tags, so the caller picks one by id. videoslide_chapter_view further down
            // works differently: there, one id covers two folder-qualified tags and the tag makes
            // the choice.
            case R.layout.layout_more_menu2_landscape:
                if ("layout/layout_more_menu2_landscape_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutMoreMenu2LandscapeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_more_menu2_landscape is invalid. Received: " + tag);
            case R.layout.layout_more_menu2_portrait:
                if ("layout/layout_more_menu2_portrait_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutMoreMenu2PortraitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_more_menu2_portrait is invalid. Received: " + tag);
            case R.layout.layout_more_menu_landscape:
                if ("layout/layout_more_menu_landscape_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutMoreMenuLandscapeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_more_menu_landscape is invalid. Received: " + tag);
            case R.layout.layout_more_menu_portrait:
                if ("layout/layout_more_menu_portrait_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutMoreMenuPortraitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_more_menu_portrait is invalid. Received: " + tag);
            case R.layout.layout_player_controller:
                if ("layout/layout_player_controller_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutPlayerControllerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_player_controller is invalid. Received: " + tag);
            case R.layout.layout_player_help:
                if ("layout/layout_player_help_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutPlayerHelpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_player_help is invalid. Received: " + tag);
            // layout_script here and multi_script_list_item further down are separate layouts. The
            // script word in both names has no effect on matching.
            case R.layout.layout_script:
                if ("layout/layout_script_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutScriptBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_script is invalid. Received: " + tag);
            case R.layout.layout_subtitle:
                if ("layout/layout_subtitle_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutSubtitleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_subtitle is invalid. Received: " + tag);
            case R.layout.layout_video_list:
                if ("layout/layout_video_list_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutVideoListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_video_list is invalid. Received: " + tag);
            // layout_video_list_row and layout_video_list are checked in separate cases. The
            // longer tag "layout/layout_video_list_row_0" never satisfies the shorter layout's
            // test.
            case R.layout.layout_video_list_row:
                if ("layout/layout_video_list_row_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.LayoutVideoListRowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_video_list_row is invalid. Received: " + tag);
            case R.layout.main_content_list_item:
                if ("layout/main_content_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.MainContentListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for main_content_list_item is invalid. Received: " + tag);
            case R.layout.main_content_view:
                if ("layout/main_content_view_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.MainContentViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for main_content_view is invalid. Received: " + tag);
            case R.layout.main_key_visual:
                if ("layout/main_key_visual_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.MainKeyVisualBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for main_key_visual is invalid. Received: " + tag);
            case R.layout.main_top_toggle_list_item:
                if ("layout/main_top_toggle_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.MainTopToggleListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for main_top_toggle_list_item is invalid. Received: " + tag);
            case R.layout.managing_end_my_course_item:
                if ("layout/managing_end_my_course_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ManagingEndMyCourseItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for managing_end_my_course_item is invalid. Received: " + tag);
            case R.layout.managing_my_course_item:
                if ("layout/managing_my_course_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ManagingMyCourseItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for managing_my_course_item is invalid. Received: " + tag);
            case R.layout.multi_script_list_item:
                if ("layout/multi_script_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.MultiScriptListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for multi_script_list_item is invalid. Received: " + tag);
            // The nav_ layouts below (main_my_notification, top_back_check, top_close,
            // top_close_text, top_quiz) each map to their own binding. nav_top_close and
            // nav_top_close_text in particular are told apart only by the full tag string.
            case R.layout.nav_main_my_notification:
                if ("layout/nav_main_my_notification_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.NavMainMyNotificationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nav_main_my_notification is invalid. Received: " + tag);
            case R.layout.nav_top_back_check:
                if ("layout/nav_top_back_check_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.NavTopBackCheckBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nav_top_back_check is invalid. Received: " + tag);
            case R.layout.nav_top_close:
                if ("layout/nav_top_close_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.NavTopCloseBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nav_top_close is invalid. Received: " + tag);
            case R.layout.nav_top_close_text:
                if ("layout/nav_top_close_text_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.NavTopCloseTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nav_top_close_text is invalid. Received: " + tag);
            case R.layout.nav_top_quiz:
                if ("layout/nav_top_quiz_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.NavTopQuizBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nav_top_quiz is invalid. Received: " + tag);
            case R.layout.new_course_activity:
                if ("layout/new_course_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.NewCourseActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for new_course_activity is invalid. Received: " + tag);
            case R.layout.notification_list_item_notification:
                if ("layout/notification_list_item_notification_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.NotificationListItemNotificationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for notification_list_item_notification is invalid. Received: " + tag);
            // notification_player and notification_player_expand are two layouts with two
            // bindings. A view inflated from the expanded one must come with the expand id, or the
            // plain case throws.
            case R.layout.notification_player:
                if ("layout/notification_player_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.NotificationPlayerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for notification_player is invalid. Received: " + tag);
            case R.layout.notification_player_expand:
                if ("layout/notification_player_expand_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.NotificationPlayerExpandBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for notification_player_expand is invalid. Received: " + tag);
            case R.layout.partner_home_category_item:
                if ("layout/partner_home_category_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.PartnerHomeCategoryItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partner_home_category_item is invalid. Received: " + tag);
            // The two partner_home_key_visual_type layouts, course and image, differ only in their
            // last word. Each builds its own binding class from the matching tag.
            case R.layout.partner_home_key_visual_type_course:
                if ("layout/partner_home_key_visual_type_course_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.PartnerHomeKeyVisualTypeCourseBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partner_home_key_visual_type_course is invalid. Received: " + tag);
            case R.layout.partner_home_key_visual_type_image:
                if ("layout/partner_home_key_visual_type_image_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.PartnerHomeKeyVisualTypeImageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partner_home_key_visual_type_image is invalid. Received: " + tag);
            // The quiz_ layouts below each map one to one onto a binding class named by the usual
            // conversion, for example quiz_answer_badge to QuizAnswerBadgeBinding. None of them
            // has a folder-qualified variant, so only the plain "layout/" tag is accepted.
            case R.layout.quiz_answer_badge:
                if ("layout/quiz_answer_badge_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizAnswerBadgeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_answer_badge is invalid. Received: " + tag);
            case R.layout.quiz_answer_correct:
                if ("layout/quiz_answer_correct_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizAnswerCorrectBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_answer_correct is invalid. Received: " + tag);
            case R.layout.quiz_answer_line:
                if ("layout/quiz_answer_line_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizAnswerLineBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_answer_line is invalid. Received: " + tag);
            case R.layout.quiz_review:
                if ("layout/quiz_review_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizReviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_review is invalid. Received: " + tag);
            case R.layout.quiz_review_head:
                if ("layout/quiz_review_head_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizReviewHeadBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_review_head is invalid. Received: " + tag);
            case R.layout.quiz_review_item:
                if ("layout/quiz_review_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizReviewItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_review_item is invalid. Received: " + tag);
            // quiz_short, quiz_short_editor, quiz_short_show_answer and quiz_show_answer have
            // overlapping names but are matched by full tag. "layout/quiz_short_show_answer_0" is
            // accepted only in its own case.
            case R.layout.quiz_short:
                if ("layout/quiz_short_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizShortBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_short is invalid. Received: " + tag);
            case R.layout.quiz_short_editor:
                if ("layout/quiz_short_editor_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizShortEditorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_short_editor is invalid. Received: " + tag);
            case R.layout.quiz_short_show_answer:
                if ("layout/quiz_short_show_answer_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizShortShowAnswerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_short_show_answer is invalid. Received: " + tag);
            case R.layout.quiz_show_answer:
                if ("layout/quiz_show_answer_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizShowAnswerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_show_answer is invalid. Received: " + tag);
            case R.layout.quiz_single:
                if ("layout/quiz_single_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizSingleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_single is invalid. Received: " + tag);
            case R.layout.quiz_title:
                if ("layout/quiz_title_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizTitleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_title is invalid. Received: " + tag);
            case R.layout.quiz_web:
                if ("layout/quiz_web_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.QuizWebBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_web is invalid. Received: " + tag);
            case R.layout.register_courses_dialog:
                if ("layout/register_courses_dialog_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.RegisterCoursesDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for register_courses_dialog is invalid. Received: " + tag);
            // The shortest layout name in the table: section maps to SectionBinding and accepts
            // only the tag "layout/section_0".
            case R.layout.section:
                if ("layout/section_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.SectionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for section is invalid. Received: " + tag);
            case R.layout.share_activity:
                if ("layout/share_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ShareActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for share_activity is invalid. Received: " + tag);
            case R.layout.splash_activity:
                if ("layout/splash_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.SplashActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
            case R.layout.survey_result_item:
                if ("layout/survey_result_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.SurveyResultItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for survey_result_item is invalid. Received: " + tag);
            // textview is treated as one segment, so tag_textview gives TagTextviewBinding and
            // bullet_textview gives BulletTextviewBinding, not a TextView spelling.
            case R.layout.tag_textview:
                if ("layout/tag_textview_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.TagTextviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for tag_textview is invalid. Received: " + tag);
            case R.layout.task_submit_activity:
                if ("layout/task_submit_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.TaskSubmitActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for task_submit_activity is invalid. Received: " + tag);
            case R.layout.today_to_do_list_item_today_to_do:
                if ("layout/today_to_do_list_item_today_to_do_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.TodayToDoListItemTodayToDoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for today_to_do_list_item_today_to_do is invalid. Received: " + tag);
            // The user_ layouts that follow have long names, but conversion works the same way,
            // for example user_push_notification_setting_by_content_activity to
            // UserPushNotificationSettingByContentActivityBinding. The content, course and time
            // setting layouts are three separate cases.
            case R.layout.user_email_login_password_setting_activity:
                if ("layout/user_email_login_password_setting_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.UserEmailLoginPasswordSettingActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_email_login_password_setting_activity is invalid. Received: " + tag);
            case R.layout.user_main_home_setting_activity:
                if ("layout/user_main_home_setting_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.UserMainHomeSettingActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_main_home_setting_activity is invalid. Received: " + tag);
            case R.layout.user_profile_nickname_setting_activity:
                if ("layout/user_profile_nickname_setting_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.UserProfileNicknameSettingActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_profile_nickname_setting_activity is invalid. Received: " + tag);
            case R.layout.user_profile_setting_activity:
                if ("layout/user_profile_setting_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.UserProfileSettingActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_profile_setting_activity is invalid. Received: " + tag);
            case R.layout.user_push_notification_course_list_item:
                if ("layout/user_push_notification_course_list_item_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.UserPushNotificationCourseListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_push_notification_course_list_item is invalid. Received: " + tag);
            case R.layout.user_push_notification_setting_by_content_activity:
                if ("layout/user_push_notification_setting_by_content_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.UserPushNotificationSettingByContentActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_push_notification_setting_by_content_activity is invalid. Received: " + tag);
            case R.layout.user_push_notification_setting_by_course_activity:
                if ("layout/user_push_notification_setting_by_course_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.UserPushNotificationSettingByCourseActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_push_notification_setting_by_course_activity is invalid. Received: " + tag);
            case R.layout.user_push_notification_time_setting_activity:
                if ("layout/user_push_notification_time_setting_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.UserPushNotificationTimeSettingActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_push_notification_time_setting_activity is invalid. Received: " + tag);
            case R.layout.user_settings_activity:
                if ("layout/user_settings_activity_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.UserSettingsActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_settings_activity is invalid. Received: " + tag);
            // From this case through videoslide_view_skimming_item, bindings come from the
            // videoslide databinding package rather than the app's own. Class names here do not
            // always follow the layout name: videoslide_activity builds VideoSlideActivityBinding,
            // with a capital S, so the class must be read from each case, not derived.
            case R.layout.videoslide_activity:
                if ("layout/videoslide_activity_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoSlideActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_activity is invalid. Received: " + tag);
            case R.layout.videoslide_caption_item:
                if ("layout/videoslide_caption_item_0".equals(tag)) {
                    // videoslide_caption_item builds SubtitleMenuItemBinding, a name unrelated to
                    // the layout. This case is the only link between the two, so renaming either
                    // one means editing this line.
                    return new com.naver.videoslide.databinding.SubtitleMenuItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_caption_item is invalid. Received: " + tag);
            // This one follows the usual conversion with a lower-case s, giving
            // VideoslideChapterFragmentBinding, unlike VideoSlideActivityBinding above.
            case R.layout.videoslide_chapter_fragment:
                if ("layout/videoslide_chapter_fragment_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideChapterFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_chapter_fragment is invalid. Received: " + tag);
            // One layout id with two accepted tags, where the folder part of the tag picks the
            // class. "layout-land/videoslide_chapter_view_0" builds the Land implementation and
            // "layout-port/videoslide_chapter_view_0" builds the Port one.
            case R.layout.videoslide_chapter_view:
                if ("layout-land/videoslide_chapter_view_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideChapterViewBindingLandImpl(bindingComponent, view);
                }
                // Tested only after the land comparison fails. The two literals can never both
                // match, so swapping the order would change nothing for a valid tag.
                if ("layout-port/videoslide_chapter_view_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideChapterViewBindingPortImpl(bindingComponent, view);
                }
                // A plain "layout/videoslide_chapter_view_0" tag matches neither literal and ends
                // here, as does a null tag.
                throw new IllegalArgumentException("The tag for videoslide_chapter_view is invalid. Received: " + tag);
            case R.layout.videoslide_controller_notification:
                if ("layout/videoslide_controller_notification_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideControllerNotificationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_controller_notification is invalid. Received: " + tag);
            // The data-loading and network error popups are separate layouts, each with a binding
            // named by the usual conversion, VideoslideDataLoadingErrorPopupBinding and
            // VideoslideNetworkErrorPopupBinding.
            case R.layout.videoslide_data_loading_error_popup:
                if ("layout/videoslide_data_loading_error_popup_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideDataLoadingErrorPopupBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_data_loading_error_popup is invalid. Received: " + tag);
            case R.layout.videoslide_dictionary_dialog:
                if ("layout/videoslide_dictionary_dialog_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideDictionaryDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_dictionary_dialog is invalid. Received: " + tag);
            case R.layout.videoslide_fast_move_overlay:
                if ("layout/videoslide_fast_move_overlay_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideFastMoveOverlayBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_fast_move_overlay is invalid. Received: " + tag);
            case R.layout.videoslide_more_menu:
                if ("layout/videoslide_more_menu_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideMoreMenuBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_more_menu is invalid. Received: " + tag);
            case R.layout.videoslide_network_error_popup:
                if ("layout/videoslide_network_error_popup_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideNetworkErrorPopupBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_network_error_popup is invalid. Received: " + tag);
            case R.layout.videoslide_overlay:
                if ("layout/videoslide_overlay_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideOverlayBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_overlay is invalid. Received: " + tag);
            case R.layout.videoslide_player:
                if ("layout/videoslide_player_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslidePlayerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_player is invalid. Received: " + tag);
            // The layout name has playerstate as one word, but the class is
            // VideoSlidePlayerStateBinding with three capitals, another name that must be taken
            // from this case rather than derived.
            case R.layout.videoslide_playerstate:
                if ("layout/videoslide_playerstate_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoSlidePlayerStateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_playerstate is invalid. Received: " + tag);
            case R.layout.videoslide_report_fragment:
                if ("layout/videoslide_report_fragment_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideReportFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_report_fragment is invalid. Received: " + tag);
            case R.layout.videoslide_search_fragment:
                if ("layout/videoslide_search_fragment_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideSearchFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_search_fragment is invalid. Received: " + tag);
            // The search item header and the search page item view are two layouts with two
            // bindings. Both belong to the same package as the search fragment above, but each
            // accepts only its own tag.
            case R.layout.videoslide_search_item_header:
                if ("layout/videoslide_search_item_header_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideSearchItemHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_search_item_header is invalid. Received: " + tag);
            case R.layout.videoslide_search_page_item_view:
                if ("layout/videoslide_search_page_item_view_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideSearchPageItemViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_search_page_item_view is invalid. Received: " + tag);
            // videoslide_subtitle_size_item builds SubtitleSizeItemBinding, dropping the
            // videoslide prefix from the class name.
            case R.layout.videoslide_subtitle_size_item:
                if ("layout/videoslide_subtitle_size_item_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.SubtitleSizeItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_subtitle_size_item is invalid. Received: " + tag);
            // videoslide_tutorial_fragment builds VideoSlideTutorialBinding, dropping the fragment
            // suffix and capitalising the S.
            case R.layout.videoslide_tutorial_fragment:
                if ("layout/videoslide_tutorial_fragment_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoSlideTutorialBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_tutorial_fragment is invalid. Received: " + tag);
            case R.layout.videoslide_view_page_number:
                if ("layout/videoslide_view_page_number_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideViewPageNumberBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_view_page_number is invalid. Received: " + tag);
            case R.layout.videoslide_view_skimming_item:
                if ("layout/videoslide_view_skimming_item_0".equals(tag)) {
                    return new com.naver.videoslide.databinding.VideoslideViewSkimmingItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for videoslide_view_skimming_item is invalid. Received: " + tag);
            // From here to the end, bindings come from the app's own databinding package again,
            // following the usual name conversion.
            case R.layout.view_course_no_data_layout:
                if ("layout/view_course_no_data_layout_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ViewCourseNoDataLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_course_no_data_layout is invalid. Received: " + tag);
            case R.layout.view_dialog:
                if ("layout/view_dialog_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ViewDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_dialog is invalid. Received: " + tag);
            // view_download_network_error and view_download_no_data_layout are separate layouts
            // with separate bindings. A download screen's error view and its empty view must each
            // be passed with their own id.
            case R.layout.view_download_network_error:
                if ("layout/view_download_network_error_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ViewDownloadNetworkErrorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_download_network_error is invalid. Received: " + tag);
            case R.layout.view_download_no_data_layout:
                if ("layout/view_download_no_data_layout_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ViewDownloadNoDataLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_download_no_data_layout is invalid. Received: " + tag);
            case R.layout.view_picture_count:
                if ("layout/view_picture_count_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ViewPictureCountBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_picture_count is invalid. Received: " + tag);
            case R.layout.view_thumbnail:
                if ("layout/view_thumbnail_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ViewThumbnailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_thumbnail is invalid. Received: " + tag);
            // The last case of the switch. Adding a layout means a new case here and a matching
            // entry in getLayoutId.
            case R.layout.view_voice_recording:
                if ("layout/view_voice_recording_0".equals(tag)) {
                    return new org.alvalix.mooc.mobile.databinding.ViewVoiceRecordingBinding(bindingComponent, view);
                }
                // Like every other case, this throw never falls through to the null return below.
                throw new IllegalArgumentException("The tag for view_voice_recording is invalid. Received: " + tag);
        }
        // Reached only when layoutId equals none of the case constants. Android resource ids are
        // never 0, so the 0 that getLayoutId returns for an unknown tag also ends here and yields
        // null.
        return null;
    }

    /**
     * Takes the root views of a multi-root layout but reads none of its arguments, and returns
     * null for every layoutId, including ids that the single-view method above accepts. Callers
     * must be ready for a null result.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout of the app has a <merge> root.
        return null;
    }

    /**
     * Reverse lookup from a root tag string to its layout id. It returns 0 for a null tag and for
     * any string not listed. Both videoslide_chapter_view tags map to one id, so the mapping is
     * many-to-one there and the tag cannot be rebuilt from the id.
     */
    int getLayoutId(String tag) {
        // Java throws NullPointerException when switching on a null String, so this early return
        // is what lets a view without a tag map to 0.
        if (tag == null) {
            return 0;
        }
        // A String switch matches by hashCode and then equals, so matching is exact and
        // case-sensitive. "layout/section_0" returns R.layout.section, while "layout/section" or
        // "Layout/section_0" falls through to 0. Java rejects duplicate string labels, so each tag
        // appears here only once.
        switch (tag) {
            // Each tag here must be the same literal that the matching case in getDataBinder
            // accepts. If the two drift apart, a tag that resolves to an id here would then be
            // refused with IllegalArgumentException there.
            case "layout/acceptable_quiz_list_item_0":
                return R.layout.acceptable_quiz_list_item;
            case "layout/activity_account_0":
                return R.layout.activity_account;
            case "layout/activity_ed_0":
                return R.layout.activity_ed;
            case "layout/activity_ed_flip_learning_0":
                return R.layout.activity_ed_flip_learning;
            case "layout/activity_hidden_0":
                return R.layout.activity_hidden;
            case "layout/activity_in_app_browser_0":
                return R.layout.activity_in_app_browser;
            case "layout/activity_language_0":
                return R.layout.activity_language;
            case "layout/activity_lecture_0":
                return R.layout.activity_lecture;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_player_0":
                return R.layout.activity_player;
            case "layout/app_info_activity_0":
                return R.layout.app_info_activity;
            case "layout/approval_activity_0":
                return R.layout.approval_activity;
            case "layout/approval_answer_item_0":
                return R.layout.approval_answer_item;
            case "layout/board_editor_activity_0":
                return R.layout.board_editor_activity;
            case "layout/btn_check_answer_0":
                return R.layout.btn_check_answer;
            case "layout/btn_final_submit_0":
                return R.layout.btn_final_submit;
            case "layout/btn_re_submit_0":
                return R.layout.btn_re_submit;
            case "layout/bullet_textview_0":
                return R.layout.bullet_textview;
            case "layout/complete_my_course_item_0":
                return R.layout.complete_my_course_item;
            case "layout/course_caption_language_list_item_0":
                return R.layout.course_caption_language_list_item;
            case "layout/course_survey_activity_0":
                return R.layout.course_survey_activity;
            case "layout/custom_dialog_list_item_0":
                return R.layout.custom_dialog_list_item;
            case "layout/custom_list_dialog_0":
                return R.layout.custom_list_dialog;
            case "layout/d_day_to_do_list_item_d_day_to_do_0":
                return R.layout.d_day_to_do_list_item_d_day_to_do;
            case "layout/dialog_download_0":
                return R.layout.dialog_download;
            case "layout/dialog_ed_0":
                return R.layout.dialog_ed;
            case "layout/dictionary_activity_0":
                return R.layout.dictionary_activity;
            case "layout/download_list_item_0":
                return R.layout.download_list_item;
            case "layout/ed_help_0":
                return R.layout.ed_help;
            case "layout/ed_legal_notice_0":
                return R.layout.ed_legal_notice;
            case "layout/ed_main_activity_0":
                return R.layout.ed_main_activity;
            case "layout/ed_main_content_list_item_0":
                return R.layout.ed_main_content_list_item;
            case "layout/ed_main_home_activity_0":
                return R.layout.ed_main_home_activity;
            case "layout/ed_main_menu_activity_0":
                return R.layout.ed_main_menu_activity;
            case "layout/ed_partner_home_activity_0":
                return R.layout.ed_partner_home_activity;
            case "layout/ed_partner_home_content_list_item_0":
                return R.layout.ed_partner_home_content_list_item;
            case "layout/ed_partner_home_nav_top_transparent_0":
                return R.layout.ed_partner_home_nav_top_transparent;
            case "layout/ed_privacy_policy_0":
                return R.layout.ed_privacy_policy;
            case "layout/ed_search_activity_0":
                return R.layout.ed_search_activity;
            case "layout/ed_search_course_list_course_item_0":
                return R.layout.ed_search_course_list_course_item;
            case "layout/ed_terms_and_condition_0":
                return R.layout.ed_terms_and_condition;
            case "layout/ed_welcome_activity_0":
                return R.layout.ed_welcome_activity;
            // Only the v21-qualified spelling is listed, matching the single tag that
            // getDataBinder accepts for this layout. "layout/exomedia_default_controls_leanback_0"
            // returns 0.
            case "layout-v21/exomedia_default_controls_leanback_0":
                return R.layout.exomedia_default_controls_leanback;
            case "layout/exomedia_default_controls_mobile_0":
                return R.layout.exomedia_default_controls_mobile;
            case "layout/exomedia_default_exo_surface_video_view_0":
                return R.layout.exomedia_default_exo_surface_video_view;
            case "layout/exomedia_default_exo_texture_video_view_0":
                return R.layout.exomedia_default_exo_texture_video_view;
            case "layout/exomedia_default_native_surface_video_view_0":
                return R.layout.exomedia_default_native_surface_video_view;
            case "layout/exomedia_default_native_texture_video_view_0":
                return R.layout.exomedia_default_native_texture_video_view;
            case "layout/exomedia_video_view_layout_0":
                return R.layout.exomedia_video_view_layout;
            case "layout/external_webview_video_enabled_activity_0":
                return R.layout.external_webview_video_enabled_activity;
            case "layout/fade_image_layout_0":
                return R.layout.fade_image_layout;
            case "layout/fragment_course_0":
                return R.layout.fragment_course;
            case "layout/fragment_course_download_0":
                return R.layout.fragment_course_download;
            case "layout/fragment_course_management_0":
                return R.layout.fragment_course_management;
            case "layout/fragment_ed_partner_home_0":
                return R.layout.fragment_ed_partner_home;
            case "layout/fragment_image_0":
                return R.layout.fragment_image;
            case "layout/fragment_main_0":
                return R.layout.fragment_main;
            case "layout/fragment_main_key_visual_0":
                return R.layout.fragment_main_key_visual;
            case "layout/fragment_main_menu_category_0":
                return R.layout.fragment_main_menu_category;
            case "layout/fragment_main_menu_category_detail_0":
                return R.layout.fragment_main_menu_category_detail;
            case "layout/fragment_main_menu_category_frame_0":
                return R.layout.fragment_main_menu_category_frame;
            case "layout/fragment_main_menu_category_list_item_0":
                return R.layout.fragment_main_menu_category_list_item;
            case "layout/fragment_main_menu_partners_0":
                return R.layout.fragment_main_menu_partners;
            case "layout/fragment_main_menu_partners_header_0":
                return R.layout.fragment_main_menu_partners_header;
            case "layout/fragment_notification_0":
                return R.layout.fragment_notification;
            case "layout/fragment_notification_list_0":
                return R.layout.fragment_notification_list;
            case "layout/fragment_notification_to_do_0":
                return R.layout.fragment_notification_to_do;
            case "layout/fragment_partner_home_nav_top_transparent_0":
                return R.layout.fragment_partner_home_nav_top_transparent;
            case "layout/fragment_progress_course_0":
                return R.layout.fragment_progress_course;
            case "layout/fragment_welcome_0":
                return R.layout.fragment_welcome;
            case "layout/home_logout_status_layout_0":
                return R.layout.home_logout_status_layout;
            case "layout/inc_player_script_controller_layout_0":
                return R.layout.inc_player_script_controller_layout;
            case "layout/language_select_dialog_0":
                return R.layout.language_select_dialog;
            case "layout/layout_actionbar_0":
                return R.layout.layout_actionbar;
            case "layout/layout_comment_0":
                return R.layout.layout_comment;
            case "layout/layout_comment_editor_0":
                return R.layout.layout_comment_editor;
            case "layout/layout_comment_file_preview_0":
                return R.layout.layout_comment_file_preview;
            case "layout/layout_comment_photo_preview_0":
                return R.layout.layout_comment_photo_preview;
            case "layout/layout_lecture_0":
                return R.layout.layout_lecture;
            case "layout/layout_more_menu1_0":
                return R.layout.layout_more_menu1;
            case "layout/layout_more_menu2_0":
                return R.layout.layout_more_menu2;
            case "layout/layout_more_menu2_landscape_0":
                return R.layout.layout_more_menu2_landscape;
            case "layout/layout_more_menu2_portrait_0":
                return R.layout.layout_more_menu2_portrait;
            case "layout/layout_more_menu_landscape_0":
                return R.layout.layout_more_menu_landscape;
            case "layout/layout_more_menu_portrait_0":
                return R.layout.layout_more_menu_portrait;
            case "layout/layout_player_controller_0":
                return R.layout.layout_player_controller;
            case "layout/layout_player_help_0":
                return R.layout.layout_player_help;
            case "layout/layout_script_0":
                return R.layout.layout_script;
            case "layout/layout_subtitle_0":
                return R.layout.layout_subtitle;
            case "layout/layout_video_list_0":
                return R.layout.layout_video_list;
            case "layout/layout_video_list_row_0":
                return R.layout.layout_video_list_row;
            case "layout/main_content_list_item_0":
                return R.layout.main_content_list_item;
            case "layout/main_content_view_0":
                return R.layout.main_content_view;
            case "layout/main_key_visual_0":
                return R.layout.main_key_visual;
            case "layout/main_top_toggle_list_item_0":
                return R.layout.main_top_toggle_list_item;
            case "layout/managing_end_my_course_item_0":
                return R.layout.managing_end_my_course_item;
            case "layout/managing_my_course_item_0":
                return R.layout.managing_my_course_item;
            case "layout/multi_script_list_item_0":
                return R.layout.multi_script_list_item;
            case "layout/nav_main_my_notification_0":
                return R.layout.nav_main_my_notification;
            case "layout/nav_top_back_check_0":
                return R.layout.nav_top_back_check;
            case "layout/nav_top_close_0":
                return R.layout.nav_top_close;
            case "layout/nav_top_close_text_0":
                return R.layout.nav_top_close_text;
            case "layout/nav_top_quiz_0":
                return R.layout.nav_top_quiz;
            case "layout/new_course_activity_0":
                return R.layout.new_course_activity;
            case "layout/notification_list_item_notification_0":
                return R.layout.notification_list_item_notification;
            case "layout/notification_player_0":
                return R.layout.notification_player;
            case "layout/notification_player_expand_0":
                return R.layout.notification_player_expand;
            case "layout/partner_home_category_item_0":
                return R.layout.partner_home_category_item;
            case "layout/partner_home_key_visual_type_course_0":
                return R.layout.partner_home_key_visual_type_course;
            case "layout/partner_home_key_visual_type_image_0":
                return R.layout.partner_home_key_visual_type_image;
            case "layout/quiz_answer_badge_0":
                return R.layout.quiz_answer_badge;
            case "layout/quiz_answer_correct_0":
                return R.layout.quiz_answer_correct;
            case "layout/quiz_answer_line_0":
                return R.layout.quiz_answer_line;
            case "layout/quiz_review_0":
                return R.layout.quiz_review;
            case "layout/quiz_review_head_0":
                return R.layout.quiz_review_head;
            case "layout/quiz_review_item_0":
                return R.layout.quiz_review_item;
            case "layout/quiz_short_0":
                return R.layout.quiz_short;
            case "layout/quiz_short_editor_0":
                return R.layout.quiz_short_editor;
            case "layout/quiz_short_show_answer_0":
                return R.layout.quiz_short_show_answer;
            case "layout/quiz_show_answer_0":
                return R.layout.quiz_show_answer;
            case "layout/quiz_single_0":
                return R.layout.quiz_single;
            case "layout/quiz_title_0":
                return R.layout.quiz_title;
            case "layout/quiz_web_0":
                return R.layout.quiz_web;
            case "layout/register_courses_dialog_0":
                return R.layout.register_courses_dialog;
            case "layout/section_0":
                return R.layout.section;
            case "layout/share_activity_0":
                return R.layout.share_activity;
            case "layout/splash_activity_0":
                return R.layout.splash_activity;
            case "layout/survey_result_item_0":
                return R.layout.survey_result_item;
            case "layout/tag_textview_0":
                return R.layout.tag_textview;
            case "layout/task_submit_activity_0":
                return R.layout.task_submit_activity;
            case "layout/today_to_do_list_item_today_to_do_0":
                return R.layout.today_to_do_list_item_today_to_do;
            case "layout/user_email_login_password_setting_activity_0":
                return R.layout.user_email_login_password_setting_activity;
            case "layout/user_main_home_setting_activity_0":
                return R.layout.user_main_home_setting_activity;
            case "layout/user_profile_nickname_setting_activity_0":
                return R.layout.user_profile_nickname_setting_activity;
            case "layout/user_profile_setting_activity_0":
                return R.layout.user_profile_setting_activity;
            case "layout/user_push_notification_course_list_item_0":
                return R.layout.user_push_notification_course_list_item;
            case "layout/user_push_notification_setting_by_content_activity_0":
                return R.layout.user_push_notification_setting_by_content_activity;
            case "layout/user_push_notification_setting_by_course_activity_0":
                return R.layout.user_push_notification_setting_by_course_activity;
            case "layout/user_push_notification_time_setting_activity_0":
                return R.layout.user_push_notification_time_setting_activity;
            case "layout/user_settings_activity_0":
                return R.layout.user_settings_activity;
            case "layout/videoslide_activity_0":
                return R.layout.videoslide_activity;
            // "layout/videoslide_caption_item_0" resolves to the videoslide_caption_item id, which
            // getDataBinder then turns into SubtitleMenuItemBinding. The tag names the layout, not
            // the binding class.
            case "layout/videoslide_caption_item_0":
                return R.layout.videoslide_caption_item;
            case "layout/videoslide_chapter_fragment_0":
                return R.layout.videoslide_chapter_fragment;
            // The land and port tags both resolve to the same id. getDataBinder, given that id,
            // still needs the view's own tag to choose between the Land and Port implementations.
            case "layout-land/videoslide_chapter_view_0":
                return R.layout.videoslide_chapter_view;
            case "layout-port/videoslide_chapter_view_0":
                return R.layout.videoslide_chapter_view;
            case "layout/videoslide_controller_notification_0":
                return R.layout.videoslide_controller_notification;
            case "layout/videoslide_data_loading_error_popup_0":
                return R.layout.videoslide_data_loading_error_popup;
            case "layout/videoslide_dictionary_dialog_0":
                return R.layout.videoslide_dictionary_dialog;
            case "layout/videoslide_fast_move_overlay_0":
                return R.layout.videoslide_fast_move_overlay;
            case "layout/videoslide_more_menu_0":
                return R.layout.videoslide_more_menu;
            case "layout/videoslide_network_error_popup_0":
                return R.layout.videoslide_network_error_popup;
            case "layout/videoslide_overlay_0":
                return R.layout.videoslide_overlay;
            case "layout/videoslide_player_0":
                return R.layout.videoslide_player;
            case "layout/videoslide_playerstate_0":
                return R.layout.videoslide_playerstate;
            case "layout/videoslide_report_fragment_0":
                return R.layout.videoslide_report_fragment;
            case "layout/videoslide_search_fragment_0":
                return R.layout.videoslide_search_fragment;
            case "layout/videoslide_search_item_header_0":
                return R.layout.videoslide_search_item_header;
            case "layout/videoslide_search_page_item_view_0":
                return R.layout.videoslide_search_page_item_view;
            case "layout/videoslide_subtitle_size_item_0":
                return R.layout.videoslide_subtitle_size_item;
            case "layout/videoslide_tutorial_fragment_0":
                return R.layout.videoslide_tutorial_fragment;
            case "layout/videoslide_view_page_number_0":
                return R.layout.videoslide_view_page_number;
            case "layout/videoslide_view_skimming_item_0":
                return R.layout.videoslide_view_skimming_item;
            case "layout/view_course_no_data_layout_0":
                return R.layout.view_course_no_data_layout;
            case "layout/view_dialog_0":
                return R.layout.view_dialog;
            case "layout/view_download_network_error_0":
                return R.layout.view_download_network_error;
            case "layout/view_download_no_data_layout_0":
                return R.layout.view_download_no_data_layout;
            case "layout/view_picture_count_0":
                return R.layout.view_picture_count;
            case "layout/view_thumbnail_0":
                return R.layout.view_thumbnail;
            case "layout/view_voice_recording_0":
                return R.layout.view_voice_recording;
        }
        // An unlisted tag gives 0, which is never a valid Android resource id, so callers can test
        // for it. If 0 is passed on to getDataBinder, it matches no case there and yields null.
        return 0;
    }

    /**
     * Turns a BR field id into its name by indexing BR.NAMES. The range check returns null for any
     * id below 0 or at or past the array length, instead of throwing
     * ArrayIndexOutOfBoundsException. For example, with a five-entry array, ids 0 to 4 return
     * entries while 5 and -1 return null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= BR.NAMES.length) {
            return null;
        }
        // Inside the range, an id returns whatever that slot holds, so an entry stored as null
        // comes back as null too.
        return BR.NAMES[id];
    }
}
