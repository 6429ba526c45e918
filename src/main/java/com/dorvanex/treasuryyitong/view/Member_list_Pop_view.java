/*
 * Shows a popup list of members, where each row is the other code plus a shortened nickname. The
 * tapped row goes back through Member_list_Pop_view_JieKou and the popup then closes. The list
 * constructor inflates the layout, fixes the list height when there are three or more members, and
 * sets up the window as non-focusable and dismissable by outside touch. It binds the adapter last.
 * The one-argument constructor sets up none of this.
 */
package com.dorvanex.treasuryyitong.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Member_Bean;

import java.util.List;

/**
 * 会员列表弹窗
 */
public class Member_list_Pop_view extends PopupWindow {
    /**
     * Used by the adapter to inflate rows. Only the list constructor sets it.
     */
    Context context;
    public Member_list_Pop_view(Context context) {
        super(context);
    }
    /**
     * w is the popup width in pixels. The list must not be null, because size() is called on it
     * right away.
     */
    public Member_list_Pop_view(Context context, int w, final List<Member_Bean.DataBean.ListBean> list){
        super(context);
        this.context = context;
        View contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.search_pop_view, null);
        ListView search_pop_listview = (ListView) contentView.findViewById(R.id.search_pop_listview);
        if(list.size()>=3){//把父ListView的layout_params属性赋值给LinearLayout.LayoutParams
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) search_pop_listview.getLayoutParams();
            // With three or more members the list is fixed at 210 pixels tall so it scrolls
            // instead of growing. With fewer members it keeps the height from its layout.
            linearParams.height=210;
            search_pop_listview.setLayoutParams(linearParams);
        }
        // 设置弹窗的View
        this.setContentView(contentView);
        // 设置弹窗的宽
        this.setWidth(w);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗不获取焦点
        this.setFocusable(false);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable before outside touches can close it on older
        // Android versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        // 刷新状态
        this.setTouchable(true);
        this.update();
        setMember_PopShuJu(list,search_pop_listview);
    }

    private void setMember_PopShuJu(List<Member_Bean.DataBean.ListBean> list, ListView search_pop_listview) {
        // getItem and getItemId return placeholders, so the row data is always read from the list
        // by position.
        search_pop_listview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A recycled row view is reused as is, and only its text is replaced.
                if(view==null){
                    view=View.inflate(context, R.layout.member_pop_list_item,null);
                }
                TextView member_pop_list_text=(TextView)view.findViewById(R.id.member_pop_list_text);
                String nickName = list.get(i).getNickName();
                // A nickname longer than 4 characters is cut to its first 4 characters plus "...".
                // For example, "abcdef" becomes "code(abcd...)" and "abcd" stays "code(abcd)". A
                // null nickname throws here.
                if(nickName.length()>4){
                    String substring = nickName.substring(0, 4);
                    member_pop_list_text.setText(list.get(i).getOtherCode()+"("+substring+"...)");
                }else{
                    member_pop_list_text.setText(list.get(i).getOtherCode()+"("+nickName+")");
                }
                return view;
            }
        });
        search_pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Hands over the whole list and the tapped position, and the receiver picks the
                // item. If no callback was set, this throws before the popup closes.
                member_list_Pop_view_JieKou.chuan(list,pos);
                Member_list_Pop_view.this.dismiss();
            }
        });
    }

    public void setMember_list_Pop_view_JieKou(Member_list_Pop_view_JieKou member_list_Pop_view_JieKou) {
        this.member_list_Pop_view_JieKou = member_list_Pop_view_JieKou;
    }

    Member_list_Pop_view_JieKou member_list_Pop_view_JieKou;

    public interface Member_list_Pop_view_JieKou{
        void chuan( List<Member_Bean.DataBean.ListBean> list, int i);
    }
}
