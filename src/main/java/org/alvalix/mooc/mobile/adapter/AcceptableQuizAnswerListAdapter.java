/*
 * Shows each answer of a list as a row with a percentage label and the answer text. A row layout
 * is inflated once, and its two TextViews are kept in a holder stored as the view's tag, so
 * recycled rows skip the lookups.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.quizanswer.Answer;

/**
 * 단답형 인정 답안 리스트 어댑터
 */

public class AcceptableQuizAnswerListAdapter extends BaseListAdapter<Answer> {
	private Context context;
	/**
	 * Also handed to the superclass; getView reads rows directly from this reference by position.
	 */
	private List<Answer> answers;

	public AcceptableQuizAnswerListAdapter(Context context, int layoutId, List<Answer> answers) {
		super(context, layoutId, answers);
		this.answers = answers;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AcceptableQuizAnswerViewHolder holder = null;

		if (convertView == null) {
			// A null convertView means there is no row to reuse, so a new one is inflated and its
			// views are looked up once.
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
			holder = new AcceptableQuizAnswerViewHolder();
			holder.percentageLabel = (TextView) convertView.findViewById(R.id.partial_point_percentage_label);
			holder.answerText = (TextView) convertView.findViewById(R.id.acceptable_answer);
			convertView.setTag(holder);
		} else {
			holder = (AcceptableQuizAnswerViewHolder) convertView.getTag();
		}

		Resources res = context.getResources();
		// The value from getGradeAppPer() fills the format argument of the percentage string
		// resource.
		holder.percentageLabel.setText(res.getString(R.string.quiz_acceptable_answer_partial_percentage, answers.get(position).getGradeAppPer()));
		holder.answerText.setText(answers.get(position).getContent());

		return convertView;
	}

	class AcceptableQuizAnswerViewHolder {
		TextView percentageLabel;
		TextView answerText;
	}
}
