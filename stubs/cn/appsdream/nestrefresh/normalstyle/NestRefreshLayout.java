/*
 * Stand-in for nestrefresh's concrete refresh layout, the one the app's XML names.
 */
package cn.appsdream.nestrefresh.normalstyle;

import android.content.Context;
import android.util.AttributeSet;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

public class NestRefreshLayout extends AbsRefreshLayout {

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
