/*
 * Callback that receives a playback exception and returns a boolean; PlayerManager always returns
 * true.
 */
package org.alvalix.mooc.mobile.player;

public interface PlayerErrorListener {

  boolean onError2(Exception e);
}
