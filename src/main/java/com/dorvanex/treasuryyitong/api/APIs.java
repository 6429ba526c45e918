/*
 * Builds every server address from one base, read when the class loads, under two prefixes: api/
 * for data calls and web/ for pages. Fixed endpoints are plain string fields that callers read
 * directly. Static methods append query strings for endpoints that take parameters, concatenating
 * values as given. BASE is resolved only once, so setting the api.base property after the class
 * has loaded changes nothing.
 */
package com.dorvanex.treasuryyitong.api;

/**
 * 服务器接口地址。服务器根地址是一项设置：系统属性 "api.base"（默认本机回环地址上的服务）
 */
public class APIs {

    /**
     * API and WEB append their path directly, so the base has to end in a slash; without one, the
     * host and api would run together into one segment.
     */
    public static final String BASE = System.getProperty("api.base", "http://127.0.0.1:8980/");
    public static final String API = BASE + "api/";
    public static final String WEB = BASE + "web/";

    //登录
    public static String login = API + "login";
    //首页
    public static String selectAdvertise = API + "selectAdvertise";
    /**
     * These endpoint fields are non-final statics, unlike BASE, API and WEB. A reassignment
     * anywhere changes the address for every later reader.
     */
    public static String newsApp = API + "newsApp";
    public static String getTemplateOrMondular = API + "getTemplateOrMondular";
    public static String getBKTotalAssets = API + "getBKTotalAssets";
    public static String findInformation = API + "findInformation";
    //仓库、鉴权
    public static String findNode = API + "findNode";
    public static String findAllNode = API + "findAllNode";
    public static String findAllCollection = API + "findAllCollection";
    public static String getHoldList = API + "getHoldList";
    /**
     * This value already ends in goodsId=, so callers append just the id; for example, getonestamp
     * + 42 ends in getonestamp?goodsId=42.
     */
    public static String getonestamp = API + "getonestamp?goodsId=";
    public static String findInventoryByGoodIdAndlabelId = API + "findInventoryByGoodIdAndlabelId";
    //实名认证
    public static String newImageCode = API + "newImageCode";
    public static String verifyCode = API + "verifyCode";
    public static String getSmsCode = API + "getSmsCode";
    public static String applyIdentify = API + "applyIdentify";
    public static String getUserRealNameInfo = API + "getUserRealNameInfo";
    //提货
    public static String downloadweituoshu = WEB + "weituoshu";
    public static String pullAndUpdatePendingPaymentState = API + "pullAndUpdatePendingPaymentState";
    public static String wxPullAndUpdatePendingPaymentState = API + "wxPullAndUpdatePendingPaymentState";
    //资金、账单、发票
    public static String selectByTypeAndTime = API + "selectByTypeAndTime";
    public static String selectByMonthlyBill = API + "selectByMonthlyBill";
    public static String addInvoice = API + "addInvoice";
    //通讯录
    public static String selectContactList = API + "selectContactList";
    public static String addContact = API + "addContact";
    public static String updateContact = API + "updateContact";
    public static String deleteContact = API + "deleteContact";
    public static String deleteTransfer = API + "deleteTransfer";
    public static String getBestowList = API + "getBestowList";
    //转让
    public static String findPersonalUserAccount = API + "findPersonalUserAccount";
    public static String verifyServicePassword = API + "verifyServicePassword";
    public static String apply = API + "apply";
    public static String getServiceFee = API + "getServiceFee";
    public static String personalUserRecharge_app = API + "personalUserRecharge_app";
    public static String generateAppPaymentInfo_WXpay = API + "generateAppPaymentInfo_WXpay";
    //推广分享链接前缀
    public static String debugApi1 = WEB + "register?";

    public static String findBlockByHash(String hash) {
        return API + "findBlockByHash?hash=" + hash;
    }

    /**
     * The query order is pageSize then pageNum: findInvoice(10, 2) yields API +
     * findInvoice?pageSize=10&pageNum=2.
     */
    public static String findInvoice(int pageSize, int pageNum) {
        return API + "findInvoice?pageSize=" + pageSize + "&pageNum=" + pageNum;
    }

    public static String findKSTTransactionRecord(int pageSize, int pageNum) {
        return API + "findKSTTransactionRecord?pageSize=" + pageSize + "&pageNum=" + pageNum;
    }

    public static String findPaymentRecordsByUnInvoiced(int pageSize, int pageNum) {
        return API + "findPaymentRecordsByUnInvoiced?pageSize=" + pageSize + "&pageNum=" + pageNum;
    }

    /**
     * A null orderNo or label is concatenated as the text null, so findTransfer(null, 1, "a") ends
     * in orderNo=null&pageNum=1&label=a.
     */
    public static String findTransfer(String orderNo, int pageNum, String label) {
        return API + "findTransfer?orderNo=" + orderNo + "&pageNum=" + pageNum + "&label=" + label;
    }

    public static String getLableInformation(String goodsId) {
        return API + "getLableInformation?goodsId=" + goodsId;
    }

    public static String selectContactNickName(String nickName) {
        return API + "selectContactNickName?nickName=" + nickName;
    }

    /**
     * Unlike the invoice and record helpers above, this one takes pageNum first and then pageSize,
     * matching its own query order.
     */
    public static String selectTransferList(int pageNum, int pageSize) {
        return API + "selectTransferList?pageNum=" + pageNum + "&pageSize=" + pageSize;
    }

    /**
     * Both delivery helpers build WEB page addresses that carry the user name and token in the
     * query string.
     */
    public static String delivery(String userName, String token) {
        return WEB + "delivery?userName=" + userName + "&token=" + token;
    }

    public static String delivery_apply(String userName, String token, String goodsId) {
        return WEB + "delivery_apply?userName=" + userName + "&token=" + token + "&goodsId=" + goodsId;
    }

    /**
     * Both infodetail helpers point at the same page; the app variant sends only the numeric id.
     */
    public static String home_infodetail(String id, String type, String index) {
        return WEB + "infodetail?id=" + id + "&type=" + type + "&index=" + index;
    }

    public static String infodetailApp(int id) {
        return WEB + "infodetail?id=" + id;
    }

    /**
     * Builds the invitation page address from a recommendCode and a mobile value, in that order.
     */
    public static String invitation(String recommendCode, String mobile) {
        return WEB + "invitation?recommendCode=" + recommendCode + "&mobile=" + mobile;
    }
}
