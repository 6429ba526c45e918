/*
 * Carries transaction records under data.list, each a flat, getter-only set of strings, one int
 * type code and long counters and ids. With no setters, nothing in this class changes a record
 * once it is built. A null list and an empty list are different states that callers must each
 * handle.
 */
package com.dorvanex.treasuryyitong.bean.cangku_jianquan;

import java.util.List;

/**
 * 按 hash 查询的区块交易
 */
public class HashJianquan_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String hash;
            /**
             * A raw int code; this class does not map it to any meaning.
             */
            private int transaction_type;
            private long goods_count;
            /**
             * Held as a long, so values above Integer.MAX_VALUE (2147483647) fit without overflow.
             */
            private long blocks_created;
            private String goods_code;
            private String user_code;
            private String business_no;
            private long block_id;

            public String getHash() {
                return hash;
            }

            public int getTransaction_type() {
                return transaction_type;
            }

            public long getGoods_count() {
                return goods_count;
            }

            public long getBlocks_created() {
                return blocks_created;
            }

            public String getGoods_code() {
                return goods_code;
            }

            public String getUser_code() {
                return user_code;
            }

            public String getBusiness_no() {
                return business_no;
            }

            public long getBlock_id() {
                return block_id;
            }
        }
    }
}
