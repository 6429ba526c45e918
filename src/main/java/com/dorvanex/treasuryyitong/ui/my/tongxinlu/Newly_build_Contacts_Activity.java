/*
 * Screen that adds a new contact or edits an existing one, choosing the mode from the integer
 * "type" extra and prefilling the inputs from the other extras. On every resume outside edit mode
 * it fetches a list from selectTransferList and shows each entry as a tag; tapping a tag copies
 * that entry into the inputs. Saving hides the keyboard, waits 250 ms through the Handler, then
 * submit validates the inputs and posts them to addContact or updateContact, using the id,
 * nickName, otherCode and otherName fields as the request values. The result code set before
 * finish tells the caller which path succeeded, and server errors appear in the weitanchuan panel,
 * animated with the height measured once in initView.
 */
package com.dorvanex.treasuryyitong.ui.my.tongxinlu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Transter_list_Fra_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.utils.SoftHideKeyBoardUtil;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.flowlayout.FlowLayout;
import com.dorvanex.treasuryyitong.view.flowlayout.TagAdapter;
import com.dorvanex.treasuryyitong.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses MyPresenter for both the GET in onResume and the POSTs in submit; the presenter is created
 * lazily in initPresenter.
 */
public class Newly_build_Contacts_Activity extends BaseMVPActivity<Newly_build_Contacts_Activity, MyPresenter<Newly_build_Contacts_Activity>> {

    private RelativeLayout newly_build_contacts_Fan;
    private RelativeLayout newly_build_contacts_title;
    private EditText newly_build_contacts_username;
    private EditText newly_build_contacts_usercode;
    private EditText newly_build_contacts_beizhu;
    public LinearLayout newly_build_contacts_zhuanrangren;
    private TagFlowLayout newly_build_contacts_FlowLayout;
    public LinearLayout newly_build_contacts_null;
    private Button newly_build_contacts_baocun;
    /**
     * Replaced in onCreate by the matching intent extras, so these can become null when an extra
     * is absent; submit reassigns nickName, otherCode and otherName from the inputs before
     * posting, while id is only sent on the update path.
     */
    String id = "";
    String nickName = "";
    String otherCode = "";
    String otherName = "";
    /**
     * 0、2为添加，1为编辑
     */
    public int type;

