/*
 * Binds the activity_splash layout, which holds three ImageViews under a ConstraintLayout root.
 * inflate creates the tree detached or added to a given parent, then calls bind. bind looks up
 * splashBg, splashRedBg and splashText in that order and fails on the first one missing, so a
 * returned binding holds all three.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three image fields are plain ImageView references. This class sets no images or other
   * properties on them.
   */
  @NonNull
  public final ImageView splashBg;

  @NonNull
  public final ImageView splashRedBg;

  @NonNull
  public final ImageView splashText;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView splashBg,
      @NonNull ImageView splashRedBg, @NonNull ImageView splashText) {
    this.rootView = rootView;
    this.splashBg = splashBg;
    this.splashRedBg = splashRedBg;
    this.splashText = splashText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned view is the layout root. The optional parent only
    // supplies layout parameters unless attachToParent adds the root afterwards.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    // Example: a missing splashRedBg leaves id equal to R.id.splashRedBg, and splashText is never
    // looked up.
    missingId: {
      id = R.id.splashBg;
      ImageView splashBg = ViewBindings.findChildViewById(rootView, id);
      if (splashBg == null) {
        break missingId;
      }

      id = R.id.splashRedBg;
      ImageView splashRedBg = ViewBindings.findChildViewById(rootView, id);
      if (splashRedBg == null) {
        break missingId;
      }

      id = R.id.splashText;
      ImageView splashText = ViewBindings.findChildViewById(rootView, id);
      if (splashText == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, splashBg, splashRedBg,
          splashText);
    }
    // Runs only after a break, because the success path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
