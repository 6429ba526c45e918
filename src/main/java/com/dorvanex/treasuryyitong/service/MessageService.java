package com.dorvanex.treasuryyitong.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 消息服务：登录后启动，接收推送消息并发出通知
 */
public class MessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
