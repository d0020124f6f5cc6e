/*
 * Shows a fixed drawable inside a scroll view that the user cannot move, with both scrollbars
 * hidden. The image id comes from the one-argument constructor, and setupImage applies it when the
 * view is created.
 */
package org.alvalix.mooc.mobile.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.alvalix.mooc.mobile.R;

public class ImageFragment extends BaseFragment {

	private View rootView;

	private int imageResId = 0;
	private boolean initialized = false;

	public ImageFragment(){

	}

	@SuppressLint("ValidFragment")
	public ImageFragment(int _imageId){
		imageResId = _imageId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_image, container, false);

		setupImage();

		return rootView;
	}

	private void setupImage(){

		if(rootView == null) return;

		ImageView imgMain = (ImageView) rootView.findViewById(R.id.imgview);
		// With the no-arg constructor the id stays 0.
		imgMain.setImageResource(imageResId);

		ScrollView scroll = (ScrollView) rootView.findViewById(R.id.scrollView);
		// 터치 이벤트를 모두 소비해 사용자가 스크롤할 수 없게 한다
		scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true marks each event as handled, so the scroll view's own touch
				// handling never sees drags or flings.
				return true;
			}
		});
		
		scroll.setVerticalScrollBarEnabled(false);
		scroll.setHorizontalScrollBarEnabled(false);

	}

}
