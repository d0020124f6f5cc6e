/*
 * Groups app-wide enums and static helpers that turn quiz values and string resources into display
 * text. The floating-menu helpers build a fresh ArrayList of localized labels on each call, in a
 * fixed order for each variant. The quiz helpers format numbers, labels, counts and ranges. The
 * two Spannable builders assemble a sentence from numbered resource pieces in an order that
 * depends on the locale, then color the number part, and for scores also make it bold. Every
 * helper reads resources through the passed Context, and the span builders also read the locale
 * from DeviceAppInfo; no mutable state is shared.
 */
package org.alvalix.mooc.mobile.constant;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.nhn.android.neoid.util.DeviceAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.alvalix.mooc.mobile.R;

public class Const {

    public interface Caption {
        // 유효한 자막 파일 데이터 포맷 enum
        enum CaptionFormat {
            WEBVTT, TTML, NONE
        }
    }

    public interface Play {
        // 유효한 플레이 모드 enum
        enum PlayMode {
            NORMAL, BOOKMARK, SCRIPT, REPEAT, LONG_CLICK_PEPEAT
        }
    }

    public static class FloatingMenuLabels {
        /**
         * Returns the modify, delete and view-list labels in that order, and adds share as a
         * fourth item only when makeDelNRep is true; with true, the contents match
         * getFullFloatingMenuItems.
         */
        public static List<String> getFloatingMenuItems(
                Context context, boolean makeDelNRep) {
            List<String> itemList = new ArrayList<>();
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_modify));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_delete));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_view_list));
            if(makeDelNRep) {
                itemList.add(context.getResources().getString(
                        R.string.floating_menu_go_share));
            }
            return itemList;
        }

        public static List<String> getFullFloatingMenuItems(Context context) {
            List<String> itemList = new ArrayList<>();
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_modify));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_delete));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_view_list));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_share));
            return itemList;
        }

        /**
         * Same four-slot shape as the full menu, but delete moves to the first slot and report
         * takes the second: delete, report, list, share.
         */
        public static List<String> getDeleteMenuItems(Context context) {
            List<String> itemList = new ArrayList<>();
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_delete));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_report));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_view_list));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_share));
            return itemList;
        }

        /**
         * Three items: report, list, share, with no modify or delete entry.
         */
        public static List<String> getReportMenuItems(Context context) {
            List<String> itemList = new ArrayList<>();
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_report));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_view_list));
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_go_share));
            return itemList;
        }

        /**
         * The list label is always first and share is appended only if makeShare is true, so the
         * result has one or two items.
         */
        public static List<String> getListMenuItems(Context context, boolean makeShare) {
            List<String> itemList = new ArrayList<>();
            itemList.add(context.getResources().getString(
                    R.string.floating_menu_view_list));
            if(makeShare) {
                itemList.add(context.getResources().getString(
                        R.string.floating_menu_go_share));
            }
            return itemList;
        }

        public static List<String> getDefaultListMenuItems(Context context) {
            // Shorthand for the two-item list-plus-share menu.
            return getListMenuItems(context, true);
        }
    }

    public static class QuizResources {
        /**
         * Colors are parsed once, when QuizResources is first loaded; colorPrimary is private,
         * holds the same value as colorGreen, and is the color used by both span builders.
         */
        public final static int colorRed = Color.parseColor("#FF2B52");
        public final static int colorBorder = Color.parseColor("#DEDEDE");
        public final static int colorTextDark = Color.parseColor("#666666");
        private final static int colorPrimary = Color.parseColor("#00C73C");
        public final static int colorGreen = Color.parseColor("#00C73C");
        public final static int colorTextSecondary = Color.parseColor("#666666");
        public final static int colorTextHint = Color.parseColor("#999999");
        public final static int colorWhite = Color.parseColor("#FFFFFF");
        public final static int colorBackgroundLight = Color.parseColor("#FAFAFA");

        public static String getQuizPageTitle(
                Context context, int pageId, boolean isScored){
            // A scored quiz always maps to page id 2 and overrides pageId; for example, pageId 0
            // with isScored true gives the result title, while pageId 0 unscored gives the review
            // title.
            int requestId = pageId;
            if(isScored) {
                // 2: result page
                requestId = 2;
            }

            return getPageTitle(context, requestId);
        }

        private static String getPageTitle(Context context, int pageId) {
            Resources res = context.getResources();
            String title;

            // Only id 2 selects the result title; any other id, including negatives, falls back to
            // the review title.
            switch (pageId){
                case 2 :
                    title = res.getString(R.string.quiz_result_page);
                    break;
                default:
                    title = res.getString(R.string.quiz_review_page);
                    break;
            }
            return title;
        }

        public static String formatNumber(int number){
            // Pads to at least two digits using the default locale: 7 becomes "07", 12 stays "12",
            // 123 stays "123" and -5 becomes "-5".
            return String.format(Locale.getDefault(), "%02d", number);
        }

        public static String getQuizLabel(Context context, String quizType, int number){
            // The label starts as "Q" plus the unpadded number, for example "Q3"; a type suffix is
            // appended only for the two matched type strings, so a null or any other type leaves
            // "Q3".
            String label = "Q" + number;
            if(quizType != null) {
                Resources res = context.getResources();
                // Matching is exact and case-sensitive because a switch on a String compares with
                // equals.
                switch (quizType) {
                    case "shortanswer":
                        label += " " + res.getString(R.string.quiz_type_short);
                        break;
                    case "essay":
                        label += " " + res.getString(R.string.quiz_type_essay);
                        break;
                    default:
                        break;
                }
            }
            return label;
        }

        public static String getPointsText(Context context, int points){
            Resources res = context.getResources();
            // The points value is passed as a format argument to the quiz_points string.
            String pointText = res.getString(R.string.quiz_points, points);
            return pointText;
        }

        public static String formatFraction(int numerator, int denominator) {
            // There is no reduction and no check on zero: (3, 10) gives "3/10" and (1, 0) gives
            // "1/0".
            return numerator + "/" + denominator;
        }

        public static String getSubmitCountsText(Context context, int submitCounts, int maxAttempt) {
            Resources res = context.getResources();
            String text;

            // A maxAttempt of 1000 or more is shown as unlimited and submitCounts is then ignored;
            // for example, (2, 3) formats both numbers into quiz_submit_counts, while (2, 1000)
            // returns the unlimited text.
            if(maxAttempt >= 1000){
                text = res.getString(R.string.quiz_submit_counts_unlimited);
            }else{
                text = res.getString(R.string.quiz_submit_counts, submitCounts, maxAttempt);
            }

            return text;
        }

        public static String getQuizCountText(Context context, int quizCounts) {
            Resources res = context.getResources();
            String countText = res.getString(R.string.quiz_counts, quizCounts);
            return countText;
        }

        public static String joinRange(String start, String end){
            // Joins the two values with " ~ ", so ("10:00", "11:00") gives "10:00 ~ 11:00";
            // through concatenation, a null input becomes the text "null".
            return start + " ~ " + end;
        }

        public static Spannable getSolveCountsSpan(Context context, int takenUserCounts, int enrolledUserCounts) {
            Spannable spanText;
            int startIndex = 0;
            int endIndex = 0;

            Resources res = context.getResources();
            // The locale string picks the piece order and the span range; the switch needs it
            // non-null, and any value other than en, zh or vi uses the default layout.
            String locale = DeviceAppInfo.getInstance().getLocale(context);

            switch (locale) {
                case "en":
                    String textEn1 = res.getString(R.string.quiz_solve_counts_span1, takenUserCounts);
                    String textEn2 = res.getString(R.string.quiz_solve_counts_span2, enrolledUserCounts);
                    String textEn3 = res.getString(R.string.quiz_solve_counts_span3);
                    String textEn4 = res.getString(R.string.quiz_solve_counts_span4);

                    spanText = new SpannableString(textEn1 + textEn3 + textEn2 + textEn4);
                    // In the en layout the taken count comes first, and the highlight runs from a
                    // fixed offset of 15 to the end of the first piece, so the span1 text must be
                    // at least that long.
                    startIndex = 15;
                    endIndex = textEn1.length();
                    break;
                case "zh":
                    // The zh and default layouts swap the arguments: span1 receives the enrolled
                    // count and span2 the taken count.
                    String textZh1 = res.getString(R.string.quiz_solve_counts_span1, enrolledUserCounts);
                    String textZh2 = res.getString(R.string.quiz_solve_counts_span2, takenUserCounts);
                    String textZh3 = res.getString(R.string.quiz_solve_counts_span3);

                    spanText = new SpannableString(textZh1 + textZh3 + textZh2 + res.getString(R.string.quiz_solve_counts_span4));
                    // The highlight covers exactly textZh2, which sits after textZh1 and textZh3;
                    // for example, lengths 4 and 2 for the first two pieces and 3 for textZh2 give
                    // the range 6 to 9.
                    startIndex = textZh1.length() + textZh3.length();
                    endIndex = textZh2.length() + startIndex;
                    break;
                case "vi":
                    String textVi1 = res.getString(R.string.quiz_solve_counts_span1, takenUserCounts);
                    String textVi2 = res.getString(R.string.quiz_solve_counts_span2, enrolledUserCounts);
                    String textVi3 = res.getString(R.string.quiz_solve_counts_span3);
                    String textVi4 = res.getString(R.string.quiz_solve_counts_span4);

                    spanText = new SpannableString(textVi1 + textVi3 + textVi2 + textVi4);
                    // Same shape as en, with a fixed start offset of 18 inside the first piece.
                    startIndex = 18;
                    endIndex = textVi1.length();
                    break;
                default:
                    String textKo1 = res.getString(R.string.quiz_solve_counts_span1, enrolledUserCounts);
                    String textKo2 = res.getString(R.string.quiz_solve_counts_span2, takenUserCounts);
                    String textKo3 = res.getString(R.string.quiz_solve_counts_span3);

                    // The default layout has no fourth piece and no middle separator: textKo1,
                    // then textKo2, then textKo3, with textKo2 highlighted; for example, lengths 5
                    // and 3 give the range 5 to 8.
                    spanText = new SpannableString(textKo1 + textKo2 + textKo3);
                    startIndex = textKo1.length();
                    endIndex = textKo2.length() + startIndex;
                    break;

            }

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
            // edge; setSpan throws if the range falls outside the built string.
            spanText.setSpan(new ForegroundColorSpan(colorPrimary), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanText;

        }

        public static Spannable getScoreSpan(Context context, boolean isQuizOver, boolean isSubmitted,
                                             int perfectScore, int takenScore){
            Spannable spanText;
            String text;
            String text1;
            String text2;
            String text3;
            String text4;
            int startIndex;
            int endIndex;

            Resources res = context.getResources();
            String locale = DeviceAppInfo.getInstance().getLocale(context);

            // The waiting prefix is added only when the quiz is neither over nor submitted;
            // otherwise text stays empty and every offset below shifts by zero.
            text = "";
            if(!isQuizOver && !isSubmitted) {
                text = res.getString(R.string.quiz_is_waiting);
            }


            switch (locale) {
                case "en":
                    text1 = res.getString(R.string.quiz_score_span1, takenScore);
                    text2 = res.getString(R.string.quiz_score_span2, perfectScore);
                    text3 = res.getString(R.string.quiz_score_span3);
                    spanText = new SpannableString(text + text1 + text2 + text3);

                    // All offsets add text.length() so the highlight moves past the optional
                    // prefix; in en the start is a fixed 17 characters into text1 and the end is
                    // the end of text1.
                    startIndex = text.length() + 17;
                    endIndex = text.length() + text1.length();
                    break;
                case "zh":
                    // The zh, vi and default layouts pass perfectScore to span1 and takenScore to
                    // span2, the reverse of en.
                    text1 = res.getString(R.string.quiz_score_span1, perfectScore);
                    text2 = res.getString(R.string.quiz_score_span2, takenScore);
                    text3 = res.getString(R.string.quiz_score_span3);
                    text4 = res.getString(R.string.quiz_score_span4);

                    spanText = new SpannableString(text + text1 + text3 + text2 + text4);
                    // zh highlights text2 after text1 and text3; for example, with an empty
                    // prefix, text1 of length 3 and text3 of length 1, a text2 of length 2 spans 4
                    // to 6.
                    startIndex = text.length() + text1.length() + text3.length();
                    endIndex = startIndex + text2.length();
                    break;
                case "vi":
                    text1 = res.getString(R.string.quiz_score_span1, perfectScore);
                    text2 = res.getString(R.string.quiz_score_span2, takenScore);
                    text3 = res.getString(R.string.quiz_score_span3);

                    // vi places text2 before text1, and the highlight runs from a fixed 13
                    // characters into text2 to the end of text2.
                    spanText = new SpannableString(text + text2 + text1 + text3);
                    startIndex = text.length() + 13;
                    endIndex = text.length() + text2.length();
                    break;
                default:
                    text1 = res.getString(R.string.quiz_score_span1, perfectScore);
                    text2 = res.getString(R.string.quiz_score_span2, takenScore);
                    text3 = res.getString(R.string.quiz_score_span3);

                    spanText = new SpannableString(text + text1 + text2 + text3);
                    // The default layout highlights text2 right after text1; for example, a prefix
                    // of 6, text1 of 4 and text2 of 3 give the range 10 to 13.
                    startIndex = text.length() + text1.length();
                    endIndex = startIndex + text2.length();
            }
            // The same range gets both the color and the bold style, as two separate spans.
            spanText.setSpan(new ForegroundColorSpan(colorPrimary), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spanText;
        }


    }
}
