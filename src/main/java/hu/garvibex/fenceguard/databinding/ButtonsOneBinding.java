/*
 * Binds the single-button layout, one ImageView and its TextView inside a ConstraintLayout, to
 * typed fields; the inflate overloads and bind share the same path, ending in a private
 * constructor that receives only non-null views.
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

public final class ButtonsOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnOutput11;

  @NonNull
  public final TextView tvOutput11;

  private ButtonsOneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnOutput11,
      @NonNull TextView tvOutput11) {
    this.rootView = rootView;
    this.btnOutput11 = btnOutput11;
    this.tvOutput11 = tvOutput11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonsOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, not parent; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.buttons_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsOneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The ImageView is checked first, so if both children are missing the error names
      // btnOutput_1_1.
      id = R.id.btnOutput_1_1;
      ImageView btnOutput11 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput11 == null) {
        break missingId;
      }

      id = R.id.tvOutput_1_1;
      TextView tvOutput11 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput11 == null) {
        break missingId;
      }

      return new ButtonsOneBinding((ConstraintLayout) rootView, btnOutput11, tvOutput11);
    }
    // Reached only via a break; id names the child whose lookup failed, and getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
