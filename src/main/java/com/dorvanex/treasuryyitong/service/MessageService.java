/*
 * Registers a JPush message listener when the service is created and posts each message with its
 * extras as a notification through NotificationUtils. The listener is removed when the service is
 * destroyed, and binding is not offered.
 */
package com.dorvanex.treasuryyitong.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorvanex.treasuryyitong.utils.NotificationUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 消息服务：登录后启动，把收到的推送消息发成通知
 */
public class MessageService extends Service {

    /**
     * Incremented before each post, so the first notification gets id 1 and each later one gets a
     * new id rather than replacing the last.
     */
    private int notificationId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        final NotificationUtils notificationUtils = new NotificationUtils(this);
        JPushInterface.setMessageListener(new JPushInterface.MessageListener() {
            @Override
            public void onMessage(String message, String extras) {
                notificationUtils.postNotification(message, extras, ++notificationId);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and recreation
        // runs onCreate again, which registers the listener.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JPushInterface.setMessageListener(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
