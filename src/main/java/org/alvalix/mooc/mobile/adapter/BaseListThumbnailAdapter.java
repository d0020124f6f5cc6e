/*
 * Extends BaseListAdapter and gives subclasses a protected constructor that takes no arguments.
 */
package org.alvalix.mooc.mobile.adapter;

public class BaseListThumbnailAdapter<T> extends BaseListAdapter<T> {
	private static final Object placeholderLock = new Object();

	protected BaseListThumbnailAdapter() {
		super(null,0,null);
	}

}
