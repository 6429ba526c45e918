package com.dorvanex.treasuryyitong.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.ILoadingLayout;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.ui.login.Login_New_Activity;
import com.dorvanex.treasuryyitong.utils.SP_String;

import cn.jpush.android.api.JPushInterface;

/**
 * 所有页面的基类：持有 presenter，提供重新登录、版本号、推送别名
 */
public abstract class BaseMVPActivity<V, P extends MyPresenter<V>> extends AppCompatActivity {

    public P myPresenter;

    /**
     * 重新登录：回到登录页
     */
    public BaseMVP_JieKou baseMVP_JieKou = new BaseMVP_JieKou() {
        @Override
        public void chuan() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DashApplication.edit.putBoolean(SP_String.ISLOGIN, false).commit();
                    Intent intent = new Intent(BaseMVPActivity.this, Login_New_Activity.class);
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
        myPresenter = initPresenter();
    }

    public abstract P initPresenter();

    public abstract void getLodeurl();

    public String getLocalVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 推送别名设为用户 id
     */
    public void setTagAndAlias(String alias) {
        JPushInterface.setAlias(getApplicationContext(), 1, alias);
    }

    /**
     * 推送：别名设为当前用户
     */
    public void setMyJPush_MSG() {
        setTagAndAlias(DashApplication.sp.getString(SP_String.UID, ""));
    }

    /**
     * 下拉、上拉的提示文字
     */
    public void initRefreshListView(PullToRefreshScrollView refreshView) {
        ILoadingLayout start = refreshView.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setRefreshingLabel("正在刷新...");
        start.setReleaseLabel("松开刷新");
        ILoadingLayout end = refreshView.getLoadingLayoutProxy(false, true);
        end.setPullLabel("上拉加载更多");
        end.setRefreshingLabel("正在加载...");
        end.setReleaseLabel("松开加载更多");
    }

    public interface BaseMVP_JieKou {
        void chuan();
    }
}
