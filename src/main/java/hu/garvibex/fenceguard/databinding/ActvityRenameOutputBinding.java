/*
 * Binds the actvity_rename_output layout: a RecyclerView, a Toolbar and a Button under a
 * ConstraintLayout root. inflate creates the tree from that resource and passes its root to bind.
 * bind looks up the three views in a fixed order and throws on the first missing one, naming its
 * ID, so a returned binding has every field set.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ActvityRenameOutputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activityOutputRenameRecyclerView;

  /**
   * The androidx.appcompat Toolbar, so it can be passed to an AppCompatActivity's
   * setSupportActionBar.
   */
  @NonNull
  public final Toolbar activityOutputRenameToolbar;

  /**
   * The binding exposes the Button but attaches no listener. Click handling must be added by
   * whoever holds the binding.
   */
  @NonNull
  public final Button saveOutputName;

  private ActvityRenameOutputBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activityOutputRenameRecyclerView,
      @NonNull Toolbar activityOutputRenameToolbar, @NonNull Button saveOutputName) {
    this.rootView = rootView;
    this.activityOutputRenameRecyclerView = activityOutputRenameRecyclerView;
    this.activityOutputRenameToolbar = activityOutputRenameToolbar;
    this.saveOutputName = saveOutputName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvityRenameOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvityRenameOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root is returned. If attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.actvity_rename_output, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvityRenameOutputBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still set to that view's ID. Example: if the RecyclerView
    // and the Toolbar are found but saveOutputName is not, the message names saveOutputName.
    missingId: {
      id = R.id.activityOutputRenameRecyclerView;
      RecyclerView activityOutputRenameRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityOutputRenameRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityOutputRenameToolbar;
      Toolbar activityOutputRenameToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityOutputRenameToolbar == null) {
        break missingId;
      }

      id = R.id.saveOutputName;
      Button saveOutputName = ViewBindings.findChildViewById(rootView, id);
      if (saveOutputName == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActvityRenameOutputBinding((ConstraintLayout) rootView,
          activityOutputRenameRecyclerView, activityOutputRenameToolbar, saveOutputName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
