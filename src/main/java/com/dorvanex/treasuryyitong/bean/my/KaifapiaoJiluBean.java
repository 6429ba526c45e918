/*
 * Lists records under data.list, each with a trade number, a double amount, a long add time and a
 * boolean. Only xuanzhong has a setter, so it is the one field callers change after the list is
 * built.
 */
package com.dorvanex.treasuryyitong.bean.my;

import java.util.List;

/**
 * 未开票的充值记录；xuanzhong 是页面上的勾选状态
 */
public class KaifapiaoJiluBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String outTradeNo;
            private double amount;
            private long addTime;
            /**
             * Starts false until setXuanzhong is called.
             */
            private boolean xuanzhong;

            public String getOutTradeNo() {
                return outTradeNo;
            }

            public double getAmount() {
                return amount;
            }

            public long getAddTime() {
                return addTime;
            }

            public boolean isXuanzhong() {
                return xuanzhong;
            }

            public void setXuanzhong(boolean xuanzhong) {
                this.xuanzhong = xuanzhong;
            }
        }
    }
}
