/*
 * Drives a horizontal quiz navigation strip in a RecyclerView. Item 0 is the intro page, and items
 * 1..n are numbered question buttons. Users whose role ranks above student also get an extra last
 * item that shows the quiz page title. Each button carries its adapter position as a tag, and a
 * click either moves the attached EdViewPager or, with no pager, calls selectItem to move the
 * underline bar. selectedPosition is the state that onBindViewHolder and selectItem share to
 * decide which bar shows, and navView must be set before selectItem or refreshLastItem runs, since
 * both find holders through it.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.constant.Const;
import org.alvalix.mooc.mobile.customview.EdViewPager;
import org.alvalix.mooc.mobile.customview.QuizNavView;
import org.alvalix.mooc.mobile.data.quiz.QuestionCollection;
import org.alvalix.mooc.mobile.data.quiz.Quiz;
import org.alvalix.mooc.mobile.data.quiz.QuizData;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.util.CommonUtils;

/**
 * 퀴즈 네비게이션 메뉴의 동작을 계산한다.
 *
 */
public class QuizNavAdapter extends RecyclerView.Adapter<QuizNavAdapter.ViewHolder> {

    /**
     * Page index handed to getQuizPageTitle for the title item. It starts at 1 and is replaced by
     * the two-argument constructor and by refreshLastItem.
     */
    private int position = 1;
    /**
     * Set only in the two-argument constructor: the intro item, plus one button per question, plus
     * one title item for non-student roles. For example, 5 questions give 7 for a higher role and
     * 6 for a student.
     */
    private int itemCount;
    private boolean practiceMode;
    private EdViewPager viewPager;
    private QuizNavView navView;
    private List<QuestionCollection> questionCollections;
    /**
     * Defaults to 0, so the intro item's bar is the one shown until another item is selected.
     */
    private int selectedPosition;

    private static final int DARK_TEXT_COLOR = Color.parseColor("#333333");
    private static final int LIGHT_BORDER_COLOR =  Color.parseColor("#E0E0E0");



