/*
 * Inflates or binds a club-card form inside a NestedScrollView root. bind requires seven views: a
 * nested full action bar, a send button, a description text, three InputTextView fields and one
 * more text view. Only the send button and the three inputs are kept as fields.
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

public final class LoyaltyClubCardBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final InputTextView ffNumberReceiver;

  @NonNull
  public final InputTextView firstNameReceiver;

  @NonNull
  public final InputTextView lastNameReceiver;

  /**
   * Four of the seven bound views are stored; the action bar binding and the two text views only
   * pass through as arguments.
   */
  private LoyaltyClubCardBinding(@NonNull NestedScrollView rootView,
      @NonNull ActionBarFullBinding actionBar, @NonNull Button sendCard,
      @NonNull TextView corporateDescription, @NonNull InputTextView ffNumberReceiver,
      @NonNull InputTextView firstnameReceiver, @NonNull InputTextView lastnameReceiver,
      @NonNull TextView textView35) {
    this.rootView = rootView;
    this.sendButton = sendCard;
    this.ffNumberReceiver = ffNumberReceiver;
    this.firstNameReceiver = firstnameReceiver;
    this.lastNameReceiver = lastnameReceiver;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyClubCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root takes no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyClubCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; the root is added to it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_loyalty_additional_club_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyClubCardBinding bind(@NonNull View rootView) {
    int id;
    // The first id found missing, in this lookup order, is the one reported after the block.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // Binding the action bar here also checks its seven inner views; a missing one throws from
      // ActionBarFullBinding naming that inner id.
      ActionBarFullBinding actionBarBinding = ActionBarFullBinding.bind(actionBar);

      id = R.id.btn_send_card;
      Button sendCard = (Button) rootView.findViewById(id);
      if (sendCard == null) {
        break missingId;
      }

      id = R.id.corporate_description;
      TextView corporateDescription = (TextView) rootView.findViewById(id);
      if (corporateDescription == null) {
        break missingId;
      }

      id = R.id.ff_number_receiver;
      InputTextView ffNumberReceiver = (InputTextView) rootView.findViewById(id);
      if (ffNumberReceiver == null) {
        break missingId;
      }

      id = R.id.firstname_receiver;
      InputTextView firstnameReceiver = (InputTextView) rootView.findViewById(id);
      if (firstnameReceiver == null) {
        break missingId;
      }

      id = R.id.lastname_receiver;
      InputTextView lastnameReceiver = (InputTextView) rootView.findViewById(id);
      if (lastnameReceiver == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = (TextView) rootView.findViewById(id);
      if (textView35 == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new LoyaltyClubCardBinding((NestedScrollView) rootView, actionBarBinding, sendCard,
          corporateDescription, ffNumberReceiver, firstnameReceiver, lastnameReceiver, textView35);
    }
    // getResourceName turns the numeric id into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
