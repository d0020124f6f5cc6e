/*
 * Generic ArrayAdapter that also keeps the row layout resource id, so subclasses can inflate their
 * own rows in getView.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class BaseListAdapter<T> extends ArrayAdapter<T> {
	protected final int layoutResId;

	public BaseListAdapter(Context context, int textViewResourceId, List<T> objects) {
		super(context, textViewResourceId, objects);
		this.layoutResId = textViewResourceId;
	}
}
