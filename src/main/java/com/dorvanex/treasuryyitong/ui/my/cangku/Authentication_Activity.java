/*
 * Lets the user check a collection item either by electronic code or by block hash, and shows the
 * chain's node list and the user's own collections. On create it pre-fills the search box from the
 * "id" extra, switches to code mode and starts three server calls: the node count, then (nested
 * inside it) all nodes, and separately all collections. The node count scales the height that a
 * one-time layout listener measured, and the expand and collapse animation of the hidden node list
 * uses that height. A search tap hides the keyboard and posts a delayed message whose handler runs
 * submit, which opens either the item detail screen or, after a successful hash lookup,
 * HashZhiActivity.
 */
package com.dorvanex.treasuryyitong.ui.my.cangku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.Authentication_Hldden_Adapter;
import com.dorvanex.treasuryyitong.adapter.FindAllCollection_Adapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.FindAllCollection_Bean;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.FindAllNode_Bean;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.FindNode_Bean;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.HashJianquan_bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SoftHideKeyBoardUtil;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.MyListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证hash值
 */

public class Authentication_Activity extends BaseMVPActivity<Authentication_Activity, MyPresenter<Authentication_Activity>> {


    private RelativeLayout authentication_Fan;
    public RelativeLayout authenticatio_qiehuan;
    private EditText authenticatio_sousuo_EditText;
    private TextView authenticatio_sousuo_btn;
    private TextView authenticatio_jiedian_name1;
    private TextView authenticatio_jiedian_zhuangtai1;
    private TextView authentication_jiedian_gaodu1;
    private TextView authentication_jiedian_time1;
    // hash号展开的值
    public LinearLayout authentication_hidden;
    //hash号修改中间两行值
    public MyListView authentication_hidden_myListView;

    /**
     * True while the screen is in electronic-code mode: qieHuan flips it, and submit sends the
     * text to the item detail screen when it is true and does a block-hash lookup when it is
     * false.
     */
    private boolean qiehuanFlag = true;


    // 请求放在一起的总和
    public LinearLayout authentication_view;
    //  展开点击区域 隐藏前高度
    public int mHiddenViewMeasuredHeight;
    // 箭头 整个区域点击
    public LinearLayout authentication_jiantou;
    private RelativeLayout authenticatio_sousuo;
    private ImageView my_iv;


    private TextView authenticatio_title;
    public LinearLayout authentication_jiedian;

    //藏品集合
    private MyListView authentication_MyListView;
    //全部节点
    private List<FindAllNode_Bean.DataBean.AllNodeBean> allNode;
    /**
     * Value of the "id" intent extra, used only to pre-fill the search box; submit reads its own
     * local copy back from the box.
     */
    public String id;

    @Override
    public MyPresenter<Authentication_Activity> initPresenter() {
        // Creates the presenter on the first call and returns the same instance afterwards.
        if (myPresenter == null)
            myPresenter = new MyPresenter<>();
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_);

