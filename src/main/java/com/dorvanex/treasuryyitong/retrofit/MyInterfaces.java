package com.dorvanex.treasuryyitong.retrofit;

/**
 * Callback pair: chenggong receives the response string, shibai an error message.
 */
public interface MyInterfaces {
    public abstract void chenggong(String jsonStr);
    public abstract void shibai(String str);
}
