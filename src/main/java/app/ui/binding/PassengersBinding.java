/*
 * Inflates or binds the passenger list screen, exposing its nested full action bar and a
 * RecyclerView. inflate always ends in bind, which throws when either view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import midaNo.mobile.R;

public final class PassengersBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarFullBinding actionBar;

  @NonNull
  public final RecyclerView passengerRecyclerView;

  private PassengersBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarFullBinding actionBar,
      @NonNull RecyclerView passengerRecyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.passengerRecyclerView = passengerRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassengersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent supplies layout parameters and receives the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_boarding_pass_passengers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassengersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_boarding_pass;
      View actionBarBoardingPass = rootView.findViewById(id);
      if (actionBarBoardingPass == null) {
        break missingId;
      }
      // The nested bind checks the action bar's own views and throws naming any inner id that is
      // missing.
      ActionBarFullBinding actionBar = ActionBarFullBinding.bind(actionBarBoardingPass);

      id = R.id.passenger_recycler_view;
      RecyclerView passengerRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (passengerRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PassengersBinding((ConstraintLayout) rootView, actionBar, passengerRecyclerView);
    }
    // id still holds the lookup that failed, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
