/*
 * Declares a screen with no members of its own; all behavior comes from Plain_Activity.
 */
package com.dorvanex.treasuryyitong.ui.my.cangku;

import com.dorvanex.treasuryyitong.base.Plain_Activity;

public class Shop_Detailed_Datail_Activity extends Plain_Activity {
}
