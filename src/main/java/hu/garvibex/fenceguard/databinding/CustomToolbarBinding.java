/*
 * Binds the custom toolbar layout, whose root is itself a Toolbar, to a text view, a settings icon
 * and the toolbar. The inflate overloads inflate the layout detached and delegate to bind, which
 * looks up the two children and throws naming the first one missing.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView myCustomToolbarText;

  @NonNull
  public final ImageView settingsIcon;

  /**
   * Same object as the root returned by getRoot; bind assigns it from the root view rather than
   * from a child lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  private CustomToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView myCustomToolbarText,
      @NonNull ImageView settingsIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.myCustomToolbarText = myCustomToolbarText;
    this.settingsIcon = settingsIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the Toolbar root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // Checked before settingsIcon, so with both absent the exception names myCustomToolbarText.
    int id = R.id.myCustomToolbarText;
    TextView myCustomToolbarText = ViewBindings.findChildViewById(rootView, id);
    if (myCustomToolbarText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.settingsIcon;
    ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
    if (settingsIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to Toolbar; a root of another type fails here with ClassCastException after
    // both children were found.
    Toolbar toolbar = (Toolbar) rootView;

    return new CustomToolbarBinding((Toolbar) rootView, myCustomToolbarText, settingsIcon, toolbar);
  }
}
