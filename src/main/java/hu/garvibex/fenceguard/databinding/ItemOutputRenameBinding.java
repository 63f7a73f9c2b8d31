/*
 * Binds the rename field of R.layout.item_output_rename: a Material TextInputLayout container and
 * a TextInputEditText, under a ConstraintLayout root. Every inflate path goes through bind. bind
 * finds the container and then the edit field by ID, and throws naming the first absent one
 * instead of returning a partial binding.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.garvibex.fenceguard.R;

public final class ItemOutputRenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout outputNameContainer;

  @NonNull
  public final TextInputEditText outputNameEdit;

  private ItemOutputRenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout outputNameContainer, @NonNull TextInputEditText outputNameEdit) {
    this.rootView = rootView;
    this.outputNameContainer = outputNameContainer;
    this.outputNameEdit = outputNameEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutputRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params, and attaching is done afterwards with addView, so
   * the returned root is always the layout's own. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemOutputRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_output_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutputRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.outputNameContainer;
      TextInputLayout outputNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (outputNameContainer == null) {
        break missingId;
      }

      id = R.id.outputNameEdit;
      TextInputEditText outputNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (outputNameEdit == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ItemOutputRenameBinding((ConstraintLayout) rootView, outputNameContainer,
          outputNameEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
