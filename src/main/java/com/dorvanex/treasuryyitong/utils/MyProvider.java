/*
 * Adds nothing to the support-library FileProvider; all behavior is inherited.
 */
package com.dorvanex.treasuryyitong.utils;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
