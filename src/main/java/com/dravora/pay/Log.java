package com.dravora.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.dravora.pay.log.PayHelper;

public class Log {

    /**
     * Public entry point that always logs with the normal game login type.
     */
    public static void loginAsync(final Context context, final String userId) {
        loginAsync(context, userId, PayHelper.GAME_LOGIN);
    }

    /**
     * The PayHelper call runs off the main thread. loginType tells a normal login (GAME_LOGIN)
     * from a registration (REGISTER_SUCCESS).
     */
    static void loginAsync(final Context ctx, final String userId,
                           final int loginType) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                PayHelper.login(ctx, userId, loginType);
                return null;
            }
        }.execute();
    }

    public static void logoutAsync(final Context ctx) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                PayHelper.logout(ctx);
                return null;
            }
        }.execute();
    }

    // 注册成功时以登录类型 2 记录
    public static void registerSuccess(Context context, String userId) {
        loginAsync(context, userId, PayHelper.REGISTER_SUCCESS);
    }
}
