/*
 * Connects the change-password layout, fragment_change_password, to typed fields: inflate builds
 * the view tree and hands its root to bind, which looks up two text fields, their two input
 * containers and a save button by ID. An instance exists only once every lookup has succeeded, so
 * each public field is non-null, and getRoot returns the same ConstraintLayout that bind received.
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

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final TextInputEditText newPasswordAgain;

  @NonNull
  public final TextInputLayout newPasswordAgainContainer;

  @NonNull
  public final TextInputLayout newPasswordContainer;

  @NonNull
  public final Button newPasswordSaveButton;

  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText newPassword, @NonNull TextInputEditText newPasswordAgain,
      @NonNull TextInputLayout newPasswordAgainContainer,
      @NonNull TextInputLayout newPasswordContainer, @NonNull Button newPasswordSaveButton) {
    this.rootView = rootView;
    this.newPassword = newPassword;
    this.newPasswordAgain = newPasswordAgain;
    this.newPasswordAgainContainer = newPasswordAgainContainer;
    this.newPasswordContainer = newPasswordContainer;
    this.newPasswordSaveButton = newPasswordSaveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached, so
    // the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout parameters. Attaching
    // happens in the next step, which needs a non-null parent or parent.addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before looking it up, so a break leaves id naming the first view
    // that was not found. Only that first gap is reported.
    missingId: {
      id = R.id.newPassword;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.newPasswordAgain;
      TextInputEditText newPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordAgain == null) {
        break missingId;
      }

      id = R.id.newPasswordAgainContainer;
      TextInputLayout newPasswordAgainContainer = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordAgainContainer == null) {
        break missingId;
      }

      id = R.id.newPasswordContainer;
      TextInputLayout newPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordContainer == null) {
        break missingId;
      }

      id = R.id.newPasswordSaveButton;
      Button newPasswordSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordSaveButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, newPassword,
          newPasswordAgain, newPasswordAgainContainer, newPasswordContainer,
          newPasswordSaveButton);
    }
    // Turns the numeric ID into its package:id/name resource name. For example, if
    // newPasswordAgain is absent, the message ends with the name for R.id.newPasswordAgain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
