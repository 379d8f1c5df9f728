/*
 * Inflates or binds the boarding-passes screen, exposing its nested full action bar, a ViewPager2
 * and a TabLayout. A fourth view, view23, must exist but is not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import midaNo.mobile.R;

public final class BoardingPassesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarFullBinding actionBar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * view23 arrives only because bind found it, and it is not stored.
   */
  private BoardingPassesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarFullBinding actionBar, @NonNull ViewPager2 bpViewPager,
      @NonNull TabLayout tabLayout, @NonNull View view23) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.viewPager = bpViewPager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingPassesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingPassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters; attaching happens on the next line, only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_boarding_passes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingPassesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_boarding_pass;
      View actionBarBoardingPass = rootView.findViewById(id);
      if (actionBarBoardingPass == null) {
        break missingId;
      }
      // A view missing inside the action bar throws from ActionBarFullBinding with that inner id.
      ActionBarFullBinding actionBar = ActionBarFullBinding.bind(actionBarBoardingPass);

      id = R.id.bpViewPager;
      ViewPager2 bpViewPager = (ViewPager2) rootView.findViewById(id);
      if (bpViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Checked last, so it is reported only when every earlier view exists.
      id = R.id.view23;
      View view23 = rootView.findViewById(id);
      if (view23 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new BoardingPassesBinding((ConstraintLayout) rootView, actionBar, bpViewPager,
          tabLayout, view23);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
