package com.dorvanex.treasuryyitong.bean.dianzi_mingxi;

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

            public long getTotal() {
                return total;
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
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean implements Serializable {
                private String id;
                private String labelName;
                private boolean flag;

                public String getId() {
                    return id;
                }

                public String getLabelName() {
                    return labelName;
                }

                public boolean getFlag() {
                    return flag;
                }

                public void setFlag(boolean flag) {
                    this.flag = flag;
                }
            }
        }
    }
}
