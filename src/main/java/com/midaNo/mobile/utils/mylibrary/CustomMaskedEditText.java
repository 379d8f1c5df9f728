package com.midaNo.mobile.utils.mylibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Input field for codes typed in a fixed format (the flight number as "AZ 1234").
 */
public class CustomMaskedEditText extends CustomEditText {

    public CustomMaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The typed characters without the format's separating spaces. */
    public String getRawText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    /** Once the text fills the field's length filter, the focus moves on to next. */
    public void setFocusForward(final CustomEditText next) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (InputFilter filter : getFilters()) {
                    if (filter instanceof InputFilter.LengthFilter && hasFocus()
                            && s.length() >= ((InputFilter.LengthFilter) filter).getMax()) {
                        next.requestFocus();
                    }
                }
            }
        });
    }
}
