package com.dorvanex.treasuryyitong.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class ImageBean extends SimpleBannerInfo {

     int url;

    public ImageBean(int url) {
        this.url = url;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public int getUrl() {
        return url;
    }

    /**
     * Returns the int boxed as an Integer, so the banner receives a number rather than a String
     * path.
     */
    @Override
    public Object getXBannerUrl() {
        return url;
    }



}