    /**
     * Created in onCreate before any tag is built, because setFlowLayout's adapter inflates each
     * tag view with it.
     */
    public LayoutInflater mInflater;
    /**
     * A single map reused by every save; submit clears it first so keys from an earlier attempt
     * are not resent.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Created as a field on the main thread, so handleMessage runs on the UI thread; it exists
     * only to delay submit after the keyboard is dismissed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is acted on, which is the message the save button posts.
            if (msg.what == 1) {
                submit();
            }
        }
    };

    @Override
    public MyPresenter<Newly_build_Contacts_Activity> initPresenter() {
        // Reuses an existing presenter instead of replacing it if this is called more than once.
        if (myPresenter == null)
            myPresenter = new MyPresenter<>();
        return myPresenter;
    }

    /**
     * Left empty; this screen builds its URLs in onResume and submit instead.
     */
    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_newly_build__contacts_);
        initView();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, so a plain launch behaves as the first add
        // mode.
        type = intent.getIntExtra("type", 0);
            // These locals shadow the fields of the same names; the branches below copy them into
            // the fields with this.
            String id = intent.getStringExtra("id");
            String nickName = intent.getStringExtra("nickName");
            String otherCode = intent.getStringExtra("otherCode");
            String otherName = intent.getStringExtra("otherName");
        // In mode 0 only the account input is prefilled, leaving name and remark empty.
        if (type == 0) {
            this.id = id;
            this.nickName = nickName;
            this.otherCode = otherCode;
            this.otherName = otherName;
            newly_build_contacts_usercode.setText(otherCode);
        } else {
            //编辑时关闭账户输入框的输入权限
            if (type == 1)
                setTextView(newly_build_contacts_usercode, false);
            // Modes 1, 2 and any other non-zero value prefill all three inputs, but only mode 1
            // locks the account input.
            this.id = id;
            this.nickName = nickName;
            this.otherCode = otherCode;
            this.otherName = otherName;
            // Treats null, an empty string, and the literal text "null" (after trimming) all as no
            // value. For example, " null " clears the name input, while " A " becomes "A".
            if (nickName == null || nickName.equals("") || nickName.trim().equals("null")) {
                newly_build_contacts_username.setText("");
            } else {
                newly_build_contacts_username.setText(nickName.trim());
            }
            if (otherName == null || otherName.equals("") || otherName.trim().equals("null")) {
                newly_build_contacts_beizhu.setText("");
            } else {
                newly_build_contacts_beizhu.setText(otherName.trim());
            }
            newly_build_contacts_usercode.setText(otherCode);
        }

        // The back control just calls finish, which also runs the exit animation override below.
        newly_build_contacts_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        newly_build_contacts_baocun.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                //先收起软键盘，延迟后再提交
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the remark input's window token; the 250 ms delay
                // lets it close before submit runs and possibly shows the error panel.
                imm.hideSoftInputFromWindow(newly_build_contacts_beizhu.getWindowToken(), 0);
                handler.sendEmptyMessageDelayed(1, 250L);
            }
        });

    }

    /**
     * 设置焦点禁用焦点启用
     *
     * @param view
     * @param enabled
     */
    private void setTextView(TextView view, boolean enabled) {
        // Turning off focus and touch focus keeps the field from taking input while its text can
        // still be set from code.
        view.setFocusable(enabled);
        view.setFocusableInTouchMode(enabled);
        view.setClickable(enabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the tag list is fetched again whenever the
        // user returns to this screen in an add mode.
        if (type == 1) {
            newly_build_contacts_zhuanrangren.setVisibility(View.GONE);
        } else {
            //请求网络获取转让人列表
            newly_build_contacts_zhuanrangren.setVisibility(View.VISIBLE);
            // The arguments 1 and 5 are passed through to APIs.selectTransferList unchanged.
            String url = APIs.selectTransferList(1, 5);
            //获取转让人信息
            myPresenter.getPreContent(url, new MyInterfaces() {
                @Override
                public void chenggong(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String code = (String) jsonObject.get("code");
                        if (code.equals("2000")) {
                            Transter_list_Fra_Bean transter_list_fra_bean = new Gson().fromJson(json, Transter_list_Fra_Bean.class);
                            List<Transter_list_Fra_Bean.DataBean.ListBean> list = transter_list_fra_bean.getData().getList();
                            // The empty view is shown when the list is empty or when its first
                            // element is null; otherwise the tags replace it.
                            if (list.size() > 0 && list.get(0) != null) {
                                newly_build_contacts_null.setVisibility(View.GONE);
                                newly_build_contacts_FlowLayout.setVisibility(View.VISIBLE);
                                setFlowLayout(list);
                            } else {
                                newly_build_contacts_null.setVisibility(View.VISIBLE);
                                newly_build_contacts_FlowLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // A reply whose code is not "2000" only shows a toast and leaves both
                            // panels as they were.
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
        }
    }

    /**
     * 流式布局添加
     *
     * @param list
     */
    private void setFlowLayout(List<Transter_list_Fra_Bean.DataBean.ListBean> list) {
        // Clears old tags before installing a new adapter, since this runs again on each resume.
        newly_build_contacts_FlowLayout.removeAllViews();
        newly_build_contacts_FlowLayout.setAdapter(new TagAdapter(list) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tagflowlayout_textview, newly_build_contacts_FlowLayout, false);
                // Each tag shows the account alone when nickName is null or empty, otherwise the
                // account followed by the nickname in parentheses, for example "123456789012(A)".
                if (list.get(position).getNickName() == null || list.get(position).getNickName().equals("")) {
                    tv.setText(list.get(position).getOtherCode());
                } else {
                    tv.setText(list.get(position).getOtherCode() + "(" + list.get(position).getNickName() + ")");
                }
                return tv;
            }
        });

        newly_build_contacts_FlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // When the entry's nickname is blank, both the name and the remark inputs are
                // cleared, even if the entry has an otherName; the remark is only filled when a
                // nickname exists.
                if (list.get(position).getNickName() == null || list.get(position).getNickName().equals("") || list.get(position).getNickName().trim().equals("null")) {
                    newly_build_contacts_username.setText("");
                    newly_build_contacts_beizhu.setText("");
                } else {
                    newly_build_contacts_username.setText(list.get(position).getNickName().trim());
                    if (list.get(position).getOtherName() == null || list.get(position).getOtherName().equals("") || list.get(position).getOtherName().trim().equals("null")) {
                        newly_build_contacts_beizhu.setText("");
                    } else {
                        newly_build_contacts_beizhu.setText(list.get(position).getOtherName().trim());
                    }
                }
                // The account input is always overwritten with the tapped entry's otherCode, even
                // when the account input is locked in edit mode.
                newly_build_contacts_usercode.setText(list.get(position).getOtherCode() + "");
                // Clearing these fields drops values carried in from the intent; submit refills
                // them from the inputs, so the request reflects what is now on screen.
                nickName = "";
                otherCode = "";
                otherName = "";
                return true;
            }
        });
    }

    private void initView() {
        // Caches every view once; the weitanchuan views looked up here are declared after this
        // method and are used by submit to show server errors.
        newly_build_contacts_Fan = (RelativeLayout) findViewById(R.id.newly_build_contacts_Fan);
        newly_build_contacts_title = (RelativeLayout) findViewById(R.id.newly_build_contacts_title);
        newly_build_contacts_username = (EditText) findViewById(R.id.newly_build_contacts_username);
        newly_build_contacts_usercode = (EditText) findViewById(R.id.newly_build_contacts_usercode);
        newly_build_contacts_beizhu = (EditText) findViewById(R.id.newly_build_contacts_beizhu);
        newly_build_contacts_zhuanrangren = (LinearLayout) findViewById(R.id.newly_build_contacts_zhuanrangren);
        newly_build_contacts_FlowLayout = (TagFlowLayout) findViewById(R.id.newly_build_contacts_FlowLayout);
        newly_build_contacts_null = (LinearLayout) findViewById(R.id.newly_build_contacts_null);
        newly_build_contacts_baocun = (Button) findViewById(R.id.newly_build_contacts_baocun);
        newly_build_contacts_weitanchuan_img = (ImageView) findViewById(R.id.newly_build_contacts_weitanchuan_img);
        newly_build_contacts_weitanchuan_text = (TextView) findViewById(R.id.newly_build_contacts_weitanchuan_text);
        newly_build_contacts_weitanchuan = (LinearLayout) findViewById(R.id.newly_build_contacts_weitanchuan);

        //限制联系人姓名的输入
        MyUtils.setEditTextInhibitInputSpace(newly_build_contacts_username, 10);


        //解决安卓输入法遮挡布局的问题
        SoftHideKeyBoardUtil.assistActivity(this);

        //获取悬浮框的高度
        newly_build_contacts_weitanchuan.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the height is measured
                // once and later layouts do not overwrite it.
                newly_build_contacts_weitanchuan.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Stays 0 until the first layout completes; submit passes this value into
                // MyUtils.setObjectAnimator.
                weitanchuan_height = newly_build_contacts_weitanchuan.getMeasuredHeight();
            }
        });
        //设置全局焦点，防止直接出现软键盘
        newly_build_contacts_title.setFocusable(true);
        // Giving the title focus keeps any EditText from taking focus at startup, so the keyboard
        // does not appear on its own.
        newly_build_contacts_title.setFocusableInTouchMode(true);
        newly_build_contacts_title.requestFocus();//请求焦点
    }

    private LinearLayout newly_build_contacts_weitanchuan;
    public int weitanchuan_height;
    private TextView newly_build_contacts_weitanchuan_text;
    private ImageView newly_build_contacts_weitanchuan_img;


    /**
     * Checks run in order (name, then account presence, then account length), and only the first
     * failure is reported; no request is sent unless all three pass.
     */
    private void submit() {
        String username = newly_build_contacts_username.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            MyUtils.setToast("请输入联系人姓名");
        } else {
            nickName = username;
            String usercode = newly_build_contacts_usercode.getText().toString().trim();
            if (TextUtils.isEmpty(usercode)) {
                MyUtils.setToast("请输入联系人账户");
            } else {
                // Only the length is checked: "12345" (5 characters) is rejected, while any
                // trimmed value of 12 or more characters passes.
                if (usercode.length()<12){
                    MyUtils.setToast("请输入12位有效数字");
                }else {
                    otherCode = usercode;
                    String beizhu = newly_build_contacts_beizhu.getText().toString().trim();
                    otherName = beizhu;
                    //提交网络，保存成功之后返回上一页
                    ProgressDialog aniDialog = MyUtils.getProgressDialog(Newly_build_Contacts_Activity.this, SP_String.JIAZAI);
                    map.clear();
                    // Modes 0 and 2 both add a contact; every other mode value falls through to
                    // the update request, which also sends id.
                    if (type == 0 || type == 2) {
                        map.put("nickName", nickName);
                        map.put("otherCode", otherCode);
                        map.put("otherName", otherName);
                        myPresenter.postPreContent(APIs.addContact, map, new MyInterfaces() {
                            @Override
                            public void chenggong(String json) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String code = (String) jsonObject.get("code");
                                    if (code.equals("2000")) {
                                        // The two add modes return different result codes, so the
                                        // caller that launched this screen can tell which flow
                                        // completed.
                                        if (type == 0) {
                                            setResult(DashApplication.CONTACTS_TO_NEWLY_res);
                                            aniDialog.dismiss();
                                            finish();
                                        } else {
                                            setResult(DashApplication.MAIL_TO_NEWLY_res);
                                            aniDialog.dismiss();
                                            finish();
                                        }
                                    } else {
                                        aniDialog.dismiss();
                                        // Uses the server's "message" when it is present and not
                                        // JSON null, otherwise a fixed failure text, and shows it
                                        // in the weitanchuan panel using the measured height.
                                        if (!jsonObject.isNull("message")) {
                                            MyUtils.setObjectAnimator(newly_build_contacts_weitanchuan, newly_build_contacts_weitanchuan_img, newly_build_contacts_weitanchuan_text, weitanchuan_height, false, jsonObject.getString("message"));
                                        } else {
                                            MyUtils.setObjectAnimator(newly_build_contacts_weitanchuan, newly_build_contacts_weitanchuan_img, newly_build_contacts_weitanchuan_text, weitanchuan_height, false, "请求失败");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    aniDialog.dismiss();
                                    MyUtils.setToast(SP_String.ERROY);
                                }
                            }

                            @Override
                            public void shibai(String ss) {
                                aniDialog.dismiss();
                                MyUtils.setToast(ss);
                            }
                        });
                    } else {
                        // The update sends id exactly as it arrived in the intent; the other three
                        // values come from the inputs read above.
                        map.put("id", id);
                        map.put("nickName", nickName);
                        map.put("otherCode", otherCode);
                        map.put("otherName", otherName);
                        myPresenter.postPreContent(APIs.updateContact, map, new MyInterfaces() {
                            @Override
                            public void chenggong(String json) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String code = (String) jsonObject.get("code");
                                    if (code.equals("2000")) {
                                        // Reuses the launching intent as the result data, adding
                                        // the saved nickName and otherName so the caller can
                                        // refresh its display without another request.
                                        Intent intent = getIntent();
                                        intent.putExtra("nickName", nickName);
                                        intent.putExtra("otherName", otherName);
                                        // Mode 1 success is reported with CONTACTS_TO_NEWLY_res2,
                                        // distinct from both add-mode result codes.
                                        setResult(DashApplication.CONTACTS_TO_NEWLY_res2, intent);
                                        aniDialog.dismiss();
                                        finish();
                                    } else {
                                        aniDialog.dismiss();
                                        if (!jsonObject.isNull("message")) {
                                            MyUtils.setObjectAnimator(newly_build_contacts_weitanchuan, newly_build_contacts_weitanchuan_img, newly_build_contacts_weitanchuan_text, weitanchuan_height, false, jsonObject.getString("message"));
                                        } else {
                                            MyUtils.setObjectAnimator(newly_build_contacts_weitanchuan, newly_build_contacts_weitanchuan_img, newly_build_contacts_weitanchuan_text, weitanchuan_height, false, "请求失败");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    aniDialog.dismiss();
                                    MyUtils.setToast(SP_String.ERROY);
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
            }
        }
    }

    //页面退出动画
    @Override
    public void finish() {
        super.finish();
        // The transition is applied after every finish call, so the back control and each
        // successful save all leave with the same animation.
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);

    }
}
