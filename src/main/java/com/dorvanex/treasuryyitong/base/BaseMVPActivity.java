/*
 * Subclasses get their presenter from initPresenter during onCreate, so myPresenter is null until
 * super.onCreate returns. getShouXuFei sends its request through that presenter. On a code 2000
 * reply it stores the fee and the maximum count, then passes the maximum to the Total_JieKou
 * registered last. The total and payment listeners are static, so one registration is seen from
 * every activity until it is replaced. baseMVP_JieKou clears the login flag and restarts the task
 * at the login screen.
 */
package com.dorvanex.treasuryyitong.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.dorvanex.treasuryyitong.api.APIs;

import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.ILoadingLayout;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.ui.login.Login_New_Activity;
import com.dorvanex.treasuryyitong.utils.SP_String;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * 所有页面的基类：持有 presenter，提供重新登录、版本号、推送别名
 */
public abstract class BaseMVPActivity<V, P extends MyPresenter<V>> extends AppCompatActivity {

    public P myPresenter;

    /**
     * 当前藏品每件的转让手续费和最大可转让数量，由 getShouXuFei 取得
     */
    public BigDecimal shouxufei1 = BigDecimal.ZERO;
    /**
     * This field is static, so the last fetched maximum is shared by all instances; it starts at
     * 0.
     */
    public static long zhuidashuliang;
    private static Total_JieKou total_JieKou;
    private static BaseActivity_Pay_JieKou baseActivity_Pay_JieKou;

    /**
     * 重新登录：回到登录页
     */
    public BaseMVP_JieKou baseMVP_JieKou = new BaseMVP_JieKou() {
        @Override
        public void chuan() {
            // Posting to the UI thread lets chuan be called from any thread, including a network
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // commit writes synchronously, so the cleared flag is stored before the new
                    // task starts.
                    DashApplication.edit.putBoolean(SP_String.ISLOGIN, false).commit();
                    Intent intent = new Intent(BaseMVPActivity.this, Login_New_Activity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // Back from the login screen cannot reach an earlier page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses cannot use myPresenter before this assignment, in onCreate or in anything it
        // calls earlier.
        myPresenter = initPresenter();
    }

    public abstract P initPresenter();

    public abstract void getLodeurl();

    public String getLocalVersion() {
        try {
            // If the package lookup throws NameNotFoundException, the method returns an empty
            // string instead.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 推送别名设为用户 id
     */
    public void setTagAndAlias(String alias) {
        // The 1 is the sequence argument of JPushInterface.setAlias.
        JPushInterface.setAlias(getApplicationContext(), 1, alias);
    }

    /**
     * 推送：别名设为当前用户
     */
    public void setMyJPush_MSG() {
        // A missing UID makes the alias an empty string.
        setTagAndAlias(DashApplication.sp.getString(SP_String.UID, ""));
    }

    /**
     * 下拉、上拉的提示文字
     */
    public void initRefreshListView(PullToRefreshScrollView refreshView) {
        // (true, false) selects the header labels and (false, true) the footer labels, which is
        // why each proxy gets pull-down or pull-up wording.
        ILoadingLayout start = refreshView.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setRefreshingLabel("正在刷新...");
        start.setReleaseLabel("松开刷新");
        ILoadingLayout end = refreshView.getLoadingLayoutProxy(false, true);
        end.setPullLabel("上拉加载更多");
        end.setRefreshingLabel("正在加载...");
        end.setReleaseLabel("松开加载更多");
    }

    /**
     * 取藏品（map 里的 goodsId）的每件手续费和最大可转让数量；给了输入框就把最大数量写进提示，然后通知 Total_JieKou
     */
    public void getShouXuFei(Map<String, Object> map, final EditText shuliang) {
        // The goodsId value is appended right after ?goodsId=, so 7 builds
        // getServiceFee?goodsId=7; a missing key gives goodsId=null.
        myPresenter.getPreContent(APIs.getServiceFee + "?goodsId=" + map.get("goodsId"), new MyInterfaces() {
            @Override
            public void chenggong(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Any code other than the string 2000 shows the server's message and leaves
                    // shouxufei1 and zhuidashuliang unchanged.
                    if (!"2000".equals(jsonObject.getString("code"))) {
                        MyUtils.setToast(jsonObject.getString("message"));
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The fee is parsed from its string form into a BigDecimal, so a value such as
                    // 0.05 keeps exact decimals.
                    shouxufei1 = new BigDecimal(data.getString("fee"));
                    zhuidashuliang = data.getLong("maxNumber");
                    // shuliang is optional; passing null only skips the hint.
                    if (shuliang != null) {
                        shuliang.setHint("最大转让数量:" + zhuidashuliang);
                    }
                    // With no listener registered through setTotal_JieKou, only the fields and the
                    // hint change.
                    if (total_JieKou != null) {
                        total_JieKou.chuan(zhuidashuliang);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or a reply missing one of the keys read above, ends
                    // here with the generic error toast.
                    MyUtils.setToast(SP_String.ERROY);
                }
            }

            @Override
            public void shibai(String str) {
                // The failure text comes straight from the presenter and is shown as is.
                MyUtils.setToast(str);
            }
        });
    }

    /**
     * One slot is shared by all instances: each call replaces the previous listener, and null
     * removes it.
     */
    public static void setTotal_JieKou(Total_JieKou jieKou) {
        total_JieKou = jieKou;
    }

    /**
     * 微信支付结果（WXPayEntryActivity 转来）：0 成功，-2 取消，-4 拒绝
     */
    public static void setBaseActivity_Pay_JieKou(BaseActivity_Pay_JieKou jieKou) {
        // This uses the same single static slot as setTotal_JieKou, read back through
        // getBaseActivity_Pay_JieKou; the last caller wins.
        baseActivity_Pay_JieKou = jieKou;
    }

    public static BaseActivity_Pay_JieKou getBaseActivity_Pay_JieKou() {
        return baseActivity_Pay_JieKou;
    }

    /**
     * Receives zhuidashuliang after each code 2000 fee reply.
     */
    public interface Total_JieKou {
        void chuan(long total);
    }

    public interface BaseActivity_Pay_JieKou {
        void chuan(int code);
    }

    /**
     * baseMVP_JieKou above implements this interface; chuan carries no data.
     */
    public interface BaseMVP_JieKou {
        void chuan();
    }
}
