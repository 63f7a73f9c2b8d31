/*
 * Wraps the password-settings screen layout. It inflates a view tree or accepts an existing root,
 * looks up eleven required child views by id, and exposes them as final fields so callers need no
 * findViewById calls. Both inflate overloads end in bind, which is the only caller of the private
 * constructor, so every instance holds all its views non-null. If a required child is absent, bind
 * stops at the first one in its fixed lookup order and throws a NullPointerException naming that
 * id. The root must be a ConstraintLayout, or the final cast fails.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.garvibex.fenceguard.R;

public final class FragmentPasswordSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText passwordAgainSettings;

  @NonNull
  public final TextInputLayout passwordAgainSettingsContainer;

  @NonNull
  public final SwitchCompat passwordBiometricSwitch;

  @NonNull
  public final TextView passwordBiometricTitle;

  @NonNull
  public final SwitchCompat passwordEnableSwitch;

  @NonNull
  public final TextView passwordEnableTitle;

  @NonNull
  public final TextInputEditText passwordReminder;

  @NonNull
  public final TextInputLayout passwordReminderContainer;

  @NonNull
  public final TextInputEditText passwordSettings;

  @NonNull
  public final TextInputLayout passwordSettingsContainer;

  @NonNull
  public final Button savePasswordBtn;

  /**
   * Private so that instances come only from bind, after each argument has been found. The fields
   * are final and assigned once here, so they never change for the life of the binding.
   */
  private FragmentPasswordSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText passwordAgainSettings,
      @NonNull TextInputLayout passwordAgainSettingsContainer,
      @NonNull SwitchCompat passwordBiometricSwitch, @NonNull TextView passwordBiometricTitle,
      @NonNull SwitchCompat passwordEnableSwitch, @NonNull TextView passwordEnableTitle,
      @NonNull TextInputEditText passwordReminder,
      @NonNull TextInputLayout passwordReminderContainer,
      @NonNull TextInputEditText passwordSettings,
      @NonNull TextInputLayout passwordSettingsContainer, @NonNull Button savePasswordBtn) {
    this.rootView = rootView;
    this.passwordAgainSettings = passwordAgainSettings;
    this.passwordAgainSettingsContainer = passwordAgainSettingsContainer;
    this.passwordBiometricSwitch = passwordBiometricSwitch;
    this.passwordBiometricTitle = passwordBiometricTitle;
    this.passwordEnableSwitch = passwordEnableSwitch;
    this.passwordEnableTitle = passwordEnableTitle;
    this.passwordReminder = passwordReminder;
    this.passwordReminderContainer = passwordReminderContainer;
    this.passwordSettings = passwordSettings;
    this.passwordSettingsContainer = passwordSettingsContainer;
    this.savePasswordBtn = savePasswordBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached. This is the same as calling the three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the inflated root itself
    // rather than parent. The parent is still passed so the root's layout attributes are resolved
    // against it.
    View root = inflater.inflate(R.layout.fragment_password_settings, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. Callers that pass attachToParent true must
      // supply a non-null parent, since it is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup below first stores its id, then breaks out of this block on null; leaving the
    // block skips the return and reaches the throw. Example: if passwordReminder is absent, the
    // first six lookups succeed, id is R.id.passwordReminder at the break, and the later lookups
    // never run.
    missingId: {
      id = R.id.passwordAgainSettings;
      TextInputEditText passwordAgainSettings = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainSettings == null) {
        break missingId;
      }

      id = R.id.passwordAgainSettingsContainer;
      TextInputLayout passwordAgainSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainSettingsContainer == null) {
        break missingId;
      }

      id = R.id.passwordBiometricSwitch;
      SwitchCompat passwordBiometricSwitch = ViewBindings.findChildViewById(rootView, id);
      if (passwordBiometricSwitch == null) {
        break missingId;
      }

      id = R.id.passwordBiometricTitle;
      TextView passwordBiometricTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordBiometricTitle == null) {
        break missingId;
      }

      id = R.id.passwordEnableSwitch;
      SwitchCompat passwordEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (passwordEnableSwitch == null) {
        break missingId;
      }

      id = R.id.passwordEnableTitle;
      TextView passwordEnableTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordEnableTitle == null) {
        break missingId;
      }

      id = R.id.passwordReminder;
      TextInputEditText passwordReminder = ViewBindings.findChildViewById(rootView, id);
      if (passwordReminder == null) {
        break missingId;
      }

      id = R.id.passwordReminderContainer;
      TextInputLayout passwordReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordReminderContainer == null) {
        break missingId;
      }

      id = R.id.passwordSettings;
      TextInputEditText passwordSettings = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettings == null) {
        break missingId;
      }

      id = R.id.passwordSettingsContainer;
      TextInputLayout passwordSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettingsContainer == null) {
        break missingId;
      }

      id = R.id.savePasswordBtn;
      Button savePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (savePasswordBtn == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded. The cast assumes the inflated root is
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentPasswordSettingsBinding((ConstraintLayout) rootView, passwordAgainSettings,
          passwordAgainSettingsContainer, passwordBiometricSwitch, passwordBiometricTitle,
          passwordEnableSwitch, passwordEnableTitle, passwordReminder, passwordReminderContainer,
          passwordSettings, passwordSettingsContainer, savePasswordBtn);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
