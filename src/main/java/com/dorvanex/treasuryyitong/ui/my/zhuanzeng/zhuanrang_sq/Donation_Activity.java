package com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq;

import com.dorvanex.treasuryyitong.base.Plain_Activity;

public class Donation_Activity extends Plain_Activity {
}
