/*
 * Binds the error button layout, a ConstraintLayout holding one required ImageView, to a typed
 * field. Both inflate overloads inflate the layout detached and route the result through bind,
 * which looks up that single child and throws if it is absent.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ButtonsErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnOutputError;

  private ButtonsErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnOutputError) {
    this.rootView = rootView;
    this.btnOutputError = btnOutputError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root, which bind expects; attachToParent
    // then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.buttons_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsErrorBinding bind(@NonNull View rootView) {
    // With only one child there is no labelled block; a null lookup throws straight away, naming
    // btnOutput_error.
    int id = R.id.btnOutput_error;
    ImageView btnOutputError = ViewBindings.findChildViewById(rootView, id);
    if (btnOutputError == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ButtonsErrorBinding((ConstraintLayout) rootView, btnOutputError);
  }
}
