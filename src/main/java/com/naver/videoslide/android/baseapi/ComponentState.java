/*
 * Mutable integer state that ComponentGroup and AutoFragment compare with isState and change with
 * setState.
 */
package com.naver.videoslide.android.baseapi;

public class ComponentState
{
  public int pendingState = -1;
  public Object tag = null;
  public int state = -1;

  public ComponentState(int state) {
        this.state = state;
    }

  public boolean isState(int paramInt)
  {
    return this.state == paramInt;
  }

  public void setState(int paramInt)
  {
    this.state = paramInt;
  }
}
