/*
 * Binds a date-group item from R.layout.item_notification_date, pairing a title text view with a
 * nested RecyclerView under a ConstraintLayout root. The inflate overloads delegate to bind. bind
 * looks up the title and then the list, and either returns a binding with both set or throws
 * naming the missing ID.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ItemNotificationDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationItemDateTitle;

  /**
   * Only the RecyclerView reference is held here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView notificationItemRecyclerView;

  private ItemNotificationDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationItemDateTitle,
      @NonNull RecyclerView notificationItemRecyclerView) {
    this.rootView = rootView;
    this.notificationItemDateTitle = notificationItemDateTitle;
    this.notificationItemRecyclerView = notificationItemRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The title is searched first, so if both children are absent the exception names
   * notificationItemDateTitle, not the list. A root that is not a ConstraintLayout makes the final
   * cast throw ClassCastException.
   */
  @NonNull
  public static ItemNotificationDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.notificationItemDateTitle;
      TextView notificationItemDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemDateTitle == null) {
        break missingId;
      }

      id = R.id.notificationItemRecyclerView;
      RecyclerView notificationItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemRecyclerView == null) {
        break missingId;
      }

      return new ItemNotificationDateBinding((ConstraintLayout) rootView, notificationItemDateTitle,
          notificationItemRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
