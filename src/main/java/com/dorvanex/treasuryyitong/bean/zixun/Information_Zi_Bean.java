/*
 * Lists articles under data.list, each with an int id, a name, title, summary, picture URL and a
 * long publish time, all getter-only. Nothing here formats publishTime or checks pictureUrl, so
 * callers must handle null strings and a zero time for absent values.
 */
package com.dorvanex.treasuryyitong.bean.zixun;

import java.util.List;

/**
 * 资讯列表
 */
public class Information_Zi_Bean {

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
            private int id;
            private String name;
            private String title;
            private String summary;
            private String pictureUrl;
            private long publishTime;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public long getPublishTime() {
                return publishTime;
            }
        }
    }
}
