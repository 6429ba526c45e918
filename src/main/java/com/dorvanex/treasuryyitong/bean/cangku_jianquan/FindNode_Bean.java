/*
 * Wraps one int count under data; an unset count reads as 0 and a missing data object as null.
 */
package com.dorvanex.treasuryyitong.bean.cangku_jianquan;

/**
 * 区块链节点总数
 */
public class FindNode_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int nodeCount;

        public int getNodeCount() {
            return nodeCount;
        }
    }
}
