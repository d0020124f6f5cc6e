/*
 * Static helpers for an Android app: string cleanup and checks, JSON building, size and duration
 * formatting, screen-based view sizes, a caption binary search, walking a context to its activity,
 * and opening local files through an intent. The methods keep no state of their own. They read
 * only their arguments, device metrics, Build fields and the app context from EdwithApp. Several
 * build on each other: the view-height methods use getDeviceWidth, both time-text parsers use
 * padToThreeDigits, and openUri goes through getFilePathFromUri, then openFile, which calls
 * getMimeType below API 24.
 */
package org.alvalix.mooc.mobile.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import org.alvalix.mooc.mobile.activity.player.PlayerActivity;
import org.alvalix.mooc.mobile.context.EdwithApp;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadDetail;
import org.alvalix.mooc.mobile.enums.ScriptFlow;
import org.alvalix.mooc.mobile.network.EdonRestClient;
import org.alvalix.mooc.mobile.player.caption.Cue;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
  /**
   * Uses the view's window token, so the view must be attached to a window; flag 0 hides the
   * keyboard unconditionally.
   */
  public static void hideSoftInput(View view, Context mContext) {
    InputMethodManager imm = (InputMethodManager) mContext
        .getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Keeps only characters for which Character.isLetterOrDigit is true, e.g. "a-b 1" becomes "ab1";
   * a null argument throws.
   */
  public static String stripNonAlphanumeric(String str) {
    StringBuffer sb = new StringBuffer();
    for (int j = 0; j < str.length(); j++) {
      if (Character.isLetterOrDigit(str.charAt(j))) {
        sb.append(str.charAt(j));
      }
    }
    return sb.toString();
  }

  /**
   * 공백을 제거하는 함수
   */
  public static String removeWhitespace(String value) {
    // Each single whitespace character (space, tab, newline) is removed, e.g. "a b\tc" becomes
    // "abc".
    return value.replaceAll("\\s", "");
  }

  /**
   * Every run of whitespace becomes one space, including runs at the ends, e.g. "  a \n b" becomes
   * " a b".
   */
  public static String collapseWhitespace(String value) {
    return value.replaceAll("\\s+", " ");
  }

  // 각 문자열을 key로 감싼 객체를 담은 JsonArray를 구하는 메소드
  public static JSONArray toJsonArray(final String key, final String[] strArry) {
    // Each string becomes an object {key: str}; if a put throws, the loop stops and the array
    // built so far is returned.
    JSONArray jsonArray = new JSONArray();
    for (String str : strArry) {
      try {
        JSONObject obj = new JSONObject();
        obj.put(key, str);

        jsonArray.put(obj);
      } catch (JSONException e) {
        e.printStackTrace();
        break;
      }
    }
    return jsonArray;
  }

  /**
   * The exponent is the whole part of log base unit of bytes. For example, 1536 with si=false
   * gives exp 1, prefix "Ki" and "1.50 KiB", while with si=true it gives "1.54 KB". String.format
   * uses the default locale, so the decimal separator can differ.
   */
  public static String formatFileSize(long bytes, boolean si) {
    int unit = si ? 1000 : 1024;
    if (bytes < unit) {
      return bytes + " B";
    }

    int exp = (int) (Math.log(bytes) / Math.log(unit));
    String prefix = "KMGTPE".charAt(exp - 1) + (si ? "" : "i");
    return String.format("%.2f %sB", bytes / Math.pow(unit, exp), prefix);
  }

  /**
   * False for an empty string or one made only of whitespace, since collapseWhitespace turns that
   * into a single " ".
   */
  public static boolean hasText(String str) {
    String noWhitespace = collapseWhitespace(str);
    return (!(" ".equals(noWhitespace)) && (noWhitespace.length() != 0));
  }

  /**
   * The path is base URL, subUrl, orderRef and contentType joined by slashes. hasShortCut only
   * adds sameTypePaging=Y to the fixed query.
   */
  public static String buildUrl(final String subUrl, final String orderRef,
                                final String contentType, final boolean hasShortCut) {
    final String baseMobileUrl = EdonRestClient.getMobileBaseUrl();
    String fullUrl =
        baseMobileUrl + subUrl + "/" + orderRef + "/" + contentType + "?isNative=true&ver=1.5.0";
    if (hasShortCut) {
      fullUrl =
          baseMobileUrl + subUrl + "/" + orderRef + "/" + contentType
              + "?isNative=true&sameTypePaging=Y&ver=1.5.0";
    }
    return fullUrl;
  }

  /**
   * 파일 정보를 json으로 만들때 사용
   */
  public static JSONObject buildFileInfoJson(FileUploadData resData) {

    FileUploadDetail detail = resData.getData().getDetail();

    // The size is passed as an int with SI units, e.g. 2048 becomes "2.05 KB".
    String fileSize = formatFileSize(detail.getFileSize().intValue(), true);
    // Stays null if any put fails, so callers get either a complete object or null.
    JSONObject fileObj = null;
    try {
      fileObj = new JSONObject();
      fileObj.put("type", resData.getMaterialType());
      fileObj.put("commonYn", true);
      fileObj.put("isLoaded", true);
      fileObj.put("downloadPath", detail.getDownloadPath());
      fileObj.put("ext", detail.getExt());
      fileObj.put("fileSize", fileSize);
      fileObj.put("filename", detail.getFilename());
    } catch (JSONException e) {
      e.printStackTrace();
      fileObj = null;
    }
    return fileObj;
  }

  /**
   * A null view is ignored instead of throwing.
   */
  public static void setViewBackground(View v, Drawable drawable) {
    if (v != null) {
      v.setBackground(drawable);
    }
  }

  public static String getDeviceInfo(PackageManager pm) {
    // return android version;model;app name;app version
    String info = "";
    info += Build.VERSION.RELEASE + ";";// android version
    info += Build.MODEL + ";"; // model
    info += Build.MODEL + ";"; // model
    // This format call alone builds the returned value: OS release, model, app label and version
    // name, separated by semicolons. A null version prints as "null".
    info =
        String.format("%s;%s;%s;%s", Build.VERSION.RELEASE, Build.MODEL, getAppName(pm),
            getAppVersion(pm));

    return info;
  }

  /**
   * Looks up the label of the running app's own package; returns an empty string if the lookup
   * fails.
   */
  private static String getAppName(PackageManager pm) {
    String appName = "";

    try {
      ApplicationInfo ai = pm.getApplicationInfo(EdwithApp.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
      CharSequence applicationName = pm.getApplicationLabel(ai);
      appName = applicationName.toString();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return appName;
  }

  /**
   * Unlike getAppName, queries a fixed package name; returns null when that package is not found.
   */
  private static String getAppVersion(PackageManager pm) {
    String versionName = null;
    try {
      PackageInfo pInfo = null;
      String pkgName = "org.alvalix.mooc.mobile";
      pInfo = pm.getPackageInfo(pkgName, 0);
      versionName = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return versionName;
  }

  public static int getImageHeight16x9(Context context, Activity ownerActivity) {

    int itemWidth = getDeviceWidth(ownerActivity);
    // getDeviceWidth 함수에서 isPortraitOrLand처리.

    Logger2.log("getImageHeight_16_9 itemWidth = " + itemWidth);

    // Integer division rounds down, e.g. width 1080 gives 9720 / 16 = 607.
    return itemWidth * 9 / 16;
  }

  /**
   * "1.5s" 같은 시간 문자열을 밀리초 문자열로 바꾼다. 비어 있으면 "0"을 돌려준다.
   */
  public static String timeTextToMillisText(final String text) {
    // Worked example: "1.5s" loses its "s" and splits into "1" and "5", "5" pads to "500", and the
    // result is "1500". "2s" gives "2000". Non-numeric text throws NumberFormatException.
    if (TextUtils.isEmpty(text)) {
      return "0";
    }

    int millisec;
    if (text.contains(".")) {
      String[] arry = text.replace("s", "").split("\\.");
      millisec = Integer.valueOf(arry[0] + padToThreeDigits(arry[1]));
    } else {
      millisec = Integer.valueOf(text.replace("s", "")) * 1000;
    }

    return String.valueOf(millisec);
  }

  /**
   * getViewHeight : aspectRatio 1이면 172 x 100, 2면 230 x 100 비율의 높이를 구한다. 그 외에는 가로 길이를 그대로 돌려준다.
   */
  public static int getViewHeight(Context context, Activity ownerActivity, int aspectRatio) {

    // Integer math, e.g. width 1080 gives 108000 / 172 = 627 for ratio 1 and 108000 / 230 = 469
    // for ratio 2.
    int itemWidth = CommonUtils.getDeviceWidth(ownerActivity);
    Logger2.log("getViewHeight itemWidth = " + itemWidth);
    int itemHeight = itemWidth;
    switch (aspectRatio) {
      case 1:
        Logger2.log("getViewHeight itemWidth = " + itemWidth * 100 / 172);
        itemHeight = (itemWidth * 100) / 172;
        break;
      case 2:
        Logger2.log("getViewHeight itemWidth = " + itemWidth * 100 / 230);
        itemHeight = (itemWidth * 100) / 230;
        break;

      default:
        break;
    }

    return itemHeight;
  }




  /**
   * 썸네일 갤러리에서 제외시키는 함수
   */
  public static void createNoMediaFile(Context context) {
    // The file is created only when absent; an IOException is logged and swallowed, so callers get
    // no failure signal.
    String str = StorageUtils.getStoragePath(context) + File.separator + ".nomedia";
    File f = new File(str);
    try {
      if (!f.exists()) {
        f.createNewFile();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * String.format("%1$-3s", ""); 특정자릿수(3)으로 채운다 빈자리는 공백으로 나오는데, 0으로 치환해준다.
   */
  public static String padToThreeDigits(String digits) {
    // Left-aligns the digits in a width of 3 and turns the padding spaces into zeros. So "5"
    // becomes "500", "05" becomes "050", and empty or null becomes "000"; longer input is returned
    // unchanged. These are fraction digits, which is why zeros go on the right.
    String output = "000";
    try {
      digits = TextUtils.isEmpty(digits) ? "0" : digits;
      output = String.format("%1$-3s", digits).replace(" ", "0");
    } catch (Exception e) {

    }

    return output;
  }

  /**
   * True once the value reaches one whole hour: 3,600,000 ms, 3600 s or 60 min. Any other unit
   * returns false.
   */
  public static boolean isOverOneHour(long time, TimeUnit timeUnit) {
    switch (timeUnit) {
      case MILLISECONDS:
        return (TimeUnit.MILLISECONDS.toHours(time) > 0L) ? true : false;
      case SECONDS:
        return (TimeUnit.SECONDS.toHours(time) > 0L) ? true : false;
      case MINUTES:
        return (TimeUnit.MINUTES.toHours(time) > 0L) ? true : false;
      case HOURS:
        return (TimeUnit.HOURS.toHours(time) > 0L) ? true : false;
      default:
        return false;
    }
  }

  /**
   * MILLISECONDS and SECONDS are converted to seconds; any other unit is taken as seconds as
   * given. For example, 3,725,000 ms becomes 3725 s, which is 1 h 2 min 5 s. That prints
   * "01:02:05" with isOverOneHour, or "02:05" without it, dropping the hour.
   */
  public static String formatDuration(long time, TimeUnit timeUnit, boolean isOverOneHour) {
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    long totalSeconds = time, seconds = 0, minutes = 0, hours = 0;
    switch (timeUnit) {
      case MILLISECONDS:
        totalSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(time);
        break;
      case SECONDS:
        totalSeconds = (int) TimeUnit.SECONDS.toSeconds(time);
        break;
      default:
        break;
    }

    seconds = totalSeconds % 60;
    minutes = (totalSeconds / 60) % 60;
    hours = (totalSeconds / 60 / 60) % 60;
    // Clears the shared builder before formatting so only this result is returned.
    formatBuilder.setLength(0);

    return isOverOneHour ? formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
        : formatter.format("%02d:%02d", minutes, seconds).toString();
  }

  /**
   * binary search
   *
   * @param list 자막 목록
   * @return 찾으면 mFunction의 결과, 못 찾으면 -1
   */
  public static int binarySearchCaption(final List<Cue> list,
                                        final Function<Cue, Boolean> mSuccessPredicate, final Function<Cue, Boolean> mLeftPredicate,
                                        final Function<Cue, Boolean> mRightPredicate,
                                        final BiFunction<List<Cue>, Cue, Integer> mFunction, final ScriptFlow mScriptFlow) {

    // A null list gives -1, and an empty list skips the loop and also gives -1.
    if (list == null)
      return -1;

    int l = 0;
    int r = list.size() - 1;
    int m = -1;

    try {
      while (l <= r) {
        m = (l + r) / 2;
        final Cue item = list.get(m);

        // A match returns whatever mFunction computes from the whole list and the matched cue.
        if (mSuccessPredicate.apply(item) == true) {

          return mFunction.apply(list, item);

        } else if (mLeftPredicate.apply(item) == true) {

          // ScriptFlow decides which half the left predicate points to. With UP it narrows to
          // lower indices, otherwise to higher ones; the right predicate mirrors this.
          if (mScriptFlow == ScriptFlow.UP) {
            r = m - 1;
          } else {
            l = m + 1;
          }

        } else if (mRightPredicate.apply(item) == true) {

          if (mScriptFlow == ScriptFlow.UP) {
            l = m + 1;
          } else {
            r = m - 1;
          }

        }
      }
    } catch (Exception e) {
      // Exceptions thrown by the predicates or the list are printed, and the search returns -1.
      e.printStackTrace();
    }

    return -1;
  }

  /**
   * 단말 세로를 구하는 함수
   */
  public static int getDeviceHeight(Activity activity) {

    int deviceH = 0;
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Returns the height the screen has when held upright. In landscape the metrics' width is that
    // side, and an undefined orientation gives 0.
    switch (activity.getResources().getConfiguration().orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        Logger2.log("getDeviceHeight ORIENTATION_PORTRAIT deviceW = " + metrics.widthPixels);
        deviceH = metrics.heightPixels;
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        Logger2.log("getDeviceHeight ORIENTATION_LANDSCAPE deviceW = " + metrics.heightPixels);
        deviceH = metrics.widthPixels;
        break;
      default:
        Logger2.log("getDeviceHeight deviceW = 0");
        break;
    }
    return deviceH;
  }

  /**
   * 단말 가로를 구하는 함수
   */
  public static int getDeviceWidth(Activity activity) {
    // orientation

    int deviceW = 0;
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Mirrors getDeviceHeight: it returns the upright width, which is heightPixels in landscape,
    // or 0 when orientation is undefined.
    switch (activity.getResources().getConfiguration().orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        Logger2.log("deviceWidth ORIENTATION_PORTRAIT deviceW = " + metrics.widthPixels);
        deviceW = metrics.widthPixels;
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        Logger2.log("deviceWidth ORIENTATION_LANDSCAPE deviceW = " + metrics.heightPixels);
        deviceW = metrics.heightPixels;
        break;
      default:
        Logger2.log("deviceWidth deviceW = 0");
        break;
    }
    return deviceW;
  }

  /**
   * 입력된 값이 짝수인지 홀수인지 여부를 판별하는 함수
   */
  public static boolean isEven(int value) {

    // Works for negatives too: -3 % 2 is -1, giving false.
    return value % 2 == 0 ? true : false;
  }

  /**
   * 문자나 숫자가 아닌 문자가 들어 있는지 체크하는 함수.
   */
  public static boolean containsSpecialChar(String value) {
    // Null or empty gives false; spaces and punctuation count as special, e.g. "ab 1" gives true.
    if (!TextUtils.isEmpty(value)) {
      int ch;
      for (int i = 0; i < value.length(); i++) {
        ch = value.charAt(i);
        if (!(Character.isLetterOrDigit(ch))) {
          return true;
        }
      }
    }

    return false;
  }

  public static AppCompatActivity findActivity(Context context) {
    // Unwraps ContextWrapper layers through getBaseContext until an Activity appears. An Activity
    // that is not an AppCompatActivity makes the cast throw, and a chain without an Activity
    // returns null.
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (AppCompatActivity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  public static PlayerActivity findPlayerActivity(final Context context){
    final AppCompatActivity activity = CommonUtils.findActivity(context);
    // Null when no activity is found or it is another activity type.
    if(activity instanceof PlayerActivity)
      return (PlayerActivity) activity;

    return null;
  }

  /**
   * Same parsing as timeTextToMillisText, but it returns an int and has no empty check, so null
   * throws. For example, "0.25s" becomes "0" + "250", which is 250.
   */
  public static int timeTextToMillis(final String text) {
    // initialize millisec
    int millisec = 0;

    if (text.contains(".")) {
      String millisecond = text.replace("s", "");
      String[] arry = millisecond.split("\\.");
      final String padSecond = padToThreeDigits(arry[1]);
      millisec = Integer.valueOf(arry[0] + padSecond);

    } else {
      String millisecond = text.replace("s", "");
      millisec = Integer.valueOf(millisecond) * 1000;
    }

    return millisec;
  }

  public static void openUri(Context context, Uri uri) {

    // Does nothing for a null URI, a path that cannot be resolved, or a file that no longer
    // exists.
    if (uri != null) {
      String filePath = CommonUtils.getFilePathFromUri(context, uri);
      if (filePath == null) {
        return;
      }
      File file = new File(filePath);
      if (file.exists()) {
        openFile(context, file);
      }
    }
  }

  public static String getFilePathFromUri(Context context, final Uri uri) {
    String filePath = null;
    if (uri != null) {
      String scheme = uri.getScheme();
      // No scheme or the file scheme uses the URI path. A content URI reads the MediaStore DATA
      // column of the first row. Any other scheme returns null.
      if (scheme == null)
        filePath = uri.getPath();
      else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
        filePath = uri.getPath();
      } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (index > -1) {
              filePath = cursor.getString(index);
            }
          }
          // The cursor is closed whether or not a row or column was found.
          cursor.close();
        }
      }
    }
    return filePath;
  }

  public static void openFile(Context context, File file) {
    Intent intent = new Intent();
    // Needed because the context may not be an Activity, and starting an activity from such a
    // context requires a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 중요
    intent.setAction(Intent.ACTION_VIEW);

    if (android.os.Build.VERSION.SDK_INT >= 24) {
      Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);

      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
    } else {
      // Older versions pass a plain file URI with the MIME type guessed from the extension.
      intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
    }

    // Failures such as no app able to handle the type are printed and ignored.
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String getMimeType(File file) {
    String type = null;
    String url = file.getName();
    // Takes the text after the last dot, lowercased, e.g. "Report.PDF" gives "pdf"; with no dot
    // the whole name is used. Unknown extensions give null.
    String extension = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();

    MimeTypeMap mime = MimeTypeMap.getSingleton();
    type = mime.getMimeTypeFromExtension(extension);

    return type;
  }
}
