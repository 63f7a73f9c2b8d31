/*
 * Binds the device main layout, whose root is a SwipeRefreshLayout, to its views: five button
 * views, each wrapped in its own binding class, plus images, texts and an inner ConstraintLayout.
 * inflate builds the tree from fragment_device_main, and bind resolves the views in a fixed order,
 * stopping at the first one that is missing. The root is not searched for. It is cast and kept
 * twice, as rootView and as deviceRefreshLayout, so getRoot() and deviceRefreshLayout refer to the
 * same object.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class FragmentDeviceMainBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Each of buttons1 to buttons4 and buttonsError holds a binding object built over the view found
   * under that ID, not the view itself. Child views are reached through these objects.
   */
  @NonNull
  public final ButtonsOneBinding buttons1;

  @NonNull
  public final ButtonsTwoBinding buttons2;

  @NonNull
  public final ButtonsThreeBinding buttons3;

  @NonNull
  public final ButtonsFourBinding buttons4;

  @NonNull
  public final ButtonsErrorBinding buttonsError;

  /**
   * Same instance as rootView, which getRoot() also returns.
   */
  @NonNull
  public final SwipeRefreshLayout deviceRefreshLayout;

  @NonNull
  public final ImageView mainViewArrow;

  @NonNull
  public final TextView mainViewDeviceName;

  @NonNull
  public final ImageView mainViewEventIV;

  @NonNull
  public final ImageView mainViewImage;

  @NonNull
  public final ImageView mainViewNotifications;

  @NonNull
  public final TextView mainViewTutorialText;

  @NonNull
  public final TextView unseenNotification;

  @NonNull
  public final ConstraintLayout viewContainer;

  private FragmentDeviceMainBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ButtonsOneBinding buttons1, @NonNull ButtonsTwoBinding buttons2,
      @NonNull ButtonsThreeBinding buttons3, @NonNull ButtonsFourBinding buttons4,
      @NonNull ButtonsErrorBinding buttonsError, @NonNull SwipeRefreshLayout deviceRefreshLayout,
      @NonNull ImageView mainViewArrow, @NonNull TextView mainViewDeviceName,
      @NonNull ImageView mainViewEventIV, @NonNull ImageView mainViewImage,
      @NonNull ImageView mainViewNotifications, @NonNull TextView mainViewTutorialText,
      @NonNull TextView unseenNotification, @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.buttons1 = buttons1;
    this.buttons2 = buttons2;
    this.buttons3 = buttons3;
    this.buttons4 = buttons4;
    this.buttonsError = buttonsError;
    this.deviceRefreshLayout = deviceRefreshLayout;
    this.mainViewArrow = mainViewArrow;
    this.mainViewDeviceName = mainViewDeviceName;
    this.mainViewEventIV = mainViewEventIV;
    this.mainViewImage = mainViewImage;
    this.mainViewNotifications = mainViewNotifications;
    this.mainViewTutorialText = mainViewTutorialText;
    this.unseenNotification = unseenNotification;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes the addView call throw a NullPointerException.
    // The inflater itself never attaches.
    View root = inflater.inflate(R.layout.fragment_device_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // IDs are recorded before each lookup, so a break leaves id naming the first absent view. The
    // five button views are checked and wrapped before any image or text is searched.
    missingId: {
      id = R.id.buttons1;
      View buttons1 = ViewBindings.findChildViewById(rootView, id);
      if (buttons1 == null) {
        break missingId;
      }
      // The found view is passed straight to the nested binding's bind method. If a later lookup
      // fails, the nested bindings already made are dropped along with the exception.
      ButtonsOneBinding binding_buttons1 = ButtonsOneBinding.bind(buttons1);

      id = R.id.buttons2;
      View buttons2 = ViewBindings.findChildViewById(rootView, id);
      if (buttons2 == null) {
        break missingId;
      }
      ButtonsTwoBinding binding_buttons2 = ButtonsTwoBinding.bind(buttons2);

      id = R.id.buttons3;
      View buttons3 = ViewBindings.findChildViewById(rootView, id);
      if (buttons3 == null) {
        break missingId;
      }
      ButtonsThreeBinding binding_buttons3 = ButtonsThreeBinding.bind(buttons3);

      id = R.id.buttons4;
      View buttons4 = ViewBindings.findChildViewById(rootView, id);
      if (buttons4 == null) {
        break missingId;
      }
      ButtonsFourBinding binding_buttons4 = ButtonsFourBinding.bind(buttons4);

      id = R.id.buttonsError;
      View buttonsError = ViewBindings.findChildViewById(rootView, id);
      if (buttonsError == null) {
        break missingId;
      }
      ButtonsErrorBinding binding_buttonsError = ButtonsErrorBinding.bind(buttonsError);

      // The SwipeRefreshLayout is the root itself, so there is nothing to find. rootView is cast
      // instead, and a root of any other type fails with a ClassCastException before the remaining
      // lookups run.
      SwipeRefreshLayout deviceRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.mainViewArrow;
      ImageView mainViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (mainViewArrow == null) {
        break missingId;
      }

      id = R.id.mainViewDeviceName;
      TextView mainViewDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (mainViewDeviceName == null) {
        break missingId;
      }

      id = R.id.mainViewEventIV;
      ImageView mainViewEventIV = ViewBindings.findChildViewById(rootView, id);
      if (mainViewEventIV == null) {
        break missingId;
      }

      id = R.id.mainViewImage;
      ImageView mainViewImage = ViewBindings.findChildViewById(rootView, id);
      if (mainViewImage == null) {
        break missingId;
      }

      id = R.id.mainViewNotifications;
      ImageView mainViewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (mainViewNotifications == null) {
        break missingId;
      }

      id = R.id.mainViewTutorialText;
      TextView mainViewTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (mainViewTutorialText == null) {
        break missingId;
      }

      id = R.id.unseenNotification;
      TextView unseenNotification = ViewBindings.findChildViewById(rootView, id);
      if (unseenNotification == null) {
        break missingId;
      }

      // viewContainer is a ConstraintLayout found beneath the SwipeRefreshLayout root, like the
      // other children.
      id = R.id.viewContainer;
      ConstraintLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Every argument here is non-null because each lookup above succeeded. The root cast repeats
      // the one used for deviceRefreshLayout.
      return new FragmentDeviceMainBinding((SwipeRefreshLayout) rootView, binding_buttons1,
          binding_buttons2, binding_buttons3, binding_buttons4, binding_buttonsError,
          deviceRefreshLayout, mainViewArrow, mainViewDeviceName, mainViewEventIV, mainViewImage,
          mainViewNotifications, mainViewTutorialText, unseenNotification, viewContainer);
    }
    // Example: if mainViewEventIV is absent, the break skips every later lookup, and the message
    // names R.id.mainViewEventIV in package:id/name form, even though the views before it were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
