/*
 * Binds fragment_device_container to a ViewPager2 and a SpringDotsIndicator along an
 * inflate-then-bind path. inflate creates the views, and bind resolves both children and throws,
 * naming the absent ID, if either one cannot be found.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import hu.garvibex.fenceguard.R;

public final class FragmentDeviceContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 deviceViewPager;

  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  private FragmentDeviceContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 deviceViewPager, @NonNull SpringDotsIndicator dotsIndicator) {
    this.rootView = rootView;
    this.deviceViewPager = deviceViewPager;
    this.dotsIndicator = dotsIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled apart from the inflater call, so when it is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_device_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.deviceViewPager;
      ViewPager2 deviceViewPager = ViewBindings.findChildViewById(rootView, id);
      if (deviceViewPager == null) {
        break missingId;
      }

      // The layout ID is dots_indicator while the field is dotsIndicator. Searching the XML needs
      // the underscored name, and renaming the ID there removes R.id.dots_indicator, which this
      // line refers to.
      id = R.id.dots_indicator;
      SpringDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // Both children were found, so the constructor receives only non-null views. The root cast
      // expects a ConstraintLayout.
      return new FragmentDeviceContainerBinding((ConstraintLayout) rootView, deviceViewPager,
          dotsIndicator);
    }
    // Reached only by a break above, with id still holding whichever of the two IDs failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
