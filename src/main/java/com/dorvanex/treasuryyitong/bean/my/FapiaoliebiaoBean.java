/*
 * Lists records under data.list, each with an int header type, a taxpayer number string, a long
 * add time, a header string and a double amount, all getter-only.
 */
package com.dorvanex.treasuryyitong.bean.my;

import java.util.List;

/**
 * 已开发票
 */
public class FapiaoliebiaoBean {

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
            /**
             * A raw int code; this class gives its values no meaning.
             */
            private int headType;
            private String taxpayerIdentificationNumber;
            private long addTime;
            private String invoiceHeader;
            /**
             * Held as a double; any rounding for display happens outside this class.
             */
            private double invoiceAmount;

            public int getHeadType() {
                return headType;
            }

            public String getTaxpayerIdentificationNumber() {
                return taxpayerIdentificationNumber;
            }

            public long getAddTime() {
                return addTime;
            }

            public String getInvoiceHeader() {
                return invoiceHeader;
            }

            public double getInvoiceAmount() {
                return invoiceAmount;
            }
        }
    }
}
