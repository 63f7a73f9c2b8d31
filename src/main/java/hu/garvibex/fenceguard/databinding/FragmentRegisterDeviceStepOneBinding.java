/*
 * Holds typed references to the first registration step's views: a name field and a password
 * field, each with its TextInputLayout, plus a title, a save button, a LinearLayout and a
 * StepsView. inflate builds the tree from fragment_register_device_step_one and hands it to bind.
 * bind resolves the eight children in order and stops at the first absent one with a
 * NullPointerException that names it. The root is cast to NestedScrollView, so the layout's root
 * must be that type.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.garvibex.fenceguard.R;
import hu.garvibex.fenceguard.views.StepsView;

public final class FragmentRegisterDeviceStepOneBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Required like the other children: bind throws if no view with this id exists under the root.
   */
  @NonNull
  public final LinearLayout guideline;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final TextView regOneTitle;

  @NonNull
  public final Button saveDeviceButton;

  /**
   * The view with this id must be a StepsView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final StepsView stepView;

  @NonNull
  public final TextInputEditText userName;

  @NonNull
  public final TextInputLayout userNameContainer;

  private FragmentRegisterDeviceStepOneBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout guideline, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordContainer, @NonNull TextView regOneTitle,
      @NonNull Button saveDeviceButton, @NonNull StepsView stepView,
      @NonNull TextInputEditText userName, @NonNull TextInputLayout userNameContainer) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.regOneTitle = regOneTitle;
    this.saveDeviceButton = saveDeviceButton;
    this.stepView = stepView;
    this.userName = userName;
    this.userNameContainer = userNameContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterDeviceStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterDeviceStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is the layout's own root; attachment, if
    // requested, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_register_device_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterDeviceStepOneBinding bind(@NonNull View rootView) {
    // Records the id of each lookup before it runs, so the throw after the block can report which
    // one failed.
    int id;
    missingId: {
      id = R.id.guideline;
      LinearLayout guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      TextInputLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.regOneTitle;
      TextView regOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (regOneTitle == null) {
        break missingId;
      }

      id = R.id.saveDeviceButton;
      Button saveDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (saveDeviceButton == null) {
        break missingId;
      }

      id = R.id.stepView;
      StepsView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      // Example of the failure path: if userName is absent, the first six lookups pass and id
      // equals R.id.userName at the break. userNameContainer is then never looked up, and the
      // message names userName.
      id = R.id.userName;
      TextInputEditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userNameContainer;
      TextInputLayout userNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (userNameContainer == null) {
        break missingId;
      }

      return new FragmentRegisterDeviceStepOneBinding((NestedScrollView) rootView, guideline,
          password, passwordContainer, regOneTitle, saveDeviceButton, stepView, userName,
          userNameContainer);
    }
    // Reached only through a break; getResourceName maps the int id to its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
