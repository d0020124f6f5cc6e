/*
 * Fills one row per quiz question on a review screen, showing the question's label, its points,
 * and whether an answer was submitted. Answered rows show the submit text in the brand color, and
 * unanswered rows show it in gray. Rows alternate backgrounds and reuse a holder kept in the row's
 * tag.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.constant.Const;
import org.alvalix.mooc.mobile.data.quiz.QuestionCollection;

public class QuizReviewAdapter extends BaseListAdapter<QuestionCollection> {

    private List<QuestionCollection> questions;
    /**
     * Resolved once from the context in the constructor, so getView does not look the color up for
     * each row.
     */
    private int answeredColor;

    private static final int UNANSWERED_COLOR = Color.parseColor("#999999");

    public QuizReviewAdapter(Context context, int resource, List<QuestionCollection> objects) {
        super(context, resource, objects);
        this.questions = objects;
        this.answeredColor = ContextCompat.getColor(context, R.color.edwith_color);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        QuestionCollection question = getItem(position);
        ReviewViewHolder holder = null;
        // Inflates and caches the views only for a new row. A recycled row reuses the holder from
        // its tag.
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new ReviewViewHolder();

            holder.titleView = (TextView) rowView.findViewById(R.id.quiz_title);
            holder.scoreView = (TextView) rowView.findViewById(R.id.quiz_score);
            holder.submitView = (TextView) rowView.findViewById(R.id.quiz_submit);

            rowView.setTag(holder);
        } else {
            holder = (ReviewViewHolder) rowView.getTag();
        }

        // Question labels are numbered from 1 for display.
        holder.titleView.setText(Const.QuizResources.getQuizLabel(rowView.getContext(), question.getPattern(), position + 1));

        String score = Const.QuizResources.getPointsText(rowView.getContext(), question.getPoint());
        holder.scoreView.setText(score);

        Resources res = getContext().getResources();
        // A question counts as submitted when its answer list is non-empty. Both branches set text
        // and color, so a recycled row never keeps the other state.
        if (question.getAnswerList().size() > 0) {
            holder.submitView.setText(res.getString(R.string.quiz_submit));
            holder.submitView.setTextColor(answeredColor);
        } else {
            holder.submitView.setText(res.getString(R.string.quiz_unsubmit));
            holder.submitView.setTextColor(UNANSWERED_COLOR);
        }

        // Rows alternate by position: even rows are white and odd rows are light.
        if (position % 2 == 0) {
            rowView.setBackgroundColor(Const.QuizResources.colorWhite);
        } else {
            rowView.setBackgroundColor(Const.QuizResources.colorBackgroundLight);
        }
        return rowView;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    class ReviewViewHolder {

        TextView titleView;
        TextView scoreView;
        TextView submitView;

    }

}
