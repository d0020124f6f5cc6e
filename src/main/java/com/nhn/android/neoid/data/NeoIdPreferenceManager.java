/*
 * Keeps a few login-related strings (access token, token type, guest identifiers, login host) in
 * one shared-preferences file. The constructor stores the context and opens the file into static
 * fields, so every instance and every PREF_KEY constant reads and writes the same store. A
 * constructor call with a non-null context must come before any get or set. Each accessor here
 * delegates to a PREF_KEY constant, which maps its key name and declared type onto the matching
 * typed SharedPreferences call.
 */
package com.nhn.android.neoid.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class NeoIdPreferenceManager {
    private static Context context = null;
    private static SharedPreferences preferences = null;

  public NeoIdPreferenceManager(Context context) {
    this.context = context;
    if (this.context != null) {
      // The file is opened only once; later instances reuse it even when built from a different
      // context.
      if (this.preferences == null) {
        this.preferences = this.context.getSharedPreferences("NeoIdPreferenceData", 0);
      }
    } else {
      Log.e("NeoIdSDK|NeoIdPref", "context is null!");
    }
  }

  public boolean setAccessToken(String accessToken) {
    return PREF_KEY.NEOID_ACCESS_TOKEN.set(accessToken);
  }

  public String getAccessToken() {
    // A missing key gives "" and a store that was never opened gives null from get(); both come
    // back as null here.
    String token = (String) PREF_KEY.NEOID_ACCESS_TOKEN.get();
    if (TextUtils.isEmpty(token)) {
      token = null;
    }

    return token;
  }

  public boolean setTokenType(String tokenType) {
    return PREF_KEY.TOKEN_TYPE.set(tokenType);
  }

  public boolean setGuestIdno(String guestIdno) {
    return PREF_KEY.GUEST_IDNO.set(guestIdno);
  }

  public boolean setGuestId(String guestId) {
    return PREF_KEY.GUEST_ID.set(guestId);
  }

  public String getLoginHost() {
    // Unlike getAccessToken, a missing value comes back as the empty string, and null only when no
    // store is open.
    return (String) PREF_KEY.LOGIN_HOST.get();
  }

  public boolean setLoginHost(String loginHost) {
    return PREF_KEY.LOGIN_HOST.set(loginHost);
  }


  /**
   * Each constant pairs a stored key with the canonical name of its value type; every constant
   * declared here is String-typed, so only the String branches below run for them.
   */
  protected static enum PREF_KEY {
    NEOID_ACCESS_TOKEN("ACCESS_TOKEN", String.class),
    TOKEN_TYPE("TOKEN_TYPE", String.class),
    GUEST_IDNO("GUEST_IDNO", String.class),
    GUEST_ID("GUEST_ID", String.class),
    LOGIN_HOST("LOGIN_HOST", String.class);

    private String mKey;
    private String mType;

    private PREF_KEY(String key, Class<?> type) {
      this.mKey = key;
      this.mType = type.getCanonicalName();
    }

    public String getValue() {
      return this.mKey;
    }

    /**
     * Tries setSub up to three times, sleeping 50 ms before the second and third attempts, so a
     * lasting failure blocks for about 100 ms before false is returned. With no open store every
     * attempt fails at once.
     */
    public boolean set(Object value) {
      boolean ret = false;
      SharedPreferences pref = preferences;
      int retryCnt = 0;
      while (!ret && retryCnt < 3) {
        if (retryCnt > 0) {
          Log.e("NeoIdSDK|NeoIdPref", "preference set() fail (cnt:" + retryCnt + ")");
          try {
            Thread.sleep(50);
          } catch (Exception ignore) {
            ignore.printStackTrace();
          }
        }
        retryCnt++;
        ret = setSub(pref, value);
      }
      return ret;
    }

    /**
     * Picks the editor method from mType; a value of the wrong runtime type throws
     * ClassCastException, which is caught and reported as false. commit() writes synchronously and
     * its result becomes the return value.
     */
    private boolean setSub(SharedPreferences pref, Object value) {
      boolean ret = false;
      if (pref != null) {
        SharedPreferences.Editor editor = pref.edit();
        if (editor != null) {
          try {
            if (mType.equals(int.class.getCanonicalName())) {
              editor.putInt(mKey, (Integer) value);
            } else if (mType.equals(long.class.getCanonicalName())) {
              editor.putLong(mKey, (Long) value);
            } else if (mType.equals(String.class.getCanonicalName())) {
              editor.putString(mKey, (String) value);
            } else if (mType.equals(boolean.class.getCanonicalName())) {
              editor.putBoolean(mKey, (Boolean) value);
            }
            ret = editor.commit();
          } catch (Exception e) {
            if (NeoIdDefine.DEBUG)
              Log.e("NeoIdSDK|NeoIdPref", "Prefernce Set() fail, key:" + mKey + ", mType:" + mType + "e:" + e.getMessage());
          }
        }
      }
      return ret;
    }

    /**
     * Removes the key in a single attempt with no retry; false when no store is open or commit
     * fails.
     */
    public boolean del() {
      SharedPreferences pref = preferences;
      return delSub(pref);
    }

    private boolean delSub(SharedPreferences pref) {
      boolean ret = false;
      if (pref != null) {
        SharedPreferences.Editor editor = pref.edit();
        if (editor != null) {
          try {
            editor.remove(mKey);
            ret = editor.commit();
          } catch (Exception e) {
            if (NeoIdDefine.DEBUG)
              Log.e("NeoIdSDK|NeoIdPref", "Prefernce del() fail, key:" + mKey + ", mType:" + mType + "e:" + e.getMessage());
          }
        }
      }
      return ret;
    }

    public Object get() {
      Object ret = null;
      try {
        SharedPreferences pref = preferences;
        ret = getSub(pref);
      } catch (Exception e) {
        if (NeoIdDefine.DEBUG)
          Log.e("NeoIdSDK|NeoIdPref", "get() fail, e:" + e.getMessage());
      }
      return ret;
    }

    /**
     * Missing keys fall back to 0, "" or true depending on type. With a null store the typed
     * getter throws, the catch logs it, and null is returned.
     */
    private Object getSub(SharedPreferences pref) {
      Object ret = null;
      try {
        if (mType.equals(int.class.getCanonicalName())) {
          ret = pref.getInt(mKey, 0);
        } else if (mType.equals(long.class.getCanonicalName())) {
          ret = pref.getLong(mKey, 0);
        } else if (mType.equals(String.class.getCanonicalName())) {
          ret = pref.getString(mKey, "");
        } else if (mType.equals(boolean.class.getCanonicalName())) {
          ret = pref.getBoolean(mKey, true);
        }
      } catch (Exception e) {
        if (NeoIdDefine.DEBUG)
          Log.e("NeoIdSDK|NeoIdPref", "get(), key:" + mKey + ", pref:" + ((pref == null) ? "null" : "ok"));
      }
      return ret;
    }
  }
}
