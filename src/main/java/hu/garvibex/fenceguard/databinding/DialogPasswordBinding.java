/*
 * Binds the dialog_password layout to typed fields for a Material TextInputEditText, the
 * TextInputLayout bound alongside it, and a button, under a ConstraintLayout root. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the three IDs one after
 * another and builds the holder only if every lookup succeeds. A single missing view ends binding
 * with a NullPointerException that names that view's resource.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.garvibex.fenceguard.R;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The edit text and its TextInputLayout are bound as two separate fields, so each needs its own
   * ID in the layout.
   */
  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final Button passwordDialogButton;

  private DialogPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordContainer,
      @NonNull Button passwordDialogButton) {
    this.rootView = rootView;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.passwordDialogButton = passwordDialogButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root; with true it would
    // return parent, which bind would then cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    // Callers passing true must also pass a parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID in id.
    int id;
    missingId: {
      // The edit text is checked first, so if it and the button are both missing, only password is
      // named in the message.
      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      TextInputLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.passwordDialogButton;
      Button passwordDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogButton == null) {
        break missingId;
      }

      // Only reached with all three views non-null. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new DialogPasswordBinding((ConstraintLayout) rootView, password, passwordContainer,
          passwordDialogButton);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
