/*
 * Runs the camera path for the profile photo. The profile screen's image button opens a menu whose
 * first item starts an image-capture intent with a FileProvider output Uri. The test then writes a
 * JPEG to that Uri as a camera app would and returns RESULT_OK. The app must upload the photo as
 * an attachment and point the member's profImageUrl at it. Native graphics mode makes the Bitmap
 * real, so the stored content type, width and height can be checked against the 64 by 48 picture.
 */
package org.alvalix.mooc.mobile.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.OutputStream;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A member takes a profile photo with the camera; the photo reaches the server as the profile's image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePhotoTest extends AppHost.WithServer {
    @Test
    public void theCameraPhotoBecomesTheProfileImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        AppHost.settle(500);
        // The device: a camera, public folders inside its external storage (as on a device), and
        // the storage permission the person grants.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity profile = Robolectric.buildActivity(EdUserProfileSettingActivity.class).setup().get();
        TextView nickname = profile.findViewById(R.id.textview_profile_nickname);
        // Any non-empty nickname marks the profile as loaded, since only the photo is under test
        // here.
        assertTrue("the profile loaded", AppHost.waitFor(() -> nickname.getText().length() > 0, 10000));
        profile.findViewById(R.id.profile_setting_btn_img).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 0 of the photo menu is the camera choice, as the capture-intent check below
        // confirms.
        shadowOf(menu).clickOnItem(0);

        Intent capture = AppHost.nextStartedActivity(5000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri must use the app's own FileProvider authority so that the content
        // resolver below can open it for writing.
        assertEquals("org.alvalix.mooc.mobile.provider", output.getAuthority());

        // The camera app writes its photo through the app's FileProvider.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // try-with-resources closes the stream, so the JPEG is fully written before the result is
        // delivered.
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data intent, so the app can only get the photo from the Uri
        // it passed in EXTRA_OUTPUT.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);

        // Waits for both the attachment row for user 1 and an attachment URL on the member's row,
        // because the upload and the profile update are separate steps. The null check comes
        // first, so the users row is only read once the attachment exists.
        assertTrue("the photo was uploaded and set", AppHost.waitFor(
                () -> CourseHost.row(server, "attachments", "userId", 1) != null
                        && CourseHost.row(server, "users", "id", 1).get("profImageUrl").getAsString().contains("attachments"), 10000));
        JsonObject attachment = CourseHost.row(server, "attachments", "userId", 1);
        // Content type and size must match the JPEG written above: 64 wide and 48 high.
        assertEquals("image/jpeg", attachment.get("contentType").getAsString());
        assertEquals(64, attachment.get("width").getAsInt());
        assertEquals(48, attachment.get("height").getAsInt());
    }
}
