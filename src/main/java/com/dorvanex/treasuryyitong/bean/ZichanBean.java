/*
 * Nests a long count and a double amount under data.capital, exposing them only through getters;
 * chaining getData().getCapital() yields null wherever a level was never set.
 */
package com.dorvanex.treasuryyitong.bean;

/**
 * 首页资产合计
 */
public class ZichanBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CapitalBean capital;

        public CapitalBean getCapital() {
            return capital;
        }

        public static class CapitalBean {
            private long number;
            private double money;

            public long getNumber() {
                return number;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
