/*
 * Carries entries under data.list, each just an account code and a nickname string. Both are
 * getter-only and stay null when absent.
 */
package com.dorvanex.treasuryyitong.bean.mail_list_bean;

import java.util.List;

/**
 * 转让时可选的收款人（通讯录里的账户与昵称）
 */
public class Member_Bean {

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
            private String otherCode;
            private String nickName;

            public String getOtherCode() {
                return otherCode;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
