/*
 * Pages through contact-style records: data.pageInfo.pages gives the page count and data.list
 * holds the records of the current page. Each record has the same fields as the contact entries in
 * Mail_list_Fra_Bean, except deleteStatus and the computed pinyin. It has no constructor and does
 * not implement Comparable, so a list of these cannot be sorted by natural order.
 */
package com.dorvanex.treasuryyitong.bean.mail_list_bean;

import java.util.List;

/**
 * 最近转让人（分页）
 */
public class Transter_list_Fra_Bean {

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
             * A count of pages, not of records; it reads 0 when absent.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }

        public static class ListBean {
            private String uid;
            private String otherUid;
            private String otherCode;
            /**
             * Both times are kept as raw longs; this class does no conversion.
             */
            private long addTime;
            private String nickName;
            private String otherName;
            private long updateTime;
            private int id;

            public String getUid() {
                return uid;
            }

            public String getOtherUid() {
                return otherUid;
            }

            public String getOtherCode() {
                return otherCode;
            }

            public long getAddTime() {
                return addTime;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOtherName() {
                return otherName;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public int getId() {
                return id;
            }
        }
    }
}
