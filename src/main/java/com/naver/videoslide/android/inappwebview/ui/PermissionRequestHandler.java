/*
 * Asks the user whether a web page may use the device resources it requested, and passes the
 * answer back to the PermissionRequest. showPermissionDialog builds its message from the request
 * origin and a comma-joined list of localized labels. Allow grants the whole request, while Deny
 * and cancelling the dialog both call deny.
 */
package com.naver.videoslide.android.inappwebview.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.webkit.PermissionRequest;

import com.naver.videoslide.R;

@SuppressLint("NewApi")
public class PermissionRequestHandler {
  /**
   * Parallel to webkitPermissionLabels: name i matches label i, so both arrays must keep the same
   * length and order. The same rule holds for the MIDI pair.
   */
  String[] webkitPermissionNames = {
      "android.webkit.resource.AUDIO_CAPTURE",
      "android.webkit.resource.PROTECTED_MEDIA_ID",
      "android.webkit.resource.VIDEO_CAPTURE"
  };

  String[] midiPermissionNames = {
      "android.webkit.resource.MIDI_SYSEX"
  };



  int[] webkitPermissionLabels = {
      R.string.appcore_perm_name_mic,
      R.string.appcore_perm_name_protected_media,
      R.string.appcore_perm_name_camera
  };

  int[] midiPermissionLabels = {
      R.string.appcore_perm_name_midi_device
  };

  PermissionRequest request;
  Context context;

  DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

    @Override
    public void onCancel(DialogInterface dialog) {
      deny();
    }
  };

  DialogInterface.OnClickListener allowListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Grants every resource that was requested, not a chosen subset.
      request.grant(request.getResources());
    }
  };

  DialogInterface.OnClickListener denyListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      deny();
    }
  };

  public PermissionRequestHandler(Context context, PermissionRequest permissionRequest) {
    request = permissionRequest;
    this.context = context;
  }

  String describeResources() {
    String[] resources = request.getResources();
    String descriptions = "";
    for (String resource : resources) {
      String description = null;
      // Webkit names are looked up only on API 21 or later and MIDI only on 23 or later, and
      // resources without a label are skipped. For example, a request for video and audio capture
      // gives "camera label,mic label" in request order.
      if (Build.VERSION.SDK_INT >= 21) {
        description = findLabel(resource, webkitPermissionNames, webkitPermissionLabels);
      }

      if (description == null && Build.VERSION.SDK_INT >= 23) {
        description = findLabel(resource, midiPermissionNames, midiPermissionLabels);
      }

      if (description != null) {
        if (descriptions.length() > 0) {
          descriptions += ",";
        }
        descriptions += description;
      }
    }
    return descriptions;
  }

  private String findLabel(String resource, String[] permissionNames, int[] permissionLabels) {
    for (int i = 0; i < permissionNames.length; i++) {
      if (permissionNames[i].equals(resource)) {
        return context.getResources().getString(permissionLabels[i]);
      }
    }

    return null;
  }

  public void showPermissionDialog() {
    // The format string receives the origin as its first argument and the label list as its
    // second.
    String msg = String.format(context.getResources().getString(R.string.appcore_perm_msg_request_allow), request.getOrigin(), describeResources());
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    dialog.setTitle(R.string.appcore_perm_title_request);
    dialog.setMessage(msg);
    dialog.setPositiveButton(R.string.appcore_perm_btn_allow, allowListener);
    dialog.setNegativeButton(R.string.appcore_perm_btn_deny, denyListener);
    dialog.setOnCancelListener(cancelListener);
    dialog.show();
  }

  /**
   * The null check keeps cancel and deny from failing when no request is held.
   */
  public void deny() {
    if (request != null) {
      request.deny();
    }
  }
}
