/*
 * Wraps the root ConstraintLayout of R.layout.item_choose_icon and exposes no child views by ID,
 * so bind only checks and casts the root. Both inflate overloads end in bind, and getRoot returns
 * the wrapped root.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import hu.garvibex.fenceguard.R;

public final class ItemChooseIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemChooseIconBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null argument fails right away with a NullPointerException whose message is rootView. A
   * non-null root that is not a ConstraintLayout fails the cast with ClassCastException.
   */
  @NonNull
  public static ItemChooseIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChooseIconBinding((ConstraintLayout) rootView);
  }
}
