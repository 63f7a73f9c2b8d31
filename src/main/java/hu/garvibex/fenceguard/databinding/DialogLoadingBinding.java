/*
 * Holds typed references to the progress bar, the title and one secondary text view of the
 * dialog_loading layout, all under a ConstraintLayout root. The inflate overloads create the view
 * tree and hand its root to bind. bind checks the three IDs in a fixed order and constructs the
 * holder only when each one is found; otherwise it throws, naming the first missing ID. The fields
 * are final and set once, so a holder points at the same views for its whole life.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingDialogProgressBar;

  @NonNull
  public final TextView loadingDialogSecondaryTextOne;

  @NonNull
  public final TextView loadingDialogTitle;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingDialogProgressBar,
      @NonNull TextView loadingDialogSecondaryTextOne, @NonNull TextView loadingDialogTitle) {
    this.rootView = rootView;
    this.loadingDialogProgressBar = loadingDialogProgressBar;
    this.loadingDialogSecondaryTextOne = loadingDialogSecondaryTextOne;
    this.loadingDialogTitle = loadingDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Adding the view afterwards keeps the inflated root, not
    // the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID in id.
    int id;
    missingId: {
      // Lookup order decides which ID is reported. If both the progress bar and the title are
      // absent, the message names loadingDialogProgressBar, and the title is never looked up.
      id = R.id.loadingDialogProgressBar;
      ProgressBar loadingDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingDialogProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingDialogSecondaryTextOne;
      TextView loadingDialogSecondaryTextOne = ViewBindings.findChildViewById(rootView, id);
      if (loadingDialogSecondaryTextOne == null) {
        break missingId;
      }

      id = R.id.loadingDialogTitle;
      TextView loadingDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingDialogTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so the constructor receives no nulls. The
      // cast requires the layout's root to be a ConstraintLayout.
      return new DialogLoadingBinding((ConstraintLayout) rootView, loadingDialogProgressBar,
          loadingDialogSecondaryTextOne, loadingDialogTitle);
    }
    // getResourceName converts the integer ID left in id into a package:id/name string, so the
    // exception names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
