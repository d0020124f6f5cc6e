/*
 * A base RecyclerView adapter that serves rows from a Cursor. Item count and ids come from the
 * cursor only while dataValid is true. Each bind moves the cursor to its row before handing it to
 * the subclass's bindCursor.
 */
package org.alvalix.mooc.mobile.notification.player;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends
		RecyclerView.Adapter<VH> {
	private Cursor cursor;
	private boolean dataValid;
	private int idColumn;

	@Override
	public int getItemCount() {
		if (dataValid && cursor != null) {
			return cursor.getCount();
		} else {
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 when the data is invalid or the position cannot be reached.
		if (dataValid && cursor != null && cursor.moveToPosition(position)) {
			return cursor.getLong(idColumn);
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		// Binding with invalid data, or at a position the cursor cannot reach, is treated as a
		// programming error and throws.
		if (!dataValid) {
			throw new IllegalStateException(
					"this should only be called when the cursor is valid");
		}
		if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move cursor to position "
					+ position);
		}

		bindCursor(holder, cursor);
	}

	public abstract void bindCursor(VH holder, Cursor cursor);

	@Override
	public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
		// The base implementation forwards to the two-argument onBindViewHolder, so payloads are
		// ignored and the row is bound in full.
		super.onBindViewHolder(holder, position, payloads);
	}
}
