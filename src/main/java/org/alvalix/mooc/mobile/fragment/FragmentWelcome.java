/*
 * Shows one welcome screen with a drawable picked by resource id. When asked to, it also shows
 * join, login and go-home buttons. bindViews runs from onCreateView. The two account buttons open
 * the login screen for a result with request code 0. A successful result, or the go-home button,
 * leads to openMain, which starts the main screen and closes the hosting activity.
 */
package org.alvalix.mooc.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;

public class FragmentWelcome extends BaseFragment {

	private View rootView;

	/**
	 * Drawable id shown by bindViews; it stays 0 when the no-arg constructor is used.
	 */
	private int imageResId = 0;
	/**
	 * The bottom buttons are made visible and wired only when this is true; otherwise they keep
	 * the layout's own visibility.
	 */
	private boolean showButtons = false;

	public FragmentWelcome(){

	}

	@SuppressLint("ValidFragment")
	public FragmentWelcome(int _imageId){
		imageResId = _imageId;
	}

	@SuppressLint("ValidFragment")
	public FragmentWelcome(int _imageId, boolean _showButton){
		this.showButtons = _showButton;
		imageResId = _imageId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_welcome, container, false);

		bindViews();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void bindViews(){

		if(rootView == null) return;

		ImageView imgMain = (ImageView) rootView.findViewById(R.id.welcome_img);
		imgMain.setImageResource(imageResId);

		if(showButtons){

			LinearLayout bottom_btn_layout = (LinearLayout) rootView.findViewById(R.id.bottom_btn_layout);
			bottom_btn_layout.setVisibility(View.VISIBLE);

			RelativeLayout join_button = (RelativeLayout) rootView.findViewById(R.id.join_button);
			RelativeLayout login_button = (RelativeLayout) rootView.findViewById(R.id.login_button);
			LinearLayout go_home_button = (LinearLayout) rootView.findViewById(R.id.go_home_button);

			join_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Join and login both open the same login screen, calling
					// startActivityForResult on the hosting activity with request code 0.
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivityForResult(intent, 0);
				}
			});

			login_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivityForResult(intent, 0);
				}
			});

			
			go_home_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Going home without logging in passes false, so no "type" extra is added.
					openMain(false);
				}
			});

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Matches the request code 0 used by the two account buttons; any result other than
		// RESULT_OK is ignored.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			openMain(true);
		}
	}

	/**
	 * When openCategory is true, the extra "type" = "MANAGER" is added for MainActivity. The
	 * hosting activity finishes right after starting the main screen. overridePendingTransition
	 * then follows those calls, replacing the default animation with the fade pair.
	 */
	private void openMain(boolean openCategory){
		Intent i = new Intent(getActivity(), MainActivity.class);
		if(openCategory){
			i.putExtra("type", "MANAGER");
		}
		getActivity().startActivity(i);
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_out);
	}

}
