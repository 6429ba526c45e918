/*
 * Same shape as ImageBean: one int, handed to XBanner through getXBannerUrl as a boxed Integer,
 * with no check on the value.
 */
package com.dorvanex.treasuryyitong.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class Image_YD_Bean extends SimpleBannerInfo {

     int img;

    public void setImg(int img) {
        this.img = img;
    }

    public Image_YD_Bean(int img) {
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
