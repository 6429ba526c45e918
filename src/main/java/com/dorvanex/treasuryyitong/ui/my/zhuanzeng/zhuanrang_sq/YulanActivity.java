/*
 * Previews a list of content items, received as the serializable "list" extra, in a swipeable
 * banner where each page shows an item's image and description. A page-change listener keeps
 * itemposition on the visible page. A delete control asks for confirmation, removes that item,
 * then rebuilds the banner and the count on the confirm button. Every exit returns the possibly
 * shortened list with a "queren" flag: true only from the confirm button, false from the back area
 * or when deleting empties the list.
 */
package com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.dianzi_mingxi.Detailde_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.Queren_Dialog;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.io.Serializable;
import java.util.List;

public class YulanActivity extends BaseMVPActivity<YulanActivity, MyPresenter<YulanActivity>> {


    private RelativeLayout yulan_Fan;
    private Button yulan_queren;
    private RelativeLayout yulan_xuanze;
    private XBanner yulan_XBanner;
    /**
     * Index into list1 of the page now shown; only onPageSelected changes it, so it stays 0 when
     * the user never swipes.
     */
    private int itemposition = 0; //当前确认选中图片位置
    /**
     * The list from the intent; deletions change it in place and every result intent sends it
     * back.
     */
    private List<Detailde_Bean.DataBean.ListBean.ContentBean> list1;

    @Override
    public MyPresenter<YulanActivity> initPresenter() {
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
        setContentView(R.layout.activity_yulan);
        initView();
        // The caller must put a serializable List of ContentBean under "list", and later calls
        // such as list1.size() assume it is present.
        list1 = (List<Detailde_Bean.DataBean.ListBean.ContentBean>) getIntent().getSerializableExtra("list");
        yulan_XBanner.setBannerData(R.layout.yulan_item, list1);
        yulan_XBanner.setPageTransformer(Transformer.Default);
        yulan_XBanner.getViewPager().setCurrentItem(0);
        yulan_XBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view.findViewById(R.id.yulan_image);
                TextView content = (TextView) view.findViewById(R.id.yulan_content);
                Glide.with(YulanActivity.this).load(list1.get(position).getImgUrl()).error(R.drawable.img_erroy).into(imageView);
                content.setText(list1.get(position).getDescription());
            }
        });
        yulan_XBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                itemposition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The button label carries the item count, for example three items give "确认(3)".
        yulan_queren.setText("确认(" + list1.size() + ")");
    }

    @Override
    protected void onResume() {
        super.onResume();
        yulan_Fan.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                Intent intent = new Intent(YulanActivity.this, Self_selection_transfer_Activity.class);
                intent.putExtra("list", (Serializable) list1);
                intent.putExtra("queren", false);
                // setResult precedes finish so the caller receives the list and the false flag in
                // onActivityResult with RESULT_OK.
                YulanActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        yulan_queren.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                Intent intent = new Intent(YulanActivity.this, Self_selection_transfer_Activity.class);
                intent.putExtra("list", (Serializable) list1);
                intent.putExtra("queren", true);
                YulanActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        yulan_xuanze.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                final Queren_Dialog queren_dialog = new Queren_Dialog(YulanActivity.this);
                queren_dialog.setQueren_Dialog_JieKou(new Queren_Dialog.Queren_Dialog_JieKou() {
                    @Override
                    public void QuanRen() {
                        // With one item, clearing and removing index 0 have the same effect.
                        // Otherwise the item at itemposition goes: removing index 1 from four
                        // items leaves three, and the former index 2 shifts to 1.
                        if (list1.size() == 1) {
                            list1.clear();

                        } else {
                            list1.remove(itemposition);
                        }
                        yulan_XBanner.setBannerData(R.layout.yulan_item, list1);
                        yulan_XBanner.setPageTransformer(Transformer.Default);
                        yulan_XBanner.getViewPager().setCurrentItem(itemposition);
                        int size = list1.size();
                        // Once the last item is gone the screen closes at once, reporting the
                        // empty list with queren false. The dialog is dismissed first so it does
                        // not outlive the activity.
                        if (size < 1) {
                            Intent intent = new Intent(YulanActivity.this, Self_selection_transfer_Activity.class);
                            list1.clear();
                            intent.putExtra("list", (Serializable) list1);
                            intent.putExtra("queren", false);
                            YulanActivity.this.setResult(Activity.RESULT_OK, intent);
                            queren_dialog.dismiss();
                            finish();
                        } else {
                            // With items left, only the count on the button changes, for example
                            // from "确认(3)" to "确认(2)", and the preview stays open.
                            yulan_queren.setText("确认(" + list1.size() + ")");
                            queren_dialog.dismiss();
                        }

                    }

                    @Override
                    public void QuXiao() {
                        queren_dialog.dismiss();
                    }
                });
            }
        });
    }

    private void initView() {
        yulan_Fan = (RelativeLayout) findViewById(R.id.yulan_Fan);
        yulan_queren = (Button) findViewById(R.id.yulan_queren);
        yulan_xuanze = (RelativeLayout) findViewById(R.id.yulan_xuanze);
        yulan_XBanner = (XBanner) findViewById(R.id.yulan_XBanner);
    }
}
