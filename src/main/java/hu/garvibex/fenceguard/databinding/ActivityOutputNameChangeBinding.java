/*
 * Binds the activity_output_name_change layout, whose only required child is a RecyclerView under
 * a ConstraintLayout root. inflate builds the tree and hands its root to bind. bind throws if the
 * RecyclerView's ID is not found below the root.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ActivityOutputNameChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView outputNameRecyclerView;

  private ActivityOutputNameChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView outputNameRecyclerView) {
    this.rootView = rootView;
    this.outputNameRecyclerView = outputNameRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutputNameChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutputNameChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_output_name_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutputNameChangeBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block. A null lookup throws at once, naming
    // this ID.
    int id = R.id.outputNameRecyclerView;
    RecyclerView outputNameRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (outputNameRecyclerView == null) {
      // getResourceName expands the int ID into its package:type/entry name, so the message
      // identifies the view readably.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the layout's top view to be a ConstraintLayout. Otherwise this line throws
    // ClassCastException even though the lookup succeeded.
    return new ActivityOutputNameChangeBinding((ConstraintLayout) rootView, outputNameRecyclerView);
  }
}
