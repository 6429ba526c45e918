/*
 * Two levels of lists: each template (ListBeanX) has a name and a list of entries. Each entry
 * wraps one ModularBean with an image address, a name, a disable status and a page address. The X
 * suffix keeps the outer element type apart from the inner ListBean, even though both sit in a
 * field called list.
 */
package com.dorvanex.treasuryyitong.bean;

import java.util.List;

/**
 * 首页模板与模块
 */
public class TemplateOrMondular_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This outer list of templates is null when the reply has none.
         */
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String templateName;
            private List<ListBean> list;

            public String getTemplateName() {
                return templateName;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                /**
                 * Each entry holds exactly one modular object, which is null when the reply omits
                 * it.
                 */
                private ModularBean modular;

                public ModularBean getModular() {
                    return modular;
                }

                public static class ModularBean {
                    private String twoXUrl;
                    private String modularName;
                    /**
                     * disableStatus is an int that reads 0 when absent; this class does not
                     * interpret its values.
                     */
                    private int disableStatus;
                    private String htmlUrl;

                    public String getTwoXUrl() {
                        return twoXUrl;
                    }

                    public String getModularName() {
                        return modularName;
                    }

                    public int getDisableStatus() {
                        return disableStatus;
                    }

                    public String getHtmlUrl() {
                        return htmlUrl;
                    }
                }
            }
        }
    }
}
