/*
 * Static view helpers. They set visibility or enabled state on several views at once, convert dp,
 * and switch status bar and fullscreen window flags. They also style NumberPicker dividers through
 * reflection and provide a builder that edits a copy of a ConstraintLayout's constraints and
 * applies them in one step.
 */
package org.alvalix.mooc.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class ViewUtils {

    /**
     * Views are hidden as GONE, not INVISIBLE, so they free their space; null entries are skipped.
     */
    public static void setVisibleAll(boolean visible, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static boolean isVisible(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates, so 3 dp at density 1.5 is 4.5 and becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void showStatusBar(Activity activity) {
        // Clearing FLAG_FULLSCREEN brings the status bar back; hideStatusBar adds the same flag.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setEnabledAll(boolean enabled, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setEnabled(enabled);
            }
        }
    }

    public static void setHeight(View v, Number newHeight) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // intValue drops any fraction, and setLayoutParams is called again so the view lays out
        // with the new height.
        params.height = newHeight.intValue();
        v.setLayoutParams(params);
    }

    public static void setDividerColor(NumberPicker picker , int color) {
        // Finds NumberPicker's private mSelectionDivider field by name. If the platform has no
        // such field nothing changes, and reflection errors are only printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();

        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    // param 2 : dimension
    public static void setDividerHeight(NumberPicker picker, int height) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();

        // Same reflection approach for mSelectionDividerHeight; the int is stored as given, with
        // no unit conversion.
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, height);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public static void setFullscreen(Activity activity, boolean fullscreen) {
        if (fullscreen) {
            // setFlags with the same value and mask turns on fullscreen, layout-in-screen and
            // keep-screen-on; the else branch passes 0 with that mask to clear all three.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            // Orientation follows the sensor but stays landscape while fullscreen and portrait
            // otherwise.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Edits the constraints of the one child given by constraintId on a snapshot of the layout;
     * nothing changes on screen until apply.
     */
    public static class ConstraintBuilder {
        private ConstraintLayout l;
        private int constraintId;
        private ConstraintSet constraintSet;

        public ConstraintBuilder(final ConstraintLayout l, int constraintId) {
            this.l = l;
            this.constraintId = constraintId;
            this.constraintSet = new ConstraintSet();
            // clone copies the layout's current constraints, so edits start from what the layout
            // holds at construction.
            this.constraintSet.clone(l);
        }

        public ConstraintBuilder connectLeft(int target, int side) {
            constraintSet.connect(constraintId, ConstraintSet.LEFT, target, side);
            return this;
        }

        public ConstraintBuilder connectTop(int target, int side) {
            constraintSet.connect(constraintId, ConstraintSet.TOP, target, side);
            return this;
        }

        public ConstraintBuilder connectBottom(int target, int side) {
            constraintSet.connect(constraintId, ConstraintSet.BOTTOM, target, side);
            return this;
        }

        public ConstraintBuilder connectRight(int target, int side) {
            constraintSet.connect(constraintId, ConstraintSet.RIGHT, target, side);
            return this;
        }

        /**
         * Pins all four sides of the child to the matching sides of the parent.
         */
        public ConstraintBuilder connectToParent() {
            return connectLeft(ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    .connectTop(ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    .connectRight(ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                    .connectBottom(ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        /**
         * Passes its argument to ConstraintSet.clear as the anchor to remove from this child.
         */
        public ConstraintBuilder setDimension(int dimension) {
            constraintSet.clear(constraintId, dimension);
            return this;
        }


        public void apply() {
            // Writes the whole set back, replacing the layout's constraints with the edited copy.
            constraintSet.applyTo(l);
        }
    }
}
