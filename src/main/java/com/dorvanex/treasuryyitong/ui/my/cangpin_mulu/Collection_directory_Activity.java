/*
 * Declares a screen with no members of its own; all behavior comes from Plain_Activity.
 */
package com.dorvanex.treasuryyitong.ui.my.cangpin_mulu;

import com.dorvanex.treasuryyitong.base.Plain_Activity;

public class Collection_directory_Activity extends Plain_Activity {
}
