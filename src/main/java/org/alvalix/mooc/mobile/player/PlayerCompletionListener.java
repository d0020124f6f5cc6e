/*
 * Callback a player invokes when playback reaches the end of its media.
 */
package org.alvalix.mooc.mobile.player;

public interface PlayerCompletionListener {

  void onCompletion();
}
