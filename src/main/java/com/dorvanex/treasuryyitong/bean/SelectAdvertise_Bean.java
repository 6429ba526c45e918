/*
 * Banner reply whose entries extend SimpleBannerInfo, so the XBanner library can show them
 * directly.
 */
package com.dorvanex.treasuryyitong.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播广告
 */
public class SelectAdvertise_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends SimpleBannerInfo implements Serializable {
            private String imgeUrl;
            private String imgeLink;

            public String getImgeUrl() {
                return imgeUrl;
            }

            public String getImgeLink() {
                return imgeLink;
            }

            /**
             * XBanner takes its value from getXBannerUrl, so this returns imgeUrl; imgeLink plays
             * no part in it.
             */
            @Override
            public Object getXBannerUrl() {
                return imgeUrl;
            }
        }
    }
}
