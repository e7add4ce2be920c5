/*
 * Adds nothing to TextView.
 */
package com.calbedor.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the host's text view that centres its drawable with the text: a plain TextView.
 */
public class AHDrawableCenterTextView extends TextView {

    public AHDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
