/*
 * Opens the course screen for the clicked banner when its type is "COURSE", passing the course id
 * as a string extra; the other listed types do nothing.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.data.main.MainBannerListInfo;

public class KeyVisualItemView extends RelativeLayout implements View.OnClickListener {

	public KeyVisualItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyVisualItemView(Context context) {
		super(context);
	}

	private MainBannerListInfo bannerInfo;

	@Override
	public void onClick(View v) {
		// A null bannerInfo or type throws inside the try, so such a click only prints a stack
		// trace.
		try {
            switch (bannerInfo.getType()) {
                case "COURSE":
                    if (getContext() != null) {
                        Intent intent = new Intent(getContext(), NewCourseActivity.class);
                        intent.putExtra("courseId", String.valueOf(bannerInfo.getCourseId()));
                        getContext().startActivity(intent);
                    }
                    break;
                case "NOTIFICATION":

                    break;
                case "BANNER":

                    break;
                case "IMAGE":

                    break;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
