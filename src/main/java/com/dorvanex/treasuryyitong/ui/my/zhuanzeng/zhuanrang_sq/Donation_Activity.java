/*
 * Collects an item to hand over and a 12-character recipient account, then starts one of two
 * follow-up transfer screens with both and the remark. onCreate takes the item from the launching
 * intent as a one-row list, or else requests the held items. It also loads the contact list, which
 * feeds both the tappable contact rows and the typing suggestions. The recipient field can be
 * filled by typing, a suggestion popup, a contact row, the address-book screen's result or a
 * usercode extra. The goods, members and chosen fields are shared by the list callbacks and
 * handOn, and a success result from the follow-up screen closes this screen too.
 */
package com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.RowAdapter;
import com.dorvanex.treasuryyitong.adapter.mail_list_adapter.Donation_UserCode_Adapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.WarehouseBean;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Member_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Maillist_Activity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.Member_list_Pop_view;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转让：选藏品和收款人（输入账户、常用联系人、通讯录），填备注，再选快速转让或自选转让
 */
public class Donation_Activity extends BaseMVPActivity<Donation_Activity, MyPresenter<Donation_Activity>> {

    /**
     * Items offered for transfer; handOn reads goods.get(chosen), and an empty list stops it with
     * a toast.
     */
    private final List<WarehouseBean.DataBean.ListBean> goods = new ArrayList<>();
    /**
     * Contacts from the server, read by suggest and the contact rows; it stays empty until that
     * request succeeds, so typing before then suggests nothing.
     */
    private final List<Member_Bean.DataBean.ListBean> members = new ArrayList<>();
    /**
     * Index into goods of the ticked row; it starts at 0, so the first item is selected without a
     * tap.
     */
    private int chosen = 0;
    private EditText donation_usercode;
    private ListView donation_goods;

