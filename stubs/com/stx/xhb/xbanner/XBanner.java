/*
 * Stand-in for the XBanner library (not served by any registry here): a small working banner over
 * a ViewPager, with only the members the app calls. Each page is an ImageView, or the layout given
 * to setBannerData, filled by the XBannerAdapter; a tap on a page reaches the OnItemClickListener.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    private final ViewPager viewPager;
    private final List<Object> models = new ArrayList<>();
    private int layoutId = 0;
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final View page = layoutId == 0 ? new ImageView(getContext())
                        : LayoutInflater.from(getContext()).inflate(layoutId, container, false);
                final Object model = models.get(position);
                if (adapter != null) {
                    adapter.loadBanner(XBanner.this, model, page, position);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(XBanner.this, model, page, position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBannerData(List<? extends SimpleBannerInfo> data) {
        setBannerData(0, data);
    }

    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> data) {
        layoutId = layoutResId;
        models.clear();
        models.addAll(data);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Empty in this stub, so the transformer never reaches the ViewPager, whereas XBanner applies
     * it to its pager.
     */
    public void setPageTransformer(Transformer transformer) {
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
