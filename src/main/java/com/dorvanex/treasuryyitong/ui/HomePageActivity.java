/*
 * Hosts a HomeFragmet in one container and the "my" page in another, switching between them by
 * visibility alone so both keep their state. Entries on the "my" page open other screens, some
 * with extras read from shared preferences. A static callback lets the home tab request a scan;
 * the scanner result comes back through onActivityResult, where a transfer QR code opens the quick
 * transfer screen. Opening the warehouse first fetches page 1 of the holdings and navigates only
 * when that list is non-empty.
 */
package com.dorvanex.treasuryyitong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.fragmet.HomeFragmet;
import com.dorvanex.treasuryyitong.bean.WarehouseBean;
import com.dorvanex.treasuryyitong.bean.my.QR_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.ui.my.anquan_baohu.shoushi_pass.Gesture_cipher_Activity;
import com.dorvanex.treasuryyitong.ui.my.cangku.My_Warehouse_Datail_Activity2;
import com.dorvanex.treasuryyitong.ui.my.cangku.Warehouse_Dongtai_Activity;
import com.dorvanex.treasuryyitong.ui.my.real_name.Certification_Positive_Activity;
import com.dorvanex.treasuryyitong.ui.my.real_name.RenzhengjieguoActivity;
import com.dorvanex.treasuryyitong.ui.my.tihuo.Delivery_Pic_Activity;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Maillist_Activity;
import com.dorvanex.treasuryyitong.ui.my.tuiguang.Extension_APP_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.Consumption_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Donation_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Rapid_transfer_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.FapiaolishiActivity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import scanner.CaptureActivity;

/**
 * 首页：首页标签与"我的"页面
 */
public class HomePageActivity extends BaseMVPActivity<HomePageActivity, MyPresenter<HomePageActivity>> {

    /**
     * 首页标签交给宿主的动作（4：扫一扫）
     */
    public static HomePageActivity_JieKou homePageActivity_JieKou;
    /**
     * Kept so onActivityResult can ask it to reload its message list.
     */
    private HomeFragmet homeFragmet;
    private View homepage_container;
    private View homepage_my;

