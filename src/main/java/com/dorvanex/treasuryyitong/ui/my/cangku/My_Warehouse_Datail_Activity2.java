/*
 * Shows a swipeable detail screen for the user's held goods: the launching Intent supplies a list
 * of warehouse items, a start position and a page number, and each item becomes one page of an
 * outer XBanner. Each page holds an inner XBanner of the item's images or mp4 videos, plus a slide
 * bar that fetches the item's commodity details through the presenter and animates a hidden panel
 * open. Reaching the last page posts the shared map to the hold-list API and appends the next page
 * to the shared list, so the list, map and pageNum fields are all rewritten by those requests. The
 * two buttons act on whichever item is current: one opens the transfer flow, gated on a stored
 * flag, and the other opens a QR screen. Video playback is released on page changes, pause and
 * stop, and a background task pulls a video frame to use as the thumbnail.
 */
package com.dorvanex.treasuryyitong.ui.my.cangku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.ShiPing_Up_List_Adapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.ImageBean;
import com.dorvanex.treasuryyitong.bean.WarehouseBean;
import com.dorvanex.treasuryyitong.bean.cangpin.Collection_Directory_Detail_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.ui.erweima.Goods_QR_Activity;
import com.dorvanex.treasuryyitong.ui.my.anquan_baohu.yewu_mima.Business_cipher_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Donation_Activity;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.MyJzvdStd;
import com.dorvanex.treasuryyitong.view.MyListView;
import com.dorvanex.treasuryyitong.view.TakeCommonDialog;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Warehouse_Datail_Activity2 extends BaseMVPActivity<My_Warehouse_Datail_Activity2, MyPresenter<My_Warehouse_Datail_Activity2>> implements View.OnClickListener {

    /**
     * Back area; tapping it calls finish, which also plays the exit animation.
     */
    private RelativeLayout my_Warehouse_Datail_Fan2;

    /**
     * Outer pager with one page per entry of list, so a page index is also a list index.
     */
    private XBanner my_Warehouse_Datail_XBanner2;
    private Button my_Warehouse_Datail_zhuanzeng2, my_Warehouse_Datail_shouhuo2;

    /**
     * One-entry placeholder list, filled in initView, that the inner banner shows when an item has
     * no media entries.
     */
    private List<ImageBean> image = new ArrayList<>();
    /**
     * Items shown by the outer pager; filled from the Intent in onCreate and grown by
     * getNextConect, and the buttons read from it by the pager's current index.
     */
    List<WarehouseBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Static, so every instance shares it; onKeyDown reads it to decide whether back goes to the
     * video player or closes the screen.
     */
    public static boolean isFlag = false;
    /**
     * Request parameters for the hold-list call; cleared and refilled before each request, and
     * getNextConect reads pageNum back out of it.
     */
    HashMap<String, Object> map = new HashMap<>();
    /**
     * Last page number requested, starting from the Intent value. For example, opened with pageNum
     * 2, reaching the last item raises it to 3 before the request is sent.
     */
    public int pageNum;

    /**
     * Start index taken from the Intent.
     */
    public int position1;
    /**
     * Set on every outer page change.
     */
    public int mCurrentPosition;

    // 收到 what == 1 的消息时把 Bitmap 设为视频缩略图
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    vp_xbanner_video.thumbImageView.setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the presenter only once and hands back the same instance on later calls.
     */
    @Override
    public MyPresenter<My_Warehouse_Datail_Activity2> initPresenter() {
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
        setContentView(R.layout.activity_my__warehouse__datail_2);
        initView();
        my_Warehouse_Datail_Fan2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller must supply a "list" extra, since addAll on a null collection throws; the
        // cast is unchecked.
        List<WarehouseBean.DataBean.ListBean> zilist = (List<WarehouseBean.DataBean.ListBean>) getIntent().getSerializableExtra("list");
        position1 = getIntent().getIntExtra("position", 0);
        pageNum = getIntent().getIntExtra("pageNum", 0);
        // The field is cleared first so it holds exactly the items passed in.
        list.clear();
        list.addAll(zilist);
        bitmapnum = 0;

        my_Warehouse_Datail_XBanner2.setBannerData(R.layout.warehouse_xbanner2_item, list);
        my_Warehouse_Datail_XBanner2.setPageTransformer(Transformer.Default);


        // Jumps straight to the item the user tapped on the previous screen.
        my_Warehouse_Datail_XBanner2.getViewPager().setCurrentItem(position1);
        // The page-change listener is only registered further down, so starting on the last item
        // never reaches it; this block triggers the next-page load for that case.
        if (position1 == list.size() - 1) {
            ProgressDialog aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
            map.clear();
            pageNum += 1;
            map.put("pageNum", pageNum);
            map.put("pageSize", "10");
            getNextConect(aniDialog, position1);
        }


        // Binds each outer page; position indexes list, and all views are looked up inside the
        // page layout.
        my_Warehouse_Datail_XBanner2.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, final Object model, View view, final int position) {
                XBanner warehouse_item_ziXBanner = view.findViewById(R.id.warehouse_item_ziXBanner);
                TextView warehouse_item_one_goodscode = view.findViewById(R.id.warehouse_item_one_goodscode);
                TextView warehouse_item_one_mingxi = view.findViewById(R.id.warehouse_item_one_mingxi);
                TextView warehouse_item_one_goodsname = view.findViewById(R.id.warehouse_item_one_goodsname);
                TextView warehouse_item_one_keyong = view.findViewById(R.id.warehouse_item_one_keyong);
                TextView warehouse_item_one_dongjie = view.findViewById(R.id.warehouse_item_one_dongjie);
                TextView warehouse_item_one_goodsdanwei = view.findViewById(R.id.warehouse_item_one_goodsdanwei);

                // Items of goodsType 0 hide the details link; any other type shows it.
                if (list.get(position).getGoodsType() == 0) {
                    warehouse_item_one_mingxi.setVisibility(View.GONE);
                } else {
                    warehouse_item_one_mingxi.setVisibility(View.VISIBLE);
                }

                // Opens Shop_Detailed_Activity with the item's id, code and name, each passed as a
                // string.
                warehouse_item_one_mingxi.setOnClickListener(new ForbidClickListener() {
                    @Override
                    public void forbidClick(View v) {
                        Intent intent = new Intent(My_Warehouse_Datail_Activity2.this, Shop_Detailed_Activity.class);
                        intent.putExtra("goodsId", "" + list.get(position).getGoodsId());
                        intent.putExtra("cword", "" + list.get(position).getGoodsCode());
                        intent.putExtra("cname", "" + list.get(position).getGoodsName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                    }
                });

                warehouse_item_one_goodscode.setText("编号：" + list.get(position).getGoodsCode());

                warehouse_item_one_goodsname.setText("" + list.get(position).getGoodsName());

                // Quantities pass through addComma, so 12345 shows as "12,345".
                warehouse_item_one_keyong.setText("" + addComma(String.valueOf(list.get(position).getAvailableQty())));
                warehouse_item_one_goodsdanwei.setText("单位(" + list.get(position).getUnit() + ")");
                warehouse_item_one_dongjie.setText("" + addComma(String.valueOf(list.get(position).getFrozenQty())));

                LinearLayout warehouse_item_shanghua = view.findViewById(R.id.warehouse_item_shanghua);
                ImageView warehouse_item_jiantou = view.findViewById(R.id.warehouse_item_jiantou);
                LinearLayout warehouse_item_hidden = view.findViewById(R.id.warehouse_item_hidden);

                TextView warehouse_item_two_goodscode = view.findViewById(R.id.warehouse_item_two_goodscode);
                TextView warehouse_item_two_goodsname = view.findViewById(R.id.warehouse_item_two_goodsname);
                MyListView warehouse_item_two_mylistview = view.findViewById(R.id.warehouse_item_two_mylistview);
                TextView warehouse_item_two_jianjie = view.findViewById(R.id.warehouse_item_two_jianjie);

                // Works as a toggle: an open panel collapses right away, while a closed one only
                // expands after the details request succeeds.
                warehouse_item_shanghua.setOnClickListener(new ForbidClickListener() {
                    @Override
                    public void forbidClick(View v) {

                        if (warehouse_item_hidden.getVisibility() == View.VISIBLE) {
                            animateClose(warehouse_item_hidden);
                            animationIvClose(warehouse_item_jiantou);

                        } else {
                            ProgressDialog aniDialog = MyUtils.getProgressDialog(My_Warehouse_Datail_Activity2.this, SP_String.JIAZAI);
                            // The request URL is APIs.getonestamp with the item's goodsId
                            // appended.
                            myPresenter.getPreContent(APIs.getonestamp + list.get(position).getGoodsId(), new MyInterfaces() {
                                @Override
                                public void chenggong(String json) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        // Only the code "2000" counts as success; any other code
                                        // shows the server message, if present, and leaves the
                                        // panel closed.
                                        if (((String) jsonObject.get("code")).equals("2000")) {
                                            final Collection_Directory_Detail_Bean collection_directory_detail_bean = new Gson().fromJson(json, Collection_Directory_Detail_Bean.class);

                                            warehouse_item_two_goodsname.setText("藏品名称：" + collection_directory_detail_bean.getData().getCommodity().getCommodityName());
                                            warehouse_item_two_goodscode.setText("编号：" + collection_directory_detail_bean.getData().getCommodity().getCommodityCode());
                                            // This local list shadows the field inside the block
                                            // and holds the description entries.
                                            List<Collection_Directory_Detail_Bean.DataBean.DescriptionListBean> list = collection_directory_detail_bean.getData().getDescriptionList();
                                            // An empty description list hides the list view
                                            // instead of binding an empty adapter.
                                            if (list.size() > 0) {
                                                warehouse_item_two_mylistview.setVisibility(View.VISIBLE);
                                                warehouse_item_two_mylistview.setAdapter(new ShiPing_Up_List_Adapter(My_Warehouse_Datail_Activity2.this, list));
                                            } else {
                                                warehouse_item_two_mylistview.setVisibility(View.GONE);
                                            }
                                            // Missing details are shown as empty text.
                                            if (collection_directory_detail_bean.getData().getCommodity().getCommodityDetails() == null) {
                                                warehouse_item_two_jianjie.setText("");
                                            } else {
                                                warehouse_item_two_jianjie.setText(collection_directory_detail_bean.getData().getCommodity().getCommodityDetails());
                                            }

                                            // The dialog is dismissed on every path: success,
                                            // error code, JSON failure and request failure.
                                            aniDialog.dismiss();
                                            animateOpen(warehouse_item_hidden);
                                            animationIvOpen(warehouse_item_jiantou);

                                        } else {

                                            aniDialog.dismiss();
                                            if (!jsonObject.isNull("message")) {
                                                MyUtils.setToast(jsonObject.getString("message"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        aniDialog.dismiss();
                                    }
                                }

                                @Override
                                public void shibai(String ss) {

                                    aniDialog.dismiss();
                                }
                            });
                        }
                    }
                });
                // goodsAppList must be non-null; its size decides between the media banner and the
                // placeholder banner.
                List<WarehouseBean.DataBean.ListBean.GoodsAppListBean> goodsAppList = list.get(position).getGoodsAppList();
                if (goodsAppList.size() > 0) {
                    warehouse_item_ziXBanner.setBannerData(R.layout.vp_item, goodsAppList);
                    warehouse_item_ziXBanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, final Object model, View view, int position1) {
                            final ImageView vp_xbanner_img = view.findViewById(R.id.vp_xbanner_img);
                            // position comes from the outer page and position1 from the inner one;
                            // position1 shadows the field of the same name.
                            String commodityLink = list.get(position).getGoodsAppList().get(position1).getCommodityLink();

                            // Any link containing ".mp4" is treated as video, everything else as
                            // an image.
                            if (commodityLink.contains(".mp4")) {
                                // The field is overwritten by each video page that binds, so it
                                // refers to the last one bound.
                                vp_xbanner_video = view.findViewById(R.id.vp_xbanner_video);
                                vp_xbanner_video.setVisibility(View.VISIBLE);
                                vp_xbanner_img.setVisibility(View.GONE);
                                vp_xbanner_video.setUp("" + commodityLink, "", 0);
                                // The thumbnail frame is pulled off the main thread, because
                                // reading a remote video can block.
                                BitmapWorkerTask task = new BitmapWorkerTask(vp_xbanner_video.thumbImageView);
                                task.execute(commodityLink);

                            } else {
                                final MyJzvdStd jz_video1 = view.findViewById(R.id.vp_xbanner_video);
                                jz_video1.setVisibility(View.GONE);
                                vp_xbanner_img.setVisibility(View.VISIBLE);
                                // Glide loads the image and falls back to the placeholder drawable
                                // on error.
                                Glide.with(My_Warehouse_Datail_Activity2.this)
                                        .load(commodityLink).error(R.drawable.baoku_zanwutupian)
                                        .into(vp_xbanner_img);
                            }
                            // Set again on each inner page bind; changing the inner page stops all
                            // playing videos.
                            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    if (vp_xbanner_video != null) {
                                        JzvdStd.releaseAllVideos();
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                    });
                } else {
                    // No media: the inner banner shows one page with the placeholder drawable.
                    warehouse_item_ziXBanner.setBannerData(R.layout.vp_item, image);
                    warehouse_item_ziXBanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, final Object model, View view, int position1) {
                            final ImageView vp_xbanner_img = view.findViewById(R.id.vp_xbanner_img);
                            final MyJzvdStd jz_video1 = view.findViewById(R.id.vp_xbanner_video);
                            jz_video1.setVisibility(View.GONE);
                            vp_xbanner_img.setVisibility(View.VISIBLE);
                            Glide.with(My_Warehouse_Datail_Activity2.this)
                                    .load(R.drawable.baoku_zanwutupian)
                                    .into(vp_xbanner_img);
                        }
                    });

                }

            }
        });

        // Outer pager listener: stops videos when the user swipes and loads more items at the end.
        my_Warehouse_Datail_XBanner2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                if (vp_xbanner_video!=null){
                    vp_xbanner_video.releaseAllVideos();
                }


                // For example, with 20 items loaded, selecting index 19 raises pageNum and fetches
                // the next 10.
                if (position == list.size() - 1) {
                    ProgressDialog aniDialog = MyUtils.getProgressDialog(My_Warehouse_Datail_Activity2.this, SP_String.JIAZAI);
                    map.clear();
                    pageNum += 1;
                    map.put("pageNum", pageNum);
                    map.put("pageSize", "10");
                    getNextConect(aniDialog, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Posts map to the hold-list API; on success it appends the returned items only when the
     * requested page is within totalPage, then rebinds the outer banner and sets the pager back to
     * position so the user stays on the item that triggered the load.
     */
    private void getNextConect(final ProgressDialog aniDialog, final int position) {
        myPresenter.postPreContent(APIs.getHoldList, map, new MyInterfaces() {
            @Override
            public void chenggong(String json) {


                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        WarehouseBean warehouseBean = new Gson().fromJson(json, WarehouseBean.class);
                        // map stores pageNum as an autoboxed Integer, so this cast holds.
                        Integer pageNum1 = (Integer) map.get("pageNum");
                        LogUtils.i("retr", "pageNum===" + pageNum1);
                        // Past the last page nothing is appended; for example, with totalPage 3, a
                        // request for page 4 leaves the list unchanged while pageNum stays at 4.
                        if (pageNum1 <= warehouseBean.getData().getPageInfo().getTotalPage()) {

                            List<WarehouseBean.DataBean.ListBean> zilist = warehouseBean.getData().getList();
                            list.addAll(zilist);

                            my_Warehouse_Datail_XBanner2.setBannerData(R.layout.warehouse_xbanner2_item, list);
                            my_Warehouse_Datail_XBanner2.setPageTransformer(Transformer.Default);


                            my_Warehouse_Datail_XBanner2.getViewPager().setCurrentItem(position);
                        }

                    } else {

                        if (!jsonObject.isNull("message")) {
                            MyUtils.setToast(jsonObject.getString("message"));
                        }
                    }
                    // Dismissed whether the code was a success or an error.
                    aniDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    aniDialog.dismiss();
                }
            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
            }
        });
    }


    /**
     * Looks up the views, routes both buttons to this activity's onClick and adds the one
     * placeholder image.
     */
    private void initView() {
        my_Warehouse_Datail_Fan2 = (RelativeLayout) this.findViewById(R.id.my_Warehouse_Datail_Fan2);
        my_Warehouse_Datail_XBanner2 = (XBanner) this.findViewById(R.id.my_Warehouse_Datail_XBanner2);
        my_Warehouse_Datail_zhuanzeng2 = (Button) this.findViewById(R.id.my_Warehouse_Datail_zhuanzeng2);

        my_Warehouse_Datail_shouhuo2 = (Button) this.findViewById(R.id.my_Warehouse_Datail_shouhuo2);
        my_Warehouse_Datail_zhuanzeng2.setOnClickListener(this);
        my_Warehouse_Datail_shouhuo2.setOnClickListener(this);

        // onCreate calls initView once, so image ends up with a single entry.
        image.add(new ImageBean(R.drawable.baoku_zanwutupian));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_Warehouse_Datail_zhuanzeng2:
                // The transfer flow opens only when the stored ISUSERYEWUPASS value is "0"; any
                // other value, including the empty default, shows a dialog whose confirm opens
                // Business_cipher_Activity.
                if (DashApplication.sp.getString(SP_String.ISUSERYEWUPASS, "").equals("0")) {
                    Intent intent = new Intent(this, Donation_Activity.class);
                    // Pages are built from list, so the pager's current index selects the matching
                    // item.
                    int currentItem = my_Warehouse_Datail_XBanner2.getViewPager().getCurrentItem();
                    intent.putExtra("WarehouseBean", list.get(currentItem));
                    // Started for a result so onActivityResult can close this screen once the
                    // transfer is done.
                    startActivityForResult(intent, DashApplication.CANG_TO_ZHUAN_req);
                    overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);

                } else {
                    final TakeCommonDialog takeCommonDialog = new TakeCommonDialog(My_Warehouse_Datail_Activity2.this, R.style.dialog_setting, SP_String.shezhi_mima);
                    MyUtils.getPuTongDiaLog(My_Warehouse_Datail_Activity2.this, takeCommonDialog);
                    takeCommonDialog.setCommonJieKou(new TakeCommonDialog.CommonJieKou() {
                        @Override
                        public void quxiao() {
                            takeCommonDialog.dismiss();
                        }

                        @Override
                        public void queren() {
                            takeCommonDialog.dismiss();
                            Intent intent = new Intent(My_Warehouse_Datail_Activity2.this, Business_cipher_Activity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                        }
                    });
                }
                break;
            case R.id.my_Warehouse_Datail_shouhuo2:
                // Passes the current item to the QR screen; no result is expected.
                Intent intent = new Intent(this, Goods_QR_Activity.class);
                int currentItem = my_Warehouse_Datail_XBanner2.getViewPager().getCurrentItem();
                intent.putExtra("WarehouseBean", list.get(currentItem));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the transfer request answered with CANG_TO_ZHUAN_res closes this screen; other
        // results are ignored.
        if (requestCode == DashApplication.CANG_TO_ZHUAN_req && resultCode == DashApplication.CANG_TO_ZHUAN_res) {

            finish();
        }
    }


    /**
     * Most recently bound video view; it stays null until an mp4 page binds, which is why every
     * user checks for null first.
     */
    public JzvdStd vp_xbanner_video;

    @Override
    protected void onPause() {
        // Stops playback when the screen leaves the foreground.
        super.onPause();
        if (vp_xbanner_video != null) {
            vp_xbanner_video.releaseAllVideos();
        }

    }

    @Override
    protected void onStop() {
        // Releases again on stop, for the case where a video started between pause and stop.
        super.onStop();
        if (vp_xbanner_video != null) {
            vp_xbanner_video.releaseAllVideos();
        }

    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: with isFlag set it goes to the player's backPress, otherwise the
        // screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isFlag) {
                JzvdStd.backPress();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The view is made visible before its height grows from 0, so the expansion is seen; the
     * target height is the y1030 dimension.
     */
    private void animateOpen(View v) {
        v.setVisibility(View.VISIBLE);
        LogUtils.i("jba", "(int) getResources().getDimension(R.dimen.y1030)==" + (int) getResources().getDimension(R.dimen.y1030));
        //R.dimen.y1030(View最终高度) 如果设置成match_parent或者wrap_parent则没有渐变的效果
        ValueAnimator animator = createDropAnimator(v, 0, (int) getResources().getDimension(R.dimen.y1030));
        animator.start();

    }

    /**
     * Shrinks from the current on-screen height to 0 and sets GONE only when the animation ends,
     * so the collapse stays visible; the next open again starts from 0.
     */
    private void animateClose(final View view) {
        int origHeight = view.getHeight();//获取子view高度（其实是已经显示的view的高度）
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }


    /**
     * Turns the arrow from 0 to 180 degrees around its centre in 100 ms; fillAfter keeps it
     * pointing that way afterwards.
     */
    private void animationIvOpen(ImageView my_iv) {
        //旋转动画（效果：可控件自身中心点旋转）
        RotateAnimation animation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //保持旋转后的状态
        animation.setFillAfter(true);
        animation.setDuration(100);
        //开始动画
        my_iv.startAnimation(animation);
    }

    /**
     * Turns the arrow back from 180 to 0 degrees, the reverse of animationIvOpen.
     */
    private void animationIvClose(ImageView my_iv) {
        //旋转动画（效果：可控件自身中心点旋转）
        RotateAnimation animation = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //保持旋转后的状态
        animation.setFillAfter(true);
        animation.setDuration(100);
        //开始动画
        my_iv.startAnimation(animation);
    }

    /**
     * Each animation frame writes the current int into the view's layout height and sets the
     * params again so the change is laid out; the animator keeps ValueAnimator's default duration.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private int bitmapnum = 0;
    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the
     * ImageView is only touched from the main thread.
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, BitmapDrawable> {
        private ImageView mImageView;

        public BitmapWorkerTask(ImageView imageView) {
            mImageView = imageView;
        }

        @Override
        protected BitmapDrawable doInBackground(String... params) {
            // Only the first argument passed to execute is used.
            final String imageUrl = params[0];
            Log.e("索引", "" + Thread.currentThread());
            Bitmap bmp = getVideoThumb(imageUrl);
            // When no frame could be read, bmp is null and the drawable wraps no bitmap, so the
            // null check in onPostExecute still passes.
            return new BitmapDrawable(getResources(), bmp);
        }

        @Override
        protected void onPostExecute(BitmapDrawable drawable) {
            if (mImageView != null && drawable != null) {
                mImageView.setImageDrawable(drawable);
            }
        }
        /**
         * Reads a remote video with empty request headers and releases the retriever in finally,
         * whether a frame was found or not.
         */
        public Bitmap getVideoThumb(String path) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(path, new Hashtable<String, String>());
                // 取视频中的一帧作为缩略图
                return media.getFrameAtTime();
            } catch (RuntimeException e) {
                // An unreachable link or one that is not a video gives no thumbnail.
                return null;
            } finally {
                // release is wrapped because it is declared to throw IOException.
                try {
                    media.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the text as a double and formats it with grouping and no decimals, so "1234567" gives
     * "1,234,567" and "12.5" rounds to "12"; text that is not a number throws
     * NumberFormatException.
     */
    public String addComma(String str) {
        DecimalFormat myformat = new DecimalFormat();
        myformat.applyPattern(",###");
        return myformat.format(Double.parseDouble(str));
    }
}
