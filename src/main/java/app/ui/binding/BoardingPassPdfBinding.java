/*
 * Inflates or binds the boarding-pass PDF screen, exposing its nested full action bar and its PDF
 * view; inflate always ends in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pdfview.PDFView;

import midaNo.mobile.R;

public final class BoardingPassPdfBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarFullBinding actionBar;

  @NonNull
  public final PDFView pdfView;

  private BoardingPassPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarFullBinding actionBar, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.pdfView = pdfView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingPassPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingPassPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout parameters; the root is added to the
    // parent on the next line when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_boarding_pass_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingPassPdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_boarding_pass;
      View actionBarBoardingPass = rootView.findViewById(id);
      if (actionBarBoardingPass == null) {
        break missingId;
      }
      // The nested bind works on the included view's subtree; a view missing there throws from
      // ActionBarFullBinding with its own id, not from this method.
      ActionBarFullBinding actionBar = ActionBarFullBinding.bind(actionBarBoardingPass);

      id = R.id.boarding_pass_pdf_view;
      PDFView pdfView = (PDFView) rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException.
      return new BoardingPassPdfBinding((ConstraintLayout) rootView, actionBar, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
