/*
 * Carries one page of item records under data.list, with the page count in data.pageInfo; each
 * record is an image URL, an identifier string and a description. Everything is getter-only.
 */
package com.dorvanex.treasuryyitong.bean.dianzi_mingxi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一笔转让订单里的单件藏品（分页）
 */
public class Given_Detailed_Bean {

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
            private int pages;

            public int getPages() {
                return pages;
            }
        }

        public static class ListBean {
            private String imgUrl;
            @SerializedName("IDCard")
            private String idCard;
            private String description;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIDCard() {
                return idCard;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