        initView();
        // A non-empty extra is placed in the box with the cursor at its end, so the user can
        // search or edit it right away.
        id=getIntent().getStringExtra("id");
        if(!TextUtils.isEmpty(id)){
            authenticatio_sousuo_EditText.setText(id);
            authenticatio_sousuo_EditText.setSelection(id.length());
        }
        // Setting the flag to false before qieHuan makes the toggle land in code mode: title
        // 电子码鉴权, hint 输入电子码, flag true.
        qiehuanFlag=false;
        qieHuan();
        //点击返回
        authentication_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // 点击搜索
        authenticatio_sousuo_btn.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {

                //隐藏软件盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard first; the search itself runs 100 ms later through handler,
                // which calls submit on the main thread.
                imm.hideSoftInputFromWindow(authenticatio_sousuo_EditText.getWindowToken(), 0);

                /**
                 * 逻辑代码
                 */
                handler.sendEmptyMessageDelayed(0,100);

            }
        });

        //接口 查询节点信息
        myPresenter.getPreContent(APIs.findNode, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        FindNode_Bean findNode_bean = new Gson().fromJson(json, FindNode_Bean.class);
                        //查询总节点
                        int nodeCount = findNode_bean.getData().getNodeCount();
                        // Turns the height measured in initView into the height of the hidden list
                        // of the other nodes, e.g. 120 px with 4 nodes gives 360 px; with one node
                        // it becomes 0 and no adapter is set below. It uses whatever value the
                        // layout listener has stored by the time this response arrives.
                        mHiddenViewMeasuredHeight=mHiddenViewMeasuredHeight*(nodeCount-1);


                        //接口 查询全部节点节点
                        myPresenter.getPreContent(APIs.findAllNode, new MyInterfaces() {
                            @Override
                            public void chenggong(String json) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (((String) jsonObject.get("code")).equals("2000")) {
                                        FindAllNode_Bean findAllNode_bean = new Gson().fromJson(json, FindAllNode_Bean.class);

                                        allNode = findAllNode_bean.getData().getAllNode();
                                        if (allNode.size() > 0) {
                                            // The first node fills the fixed summary row; the
                                            // status text view is not set here.
                                            authenticatio_jiedian_name1.setText(allNode.get(0).getNodename());
                                            authentication_jiedian_gaodu1.setText("" + allNode.get(0).getB_count());
                                            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
                                            authentication_jiedian_time1.setText("" + simpleDate.format(allNode.get(0).getCreatedt()));

                                            // The first node is already in the fixed rows, so the
                                            // hidden list shows the others; allNode, which is also
                                            // passed to HashZhiActivity, keeps every node.
                                            if(mHiddenViewMeasuredHeight>0) {

                                                Authentication_Hldden_Adapter authentication_hldden_adapter = new Authentication_Hldden_Adapter(Authentication_Activity.this, allNode.subList(1, allNode.size()));
                                                authentication_hidden_myListView.setAdapter(authentication_hldden_adapter);
                                            }
                                        }else {
                                            // With no nodes the expandable panel is hidden.
                                            authentication_hidden.setVisibility(View.GONE);
                                        }

                                    } else {
                                        // Non-2000 codes show the server message, or a generic
                                        // failure text when the message is absent or null.
                                        if (!jsonObject.isNull("message"))
                                            MyUtils.setToast(jsonObject.getString("message"));
                                        else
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


                    } else {
                        // Same error handling as the inner call: the server message when present,
                        // else the generic toast.
                        if (!jsonObject.isNull("message"))
                            MyUtils.setToast(jsonObject.getString("message"));
                        else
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


        /**
         * 查询当前人所拥有的所有数字凭证
         */
        myPresenter.getPreContent(APIs.findAllCollection, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        FindAllCollection_Bean findAllCollection_bean = new Gson().fromJson(json, FindAllCollection_Bean.class);

                        List<FindAllCollection_Bean.DataBean.ListBean> list = findAllCollection_bean.getData().getList();
                        // An empty list leaves the collection view without an adapter.
                        if (list.size() > 0) {
                            authentication_MyListView.setAdapter(new FindAllCollection_Adapter(Authentication_Activity.this, list));
                        }

                    } else {
                        if (!jsonObject.isNull("message"))
                            MyUtils.setToast(jsonObject.getString("message"));
                        else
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

    ///网络请求延迟
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0, which the search button posts, triggers submit.
            if (msg.what == 0) {
                submit();

            }
        }
    };

    /**
     * The listeners are set here, so each resume replaces them with fresh instances.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //展开
        authentication_jiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility decides the direction: GONE opens, anything else closes; animateClose
                // sets GONE only when its animation ends, so a tap during a close runs another
                // close.
                if (authentication_hidden.getVisibility() == View.GONE) {
                    animateOpen(authentication_hidden);
                    animationIvOpen();

                } else {

                    animateClose(authentication_hidden);
                    animationIvClose();
                }
            }
        });

        // Tapping the node row only opens the panel; closing is left to the arrow area.
        authentication_jiedian.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                if (authentication_hidden.getVisibility() == View.GONE) {
                    animateOpen(authentication_hidden);
                    animationIvOpen();
                }
            }
        });

        //切换
        authenticatio_qiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qieHuan();
            }
        });


    }

    /**
     * Switches between hash mode and code mode, updating title, hint and flag together so that
     * submit matches what the screen shows.
     */
    private void qieHuan() {
        if (qiehuanFlag) {
            authenticatio_title.setText("hash值鉴权");
            authenticatio_sousuo_EditText.setHint("输入区块hash值");
            qiehuanFlag = false;
        } else {
            authenticatio_title.setText("电子码鉴权");
            authenticatio_sousuo_EditText.setHint("输入电子码");
            qiehuanFlag = true;
        }
    }


    /**
     * 获取控件
     */
    private void initView() {

        authentication_Fan = (RelativeLayout) findViewById(R.id.authentication_Fan);
        authentication_view = (LinearLayout) findViewById(R.id.authentication_View);


        authenticatio_sousuo_EditText = (EditText) findViewById(R.id.authenticatio_sousuo_EditText);
        MyUtils.setEditTextInhibitInputSpace(authenticatio_sousuo_EditText,1024);

        authenticatio_sousuo_btn = (TextView) findViewById(R.id.authenticatio_sousuo_btn);
        authenticatio_sousuo = (RelativeLayout) findViewById(R.id.authenticatio_sousuo);
        authentication_jiedian = (LinearLayout) findViewById(R.id.authentication_jiedian);
        authenticatio_jiedian_name1 = (TextView) findViewById(R.id.authentication_jiedian_name1);
        authenticatio_jiedian_zhuangtai1 = (TextView) findViewById(R.id.authentication_jiedian_zhuangtai1);
        authentication_jiedian_gaodu1 = (TextView) findViewById(R.id.authentication_jiedian_gaodu1);
        authentication_jiedian_time1 = (TextView) findViewById(R.id.authentication_jiedian_time1);


        authenticatio_title = (TextView) findViewById(R.id.authenticatio_title);

        // hash号展开的值
        authentication_hidden = (LinearLayout) findViewById(R.id.authentication_hidden);
        //hash号修改中间两行值
        authentication_hidden_myListView = (MyListView) findViewById(R.id.authentication_hidden_MyListView);

        //箭头
        authentication_jiantou = (LinearLayout) findViewById(R.id.authentication_jiantou);
        authenticatio_qiehuan = (RelativeLayout) findViewById(R.id.authenticatio_qiehuan);
        my_iv = (ImageView) findViewById(R.id.my_iv);

        /**
         * 藏品
         */
        authentication_MyListView = (MyListView) findViewById(R.id.authentication_MyListView);


        //软键盘事件
        SoftHideKeyBoardUtil.assistActivity(this);
        // Giving the container focus keeps the search box from taking it; SOFT_INPUT_STATE_HIDDEN
        // keeps the keyboard closed on entry, and ADJUST_RESIZE shrinks the window when the
        // keyboard opens.
        authentication_view.setFocusable(true);
        authentication_view.setFocusableInTouchMode(true);
        authentication_view.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        //获取高度
        authentication_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once means the height comes from the first layout pass
                // only; later relayouts, such as the panel animation, do not overwrite it.
                // removeOnGlobalLayoutListener needs API 16, hence the annotation.
                authentication_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHiddenViewMeasuredHeight = authentication_view.getMeasuredHeight();

            }
        });

    }


    //展开
    private void animateOpen(View v) {
        // The view is made visible before the animation starts so the growing height shows; it
        // grows from 0 to the stored height.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, mHiddenViewMeasuredHeight);
        animator.start();
    }

    private void animationIvOpen() {
        // Rotates the arrow about its centre from 0 to 180 degrees in 100 ms; fillAfter keeps it
        // flipped after the animation ends.
        RotateAnimation animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(100);
        my_iv.startAnimation(animation);

    }

    //关闭
    private void animationIvClose() {
        // Reverse rotation, from 180 back to 0 degrees, with the same centre, duration and
        // fillAfter.
        RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(100);
        my_iv.startAnimation(animation);
    }


    //关闭
    private void animateClose(final View view) {
        // Starts from the current on-screen height, so a panel of any height collapses smoothly to
        // 0.
        int origHeight = view.getHeight();

        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only once the height reaches 0, and that is the state the arrow
                // click checks to decide to open next time.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }


    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // No duration is set, so the animator runs for its default duration.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // Each frame writes the new height into the layout params and reapplies them so
                // the view is laid out again at that height.
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * 逻辑处理
     */
    private void submit() {
        // validate
        String id = authenticatio_sousuo_EditText.getText().toString().trim();
        // Blank or whitespace-only input stops here with a toast; the trimmed text is what gets
        // sent.
        if (TextUtils.isEmpty(id)) {
            MyUtils.setToast("请输入藏品电子身份证");
            return;
        }


        // Code mode opens the item detail screen directly with the entered text; hash mode first
        // checks the hash with the server.
        if (qiehuanFlag) {
            Intent intent = new Intent(this, Shop_Detailed_Datail_Activity.class);
            intent.putExtra("id", id);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
        }else{
            initJianquan(id);
        }

    }

    /**
     * 验证hash值
     * @param hash
     */
    private void initJianquan(String hash) {
        // The hash is passed to APIs.findBlockByHash, which builds the request for this lookup.
        myPresenter.getPreContent(APIs.findBlockByHash(hash), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        HashJianquan_bean hashJianquan_bean = new Gson().fromJson(json, HashJianquan_bean.class);

                        List<HashJianquan_bean.DataBean.ListBean> list = hashJianquan_bean.getData().getList();
                        // A successful response with an empty block list means the hash is
                        // unknown, so no screen is opened.
                        if(list.size()<1){
                            MyUtils.setToast("hash值不存在");
                        }else{

                            Intent intent = new Intent(Authentication_Activity.this, HashZhiActivity.class);
                            intent.putExtra("id", hash);
                            // allNode is null if the node list has not loaded yet.
                            intent.putExtra("allNode", (Serializable) allNode);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                        }
                    } else {
                        // Unlike the other calls, this one ignores any server message and always
                        // shows the generic failure text.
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


    @Override
    public void finish() {
        // Applies the exit transition on every call to finish, including the back arrow.
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
}
