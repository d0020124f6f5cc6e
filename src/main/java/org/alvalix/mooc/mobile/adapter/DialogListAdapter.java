/*
 * Shows a list of strings as rows of a single TextView, inflating each row once and reusing its
 * holder from the view tag on recycled rows.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;

/**
 * Dialog 리스트 어댑터
 */

public class DialogListAdapter extends BaseListAdapter<String> {
	/**
	 * Same list passed to the superclass; rows are read from it by position.
	 */
	private List<String> items;

	public DialogListAdapter(Context context, int layoutId, List<String> items) {
		super(context, layoutId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
			holder = new DialogViewHolder();
			holder.messageText = (TextView) convertView.findViewById(R.id.custom_dialog_textview);
			convertView.setTag(holder);
		} else {
			holder = (DialogViewHolder) convertView.getTag();
		}
		// Rebound on every call, since a recycled row still holds the text of its previous
		// position.
		holder.messageText.setText(items.get(position));

		return convertView;
	}

	class DialogViewHolder {
		TextView messageText;
	}
}
