/*
 * Builds AlertDialog builders from fixed specs of string and drawable resource ids, where -1 in
 * any slot means that part of the dialog is left out. Static initializers fill one DialogSpec per
 * dialog kind when the class loads. createBuilder applies any spec and adds the shared search-key
 * listener. createErrorDialog maps a WebViewClient error code to one of the error specs and fills
 * its own builder, with a fixed alert icon and no listener on the negative button.
 * createNotSupportedBuilder passes the 3G spec to createBuilder.
 */
package com.naver.videoslide.android.inappwebview.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.naver.videoslide.R;

/**
 * Dialog Style Map
 */
public class DialogManager {

  /**
   * Resource ids for one dialog. Every field starts at -1, the value both builders test to skip a
   * part, so a spec only has to set what it shows.
   */
  static class DialogSpec {
    public int titleRes = -1;
    public int iconRes = -1;
    public int messageRes = -1;
    public int positiveRes = -1;
    public int negativeRes = -1;
  }

  /*
   * default list of dialogs
   */
  static DialogSpec networkErrorDialog = null;
  static {
    networkErrorDialog = new DialogSpec();
    networkErrorDialog.titleRes = R.string.appcore_dialog_title_network;
    networkErrorDialog.iconRes = -1;
    networkErrorDialog.messageRes = R.string.appcore_dialog_msg_network;
    networkErrorDialog.positiveRes = R.string.appcore_dialog_btn_retry;
    networkErrorDialog.negativeRes = R.string.appcore_dialog_btn_cancel;
  }

  static DialogSpec serverErrorDialog = null;
  static {
    serverErrorDialog = new DialogSpec();
    serverErrorDialog.titleRes = R.string.appcore_dialog_title_server_error;
    serverErrorDialog.iconRes = -1;
    serverErrorDialog.messageRes = R.string.appcore_dialog_msg_server_error;
    serverErrorDialog.positiveRes = R.string.appcore_dialog_btn_ok;
    serverErrorDialog.negativeRes = R.string.appcore_dialog_btn_cancel;
  }

  static DialogSpec addressErrorDialog = null;
  static {
    addressErrorDialog = new DialogSpec();
    addressErrorDialog.titleRes = R.string.appcore_dialog_title_address_error;
    addressErrorDialog.iconRes = -1;
    addressErrorDialog.messageRes = R.string.appcore_dialog_msg_address_error;
    addressErrorDialog.positiveRes = R.string.appcore_dialog_btn_ok;
    addressErrorDialog.negativeRes = R.string.appcore_dialog_btn_cancel;
  }

  static DialogSpec authErrorDialog = null;
  static {
    authErrorDialog = new DialogSpec();
    authErrorDialog.titleRes = R.string.appcore_dialog_title_auth_error;
    authErrorDialog.iconRes = -1;
    authErrorDialog.messageRes = R.string.appcore_dialog_msg_auth_error;
    authErrorDialog.positiveRes = R.string.appcore_dialog_btn_ok;
    authErrorDialog.negativeRes = R.string.appcore_dialog_btn_cancel;
  }

  static DialogSpec normalErrorDialog = null;
  static {
    normalErrorDialog = new DialogSpec();
    normalErrorDialog.titleRes = R.string.appcore_dialog_title_normal_error;
    normalErrorDialog.iconRes = -1;
    normalErrorDialog.messageRes = R.string.appcore_dialog_msg_normal_error;
    normalErrorDialog.positiveRes = R.string.appcore_dialog_btn_ok;
    normalErrorDialog.negativeRes = R.string.appcore_dialog_btn_cancel;
  }

  static DialogSpec tempNetworkErrorDialog = null;
  static {
    // No title or negative button is set, so both stay -1 and this dialog shows only a message and
    // one OK button.
    tempNetworkErrorDialog = new DialogSpec();
    tempNetworkErrorDialog.iconRes = -1;
    tempNetworkErrorDialog.messageRes = R.string.appcore_dialog_msg_temp_network_error;
    tempNetworkErrorDialog.positiveRes = R.string.appcore_dialog_btn_ok;
  }

  static DialogSpec locationAgreeDialog = null;
  static {
    locationAgreeDialog = new DialogSpec();
    locationAgreeDialog.titleRes = R.string.appcore_dialog_title_location_info_agree;
    // Uses a platform drawable rather than an app resource, so createBuilder will show an icon for
    // this spec.
    locationAgreeDialog.iconRes = android.R.drawable.ic_dialog_alert;
    locationAgreeDialog.messageRes = R.string.appcore_dialog_msg_location_info_agree;
    locationAgreeDialog.positiveRes = R.string.appcore_dialog_btn_agree;
    locationAgreeDialog.negativeRes = R.string.appcore_dialog_btn_cancel;
  }

