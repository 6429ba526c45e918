/*
 * Holds a reply with a data object that wraps a list of records. There are no setters, so fields
 * keep their defaults (null for strings, 0 for numbers) unless a parser writes them directly.
 */
package com.dorvanex.treasuryyitong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 仓库动态（出入库、冻结记录）
 */
public class DongtaiBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Only ListBean implements Serializable, so a single record can travel in an Intent extra
         * while DongtaiBean and DataBean cannot.
         */
        public static class ListBean implements Serializable {
            private String commodityName;
            private String commodityCode;
            private String orderNum;
            private String state;
            /**
             * The numeric fields amount, addTime and type read as 0 when the reply omits them;
             * this class gives type values no meaning.
             */
            private long amount;
            private long addTime;
            private int type;
            private String clientName;

            public String getCommodityName() {
                return commodityName;
            }

            public String getCommodityCode() {
                return commodityCode;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getState() {
                return state;
            }

            public long getAmount() {
                return amount;
            }

            public long getAddTime() {
                return addTime;
            }

            public int getType() {
                return type;
            }

            public String getClientName() {
                return clientName;
            }
        }
    }
}
