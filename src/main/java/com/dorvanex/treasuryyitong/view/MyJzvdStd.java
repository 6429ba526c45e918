/*
 * Extends the cn.jzvd JzvdStd player. Most overrides just call the base method and log the event
 * under the tag "jba". The one real change ties full screen to the static flag
 * My_Warehouse_Datail_Activity2.isFlag. When the playing controls appear and the flag is false,
 * the player goes full screen; startWindowFullscreen sets the flag to true and playOnThisJzvd sets
 * it back to false. Because the flag is static, every player instance and that activity share it.
 */
package com.dorvanex.treasuryyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.ui.my.cangku.My_Warehouse_Datail_Activity2;
import com.dorvanex.treasuryyitong.utils.LogUtils;

//扩展Jzvd

public class MyJzvdStd extends JzvdStd {


    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {//可以在此过滤设置参数等
        super.init(context);
    }

    @Override
    public void onClick(View view) {//可以在此过滤单击事件/中间存在这些事件原生方法的调用，所以使用时也看一下原生方法是否被调用  关于全屏与锁定屏幕
        // The base class handles the click first. The branch below only logs the screen mode and
        // takes no further action.
        super.onClick(view);
        if (view.getId() == R.id.fullscreen) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {//全屏状态
                LogUtils.i("jba","当前是全屏");

            } else {
                LogUtils.i("jba","当前是小屏");
            }
        }
    }

    @Override
    public int getLayoutId() {//可以在此更换布局
        // onClick compares the click against R.id.fullscreen, so a replacement layout must keep
        // that id for the screen-mode log to run.
        return R.layout.jz_layout_std;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {//可以在此拦截事件
        return super.onTouch(v, event);
    }

    @Override
    public void startVideo() {//此方法也未在更新自带的布局中调用，所以不使用点击also刷新UI时可以更改此方法
        super.startVideo();
    }

    /**
     * This state callback and the ones after it add only a log line after the base call; the
     * playback behavior comes entirely from JzvdStd.
     */
    @Override
    public void onStateNormal() {
        super.onStateNormal();
        LogUtils.i("jba","onStateNormal===="+"准备成功");
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        LogUtils.i("jba","onStatePreparing====");
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        LogUtils.i("jba","onStatePlaying====");
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtils.i("jba","onStatePause====");
    }

    @Override
    public void onStateError() {
        super.onStateError();
        LogUtils.i("jba","onStateError====");
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtils.i("jba","onStateAutoComplete===="+"播放完成");
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        LogUtils.i("jba","changeUiToNormal===="+"进度条是否正常");
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        LogUtils.i("jba","changeUiToPreparing===="+"进度条重置");
    }
    //开始播放显示进度条时，若未全屏则进入全屏
    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        LogUtils.i("jba","changeUiToPlayingShow===="+"进度条的显示");
        // This check stops the player from entering full screen every time the controls reappear.
        // After the first entry, startWindowFullscreen sets isFlag to true, so later calls skip
        // this until playOnThisJzvd clears the flag.
        if(!My_Warehouse_Datail_Activity2.isFlag){
            startWindowFullscreen();
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        LogUtils.i("jba","changeUiToPlayingClear===="+"进度条的隐藏");
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        LogUtils.i("jba","changeUiToPauseShow===="+"进度暂停");
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        LogUtils.i("jba","changeUiToPauseClear===="+"进度清除");

    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        LogUtils.i("jba","changeUiToComplete===="+"进度结束");
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        LogUtils.i("jba","changeUiToError====");
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        LogUtils.i("jba","onInfo====");
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        LogUtils.i("jba","onError====");
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        LogUtils.i("jba","startWindowFullscreen===="+"进入全屏");
        // The flag is set after the base call has switched the screen. changeUiToPlayingShow reads
        // this same flag to avoid a second entry.
        My_Warehouse_Datail_Activity2.isFlag = true;
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
        LogUtils.i("jba","startWindowTiny====");
    }
    //退出全屏时重置标志
    @Override
    public void playOnThisJzvd() {
        super.playOnThisJzvd();
        LogUtils.i("jba","playOnThisJzvd===="+"退出全屏");
        My_Warehouse_Datail_Activity2.isFlag = false;
    }
}
