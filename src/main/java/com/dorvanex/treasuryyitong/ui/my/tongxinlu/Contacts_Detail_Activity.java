/*
 * Shows one contact's details from a list item passed in the Intent, and offers actions on it:
 * transfer, add or edit, delete, and viewing the transfer records with that user. onCreate decides
 * whether the item is a saved address-book contact (type 1) or an unsaved recent partner (type 0).
 * It copies the item into the id, nickName, otherCode, otherName and type fields, which the click
 * handlers read later. onResume reloads the first page of gift records with the other user on each
 * visit, and onActivityResult reacts to the add/edit screen. Every server request goes through the
 * shared presenter with the single map field, which is cleared before each use.
 */
package com.dorvanex.treasuryyitong.ui.my.tongxinlu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.mail_list_adapter.Contacts_Detail_List_Adapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.Give_List_Bean;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Mail_list_Fra_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.Given_Detailed_list_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Donation_Activity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.MyListView;
import com.dorvanex.treasuryyitong.view.TakeCommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Contacts_Detail_Activity extends BaseMVPActivity<Contacts_Detail_Activity, MyPresenter<Contacts_Detail_Activity>> {

    private RelativeLayout contacts_detail_Fan;
    private TextView contacts_detail_name;
    private TextView contacts_detail_zhanghu;
    private LinearLayout contacts_detail_xinxi;
    private LinearLayout contacts_detail_zhuanrang;
    private ImageView contacts_detail_tianjia_img;
    private TextView contacts_detail_tianjia_text;
    private LinearLayout contacts_detail_tianjia;
    private LinearLayout contacts_detail_shanchu;
    private RelativeLayout contacts_detail_zhuanzeng_jilu;
    //  转赠记录列表
    private MyListView contacts_detail_MyListView;
    private TextView contacts_detail_yuan;
    private TextView contacts_detail_beizhu;
    private LinearLayout contacts_detail_null;


    /**
     * Returns the same presenter on repeated calls, creating it only while the field is still
     * null.
     */
    @Override
    public MyPresenter<Contacts_Detail_Activity> initPresenter() {
        if (myPresenter == null) {
            myPresenter = new MyPresenter();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    //需要传值的数据
    public Mail_list_Fra_Bean.DataBean.ListBean listBean;
    /**
     * Caller's mode string; when it equals "转赠" the transfer button returns the contact to the
     * caller instead of opening the donation screen.
     */
    public String select;
    /**
     * Request parameters shared by the delete request and the record query; each use clears it
     * first, so keys from one request are not sent with the other.
     */
    Map<String, Object> map = new HashMap<>();
    //跳转界面传递个人信息的数据
    String id = "";           // 数据的id
    String nickName = "";     //联系人名称
    String otherCode = "";  //关联账户
    String otherName = "";    //备注信息
    int type = 0;  //0:未保存的联系人，可添加  1:已保存的联系人，可编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts__detail_);
        // Must run after setContentView, because the lookups in initView search the layout that
        // call inflated.
        initView();

//       关闭
        contacts_detail_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//        接收传参
        listBean = (Mail_list_Fra_Bean.DataBean.ListBean) getIntent().getSerializableExtra("Mail_list_Fra_Bean.DataBean.ListBean");
        // Used only by the unsaved-contact branch to pick the avatar background; defaults to 0
        // when the caller sends no position.
        int position = getIntent().getIntExtra("position", 0);
        select = getIntent().getStringExtra("select");
        if (listBean != null) {
            // A non-null pinyin marks a saved contact (edit mode, type 1); without it the item is
            // handled as an unsaved partner (add mode, type 0).
            if (listBean.getPinyin() != null) {

                // Prefixing "" turns each value into a String, so a null bean field becomes the
                // text "null" in these fields and in the extras sent to the edit screen.
                id = "" + listBean.getId();
                nickName = "" + listBean.getNickName();
                otherCode = "" + listBean.getOtherCode();
                otherName = "" + listBean.getOtherName();

                // The first pinyin character picks the avatar background in steps of three
                // letters, e.g. "Zhang" starts with 'Z' and gets lv, while "Chen" starts with 'C'
                // and gets hui; only uppercase letters are matched, so a lowercase or non-letter
                // first character also gets hui.
                String cu = "" + listBean.getPinyin().charAt(0);
                if (cu.contains("A") || cu.contains("D") || cu.contains("G") || cu.contains("J") || cu.contains("M") || cu.contains("P") || cu.contains("S") || cu.contains("V") || cu.contains("Y")) {
                    contacts_detail_yuan.setBackground(getResources().getDrawable(R.drawable.lan));
                } else if (cu.contains("B") || cu.contains("E") || cu.contains("H") || cu.contains("K") || cu.contains("N") || cu.contains("Q") || cu.contains("T") || cu.contains("W") || cu.contains("Z")) {
                    contacts_detail_yuan.setBackground(getResources().getDrawable(R.drawable.lv));
                } else {
                    contacts_detail_yuan.setBackground(getResources().getDrawable(R.drawable.hui));
                }
                // The avatar circle shows the first character of the trimmed nickname.
                contacts_detail_yuan.setText(listBean.getNickName().trim().substring(0, 1));
                contacts_detail_name.setText(listBean.getNickName());
                contacts_detail_xinxi.setVisibility(View.VISIBLE);
                contacts_detail_zhanghu.setText("" + listBean.getOtherCode());
                // The remark is left blank when it is null, empty after trimming, or the literal
                // text "null".
                if (listBean.getOtherName() == null || listBean.getOtherName().trim().equals("") || listBean.getOtherName().trim().equals("null")) {
                    contacts_detail_beizhu.setText("");
                } else {
                    contacts_detail_beizhu.setText(listBean.getOtherName().trim());
                }
                // Clearing the background leaves only the image resource visible on the add/edit
                // icon.
                contacts_detail_tianjia_img.setBackgroundResource(0);
                contacts_detail_tianjia_img.setImageResource(R.drawable.bianji);
                contacts_detail_tianjia_text.setText("编辑");
                // Read by the add/edit button (sent as the "type" extra) and by the delete handler
                // to choose which endpoint to call.
                type = 1;

            } else {

                // The fields are filled the same way as for a saved contact, but here the avatar
                // colour cycles by list position: position 4 gives 4 % 3 = 1 and the lv
                // background, and a negative position matches no branch and keeps the layout's
                // background.
                id = "" + listBean.getId();
                nickName = "" + listBean.getNickName();
                otherCode = "" + listBean.getOtherCode();
                otherName = "" + listBean.getOtherName();

//          按列表位置选择头像背景色
                if (position % 3 == 0) {
                    contacts_detail_yuan.setBackground(getResources().getDrawable(R.drawable.lan));
                } else if (position % 3 == 1) {
                    contacts_detail_yuan.setBackground(getResources().getDrawable(R.drawable.lv));
                } else if (position % 3 == 2) {
                    contacts_detail_yuan.setBackground(getResources().getDrawable(R.drawable.hui));
                }

                // Unsaved partners have no nickname shown, so the account code supplies both the
                // avatar character and the title.
                contacts_detail_yuan.setText(listBean.getOtherCode().trim().substring(0, 1));
                contacts_detail_name.setText(listBean.getOtherCode());
                contacts_detail_xinxi.setVisibility(View.GONE);

//          1 通过下拉列表传递过来的数据 则没有补充信息
                contacts_detail_xinxi.setVisibility(View.GONE);
                contacts_detail_tianjia_img.setBackgroundResource(0);
                contacts_detail_tianjia_img.setImageResource(R.drawable.hei_jiahao);
                contacts_detail_tianjia_text.setText("添加联系人");
                // Makes the add/edit button open the next screen in add mode and makes delete use
                // the record id rather than the account code.
                type = 0;
            }

            /***
             * 转以和转让
             * 判断
             */
            contacts_detail_zhuanrang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The account and name are written onto this activity's own Intent and
                    // returned with MAIL_TO_CONTACTS_res; Maillist_Activity passes such a result
                    // on to its own caller when the request code is MAIL_TO_CONTACTS_req.
                    if ("转赠".equals(select)) {
                        getIntent().putExtra("usercode", "" + otherCode);
                        getIntent().putExtra("username", "" + nickName);
                        setResult(DashApplication.MAIL_TO_CONTACTS_res, getIntent());
                        finish();

                    } else {
                        // In any other mode this opens the donation screen directly, pre-filled
                        // with this contact's account and the fixed type "4".
                        Intent intent = new Intent(Contacts_Detail_Activity.this, Donation_Activity.class);
                        intent.putExtra("usercode", "" + listBean.getOtherCode());
                        intent.putExtra("type", "4");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                    }
                }
            });

//       添加联系人
            contacts_detail_tianjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//                      传递信息，跳入编辑/添加
                    Intent intent = new Intent(Contacts_Detail_Activity.this, Newly_build_Contacts_Activity.class);
                    // The next screen receives the current type plus the copied fields; its result
                    // comes back to onActivityResult under CONTACTS_TO_NEWLY_req.
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("otherCode", otherCode);
                    intent.putExtra("otherName", otherName);
                    startActivityForResult(intent, DashApplication.CONTACTS_TO_NEWLY_req);
                    overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                }
            });
