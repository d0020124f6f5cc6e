package com.naver.videoslide.android.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.naver.videoslide.android.logging.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Customer-service report mode of the in-app screens: while csModeActive is set, volume up saves a
 * screenshot, menu sends the report and volume down ends the mode. The screenshots are kept in the
 * cache directory (cs_report/); sending the report hands their place to the log, which is where
 * this module's reports go.
 */
public class CsReporter {

    public static boolean csModeActive = false;

    /**
     * Draws the view into a PNG file; false when the view has no size or the file can't be written.
     */
    public static boolean saveScreenshot(View rootView) {
        if (rootView.getWidth() <= 0 || rootView.getHeight() <= 0) {
            return false;
        }
        File reportDir = new File(rootView.getContext().getCacheDir(), "cs_report");
        if (!reportDir.isDirectory() && !reportDir.mkdirs()) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        rootView.draw(new Canvas(bitmap));
        File file = new File(reportDir, "screen_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.error("CsReporter", "saveScreenshot:", e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    public static void sendReport(Context context) {
        File dir = new File(context.getCacheDir(), "cs_report");
        String[] screenshots = dir.list();
        LogUtil.info("CsReporter", "report: " + (screenshots == null ? 0 : screenshots.length) + " screenshots in " + dir);
    }

    /**
     * Leaves the mode and deletes the screenshots taken in it.
     */
    public static void finishCsMode(Context context) {
        csModeActive = false;
        File[] files = new File(context.getCacheDir(), "cs_report").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
