/*
 * Declares an activity with no members of its own; all its behaviour comes from Plain_Activity.
 */
package com.dorvanex.treasuryyitong.ui.my.tuoguan;

import com.dorvanex.treasuryyitong.base.Plain_Activity;

public class My_Collocation_Detail_Activity extends Plain_Activity {
}
