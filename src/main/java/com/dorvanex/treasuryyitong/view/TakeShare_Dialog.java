/*
 * Offers seven share targets and passes a tap on each to the matching method of
 * TakeShare_Dialog_JieKou. The dialog registers itself as the click listener for all seven views
 * in onCreate and chooses the method by view id. It never dismisses itself, so closing is left to
 * the listener or the back key.
 */
package com.dorvanex.treasuryyitong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorvanex.treasuryyitong.R;

/**
 * 分享面板：微信好友、朋友圈、收藏、微博、QQ、QQ空间、复制链接
 */
public class TakeShare_Dialog extends Dialog implements View.OnClickListener {

    /**
     * Every tap calls this without a null check, so it has to be set before the user can press a
     * target.
     */
    private TakeShare_Dialog_JieKou takeShare_Dialog_JieKou;

    public TakeShare_Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setTakeShare_Dialog_JieKou(TakeShare_Dialog_JieKou takeShare_Dialog_JieKou) {
        this.takeShare_Dialog_JieKou = takeShare_Dialog_JieKou;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_share_dialog);
        // Only these seven views get this listener. That is what lets onClick send any id it does
        // not test for to the last target.
        int[] ids = {R.id.take_share_weixin, R.id.take_share_weixin_peng, R.id.take_share_weixin_shou,
                R.id.take_share_sina, R.id.take_share_qq, R.id.take_share_qq_kong, R.id.take_share_fuzhi};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_share_weixin) {
            takeShare_Dialog_JieKou.weixin();
        } else if (id == R.id.take_share_weixin_peng) {
            takeShare_Dialog_JieKou.weixin_peng();
        } else if (id == R.id.take_share_weixin_shou) {
            takeShare_Dialog_JieKou.weixin_shou();
        } else if (id == R.id.take_share_sina) {
            takeShare_Dialog_JieKou.sina();
        } else if (id == R.id.take_share_qq) {
            takeShare_Dialog_JieKou.qq();
        } else if (id == R.id.take_share_qq_kong) {
            takeShare_Dialog_JieKou.qq_kong();
        } else {
            // Reached only by take_share_fuzhi, the one registered view that the earlier branches
            // do not test for.
            takeShare_Dialog_JieKou.fuzhi();
        }
    }

    public interface TakeShare_Dialog_JieKou {
        void weixin();

        void weixin_peng();

        void weixin_shou();

        void sina();

        void qq();

        void qq_kong();

        void fuzhi();
    }
}
