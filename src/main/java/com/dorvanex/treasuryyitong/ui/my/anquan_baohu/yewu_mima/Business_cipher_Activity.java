/*
 * Declares a screen with no members of its own; all behavior comes from Plain_Activity.
 */
package com.dorvanex.treasuryyitong.ui.my.anquan_baohu.yewu_mima;

import com.dorvanex.treasuryyitong.base.Plain_Activity;

public class Business_cipher_Activity extends Plain_Activity {
}
