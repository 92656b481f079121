/*
 * Keeps app-wide user and settings state in one private SharedPreferences file, reached through a
 * single eagerly built instance. setContext must run before any other method, because every read
 * and write goes through the stored context, and it also fetches the telephony service. Login is
 * held in two places: a boolean flag, and a serialized RegistrationBO under the user-info key. The
 * head URL, user id, user type and access token getters deserialize that object only when both are
 * present, and otherwise return an empty string or 0. saveUserInfo and updateUserType write the
 * object; removeLoginInfo deletes it and clears the flag.
 */
package gfz.kf.com.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import gfz.kf.com.core.util.SharedPreferencesUtil;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.registration.RegistrationBO;

import java.io.IOException;

public class LocalInfo {

    /**
     * Built when the class loads, but context and telephonyManager stay null until setContext is
     * called.
     */
    private static LocalInfo ourInstance = new LocalInfo();

    private static final String USER_INFO = "user_info";
    /**
     * Name of the preferences file that every method opens; the other constants are keys inside
     * it.
     */
    private static final String KUNG_FU_ZHE = "kung_fu_zhe";
    private static final String IS_LOGIN = "is_login";
    private static final String QUPAI_ACCESS_TOKEN = "qupai_access_token";
    private static final String COUNTRY_INDEX = "country_index";
    private static final String IS_ENTER = "is_enter";

    private Context context;
    private TelephonyManager telephonyManager;

    public static LocalInfo getInstance() {
        return ourInstance;
    }

    private LocalInfo() {
    }

    public void setCountryIndex(int index) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getCountryIndex sees the new value straight away.
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(COUNTRY_INDEX, index);
        editor.apply();
    }

    /**
     * Head URLs use the raw user id as the key, in the same file as the fixed keys below.
     */
    public void setUserHeadUrl(String userId,String url){
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(userId, url);
        editor.apply();
    }

    public String getUserHeadUrl(String userId) {
        // Returns an empty string when nothing has been saved for this user id.
        return context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE).getString(userId, "");
    }

    public int getCountryIndex() {
        // -1 means no country index has been saved yet.
        return context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE).getInt(COUNTRY_INDEX, -1);
    }

    public void setIsFirstEnter(boolean isEnter) {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_ENTER, isEnter);
        editor.apply();
    }

    public boolean isFirstEnter() {
        // Defaults to true, so every call reports a first entry until setIsFirstEnter(false) has
        // been stored.
        return context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE).getBoolean(IS_ENTER, true);
    }

    /**
     * Must be called before any other method here, since all of them use context or
     * telephonyManager.
     */
    public void setContext(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Only the serialized user and the login flag are cleared; head URLs, the country index and
     * the token under the other token key stay stored.
     */
    public void removeLoginInfo() {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(USER_INFO);
        editor.apply();
        this.setLogin(false);
    }

    public String getNativePhoneNumber() {
        // Returns whatever number the device or SIM reports, which may be null or empty.
        return telephonyManager.getLine1Number();
    }

    public String getHeadUrl() {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        String headUrl = "";
        // The stored object is read only while the login flag is true, so after setLogin(false)
        // this returns an empty string even if the object is still stored.
        if (sp.contains(USER_INFO)) {
            if (isLogin()) {
                try {
                    // A deserialization failure is caught and logged, and the method then returns
                    // the empty string it started with.
                    RegistrationBO user = (RegistrationBO) SharedPreferencesUtil.deSerialization(sp
                            .getString(USER_INFO, null));
                    UserInfoBO userInfoBO = user.getUserInfo();
                    headUrl = userInfoBO.getHeadUrl();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return headUrl;
    }

    public String getUserId() {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        String userId = "";
        if (sp.contains(USER_INFO)) {
            if (isLogin()) {
                try {
                    RegistrationBO user = (RegistrationBO) SharedPreferencesUtil.deSerialization(sp
                            .getString(USER_INFO, null));
                    UserInfoBO userInfoBO = user.getUserInfo();
                    userId = userInfoBO.getUserId();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return userId;
    }

    public int getUserType() {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        int userType = 0;
        // The user type is stored as a string and parsed here: for example, a stored "2" returns
        // 2, and the result is 0 when not logged in.
        if (sp.contains(USER_INFO) && isLogin()) {
            try {
                RegistrationBO user = (RegistrationBO) SharedPreferencesUtil.deSerialization(sp
                        .getString(USER_INFO, null));
                UserInfoBO userInfoBO = user.getUserInfo();
                userType = Integer.valueOf(userInfoBO.getUserType());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return userType;
    }

    public void setLogin(boolean isLogin) {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_LOGIN, isLogin);
        // commit blocks until the flag is written to disk, unlike the apply calls used by the
        // settings setters.
        editor.commit();
    }

    public boolean isLogin() {
        return context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE).getBoolean(IS_LOGIN, false);
    }

    /**
     * Does not set the login flag; setLogin(true) is also needed before the getters return
     * anything from this object.
     */
    public void saveUserInfo(RegistrationBO registrationBO) {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            // If serialization throws, commit still runs and the previously stored user info is
            // left unchanged.
            editor.putString(USER_INFO, SharedPreferencesUtil.serialize(registrationBO));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    /**
     * Reads the stored object whatever the login flag says, and rewrites it only when
     * deserialization yields an object: updateUserType(3) stores the type as "3".
     */
    public void updateUserType(int userType) {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        try {
            RegistrationBO registrationBO = (RegistrationBO) SharedPreferencesUtil.deSerialization(sp
                            .getString(USER_INFO, null));
            if (null != registrationBO) {
                SharedPreferences.Editor editor = sp.edit();
                registrationBO.getUserInfo().setUserType(String.valueOf(userType));
                editor.putString(USER_INFO, SharedPreferencesUtil.serialize(registrationBO));
                editor.commit();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void saveQupaiAccessToken(String accessToken) {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Kept under its own key, independent of the login flag and the stored user.
        editor.putString(QUPAI_ACCESS_TOKEN, accessToken);
        editor.apply();
    }

    public String getQupaiAccessToken() {
        return context.getSharedPreferences(KUNG_FU_ZHE,context.MODE_PRIVATE).getString(QUPAI_ACCESS_TOKEN, "");
    }

    public String getAccessToken() {
        SharedPreferences sp = context.getSharedPreferences(KUNG_FU_ZHE, context.MODE_PRIVATE);
        String accessToken = "";
        if (sp.contains(USER_INFO)) {
            if (isLogin()) {
                try {
                    RegistrationBO user = (RegistrationBO) SharedPreferencesUtil.deSerialization(sp
                            .getString(USER_INFO, null));
                    // The access token comes from the RegistrationBO itself, not from its
                    // UserInfoBO.
                    accessToken = user.getAccessToken();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return accessToken;
    }

}
