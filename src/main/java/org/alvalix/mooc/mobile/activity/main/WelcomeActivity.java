/*
 * Shows a welcome ViewPager whose pages come from WelcomeViewPagerAdapter, with a row of five dot
 * images kept in step with the selected page. onCreate builds the pager and then the dots. The
 * page change listener swaps the active dot, using currentPage as the previous position. Back
 * presses are ignored, and activity results are passed on to the attached fragments.
 */
package org.alvalix.mooc.mobile.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.adapter.WelcomeViewPagerAdapter;
import org.alvalix.mooc.mobile.util.Logger2;

/**
 * 웰컴 페이지
 */
public class WelcomeActivity extends EdActivity
{
	private LinearLayout pageMarkLayout;
	/**
	 * Index of the dot currently drawn active; onPageSelected needs it to reset the old dot.
	 */
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ed_welcome_activity);
		ViewPager pager = (ViewPager)findViewById(R.id.welcome_pager);
		pager.setAdapter(new WelcomeViewPagerAdapter(getSupportFragmentManager()));
   	// Keeps up to five pages on each side of the current one alive instead of recreating them.
   	pager.setOffscreenPageLimit(5);
		pager.setOnPageChangeListener(pageChangeListener);
		pageMarkLayout = (LinearLayout)findViewById(R.id.page_mark);
		
		initPageMarks();
	}

	/**
	 * 5장의 페이지 위치 표시 점을 만들고 첫 번째를 활성으로 표시한다.
	 */
	private void initPageMarks() {
		// The dot count is fixed at five, and onPageSelected picks dots by page position, so this
		// count goes with the pager's page count.
		for (int i = 0; i < 5; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Left margin only, so the dots sit apart, with a gap before the first one too.
			param2.setMargins(getResources().getDimensionPixelSize(R.dimen.m8px), 0, 0, 0);
      imageView.setLayoutParams(param2);
			
			if (0 == i) {
				imageView.setBackgroundResource(R.drawable.ic_page_wel_act);
			}
			else {
				imageView.setBackgroundResource(R.drawable.ic_page_wel_inact);
			}
			pageMarkLayout.addView(imageView);
		}
		currentPage = 0;
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The old dot is reset before the new one is set. When the same page is reselected,
			// both calls hit one dot and it ends active.
			pageMarkLayout.getChildAt(currentPage).setBackgroundResource(R.drawable.ic_page_wel_inact);
			pageMarkLayout.getChildAt(position).setBackgroundResource(R.drawable.ic_page_wel_act);
			currentPage = position;
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageMarkLayout = null;
	}

	@Override
	public void onBackPressed() {
		// 뒤로가기를 무시한다.
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.log("onActivityResult in requestCode = " + requestCode + ", resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded by hand to each fragment listed by the support manager, so
		// fragments see results that arrive at the activity.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for(Fragment fragment:fragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}


}
