/*
 * The contact detail adapters read this parsed page of transfer records. They take goods name and
 * code, order number, quantity signed by direction, and addTime formatted through
 * MyUtils.timeStamp2Date.
 */
package com.dorvanex.treasuryyitong.bean;

import java.util.List;

/**
 * 与某人的转让订单（分页）
 */
public class Give_List_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageInfoBean pageInfo;
        private List<ListBean> list;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class PageInfoBean {
            /**
             * totalPage reads 0 when the reply omits it.
             */
            private int totalPage;

            public int getTotalPage() {
                return totalPage;
            }
        }

        public static class ListBean {
            private String orderNo;
            private String goodsName;
            private String goodsCode;
            /**
             * quantity is concatenated after the sign with no number formatting.
             */
            private long quantity;
            private long addTime;
            /**
             * Contacts_Detail_List_Adapter compares this value with the string in; any other
             * value, null included, shows as a minus.
             */
            private String direction;

            public String getOrderNo() {
                return orderNo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public long getQuantity() {
                return quantity;
            }

            public long getAddTime() {
                return addTime;
            }

            public String getDirection() {
                return direction;
            }
        }
    }
}
