/*
 * Binds the full action bar layout. bind looks up seven views: a subtitle, a title, the left
 * container, icon and text, and the right icon and text. All of them are required, but only the
 * title and the two icons are kept as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import midaNo.mobile.R;

public final class ActionBarFullBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Only three arguments are kept; the other four are passed in after bind has confirmed they
   * exist.
   */
  private ActionBarFullBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionBarSubtitle, @NonNull TextView actionBarTitle,
      @NonNull LinearLayout leftActionbarButtonContainer, @NonNull ImageView leftActionbarButtonIcon,
      @NonNull TextView leftActionbarButtonText, @NonNull ImageView rightActionbarButtonIcon,
      @NonNull TextView rightActionbarButtonText) {
    this.title = actionBarTitle;
    this.leftIcon = leftActionbarButtonIcon;
    this.rightIcon = rightActionbarButtonIcon;
  }

  @NonNull
  public static ActionBarFullBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so the first missing one is reported; if both subtitle and title
    // are absent, the message names the subtitle.
    missingId: {
      id = R.id.action_bar_subtitle;
      TextView actionBarSubtitle = (TextView) rootView.findViewById(id);
      if (actionBarSubtitle == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      TextView actionBarTitle = (TextView) rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.left_actionbar_button_container;
      LinearLayout leftActionbarButtonContainer = (LinearLayout) rootView.findViewById(id);
      if (leftActionbarButtonContainer == null) {
        break missingId;
      }

      id = R.id.left_actionbar_button_icon;
      ImageView leftActionbarButtonIcon = (ImageView) rootView.findViewById(id);
      if (leftActionbarButtonIcon == null) {
        break missingId;
      }

      id = R.id.left_actionbar_button_text;
      TextView leftActionbarButtonText = (TextView) rootView.findViewById(id);
      if (leftActionbarButtonText == null) {
        break missingId;
      }

      id = R.id.right_actionbar_button_icon;
      ImageView rightActionbarButtonIcon = (ImageView) rootView.findViewById(id);
      if (rightActionbarButtonIcon == null) {
        break missingId;
      }

      id = R.id.right_actionbar_button_text;
      TextView rightActionbarButtonText = (TextView) rootView.findViewById(id);
      if (rightActionbarButtonText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActionBarFullBinding((RelativeLayout) rootView, actionBarSubtitle, actionBarTitle,
          leftActionbarButtonContainer, leftActionbarButtonIcon, leftActionbarButtonText,
          rightActionbarButtonIcon, rightActionbarButtonText);
    }
    // getResourceName returns the full package:type/entry form of the id, which goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
