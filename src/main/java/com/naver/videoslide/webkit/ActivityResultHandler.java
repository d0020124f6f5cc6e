/*
 * Callback contract for a component that receives activity results and can be attached to a
 * support-library Fragment.
 */
package com.naver.videoslide.webkit;

import android.content.Intent;
import android.support.v4.app.Fragment;

public interface ActivityResultHandler {
    public static interface ActivityProvider {
        public void getActivity();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void attachFragment(Fragment fragment);
}
