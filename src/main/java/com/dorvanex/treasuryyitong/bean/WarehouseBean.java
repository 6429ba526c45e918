/*
 * Paged reply of held goods. Each goods entry, and each entry in its goodsAppList, extends
 * SimpleBannerInfo and is Serializable, so the same objects can feed a banner and travel in an
 * Intent. The two levels give different banner values: a goods entry returns its name, and an
 * app-list entry returns commodityLink.
 */
package com.dorvanex.treasuryyitong.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 仓库里持有的藏品（分页）
 */
public class WarehouseBean {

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
             * totalPage reads 0 when the reply omits it.
             */
            private int totalPage;

            public int getTotalPage() {
                return totalPage;
            }
        }

        public static class ListBean extends SimpleBannerInfo implements Serializable {
            private String goodsId;
            private String goodsCode;
            private String goodsName;
            private int goodsType;
            /**
             * availableQty and frozenQty are kept as two separate long counts; this class does not
             * add them together.
             */
            private long availableQty;
            private long frozenQty;
            private String unit;
            private List<GoodsAppListBean> goodsAppList;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public long getAvailableQty() {
                return availableQty;
            }

            public long getFrozenQty() {
                return frozenQty;
            }

            public String getUnit() {
                return unit;
            }

            public List<GoodsAppListBean> getGoodsAppList() {
                return goodsAppList;
            }

            /**
             * Returns goodsName rather than an image address, so XBanner receives a name string
             * for these entries.
             */
            @Override
            public Object getXBannerUrl() {
                return goodsName;
            }

            /**
             * This nested element is Serializable too; otherwise serializing a ListBean whose
             * goodsAppList holds entries would throw NotSerializableException.
             */
            public static class GoodsAppListBean extends SimpleBannerInfo implements Serializable {
                private String commodityLink;

                public String getCommodityLink() {
                    return commodityLink;
                }

                /**
                 * Unlike the outer goods entry, this one returns its link string.
                 */
                @Override
                public Object getXBannerUrl() {
                    return commodityLink;
                }
            }
        }
    }
}
