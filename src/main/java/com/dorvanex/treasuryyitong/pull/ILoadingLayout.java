package com.dorvanex.treasuryyitong.pull;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Label and drawable setters for the loading view; every label takes a CharSequence, so styled
 * text can be passed.
 */
public interface ILoadingLayout {

    /**
     * set a pull to label
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * set a refreshing label
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);


    /**
     * Text shown while the view is ready to be released.
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * set a label on the top of view "more than X minites"
     * @param label
     */
    public void setLastUpdatedLabel(CharSequence label);

    /**
     * set a drawable on the top
     * @param drawable
     */
    public void setLoadingDrawable(Drawable drawable);

    /**
     * set text typeface
     * @param tf
     */
    public void setTextTypeface(Typeface tf);

}
