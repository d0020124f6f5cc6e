package org.alvalix.mooc.mobile.player;

/**
 * Called once a VideoPlayer has finished preparing and playback can start.
 */
public interface PlayerPreparedListener {

  void onPrepared();
}