  static DialogSpec notSupported3gDialog = null;
  static {
    notSupported3gDialog = new DialogSpec();
    notSupported3gDialog.titleRes = R.string.appcore_dialog_title_3g_notsupport;
    notSupported3gDialog.iconRes = android.R.drawable.ic_dialog_info;
    notSupported3gDialog.messageRes = R.string.appcore_dialog_msg_3g_notsupport;
    notSupported3gDialog.positiveRes = R.string.appcore_dialog_btn_ok;
    // Set to -1 on purpose so the builder adds only the OK button.
    notSupported3gDialog.negativeRes = -1;
  }

  /**
   * Each part is applied only when its id is not -1, and a listener passed for a button whose id
   * is -1 is dropped. For example, the 3G spec yields a title, info icon, message and OK button,
   * and negativeListener is never used. The builder is returned unshown; the caller creates or
   * shows it.
   */
  static AlertDialog.Builder createBuilder(Context context, DialogSpec spec,
                                           DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {

    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    if ( spec.titleRes != -1 ) builder.setTitle( spec.titleRes );
    if ( spec.iconRes != -1 ) builder.setIcon( spec.iconRes );
    if ( spec.messageRes != -1 ) builder.setMessage( spec.messageRes );
    if ( spec.positiveRes != -1 ) builder.setPositiveButton( spec.positiveRes, positiveListener);
    if ( spec.negativeRes != -1 ) builder.setNegativeButton( spec.negativeRes, negativeListener);
    // Every builder made here gets the same shared listener, so the search key is swallowed while
    // the dialog is open.
    builder.setOnKeyListener(SearchKeyIgnoreListener.getInstance());

    return builder;
  }

  /**
   * 다이얼로그 표시시 검색 키를 무시한다.
   */
  public static class SearchKeyIgnoreListener implements DialogInterface.OnKeyListener {
    protected static SearchKeyIgnoreListener instance = null;

    protected SearchKeyIgnoreListener() {

    }

    /**
     * Creates the single shared listener on the first call; later calls return that same object.
     */
    public static SearchKeyIgnoreListener getInstance() {
      if (instance == null) {
        instance = new SearchKeyIgnoreListener();
      }
      return instance;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Returning true consumes the event, so the dialog takes no action on the search key. Any
      // other key returns false and keeps its default handling.
      if (keyCode == KeyEvent.KEYCODE_SEARCH) {
        return true;
      }

      return false;
    }
  }

  static DialogManager	instance	= null;


  /**
   * Error dialog 생성
   * @param activity activity
   * @param clickListener listener
   * @param errorCode error code
   * @param errorDescription error description
   * @param failingUrl failing url
   * @return dialog builder
   */
  public static AlertDialog.Builder createErrorDialog(Activity activity, DialogInterface.OnClickListener clickListener
      ,int errorCode, String errorDescription, String failingUrl) {

    // Stays null when the activity is finishing or an exception is caught, so callers must check
    // for null before showing.
    AlertDialog.Builder b = null;
    try {
      if (activity.isFinishing()) { return b; }

      // Any code not listed below falls back to the generic error spec. For example, ERROR_TIMEOUT
      // selects the network spec with retry and cancel buttons, while ERROR_TOO_MANY_REQUESTS
      // keeps the generic one.
      DialogSpec dialogSpec = normalErrorDialog;
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
      if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
        dialogSpec = networkErrorDialog;
      } else if (errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME || errorCode == WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME) {
        dialogSpec = addressErrorDialog;
      } else if (errorCode == WebViewClient.ERROR_FILE_NOT_FOUND || errorCode == WebViewClient.ERROR_FILE || errorCode == WebViewClient.ERROR_IO) {
        dialogSpec = serverErrorDialog;
      } else if (errorCode == WebViewClient.ERROR_AUTHENTICATION || errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
        dialogSpec = authErrorDialog;
      }

      if ( dialogSpec.titleRes != -1 ) dialogBuilder.setTitle( dialogSpec.titleRes );
      // The alert icon is set whatever the spec's iconRes holds.
      dialogBuilder.setIcon( android.R.drawable.ic_dialog_alert );
      if ( dialogSpec.messageRes != -1 ) dialogBuilder.setMessage( dialogSpec.messageRes );
      // Only the positive button calls the caller's listener, so retry or OK handling lives with
      // the caller.
      if ( dialogSpec.positiveRes != -1 ) dialogBuilder.setPositiveButton( dialogSpec.positiveRes, clickListener);
      // A null listener here means the cancel button only dismisses the dialog.
      if ( dialogSpec.negativeRes != -1 ) dialogBuilder.setNegativeButton( dialogSpec.negativeRes, null);
      b = dialogBuilder;

    } catch (Exception e) {
      e.printStackTrace();
    }

    if (b != null) return b;
    else return null;
  }


  /**
   * Both listeners are null, so the OK button only closes the dialog.
   */
  public static AlertDialog.Builder createNotSupportedBuilder(Context context) {

    return DialogManager.createBuilder(context, notSupported3gDialog, null, null);

  }


}
