/*
 * Reuses the HuankuanDialog layout to show one message, passing empty strings for its other two
 * texts.
 */
package com.dorvanex.treasuryyitong.view;

import android.content.Context;

/**
 * 通用确认框：HuankuanDialog 的版式，只显示一句提示
 */
public class TakeCommonDialog extends HuankuanDialog {

    public TakeCommonDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        setDialog_settext(message, "", "");
    }

    public interface CommonJieKou extends HuankuanDialog.CommonJieKou {
    }
}
