/*
 * Reports payment and session events from the device to a sync server, and reads the identifiers
 * those reports carry from telephony, package metadata and preferences. Each network method builds
 * a request on the shared client and parses the reply as JSON. A negative "result" counts as
 * failure, and errors are logged rather than thrown, so callers see only a boolean or null. A
 * successful login stores the returned user code and login id in the "user_pref" preferences.
 * Later charge, order and logout calls read those values back, so those fields stay empty until a
 * login has succeeded.
 */
package com.dravora.pay.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dravora.pay.http.accesser.HttpAccesser;
import com.dravora.pay.http.accesser.HttpAccesserParams;
import com.dravora.pay.http.accesser.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper implements PayConfig {

    public static final String TAG = "PAY/SYNC";

    /**
     * Keys inside the "user_pref" preferences file. LOGIN_ID is public; the other keys are
     * private.
     */
    private final static String USER_CODE = "user_code";
    private final static String USER_PREF = "user_pref";
    private final static String USER_PHONE = "user_phone";
    public final static String LOGIN_ID = "login_id";

    public final static int GAME_LOGIN = 0;
    public final static int PAY_LOGIN = 1;
    public final static int REGISTER_SUCCESS = 2;

    /**
     * One client shared by every request, built once when the class loads. It allows 5 connections
     * in total and 2 per route, a 5 second connect timeout and a 10 second read timeout.
     */
    public static final HttpAccesser http;
    static {
        HttpAccesserParams params = new HttpAccesserParams();
        params.setMaxTotalConnections(5);
        params.setConnectionsPerRoute(2);
        params.setConnectionTimeout(5 * 1000);
        params.setSoTimeout(10 * 1000);
        http = params.createHttpAccesser();
    }

    /**
     * Posts a finished charge, whether it succeeded or failed. Returns true only when the reply's
     * result is zero or more. Any exception, such as a reply that is not JSON or has no "result"
     * key, is logged and gives false.
     */
    public static boolean charge(Context ctx, String gameUserId, String orderNo, String subject, String needPay, String paid, String failedReason, String channel, String response, int payResult, long time) {
        boolean result = false;
        // 成功,失败都修改
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            JSONObject jsonObject = new JSONObject(http
                    .buildReq(LOG_CHARGE_PATH).method(HttpMethod.POST)
                    .param("usercode", loadUserCode(ctx))
                    .param("imsi", manager.getSubscriberId())
                    .param("imei", manager.getDeviceId())
                    .param("appid", getAppid(ctx)).param("orderNo", orderNo)
                    .param("subject", subject)
                    .param("paid", paid).param("failedReason", failedReason)
                    .param("type", channel).param("response", response)
                    .param("time", time).param("payResult", payResult)
                    .param("gameUserId", gameUserId).submit());
            if (jsonObject.getInt("result") < 0) {
                Log.e(TAG, jsonObject.toString());
            } else {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "支付信息同步错误", e);
        }
        return result;
    }

    /**
     * True when there is an active network that reports itself available. A missing connectivity
     * service or no active network gives false. It does not test whether the server can be
     * reached.
     */
    public static boolean detect(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    private static String getAppid(Context ctx) {
        try {
            String pkgName = ctx.getPackageName();
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(
                    pkgName, PackageManager.GET_META_DATA);
            // Reads the "APPID" entry from the manifest metadata of the app's own package. A
            // lookup failure is rethrown unchecked rather than returned as null.
            return info.metaData.getString("APPID");
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes one snapshot of device and user data for login. loginTime is the current wall-clock
     * time in milliseconds, and usercode is null until a login has stored one.
     */
    public static LogInfo getLogInfo(Context ctx) {
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        LogInfo info = new LogInfo();
        info.imsi = manager.getSubscriberId();
        info.imei = manager.getDeviceId();
        info.phone = loadUserPhone(ctx);
        info.iccid = manager.getSimSerialNumber();
        info.osversion = Build.VERSION.RELEASE;
        info.device = Build.MODEL;
        info.appid = getAppid(ctx);
        info.usercode = loadUserCode(ctx);
        info.loginTime = System.currentTimeMillis();
        return info;
    }

    public static String getOperator(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives the operator code only while the SIM is ready, and null otherwise.
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY ? tm.getSimOperator() : null;
    }

    /**
     * 获取订单号
     * 
     * 0 : 返回msg,即订单号<br>
     * -2 : 返回"!"加msg,msg为错误原因<br>
     * 其他 : 返回null
     */
    public static String getRmcOrderNo(Context ctx, int payToolCode, String gameUserId, String ext, String subject, String description,
            float price, String notifyUrl) {
        String orderno = null;
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The price is sent formatted to two decimals, so 6.5f is sent as "6.50".
            JSONObject jsonObject = new JSONObject(http
                    .buildReq(LOG_CHARGE_PATH).param("type", payToolCode)
                    .param("usercode", loadUserCode(ctx))
                    .param("imsi", manager.getSubscriberId())
                    .param("imei", manager.getDeviceId())
                    .param("appid", getAppid(ctx)).param("subject", subject)
                    .param("description", description)
                    .param("paid", String.format("%.2f", price))
                    .param("gameUserId", gameUserId)
                    .param("notifyUrl", notifyUrl).param("ext", ext)
                    .param("time", System.currentTimeMillis())
                    .param("phone", loadUserPhone(ctx))
                    .param("op", getOperator(ctx))
                    .submit());

            int result = jsonObject.getInt("result");
            if (result == 0) { // 成功
                orderno = jsonObject.getString("msg");
            } else if (result == -2) { // 失败
                // The "!" prefix lets a caller tell an error reason apart from an order number by
                // its first character.
                orderno = "!" + jsonObject.getString("msg");
            } else {
                Log.e(TAG, jsonObject.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, "支付信息同步错误", e);
        }
        return orderno;
    }

    public static boolean isChinaMobile(Context ctx) {
        String operator = getOperator(ctx);
        // True only when a ready SIM's operator code appears as a substring of this literal. A
        // null code gives false.
        return operator != null && "4600046002".contains(operator);
    }

    /**
     * 获取用户编码<br>
     * <br>
     * 在登陆的时候，需要到服务器注册登陆信息获得对应的编码
     */
    public static String loadUserCode(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE);
        return sp.getString(USER_CODE, null);
    }

    public static String loadUserPhone(Context ctx) {
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // The number read from the SIM line is used first. The phone saved by savePhoneNumber is
        // used only when the SIM gives none or an invalid one. Both go through valid, so the
        // result is an 11-character string or null.
        String phone = valid(manager.getLine1Number());
        if (phone == null) {
            SharedPreferences sp = ctx.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE);
            phone = valid(sp.getString(USER_PHONE, null));
        }
        return phone;
    }

    public static boolean login(Context ctx, String gameUserId, int loginType) {
        boolean result = false;
        LogInfo info = getLogInfo(ctx);
        try {
            JSONObject jsonObject = new JSONObject(http
                    .buildReq(LOGIN_PATH).method(HttpMethod.POST)
                    .param("imsi", info.imsi).param("imei", info.imei)
                    .param("appid", info.appid).param("iccid", info.iccid)
                    .param("phone", info.phone).param("device", info.device)
                    .param("osversion", info.osversion)
                    .param("loginTime", info.loginTime)
                    .param("gameUserId", gameUserId)
                    .param("loginType", loginType)
                    .param("usercode", info.usercode)
                    .submit());
            if (jsonObject.getInt("result") < 0) {
                Log.e(TAG, jsonObject.toString());
            } else {
                saveLoginResult(ctx, jsonObject);
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "登陆信息同步错误", e);
        }
        return result;
    }

    public static boolean logout(Context ctx) {
        boolean result = false;
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE);
        // -1 means no login id was ever saved. In that case no request is sent and the method
        // returns false. A successful logout leaves the saved id in place.
        long id = sp.getLong(LOGIN_ID, -1);
        if (id != -1) {
            try {
                JSONObject jsonObject = new JSONObject(http
                        .buildReq(LOGOUT_PATH).method(HttpMethod.POST)
                        .param("id", id).param("logoutTime", System.currentTimeMillis())
                        .submit());
                if (jsonObject.getInt("result") < 0) {
                    Log.e(TAG, jsonObject.toString());
                } else {
                    result = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "登出信息同步错误", e);
            }
        }
        return result;
    }

    /**
     * 保存服务器返回的登陆结果,主要保存userCode到本地,用以下次发送用户信息到服务器
     */
    private static void saveLoginResult(Context ctx, JSONObject result) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE);
        try {
            // Both values are written in one edit. If either key is missing from the reply, the
            // getter throws before commit, so nothing is saved and the earlier values remain.
            sp.edit().putString(USER_CODE, result.getString("usercode")).putLong(LOGIN_ID, result.getLong("id")).commit();
        } catch (JSONException e) {
            Log.e(TAG, "登陆结果保存错误", e);
        }
    }

    public static void savePhoneNumber(Context ctx, String phoneNumber) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE);
        // Stored as given. loadUserPhone checks it with valid when it reads it back.
        sp.edit().putString(USER_PHONE, phoneNumber).commit();
    }

    public static boolean simReady(Context ctx) {
        TelephonyManager mgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return mgr.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String valid(String phone) {
        if (phone != null) {
            // Removes every "+86", trims, and keeps the result only if it is exactly 11 characters
            // long. For example, "+86 12345678901" becomes "12345678901" and is kept, while
            // "12345" gives null. Only the length is checked, not whether the characters are
            // digits.
            phone = phone.replaceAll("\\+86", "").trim();
            if (phone.length() != 11) {
                phone = null;
            }
        }
        return phone;
    }

}
