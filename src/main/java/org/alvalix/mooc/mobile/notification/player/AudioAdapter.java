/*
 * A RecyclerView adapter over a MediaStore audio cursor, plus the TrackInfo record shared with
 * AudioService and PlayerNotification. The base class positions the cursor before calling
 * bindCursor. bindCursor turns the current row into a TrackInfo and hands it, with the row
 * position, to a holder inflated from download_list_item.
 */
package org.alvalix.mooc.mobile.notification.player;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.alvalix.mooc.mobile.R;

public class AudioAdapter extends CursorRecyclerViewAdapter<RecyclerView.ViewHolder> {

	@Override
	public void bindCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
		// The cursor is already on this position's row, so fromCursor reads it without moving it.
		final TrackInfo track = TrackInfo.fromCursor(cursor);
		((AudioViewHolder) viewHolder).bind(track, cursor.getPosition());

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.download_list_item, parent, false);
		return new AudioViewHolder(view);
	}

	private class AudioViewHolder extends RecyclerView.ViewHolder {

		private final Uri mediaAlbumArtUri = Uri
				.parse("content://media/external/audio/albumart");

		private AudioViewHolder(final View itemView) {
            super(itemView);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

        }

		public void bind(final TrackInfo item, final int position) {
		}
	}

	/**
	 * A mutable track record. fromCursor fills it from MediaStore, while AudioService.setTrack
	 * fills it directly from its arguments, including thumbnailUrl.
	 */
	public static class TrackInfo {
		public long id;
		public long albumId;
		public String artist;
		public String album;
		public String title;
		public String dataPath;
		public long duration;
        /**
         * fromCursor does not read this field, so it stays null for tracks loaded from MediaStore.
         */
        public String thumbnailUrl;

		/**
		 * Reads the current row by column name. The cursor must sit on a row, and its projection
		 * must include every column read here, as the projection in AudioService.loadTrack does.
		 */
		public static TrackInfo fromCursor(Cursor cursor) {
			final TrackInfo track = new TrackInfo();
			track.id = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
			track.albumId = cursor
					.getLong(cursor
							.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
			track.title = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
			track.artist = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
			track.album = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
			track.duration = cursor
					.getLong(cursor
							.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
			track.dataPath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));

			return track;
		}
	}
}