    /**
     * Caches the button, which carries the tag and click listener, and the bar view that marks the
     * selected item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Button buttonView;
        public View barView;

        public ViewHolder(View v) {
            super(v);
            buttonView = (Button) v.findViewById(R.id.button);
            barView = v.findViewById(R.id.bar);
        }
    }

    public QuizNavAdapter(QuizData quizData) {
        Quiz quiz = quizData.getQuiz();
        this.questionCollections = quizData.getQuizJson().getQuestionCollection();
        // Practice mode is the inverse of the quiz's test-type flag.
        this.practiceMode = !quiz.getTestQuizType();

    }

    public QuizNavAdapter(QuizData quizData, int pos) {
        this(quizData);
        this.position = pos;
        // The extra title item exists only for roles above student, so the same check is repeated
        // in onBindViewHolder to decide what the last item shows.
        if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
            this.itemCount = questionCollections.size() + 2;
        } else {
            this.itemCount = questionCollections.size() + 1;
        }
    }

    public void setNavView(QuizNavView navView) {
        this.navView = navView;
    }

    /**
     * A null argument is ignored, so an earlier pager stays attached and clicks keep paging it.
     */
    public void setViewPager(EdViewPager viewPager) {
        if (viewPager != null) {
            this.viewPager = viewPager;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_nav_item, parent, false);

        ViewHolder vh = new ViewHolder(view);
        // One listener is attached per holder at creation. It does not capture a position but
        // reads the tag that each bind sets, so it stays correct after recycling.
        vh.buttonView.setOnClickListener(new ItemClickListener());
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Context context = holder.barView.getContext();
            Resources resources = context.getResources();
            String text;
            Drawable backgroundDrawable;
            int barColor = ContextCompat.getColor(context, R.color.edwith_color);
            int textColor = DARK_TEXT_COLOR;
            holder.buttonView.setTag(position);
            // Normal padding and margins are reapplied on every bind, because a recycled holder
            // may still carry the wider values given to the intro or last item.
            holder.buttonView.setPadding(ViewUtils.dpToPx(context, 10.0F), 0, //leftPadding
                    ViewUtils.dpToPx(context, 10.0F), 0);//rightPadding
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.buttonView.getLayoutParams();

            layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.m6px), 0,  //leftMargin
                    resources.getDimensionPixelSize(R.dimen.m6px), 0); //rightMargin
            holder.buttonView.requestLayout();
            // The intro item gets wider padding, a gray button, a dark bar and no left margin,
            // since it sits at the start of the strip.
            if (position == 0) {
                text = resources.getString(R.string.quiz_intro_page);
                backgroundDrawable = resources.getDrawable(R.drawable.round_button_gray);
                barColor = DARK_TEXT_COLOR;
                holder.buttonView.setPadding(ViewUtils.dpToPx(context, 20.0F), 0, //leftPadding
                        ViewUtils.dpToPx(context, 20.0F), 0);//rightPadding
                layoutParams.setMargins( 0, 0,  //leftMargin
                        resources.getDimensionPixelSize(R.dimen.m6px), 0); //rightMargin
                holder.buttonView.requestLayout();
            } else if (position == (itemCount -1)) {
                holder.buttonView.setPadding(ViewUtils.dpToPx(context, 20.0F), 0, //leftPadding
                        ViewUtils.dpToPx(context, 20.0F), 0);//rightPadding
                layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.m6px), 0,  //leftMargin
                        0, 0); //rightMargin
                holder.buttonView.requestLayout();
                if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                    text = Const.QuizResources.getQuizPageTitle(navView.getContext(), this.position, this.practiceMode);
                    backgroundDrawable = resources.getDrawable(R.drawable.round_button_gray);
                    barColor = DARK_TEXT_COLOR;
                } else {
                    text = Const.QuizResources.formatNumber(position);
                    // A question counts as solved when its answer list is non-empty, and it then
                    // gets the solved button drawable.
                    backgroundDrawable = (questionCollections.get(position - 1).getAnswerList().size() > 0) ? resources.getDrawable(R.drawable.round_button_quiz_solved) : resources.getDrawable(R.drawable.round_button_quiz);
                }
            } else {
                text = Const.QuizResources.formatNumber(position);
                backgroundDrawable = (questionCollections.get(position - 1).getAnswerList().size() > 0) ? resources.getDrawable(R.drawable.round_button_quiz_solved) : resources.getDrawable(R.drawable.round_button_quiz);
            }
            holder.buttonView.setText(text);
            CommonUtils.setViewBackground(holder.buttonView, backgroundDrawable);

            holder.barView.setBackgroundColor(barColor);
            // Both end items get smaller default-typeface text, and the item view gets an m20px
            // margin on its outer side: left for the intro, right for the last item.
            if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == (itemCount -1)) {
                holder.buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.m14px));
                holder.buttonView.setTypeface(Typeface.DEFAULT);
                if (holder.getAdapterPosition() == 0) {
                    final ViewGroup.MarginLayoutParams barLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    barLayoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.m20px), 0, //leftMargin
                            0, 0); //rightMargin
                    holder.itemView.requestLayout();
                } else {
                    final ViewGroup.MarginLayoutParams barLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    barLayoutParams.setMargins(0, 0, //leftMargin
                            resources.getDimensionPixelSize(R.dimen.m20px), 0); //rightMargin
                    holder.itemView.requestLayout();
                }


            } else { // not intro page.
                holder.buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.m18px));
                holder.buttonView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

                final ViewGroup.MarginLayoutParams barLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // Ordinary items clear any end-item margin left on a recycled view, and request
                // layout only when a margin was actually set.
                if (barLayoutParams.leftMargin > 0 || barLayoutParams.rightMargin > 0) {
                    barLayoutParams.setMargins(0, 0, //leftMargin
                            0, 0); //rightMargin
                    holder.itemView.requestLayout();
                }
            }
            // Only the item at selectedPosition shows its bar. INVISIBLE keeps the bar's space, so
            // item heights stay equal.
            if (selectedPosition == position) {
                holder.barView.setVisibility(View.VISIBLE);
            } else {
                holder.barView.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            // Any exception during binding is only printed, which leaves the holder with whatever
            // it had set up to that point.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                Integer position = (Integer) v.getTag();
                LogChunker.logChunked(0, "QuizNavAdapter", "onClick : " + position);
                if (viewPager != null) {
                    // With a pager, the click changes the page and does not move the bar itself.
                    viewPager.setCurrentItem(position);
                } else {
                    selectItem(position);
                }
            }
        }
    }

    /**
     * Toggles the bars on the holders that are on screen directly, instead of rebinding. Holders
     * off screen pick up the new selectedPosition when they are next bound.
     */
    public void selectItem (int position) {
        ViewHolder oldVh = (ViewHolder)navView.findViewHolderForAdapterPosition(selectedPosition);
        ViewHolder selectedVh = (ViewHolder)navView.findViewHolderForAdapterPosition(position);
        if (oldVh != null) {
            oldVh.barView.setVisibility(View.INVISIBLE);
        }
        if (selectedVh != null) {
            selectedVh.barView.setVisibility(View.VISIBLE);
        }
        selectedPosition = position;
    }

    public void attachNavView(QuizNavView navView) {
        this.navView = navView;
    }

    /**
     * Stores the new page index and mode, and rewrites the text of the last item if its holder is
     * on screen. Otherwise the stored values are used at the next bind.
     */
    public void refreshLastItem(int position, boolean practiceMode) {
        this.position = position;
        this.practiceMode = practiceMode;
        ViewHolder vh = (ViewHolder)navView.findViewHolderForAdapterPosition(itemCount - 1);
        if (vh != null) {
            String text = Const.QuizResources.getQuizPageTitle(navView.getContext(), this.position, this.practiceMode);
            vh.buttonView.setText(text);
        }
    }
}
