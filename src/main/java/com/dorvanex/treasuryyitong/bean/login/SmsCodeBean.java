/*
 * Getter-only pair of a code string and a message string, both null when unset.
 */
package com.dorvanex.treasuryyitong.bean.login;

/**
 * 短信验证码发送结果
 */
public class SmsCodeBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
