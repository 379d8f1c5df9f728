/*
 * Binds the transfer-points layout. inflate builds the layout and passes its root to bind, which
 * looks up eight views by id. bind stops at the first missing view with a NullPointerException
 * that names it, and keeps the rest in final fields for the screen. Each view here is a direct
 * lookup with no nested row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.app.mobile.customviews.InputTextView;

import midaNo.mobile.R;

/**
 * View binding of activity_profile_transfer_points (root NestedScrollView): the four inputs of the
 * transfer form, its three texts and the transfer button.
 */
public final class TransferPointsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final InputTextView frequentFlyerInput;

  @NonNull
  public final InputTextView firstNameInput;

  @NonNull
  public final InputTextView lastNameInput;

  @NonNull
  public final InputTextView pointsInput;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final TextView balanceDescription;

  @NonNull
  public final Button transferButton;

  private TransferPointsBinding(@NonNull NestedScrollView rootView,
      @NonNull InputTextView frequentFlyerInput, @NonNull InputTextView firstNameInput,
      @NonNull InputTextView lastNameInput, @NonNull InputTextView pointsInput,
      @NonNull TextView descriptionText, @NonNull TextView balanceTitle,
      @NonNull TextView balanceDescription, @NonNull Button transferButton) {
    this.rootView = rootView;
    this.frequentFlyerInput = frequentFlyerInput;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.pointsInput = pointsInput;
    this.descriptionText = descriptionText;
    this.balanceTitle = balanceTitle;
    this.balanceDescription = balanceDescription;
    this.transferButton = transferButton;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always receives the layout root. When attachToParent is true,
    // the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_profile_transfer_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferPointsBinding bind(@NonNull View rootView) {
    // Each id's index is the position its view takes in the constructor call at the end, so adding
    // a view means extending both in the same order.
    int[] ids = {R.id.frequent_flyer_input, R.id.first_name_input, R.id.last_name_input,
        R.id.points_input, R.id.description_text, R.id.balance_title, R.id.balance_description,
        R.id.transfer_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      // Fails on the first absent view. For example, a layout without balance_title throws after
      // finding the first five views, and the message names balance_title.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The casts assume the layout's view types: a view with a matching id but a different class
    // throws ClassCastException here.
    return new TransferPointsBinding((NestedScrollView) rootView, (InputTextView) views[0],
        (InputTextView) views[1], (InputTextView) views[2], (InputTextView) views[3],
        (TextView) views[4], (TextView) views[5], (TextView) views[6], (Button) views[7]);
  }
}
