/*
 * Stand-in for the JPush push SDK (not served by any registry here; a push service is not
 * rebuilt). It keeps the alias the app registers and hands a pushed message to the app's
 * listener when the message is addressed to that alias. Nothing goes over a network: push() is
 * the push service's side, called by whoever plays the server.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias = "";
    private static MessageListener listener;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void setMessageListener(MessageListener listener) {
        JPushInterface.listener = listener;
    }

    /** Delivers a message with its extras (JSON) to the app registered under toAlias; false if none listens. */
    public static boolean push(String toAlias, String message, String extras) {
        if (listener == null || !alias.equals(toAlias)) {
            return false;
        }
        listener.onMessage(message, extras);
        return true;
    }

    public interface MessageListener {
        void onMessage(String message, String extras);
    }
}
