/*
 * An AlertDialog.Builder subclass that, when given a list of strings, builds and keeps its own
 * AlertDialog holding a SimpleListView of those strings, which showDialog and dismiss then
 * control. With the one-argument constructor no dialog or list is built, so showDialog and dismiss
 * do nothing.
 */
package org.alvalix.mooc.mobile.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.adapter.DialogListAdapter;

public class CustomListDialog extends AlertDialog.Builder {

	private SimpleListView listView;
	private Context context;
	private List<String> items;
	private AlertDialog dialog;
	
	public CustomListDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public CustomListDialog(Context context, List<String> items) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.items = items;
		buildDialog(context);
	}
	
	private void buildDialog(Context context){
		View view = View.inflate(context, R.layout.custom_list_dialog, null);
		listView = (SimpleListView) view.findViewById(R.id.custom_dialog_listview);
		DialogListAdapter adapter = new DialogListAdapter(this.context, R.layout.custom_dialog_list_item, items);
		listView.setAdapter(adapter);
		// A separate plain builder makes the held dialog, so the theme given to super does not
		// apply to it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setView(view);
		builder.setCancelable(true);
		dialog = builder.create();
		// Touching outside, like the back key allowed by setCancelable, closes the dialog.
		dialog.setCanceledOnTouchOutside(true);
	}
	
	public void setOnItemClickListener(SimpleListView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	public void showDialog(){
		if(dialog != null){
			dialog.show();
		}
	}
	public void dismiss(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
}
