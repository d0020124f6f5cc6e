package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * The home-partner list of the settings: a vertical LinearLayout that inflates every adapter item
 * at once, like SimpleListView, with the header placed under the first item (the service's own
 * home) and above the partners. Click positions count rows as shown, header included, so the
 * partner under the header at row 2 is adapter item 1.
 */
public class UserMainHomeSettingListView extends LinearLayout {

	private BaseAdapter adapter;
	private OnItemClickListener onItemClickListener;
	private DataSetObserver adapterObserver;
	private View headerView;

	public UserMainHomeSettingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	public UserMainHomeSettingListView(Context context) {
		this(context, null);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setHeaderView(int layout) {
		this.headerView = LayoutInflater.from(getContext()).inflate(layout, this, false);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null && adapterObserver != null) {
			this.adapter.unregisterDataSetObserver(adapterObserver);
		}
		this.adapter = adapter;
		adapterObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				populateViews();
			}
		};
		adapter.registerDataSetObserver(adapterObserver);

		// Posted, so that a header set right after the adapter is in place when the rows are made.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				populateViews();
			}
		});
	}

	private void populateViews() {
		removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			if (i == 1 && headerView != null) {
				addView(headerView);
			}
			final int index = i;
			final int row = (headerView != null && i > 0) ? i + 1 : i;
			final View itemView = adapter.getView(i, null, this);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(adapter.getItem(index), itemView, row);
					}
				}
			});
			addView(itemView);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(Object itemInAdapter, View itemView, int position);
	}
}
