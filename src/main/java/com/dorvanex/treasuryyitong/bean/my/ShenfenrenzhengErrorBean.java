/*
 * Wraps one memo string under data; it is null when data or memo was never set.
 */
package com.dorvanex.treasuryyitong.bean.my;

/**
 * 实名认证结果（失败原因）
 */
public class ShenfenrenzhengErrorBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String memo;

        public String getMemo() {
            return memo;
        }
    }
}
