/*
 * A LinearLayout that inflates the bullet_textview layout as its only child and forwards setText
 * to the TextView found inside it. Both constructors fetch the inflater before calling initView,
 * which needs it.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class BulletTextView extends LinearLayout {
	
	private LayoutInflater inflater = null;
	private TextView textView;
	
	/**
	 * Support dynamically create the View
	 * @param context
	 */
	public BulletTextView(Context context) {
		super(context);
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		initView(context);
		
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public BulletTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		initView(context);
	}
	
	private void initView(Context context){
		// Inflating with this as parent but attachToRoot false gives the row layout params from
		// this layout; addView then attaches it explicitly.
		View v = inflater.inflate(R.layout.bullet_textview, this, false);
		addView(v);

		textView = (TextView) v.findViewById(R.id.bullet_textview);
	}
	
	public void setText(String text){
		// textView is set in initView during construction, so it is ready once either constructor
		// returns.
		textView.setText(text);
	}

}