//          删除
            contacts_detail_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //联系人删除
                    final TakeCommonDialog takeCommonDialog = new TakeCommonDialog(Contacts_Detail_Activity.this, R.style.dialog_setting, SP_String.liji_shanchu);
                    MyUtils.getPuTongDiaLog(Contacts_Detail_Activity.this, takeCommonDialog);
                    takeCommonDialog.setDialog_queren("是");
                    takeCommonDialog.setDialog_quxiao("否");
                    takeCommonDialog.setCommonJieKou(new TakeCommonDialog.CommonJieKou() {
                        @Override
                        public void quxiao() {
                            takeCommonDialog.dismiss();
                        }

                        @Override
                        public void queren() {
                            takeCommonDialog.dismiss();
                            // The progress dialog stays up until the request reports success or
                            // failure, and both callbacks dismiss it.
                            ProgressDialog aniDialog = MyUtils.getProgressDialog(Contacts_Detail_Activity.this, SP_String.JIAZAI);
                            // Clearing the map drops the pageNum, pageSize, queryMode and
                            // oppositeUserId keys left by the record query in onResume.
                            map.clear();
                            // Type 0 removes the recent-partner entry by its id through
                            // deleteTransfer; type 1 removes the saved contact by account code
                            // through deleteContact.
                            if (type == 0) {
                                map.put("id", id);
                                myPresenter.postPreContent(APIs.deleteTransfer, map, new MyInterfaces() {
                                    @Override
                                    public void chenggong(String json) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            // A "2000" code closes this screen after the deletion;
                                            // any other code keeps the screen open and shows a
                                            // failure toast.
                                            if (((String) jsonObject.get("code")).equals("2000")) {
                                                finish();
                                            } else {
                                                MyUtils.setToast("删除失败");
                                            }
                                            aniDialog.dismiss();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void shibai(String ss) {
                                        aniDialog.dismiss();
                                        MyUtils.setToast(ss);
                                    }
                                });
                            } else {
                                map.put("otherCode", otherCode);
                                myPresenter.postPreContent(APIs.deleteContact, map, new MyInterfaces() {
                                    @Override
                                    public void chenggong(String json) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            // Same success rule as the transfer deletion: "2000"
                                            // closes the screen, and anything else shows a toast.
                                            if (((String) jsonObject.get("code")).equals("2000")) {
                                                finish();
                                            } else {
                                                MyUtils.setToast("删除失败");
                                            }
                                            aniDialog.dismiss();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void shibai(String ss) {
                                        aniDialog.dismiss();
                                        MyUtils.setToast(ss);
                                    }
                                });
                            }
                        }
                    });
                }
            });
