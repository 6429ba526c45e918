/*
 * Returns one page of account-movement records: data.page.pages is the page count and data.list
 * holds the records. Each record pairs an amount with before and after values of balance and
 * arrearage, plus int type and state codes, an order number and remarks. All fields are
 * getter-only.
 */
package com.dorvanex.treasuryyitong.bean.zijin_mingxi;

import java.util.List;

/**
 * 资金明细（按类型与时间查询，分页）
 */
public class ConsumptionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageBean page;
        private List<ListBean> list;

        public PageBean getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class PageBean {
            private int pages;

            public int getPages() {
                return pages;
            }
        }

        public static class ListBean {
            private double amount;
            /**
             * A raw long; this class states no unit and does no conversion.
             */
            private long addTime;
            private String orderNum;
            /**
             * type and state are raw int codes; nothing here maps them to labels.
             */
            private int type;
            private int userId;
            /**
             * Before and after values are stored separately; this class does not check that they
             * differ by amount.
             */
            private double arrearageBef;
            private double balanceAft;
            private double arrearageAft;
            /**
             * A String here, while Mail_list_Fra_Bean stores its deleteStatus as a boolean, so it
             * is compared as text.
             */
            private String deleteStatus;
            private double balanceBef;
            private int id;
            private int state;
            private String remarks;

            public double getAmount() {
                return amount;
            }

            public long getAddTime() {
                return addTime;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public double getArrearageBef() {
                return arrearageBef;
            }

            public double getBalanceAft() {
                return balanceAft;
            }

            public double getArrearageAft() {
                return arrearageAft;
            }

            public String getDeleteStatus() {
                return deleteStatus;
            }

            public double getBalanceBef() {
                return balanceBef;
            }

            public int getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            public String getRemarks() {
                return remarks;
            }
        }
    }
}
