/*
 * Fills quiz result rows, each with a question label, its points, and a correct or incorrect icon
 * or a waiting text. Rows alternate between two background colors. A ResultViewHolder stored in
 * the row's tag avoids repeated view lookups when rows are recycled.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.constant.Const;
import org.alvalix.mooc.mobile.data.quiz.QuestionList;

public class QuizResultAdapter extends BaseListAdapter<QuestionList> {

    private List<QuestionList> results;
    /**
     * When true, rows whose status is neither CORRECT nor INCORRECT show "-" for both the score
     * and the waiting text.
     */
    private boolean showPlaceholder;

    public QuizResultAdapter(Context context, int resource, List<QuestionList> objects, boolean showPlaceholder) {
        super(context, resource, objects);
        this.results = objects;
        this.showPlaceholder = showPlaceholder;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        QuestionList result = getItem(position);
        ResultViewHolder holder = null;
        // A new row is inflated only when there is none to recycle. A recycled row already carries
        // its holder in the tag.
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new ResultViewHolder();

            holder.titleView = (TextView) rowView.findViewById(R.id.quiz_title);
            holder. scoreView = (TextView) rowView.findViewById(R.id.quiz_score);
            holder.resultIcon = (ImageView) rowView.findViewById(R.id.quiz_result);
            holder.waitingText = (TextView) rowView.findViewById(R.id.quiz_result_wait);

            rowView.setTag(holder);
        } else {
            holder = (ResultViewHolder) rowView.getTag();
        }

        // Labels are numbered from 1, so position 0 becomes question 1.
        holder.titleView.setText(Const.QuizResources.getQuizLabel(rowView.getContext(), result.getPattern(), position + 1));

        String score = Const.QuizResources.getPointsText(rowView.getContext(), result.getPoint());
        holder.scoreView.setText(score);
        String answerStatus = result.getAnswerStatus();
        // The status is matched against fixed strings. A null or any other value falls through to
        // the waiting branch, which hides the icon.
        if ("CORRECT".equals(answerStatus)) {
            holder.resultIcon.setVisibility(View.VISIBLE);
            holder.resultIcon.setImageResource(R.drawable.ic_correct);
            holder.waitingText.setVisibility(View.GONE);
        } else if ("INCORRECT".equals(answerStatus)) {
            holder.resultIcon.setVisibility(View.VISIBLE);
            holder.resultIcon.setImageResource(R.drawable.ic_incorrect);
            holder.waitingText.setVisibility(View.GONE);
        } else {
            holder.resultIcon.setVisibility(View.GONE);
            holder.waitingText.setVisibility(View.VISIBLE);
            if (showPlaceholder) {
                holder.scoreView.setText("-");
                holder.waitingText.setText("-");
            }
        }

        // Even positions are white and odd positions are light: position 0 is white, position 1 is
        // light.
        if (position % 2 == 0) {
            rowView.setBackgroundColor(Const.QuizResources.colorWhite);
        } else {
            rowView.setBackgroundColor(Const.QuizResources.colorBackgroundLight);
        }
        return rowView;
    }

    @Override
    public int getCount() {
        // The count comes from the list passed to the constructor.
        return results.size();
    }

    class ResultViewHolder {

        TextView titleView;
        TextView scoreView;
        ImageView resultIcon;
        TextView waitingText;

    }

}
