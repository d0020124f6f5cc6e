/*
 * Vertical LinearLayout that builds one child view per adapter item, up to an optional limit,
 * framed by an optional header and footer, with divider views between items. Every rebuild clears
 * all children and runs populateViews. Rebuilds come from the task posted in setAdapterWithLimit,
 * from the data observer, and from setItemLimit. The observer is dropped on detach, and attaching
 * again registers it and rebuilds at once.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class SimpleListView extends LinearLayout {

	/**
	 * -1 means no cap; any value from 0 upward limits how many items are shown.
	 */
	private int itemLimit = -1;
	private BaseAdapter adapter;
	private OnItemClickListener onItemClickListener;

	private DataSetObserver adapterObserver;

	private int dividerHeight;
	Drawable divider;

	private View headerView;
	private View footerView;

	private LayoutInflater inflater;

	public SimpleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SimpleListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public SimpleListView(Context context) {
		this(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		inflater = LayoutInflater.from(context);
		setOrientation(LinearLayout.VERTICAL);

		// Index 0 is read as the divider drawable and index 1 as its height in pixels. setDivider
		// runs first, so an explicit non-zero height replaces the drawable's intrinsic one.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleListView);

		Drawable dividerDrawable = a.getDrawable(0);
		if (dividerDrawable != null) setDivider(dividerDrawable);

		if (a.hasValue(1)) {
			int dividerHeight = a.getDimensionPixelSize(1, 0);
			if (dividerHeight != 0) {
				setDividerHeight(dividerHeight);
			}
		}
		a.recycle();
	}

	/**
	 * A null drawable sets the height to 0, and no dividers are added on the next rebuild.
	 */
	public void setDivider(Drawable drawable) {
		if (drawable != null) dividerHeight = drawable.getIntrinsicHeight();
		else dividerHeight = 0;
		this.divider = drawable;
		requestLayout();
		invalidate();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * Header and footer setters only take effect on the next rebuild.
	 */
	public void setHeaderView(View header) {
		this.headerView = header;
	}

	public void setHeaderView(int layout) {
		// Inflated without attaching, so the view gets this layout's params but is added only by
		// populateViews.
		this.headerView = inflater.inflate(layout, this, false);
	}

	public void setFooterView(View footer) {
		this.footerView = footer;
	}

	public void setFooterView(int layout) {
		this.footerView = inflater.inflate(layout, this, false);
	}

	public void setAdapter(BaseAdapter adapter) {
		setAdapterWithLimit(adapter, -1);
	}

	/**
	 * A null adapter throws. newLimit -1 keeps the current itemLimit, which is how setAdapter
	 * leaves an earlier limit in place. The old adapter's views and observer are dropped before
	 * the new one is registered.
	 */
	public void setAdapterWithLimit(BaseAdapter adapter, int newLimit) {
		if (adapter == null) throw new NullPointerException("Adapter may not be null");

		if (this.adapter != null) {
			removeAllViews();
			if (adapterObserver != null) {
				this.adapter.unregisterDataSetObserver(adapterObserver);
			}
		}

		this.adapter = adapter;
		if (newLimit != -1) itemLimit = newLimit;

		if (this.adapter != null) {
			adapterObserver = new AdapterDataObserver();
			this.adapter.registerDataSetObserver(adapterObserver);
		}

		// Delay the population, so that calling these methods immediately
		// after the view creation works out fine.
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			@Override
			public void run() {
				// Clears again inside the task because an observer callback may have filled the
				// layout first, and adding the header while it already has a parent would throw.
				removeAllViews();
				populateViews();
			}
		});
	}

	private void populateViews() {
		if (headerView != null) addView(headerView);

		if (adapter != null) {
			int childCount = adapter.getCount();

			// Example: 10 items with itemLimit 3 show items 0 to 2, with dividers after items 0
			// and 1 only; itemLimit 0 shows none.
			if (itemLimit >= 0 && childCount > itemLimit) {
				childCount = itemLimit;
			}

			for (int i = 0; i < childCount; i++) {
				addItemView(i, i != childCount - 1);
			}
		}

		if (footerView != null) addView(footerView);
	}

	private void addItemView(final int position, boolean addDivider) {
		// No convert view is passed, so the adapter makes a fresh view for every item on every
		// rebuild.
		final View itemView = adapter.getView(position, null, SimpleListView.this);
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// Fetches the item at click time, using the position captured when the view
					// was built.
					onItemClickListener.onItemClick(adapter.getItem(position), itemView, position);
				}
			}
		});

		addView(itemView);

		if (divider != null) {
			if (addDivider) {
				View dividerView = new View(getContext());
				dividerView.setBackground(divider);
				addView(dividerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));
			}
		}
	}

	/**
	 * Only stored; it applies to dividers added on the next rebuild.
	 */
	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	/**
	 * With shouldRepopulate false, the new limit waits for the next rebuild.
	 */
	public void setItemLimit(int newLimit, boolean shouldRepopulate) {
		itemLimit = newLimit;
		if (shouldRepopulate) {
			removeAllViews();
			populateViews();
			invalidate();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers only after onDetachedFromWindow has cleared the observer, then rebuilds at
		// once, since the data may have changed while detached.
		if (adapter != null && adapterObserver == null) {
			adapterObserver = new AdapterDataObserver();
			adapter.registerDataSetObserver(adapterObserver);
			adapterObserver.onChanged();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the observer stops the adapter from rebuilding a detached view.
		if (adapter != null && adapterObserver != null) {
			adapter.unregisterDataSetObserver(adapterObserver);
			adapterObserver = null;
		}
	}

	public interface OnItemClickListener {
		void onItemClick(final Object itemInAdapter, View itemView, int position);
	}

	class AdapterDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			super.onChanged();
			SimpleListView.this.removeAllViews();
			populateViews();
			invalidate();
		}
	}
}
