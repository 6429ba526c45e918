/*
 * Holds a data object with a list of message entries, each made of a content string and a long
 * addTime.
 */
package com.dorvanex.treasuryyitong.bean;

import java.util.List;

/**
 * 首页消息
 */
public class HomeNewsapp {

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
            private String content;
            private long addTime;

            public String getContent() {
                return content;
            }

            /**
             * Unlike the other reply classes here, this entry has setters, so code can build or
             * change entries as well as read parsed ones.
             */
            public void setContent(String content) {
                this.content = content;
            }

            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }
        }
    }
}
