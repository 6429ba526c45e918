/*
 * Holds app-wide static values: user-facing message texts, the texts used as keys for cached login
 * data, and a few string arrays. No field is final. Any assignment to a field changes the value
 * that every other reader in the process sees.
 */
package com.dorvanex.treasuryyitong.utils;

/*
静态数据类，定义用到的静态数据以及SP字段key
* */
public class SP_String {

    /**
     * Starts at zero. Because it is a static long, every part of the process shares one value.
     */
    public  static  long TUICHU=0;

    public static String ERROY = "系统繁忙";
    public static  String shouji_tishi = "手机号输入错误，请重新输入";


    //帮助中心客服号
    public static String baoku_kefu="010-55501234";

    //版本号
    public static  String VersionName = "当前版本号";



    //缓存数据标志性密登录信息
    public static  String  JIAZAI="正在加载...";
    /**
     * These texts act as stored-data keys. Changing the wording of one changes its key, so a value
     * saved under the old text can no longer be read back. Two constants with the same text would
     * share one stored entry.
     */
    public static  String  SHOUJI="手机";
    public static  String  PASS="密码";
    public static  String  TOKEN="android设备号";
    public static  String  ISLOGIN="是否登录";
    public static  String  UID="用户id";
    public static  String  USERCODE="内部用户code";
    public static  String  USER_TUIJIAN="用户推荐码";
    public static  String  USERIMG="用户头像";
    public static  String  ISUSERYEWUPASS="判断用户有没有业务密码";
    public static  String  RENZHENG="实名认证";
    public static  String  EMAIL="是否绑定邮箱";
    public static  String ZHUANRU="转入";
    public static String QR_ZHUANZENG="transfer";

    /**
     * This is only the message shown to the user. It does not check the 8 to 20 character rule
     * itself.
     */
    public static   String IS_PASS="密码必须为8-20位字母和数字";
    public static  String  YEWUMIMA="业务密码";
    public static  String  XIAOXI_SHUMU="总消息数目" ;
    public static  String SHOUSHI="设置手势密码";


    /**
     * Holds a single entry.
     */
    public static String[] ZHILING={"PC_ADVERTISING_JUMP:tuijianren"};

    public static String[] Home_mokuai={"托管入库","资讯","藏品目录","区块链鉴权"};

    /**
     * Each entry is a fully qualified activity class name held as plain text. The compiler does
     * not check these strings, so renaming or moving one of those classes leaves its entry
     * pointing at nothing.
     */
    public static String[] WEBVIEW_name={
            "com.dorvanex.treasuryyitong.ui.disanfang.Third_party_Activity",//第三方
            "com.dorvanex.treasuryyitong.ui.my.bangzhu.Help_Dails_Activity",//帮助中心
            "com.dorvanex.treasuryyitong.ui.my.cangku.Shop_Detailed_Datail_Activity",//积分详情
            "com.dorvanex.treasuryyitong.ui.my.tihuo.Delivery_Pic_Activity",//提货进度
            "com.dorvanex.treasuryyitong.ui.my.tuiguang.Extension_APP_Activity",//推广app
            "com.dorvanex.treasuryyitong.ui.zixun.Information_Details_Activity"//资讯详情
    };



    public static String shiming_renzhen="该功能必须实名认证才能使用";
    public static String shezhi_mima="请先设置业务密码";
    public static String liji_shanchu="是否立即删除？";
    public static  String netWorkUtil = "当前无网络,是否去设置?";
    public static String tihuo_zhuxiao = "是否确认注销该提货单?";
}
