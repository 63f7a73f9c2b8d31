/*
 * Binds the activity_notification_view_pager layout. It exposes a ViewPager2, a
 * SpringDotsIndicator and a Toolbar under a ConstraintLayout root. inflate builds the tree and
 * passes its root to bind. bind checks the three IDs in order and throws on the first one it
 * cannot find.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import hu.garvibex.fenceguard.R;

public final class ActivityNotificationViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SpringDotsIndicator from the viewpagerdotsindicator library. It is looked up under the ID
   * dots_indicator, and the field name is that ID in camel case.
   */
  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  @NonNull
  public final ViewPager2 notificationViewPager;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNotificationViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpringDotsIndicator dotsIndicator,
      @NonNull ViewPager2 notificationViewPager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.notificationViewPager = notificationViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. Attaching by hand afterwards
    // keeps root valid for bind's cast.
    View root = inflater.inflate(R.layout.activity_notification_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationViewPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The first null lookup leaves this block with id still set to that view's ID. Example: if
    // dots_indicator is found but notificationViewPager is not, the message names
    // notificationViewPager and toolbar is never checked.
    missingId: {
      id = R.id.dots_indicator;
      SpringDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.notificationViewPager;
      ViewPager2 notificationViewPager = ViewBindings.findChildViewById(rootView, id);
      if (notificationViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three lookups succeed. A root of another
      // class fails here with ClassCastException.
      return new ActivityNotificationViewPagerBinding((ConstraintLayout) rootView, dotsIndicator,
          notificationViewPager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
