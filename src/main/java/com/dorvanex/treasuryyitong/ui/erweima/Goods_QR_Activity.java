/*
 * Declares a screen with no members of its own; all behavior comes from Plain_Activity.
 */
package com.dorvanex.treasuryyitong.ui.erweima;

import com.dorvanex.treasuryyitong.base.Plain_Activity;

public class Goods_QR_Activity extends Plain_Activity {
}
