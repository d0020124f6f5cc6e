/*
 * Models the two-way manual playback choice, with each constant tied to a string resource used as
 * its label. setTextColor marks the matching option view as selected, and findByText maps a
 * displayed label back to a constant, falling back to DESELECT.
 */
package org.alvalix.mooc.mobile.enums;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

/**
 * @file
 * @brief マニュアルPLAYBACKの選択状態
 */
public enum ManualPlayback {
	SELECT(R.string.select),
	DESELECT(R.string.deselect);

	private int resId;

	private ManualPlayback(int resId) {
		this.resId = resId;
	}

	public boolean isSelect() {
		return this == SELECT;
	}

	public boolean isDeSelect() {
		return this == DESELECT;
	}

	public String getString(Context context) {
		return context.getString(resId);
	}

	public void setTextColor(View view) {
		int resId = R.id.txtviewManualPlaybackSelect;
		// Both views are cleared first so only the chosen one ends up selected.
		view.findViewById(R.id.txtviewManualPlaybackSelect).setSelected(false);
		view.findViewById(R.id.txtviewManualPlaybackDeSelect).setSelected(false);

		switch (this) {
		case SELECT:
			resId = R.id.txtviewManualPlaybackSelect;
			break;
		case DESELECT:
			resId = R.id.txtviewManualPlaybackDeSelect;
			break;
		}
		((TextView) view.findViewById(resId)).setSelected(true);
	}

	public static ManualPlayback findByText(Context context, String text) {
		for (ManualPlayback mp : ManualPlayback.values()) {
			if (context.getString(mp.resId).equals(text)) {
				return mp;
			}
		}
		// Unknown or null text yields DESELECT rather than null.
		return DESELECT;
	}
}
