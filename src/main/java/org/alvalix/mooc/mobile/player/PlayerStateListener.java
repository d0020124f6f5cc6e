package org.alvalix.mooc.mobile.player;

/**
 * Called when a VideoPlayer's playing state changes, such as play or pause.
 */
public interface PlayerStateListener {

  void onStateChanged();
}
