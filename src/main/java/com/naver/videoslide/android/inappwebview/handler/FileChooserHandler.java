/*
 * Drives WebView file uploads. showChooser stores the multi-URI callback and turns the page's
 * first accept type and capture flag into a type plus an input kind. openChooser then asks for the
 * matching microphone, camera or storage permission. Each permission callback calls
 * openChooserForAccept whatever the grant result, and that method starts an activity with request
 * code 128. The host must forward the activity result to onActivityResult, which hands the picked
 * URI, or the photo written to cameraImagePath, to the pending callback and clears the shared
 * state.
 */
package com.naver.videoslide.android.inappwebview.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.naver.videoslide.R;
import com.naver.videoslide.android.system.PermissionUtils;
import com.naver.videoslide.android.system.PermissionUtils.PermissionCallback;
import com.naver.videoslide.webkit.FileChooserParamsWrapper;
import com.naver.videoslide.webkit.WebViewWrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileChooserHandler {
    /**
     * Maps a bare MIME pattern to the name of a (String, String) method that openChooserForAccept
     * invokes by reflection. All four entries name launchDefault, and unlisted types call
     * launchDefault directly.
     */
    static Map<String, String> mimeToAction = new HashMap<String, String>();
    static {
        mimeToAction.put("*/*", "launchDefault");
        mimeToAction.put("image/*", "launchDefault");
        mimeToAction.put("video/*", "launchDefault");
        mimeToAction.put("audio/*", "launchDefault");
    }
    
    /**
     * Must be an Activity, since the permission requests and the launches cast it.
     */
    Context context = null;
    /**
     * When set, the first launch goes through this fragment, so its result arrives at the fragment
     * rather than at the activity.
     */
    Fragment fragment = null;
    /**
     * Set each time a photo capture intent is built. onActivityResult uses this file when it
     * exists and no data URI came back.
     */
    String cameraImagePath = null;
    /**
     * onActivityResult serves the single-URI callback first, and nulls whichever callback it
     * served.
     */
    ValueCallback<Uri> uploadCallback = null;
    ValueCallback<Uri[]> multiUploadCallback = null;
    /**
     * Set only when the first launch failed and the fallback chooser was started, so that a later
     * cancel clears both callbacks.
     */
    boolean pendingCapture = false;
    
    public interface ChooserCallback {
        public boolean onShowFileChooser(WebViewWrapper webView, ValueCallback<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams);
    }
    
    public FileChooserHandler(Context context) {
        this.context = context;
    }

    public FileChooserHandler(Context context, Fragment fragment) {
        this.fragment = fragment;
        this.context = context;
    }

    public boolean showChooser(WebViewWrapper webView, ValueCallback<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams) {
        final ValueCallback<Uri[]> uploadCallback = filePathCallback;
        multiUploadCallback = uploadCallback;
        
        String[] paths = fileChooserParams.getAcceptTypes();
        if (fileChooserParams.isCaptureEnabled()) {
            String type = "*/*";
            if (paths != null && paths.length != 0) type = paths[0];
            String inputType = "filesystem";
            if (type.startsWith("image")) inputType = "camera";
            else if (type.startsWith("video")) inputType = "camcorder";
            else if (type.startsWith("audio")) inputType = "microphone";
            openChooser(null, type, inputType);
        } else {
            String type = "*/*";
            if (paths != null && paths.length != 0) type = paths[0];
            openChooser(null, type, null);
        }
        
        return true;
    }
    
    public void openChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        final Activity activity = (Activity)context;
        final ValueCallback<Uri> uploadCallback = filePathCallback;
        final String type = acceptType;
        final String inputType = capture;
        
        if (acceptType != null && acceptType.length() != 0) {
            if (acceptType.equals("audio/*") || (capture != null && capture.equals("microphone"))) {
                PermissionUtils.requestMicPermission(activity, new PermissionCallback() {
                    @Override
                    public void onResult(int requestCode, boolean succeed, String[] fetchedPermissions) {
                        openChooserForAccept(uploadCallback, type, inputType);
                    }
                });
            } else if (acceptType.equals("video/*") || acceptType.equals("image/*") || (capture != null && (capture.equals("camera") || capture.equals("camcorder")))) {
                PermissionUtils.requestCameraPermission(activity, new PermissionCallback() {
                    @Override
                    public void onResult(int requestCode, boolean succeed, String[] fetchedPermissions) {
                        openChooserForAccept(uploadCallback, type, inputType);
                    }
                });
            } else if (acceptType.equals("*/*")) {
                requestPermissionAndOpen(filePathCallback, acceptType, capture);
            } else {
                requestPermissionAndOpen(filePathCallback, acceptType, capture);
            }
        } else {
            requestPermissionAndOpen(filePathCallback, acceptType, capture);
        }
    }
    
    /**
     * The grant result is never checked, so the chooser opens even when permission is refused.
     */
    void requestPermissionAndOpen(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        final Activity activity = (Activity)context;
        final ValueCallback<Uri> uploadCallback = filePathCallback;
        final String acceptType2 = acceptType;
        final String capture2 = capture;
        
        PermissionUtils.requestStoragePermission(activity, new PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean succeed, String[] fetchedPermissions) {
                openChooserForAccept(uploadCallback, acceptType2, capture2);
            }
        });
    }
    
    public void openChooserForAccept(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        final ValueCallback<Uri> uploadCallback = filePathCallback;
        String type = acceptType;
        String inputType = capture;

        if(acceptType == null && capture == null) {
            this.uploadCallback = uploadCallback;
            Intent chooserIntent = Intent.createChooser(createGetContentIntent("*/*"), "Select File");
            startChooserActivity(chooserIntent);
            return;
        }
        
        if (acceptType == null || acceptType.trim().length() == 0) type = "*/*";
        
        String target = "filesystem";
        String[] accepts = type.split(";");
        type = accepts[0];
        if (inputType != null && inputType.length() > 0) target = inputType;
        if (inputType != null && inputType.equals("filesystem")) {
            for (String option : accepts) {
                String[] kv = option.split("=");
                if (kv.length == 2) {
                    String key = kv[0];
                    String val = kv[1];
                    if ("capture".equals(key)) target = val;
                }
            }
        }
        
        // the action name is looked up by reflection on the runtime class
        String action = mimeToAction.get(type);
        if (action != null) {
            try {
                // getDeclaredMethod sees only methods declared on the exact runtime class, so a
                // subclass that does not redeclare the method makes this throw. Any exception is
                // printed and nothing is launched.
                getClass().getDeclaredMethod(action, String.class, String.class).invoke(this, type, target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            launchDefault(type, target);
        }
        // The launch is asynchronous, so storing the callback after it still precedes the result
        // arriving in onActivityResult.
        this.uploadCallback = uploadCallback;
    }
    
    /**
     * Both arguments are ignored; the intent always comes from buildIntent.
     */
    void launchDefault(String acceptType, String capture) {
        Intent chooserIntent = buildIntent();
        startChooserActivity(chooserIntent);
    }
    
    private void startChooserActivity(Intent intent) {
        // Only the fallback launch can reach the outer catch, where an ActivityNotFoundException
        // shows an upload-failed toast. Other exceptions from the first launch are printed and
        // nothing starts.
        try {
            try {
                if (fragment != null) {
                    this.fragment.startActivityForResult(intent, 128);
                } else {
                    ((Activity)context).startActivityForResult(intent, 128);
                }
            } catch(android.content.ActivityNotFoundException ignored) {
                // no activity handles the intent: fall back to the built chooser
                pendingCapture = true;
                // The fallback always launches through the activity, even when a fragment is set.
                Intent intent2 = buildIntent();
                ((Activity)context).startActivityForResult(intent2, 128);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.appcore_msg_error_upload_file_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The caller adds the main intent as EXTRA_INTENT, and these intents are listed beside it.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "Select File");
        return chooser;
    }
    
    private Intent createGetContentIntent(String typeString) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(typeString);
        return i;
    }
    
    private Intent buildIntent() {
        Intent cameraIntent;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
        intent.addCategory(Intent.CATEGORY_OPENABLE); 
        intent.setType("*/*"); 

        boolean hasCamera = PermissionUtils.hasCameraPermission(context);
        boolean hasMic = PermissionUtils.hasMicPermission(context);
        if (hasCamera && !hasMic) {
            cameraIntent = createChooserIntent(createImageCaptureIntent(), new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
        } else if (!hasCamera && hasMic) {
            cameraIntent = createChooserIntent(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
        } else if (hasCamera && hasMic) {
            cameraIntent = createChooserIntent(createImageCaptureIntent(), new Intent(MediaStore.ACTION_VIDEO_CAPTURE), new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
        } else {
            return createGetContentIntent("*/*");
        }
        
        cameraIntent.putExtra(Intent.EXTRA_INTENT, intent);
        return cameraIntent;
    }
    
    @SuppressLint("NewApi")
    private Intent createImageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if(!PermissionUtils.hasStoragePermission(context)) {
            mediaStorageDir = context.getExternalFilesDir(null).getParentFile();            
        }
        File mediaStorageDir2 = new File(mediaStorageDir.getAbsolutePath() + File.separator + "browser-photos");
        mediaStorageDir2.mkdirs();
        
        cameraImagePath = mediaStorageDir2.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        return intent;
    }
    
    @SuppressLint("NewApi")
    public void onActivityResult(int request, int result, Intent intent) {
        if (result == Activity.RESULT_CANCELED && pendingCapture) {
            pendingCapture = false;
            cameraImagePath = null;
            if (uploadCallback != null) uploadCallback.onReceiveValue(null);
            if (multiUploadCallback != null) multiUploadCallback.onReceiveValue(null);
            uploadCallback = null;
            multiUploadCallback = null;
        } else if (request == 128 && (uploadCallback != null || multiUploadCallback != null)) {
            Uri results = null;
            // A data URI is taken only on RESULT_OK. Otherwise the result is null unless the
            // camera file exists.
            if (intent != null && result == Activity.RESULT_OK) results = intent.getData();
            if (cameraImagePath != null && results == null && new File(cameraImagePath).exists()) {
                results = Uri.fromFile(new File(cameraImagePath));
                // Scanning must come before cameraImagePath is cleared below, because
                // scanMediaFile reads that field.
                scanMediaFile(results);
            }

            // Only one callback is served. The multi callback gets a one-element array, or null
            // when nothing was picked.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(results);
                uploadCallback = null;
            } else if (multiUploadCallback != null) {
                Uri[] results2 = null;
                if (results != null) results2 = new Uri[] {  results };
                multiUploadCallback.onReceiveValue(results2);
                multiUploadCallback = null;
            }
            pendingCapture = false;
            cameraImagePath = null;
        }
    }
    
    /**
     * The argument is ignored and cameraImagePath is read instead. A media-scanner broadcast then
     * lets the media store index the new photo.
     */
    private void scanMediaFile(Uri photoUri) {
        File imageFile = new File(cameraImagePath);
        if (imageFile.exists()) {
            Uri contentUri = Uri.fromFile(imageFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
        }
    }
}
