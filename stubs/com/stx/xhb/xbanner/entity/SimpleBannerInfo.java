/*
 * Stand-in for XBanner's banner item (the XBanner library is not served by any registry here).
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
