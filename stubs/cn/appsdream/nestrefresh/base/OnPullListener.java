/*
 * Stand-in for nestrefresh's pull listener (the nestrefresh library is not served here).
 */
package cn.appsdream.nestrefresh.base;

public interface OnPullListener {
    void onRefresh(AbsRefreshLayout listLoader);

    void onLoading(AbsRefreshLayout listLoader);
}
