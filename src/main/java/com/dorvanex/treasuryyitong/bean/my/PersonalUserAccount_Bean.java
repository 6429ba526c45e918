/*
 * Nests two amounts under data.accountInfo as boxed Double, so an absent value is null rather than
 * 0.0; unboxing either getter into a double without a null check throws a NullPointerException.
 */
package com.dorvanex.treasuryyitong.bean.my;

/**
 * 账户：欠款与可用资金
 */
public class PersonalUserAccount_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AccountInfoBean accountInfo;

        public AccountInfoBean getAccountInfo() {
            return accountInfo;
        }

        public static class AccountInfoBean {
            private Double arrearage;
            private Double desirableFunds;

            public Double getArrearage() {
                return arrearage;
            }

            public Double getDesirableFunds() {
                return desirableFunds;
            }
        }
    }
}
