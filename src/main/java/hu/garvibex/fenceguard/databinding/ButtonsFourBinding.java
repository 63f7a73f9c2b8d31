/*
 * Binds the four-button layout to typed fields: four ImageViews, four matching TextViews and a
 * LinearLayout, all under a ConstraintLayout root. The inflate overloads inflate the layout
 * without attaching it and pass it to bind. bind resolves the nine children in a fixed order and
 * builds the binding only if all are present. Callers read the public final fields afterwards, and
 * none of them can be null once construction succeeds.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ButtonsFourBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts to ConstraintLayout, so a root of another type raises
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnOutput41;

  @NonNull
  public final ImageView btnOutput42;

  @NonNull
  public final ImageView btnOutput43;

  @NonNull
  public final ImageView btnOutput44;

  /**
   * Required like the buttons: a layout without it fails bind even if all eight button and text
   * views are present.
   */
  @NonNull
  public final LinearLayout centerHelper;

  @NonNull
  public final TextView tvOutput41;

  @NonNull
  public final TextView tvOutput42;

  @NonNull
  public final TextView tvOutput43;

  @NonNull
  public final TextView tvOutput44;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private ButtonsFourBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnOutput41,
      @NonNull ImageView btnOutput42, @NonNull ImageView btnOutput43,
      @NonNull ImageView btnOutput44, @NonNull LinearLayout centerHelper,
      @NonNull TextView tvOutput41, @NonNull TextView tvOutput42, @NonNull TextView tvOutput43,
      @NonNull TextView tvOutput44) {
    this.rootView = rootView;
    this.btnOutput41 = btnOutput41;
    this.btnOutput42 = btnOutput42;
    this.btnOutput43 = btnOutput43;
    this.btnOutput44 = btnOutput44;
    this.centerHelper = centerHelper;
    this.tvOutput41 = tvOutput41;
    this.tvOutput42 = tvOutput42;
    this.tvOutput43 = tvOutput43;
    this.tvOutput44 = tvOutput44;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, yielding a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonsFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose: with true, LayoutInflater would return parent instead
    // of the layout root that bind needs.
    View root = inflater.inflate(R.layout.buttons_four, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsFourBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnOutput_4_1;
      ImageView btnOutput41 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput41 == null) {
        break missingId;
      }

      id = R.id.btnOutput_4_2;
      ImageView btnOutput42 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput42 == null) {
        break missingId;
      }

      id = R.id.btnOutput_4_3;
      ImageView btnOutput43 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput43 == null) {
        break missingId;
      }

      id = R.id.btnOutput_4_4;
      ImageView btnOutput44 = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput44 == null) {
        break missingId;
      }

      id = R.id.centerHelper;
      LinearLayout centerHelper = ViewBindings.findChildViewById(rootView, id);
      if (centerHelper == null) {
        break missingId;
      }

      id = R.id.tvOutput_4_1;
      TextView tvOutput41 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput41 == null) {
        break missingId;
      }

      id = R.id.tvOutput_4_2;
      TextView tvOutput42 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput42 == null) {
        break missingId;
      }

      id = R.id.tvOutput_4_3;
      TextView tvOutput43 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput43 == null) {
        break missingId;
      }

      id = R.id.tvOutput_4_4;
      TextView tvOutput44 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput44 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several share the same
      // type and a swap would still compile.
      return new ButtonsFourBinding((ConstraintLayout) rootView, btnOutput41, btnOutput42,
          btnOutput43, btnOutput44, centerHelper, tvOutput41, tvOutput42, tvOutput43, tvOutput44);
    }
    // Example: if the four images and centerHelper are found but tvOutput_4_1 is missing, id holds
    // that ID when the break happens, so the message names tvOutput_4_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
