/*
 * Builds the home screen's template sections: each outer row shows a template title above a grid
 * of that template's modules. For each row, getView creates an anonymous grid adapter that
 * captures the row position and pads the module list to whole rows of three. It also sets a click
 * listener that passes enabled modules to HomeFragmet.homeFragment_JieKou, together with an index
 * found by isHave.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.TemplateOrMondular_Bean;
import com.dorvanex.treasuryyitong.fragmet.HomeFragmet;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;

import java.util.List;

public class Home_TemplateOrMondular_Adapter extends BaseAdapter {

    Context context;
    List<TemplateOrMondular_Bean.DataBean.ListBeanX> list;

    public Home_TemplateOrMondular_Adapter(Context context, List<TemplateOrMondular_Bean.DataBean.ListBeanX> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only inflation is reused. The title lookup, a new grid adapter and a new click listener
        // are all created on every bind, so the grid always reflects the row at this position.
        if (convertView==null){
            convertView=View.inflate(context,R.layout.home_templateormondular_item_one,null);
        }
        TextView home_templateormondular_item_one_title = (TextView) convertView.findViewById(R.id.home_templateormondular_item_one_title);
        home_templateormondular_item_one_title.setText(list.get(position).getTemplateName());
        GridView home_TemplateOrMondular_MyGridView = (GridView) convertView.findViewById(R.id.home_TemplateOrMondular_MyGridView);

        home_TemplateOrMondular_MyGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // 补齐为3的倍数，使每行都排满
                int size = list.get(position).getList().size();
                // Rounds up to a multiple of three: 7 modules give (7/3+1)*3 = 9 cells, while 6
                // stays 6 and 0 stays 0.
                if(size%3!=0){
                    size=(size/3+1)*3;
                }
                return size;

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
            public View getView(int position1, View convertView, ViewGroup parent) {
                if (convertView==null){
                    convertView=View.inflate(context,R.layout.home_templateormondular_grid_item,null);
                }
                ImageView grid_img = (ImageView) convertView.findViewById(R.id.home_templateormondular_grid_item_img);
                TextView grid_name = (TextView) convertView.findViewById(R.id.home_templateormondular_grid_item_name);

                View view1 = convertView.findViewById(R.id.view1);
                View view2 = convertView.findViewById(R.id.view2);


                // Only the middle column (cells 1, 4, 7 and so on) shows view1 and view2; recycled
                // cells in the other columns get them hidden again.
                if (position1%3==1){
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                }else {
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                }

                // Cells past the real module count are padding: they get an empty name and
                // background resource 0, and no image is loaded.
                if (position1<list.get(position).getList().size()){
                    Glide.with(context).load( list.get(position).getList().get(position1).getModular().getTwoXUrl()).error(R.drawable.img_erroy).into(grid_img);
                    grid_name.setText(list.get(position).getList().get(position1).getModular().getModularName());
                }else {
                    grid_img.setBackgroundResource(0);
                    grid_name.setText("");
                }
                return convertView;
            }
        });
        home_TemplateOrMondular_MyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Clicks on padding cells are ignored. A module with disableStatus 1 is passed on,
                // and any other status shows a toast instead.
                if (position1<list.get(position).getList().size()){
                    int disableStatus = list.get(position).getList().get(position1).getModular().getDisableStatus();
                    String modularName = list.get(position).getList().get(position1).getModular().getModularName();
                    if (disableStatus==1){

                        // htmlUrl is concatenated with an empty string, so a null URL arrives as
                        // the text "null".
                        HomeFragmet.homeFragment_JieKou.chuan(isHave(modularName) , list.get(position).getList().get(position1).getModular().getHtmlUrl()+"");
                    }else {
                        MyUtils.setToast("该应用正在开发中，尽请期待");
                    }

                }

            }
        });
        return convertView;
    }

    /**
     * Returns the index of the first Home_mokuai entry that contains the module name as a
     * substring, or -1 when none does; a name found inside the third entry gives 2.
     */
    private int isHave(String s) {
        for (int i = 0; i < SP_String.Home_mokuai.length; i++) {
            if (SP_String.Home_mokuai[i].indexOf(s)!=-1){
                return i;
            }
        }
        return -1;

    }
}
