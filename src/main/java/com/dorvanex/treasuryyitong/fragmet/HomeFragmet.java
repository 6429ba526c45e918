/*
 * Drives the home screen: an ad banner with page dots, a two-row message preview, a list of
 * template modules, totals for holdings count and market value, and shortcut buttons. Data loads
 * as a chain: getBanner leads to getMessage_list, which leads to getTemplateOrMondular, and that
 * sends two requests in parallel. Each end of the chain dismisses the shared progress dialog, and
 * after a pull refresh it also ends the refresh and clears isRefresh. onResume starts
 * getMessage_list on its own, sets the click handlers again, publishes a static callback that
 * routes module taps through intent_Type, and adds a scroll listener that onPause removes. Several
 * actions check stored preference values for the business password and verification state before
 * they navigate.
 */
package com.dorvanex.treasuryyitong.fragmet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.Home_TemplateOrMondular_Adapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.bean.HomeNewsapp;
import com.dorvanex.treasuryyitong.bean.SelectAdvertise_Bean;
import com.dorvanex.treasuryyitong.bean.TemplateOrMondular_Bean;
import com.dorvanex.treasuryyitong.bean.ZichanBean;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.ui.disanfang.Third_party_Activity;
import com.dorvanex.treasuryyitong.ui.erweima.Delivery_Activity;
import com.dorvanex.treasuryyitong.ui.my.anquan_baohu.yewu_mima.Business_cipher_Activity;
import com.dorvanex.treasuryyitong.ui.my.cangku.Authentication_Activity;
import com.dorvanex.treasuryyitong.ui.my.cangpin_mulu.Collection_directory_Activity;
import com.dorvanex.treasuryyitong.ui.my.real_name.Certification_Positive_Activity;
import com.dorvanex.treasuryyitong.ui.my.real_name.RenzhengjieguoActivity;
import com.dorvanex.treasuryyitong.ui.my.tihuo.Delivery_Pic_Activity;
import com.dorvanex.treasuryyitong.ui.my.tuoguan.Collocation_Subscribe_Activity;
import com.dorvanex.treasuryyitong.ui.my.tuoguan.My_Collocation_Activity;
import com.dorvanex.treasuryyitong.ui.my.weituo.Entrust_PT_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Donation_Activity;
import com.dorvanex.treasuryyitong.ui.xiaoxi.HomePage_Message_Activity;
import com.dorvanex.treasuryyitong.ui.xiaoxi.System_Message_Activity;
import com.dorvanex.treasuryyitong.ui.zixun.Information_Activity;
import com.dorvanex.treasuryyitong.ui.zixun.Information_Details_Activity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.MyListView;
import com.dorvanex.treasuryyitong.view.TakeCommonDialog;
import com.stx.xhb.xbanner.XBanner;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views from home_fragmet and the state the loading chain shares: aniDialog and
 * isRefresh are used by every terminal callback, and images holds the banner dots that the page
 * listener recolors.
 */
