/*
 * Binds a list of download records to rows with an image, title, subtitle, played time, total time
 * and delete controls. The delete controls report the row position to a listener registered
 * through setDeleteListener. Fields are filled only on the inflate branch; the reuse branch just
 * fetches the holder from the tag.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.downloader.database.c;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.util.CommonUtils;

public class DownloadListAdapter extends BaseListAdapter<c> {
	private List<c> downloads;
	private DeleteListener deleteListener;

	public DownloadListAdapter(Context context, int layoutId, List<c> downloads) {
		super(context, layoutId, downloads);
		this.downloads = downloads;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder = null;
		c download = downloads.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
			holder = new DownloadViewHolder();
			holder.image = (HttpImageView)convertView.findViewById(R.id.download_image);
			holder.titleText = (TextView)convertView.findViewById(R.id.download_title);
			holder.lastTimeText = (TextView)convertView.findViewById(R.id.last_time);
			holder.totalTimeText = (TextView)convertView.findViewById(R.id.total_time);
			holder.subTitleText = (TextView) convertView.findViewById(R.id.download_sub_title);

			download.e().split("\\.");

			holder.subTitleText.setText(download.j());

			// The total is parsed from a string as a double and truncated to whole seconds; a null
			// or non-numeric string throws here.
			double totalDuration = Double.valueOf(download.k());

			// The same flag is passed to both formatDuration calls, so the played and total times
			// share one layout.
			boolean isOver1H = CommonUtils.isOverOneHour((long)totalDuration, TimeUnit.SECONDS);

			String lastTime = download.i();
			String lastDuration = null;

			// A null or empty value means no played time, shown as zero in the same hours-or-not
			// layout as the total. A value such as "75.9" is truncated to 75 seconds before
			// formatting.
			if (lastTime != null && !lastTime.equals("")) {
				lastDuration = CommonUtils.formatDuration((int)Double.valueOf(lastTime).doubleValue(), TimeUnit.SECONDS, isOver1H);
			} else {
				if(isOver1H){
					lastDuration = "00:00:00";
				} else {
					lastDuration = "00:00";
				}
			}

			holder.lastTimeText. setText(lastDuration);

			String formatTotalTime = CommonUtils.formatDuration((int)totalDuration, TimeUnit.SECONDS, isOver1H);
			holder.totalTimeText.setText(formatTotalTime);

			holder.titleText.setText(download.e());

			holder.image.setImageDrawable(download.l());

			// The top spacer appears only for the first position and the bottom spacer only for
			// the last; with three downloads, those are positions 0 and 2.
			if (position == 0) {
				convertView.findViewById(R.id.topView).setVisibility(View.VISIBLE);
			}

			if (position == downloads.size() - 1) {
				convertView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
			}

			// Both the delete button and its surrounding layout report the same position. The
			// listener is read at click time, so it may be set later, and clicks are ignored while
			// it is null.
			convertView.findViewById(R.id.download_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (deleteListener != null) {
						deleteListener.onDelete(position);
					}
				}
			});
			convertView.findViewById(R.id.constraintlayout_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (deleteListener != null) {
						deleteListener.onDelete(position);
					}
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}

		return convertView;
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		return downloads.size();
	}

	class DownloadViewHolder {
		HttpImageView image;
		TextView titleText;
		TextView lastTimeText;
		TextView totalTimeText;
		TextView subTitleText;
	}

	public interface DeleteListener {
		void onDelete(int position);
	}
}
