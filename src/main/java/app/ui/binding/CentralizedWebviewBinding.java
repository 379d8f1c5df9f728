/*
 * Inflates or binds a screen holding a WebView, a ProgressBar and a toolbar bound through the
 * shorter ActionBarBinding. inflate always ends in bind, which throws when one of them is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import midaNo.mobile.R;

public final class CentralizedWebviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ActionBarBinding toolbar;

  private CentralizedWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView centralizedWebview, @NonNull ProgressBar progressBar,
      @NonNull ActionBarBinding toolbar) {
    this.rootView = rootView;
    this.webView = centralizedWebview;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CentralizedWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CentralizedWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent only supplies layout parameters, and the root is added to it
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_centralized_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CentralizedWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run web view, then progress bar, then toolbar, and the first one missing is named in
    // the thrown message.
    missingId: {
      id = R.id.centralized_webview;
      WebView centralizedWebview = (WebView) rootView.findViewById(id);
      if (centralizedWebview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webview_toolbar;
      View webviewToolbar = rootView.findViewById(id);
      if (webviewToolbar == null) {
        break missingId;
      }
      // The toolbar's own views are checked by ActionBarBinding, which throws with its inner id if
      // one is absent.
      ActionBarBinding toolbar = ActionBarBinding.bind(webviewToolbar);

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new CentralizedWebviewBinding((ConstraintLayout) rootView, centralizedWebview,
          progressBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
