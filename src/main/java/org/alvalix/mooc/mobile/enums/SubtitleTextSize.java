/*
 * Offers three subtitle text sizes (14, 16 and 18), each with a label resource, following the same
 * pattern as ScriptTextSize but with smaller numbers. setTextColor highlights the chosen option
 * view, and findByText maps a label back to a constant with NORMAL as the fallback. setTextSize
 * applies the size to every TextView it is given.
 */
package org.alvalix.mooc.mobile.enums;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

/**
 * @file
 * @brief 字幕の表示サイズ
 */
public enum SubtitleTextSize {
	NORMAL(14, R.string.normal),
	BIG(16, R.string.big),
	BIGGER(18, R.string.bigger);

	private int value;
	private int resId;

	private SubtitleTextSize(int value, int resId) {
		this.value = value;
		this.resId = resId;
	}

	public int getValue() {
		return value;
	}

	public String getString(Context context) {
		return context.getString(resId);
	}

	public void setTextColor(View view) {
		int resId = R.id.txtviewSubtitleTextNormal;
		// All three views are cleared first, so the chosen one is the only one selected.
		view.findViewById(R.id.txtviewSubtitleTextNormal).setSelected(false);
		view.findViewById(R.id.txtviewSubtitleTextBig).setSelected(false);
		view.findViewById(R.id.txtviewSubtitleTextBigger).setSelected(false);

		switch (this) {
		case NORMAL:
			resId = R.id.txtviewSubtitleTextNormal;
			break;
		case BIG:
			resId = R.id.txtviewSubtitleTextBig;
			break;
		case BIGGER:
			resId = R.id.txtviewSubtitleTextBigger;
			break;
		}
		((TextView) view.findViewById(resId)).setSelected(true);
	}

	public static SubtitleTextSize findByText(Context context, String text) {
		for (SubtitleTextSize sts : SubtitleTextSize.values()) {
			if (context.getString(sts.resId).equals(text)) {
				return sts;
			}
		}
		return NORMAL;
	}

	/**
	 * The number goes to TextView.setTextSize(float), which reads it in scaled pixels (sp). An
	 * empty array changes nothing, and a null array throws.
	 */
	public void setTextSize(TextView[] txtviewJapanese) {
		for (TextView txtview : txtviewJapanese) {
			txtview.setTextSize(getValue());
		}
	}
}
