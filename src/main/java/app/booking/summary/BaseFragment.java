package app.booking.summary;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import analytics2.AnalyticsManager;
import app.core.BaseActivity;

/**
 * Base of the booking-flow fragments (also imported as summary.BaseFragment): the host activity
 * under the name these screens use, plus screen tracking and closing.
 */
public class BaseFragment extends app.core.BaseFragment {

    protected BaseActivity hostActivity;
    /** The same host, under the name other screens of the flow use. */
    protected BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = activity;
        baseActivity = activity;
    }

    /** The host, as the Kotlin screens of the flow name it. */
    public BaseActivity getBaseActivity() {
        return hostActivity;
    }

    public void trackScreen(String screenName) {
        if (hostActivity != null) AnalyticsManager.getInstance().trackActivityView(hostActivity, screenName);
    }

    /** Pops every screen of the flow off the host's back stack. */
    public void clearScreenState() {
        if (hostActivity == null) return;
        FragmentManager fm = hostActivity.getSupportFragmentManager();
        if (!fm.isStateSaved() && fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** Closes the host activity. */
    public void closeScreen() {
        if (hostActivity != null) hostActivity.finish();
    }

    public void showToast(Context context, String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Hides the soft keyboard if it is open; does nothing without a window. */
    public void hideKeyboardSafe() {
        View view = hostActivity == null ? null : hostActivity.getCurrentFocus();
        if (view == null) view = getView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