    @Override
    public MyPresenter<HomePageActivity> initPresenter() {
        if (myPresenter == null) {
            myPresenter = new MyPresenter<>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        homepage_container = findViewById(R.id.homepage_container);
        homepage_my = findViewById(R.id.homepage_my);
        homeFragmet = new HomeFragmet();
        getSupportFragmentManager().beginTransaction().add(R.id.homepage_container, homeFragmet).commit();
        // Static and replaced on every onCreate, so calls reach the latest instance. Only code 4
        // acts: it opens the scanner under HOME_TO_SCAN_req, and other codes are ignored.
        homePageActivity_JieKou = new HomePageActivity_JieKou() {
            @Override
            public void chuan(int i) {
                if (i == 4) {
                    startActivityForResult(new Intent(HomePageActivity.this, CaptureActivity.class), DashApplication.HOME_TO_SCAN_req);
                }
            }
        };
        // The tabs only toggle visibility; no fragment is replaced, so the home content keeps its
        // data.
        findViewById(R.id.homepage_tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homepage_container.setVisibility(View.VISIBLE);
                homepage_my.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.homepage_tab_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homepage_container.setVisibility(View.GONE);
                homepage_my.setVisibility(View.VISIBLE);
            }
        });
        open(R.id.my_gesture, Gesture_cipher_Activity.class);
        open(R.id.my_dongtai, Warehouse_Dongtai_Activity.class);
        open(R.id.my_funds, Consumption_Activity.class);
        open(R.id.my_contacts, Maillist_Activity.class);
        open(R.id.my_transfer, Donation_Activity.class);
        open(R.id.my_invoices, FapiaolishiActivity.class);
        findViewById(R.id.my_realname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RENZHENG "2" gives a toast, "1" opens the result screen, and any other value,
                // including a missing one, opens the first verification step.
                String renzheng = DashApplication.sp.getString(SP_String.RENZHENG, "");
                if (renzheng.equals("2")) {
                    MyUtils.setToast("已实名认证");
                } else {
                    startActivity(new Intent(HomePageActivity.this, renzheng.equals("1") ? RenzhengjieguoActivity.class : Certification_Positive_Activity.class));
                }
            }
        });
        findViewById(R.id.my_delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "type" extra tells the delivery screen the entry point, here the personal
                // center.
                startActivity(new Intent(HomePageActivity.this, Delivery_Pic_Activity.class).putExtra("type", "个人中心"));
            }
        });
        // Each click accepted by forbidClick sends a holdings request before any screen opens.
        findViewById(R.id.my_warehouse).setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                openWarehouse();
            }
        });
        findViewById(R.id.my_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePageActivity.this, Extension_APP_Activity.class);
                // Sends the stored recommendation code, or an empty string if none is saved, and
                // the first entry of SP_String.ZHILING as the image link.
                intent.putExtra("recommendCode", DashApplication.sp.getString(SP_String.USER_TUIJIAN, ""));
                intent.putExtra("imgeLink", SP_String.ZHILING[0]);
                startActivity(intent);
            }
        });
    }

    /**
     * 我的仓库：取第一页持有的藏品，交给仓库详情
     */
    private void openWarehouse() {
        Map<String, Object> map = new HashMap<>();
        // Sent as page 1 with page size "10"; the detail screen receives the same page number.
        map.put("pageNum", 1);
        map.put("pageSize", "10");
        myPresenter.postPreContent(APIs.getHoldList, map, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Any code other than "2000" shows the server's message and stops; a missing
                    // code or message field throws JSONException and shows the generic error.
                    if (!"2000".equals(jsonObject.getString("code"))) {
                        MyUtils.setToast(jsonObject.getString("message"));
                        return;
                    }
                    List<WarehouseBean.DataBean.ListBean> list = new Gson().fromJson(json, WarehouseBean.class).getData().getList();
                    if (list.isEmpty()) {
                        MyUtils.setToast("仓库暂无藏品");
                        return;
                    }
                    Intent intent = new Intent(HomePageActivity.this, My_Warehouse_Datail_Activity2.class);
                    // The list Gson built is passed as Serializable together with position 0 and
                    // pageNum 1, matching the request just made.
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("position", 0);
                    intent.putExtra("pageNum", 1);
                    startActivity(intent);
                } catch (JSONException e) {
                    MyUtils.setToast(SP_String.ERROY);
                }
            }

            @Override
            public void shibai(String str) {
                MyUtils.setToast(str);
            }
        });
    }

    /**
     * "我的"页面上的一项：打开对应页面
     */
    private void open(int id, final Class<?> screen) {
        // Every entry wired this way starts its screen with the same slide animation; screen is
        // final so the listener can capture it.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivity.this, screen));
                overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return under HOME_TO_MESSAGE_req reloads the home tab's messages, whatever the
        // result code.
        if (requestCode == DashApplication.HOME_TO_MESSAGE_req) {
            homeFragmet.getMessage_list();
        } else if (requestCode == DashApplication.HOME_TO_SCAN_req && resultCode == RESULT_OK) {
            // Only an OK result from the scanner is handled; its "result" extra holds the decoded
            // text.
            openScanned(data.getStringExtra("result"));
        }
    }

    /**
     * 扫到转让二维码（QR_Bean）时打开快速转让
     */
    private void openScanned(String text) {
        // Stays null when Gson cannot parse the text; Gson's parse errors are RuntimeExceptions
        // and are caught below.
        QR_Bean qr_bean = null;
        try {
            qr_bean = new Gson().fromJson(text, QR_Bean.class);
        } catch (RuntimeException e) {
            // 不是 JSON：不是本应用的二维码
        }
        // Needs a parsed bean whose type equals QR_ZHUANZENG and whose goods info is present; the
        // raw text, not the bean, is passed on with type "2".
        if (qr_bean != null && SP_String.QR_ZHUANZENG.equals(qr_bean.getType()) && qr_bean.getGoodsInfo() != null) {
            Intent intent = new Intent(this, Rapid_transfer_Activity.class);
            intent.putExtra("type", "2");
            intent.putExtra("QR_Bean", text);
            startActivity(intent);
        } else {
            MyUtils.setToast("无法识别的二维码");
        }
    }

    public interface HomePageActivity_JieKou {
        void chuan(int i);
    }
}
