/*
 * Maps the numeric fund-record type codes to their Chinese labels. Lookup by code scans the
 * constants, and both fields can be changed at runtime on the shared constants.
 */
package com.dorvanex.treasuryyitong.utils;

public enum ERecordFundType {


    transferFee(1, "转让手续费"),
    UpsideFee(2, "上盘费"),
    deliveryFee(3, "提货手续费"),
    appraisal(4, "鉴定费"),
    storageFee(5, "仓储费"),
    recharge(6, "充值"),
    withdrawCash(7, "提现"),
    repayment(8, "还款"),
    transactionPayment(9, "交易货款"),
    transactionFees(10, "交易手续费"),
    circulationFee(11, "库商通手续费"),
    ;

    private int id;
    private String name;


    ERecordFundType(int id, String name) {
        this.id = id;
        this.name = name;
    }


    /**
     * Scans all 11 constants in declaration order and returns the first matching label; for
     * example, 6 gives 充值, and 0 or 12 gives null.
     */
    static public String getName(int key) {
        for (ERecordFundType c : ERecordFundType.values()) {
            if (c.getId() == key) {
                return c.name;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /**
     * Changes id on the shared constant, which changes getName(int) lookups everywhere.
     */
    public void setKey(int key) {
        this.id = key;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes this constant's label everywhere, including what getName(int) returns.
     */
    public void setName(String name) {
        this.name = name;
    }
}
