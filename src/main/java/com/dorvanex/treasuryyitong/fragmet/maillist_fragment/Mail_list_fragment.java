/*
 * Shows the user's contacts in a list, searches them by nickname on the server, and opens a
 * contact's detail screen on tap. Each resume asks the host activity's presenter for the full
 * contact list, and fillAndSortData turns the answer into list. Any nonempty search text sends a
 * second request whose results go into list_sou. Whichever list is on screen is also copied into
 * listall, which the tap handler reads by position. Clearing the search text, by the delete button
 * or in onStop, puts the full list back from the zilist field when contacts were loaded.
 */
package com.dorvanex.treasuryyitong.fragmet.maillist_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.mail_list_adapter.HaoHanAdapter;
import com.dorvanex.treasuryyitong.adapter.mail_list_adapter.HaoHanAdapter1;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Mail_list_Fra_Bean;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Contacts_Detail_Activity;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Maillist_Activity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by a Maillist_Activity: onCreateView casts getActivity() to it, and the callbacks
 * later read its myPresenter and select fields.
 */
public class Mail_list_fragment extends Fragment {


    private LinearLayout mail_list_fragment_sousuo1;
    public Maillist_Activity activity;
    private EditText mail_list_fragment_sousuo_EditText;
    private TextWatcher searchWatcher;
    private RelativeLayout mail_list_fragment_sousuo_shanchu;
    private RelativeLayout mail_list_fragment_sousuo2;
    private ListView mail_list_MyListView;
    /**
     * Full contact list as last built by fillAndSortData: entries sorted by their compareTo first,
     * then the ones whose pinyin is "#".
     */
    List<Mail_list_Fra_Bean.DataBean.ListBean> list=new ArrayList<Mail_list_Fra_Bean.DataBean.ListBean>();
    /**
     * Scratch list for the "#" entries. fillAndSortData clears it on every call and both the full
     * load and the search reuse it, so after a search it holds only search entries.
     */
    List<Mail_list_Fra_Bean.DataBean.ListBean> list1=new ArrayList<Mail_list_Fra_Bean.DataBean.ListBean>();
    /**
     * Copy of the list the ListView now shows; the click handler looks positions up here, so it is
     * refilled every time an adapter is set.
     */
    List<Mail_list_Fra_Bean.DataBean.ListBean> listall=new ArrayList<Mail_list_Fra_Bean.DataBean.ListBean>();
    /**
     * Search results, in the same order as list: sorted entries, then the "#" ones.
     */
    List<Mail_list_Fra_Bean.DataBean.ListBean> list_sou=new ArrayList<Mail_list_Fra_Bean.DataBean.ListBean>();
    private LinearLayout mail_list_null;
    public RelativeLayout mail_list_sousuo_null;
    public ProgressDialog aniDialog;
    /**
     * Entries of the last full-list answer with code "2000". list is only ever filled from this
     * field, so wherever list is nonempty this field is non-null.
     */
    public List<Mail_list_Fra_Bean.DataBean.ListBean> zilist;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.mail_list_fragment, container, false);
        initView(view);
        // The cast ties this fragment to Maillist_Activity; a different host fails here with a
        // ClassCastException.
        activity = (Maillist_Activity) getActivity();
        aniDialog= MyUtils.getProgressDialog(activity,SP_String.JIAZAI);
        return view;
}

    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, so returning from the detail screen reloads the contacts. The
        // listeners below are also set again each time.
        activity.myPresenter.getPreContent(APIs.selectContactList, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject obj=new JSONObject(json);
                    // A "code" value of "2000" marks success; the value is read as a String, and
                    // any other code takes the failure branch.
                    if(((String)obj.get("code")).equals("2000")) {

                        Mail_list_Fra_Bean bean=new Gson().fromJson(json,Mail_list_Fra_Bean.class);
                         zilist = bean.getData().getList();
                            // An empty answer shows mail_list_null and leaves list and listall as
                            // they were.
                            if(zilist.size()>0) {
                                mail_list_sousuo_null.setVisibility(View.GONE);
                                mail_list_null.setVisibility(View.GONE);
                                mail_list_MyListView.setVisibility(View.VISIBLE);
                                // Rebuilds list and list1 in place; listall then copies list, so a
                                // tap at position p opens list's p-th entry.
                                fillAndSortData(list, list1, zilist);
                                listall.clear();
                                listall.addAll(list);
                                mail_list_MyListView.setAdapter(new HaoHanAdapter(list,activity));
                            }else{
                                mail_list_sousuo_null.setVisibility(View.GONE);
                                mail_list_null.setVisibility(View.VISIBLE);
                                mail_list_MyListView.setVisibility(View.GONE);
                            }
                        aniDialog.dismiss();
                    }else{
                        aniDialog.dismiss();
                        MyUtils.setToast("请求失败");
                        mail_list_sousuo_null.setVisibility(View.GONE);
                        mail_list_null.setVisibility(View.VISIBLE);
                        mail_list_MyListView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON only prints the stack trace; no view is
                    // changed.
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {

                // A failed request shows mail_list_null instead of the list, without touching the
                // search-empty view.
                aniDialog.dismiss();
                MyUtils.setToast(ss);
                mail_list_null.setVisibility(View.VISIBLE);
                mail_list_MyListView.setVisibility(View.GONE);
            }
        });

        // listall is read at click time, not when the listener is set, so the tap follows
        // whichever list the latest answer put on screen.
        mail_list_MyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(activity,Contacts_Detail_Activity.class);
                intent.putExtra("Mail_list_Fra_Bean.DataBean.ListBean",listall.get(position));
                // Only when select matches this literal is the detail screen started for a result,
                // with the mode passed along as the "select" extra; otherwise it is started
                // plainly.
                if(activity.select.equals("转赠")){
                    intent.putExtra("select",activity.select);
                    // The activity, not the fragment, starts it, so the result comes back to the
                    // activity's onActivityResult with request code MAIL_TO_CONTACTS_req.
                    activity.startActivityForResult(intent,DashApplication.MAIL_TO_CONTACTS_req);
                    activity.overridePendingTransition(R.anim.slide_in_kuai,R.anim.slide_out_kuai);
                }else{
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_kuai,R.anim.slide_out_kuai);
                }
            }
        });

        mail_list_fragment_sousuo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the collapsed search bar for the edit bar, then focuses the field and
                // opens the keyboard.
                mail_list_fragment_sousuo1.setVisibility(View.GONE);
                mail_list_fragment_sousuo2.setVisibility(View.VISIBLE);
                setEditTexttHuo(mail_list_fragment_sousuo_EditText);
            }
        });

        mail_list_fragment_sousuo_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                隐藏键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the field's window token before the bar collapses.
                imm.hideSoftInputFromWindow(mail_list_fragment_sousuo_EditText.getWindowToken(), 0);

                mail_list_fragment_sousuo1.setVisibility(View.VISIBLE);
                mail_list_fragment_sousuo2.setVisibility(View.GONE);
                // Setting empty text fires the watcher's empty branch, which puts the full list
                // back on screen.
                mail_list_fragment_sousuo_EditText.setText("");
            }
        });
        mail_list_MyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard once a scroll or fling settles.
                if(scrollState == SCROLL_STATE_IDLE){
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mail_list_fragment_sousuo_EditText.getWindowToken(),0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });





        // The watcher added on the last resume is taken off first, so only one runs per keystroke.
        mail_list_fragment_sousuo_EditText.removeTextChangedListener(searchWatcher);
        mail_list_fragment_sousuo_EditText.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The text is trimmed, so input that is only whitespace counts as empty and
                // restores the full list.
                if(s.toString().trim().length()>0){
                    // Kept final so the callbacks can compare it with the current text and drop
                    // stale answers.
                    final String query = s.toString().trim();
                    String apis= APIs.selectContactNickName(query);

                    activity.myPresenter.getPreContent(apis, new MyInterfaces() {
                        @Override
                        public void chenggong(String json) {
                            // An answer for text that has since changed is dropped.
                            if (!query.equals(mail_list_fragment_sousuo_EditText.getText().toString().trim())) {
                                return;
                            }
                            try {
                                JSONObject obj=new JSONObject(json);
                                if(((String)obj.get("code")).equals("2000")) {
                                    Mail_list_Fra_Bean bean=new Gson().fromJson(json,Mail_list_Fra_Bean.class);
                                    List<Mail_list_Fra_Bean.DataBean.ListBean> zilist = bean.getData().getList();
                                    if(zilist.size()>0) {
                                        mail_list_sousuo_null.setVisibility(View.GONE);
                                        mail_list_null.setVisibility(View.GONE);
                                        mail_list_MyListView.setVisibility(View.VISIBLE);
                                        // Fills list_sou and overwrites the shared list1, but
                                        // leaves list intact so clearing the search can restore
                                        // it.
                                        fillAndSortData(list_sou, list1, zilist);
                                        listall.clear();
                                        listall.addAll(list_sou);
                                        // Search results use HaoHanAdapter1, whose constructor
                                        // takes the activity first, not the full list's
                                        // HaoHanAdapter.
                                        mail_list_MyListView.setAdapter(new HaoHanAdapter1(activity, list_sou));
                                    }else{
                                        // No matches shows the search-empty view; listall keeps
                                        // its previous content while the list is hidden.
                                        mail_list_sousuo_null.setVisibility(View.VISIBLE);
                                        mail_list_null.setVisibility(View.GONE);
                                        mail_list_MyListView.setVisibility(View.GONE);
                                    }
                                }else {

                                    MyUtils.setToast("请求失败");

                                    // A non-"2000" search answer falls back to the full list. Here
                                    // zilist is the fragment's field, because the local at the
                                    // success branch is scoped to that block, so list is rebuilt
                                    // from the last full load.
                                    if(list.size()>0) {
                                        mail_list_sousuo_null.setVisibility(View.GONE);
                                        mail_list_null.setVisibility(View.GONE);
                                        mail_list_MyListView.setVisibility(View.VISIBLE);
                                        fillAndSortData(list, list1, zilist);
                                        listall.clear();
                                        listall.addAll(list);
                                        mail_list_MyListView.setAdapter(new HaoHanAdapter(list,activity));
                                    }else{
                                        mail_list_sousuo_null.setVisibility(View.GONE);
                                        mail_list_null.setVisibility(View.VISIBLE);
                                        mail_list_MyListView.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void shibai(String ss) {
                            if (!query.equals(mail_list_fragment_sousuo_EditText.getText().toString().trim())) {
                                return;
                            }
                            // A failed search also falls back: the full list when contacts were
                            // loaded, else mail_list_null.
                            MyUtils.setToast(ss);
                            if(list.size()>0) {
                                mail_list_sousuo_null.setVisibility(View.GONE);
                                mail_list_null.setVisibility(View.GONE);
                                mail_list_MyListView.setVisibility(View.VISIBLE);
                                fillAndSortData(list, list1, zilist);
                                listall.clear();
                                listall.addAll(list);
                                mail_list_MyListView.setAdapter(new HaoHanAdapter(list,activity));
                            }else{
                                mail_list_sousuo_null.setVisibility(View.GONE);
                                mail_list_null.setVisibility(View.VISIBLE);
                                mail_list_MyListView.setVisibility(View.GONE);
                            }
                        }
                    });

                }else{
                    // Empty text rebuilds list from the zilist field and shows it. If no contacts
                    // were loaded, mail_list_null is shown instead.
                    if(list.size()>0) {
                        mail_list_sousuo_null.setVisibility(View.GONE);
                        mail_list_null.setVisibility(View.GONE);
                        mail_list_MyListView.setVisibility(View.VISIBLE);
                        fillAndSortData(list, list1, zilist);
                        listall.clear();
                        listall.addAll(list);
                        mail_list_MyListView.setAdapter(new HaoHanAdapter(list,activity));
                    }else{
                        mail_list_sousuo_null.setVisibility(View.GONE);
                        mail_list_null.setVisibility(View.VISIBLE);
                        mail_list_MyListView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the search bar when the screen stops. setText("") runs the watcher's empty
        // branch, so on return the full list shows until onResume's reload answers.
        mail_list_fragment_sousuo1.setVisibility(View.VISIBLE);
        mail_list_fragment_sousuo2.setVisibility(View.GONE);
        mail_list_fragment_sousuo_EditText.setText("");
    }

    private void initView(View view) {
        // Runs in onCreateView before activity is assigned, so it uses only the inflated view.
        mail_list_fragment_sousuo1 = (LinearLayout) view.findViewById(R.id.mail_list_fragment_sousuo1);
        mail_list_fragment_sousuo_EditText = (EditText) view.findViewById(R.id.mail_list_fragment_sousuo_EditText);
        mail_list_fragment_sousuo_shanchu = (RelativeLayout) view.findViewById(R.id.mail_list_fragment_sousuo_shanchu);
        mail_list_fragment_sousuo2 =  (RelativeLayout)view.findViewById(R.id.mail_list_fragment_sousuo2);
        mail_list_MyListView = (ListView)view.findViewById(R.id.mail_list_MyListView);
//        没数据时显示的图片
        mail_list_null=(LinearLayout)view.findViewById(R.id.mail_list_null);
        mail_list_sousuo_null =(RelativeLayout)view.findViewById(R.id.mail_list_sousuo_null);
        //设置editext不能输入空格
        MyUtils.setEditTextInhibitInputSpace(mail_list_fragment_sousuo_EditText, 10);
    }

    /**
     * Makes the field focusable, focuses it and opens the soft keyboard with SHOW_FORCED.
     */
    public void setEditTexttHuo(EditText editText){
        // requestFocus has no effect on a view that is not focusable, so both focus flags are set
        // first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Clears both target lists and splits zilist by pinyin: entries whose pinyin is "#" go to
     * persons1, the rest to persons, which is sorted and then has persons1 appended. Example: with
     * input X, Y("#"), Z, persons becomes X and Z in compareTo order followed by Y, and persons1
     * holds Y.
     */
    private void fillAndSortData(List<Mail_list_Fra_Bean.DataBean.ListBean> persons,List<Mail_list_Fra_Bean.DataBean.ListBean> persons1,List<Mail_list_Fra_Bean.DataBean.ListBean> zilist){
        persons.clear();
        persons1.clear();
        for (int x = 0; x < zilist.size(); x++) {
            // Each entry is rebuilt through the nine-argument constructor from the parsed fields,
            // so the lists hold new objects and getPinyin is read from the copy.
            Mail_list_Fra_Bean.DataBean.ListBean  listBean=new Mail_list_Fra_Bean.DataBean.ListBean(zilist.get(x).getUid(),zilist.get(x).getOtherUid(),zilist.get(x).getOtherCode(),zilist.get(x).getAddTime(),zilist.get(x).getNickName(),zilist.get(x).isDeleteStatus(),zilist.get(x).getOtherName(),zilist.get(x).getUpdateTime(),zilist.get(x).getId());
            if (!listBean.getPinyin().equals("#")) {
                persons.add(listBean);//然后将这个实体类加入到集合中
            }else{
                persons1.add(listBean);//然后将这个实体类加入到集合中
            }
        }


        //  使用Collections.sort方法,利用ListBean实现的Comparable接口进行排序
        Collections.sort(persons);//将listdongxi按照拼音进行排序
        // Appended after sorting, so "#" entries keep their server order and always come last.
        persons.addAll(persons1);
    }
}
