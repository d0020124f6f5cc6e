/*
 * Callback that receives a loaded list of items of type T.
 */
package org.alvalix.mooc.mobile.callback;

import java.util.List;

public interface ItemsCallback<T> {
	void onItemsLoaded(List<T> items);
}
