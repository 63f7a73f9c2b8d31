/*
 * Binds the three-button layout to typed fields: three ImageViews and three TextViews under a
 * ConstraintLayout root. Either inflate overload inflates the layout detached and hands it to
 * bind. bind resolves all images before any text view and constructs the binding only when none is
 * missing. A missing child ends in a NullPointerException naming it, rather than a binding with a
 * null field.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ButtonsThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnOutput31;

  @NonNull
  public final ImageView btnOutput32;

  @NonNull
  public final ImageView btnOutput33;

  @NonNull
  public final TextView tvOutput31;

  @NonNull
  public final TextView tvOutput32;

  @NonNull
  public final TextView tvOutput33;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private ButtonsThreeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnOutput31,
      @NonNull ImageView btnOutput32, @NonNull ImageView btnOutput33, @NonNull TextView tvOutput31,
      @NonNull TextView tvOutput32, @NonNull TextView tvOutput33) {
    this.rootView = rootView;
    this.btnOutput31 = btnOutput31;
    this.btnOutput32 = btnOutput32;
    this.btnOutput33 = btnOutput33;
    this.tvOutput31 = tvOutput31;
    this.tvOutput32 = tvOutput32;
    this.tvOutput33 = tvOutput33;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonsThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root even when a parent is given;
    // the parent then only supplies layout params until it is attached below.
    View root = inflater.inflate(R.layout.buttons_three, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so attachToParent true with a null parent is not
      // allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsThreeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnOutput_3_1;
      ImageView btnOutput31 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput31 == null) {
        break missingId;
      }

      id = R.id.btnOutput_3_2;
      ImageView btnOutput32 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput32 == null) {
        break missingId;
      }

      id = R.id.btnOutput_3_3;
      ImageView btnOutput33 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput33 == null) {
        break missingId;
      }

      id = R.id.tvOutput_3_1;
      TextView tvOutput31 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput31 == null) {
        break missingId;
      }

      id = R.id.tvOutput_3_2;
      TextView tvOutput32 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput32 == null) {
        break missingId;
      }

      id = R.id.tvOutput_3_3;
      TextView tvOutput33 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput33 == null) {
        break missingId;
      }

      // The cast happens only after every child was found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new ButtonsThreeBinding((ConstraintLayout) rootView, btnOutput31, btnOutput32,
          btnOutput33, tvOutput31, tvOutput32, tvOutput33);
    }
    // For instance, a layout lacking only tvOutput_3_2 passes the first four lookups and breaks
    // with id set to R.id.tvOutput_3_2, which this line resolves to its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
