/*
 * LinearLayout that inflates the tag_textview layout as its one child and forwards setText to that
 * layout's tag_text TextView.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class TagTextView extends LinearLayout {
	private LayoutInflater inflater = null;
	private TextView tagText;

	public TagTextView(Context pcontext) {
		super(pcontext);
		inflater = (LayoutInflater) pcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateView(pcontext);
	}

	public TagTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateView(context);
	}

	private void inflateView(Context context) {
		// Inflated without attaching, so the root keeps its XML layout params when addView adds
		// it.
		View tagView = inflater.inflate(R.layout.tag_textview, this, false);
		addView(tagView);

		tagText = (TextView) tagView.findViewById(R.id.tag_text);
	}

	public void setText(String text) {
		tagText.setText(text);
	}
}
