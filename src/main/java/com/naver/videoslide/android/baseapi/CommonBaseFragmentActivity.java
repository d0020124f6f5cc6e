/*
 * Base activity that keeps process-wide counts of live and resumed activities and reports start,
 * activation, deactivation and state changes through AppStateBroadcaster. It forwards lifecycle,
 * result and back events to an optional ComponentGroup. The static screenStack records the simple
 * class name of each resumed activity. Deactivation and destroy updates are posted to the decor
 * view, so they run after the current lifecycle callback returns. While CsReporter's mode is
 * active, the volume and menu keys drive its screenshot and report actions, and after state is
 * saved, reflection clears the fragment controller's saved-state mark.
 */
package com.naver.videoslide.android.baseapi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.naver.videoslide.android.logging.LogUtil;
import com.naver.videoslide.android.system.AppStateBroadcaster;
import com.naver.videoslide.android.system.CsReporter;
import com.naver.videoslide.android.system.DeviceUtils;
import com.naver.videoslide.android.system.PermissionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Stack;

public class CommonBaseFragmentActivity extends FragmentActivity {
    /**
     * Count of instances created and not yet destroyed, shared by every subclass; onCreate adds
     * one and onDestroy subtracts one.
     */
    protected static int instanceCount = 0;
    /**
     * True from onSaveInstanceState until the next onResume or onRestoreInstanceState.
     */
    protected boolean stateSaved = false;
    protected boolean dirty = false;
    /**
     * Optional group that receives active, inactive, release and result calls; each use checks it
     * for null, so it stays unused unless a subclass assigns it.
     */
    protected ComponentGroup lifecycleComponents = null;

    /**
     * Bounded history of screen names with the newest on top.
     */
    public static final Stack<String> screenStack = new Stack();
    /**
     * Number of activities currently between onResume and onPause, across all subclasses.
     */
    public static int resumedCount = 0;

    @TargetApi(9)
    public static void pushScreen(String paramString)
    {
        // A null name, or one equal to the top entry, leaves the stack unchanged, so resuming the
        // same screen twice adds only one entry.
        if (paramString != null && (screenStack.isEmpty() || !paramString.equals(screenStack.peek())))
        {
            // Index 0 is the bottom of the stack, so pushing a thirteenth entry removes the oldest
            // one and the size returns to 12.
            screenStack.push(paramString);
            // only the most recent screens are kept
            if (12 < screenStack.size())
                screenStack.remove(0);
        }
    }

    /**
     * Posted from either onPause or onStop, depending on the device checks there, so it runs once
     * per pause; it broadcasts deactivation before calling the onVisibleChanged hook.
     */
    final Runnable pauseTask = new Runnable() {
        public void run() {
            AppStateBroadcaster.notifyDeactivated(CommonBaseFragmentActivity.this.getApplicationContext());
            CommonBaseFragmentActivity.this.onVisibleChanged();
        }
    };

