/*
 * Wraps a vertically scrollable child between a header and a footer text strip, and turns an extra
 * drag past the child's top or bottom edge into a refresh request. onInterceptTouchEvent takes
 * over the gesture only when the child is at the matching edge and the drag exceeds 8dp.
 * onTouchEvent then switches from the pull label to the release label at 60dp; a release past 60dp
 * sets the refreshing flag, shows the refreshing label and calls the listener. The flag blocks
 * further pulls until onRefreshComplete clears it and hides both strips, and subclasses supply the
 * child and the two edge checks.
 */
package com.dorvanex.treasuryyitong.pull;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：子视图滚到顶（底）后继续拖动超过 60dp 再松手，通知 OnRefreshListener2，
 * 加载完成后由 onRefreshComplete 收起
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Child built by the subclass; it sits between the strips with weight 1, so it takes all the
     * height the header and footer leave.
     */
    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private OnRefreshListener2<T> mOnRefreshListener;
    /**
     * True from a release past 60dp until onRefreshComplete; while it is set, canPull returns
     * false, so a second refresh cannot start.
     */
    private boolean mRefreshing;
    /**
     * Y in pixels of the latest ACTION_DOWN; every drag distance is measured from it.
     */
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        // Runs inside the base constructor, before the subclass's own fields and constructor body
        // are set up, so implementations should rely only on their arguments.
        mRefreshableView = createRefreshableView(context, attrs);
        // super.addView is used because this class overrides addView to redirect children into the
        // refreshable view; the three views are added in the order header, child, footer.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * 布局里写在本视图中的子视图放进可刷新的视图
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, params);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Only includeStart is read: true returns the header's labels, anything else returns the
     * footer's, so (true, true) affects the header alone.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? mHeaderLayout : mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Clears the flag so the next pull can start, and hides both strips by passing a null label.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.show(null);
        mFooterLayout.show(null);
    }

    /**
     * Drag distance in dp, positive when the finger moved down; for example 90px at density 3
     * gives 30dp.
     */
    private float pulled(MotionEvent event) {
        return (event.getY() - mDownY) / getResources().getDisplayMetrics().density;
    }

    /**
     * A pull needs no refresh running and more than 8dp toward an edge the child has reached: down
     * at the top or up at the bottom. Movement within ±8dp stays ordinary scrolling of the child.
     */
    private boolean canPull(float dp) {
        return !mRefreshing && (dp > 8 && isReadyForPullStart() || dp < -8 && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // DOWN is recorded here because the child usually consumes it, so onTouchEvent might never
        // see it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        // Returning true takes the rest of the gesture from the child, and later events go to
        // onTouchEvent.
        return event.getAction() == MotionEvent.ACTION_MOVE && canPull(pulled(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        float dp = pulled(event);
        // A positive drag uses the header; zero or negative uses the footer.
        LoadingLayout layout = dp > 0 ? mHeaderLayout : mFooterLayout;
        if (event.getAction() == MotionEvent.ACTION_MOVE && canPull(dp)) {
            // At 60dp or less the pull label shows, and beyond it the release label, e.g. 45dp
            // shows pull and 70dp shows release.
            layout.show(Math.abs(dp) > 60 ? layout.releaseLabel : layout.pullLabel);
        } else if (event.getAction() == MotionEvent.ACTION_UP && canPull(dp) && Math.abs(dp) > 60) {
            // Set before the listener runs, so a listener that finishes at once and calls
            // onRefreshComplete leaves the view ready again.
            mRefreshing = true;
            layout.show(layout.refreshingLabel);
            if (mOnRefreshListener != null) {
                if (dp > 0) {
                    mOnRefreshListener.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener.onPullUpToRefresh(this);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Any other release or cancel hides the strip on the side the drag points to.
            layout.show(null);
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * One callback per direction; each receives this view so it can call onRefreshComplete when
     * its load ends.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 头部或底部的提示文字
     */
    static class LoadingLayout extends TextView implements ILoadingLayout {
        /**
         * Texts set through ILoadingLayout; onTouchEvent passes one of them to show for each drag
         * state.
         */
        CharSequence pullLabel, refreshingLabel, releaseLabel;

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        /**
         * A null label hides the strip instead of leaving an empty row.
         */
        void show(CharSequence label) {
            setText(label);
            setVisibility(label == null ? GONE : VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            // The text goes in as the hint, which a TextView shows only while its text is empty.
            setHint(label);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            setTypeface(tf);
        }
    }
}
