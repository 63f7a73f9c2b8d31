/*
 * Binds the push-settings layout, whose root is a ScrollView, to four required children: a
 * ConstraintLayout, a title TextView, a RecyclerView and a save Button. Both inflate overloads
 * funnel into bind. bind checks the children in declaration order, throws a NullPointerException
 * naming the first one not found, and otherwise builds the binding through the private
 * constructor.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class FragmentPushSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout greenBg;

  @NonNull
  public final TextView notificationFilterTitle;

  @NonNull
  public final RecyclerView pushSettingsRecyclerView;

  @NonNull
  public final Button pushSettingsSaveButton;

  private FragmentPushSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout greenBg, @NonNull TextView notificationFilterTitle,
      @NonNull RecyclerView pushSettingsRecyclerView, @NonNull Button pushSettingsSaveButton) {
    this.rootView = rootView;
    this.greenBg = greenBg;
    this.notificationFilterTitle = notificationFilterTitle;
    this.pushSettingsRecyclerView = pushSettingsRecyclerView;
    this.pushSettingsSaveButton = pushSettingsSaveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root view, not parent, comes back. The parent only
    // supplies layout params, and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.fragment_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushSettingsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a break leaves the labeled block, it is the id of the
    // missing view used in the message below.
    int id;
    missingId: {
      id = R.id.greenBg;
      ConstraintLayout greenBg = ViewBindings.findChildViewById(rootView, id);
      if (greenBg == null) {
        break missingId;
      }

      id = R.id.notificationFilterTitle;
      TextView notificationFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationFilterTitle == null) {
        break missingId;
      }

      // Only looked up here; this class sets no adapter on it, so the caller supplies one.
      id = R.id.pushSettingsRecyclerView;
      RecyclerView pushSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.pushSettingsSaveButton;
      Button pushSettingsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsSaveButton == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView; a different root type throws ClassCastException
      // here, after all four children were found.
      return new FragmentPushSettingsBinding((ScrollView) rootView, greenBg,
          notificationFilterTitle, pushSettingsRecyclerView, pushSettingsSaveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
