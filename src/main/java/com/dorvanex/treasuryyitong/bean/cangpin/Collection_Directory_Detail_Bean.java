/*
 * Splits a description into one commodity record with name, code and details, plus a list of title
 * and content pairs under data.descriptionList. The two parts are getter-only and independent of
 * each other, so either may be null while the other is set.
 */
package com.dorvanex.treasuryyitong.bean.cangpin;

import java.util.List;

/**
 * 藏品说明：名称、编号、简介与说明条目
 */
public class Collection_Directory_Detail_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommodityBean commodity;
        /**
         * Each element pairs one title with one content string, and the list keeps the order of
         * its elements.
         */
        private List<DescriptionListBean> descriptionList;

        public CommodityBean getCommodity() {
            return commodity;
        }

        public List<DescriptionListBean> getDescriptionList() {
            return descriptionList;
        }

        public static class CommodityBean {
            private String commodityName;
            private String commodityCode;
            private String commodityDetails;

            public String getCommodityName() {
                return commodityName;
            }

            public String getCommodityCode() {
                return commodityCode;
            }

            public String getCommodityDetails() {
                return commodityDetails;
            }
        }

        public static class DescriptionListBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
