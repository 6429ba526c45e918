/*
 * Callback contract with two methods, each taking a single String argument.
 */
package com.dorvanex.treasuryyitong.retrofit;

public interface MyInterfaces {
    void chenggong(String jsonStr);
    void shibai(String str);
}
