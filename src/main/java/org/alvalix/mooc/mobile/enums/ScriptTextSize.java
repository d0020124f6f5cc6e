/*
 * Offers three script text sizes, each pairing a size number with a label resource. getValue
 * exposes the number (18, 20 or 22), and setTextColor highlights the matching option after
 * clearing all three. findByText returns the constant whose localized label equals the text, or
 * NORMAL.
 */
package org.alvalix.mooc.mobile.enums;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

/**
 * @file
 * @brief スクリプトの表示サイズ
 */
public enum ScriptTextSize {
	NORMAL(18, R.string.normal),
	BIG(20, R.string.big),
	BIGGER(22, R.string.bigger);

	private int value;
	private int resId;

	private ScriptTextSize(int scriptTextSize, int resId) {
		this.value = scriptTextSize;
		this.resId = resId;
	}

	public int getValue() {
		return value;
	}

	public String getString(Context context) {
		return context.getString(resId);
	}

	public void setTextColor(View view) {
		// The switch overwrites this initial id for every constant.
		int resId = R.id.txtviewScriptTextNormal;
		view.findViewById(R.id.txtviewScriptTextNormal).setSelected(false);
		view.findViewById(R.id.txtviewScriptTextBig).setSelected(false);
		view.findViewById(R.id.txtviewScriptTextBigger).setSelected(false);

		switch (this) {
		case NORMAL:
			resId = R.id.txtviewScriptTextNormal;
			break;
		case BIG:
			resId = R.id.txtviewScriptTextBig;
			break;
		case BIGGER:
			resId = R.id.txtviewScriptTextBigger;
			break;
		}
		((TextView) view.findViewById(resId)).setSelected(true);
	}

	public static ScriptTextSize findByText(Context context, String text) {
		for (ScriptTextSize sts : ScriptTextSize.values()) {
			// The comparison uses the label in the current locale, so a label from another locale
			// will not match and yields NORMAL.
			if (context.getString(sts.resId).equals(text)) {
				return sts;
			}
		}
		return NORMAL;
	}
}
