/*
 * Groups several shapes of paged stock data under one data object: a page count in pageInfo, a
 * total and an available quantity in page, id and label pairs in obj, and one page of items in
 * list. Only the nested ContentBean holds state beyond its fields. It extends SimpleBannerInfo and
 * returns its image URL as the banner URL, so items can be shown directly in an XBanner carousel.
 * It also implements Serializable, so items can pass through Serializable channels. Every other
 * member is getter-only, so a section that was never filled stays null.
 */
package com.dorvanex.treasuryyitong.bean.dianzi_mingxi;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 一种藏品（一个标签）的单件库存：分页条目、总数
 */
public class Detailde_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Page counts appear twice, as pageInfo.pages and list.totalPages; nothing here keeps them
         * equal, so callers read the one their section filled.
         */
        private PageInfoBean pageInfo;
        private PageBean page;
        private List<ObjBean> obj;
        private ListBean list;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public PageBean getPage() {
            return page;
        }

        public List<ObjBean> getObj() {
            return obj;
        }

        public ListBean getList() {
            return list;
        }

        public static class PageInfoBean {
            private int pages;

            public int getPages() {
                return pages;
            }
        }

        public static class PageBean {
            private long total;
            /**
             * A separate long from total; this class does not check that availableQty stays within
             * total.
             */
            private long availableQty;

            public long getTotal() {
                return total;
            }

            public long getAvailableQty() {
                return availableQty;
            }
        }

        public static class ObjBean {
            private String id;
            private String labelName;

            public String getId() {
                return id;
            }

            public String getLabelName() {
                return labelName;
            }
        }

        public static class ListBean {
            private int totalPages;
            private List<ContentBean> content;

            public int getTotalPages() {
                return totalPages;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * 单件藏品；flag 是页面上的勾选状态
             */
            public static class ContentBean extends SimpleBannerInfo implements Serializable {
                private String id;
                private String labelName;
                private int label;
                private String imgUrl;
                private String description;
                private boolean flag;

                public String getId() {
                    return id;
                }

                public String getLabelName() {
                    return labelName;
                }

                public int getLabel() {
                    return label;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getDescription() {
                    return description;
                }

                /**
                 * Returns the same field as isFlag.
                 */
                public boolean getFlag() {
                    return flag;
                }

                public boolean isFlag() {
                    return flag;
                }

                @Override
                public Object getXBannerUrl() {
                    return imgUrl;
                }

                /**
                 * Changes only the local selection state; because flag is not transient, it
                 * travels with the object when it is serialized.
                 */
                public void setFlag(boolean flag) {
                    this.flag = flag;
                }
            }
        }
    }
}
