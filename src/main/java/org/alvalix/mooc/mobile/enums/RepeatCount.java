/*
 * Holds the repeat-count choices, each pairing a count with a label resource. The count is used as
 * is for repeat mode and doubled for shadowing. setTextColor highlights the matching option view,
 * and findByText turns a label back into a constant, defaulting to INFINITE.
 */
package org.alvalix.mooc.mobile.enums;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

/**
 * @file
 * @brief リピート回数の選択
 */
public enum RepeatCount {
	/**
	 * Integer.MAX_VALUE marks an unlimited count.
	 */
	INFINITE(Integer.MAX_VALUE, R.string.infinite),
	FIVE_TIMES(5, R.string.five_times),
	TEN_TIMES(10, R.string.ten_times),
	FIFTEEN_TIMES(15, R.string.fifteen_times),
	TWENTY_TIMES(20, R.string.twenty_times);


	private int value;
	private int resId;

	private RepeatCount(int value, int resId) {
		this.value = value;
		this.resId = resId;
	}

	public int getValueForRepeat() {
		return value;
	}

	public int getValueForShadowing() {
		// Example: TEN_TIMES gives 10 for repeat and 20 here. INFINITE is returned unchanged
		// because MAX_VALUE * 2 would overflow to -2.
		return this == INFINITE ? value : value * 2;
	}

	public String getString(Context context) {
		return context.getString(resId);
	}

	public void setTextColor(View view) {
		int resId = R.id.txtviewInfiniteTimes;
		// All five option views are cleared first, so only one is left selected.
		view.findViewById(R.id.txtviewInfiniteTimes).setSelected(false);
		view.findViewById(R.id.txtviewFiveTimes).setSelected(false);
		view.findViewById(R.id.txtviewTenTimes).setSelected(false);
		view.findViewById(R.id.txtviewFifteenTimes).setSelected(false);
		view.findViewById(R.id.txtviewTwentyTimes).setSelected(false);

		switch (this) {
		case INFINITE:
			resId = R.id.txtviewInfiniteTimes;
			break;
		case FIVE_TIMES:
			resId = R.id.txtviewFiveTimes;
			break;
		case TEN_TIMES:
			resId = R.id.txtviewTenTimes;
			break;
		case FIFTEEN_TIMES:
			resId = R.id.txtviewFifteenTimes;
			break;
		case TWENTY_TIMES:
			resId = R.id.txtviewTwentyTimes;
			break;
		}

		((TextView) view.findViewById(resId)).setSelected(true);
	}

	public static RepeatCount findByText(Context context, String text){
		for (RepeatCount rc : RepeatCount.values()) {
			if (context.getString(rc.resId).equals(text)) {
				return rc;
			}
		}
		// Unmatched or null text falls back to INFINITE.
		return INFINITE;
	}
}
