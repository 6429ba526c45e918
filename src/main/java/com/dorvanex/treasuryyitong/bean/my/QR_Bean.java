/*
 * Getter-only record of a type string, a user code and nested goods details (id, code, name and a
 * long count). Unlike most beans here, it has no data wrapper: its fields sit at the top level.
 */
package com.dorvanex.treasuryyitong.bean.my;

/**
 * 转让二维码的内容：收款人账户与藏品
 */
public class QR_Bean {

    private String type;
    private String userCode;
    private GoodsInfoBean goodsInfo;

    public String getType() {
        return type;
    }

    public String getUserCode() {
        return userCode;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public static class GoodsInfoBean {
        private String goodsId;
        private String goodsCode;
        private String goodsName;
        private long goodsNum;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public long getGoodsNum() {
            return goodsNum;
        }
    }
}
