/*
 * Wraps one int as an XBanner item; getXBannerUrl gives the banner that int boxed as an Integer
 * rather than a string URL.
 */
package com.dorvanex.treasuryyitong.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class ImageBean extends SimpleBannerInfo {

     int img;

    public ImageBean(int img) {
        this.img = img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    @Override
    public Object getXBannerUrl() {
        return img;
    }



}
