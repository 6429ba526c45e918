package com.dorvanex.treasuryyitong.ui.my.zhuanzeng;

import com.dorvanex.treasuryyitong.base.Plain_Activity;

public class My_Given_Datail_Activity extends Plain_Activity {
}
