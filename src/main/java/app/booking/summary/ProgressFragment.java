/*
 * Builds its view in code: a FrameLayout holding a default ProgressBar centred in it, so no layout
 * resource is needed.
 */
package app.booking.summary;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * The booking host's waiting screen (BookingActivity.setLoading): a progress indicator over the
 * whole content while a booking step loads.
 */
public class ProgressFragment extends Fragment {

    /**
     * The fully qualified class name, usable as the fragment's tag to find or remove it.
     */
    public static final String TAG = ProgressFragment.class.getName();

    public static ProgressFragment newInstance() {
        return new ProgressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // A clickable root consumes touches, so views beneath the overlay do not react while it
        // shows.
        root.setClickable(true);
        ProgressBar progress = new ProgressBar(inflater.getContext());
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }
}
