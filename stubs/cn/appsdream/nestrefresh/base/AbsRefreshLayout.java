/*
 * Stand-in for nestrefresh's refresh layout (the library is not served here): a small working
 * pull-to-refresh around one scrolling child. Dragging down from the child's top by more than
 * 60dp and letting go calls OnPullListener.onRefresh; onLoadFinished ends the refresh. Dragging up
 * at the child's bottom does the same for onLoading while loading more is enabled.
 */
package cn.appsdream.nestrefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AbsRefreshLayout extends FrameLayout {

    private OnPullListener onPullListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean loading;
    private float downY;

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadingListener(OnPullListener listener) {
        onPullListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void onLoadFinished() {
        loading = false;
        setTranslationY(0);
    }

    private float distance(MotionEvent event) {
        return (event.getY() - downY) / getResources().getDisplayMetrics().density;
    }

    private boolean pulling(float dp) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (!isEnabled() || loading || child == null) {
            return false;
        }
        return dp > 8 && pullRefreshEnable && !child.canScrollVertically(-1)
                || dp < -8 && pullLoadEnable && !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && pulling(distance(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dp = distance(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationY(pulling(dp) ? (event.getY() - downY) / 3 : 0);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean refresh = dp > 60 && pulling(dp);
            boolean more = dp < -60 && pulling(dp);
            setTranslationY(0);
            if ((refresh || more) && onPullListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                loading = true;
                if (refresh) {
                    onPullListener.onRefresh(this);
                } else {
                    onPullListener.onLoading(this);
                }
            }
        }
        return true;
    }
}
