package com.midaNo.mobile.utils.mylibrary;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Input field for codes typed in a fixed format (the flight number as "AZ 1234").
 */
public class CustomMaskedEditText extends CustomEditText {

    public CustomMaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