    /**
     * Reuses the inherited presenter if one exists, so repeated calls return the same instance.
     */
    @Override
    public MyPresenter<Donation_Activity> initPresenter() {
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
        setContentView(R.layout.activity_donation_);
        donation_usercode = (EditText) findViewById(R.id.donation_usercode);
        donation_goods = (ListView) findViewById(R.id.donation_goods);
        // The prefill happens before the text watcher is attached further down, so it does not
        // trigger suggestions.
        if (getIntent().getStringExtra("usercode") != null) {
            donation_usercode.setText(getIntent().getStringExtra("usercode"));
        }
        // A single item passed in skips the held-items request, so that item is the only one that
        // can be chosen.
        WarehouseBean.DataBean.ListBean one = (WarehouseBean.DataBean.ListBean) getIntent().getSerializableExtra("WarehouseBean");
        if (one != null) {
            goods.add(one);
            showGoods();
        } else {
            loadGoods();
        }
        loadMembers();
        findViewById(R.id.donation_Fan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.donation_tongxunlu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address-book screen's reply is handled in onActivityResult, which expects
                // DONATION_TO_MAIL_res and a usercode extra.
                startActivityForResult(new Intent(Donation_Activity.this, Maillist_Activity.class).putExtra("select", "转赠"),
                        DashApplication.DONATION_TO_MAIL_req);
            }
        });
        findViewById(R.id.donation_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Donation_Activity.this, Change_protocol_Activity.class));
            }
        });
        // Both transfer screens are started with the same request code, so a success result from
        // either one reaches the same branch in onActivityResult.
        findViewById(R.id.donation_kuaisu).setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                handOn(Rapid_transfer_Activity.class);
            }
        });
        findViewById(R.id.donation_zixuan).setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                handOn(Self_selection_transfer_Activity.class);
            }
        });
        donation_usercode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText calls from the contact rows, the popup
                // and the address-book result.
                suggest(s.toString().trim());
            }
        });
    }

    /**
     * 收款人输入时，用通讯录里账户以它开头的联系人提示
     */
    private void suggest(String typed) {
        // Matches are contacts whose account starts with the trimmed input but is not equal to it.
        // For example, with contacts 123456789012 and 123499999999, typing 1234 lists both, while
        // the full 123456789012 matches neither. Choosing a suggestion sets the full account, so
        // the popup does not reopen with that same contact.
        List<Member_Bean.DataBean.ListBean> matches = new ArrayList<>();
        for (Member_Bean.DataBean.ListBean m : members) {
            if (!typed.isEmpty() && m.getOtherCode().startsWith(typed) && !m.getOtherCode().equals(typed)) {
                matches.add(m);
            }
        }
        // No popup for empty input, no matches, or an activity that is already finishing.
        if (matches.isEmpty() || isFinishing()) {
            return;
        }
        // The popup is as wide as the input field and hangs below it; a new popup is built on each
        // edit that has matches.
        Member_list_Pop_view pop = new Member_list_Pop_view(this, donation_usercode.getWidth(), matches);
        pop.setMember_list_Pop_view_JieKou(new Member_list_Pop_view.Member_list_Pop_view_JieKou() {
            @Override
            public void chuan(List<Member_Bean.DataBean.ListBean> list, int i) {
                // Writes the picked account into the field, which runs suggest again through the
                // watcher.
                donation_usercode.setText(list.get(i).getOtherCode());
            }
        });
        pop.showAsDropDown(donation_usercode);
    }

    private void loadMembers() {
        myPresenter.getPreContent(APIs.selectContactList, new MyInterfaces() {
            @Override
            public void chenggong(String jsonStr) {
                try {
                    // Any code other than "2000", or a body that isn't JSON, leaves the contact
                    // list empty without a message.
                    if (!"2000".equals(new JSONObject(jsonStr).getString("code"))) {
                        return;
                    }
                } catch (JSONException e) {
                    return;
                }
                members.addAll(new Gson().fromJson(jsonStr, Member_Bean.class).getData().getList());
                ListView changyong = (ListView) findViewById(R.id.donation_changyong);
                // The adapter gets the members list itself, so row positions line up with
                // members.get(position) in the click handler.
                changyong.setAdapter(new Donation_UserCode_Adapter(members, Donation_Activity.this));
                changyong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        donation_usercode.setText(members.get(position).getOtherCode());
                    }
                });
            }

            @Override
            public void shibai(String str) {
            }
        });
    }

    /**
     * 没有指定藏品时，列出仓库里持有的藏品供选择
     */
    private void loadGoods() {
        // Requests page 1 with a page size of 100; no later page is fetched here.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", "100");
        myPresenter.postPreContent(APIs.getHoldList, map, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A non-"2000" code shows the server's message, a JSON error shows a generic
                    // text, and a transport failure shows the string passed to shibai.
                    if (!"2000".equals(jsonObject.getString("code"))) {
                        MyUtils.setToast(jsonObject.getString("message"));
                        return;
                    }
                    goods.addAll(new Gson().fromJson(json, WarehouseBean.class).getData().getList());
                    showGoods();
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
     * Binds goods to the list with three texts per row: name, code, and the available quantity
     * with its unit. The row at index chosen gets a check-mark prefix. Tapping the third row sets
     * chosen to 2 and refreshes the list, so the mark moves there and handOn later sends
     * goods.get(2).
     */
    private void showGoods() {
        donation_goods.setAdapter(new RowAdapter<WarehouseBean.DataBean.ListBean>(this, goods) {
            @Override
            protected String[] texts(WarehouseBean.DataBean.ListBean bean) {
                return new String[]{(goods.indexOf(bean) == chosen ? "✔ " : "") + bean.getGoodsName(),
                        bean.getGoodsCode(), "可转让：" + bean.getAvailableQty() + bean.getUnit()};
            }
        });
        donation_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosen = position;
                ((RowAdapter) donation_goods.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Checks that there is an item, then that the trimmed account is exactly 12 characters, and
     * shows a toast for the first check that fails. Only when both pass does it put the chosen
     * item's code, name and id, the account and the trimmed remark into the intent for the given
     * screen.
     */
    private void handOn(Class<?> screen) {
        String oppositeUserCode = donation_usercode.getText().toString().trim();
        if (goods.isEmpty()) {
            MyUtils.setToast("暂无可转让的藏品");
        } else if (oppositeUserCode.length() != 12) {
            MyUtils.setToast("请输入12位对方账户");
        } else {
            WarehouseBean.DataBean.ListBean bean = goods.get(chosen);
            Intent intent = new Intent(this, screen);
            intent.putExtra("cCode", bean.getGoodsCode());
            intent.putExtra("cname", bean.getGoodsName());
            intent.putExtra("goodsId", bean.getGoodsId());
            intent.putExtra("oppositeUserCode", oppositeUserCode);
            intent.putExtra("beizhu", ((EditText) findViewById(R.id.donation_beizhu)).getText().toString().trim());
            // Started for a result so onActivityResult can close this screen after a completed
            // transfer.
            startActivityForResult(intent, DashApplication.DONATION_TO_KUAISU_req);
            overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check on data means a reply with no intent is not read.
        if (requestCode == DashApplication.DONATION_TO_MAIL_req && resultCode == DashApplication.DONATION_TO_MAIL_res && data != null) {
            donation_usercode.setText(data.getStringExtra("usercode"));
        } else if (requestCode == DashApplication.DONATION_TO_KUAISU_req && resultCode == DashApplication.ZHUAN_TO_KUAISU_res) {
            setResult(DashApplication.CANG_TO_ZHUAN_res);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myPresenter.setonDestroy();
    }
}