    /**
     * Runs after onDestroy has decremented instanceCount, so the reported count no longer includes
     * this activity.
     */
    final Runnable destroyTask = new Runnable() {
        public void run() {
            AppStateBroadcaster.updateState(CommonBaseFragmentActivity.this.getApplicationContext(), CommonBaseFragmentActivity.instanceCount);
        }
    };

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // Incremented before notifyStarted, so the broadcast count already includes this instance;
        // the first activity reports 1.
        instanceCount = 1 + instanceCount;
        AppStateBroadcaster.notifyStarted(this, instanceCount, true);
    }

    protected void onRestart()
    {
        super.onRestart();
    }

    protected void onResume()
    {
        this.stateSaved = false;
        // Records the runtime subclass name, not the name of this base class.
        pushScreen(CommonBaseFragmentActivity.this .getClass().getSimpleName());

        resumedCount = 1 + resumedCount;
        super.onResume();
        if (this.lifecycleComponents != null)
            this.lifecycleComponents.onActive();
        AppStateBroadcaster.notifyActivated(getApplicationContext());
    }

    protected void onPause()
    {
        resumedCount = -1 + resumedCount;
        // Devices where neither check holds post pauseTask here; the rest post it from onStop, so
        // exactly one of the two methods posts it.
        if ((!(DeviceUtils.isNaverWebView())) && (!(DeviceUtils.isApi22OrLater())))
            getWindow().getDecorView().post(this.pauseTask);
        super.onPause();
        if (this.lifecycleComponents != null)
            this.lifecycleComponents.onInactive();
    }

    protected void onStop()
    {
        super.onStop();
        if ((DeviceUtils.isNaverWebView()) || (DeviceUtils.isApi22OrLater()))
            getWindow().getDecorView().post(this.pauseTask);
    }

    /**
     * Empty hook called from pauseTask after deactivation is broadcast; subclasses override it.
     */
    protected void onVisibleChanged()
    {
    }

    protected void onDestroy()
    {
        super.onDestroy();
        if (this.lifecycleComponents != null)
            this.lifecycleComponents.onRelease();
        // The decrement happens before destroyTask is posted, and that task reads instanceCount
        // later on the UI thread.
        instanceCount = -1 + instanceCount;
        getWindow().getDecorView().post(this.destroyTask);
    }

    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        if (this.lifecycleComponents != null)
            this.lifecycleComponents.onResult(paramInt1, paramInt2, paramIntent);
    }

    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
    {
        // Key code 4 is the back key; when handleBack returns true the release is consumed before
        // the superclass sees it.
        if (paramInt == 4)
        {
            if (this.lifecycleComponents != null)
                this.lifecycleComponents.handlesBack();
            if (handleBack())
                return true;
        }
        // An exception from the superclass is printed, and the event is then reported as handled.
        try
        {
            boolean bool = super.onKeyUp(paramInt, paramKeyEvent);
            return bool;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Each branch acts only while CsReporter's mode is active, and the key is still passed to
        // the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (CsReporter.csModeActive) {
                CsReporter.finishCsMode(getApplicationContext());
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (CsReporter.csModeActive) {
                try {
                    View rootView = getWindow().getDecorView();
                    // Captures the whole window through the decor view; the toast appears only
                    // when saving reports success.
                    if (CsReporter.saveScreenshot(rootView)) {
                        Toast.makeText(getApplicationContext(), "Screen shot just saved ...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (CsReporter.csModeActive) {
                Toast.makeText(getApplicationContext(), "C/S Reporting...", Toast.LENGTH_SHORT).show();
                CsReporter.sendReport(getApplicationContext());
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The default declines the back key; subclasses return true to consume it.
     */
    protected boolean handleBack()
    {
        return false;
    }

    protected void onSaveInstanceState(Bundle paramBundle)
    {
        super.onSaveInstanceState(paramBundle);
        // stateSaved stays true here even though the fragment controller is then told its state is
        // not saved.
        this.stateSaved = true;
        markFragmentsStateNotSaved();
    }

    protected void onRestoreInstanceState(Bundle paramBundle)
    {
        super.onRestoreInstanceState(paramBundle);
        this.stateSaved = false;
    }

    /**
     * Finds the mFragments field on the first superclass named Activity and calls its no-argument
     * noteStateNotSaved method; any failure, such as a missing field or method, is logged and
     * ignored.
     */
    private void markFragmentsStateNotSaved()
    {
        // Runs only on SDK level 11 or later; older levels do nothing.
        if (Build.VERSION.SDK_INT >= 11)
            try
            {
                Class localClass1 = getClass();
                // walk up to android.app.Activity, which holds the fragment controller
                do
                    localClass1 = localClass1.getSuperclass();
                while (!"Activity".equals(localClass1.getSimpleName()));
                Field localField = localClass1.getDeclaredField("mFragments");
                localField.setAccessible(true);
                Object localObject = localField.get(this);
                Method localMethod = localObject.getClass().getDeclaredMethod("noteStateNotSaved", new Class[0]);
                Object[] arrayOfObject = new Object[0];
                localMethod.invoke(localObject, arrayOfObject);
                LogUtil.info("DLOutState", "Successful call for noteStateNotSaved!!!");
                return;
            }
            catch (Exception localException)
            {
                LogUtil.error("DLOutState", "Exception on worka FM.noteStateNotSaved", localException);
                return;
            }
    }

    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
    {
        super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
        // Forwards the result to PermissionUtils after the superclass has handled it.
        PermissionUtils.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
    }
}
