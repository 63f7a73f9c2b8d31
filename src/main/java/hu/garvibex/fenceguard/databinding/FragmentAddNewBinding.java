/*
 * Binds the fragment_add_new layout's ConstraintLayout root to typed final fields for a nested
 * ConstraintLayout, an icon, two text views and a StepsView from the app's own views package. The
 * inflate overloads inflate the layout and hand the root to bind. bind looks up the five children
 * in declaration order and passes them to the private constructor only when all were found.
 * Otherwise bind throws a NullPointerException naming the first missing ID, and later lookups are
 * skipped.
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
import hu.garvibex.fenceguard.views.StepsView;

public final class FragmentAddNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addNewQRBg;

  @NonNull
  public final ImageView qrCodeIcon;

  @NonNull
  public final TextView qrCodeText;

  @NonNull
  public final TextView qrCodeTitle;

  /**
   * StepsView is resolved through the same lookup as the platform views, so its ID must be present
   * in the layout for binding to succeed.
   */
  @NonNull
  public final StepsView stepView;

  private FragmentAddNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addNewQRBg, @NonNull ImageView qrCodeIcon,
      @NonNull TextView qrCodeText, @NonNull TextView qrCodeTitle, @NonNull StepsView stepView) {
    this.rootView = rootView;
    this.addNewQRBg = addNewQRBg;
    this.qrCodeIcon = qrCodeIcon;
    this.qrCodeText = qrCodeText;
    this.qrCodeTitle = qrCodeTitle;
    this.stepView = stepView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attaching, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root rather than parent;
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_add_new, parent, false);
    // addView is called on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.addNewQRBg;
      ConstraintLayout addNewQRBg = ViewBindings.findChildViewById(rootView, id);
      if (addNewQRBg == null) {
        break missingId;
      }

      id = R.id.qrCodeIcon;
      ImageView qrCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIcon == null) {
        break missingId;
      }

      // If qrCodeText is missing, id holds R.id.qrCodeText at the break, and qrCodeTitle and
      // stepView are never looked up, so only qrCodeText is named even if they are also absent.
      id = R.id.qrCodeText;
      TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      id = R.id.qrCodeTitle;
      TextView qrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeTitle == null) {
        break missingId;
      }

      id = R.id.stepView;
      StepsView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      // All five views are non-null here. The cast requires the layout's root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentAddNewBinding((ConstraintLayout) rootView, addNewQRBg, qrCodeIcon,
          qrCodeText, qrCodeTitle, stepView);
    }
    // getResourceName converts the integer ID to its package:id/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
