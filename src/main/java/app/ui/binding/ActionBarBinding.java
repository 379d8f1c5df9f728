/*
 * Binds an action bar layout. bind finds the title text and the back and close image views under a
 * given root and keeps them as fields, throwing when any of them is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import midaNo.mobile.R;

public final class ActionBarBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  private ActionBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionBarTitle,
      @NonNull ImageView leftActionbarBackButton, @NonNull ImageView rightActionbarCloseButton) {
    this.title = actionBarTitle;
    this.backButton = leftActionbarBackButton;
    this.closeButton = rightActionbarCloseButton;
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw after the block names the first view
    // that was missing.
    int id;
    // Any lookup returning null breaks out of this block, skipping the return and reaching the
    // throw below.
    missingId: {
      id = R.id.action_bar_title;
      TextView actionBarTitle = (TextView) rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.left_actionbar_back_button;
      ImageView leftActionbarBackButton = (ImageView) rootView.findViewById(id);
      if (leftActionbarBackButton == null) {
        break missingId;
      }

      id = R.id.right_actionbar_close_button;
      ImageView rightActionbarCloseButton = (ImageView) rootView.findViewById(id);
      if (rightActionbarCloseButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActionBarBinding((ConstraintLayout) rootView, actionBarTitle, leftActionbarBackButton,
          rightActionbarCloseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
