/*
 * Binds the views of the profile affiliation layout to typed final fields once, so callers read
 * them without repeated lookups. inflate builds the layout and hands its root to bind. bind finds
 * six views by id and goes into each of the three field rows to reach that row's inputField. If
 * any view is absent, it throws with the resource name of the missing one. Each input row is
 * wrapped in an InputFieldBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import midaNo.mobile.R;

/**
 * View binding of activity_profile_affiliation (root NestedScrollView): the corporate and PMI
 * containers, the three input fields (each a corporateCodeField / corporateEmailField /
 * pmiCodeField holding an EditText inputField) and the proceed button.
 */
public final class LoyaltyProgramAffiliationBinding {
  /** One input field row: the row's EditText, id inputField. */
  public static final class InputFieldBinding {
    @NonNull
    public final EditText inputField;

    /**
     * Package-private: only bind creates these, after it has checked that the EditText exists.
     */
    InputFieldBinding(@NonNull EditText inputField) {
      this.inputField = inputField;
    }
  }

  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View corporateContainer;

  @NonNull
  public final View pmiContainer;

  @NonNull
  public final Button proceedButton;

  @NonNull
  public final InputFieldBinding corporateCodeInput;

  @NonNull
  public final InputFieldBinding corporateEmailInput;

  @NonNull
  public final InputFieldBinding pmiCodeInput;

  private LoyaltyProgramAffiliationBinding(@NonNull NestedScrollView rootView,
      @NonNull View corporateContainer, @NonNull View pmiContainer, @NonNull Button proceedButton,
      @NonNull InputFieldBinding corporateCodeInput, @NonNull InputFieldBinding corporateEmailInput,
      @NonNull InputFieldBinding pmiCodeInput) {
    this.rootView = rootView;
    this.corporateContainer = corporateContainer;
    this.pmiContainer = pmiContainer;
    this.proceedButton = proceedButton;
    this.corporateCodeInput = corporateCodeInput;
    this.corporateEmailInput = corporateEmailInput;
    this.pmiCodeInput = pmiCodeInput;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyProgramAffiliationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root's own layout parameters from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyProgramAffiliationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root that bind expects;
    // attaching to the parent is then done by hand.
    View root = inflater.inflate(R.layout.activity_profile_affiliation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyProgramAffiliationBinding bind(@NonNull View rootView) {
    // Order matters. Indices 0 to 2 are used as found, while 3 to 5 are field rows whose
    // inputField is taken instead, matching the constructor arguments below.
    int[] ids = {R.id.corporateContainer, R.id.pmiContainer, R.id.proceedButton,
        R.id.corporateCodeField, R.id.corporateEmailField, R.id.pmiCodeField};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      // each field row must hold its inputField
      if (views[i] != null && i >= 3) {
        views[i] = views[i].findViewById(R.id.inputField);
      }
      if (views[i] == null) {
        // Names the id that actually failed. If corporateEmailField (index 4) is found but holds
        // no inputField, the message names inputField; if the row itself is absent, it names
        // corporateEmailField.
        String missingId = rootView.getResources().getResourceName(i >= 3 && rootView.findViewById(ids[i]) != null ? R.id.inputField : ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new LoyaltyProgramAffiliationBinding((NestedScrollView) rootView, views[0], views[1],
        (Button) views[2], new InputFieldBinding((EditText) views[3]),
        new InputFieldBinding((EditText) views[4]), new InputFieldBinding((EditText) views[5]));
  }
}
