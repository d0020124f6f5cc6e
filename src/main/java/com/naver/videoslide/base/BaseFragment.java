package com.naver.videoslide.base;

import android.support.v4.app.Fragment;

/**
 * generic base fragment
 */

public class BaseFragment extends Fragment {
}
