/*
 * Gives typed access to the three child views of a notification item inflated from
 * R.layout.item_notification, under a ConstraintLayout root. The children are a text view named
 * for the icon, an image view for info and a text view for the name and date. Inflation always
 * goes through bind, which resolves the children in declaration order and throws on the first one
 * that is absent. Every public field of a returned binding is therefore set.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView although named for an icon. bind assigns the view carrying this ID to that
   * type, so the layout entry must be a TextView or a subclass, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final TextView notificationItemIcon;

  @NonNull
  public final ImageView notificationItemInfo;

  @NonNull
  public final TextView notificationItemNameDate;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationItemIcon, @NonNull ImageView notificationItemInfo,
      @NonNull TextView notificationItemNameDate) {
    this.rootView = rootView;
    this.notificationItemIcon = notificationItemIcon;
    this.notificationItemInfo = notificationItemInfo;
    this.notificationItemNameDate = notificationItemNameDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent may be null and the root comes back unattached. With true,
   * the root is added as the parent's last child before binding.
   */
  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.notificationItemIcon;
      TextView notificationItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemIcon == null) {
        break missingId;
      }

      id = R.id.notificationItemInfo;
      ImageView notificationItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemInfo == null) {
        break missingId;
      }

      id = R.id.notificationItemNameDate;
      TextView notificationItemNameDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemNameDate == null) {
        break missingId;
      }

      return new ItemNotificationBinding((ConstraintLayout) rootView, notificationItemIcon,
          notificationItemInfo, notificationItemNameDate);
    }
    // Reached only through break, when one of the three lookups returned null, and id holds that
    // lookup's ID. For example, if the icon text view was found but the info image was not, the
    // message names notificationItemInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
