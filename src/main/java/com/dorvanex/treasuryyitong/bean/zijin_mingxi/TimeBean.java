/*
 * Holds three strings, kaishi, jiesu and month, set together by the constructor and changeable one
 * at a time; nothing checks their format or any order between them, and the class can travel
 * through Java serialization.
 */
package com.dorvanex.treasuryyitong.bean.zijin_mingxi;

import java.io.Serializable;

public class TimeBean implements Serializable {

    private String kaishi,jiesu,month;

    public TimeBean(String kaishi, String jiesu, String month) {
        this.kaishi = kaishi;
        this.jiesu = jiesu;
        this.month = month;
    }

    public void setKaishi(String kaishi) {
        this.kaishi = kaishi;
    }

    public void setJiesu(String jiesu) {
        this.jiesu = jiesu;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getKaishi() {
        return kaishi;
    }

    public String getJiesu() {
        return jiesu;
    }

    public String getMonth() {
        return month;
    }
}
