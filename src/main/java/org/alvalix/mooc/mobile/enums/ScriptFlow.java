/*
 * Models the up/down choice for the direction the script flows, with each constant tied to a label
 * resource. setTextColor selects the view for the current direction after clearing both.
 * findByText maps a label back to a constant and returns UP when nothing matches.
 */
package org.alvalix.mooc.mobile.enums;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

/**
 * @file
 * @brief スクリプトの流れ方向の選択
 */
public enum ScriptFlow {
	UP(R.string.up),
	DOWN(R.string.down);

	private int resId;

	private ScriptFlow(int resId) {
		this.resId = resId;
	}

	public boolean isUp() {
		return this == UP;
	}

	public boolean isDown() {
		return this == DOWN;
	}

	public String getString(Context context) {
		return context.getString(resId);
	}

	public void setTextColor(View view) {
		int resId = R.id.txtviewScriptFlowUp;
		// Clearing both views first leaves only the chosen view selected.
		view.findViewById(R.id.txtviewScriptFlowUp).setSelected(false);
		view.findViewById(R.id.txtviewScriptFlowDown).setSelected(false);

		switch (this) {
		case UP:
			resId = R.id.txtviewScriptFlowUp;
			break;
		case DOWN:
			resId = R.id.txtviewScriptFlowDown;
			break;
		}
		((TextView) view.findViewById(resId)).setSelected(true);
	}

	public static ScriptFlow findByText(Context context, String text) {
		for (ScriptFlow sf : ScriptFlow.values()) {
			if (context.getString(sf.resId).equals(text)) {
				return sf;
			}
		}
		// Null or unknown text gives UP.
		return UP;
	}
}
