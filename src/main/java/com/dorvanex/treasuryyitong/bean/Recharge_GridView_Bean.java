/*
 * Holds an int qian and a boolean ck; with no no-argument constructor every instance starts from
 * explicit values, and each setter changes one field on its own.
 */
package com.dorvanex.treasuryyitong.bean;

public class Recharge_GridView_Bean {

     int qian;
     boolean ck;

    public Recharge_GridView_Bean(int qian, boolean ck) {
        this.qian = qian;
        this.ck = ck;
    }

    public void setQian(int qian) {
        this.qian = qian;
    }

    public void setCk(boolean ck) {
        this.ck = ck;
    }

    public int getQian() {
        return qian;
    }

    public boolean isCk() {
        return ck;
    }
}
