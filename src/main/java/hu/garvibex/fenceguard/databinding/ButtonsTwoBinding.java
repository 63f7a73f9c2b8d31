/*
 * Binds the two-button layout, two ImageViews and two TextViews inside a ConstraintLayout, to
 * typed fields. Both inflate overloads funnel into bind, which finds the four children in
 * declaration order and passes them to the private constructor. A missing child stops the process
 * with an exception naming it.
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

public final class ButtonsTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnOutput21;

  @NonNull
  public final ImageView btnOutput22;

  @NonNull
  public final TextView tvOutput21;

  @NonNull
  public final TextView tvOutput22;

  private ButtonsTwoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnOutput21,
      @NonNull ImageView btnOutput22, @NonNull TextView tvOutput21, @NonNull TextView tvOutput22) {
    this.rootView = rootView;
    this.btnOutput21 = btnOutput21;
    this.btnOutput22 = btnOutput22;
    this.tvOutput21 = tvOutput21;
    this.tvOutput22 = tvOutput22;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonsTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the return value is the layout root that bind casts;
    // parent, when given, only lends layout params here.
    View root = inflater.inflate(R.layout.buttons_two, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsTwoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnOutput_2_1;
      ImageView btnOutput21 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput21 == null) {
        break missingId;
      }

      id = R.id.btnOutput_2_2;
      ImageView btnOutput22 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput22 == null) {
        break missingId;
      }

      id = R.id.tvOutput_2_1;
      TextView tvOutput21 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput21 == null) {
        break missingId;
      }

      id = R.id.tvOutput_2_2;
      TextView tvOutput22 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput22 == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views, so none of the fields can be null.
      return new ButtonsTwoBinding((ConstraintLayout) rootView, btnOutput21, btnOutput22,
          tvOutput21, tvOutput22);
    }
    // id was last set to the ID whose lookup failed, e.g. R.id.tvOutput_2_1 when both images exist
    // but that text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
