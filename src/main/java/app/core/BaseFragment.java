package app.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import midaNo.mobile.R;

/**
 * Base of the fragments hosted by a BaseActivity (also imported as core.BaseFragment): the host,
 * its action bar and its progress dialog. app.booking.summary.BaseFragment extends it.
 */
public class BaseFragment extends Fragment {

    /** The host activity, set on attach; null if the host is not a BaseActivity. */
    protected BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    /** Shows the host's action bar with a back button; the title comes from setTitleUpper. */
    public void setupActionBar() {
        if (activity != null) {
            activity.showCustomActionBar(null, null, "", null, true, false, null, null);
        }
    }

    /** Sets the action bar title in upper case. */
    public void setTitleUpper(String title) {
        View bar = activity == null ? null : activity.toolbar;
        TextView titleView = bar == null ? null : (TextView) bar.findViewById(R.id.action_bar_title);
        if (titleView != null) {
            titleView.setText(title == null ? "" : title.toUpperCase(Locale.getDefault()));
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void showProgress() {
        if (activity != null) activity.showProgress();
    }

    public void hideProgress() {
        if (activity != null) activity.hideProgress();
    }

    /** The error path of the requests (ErrorCallback.onError): the progress goes away and the message is shown. */
    public void onError(com.dratefen.mobile.model.ita.Error error) {
        hideProgress();
        if (activity != null && error != null) {
            activity.showAlert(null, error.getMessage(), activity.getString(android.R.string.ok), null, null, null);
        }
    }

    /** Called once the fragment's data is bound: the progress shown while loading goes away. */
    public void onDataLoaded() {
        hideProgress();
    }
}