public class HomeFragmet extends Fragment {
    /**
     * Static, so code with no reference to this fragment can call chuan. onResume replaces it with
     * a callback bound to the current instance, so it points at whichever instance resumed last.
     */
    public static HomeFragment_JieKou homeFragment_JieKou;
    public TextView homepage_xiaoxi_shumu;
    /**
     * Set by a cast in onCreateView. Every request goes through its myPresenter, so the host must
     * be a HomePageActivity or the cast throws ClassCastException.
     */
    private HomePageActivity activity;
    /**
     * Shared by the whole chain. Several callbacks in one load may call dismiss on it, not just
     * the first one to finish.
     */
    public ProgressDialog aniDialog;
    private RelativeLayout homepage_xiaoxi_RelativeLayout;
    private TextView homepage_MoBan_shizhi;
    private TextView homepage_MoBan_shuliang;
    private AbsRefreshLayout homepage_RefreshScrollView;
    private XBanner homepage_XBanner;
    private RelativeLayout homepage_xiaoxi_RelativeLayout_img;
    private LinearLayout homepage_saoyisao;
    private LinearLayout homepage_shouhuo;
    private LinearLayout homepage_zhuanrang;
    private MyListView homepage_xiaoxi_MyListView;
    public LinearLayout homepage_xBanner_linearLayout;
    public MyListView homepage_moBan_myListView;
    public ScrollView homepage_scrollView;
    /**
     * Kept so that onPause removes exactly the listener that onResume added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Holds one dot view per banner item, in list order. initDoc rebuilds it on each successful
     * banner load and onPageSelected reads it.
     */
    public ArrayList<ImageView> images;
    /**
     * Only a pull refresh sets this. It tells the end of the chain to call onLoadFinished. The
     * first terminal callback to run resets it, so later callbacks in the same load skip that
     * call.
     */
    boolean isRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_fragmet, container, false);
        activity = (HomePageActivity) getActivity();
        initView(view);
        // The dialog must exist before getBanner runs, because every failure path and the end of
        // the request chain call aniDialog.dismiss().
        aniDialog = MyUtils.getProgressDialog(activity, SP_String.JIAZAI);
        // Exceptions thrown while starting the banner request are discarded. In that case the
        // banner callback never reaches getMessage_list, and only the call in onResume loads the
        // rest.
        try {
            getBanner();
        } catch (Exception e) {

        }
        homepage_RefreshScrollView.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
                // 刷新
                isRefresh = true;
                try {
                    getBanner();
                } catch (Exception e) {

                }
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
                //加载更多
                homepage_RefreshScrollView.onLoadFinished();

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, apart from the banner chain. On first display, getMessage_list and
        // the template and totals requests therefore run once from here and again when the banner
        // callback succeeds.
        getMessage_list();//消息通知
        // Listeners are set again on every resume, and setOnClickListener replaces the previous
        // one. Both message areas open the same screen for a result with HOME_TO_MESSAGE_req, so
        // the host activity receives the return.
        homepage_xiaoxi_RelativeLayout_img.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                Intent intent3 = new Intent(activity, HomePage_Message_Activity.class);
                activity.startActivityForResult(intent3, DashApplication.HOME_TO_MESSAGE_req);
                activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });
        homepage_xiaoxi_RelativeLayout.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                Intent intent3 = new Intent(activity, HomePage_Message_Activity.class);
                activity.startActivityForResult(intent3, DashApplication.HOME_TO_MESSAGE_req);
                activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });
        //扫一扫
        homepage_saoyisao.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                // The scan is not started here. It goes to the host activity through its static
                // callback with code 4.
                HomePageActivity.homePageActivity_JieKou.chuan(4);
            }
        });
        //收货
        homepage_shouhuo.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                Intent intent3 = new Intent(activity, Delivery_Activity.class);
                activity.startActivity(intent3);
                activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });
        //转让
        homepage_zhuanrang.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                // Transfer opens only when the stored business password flag equals "0". Any other
                // value, including the empty default when nothing is stored, shows the
                // set-password dialog instead.
                if (DashApplication.sp.getString(SP_String.ISUSERYEWUPASS, "").equals("0")) {
                    Intent intent3 = new Intent(activity, Donation_Activity.class);
                    activity.startActivity(intent3);
                    activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                } else {
                    // 设置"业务密码"
                    final TakeCommonDialog takeCommonDialog = new TakeCommonDialog(activity, R.style.dialog_setting, SP_String.shezhi_mima);
                    MyUtils.getPuTongDiaLog(activity, takeCommonDialog);
                    takeCommonDialog.setCommonJieKou(new TakeCommonDialog.CommonJieKou() {
                        @Override
                        public void quxiao() {
                            takeCommonDialog.dismiss();
                        }

                        @Override
                        public void queren() {
                            takeCommonDialog.dismiss();
                            // 跳转设置业务密码页面(Business_cipher_Activity)
                            Intent intent = new Intent(activity, Business_cipher_Activity.class);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                        }
                    });
                }
            }
        });
        // Publishes the module-tap callback as the static field. A caller passes a type code and a
        // url, and the call lands in intent_Type on this instance.
        setHomeFragment_JieKou(new HomeFragment_JieKou() {
            @Override
            public void chuan(int i, String url) {
                intent_Type(i, url);
            }
        });
        if (homepage_scrollView != null) {
            // Added on every resume and removed in onPause, so one listener is registered while
            // the page is visible.
            homepage_scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    if (homepage_RefreshScrollView != null) {
                        // Pull-to-refresh is enabled only while the inner ScrollView is at the
                        // top. At scrollY 120, for example, the refresh layout is disabled, so a
                        // downward drag scrolls the content back instead of starting a refresh.
                        homepage_RefreshScrollView.setEnabled(homepage_scrollView.getScrollY() == 0);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume adds the scroll listener again, so each pause takes the last one off.
        if (homepage_scrollView != null && scrollListener != null) {
            homepage_scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
    }

    /**
     * 获取Xbanner数据
     */
    public void getBanner() {
        // Fixed filter values, sent as the post body of the advertise query.
        HashMap<String, Object> map = new HashMap<>();
        map.put("belongTo", "0");
        map.put("position", "1");
        map.put("state", "2");
        // On success the chain continues to getMessage_list whatever the response code or parse
        // result. On failure the chain stops here: the dialog is dismissed and a refresh is ended.
        activity.myPresenter.postPreContent(APIs.selectAdvertise, map, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only the string "2000" counts as success. Any other code leaves the current
                    // banner data, dots and click listener unchanged.
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        //并展示到Xbanner
                        Gson gson = new Gson();
                        final SelectAdvertise_Bean selectAdvertise_bean = gson.fromJson(s, SelectAdvertise_Bean.class);
                        final List<SelectAdvertise_Bean.DataBean.ListBean> list = selectAdvertise_bean.getData().getList();
                        homepage_XBanner.setBannerData(list);
                        homepage_XBanner.loadImage(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                // Items with no image url show the error drawable directly.
                                // Otherwise Glide falls back to the same drawable if the load
                                // fails.
                                SelectAdvertise_Bean.DataBean.ListBean listBean = (SelectAdvertise_Bean.DataBean.ListBean) model;
                                if (listBean.getImgeUrl() == null) {
                                    Glide.with(activity).load(R.drawable.img_erroy).into((ImageView) view);
                                } else {
                                    Glide.with(activity).load(listBean.getImgeUrl()).error(R.drawable.img_erroy).into((ImageView) view);
                                }
                            }
                        });
                        ///显示小圆点
                        initDoc(list);
                        homepage_XBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                //小圆点跟随广告改变而改变
                                for (int j = 0; j < images.size(); j++) {
                                    if (j == position % images.size()) {
                                        images.get(j).setImageResource(R.drawable.xbanner_selected);
                                    } else {
                                        images.get(j).setImageResource(R.drawable.xbanner_noraml);
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        //点击事件
                        homepage_XBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                            @Override
                            public void onItemClick(XBanner banner, Object model, View view, int position) {
                                // Null, empty or "#" links do nothing. The other links are matched
                                // by substring in the order below, and the first match wins.
                                if (list.get(position).getImgeLink() == null || list.get(position).getImgeLink().equals("#") || list.get(position).getImgeLink().length() == 0) {
                                    // 链接为空或为"#"时不跳转
                                } else if (list.get(position).getImgeLink().contains("yuyuetuoguanliebiao")) {
                                    //intent ->预约托管列表
                                    Intent intent = new Intent(activity, Collocation_Subscribe_Activity.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                } else if (list.get(position).getImgeLink().contains("xitongxiaoxi")) {
                                    //intent ->系统消息列表
                                    Intent intent = new Intent(activity, System_Message_Activity.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                } else if (list.get(position).getImgeLink().contains("cangpinmulu")) {
                                    //intent ->藏品目录
                                    Intent intent = new Intent(activity, Collection_directory_Activity.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                } else if (list.get(position).getImgeLink().contains("weituoruku")) {
                                    //intent ->委托入库
                                    Intent intent = new Intent(activity, Entrust_PT_Activity.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                } else if (list.get(position).getImgeLink().contains("tihuozhuce")) {
                                    //intent ->提货登记
                                    if (DashApplication.sp.getString(SP_String.ISUSERYEWUPASS, "").equals("0")) {
                                        // Final so that the dialog callback below can read the
                                        // value captured when the banner was tapped.
                                        final String renzheng = DashApplication.sp.getString(SP_String.RENZHENG, "");
                                        if (renzheng.equals("2")) {
                                            //已认证
                                            Intent intent = new Intent(activity, Delivery_Pic_Activity.class);
                                            intent.putExtra("type", "个人中心");
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                        } else {
                                            // 去实名认证Dialog("TakeCommonDialog"弹窗)("实名认证"弹窗)
                                            final TakeCommonDialog takeCommonDialog = new TakeCommonDialog(activity, R.style.dialog_setting, SP_String.shiming_renzhen);
                                            takeCommonDialog.setDialog_queren("立即认证");
                                            MyUtils.getPuTongDiaLog(activity, takeCommonDialog);
                                            takeCommonDialog.setCommonJieKou(new TakeCommonDialog.CommonJieKou() {
                                                @Override
                                                public void quxiao() {
                                                    takeCommonDialog.dismiss();
                                                }

                                                @Override
                                                public void queren() {
                                                    takeCommonDialog.dismiss();
                                                    // "1" leads to RenzhengjieguoActivity with rengzheng_type
                                                    // 1. Every other value, including empty, leads to
                                                    // Certification_Positive_Activity.
                                                    if (renzheng.equals("1")) {
                                                        Intent intent = new Intent(activity, RenzhengjieguoActivity.class);
                                                        intent.putExtra("rengzheng_type", 1);
                                                        activity.startActivity(intent);
                                                        activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                                    } else {
                                                        Intent intent = new Intent(activity, Certification_Positive_Activity.class);
                                                        activity.startActivity(intent);
                                                        activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        final TakeCommonDialog takeCommonDialog = new TakeCommonDialog(activity, R.style.dialog_setting, SP_String.shezhi_mima);
                                        MyUtils.getPuTongDiaLog(activity, takeCommonDialog);
                                        takeCommonDialog.setCommonJieKou(new TakeCommonDialog.CommonJieKou() {
                                            @Override
                                            public void quxiao() {
                                                takeCommonDialog.dismiss();
                                            }

                                            @Override
                                            public void queren() {
                                                takeCommonDialog.dismiss();
                                                // 跳转设置业务密码页面
                                                Intent intent = new Intent(activity, Business_cipher_Activity.class);
                                                activity.startActivity(intent);
                                                activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                            }
                                        });
                                    }
                                } else if (list.get(position).getImgeLink().contains("tuoguanliebiao")) {
                                    //intent ->我的托管列表
                                    Intent intent = new Intent(activity, My_Collocation_Activity.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                } else if (list.get(position).getImgeLink().contains("zixunliebiao")) {
                                    //intent ->资讯列表
                                    Intent intent = new Intent(activity, Information_Activity.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                } else {
                                    //intent ->资讯详情
                                    Intent intent = new Intent(activity, Information_Details_Activity.class);
                                    intent.putExtra("SelectAdvertise_Bean.DataBean.ListBean", (Serializable) list.get(position));
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both a good response and a JSON parse error. The message list and the
                // template requests therefore still load when the banner response cannot be used.
                getMessage_list();
            }

            @Override
            public void shibai(String ss) {
                // A banner request failure ends the chain: messages and templates are not
                // requested from this path.
                aniDialog.dismiss();
                if (isRefresh) {
                    homepage_RefreshScrollView.onLoadFinished();
                    isRefresh = false;
                }
                MyUtils.setToast("首页轮播图获取错误");
            }
        });
    }

    private void initDoc(List<SelectAdvertise_Bean.DataBean.ListBean> list) {
        // Creating a new list and calling removeAllViews keeps one dot per item across refreshes.
        // Without the removal, each refresh would add another row of dots. With 4 items, dots 0 to
        // 3 are added and dot 0 starts selected.
        images = new ArrayList<>();
        homepage_xBanner_linearLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(activity);
            if (i == 0) {
                //默认选中第一个点
                imageView.setImageResource(R.drawable.xbanner_selected);
            } else {
                imageView.setImageResource(R.drawable.xbanner_noraml);
            }
            images.add(imageView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so the dot spacing changes with screen density.
            params.setMargins(5, 0, 5, 0);
            homepage_xBanner_linearLayout.addView(imageView, params);
        }
    }

    public void getMessage_list() {
        // Plain GET with no parameters. The finally block and the failure callback both continue
        // to getTemplateOrMondular, so templates load whatever happens here.
        activity.myPresenter.getPreContent(APIs.newsApp, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        Gson gson = new Gson();
                        HomeNewsapp homeNewsapp = gson.fromJson(s, HomeNewsapp.class);
                        final List<HomeNewsapp.DataBean.ListBean> list = homeNewsapp.getData().getList();
                        // For an empty list, two placeholder rows are shown, the dialog is
                        // dismissed, a refresh is ended, and the method returns. The finally block
                        // still runs getTemplateOrMondular after this return.
                        if (list.size() <= 0) {
                            setHomePage_Xiaoxi_Listview();
                            aniDialog.dismiss();
                            if (isRefresh) {
                                homepage_RefreshScrollView.onLoadFinished();
                                isRefresh = false;
                            }
                            return;
                        }
                        // The adapter below always reports two rows and reads list.get(1), so a
                        // single message is padded with a placeholder. With three or more
                        // messages, only the first two are shown.
                        if (list.size() == 1) {//只有一条消息,添加一条暂无消息
                            HomeNewsapp.DataBean.ListBean listBean = new HomeNewsapp.DataBean.ListBean();
                            listBean.setContent("暂无消息");
                            list.add(listBean);
                        }
                        // A new anonymous adapter is set on each successful load, and it keeps the
                        // list captured here.
                        homepage_xiaoxi_MyListView.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return 2;
                            }

                            @Override
                            public Object getItem(int position) {
                                return null;
                            }

                            @Override
                            public long getItemId(int position) {
                                return 0;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                if (convertView == null) {
                                    convertView = View.inflate(activity, R.layout.homepage_list_message_iten, null);
                                }
                                TextView homepage_list_item_title = (TextView) convertView.findViewById(R.id.homepage_list_item_title);
                                TextView homepage_list_item_time = (TextView) convertView.findViewById(R.id.homepage_list_item_time);
                                // Null or blank content is replaced in the bean with the
                                // placeholder text, and its time is set to 0, so the time field
                                // below renders empty.
                                if (list.get(position).getContent() != null && !list.get(position).getContent().trim().equals("")) {
                                    String content = list.get(position).getContent();
                                    homepage_list_item_title.setText(content);
                                } else {
                                    list.get(position).setContent("暂无消息");
                                    list.get(position).setAddTime(0);
                                }

                                // addTime is treated as epoch milliseconds, because
                                // SimpleDateFormat.format accepts a Number that way. The formatted
                                // string is then passed to MyUtils.friendlyTimeFormat.
                                long addTime = list.get(position).getAddTime();
                                // Zero or negative times show no time text, including times just
                                // reset above.
                                if (addTime <= 0) {
                                    homepage_list_item_time.setText("");
                                } else {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    final String s = MyUtils.friendlyTimeFormat(sdf.format(addTime));
                                    homepage_list_item_time.setText(s);
                                }
                                return convertView;
                            }
                        });
                    } else {
                        // A code other than "2000" shows two placeholder rows. Unlike the
                        // empty-list branch, this leaves the dialog and the refresh to the
                        // requests started in finally.
                        setHomePage_Xiaoxi_Listview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally starts the template and totals requests after success, an empty
                    // list, a code other than "2000", or a JSON parse error.
                    getTemplateOrMondular();
                }
            }

            @Override
            public void shibai(String ss) {
                // A network failure still shows placeholders and continues the chain. The dialog
                // is dismissed here, and the callbacks of getTemplateOrMondular dismiss it again
                // later.
                setHomePage_Xiaoxi_Listview();
                getTemplateOrMondular();
                aniDialog.dismiss();
                if (isRefresh) {
                    homepage_RefreshScrollView.onLoadFinished();
                    isRefresh = false;
                }
            }
        });
    }

    private void setHomePage_Xiaoxi_Listview() {
        // Placeholder adapter with exactly two rows, each showing the no-message text and an empty
        // time. It is used when messages are empty, unavailable or fail to load.
        homepage_xiaoxi_MyListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(activity, R.layout.homepage_list_message_iten, null);
                }
                TextView homepage_list_item_title = (TextView) convertView.findViewById(R.id.homepage_list_item_title);
                TextView homepage_list_item_time = (TextView) convertView.findViewById(R.id.homepage_list_item_time);
                homepage_list_item_title.setText("暂无消息");
                homepage_list_item_time.setText("");
                return convertView;
            }
        });
    }

    // 首页(模板)显示
    private void getTemplateOrMondular() {
        // Two independent GET requests start one after the other and may finish in either order.
        // Each success or failure dismisses the dialog and, if isRefresh is set, ends the refresh.
        // Only the first to finish sees isRefresh as true.
        activity.myPresenter.getPreContent(APIs.getTemplateOrMondular, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        // 显示数据
                        Gson gson= new Gson();
                        TemplateOrMondular_Bean bean= gson.fromJson(s, TemplateOrMondular_Bean.class);
                        List<TemplateOrMondular_Bean.DataBean.ListBeanX> listX = bean.getData().getList();
                        // Each successful load replaces the module list with a new adapter over
                        // listX.
                        homepage_moBan_myListView.setAdapter(new Home_TemplateOrMondular_Adapter(activity,listX));
                    } else {
                        // For codes other than "2000", a toast shows the server's message when
                        // "message" is present and not null, and a fixed error text otherwise.
                        if (!jsonObject.isNull("message")) {
                            MyUtils.setToast(jsonObject.getString("message"));
                        }else{
                            MyUtils.setToast("首页模板获取错误");
                        }
                    }
                    // Reached for both success and error codes. A JSON parse error skips it,
                    // leaving the dismiss and the end of refresh to the other request.
                    aniDialog.dismiss();
                    if (isRefresh) {
                        homepage_RefreshScrollView.onLoadFinished();
                        isRefresh = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                if (isRefresh) {
                    homepage_RefreshScrollView.onLoadFinished();
                    isRefresh = false;
                }
            }
        });
        // 展示用藏品总数、市值
        activity.myPresenter.getPreContent(APIs.getBKTotalAssets, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        //展示 市值、数量
                        Gson gson = new Gson();
                        ZichanBean zichanBean = gson.fromJson(s, ZichanBean.class);
                        ZichanBean.DataBean.CapitalBean capitalBeen = zichanBean.getData().getCapital();
                        // The count is a boxed Long. It goes through String.valueOf before
                        // addComma parses it back as a double, so 1234567 is shown as "1,234,567".
                        Long shuliang = capitalBeen.getNumber();
                        double money = capitalBeen.getMoney();
                        String shuliang1 = addComma(String.valueOf(shuliang));
                        // Market value is shown with grouping and two decimals: 1234.5 becomes
                        // "1,234.50".
                        String money1 = addComma2(String.valueOf(money));
                        homepage_MoBan_shuliang.setText(shuliang1);
                        homepage_MoBan_shizhi.setText(money1);
                    } else {
                        if (!jsonObject.isNull("message")) {
                            MyUtils.setToast(jsonObject.getString("message"));
                        }else{
                            MyUtils.setToast("首页数据获取错误");
                        }
                    }
                    aniDialog.dismiss();
                    if (isRefresh) {
                        homepage_RefreshScrollView.onLoadFinished();
                        isRefresh = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                if (isRefresh) {
                    homepage_RefreshScrollView.onLoadFinished();
                    isRefresh = false;
                }
            }
        });
    }

    /**
     * Codes 0 to 3 open fixed screens. Code 3 also passes an empty id extra. Every other code
     * opens url in Third_party_Activity, or shows a toast when url is null or empty, since
     * TextUtils.isEmpty covers both.
     */
    private void intent_Type(int i, String url) {
        switch (i) {
            case 0:
                // 预约托管报名
                Intent intent = new Intent(activity, Collocation_Subscribe_Activity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                break;
            case 1:
                //资讯
                Intent intent1 = new Intent(activity, Information_Activity.class);
                activity.startActivity(intent1);
                activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                break;
            case 2:
                //藏品目录
                Intent intent2 = new Intent(activity, Collection_directory_Activity.class);
                activity.startActivity(intent2);
                activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                break;
            case 3:
                //藏品档案
                Intent intent3 = new Intent(activity, Authentication_Activity.class);
                intent3.putExtra("id", "");
                activity.startActivity(intent3);
                activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                break;
            default:
                if (!TextUtils.isEmpty(url)) {
                    //第三方
                    Intent intent4 = new Intent(activity, Third_party_Activity.class);
                    intent4.putExtra("htmlUrl", url);
                    activity.startActivity(intent4);
                    activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                } else {
                    MyUtils.setToast("所跳转路径为空");
                }
                break;
        }
    }

    /**
     * Must run before getBanner and onResume, because every request callback and listener reads
     * these fields. Each view is looked up by id in home_fragmet.
     */
    private void initView(View view) {
        homepage_xiaoxi_RelativeLayout_img = (RelativeLayout) view.findViewById(R.id.homepage_xiaoxi_RelativeLayout_img);
        homepage_xiaoxi_shumu = (TextView) view.findViewById(R.id.homepage_xiaoxi_shumu);
        homepage_saoyisao = (LinearLayout) view.findViewById(R.id.homepage_saoyisao);
        homepage_shouhuo = (LinearLayout) view.findViewById(R.id.homepage_shouhuo);
        homepage_zhuanrang = (LinearLayout) view.findViewById(R.id.homepage_zhuanrang);
        homepage_xiaoxi_MyListView = (MyListView) view.findViewById(R.id.homepage_xiaoxi_MyListView);
        homepage_xiaoxi_RelativeLayout = (RelativeLayout) view.findViewById(R.id.homepage_xiaoxi_RelativeLayout);
        homepage_XBanner = (XBanner) view.findViewById(R.id.homepage_XBanner);
        homepage_xBanner_linearLayout = (LinearLayout) view.findViewById(R.id.homepage_XBanner_linearLayout);
        homepage_moBan_myListView = (MyListView) view.findViewById(R.id.homepage_MoBan_MyListView);
        homepage_RefreshScrollView = (AbsRefreshLayout) view.findViewById(R.id.homepage_RefreshScrollView);
        // Only pull-down refresh is used. Load-more stays off, which is why onLoading just closes.
        homepage_RefreshScrollView.setPullLoadEnable(false);//不更多
        homepage_RefreshScrollView.setPullRefreshEnable(true);//刷新
        homepage_scrollView = (ScrollView) view.findViewById(R.id.homepage_ScrollView);
        homepage_MoBan_shuliang = (TextView) view.findViewById(R.id.homepage_MoBan_shuliang);
        homepage_MoBan_shizhi = (TextView) view.findViewById(R.id.homepage_MoBan_shizhi);

    }

    /**
     * Static setter that overwrites any previous callback.
     */
    public static void setHomeFragment_JieKou(HomeFragment_JieKou homeFragment_JieKou) {
        HomeFragmet.homeFragment_JieKou = homeFragment_JieKou;
    }

    /**
     * Callback contract: i selects the target in intent_Type, and url is used only for codes other
     * than 0 to 3.
     */
    public interface HomeFragment_JieKou {
        void chuan(int i, String url);//url为跳转路径
    }

    // 给整数相加减去三位加一个逗号
    public static String addComma(String str) {
        // ",###" groups by thousands and shows no fraction digits. The input is parsed as a
        // double, so "1234567" gives "1,234,567", and "2.5" gives "2" under DecimalFormat's
        // default HALF_EVEN rounding. Separators follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(Double.parseDouble(str));
    }

    // 给小数点前面相加减去三位加一个逗号,后面保存两位小数点
    public  String addComma2(String str) {
        DecimalFormat myformat = new DecimalFormat();
        // ",##0.00" keeps at least one integer digit and exactly two decimals. So 0.5 gives "0.50"
        // and 1234.567 gives "1,234.57". Separators follow the default locale.
        myformat.applyPattern(",##0.00");
        return myformat.format(Double.parseDouble(str));
    }
}
