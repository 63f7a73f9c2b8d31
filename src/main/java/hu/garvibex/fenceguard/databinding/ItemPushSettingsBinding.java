/*
 * Binds a push-settings row from R.layout.item_push_settings, holding a SwitchCompat toggle and
 * its title text view under a ConstraintLayout root. inflate builds the row and passes its root to
 * bind. bind resolves the switch before the title and throws with the resource name of whichever
 * is missing first, so a returned binding has both fields set.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ItemPushSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SwitchCompat, so the view under this ID must be that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat pushSettingsSwitch;

  @NonNull
  public final TextView pushSettingsTitle;

  private ItemPushSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat pushSettingsSwitch, @NonNull TextView pushSettingsTitle) {
    this.rootView = rootView;
    this.pushSettingsSwitch = pushSettingsSwitch;
    this.pushSettingsTitle = pushSettingsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.pushSettingsSwitch;
      SwitchCompat pushSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.pushSettingsTitle;
      TextView pushSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsTitle == null) {
        break missingId;
      }

      return new ItemPushSettingsBinding((ConstraintLayout) rootView, pushSettingsSwitch,
          pushSettingsTitle);
    }
    // id is whichever ID was set last before the break. For example, a layout that has a title but
    // no switch yields the name of pushSettingsSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
