/*
 * Base activity for screens that take a picture from the camera or the gallery and leave a
 * rotated, recompressed JPEG at filePath and fileUri for subclasses. A subclass calls
 * checkCameraPermission or checkGalleryPermission. Once storage permission is granted, the camera
 * is launched to write into a new timestamped file under Pictures/EdWith, or the gallery picker
 * opens. onActivityResult records the request code and resolves a picked image to a path.
 * rotateAndSaveImage then applies the EXIF rotation and writes a quality-50 JPEG, and the file is
 * sent to the media scanner. fileUri and filePath are kept across recreation through the saved
 * instance state.
 */
package org.alvalix.mooc.mobile.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.alvalix.mooc.mobile.R;

public abstract class EdPictureActivity extends EdActivity {
    public static final int CODE_CAMERA = 100;
    public static final int CODE_GALLERY = 200;
    protected Uri fileUri;
    protected String filePath;
    /**
     * Code of the last result handled by onActivityResult; it is set before processing so
     * subclasses can tell which source produced the file.
     */
    protected int requestCode = 0;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed so the camera result can still find its target file if the activity is recreated
        // while the camera app is in front.
        outState.putParcelable("file_uri", fileUri);
        outState.putString("file_absolute_path", filePath);
    }

    @Override protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
        filePath = savedInstanceState.getString("file_absolute_path");
    }

    protected static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * If writing to external storage permission is allowed, start Gallery.
     */
    protected void checkGalleryPermission() {
        // When requestPermission returns true the picker starts at once; otherwise
        // onRequestPermissionsResult starts it after a grant for the same code.
        if (requestPermission(WRITE_EXTERNAL_STORAGE, CODE_GALLERY)) {
            startGalleryPick();
        }
    }

    private void startGalleryPick() {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("return-data", true); //return information from the caller when finished
        startActivityForResult(intent, CODE_GALLERY);
    }

    /**
     * If writing to external storage permission is allowed, start Camera.
     */
    protected void checkCameraPermission() {
        if (requestPermission(WRITE_EXTERNAL_STORAGE, CODE_CAMERA)) {
            startCameraCapture();
        }
    }

    private void startCameraCapture() {
        if (!hasCamera()) {
            Toast.makeText(this, R.string.not_support_camera, Toast.LENGTH_LONG).show();
        } else {
            // createImageFile returns null when the picture directory cannot be created. filePath
            // is stored before launching so the result handler knows where the capture went.
            final File file = createImageFile(MEDIA_TYPE_IMAGE);
            if (file == null) {
                Toast.makeText(this, getResources().getString(R.string.editor_fail_get_image), Toast.LENGTH_SHORT).show();
                return;
            }
            filePath = file.getAbsolutePath();
            // The content uri's authority is the package name plus ".provider".
            fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            startCameraWithUri(fileUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // index keeps grantResults aligned with permissions. Only the storage permission is acted
        // on, and a denial shows the notice dialog.
        int index = 0;
        for (final String permission : permissions) {
            if (WRITE_EXTERNAL_STORAGE.equals(permission)) { //if writing to external storage permission requested
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) { //if writing to external storage permission is allowed
                    switch (requestCode) {
                        case CODE_CAMERA:
                            startCameraCapture();
                            break;
                        case CODE_GALLERY:
                            startGalleryPick();
                            break;
                        default:
                    }
                } else { //if writing to external storage permission is denied
                    showNoticeDialog(getResources().getString(R.string.permissions_not_to_see_dialog_again));
                }
            }
            index++;
        }
    }

    protected boolean hasCamera() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    protected void startCameraWithUri(Uri fileUri) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // Below API 21, every activity that can handle the capture intent is granted read and
        // write access to the uri explicitly.
        if (Build.VERSION.SDK_INT < 21) {
            final List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities
                    (intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (final ResolveInfo resolveInfo : resInfoList) {
                final String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, fileUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        startActivityForResult(intent, CODE_CAMERA);
    }

    /**
     * Reads the DATA column of the first row; the cursor is closed even if reading throws.
     */
    protected String getRealPathFromUri(Uri contentUri) {
        final String[] proj = {MediaStore.Images.Media.DATA};
        final Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        try {
            cursor.moveToFirst();
            final String path = cursor.getString(cursor.getColumnIndex(proj[0]));
            return path;
        } finally {
            cursor.close();
        }
    }

    /**
     * The limit is 10 MiB (10 × 1024 × 1024 = 10485760 bytes). A 10485761-byte file fails and
     * shows a dialog, and with no fileUri the check fails silently.
     */
    protected boolean isFileSizeValid() {
        final int MAX_FILE_SIZE_10M = 10485760;
        boolean isFileValid;
        if (fileUri != null) {
            final File file = new File(filePath);
            if (file.length() > MAX_FILE_SIZE_10M) {
                isFileValid = false;
                showMessageDialog(getResources().getString(R.string.attach_10mb_over), false);
            } else {
                isFileValid = true;
            }
        } else {
            isFileValid = false;
        }
        return isFileValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.requestCode = requestCode;
        if (requestCode == CODE_CAMERA) {
            if (resultCode == RESULT_OK) {
                // The camera image is rotated in place at filePath. A cancelled capture is silent,
                // and any other non-OK result shows a toast.
                rotateAndSaveImage(CODE_CAMERA);
                scanMediaFile();
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(this, getResources().getString(R.string.editor_fail_get_image), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CODE_GALLERY) {
            if (resultCode == RESULT_OK) {
                final Uri image = data.getData();
                if (image != null) {
                    try {
                        if (image.toString().startsWith("file:///")) {
                            filePath = image.toString().replace("file:///", "/");
                            fileUri = Uri.parse(filePath);
                        } else {
                            filePath = getRealPathFromUri(image);
                            fileUri = Uri.parse(filePath);
                        }
                        rotateAndSaveImage(CODE_GALLERY);
                        scanMediaFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fileUri = null;
                        filePath = null;
                        Toast.makeText(this, getResources().getString(R.string.editor_fail_get_image), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "EdWith";

    /**
     * Create Image file and return file Uri.
     */
    public Uri createImageUri(int type) {
        return Uri.fromFile(createImageFile(type));
    }

    /**
     * Returns null when the directory cannot be created or type is not MEDIA_TYPE_IMAGE. Files are
     * named "IMG_" plus a yyyyMMdd_HHmmss timestamp plus ".jpg".
     */
    private static File createImageFile(int type) {
        File fileImage = null;
        final File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            fileImage = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }
        return fileImage;
    }

    private void scanMediaFile() {
        if (filePath == null) {
            return;
        }
        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(filePath)));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * The EXIF orientation tag, read as a string, is matched against the 90, 180 and 270 degree
     * constants; any other value leaves the matrix as identity. Gallery images are written to a
     * new file so the picked original is left untouched, while a camera capture is overwritten. IO
     * errors and out-of-memory both go to onSaveFailed.
     */
    private void rotateAndSaveImage(int requestCode) {
        showLoading();
        try {
            final ExifInterface exifInterface = new ExifInterface(filePath);
            final String orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            final Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath);
            if (sourceBitmap == null) {
                throw new IOException("Cannot decode " + filePath);
            }
            final Matrix matrix = new Matrix();
            if (TextUtils.equals(orientation, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90))) {
                matrix.postRotate(90f);
            } else if (TextUtils.equals(orientation, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180))) {
                matrix.postRotate(180f);
            } else if (TextUtils.equals(orientation, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270))) {
                matrix.postRotate(270f);
            }
            final Bitmap rotated = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(), matrix, true);
            if (requestCode == CODE_GALLERY) {
                // From here on, filePath and fileUri point to the new copy, not the picked image.
                fileUri = createImageUri(MEDIA_TYPE_IMAGE);
                filePath = fileUri.getPath();
            }
            final File file = new File(filePath);
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            final int IMAGE_QUALITY = 50;
            rotated.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, fileOutputStream);
            fileOutputStream.close();
            sourceBitmap.recycle();
            rotated.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            onSaveFailed(requestCode);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            onSaveFailed(requestCode);
        }
        hideLoading();
    }

    /**
     * Only a gallery failure clears the paths and shows a toast; after a camera failure they still
     * point to the unrotated capture.
     */
    private void onSaveFailed(int requestCode) {
        if (requestCode == CODE_GALLERY) {
            fileUri = null;
            filePath = null;
            Toast.makeText(this, getResources().getString(R.string.editor_fail_get_image), Toast.LENGTH_SHORT).show();
        }
    }
}
