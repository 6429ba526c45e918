/*
 * Holds contacts under data.list. When constructed, each ListBean works out a sort key from its
 * nickname and then orders itself by that key. The constructor trims the nickname, spells it with
 * PinyinUtil.getPinyin, and keeps the result only if its first character is in A to Z; any other
 * result becomes "#". Because '#' sorts before 'A' in String.compareTo, those contacts come first
 * when a list is sorted.
 */
package com.dorvanex.treasuryyitong.bean.mail_list_bean;

import com.dorvanex.treasuryyitong.utils.PinyinUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录联系人；pinyin 由昵称算出，用于排序和字母分组
 */
public class Mail_list_Fra_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable, Comparable<ListBean> {
            private String uid;
            private String otherUid;
            private String otherCode;
            private long addTime;
            private String nickName;
            private boolean deleteStatus;
            private String otherName;
            private long updateTime;
            private int id;
            /**
             * 昵称的大写拼音；空白或不以字母开头为 "#"，没有昵称为 null
             */
            private String pinyin;

            public ListBean(String uid, String otherUid, String otherCode, long addTime, String nickName, boolean deleteStatus,
                            String otherName, long updateTime, int id) {
                this.uid = uid;
                this.otherUid = otherUid;
                this.otherCode = otherCode;
                this.addTime = addTime;
                this.nickName = nickName;
                this.deleteStatus = deleteStatus;
                this.otherName = otherName;
                this.updateTime = updateTime;
                this.id = id;
                if (nickName != null) {
                    // Trimming first keeps leading or trailing spaces out of the text passed to
                    // getPinyin, so they cannot decide the first letter.
                    String spelled = PinyinUtil.getPinyin(nickName.trim());
                    // Worked cases: a spelling that starts with 'Z' is kept; one that starts with
                    // a digit or a lowercase letter becomes "#", and so does an empty one. The
                    // isEmpty test must run first so charAt(0) is never called on an empty string.
                    pinyin = !spelled.isEmpty() && spelled.charAt(0) >= 'A' && spelled.charAt(0) <= 'Z' ? spelled : "#";
                }
            }

            public String getUid() {
                return uid;
            }

            public String getOtherUid() {
                return otherUid;
            }

            public String getOtherCode() {
                return otherCode;
            }

            public long getAddTime() {
                return addTime;
            }

            public String getNickName() {
                return nickName;
            }

            public boolean isDeleteStatus() {
                return deleteStatus;
            }

            public String getOtherName() {
                return otherName;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public int getId() {
                return id;
            }

            public String getPinyin() {
                return pinyin;
            }

            @Override
            public int compareTo(ListBean other) {
                // Plain String ordering of the keys. Both this entry and other need a non-null
                // pinyin, which means a non-null nickname at construction, for this to return a
                // result.
                return pinyin.compareTo(other.pinyin);
            }
        }
    }
}
