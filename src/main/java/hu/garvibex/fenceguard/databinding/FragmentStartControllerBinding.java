/*
 * Binds the start-controller layout, whose root is a LinearLayout with no child views exposed, so
 * the binding carries only that root.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.garvibex.fenceguard.R;

public final class FragmentStartControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentStartControllerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's root, which is then added to parent by hand only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_start_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartControllerBinding bind(@NonNull View rootView) {
    // With no children to look up, there are only two checks. This explicit null test throws with
    // the message rootView, and the cast below throws ClassCastException for a root that is not a
    // LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentStartControllerBinding((LinearLayout) rootView);
  }
}
