/*
 * Holds entries directly as the data list, not inside a wrapper object; each entry is an id, an
 * abbreviation and a long count.
 */
package com.dorvanex.treasuryyitong.bean.cangku_jianquan;

import java.util.List;

/**
 * 一种藏品的标签（品级）
 */
public class LableInformation_Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String abbreviation;
        private long number;

        public String getId() {
            return id;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        /**
         * The only setter, so callers can replace the shown text in place while id and number stay
         * fixed.
         */
        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public long getNumber() {
            return number;
        }
    }
}
