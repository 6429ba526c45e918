/*
 * Pairs a java.io.File with an int type code; the no-argument constructor assigns nothing, so both
 * stay null and 0 until set, and no input is checked.
 */
package com.dorvanex.treasuryyitong.bean;

import java.io.File;

public class Feedback_bitmap_Bean {

     File bitmap;

     int type;

    public Feedback_bitmap_Bean() {
    }

    public Feedback_bitmap_Bean(File bitmap, int type) {
        this.bitmap = bitmap;
        this.type = type;
    }

    public void setBitmap(File bitmap) {
        this.bitmap = bitmap;
    }

    public void setType(int type) {
        this.type = type;
    }

    public File getBitmap() {
        return bitmap;
    }

    public int getType() {
        return type;
    }


}
