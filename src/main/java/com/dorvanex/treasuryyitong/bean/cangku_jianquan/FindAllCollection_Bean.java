/*
 * Models a paged JSON response: a code and message wrap a DataBean, which holds a PageInfoBean for
 * paging and a list of ListBean records. Nothing here parses or validates; each class is plain
 * getters and setters over private fields, and a name-based mapper binds keys to those field names
 * as written, including the literal $class. Absent keys leave object fields null and numeric
 * fields 0, so callers walk data, then list or pageInfo, checking for null at each level.
 */
package com.dorvanex.treasuryyitong.bean.cangku_jianquan;

import java.util.List;

public class FindAllCollection_Bean {

    /**
     * Kept as text, so status checks compare strings with equals rather than numbers; it stays
     * null if the key is absent.
     */
    private String code;
    private String message;
    /**
     * Null when the response carries no data object, in which case neither the list nor the paging
     * info exists.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Text sent with the code; it may be null, so guard before showing it.
     */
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
     * Payload of one page: the records for that page and the paging counters that place it within
     * the full result.
     */
    public static class DataBean {

        private PageInfoBean pageInfo;
        /**
         * May be null when the key is absent or empty when there are no records, and callers
         * should treat the two alike before iterating.
         */
        private List<ListBean> list;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record with nearly every value held as a String, including counts such as total,
         * inboundCount, outboundCount and tradeCount, so arithmetic on them needs parsing with
         * Integer.parseInt or similar and must handle null or non-numeric text, which would
         * otherwise throw NumberFormatException.
         */
        public static class ListBean {

            private String date;
            private String outboundCode;
            private String inboundCode;
            private String opType;
            private String newOwner;
            private String blockid;
            private String total;
            private String ownerName;
            private String insurer;
            private String appraiser;
            private String id;
            private String inboundCount;
            private String owner;
            /**
             * inboundTime and appraisalTime are declared long and read 0 when absent, so a 0 here
             * cannot be told apart from a missing value; any date text must be produced by the
             * caller.
             */
            private long inboundTime;
            private long appraisalTime;
            /**
             * Unlike inboundTime this time is a String, so code that compares or formats inbound
             * and outbound times side by side must first convert one of the two forms.
             */
            private String outboundTime;  //出库时间
            private String appraisalOrg;
            private String commodityId;
            private String appraisalPlace;//验货地址
            private String appraisalReport;//验货报告
            /**
             * Kept as an opaque String alongside blockid and hash; this class never reads, splits
             * or checks it.
             */
            private String blocksdata;
            private String outboundCount;
            private String unit;
            private String tradeCount;
            /**
             * A legal Java identifier that a name-based mapper binds to a key spelled $class; the
             * accessors get$class and set$class keep the same spelling, so renaming the field
             * breaks that binding.
             */
            private String $class;
            private String warehouseId;
            private String commodityName;
            private String inboundOper;
            private String outboundOper;//出库人
            /**
             * Stored exactly as given; no hashing happens in this class.
             */
            private String hash;

            public String getBlocksdata() {
                return blocksdata;
            }

            public void setBlocksdata(String blocksdata) {
                this.blocksdata = blocksdata;
            }

            public String getInboundOper() {
                return inboundOper;
            }

            public void setInboundOper(String inboundOper) {
                this.inboundOper = inboundOper;
            }

            public long getAppraisalTime() {
                return appraisalTime;
            }

            public void setAppraisalTime(long appraisalTime) {
                this.appraisalTime = appraisalTime;
            }

            public String getOutboundTime() {
                return outboundTime;
            }

            public void setOutboundTime(String outboundTime) {
                this.outboundTime = outboundTime;
            }

            public String getOutboundOper() {
                return outboundOper;
            }

            public void setOutboundOper(String outboundOper) {
                this.outboundOper = outboundOper;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getOutboundCode() {
                return outboundCode;
            }

            public void setOutboundCode(String outboundCode) {
                this.outboundCode = outboundCode;
            }

            public String getInboundCode() {
                return inboundCode;
            }

            public void setInboundCode(String inboundCode) {
                this.inboundCode = inboundCode;
            }

            public String getOpType() {
                return opType;
            }

            public void setOpType(String opType) {
                this.opType = opType;
            }

            public String getNewOwner() {
                return newOwner;
            }

            public void setNewOwner(String newOwner) {
                this.newOwner = newOwner;
            }

            public String getBlockid() {
                return blockid;
            }

            public void setBlockid(String blockid) {
                this.blockid = blockid;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getInsurer() {
                return insurer;
            }

            public void setInsurer(String insurer) {
                this.insurer = insurer;
            }

            public String getAppraiser() {
                return appraiser;
            }

            public void setAppraiser(String appraiser) {
                this.appraiser = appraiser;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getInboundCount() {
                return inboundCount;
            }

            public void setInboundCount(String inboundCount) {
                this.inboundCount = inboundCount;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public long getInboundTime() {
                return inboundTime;
            }

            public void setInboundTime(long inboundTime) {
                this.inboundTime = inboundTime;
            }

            public String getAppraisalOrg() {
                return appraisalOrg;
            }

            public void setAppraisalOrg(String appraisalOrg) {
                this.appraisalOrg = appraisalOrg;
            }

            public String getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(String commodityId) {
                this.commodityId = commodityId;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getTradeCount() {
                return tradeCount;
            }

            public void setTradeCount(String tradeCount) {
                this.tradeCount = tradeCount;
            }

            public String get$class() {
                return $class;
            }

            public void set$class(String $class) {
                this.$class = $class;
            }

            public String getWarehouseId() {
                return warehouseId;
            }

            public void setWarehouseId(String warehouseId) {
                this.warehouseId = warehouseId;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public String getOutboundCount() {
                return outboundCount;
            }

            public void setOutboundCount(String outboundCount) {
                this.outboundCount = outboundCount;
            }

            public String getAppraisalPlace() {
                return appraisalPlace;
            }

            public void setAppraisalPlace(String appraisalPlace) {
                this.appraisalPlace = appraisalPlace;
            }

            public String getAppraisalReport() {
                return appraisalReport;
            }

            public void setAppraisalReport(String appraisalReport) {
                this.appraisalReport = appraisalReport;
            }

            public String getHash() {
                return hash;
            }

            public void setHash(String hash) {
                this.hash = hash;
            }
        }

        /**
         * Paging counters as reported; nothing here derives a page count, so a caller must round
         * up, e.g. allCount 45 with pageSize 10 gives (45 + 10 - 1) / 10 = 5 pages, and must guard
         * pageSize 0 before dividing.
         */
        public static class PageInfoBean {

            /**
             * An absent key leaves this at 0, and integer division by it throws
             * ArithmeticException.
             */
            private int pageSize;
            private int allCount;
            /**
             * Page number as sent back; this class does not fix whether counting starts at 0 or 1,
             * so compare it with the number that was requested.
             */
            private int pageNum;

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getAllCount() {
                return allCount;
            }

            public void setAllCount(int allCount) {
                this.allCount = allCount;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }
        }
    }
}
