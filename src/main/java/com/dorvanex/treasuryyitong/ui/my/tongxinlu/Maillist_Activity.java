/*
 * Hosts two tabs in one frame, recent transfer partners and the address book, and switches between
 * them by showing one fragment and hiding the other. Tab selection feeds setSelected, which
 * commits the show/hide transaction. Creating a contact returns here and jumps to the address-book
 * tab. When a contact is picked further down the flow, the result is passed straight back to this
 * screen's caller. The optional "select" extra is kept in a public field.
 */
package com.dorvanex.treasuryyitong.ui.my.tongxinlu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.fragmet.maillist_fragment.Mail_list_fragment;
import com.dorvanex.treasuryyitong.fragmet.maillist_fragment.Transfer_list_Fragment;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.view.MyTabLayout;

public class Maillist_Activity extends BaseMVPActivity<Maillist_Activity, MyPresenter<Maillist_Activity>> {

    private RelativeLayout maillist_Fan;
    private TabLayout maillist_TabLayout;
    private RelativeLayout maillist_tianjia;
    private FrameLayout maillist_FrameLayout;
    /**
     * Index 0 maps to the transfer fragment and index 1 to the address book in setSelected; the
     * titles also feed the scroll-width estimate.
     */
    String[] tabtitle = {"最近转让人", "通讯录"};
    /**
     * Not saved across recreation, so a rebuilt screen always calls setSelected with 0.
     */
    private int position = 0;
    public FragmentManager fragmentManager;
    /**
     * Created up front; on recreation they are replaced by the instances the fragment manager
     * restored.
     */
    Transfer_list_Fragment transfer_list_Fragment = new Transfer_list_Fragment();
    Mail_list_fragment mail_list_fragment = new Mail_list_fragment();

    @Override
    public MyPresenter<Maillist_Activity> initPresenter() {
        if (myPresenter == null) {
            myPresenter = new MyPresenter<>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    public String select = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maillist_);
        initView();
        // Without the extra (browse mode) select keeps its "" default.
        select = getIntent().hasExtra("select") ? getIntent().getStringExtra("select") : select;

//      返回
        maillist_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
//      新建联系人
        maillist_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Maillist_Activity.this, Newly_build_Contacts_Activity.class);
                // Type 2 opens the create screen for a brand-new contact, next to the 0 (add) and
                // 1 (edit) used by the detail screen.
                intent.putExtra("type", 2);
                startActivityForResult(intent, DashApplication.MAIL_TO_NEWLY_req);
                overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });

//      标签
        for (int i = 0; i < tabtitle.length; i++) {
            // The first tab added becomes selected, but the listener is attached later, so that
            // first selection does not trigger setSelected; the initial visible fragment comes
            // from the transaction at the end of onCreate.
            maillist_TabLayout.addTab(maillist_TabLayout.newTab().setText(tabtitle[i]));
        }
//      标签处理间隔
        maillist_TabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the tab strip has been laid out.
                MyTabLayout.setIndicator(maillist_TabLayout, 30, 30);
            }
        });

//      选择监听
        maillist_TabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection, including one made in code by recomputeTlOffset, switches the
                // visible fragment.
                position = tab.getPosition();
                setSelected(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        fragmentManager = getSupportFragmentManager();
        // A recreated screen takes back its restored pair instead of adding a second one.
        if (savedInstanceState != null && fragmentManager.findFragmentByTag("transfer") != null) {
            transfer_list_Fragment = (Transfer_list_Fragment) fragmentManager.findFragmentByTag("transfer");
            mail_list_fragment = (Mail_list_fragment) fragmentManager.findFragmentByTag("mail");
            setSelected(position);
            return;
        }
        // Both fragments are added once and only shown or hidden afterwards, so each keeps its
        // state while the other tab is open.
        fragmentManager.beginTransaction().add(R.id.maillist_FrameLayout, transfer_list_Fragment, "transfer")
                .add(R.id.maillist_FrameLayout, mail_list_fragment, "mail")
                .show(transfer_list_Fragment)
                .hide(mail_list_fragment)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //      添加新的数据
        if (requestCode == DashApplication.MAIL_TO_NEWLY_req && resultCode == DashApplication.MAIL_TO_NEWLY_res) {
//             跳到通讯录标签
            recomputeTlOffset(1);
        }

        if (requestCode == DashApplication.MAIL_TO_CONTACTS_req && resultCode == DashApplication.MAIL_TO_CONTACTS_res) {

            // The picked contact's Intent, carrying usercode and username, is returned unchanged
            // under a different result code.
            setResult(DashApplication.DONATION_TO_MAIL_res, data);
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        /**隐藏软键盘**/
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Closes any keyboard opened by the fragments whenever the screen leaves the foreground.
        imm.hideSoftInputFromWindow(maillist_TabLayout.getWindowToken(), 0);

    }


    /**
     * 选中指定标签并滚动到该标签
     */
    private void recomputeTlOffset(final int index) {
        if (maillist_TabLayout.getTabAt(index) != null) {
            maillist_TabLayout.getTabAt(index).select();
        }
        // Converts the dp estimate to pixels, e.g. index 1 gives 82 dp, and at a density of 3.0
        // that is 246 px.
        final int width = (int) (getTablayoutOffsetWidth(index)
                * getResources().getDisplayMetrics().density);
        // The scroll is posted so it runs after the tab selection above has been applied.
        maillist_TabLayout.post(new Runnable() {
            @Override
            public void run() {
                maillist_TabLayout.smoothScrollTo(width, 0);
            }
        });
    }


    /**
     * 计算指定标签之前所有标签的宽度（dp）
     */
    private int getTablayoutOffsetWidth(int index) {

        // Estimates 14 dp per character and 12 dp per tab: for index 1 the five-character first
        // title gives 5 * 14 + 1 * 12 = 82, and index 0 gives 0.
        String str = "";

        for (int i = 0; i < index; i++) {
            str += tabtitle[i];
        }
        return str.length() * 14 + index * 12;
    }


    private void initView() {
        maillist_Fan = (RelativeLayout) findViewById(R.id.maillist_Fan);
        maillist_TabLayout = (TabLayout) findViewById(R.id.maillist_TabLayout);
        maillist_tianjia = (RelativeLayout) findViewById(R.id.maillist_tianjia);
        maillist_FrameLayout = (FrameLayout) findViewById(R.id.maillist_FrameLayout);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }

    /**
     * Only 0 shows the transfer list; any other value shows the address book.
     */
    public void setSelected(int selected) {
        if (selected == 0) {
            fragmentManager.beginTransaction()
                    .show(transfer_list_Fragment)
                    .hide(mail_list_fragment)
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .hide(transfer_list_Fragment)
                    .show(mail_list_fragment)
                    .commit();
        }

    }
}
