/*
 * Fragment that forwards resume, pause and destroy to an optional ComponentGroup and sets its own
 * state to 0 when its view is created.
 */
package com.naver.videoslide.android.guitookit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.videoslide.android.baseapi.ComponentGroup;
import com.naver.videoslide.android.baseapi.ComponentState;

public class AutoFragment extends Fragment {
  boolean initialized = false;
  ComponentState state = new ComponentState(-1);

  /**
   * Stays null unless a subclass assigns it; while it is null, the forwarding calls are skipped.
   */
  protected ComponentGroup components = null;

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.state.setState(0);
    return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
  }

  public void onResume()
  {
    super.onResume();
    if (this.components != null)
      this.components.onActive();
  }

  public void onPause()
  {
    super.onPause();
    if (this.components != null)
      this.components.onInactive();
  }

  public void onDestroy()
  {
    // Components are released before the superclass destroy runs.
    if (this.components != null)
      this.components.onRelease();
    super.onDestroy();
  }
}
