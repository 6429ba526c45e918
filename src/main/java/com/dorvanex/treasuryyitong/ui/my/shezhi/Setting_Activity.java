/*
 * Declares an activity with no members of its own; all its behaviour comes from Plain_Activity.
 */
package com.dorvanex.treasuryyitong.ui.my.shezhi;

import com.dorvanex.treasuryyitong.base.Plain_Activity;

public class Setting_Activity extends Plain_Activity {
}
