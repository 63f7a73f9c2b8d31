/*
 * Exposes the settings screen's four required views through final fields on a binding whose root
 * is a ConstraintLayout: a language spinner, two title TextViews and a password arrow ImageView.
 * inflate produces the tree from fragment_settings and passes it to bind. bind resolves the
 * children in order and throws a NullPointerException naming the first one not found.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only looked up here; this class sets no adapter or selection listener on the spinner.
   */
  @NonNull
  public final AppCompatSpinner settingsLanguageSpinner;

  @NonNull
  public final TextView settingsLanguageTitle;

  @NonNull
  public final ImageView settingsPasswordArrow;

  @NonNull
  public final TextView settingsPasswordTitle;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner settingsLanguageSpinner,
      @NonNull TextView settingsLanguageTitle, @NonNull ImageView settingsPasswordArrow,
      @NonNull TextView settingsPasswordTitle) {
    this.rootView = rootView;
    this.settingsLanguageSpinner = settingsLanguageSpinner;
    this.settingsLanguageTitle = settingsLanguageTitle;
    this.settingsPasswordArrow = settingsPasswordArrow;
    this.settingsPasswordTitle = settingsPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root itself is returned; addView then attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it on the id that was not found. For example,
    // it is R.id.settingsPasswordArrow when that view is absent and the two before it were found.
    int id;
    missingId: {
      id = R.id.settingsLanguageSpinner;
      AppCompatSpinner settingsLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageSpinner == null) {
        break missingId;
      }

      id = R.id.settingsLanguageTitle;
      TextView settingsLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageTitle == null) {
        break missingId;
      }

      id = R.id.settingsPasswordArrow;
      ImageView settingsPasswordArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsPasswordArrow == null) {
        break missingId;
      }

      id = R.id.settingsPasswordTitle;
      TextView settingsPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsPasswordTitle == null) {
        break missingId;
      }

      // Only reached once all four children exist; the cast requires a ConstraintLayout root.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, settingsLanguageSpinner,
          settingsLanguageTitle, settingsPasswordArrow, settingsPasswordTitle);
    }
    // Turns the id into its package:id/entry name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
