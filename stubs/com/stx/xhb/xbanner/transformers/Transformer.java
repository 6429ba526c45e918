/*
 * Stand-in for XBanner's page transformers: only the default (plain slide) is offered.
 */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
