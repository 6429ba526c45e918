/*
 * Holds one bill record: an amount, a timestamp, an order number, type and state codes, and
 * balance and arrearage values before and after the operation. It is built either from all
 * thirteen values or as a copy of another Bill; no parsing or arithmetic happens here.
 */
package com.dorvanex.treasuryyitong.bean.zijin_mingxi;

public class Bill {
    /**
     * Money values are binary doubles, so sums can pick up rounding error, e.g. 0.1 + 0.2 yields
     * 0.30000000000000004; round before display or before checking equality.
     */
    private double amount;
    private long addTime;
    private String orderNum;//订单号
    private int type;//订单类型
    private int userId;
    private double arrearageBef;//操作前用户订单欠款
    private double balanceAft;//操作后用户账户余额
    private double arrearageAft;//操作后用户订单欠款
    private String deleteStatus;//状态
    private double balanceBef;
    private int id;
    private int state;
    private String remarks;

    /**
     * Copies every field one by one; a null argument leaves all numbers at 0 and all strings null
     * instead of throwing. The copy is shallow, which matters little here since every field is a
     * primitive or an immutable String.
     */
    public Bill(Bill bill) {
        if (bill != null) {
            this.amount = bill.amount;
            this.addTime = bill.addTime;
            this.orderNum = bill.orderNum;
            this.type = bill.type;
            this.userId = bill.userId;
            this.arrearageBef = bill.arrearageBef;
            this.balanceAft = bill.balanceAft;
            this.arrearageAft = bill.arrearageAft;
            this.deleteStatus = bill.deleteStatus;
            this.balanceBef = bill.balanceBef;
            this.id = bill.id;
            this.state = bill.state;
            this.remarks = bill.remarks;
        }
    }

    /**
     * Parameter order is not grouped by meaning: balanceBef comes after deleteStatus, apart from
     * balanceAft, and several doubles sit side by side, so swapped arguments still compile; check
     * the order against the field list when calling.
     */
    public Bill(double amount, long addTime, String orderNum, int type, int userId, double arrearageBef, double balanceAft, double arrearageAft, String deleteStatus, double balanceBef, int id, int state, String remarks) {
        this.amount = amount;
        this.addTime = addTime;
        this.orderNum = orderNum;
        this.type = type;
        this.userId = userId;
        this.arrearageBef = arrearageBef;
        this.balanceAft = balanceAft;
        this.arrearageAft = arrearageAft;
        this.deleteStatus = deleteStatus;
        this.balanceBef = balanceBef;
        this.id = id;
        this.state = state;
        this.remarks = remarks;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Reads the type field under the property name typebill, so bean-style tools and callers see
     * typebill rather than type.
     */
    public int getTypebill() {
        return type;
    }

    public void setTypebill(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getArrearageBef() {
        return arrearageBef;
    }

    public void setArrearageBef(double arrearageBef) {
        this.arrearageBef = arrearageBef;
    }

    public double getBalanceAft() {
        return balanceAft;
    }

    public void setBalanceAft(double balanceAft) {
        this.balanceAft = balanceAft;
    }

    public double getArrearageAft() {
        return arrearageAft;
    }

    public void setArrearageAft(double arrearageAft) {
        this.arrearageAft = arrearageAft;
    }

    public String getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public double getBalanceBef() {
        return balanceBef;
    }

    public void setBalanceBef(double balanceBef) {
        this.balanceBef = balanceBef;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
