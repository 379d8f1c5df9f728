package app.validation;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import midaNo.mobile.R;

/**
 * Marks the fields of a form as valid (normal border) or not (error border), and moves the focus to
 * the first wrong one. Also imported as validation. and app.form.ErrorHighlighter.
 */
public class ErrorHighlighter {

    private final Context context;

    public ErrorHighlighter(Context context) {
        this.context = context;
    }

    public void setFieldValid(View field, boolean valid) {
        if (field != null) {
            field.setBackgroundResource(valid ? R.drawable.edit_style_normal : R.drawable.edit_style_error);
        }
    }

    /** A radio choice that is missing shows its label in the error colour. */
    public void highlightRadioButton(RadioButton button, boolean valid) {
        if (button != null && context != null) {
            button.setTextColor(ContextCompat.getColor(context, valid ? R.color.gray_text : R.color.ita_red));
        }
    }

    public static void focusOnError(View view) {
        if (view == null) return;
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
