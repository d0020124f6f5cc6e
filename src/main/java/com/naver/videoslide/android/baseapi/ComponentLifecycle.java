/*
 * Contract for components driven by ComponentGroup, which calls these methods and tracks each
 * component through the ComponentState it returns.
 */
package com.naver.videoslide.android.baseapi;

import android.content.Intent;

public interface ComponentLifecycle
{
  public abstract void onActive();

  public abstract void onInactive();

  public abstract void onRelease();

  public abstract boolean handlesBack();

  public abstract boolean onResult(int paramInt1, int paramInt2, Intent paramIntent);

  public abstract ComponentState getState();
}
