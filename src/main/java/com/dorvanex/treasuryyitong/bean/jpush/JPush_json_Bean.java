/*
 * Getter-only record of an int message type and two strings; a missing msgType reads as 0, which
 * cannot be told apart here from an explicit 0.
 */
package com.dorvanex.treasuryyitong.bean.jpush;

/**
 * 推送消息的附加内容：类型、提货单地址、订单号
 */
public class JPush_json_Bean {

    private int msgType;
    private String url;
    private String orderNo;

    public int getMsgType() {
        return msgType;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
