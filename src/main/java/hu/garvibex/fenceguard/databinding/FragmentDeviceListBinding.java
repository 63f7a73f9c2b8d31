/*
 * Binds fragment_device_list to its single RecyclerView. inflate creates the views from that
 * layout, and bind checks that the RecyclerView is present before wrapping it together with the
 * ConstraintLayout root.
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

public final class FragmentDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceListMainRecyclerView;

  private FragmentDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceListMainRecyclerView) {
    this.rootView = rootView;
    this.deviceListMainRecyclerView = deviceListMainRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters here. It is attached in the following
    // step, and only when asked.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With one lookup there is a single failure path: a missing RecyclerView breaks out, and the
      // code below reports R.id.deviceListMainRecyclerView by its resource name.
      id = R.id.deviceListMainRecyclerView;
      RecyclerView deviceListMainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceListMainRecyclerView == null) {
        break missingId;
      }

      // A root of a different ViewGroup type fails this cast with a ClassCastException rather than
      // the missing-view exception.
      return new FragmentDeviceListBinding((ConstraintLayout) rootView,
          deviceListMainRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
