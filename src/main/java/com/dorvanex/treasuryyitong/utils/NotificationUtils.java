/*
 * Turns a push message into a posted system notification. Each call builds a Notification.Builder,
 * creating the push channel first on API 26 and later. It parses the JSON payload with Gson and
 * lets msgType choose which screen, if any, a tap opens. The target goes into the shared intent
 * field and then into a PendingIntent keyed by notificationId. That id also identifies the posted
 * notification.
 */
package com.dorvanex.treasuryyitong.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.jpush.JPush_json_Bean;
import com.dorvanex.treasuryyitong.ui.my.shezhi.Setting_Activity;
import com.dorvanex.treasuryyitong.ui.my.tihuo.Delivery_Pic_Activity;
import com.dorvanex.treasuryyitong.ui.my.tuoguan.Collocation_Subscribe_Activity;
import com.dorvanex.treasuryyitong.ui.my.tuoguan.My_Collocation_Detail_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.Given_Detailed_list_Activity;


/**
 * @function： 解决高版本通知栏的显示
 */

public class NotificationUtils {

    /**
     * Recreating a channel with an existing id adds no second channel, so every post can call
     * createNotificationChannel and one channel remains.
     */
    private final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    /**
     * Fetched once in the constructor; the null check before notify covers a missing service.
     */
    public NotificationManager notificationManager;

    Context context;

    public NotificationUtils(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Holds the target of the latest post only, since postNotification resets it each call.
     */
    public Intent intent;

    /**
     * 根据推送的消息类型发送通知
     *
     * @param content
     * @param json
     * @param notificationId
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postNotification(String content, String json, int notificationId) {

        // API 26 and later need a builder tied to a channel id; older releases use the
        // channel-less constructor.
        Notification.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(PUSH_CHANNEL_ID,
                    PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder = new Notification.Builder(context, PUSH_CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(context);
        }


        // For example, a payload with msgType 5 and orderNo 1001 opens
        // Given_Detailed_list_Activity with the orderNo extra "1001".
        JPush_json_Bean jPush_json_bean = new Gson().fromJson(json, JPush_json_Bean.class);

        // Types 1, 2, 4 and unknown values open no screen: their notification has no content intent.
        intent = null;
        // Case 1 falls through to case 2's break.
        switch (jPush_json_bean.getMsgType()) {
            case 1:
                //出库成功
            case 2:
                //提货的
                break;
            case 3:
                //跳转到查看提货检服详情
                intent = new Intent(context, Delivery_Pic_Activity.class);
                intent.putExtra("type", "提货单详情");
                // The + "" turns a null URL into the string "null" rather than a null extra.
                intent.putExtra("url", jPush_json_bean.getUrl() + "");
                break;
            case 4:
                //转赠
                break;
            case 5:
                //跳转到转赠详情
                intent = new Intent(context, Given_Detailed_list_Activity.class);
                intent.putExtra("orderNo", jPush_json_bean.getOrderNo() + "");
                break;
            case 6:
                //跳转到托管
                intent = new Intent(context, My_Collocation_Detail_Activity.class);
                intent.putExtra("orderNo", jPush_json_bean.getOrderNo() + "");
                break;
            case 7:
                //跳转到系统消息
                intent = new Intent(context, Setting_Activity.class);
                // Opens the screen with no extras.
                break;
            case 8:
                //跳转到认购报名
                intent = new Intent(context, Collocation_Subscribe_Activity.class);
                break;
        }


        LogUtils.i("jba", "notificationId==" + notificationId);

        // notificationId is both the request code and the notification id; with FLAG_UPDATE_CURRENT a
        // repeated notificationId overwrites the earlier intent's extras and replaces that notification.
        PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification when tapped. DEFAULT_ALL asks for sound, vibration
        // and lights, though on API 26 and later the channel settings govern these. A null content
        // intent leaves the tap opening nothing.
        mBuilder
                .setContentTitle("宝库易通")
                .setContentText(content)
                .setSmallIcon(R.drawable.logo)
                .setTicker("您有一条新的消息，请注意查收!")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL);
        if (notificationManager != null) {
            // Posting with an id already shown replaces that notification instead of adding one.
            notificationManager.notify(notificationId, mBuilder.build());
        }


    }

}
