/*
 * Models a response whose data holds a list of node records; the outer class, DataBean and
 * AllNodeBean all implement Serializable, so a parsed instance can be written whole through Java
 * object serialization.
 */
package com.dorvanex.treasuryyitong.bean.cangku_jianquan;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding or
 * renaming fields changes it and makes reading older serialized copies fail with
 * InvalidClassException.
 */
public class FindAllNode_Bean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable: serialization walks every field, so a non-serializable nested type
     * would make writing the outer object throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * The list object itself must also be serializable, as an ArrayList is; null and empty are
         * both possible here.
         */
        private List<AllNodeBean> allNode;

        public List<AllNodeBean> getAllNode() {
            return allNode;
        }

        public void setAllNode(List<AllNodeBean> allNode) {
            this.allNode = allNode;
        }

        public static class AllNodeBean implements Serializable{

            /**
             * b_count and createdt are long and id is int; each reads 0 when its key is absent,
             * which cannot be told apart from a real zero.
             */
            private long b_count;
            private String address;
            private int id;
            private long createdt;
            private String server_hostname;
            private String nodename;
            private String datahash;

            public String getNodename() {
                return nodename;
            }

            public void setNodename(String nodename) {
                this.nodename = nodename;
            }

            public String getDatahash() {
                return datahash;
            }

            public void setDatahash(String datahash) {
                this.datahash = datahash;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getB_count() {
                return b_count;
            }

            public void setB_count(long b_count) {
                this.b_count = b_count;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getCreatedt() {
                return createdt;
            }

            public void setCreatedt(long createdt) {
                this.createdt = createdt;
            }

            public String getServer_hostname() {
                return server_hostname;
            }

            public void setServer_hostname(String server_hostname) {
                this.server_hostname = server_hostname;
            }
        }
    }
}