//          转赠记录
            contacts_detail_zhuanzeng_jilu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record screen is keyed by the other user's uid, not by the contact's
                    // account code.
                    Intent intent = new Intent(Contacts_Detail_Activity.this, To_change_into_Activity.class);
                    intent.putExtra("uid", "" + listBean.getOtherUid());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                }
            });
        }
    }

    /**
     * Holds the most recently loaded page; the item click listener indexes into it by row
     * position.
     */
    public List<Give_List_Bean.DataBean.ListBean> zilist;
    /**
     * Reset to 1 on every resume, so only the first page is ever requested from here.
     */
    int pageNum = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the user comes back from the edit, donation or record screens,
        // so the record list is refreshed after each of them.
        pageNum = 1;
        // 转赠对象的交易记录
        map.clear();
        map.put("pageNum", "" + pageNum);
        // Asks for five records of page 1 involving the other user.
        map.put("pageSize", "5");
        map.put("queryMode", "0");
        map.put("oppositeUserId", "" + listBean.getOtherUid());
        myPresenter.postPreContent(APIs.getBestowList, map, new MyInterfaces() {
            @Override
            public void chenggong(String json) {

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        Give_List_Bean give_List_Bean = new Gson().fromJson(json, Give_List_Bean.class);
                        zilist = give_List_Bean.getData().getList();
                        // An empty list hides the list view and shows the empty-state layout
                        // instead.
                        if (zilist.size() > 0) {
                            contacts_detail_null.setVisibility(View.GONE);
                            contacts_detail_MyListView.setVisibility(View.VISIBLE);
                            // A new adapter is built on every refresh rather than updating the old
                            // one.
                            contacts_detail_MyListView.setAdapter(new Contacts_Detail_List_Adapter(Contacts_Detail_Activity.this, zilist));
                        } else {
                            contacts_detail_null.setVisibility(View.VISIBLE);
                            contacts_detail_MyListView.setVisibility(View.GONE);
                        }
                    } else {
                        MyUtils.setToast("请求失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {
                MyUtils.setToast(ss);
            }
        });
        // Registered again on each resume, replacing the previous listener; the tapped row's order
        // number opens the detail screen.
        contacts_detail_MyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Contacts_Detail_Activity.this, Given_Detailed_list_Activity.class);
                intent.putExtra("orderNo", zilist.get(position).getOrderNo());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CONTACTS_TO_NEWLY_res closes this screen, while CONTACTS_TO_NEWLY_res2 keeps it open and
        // updates the header from the returned nickname and remark without reloading from the
        // server.
        if (requestCode == DashApplication.CONTACTS_TO_NEWLY_req && resultCode == DashApplication.CONTACTS_TO_NEWLY_res) {
            finish();
        }
        if (requestCode == DashApplication.CONTACTS_TO_NEWLY_req && resultCode == DashApplication.CONTACTS_TO_NEWLY_res2) {
            nickName = data.getStringExtra("nickName");
            otherName = data.getStringExtra("otherName");
            // Recomputes the avatar character from the edited nickname, just as onCreate does for
            // a saved contact.
            contacts_detail_yuan.setText(nickName.trim().substring(0, 1));
            contacts_detail_name.setText(nickName);
            contacts_detail_xinxi.setVisibility(View.VISIBLE);
            // Unlike onCreate, the remark is not filtered here, so a null extra is shown as the
            // text "null".
            contacts_detail_beizhu.setText("" + otherName);
        }
    }

    private void initView() {
        contacts_detail_Fan = (RelativeLayout) findViewById(R.id.contacts_detail_Fan);
        contacts_detail_yuan = (TextView) findViewById(R.id.contacts_detail_yuan);
        contacts_detail_name = (TextView) findViewById(R.id.contacts_detail_name);
        contacts_detail_zhanghu = (TextView) findViewById(R.id.contacts_detail_zhanghu);
        contacts_detail_beizhu = (TextView) findViewById(R.id.contacts_detail_beizhu);
        contacts_detail_xinxi = (LinearLayout) findViewById(R.id.contacts_detail_xinxi);
        contacts_detail_zhuanrang = (LinearLayout) findViewById(R.id.contacts_detail_zhuanrang);
        contacts_detail_tianjia_img = (ImageView) findViewById(R.id.contacts_detail_tianjia_img);
        contacts_detail_tianjia_text = (TextView) findViewById(R.id.contacts_detail_tianjia_text);
        contacts_detail_tianjia = (LinearLayout) findViewById(R.id.contacts_detail_tianjia);
        contacts_detail_shanchu = (LinearLayout) findViewById(R.id.contacts_detail_shanchu);
        contacts_detail_zhuanzeng_jilu = (RelativeLayout) findViewById(R.id.contacts_detail_zhuanzeng_jilu);
        contacts_detail_MyListView = (MyListView) findViewById(R.id.contacts_detail_MyListView);
        contacts_detail_null = (LinearLayout) findViewById(R.id.contacts_detail_null);
        // Gives initial focus to the back bar so that no other view starts focused.
        contacts_detail_Fan.setFocusable(true);
        contacts_detail_Fan.setFocusableInTouchMode(true);
        contacts_detail_Fan.requestFocus();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
}
