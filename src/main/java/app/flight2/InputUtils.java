package app.flight2;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class InputUtils {

    /**
     * Hide virtual keyboard on current screen (works for activity)
     * @param activity current activity
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        if (imm == null || activity.getCurrentFocus() == null) return;

        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Set ALL CAPS attribute to the given textView
     * @param textView TextView to apply rule to
     */
    public static void setAllCaps(TextView textView) {

        textView.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

    }

    /**
     * Set ALL CAPS attribute to the given textView & set its color
     * @param textView TextView to apply rule to
     * @param color color to set
     */
    public static void setTextColorAllCaps(TextView textView, int color) {

        textView.setTextColor(color);
        textView.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

    }

    /**
     * Toggle keyboard visibility
     * @param activity current activity
     * @param view view to apply flag to
     */
    public static void toggleKeyboard(Activity activity, View view) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }

    }

}
