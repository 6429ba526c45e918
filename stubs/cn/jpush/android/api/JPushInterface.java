/*
 * Stand-in for the JPush push SDK (not served by any registry here): it keeps the alias the app
 * registers. A push service is not rebuilt; nothing is sent or received over a network.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias = "";

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
