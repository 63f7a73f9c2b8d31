/*
 * Wraps one inflated activity_notification_single layout tree and exposes its required child views
 * as typed final fields. Callers either use inflate, which builds the tree from the layout
 * resource and passes its root to bind, or call bind directly on a tree they already have. bind
 * resolves every view by ID in a fixed order and stops at the first one that is absent, so a
 * binding it returns has all of its public fields set. An instance holds only these view
 * references and keeps no other state.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot. The constructor is
 * private, so instances come only from inflate or bind.
 */
public final class ActivityNotificationSingleBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to every view it references, so a
   * caller can show or hide a whole block of views with one call instead of one call per view.
   */
  @NonNull
  public final Group controlGroup;

  /**
   * Held as a ConstraintLayout because that is the type bind assigns it to. The same lookup rule
   * applies to it as to every other field here.
   */
  @NonNull
  public final ConstraintLayout greenBg;

  /**
   * Another Group that toggles the views it references together, like controlGroup,
   * securitySystemGroup and smsGroup.
   */
  @NonNull
  public final Group inputGroup;

  /**
   * Most of the TextView fields come in pairs whose names differ only in the Name or Value suffix.
   * notificationSingleDate, notificationSingleShortDesc and notificationSingleTitle stand alone.
   */
  @NonNull
  public final TextView notificationSingleAccountNumberName;

  @NonNull
  public final TextView notificationSingleAccountNumberValue;

  @NonNull
  public final TextView notificationSingleControlDeviceName;

  @NonNull
  public final TextView notificationSingleControlDeviceValue;

  @NonNull
  public final TextView notificationSingleControlName;

  @NonNull
  public final TextView notificationSingleControlValue;

  @NonNull
  public final TextView notificationSingleDate;

  @NonNull
  public final TextView notificationSingleEventName;

  @NonNull
  public final TextView notificationSingleEventValue;

  @NonNull
  public final TextView notificationSingleFullContactIdName;

  @NonNull
  public final TextView notificationSingleFullContactIdValue;

  @NonNull
  public final TextView notificationSinglePartitionName;

  @NonNull
  public final TextView notificationSinglePartitionValue;

  @NonNull
  public final TextView notificationSinglePhoneNumberName;

  @NonNull
  public final TextView notificationSinglePhoneNumberValue;

  @NonNull
  public final TextView notificationSingleShortDesc;

  @NonNull
  public final TextView notificationSingleSmsMessageName;

  @NonNull
  public final TextView notificationSingleSmsMessageValue;

  @NonNull
  public final TextView notificationSingleTitle;

  @NonNull
  public final TextView notificationSingleZoneName;

  @NonNull
  public final TextView notificationSingleZoneValue;

  /**
   * The last two Groups. bind requires them just like the text views, whatever visibility a caller
   * later gives them.
   */
  @NonNull
  public final Group securitySystemGroup;

  @NonNull
  public final Group smsGroup;

  /**
   * The androidx.appcompat Toolbar, not the framework class, so it can be handed to an
   * AppCompatActivity's setSupportActionBar.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityNotificationSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group controlGroup, @NonNull ConstraintLayout greenBg, @NonNull Group inputGroup,
      @NonNull TextView notificationSingleAccountNumberName,
      @NonNull TextView notificationSingleAccountNumberValue,
      @NonNull TextView notificationSingleControlDeviceName,
      @NonNull TextView notificationSingleControlDeviceValue,
      @NonNull TextView notificationSingleControlName,
      @NonNull TextView notificationSingleControlValue, @NonNull TextView notificationSingleDate,
      @NonNull TextView notificationSingleEventName,
      @NonNull TextView notificationSingleEventValue,
      @NonNull TextView notificationSingleFullContactIdName,
      @NonNull TextView notificationSingleFullContactIdValue,
      @NonNull TextView notificationSinglePartitionName,
      @NonNull TextView notificationSinglePartitionValue,
      @NonNull TextView notificationSinglePhoneNumberName,
      @NonNull TextView notificationSinglePhoneNumberValue,
      @NonNull TextView notificationSingleShortDesc,
      @NonNull TextView notificationSingleSmsMessageName,
      @NonNull TextView notificationSingleSmsMessageValue,
      @NonNull TextView notificationSingleTitle, @NonNull TextView notificationSingleZoneName,
      @NonNull TextView notificationSingleZoneValue, @NonNull Group securitySystemGroup,
      @NonNull Group smsGroup, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.controlGroup = controlGroup;
    this.greenBg = greenBg;
    this.inputGroup = inputGroup;
    this.notificationSingleAccountNumberName = notificationSingleAccountNumberName;
    this.notificationSingleAccountNumberValue = notificationSingleAccountNumberValue;
    this.notificationSingleControlDeviceName = notificationSingleControlDeviceName;
    this.notificationSingleControlDeviceValue = notificationSingleControlDeviceValue;
    this.notificationSingleControlName = notificationSingleControlName;
    this.notificationSingleControlValue = notificationSingleControlValue;
    this.notificationSingleDate = notificationSingleDate;
    this.notificationSingleEventName = notificationSingleEventName;
    this.notificationSingleEventValue = notificationSingleEventValue;
    this.notificationSingleFullContactIdName = notificationSingleFullContactIdName;
    this.notificationSingleFullContactIdValue = notificationSingleFullContactIdValue;
    this.notificationSinglePartitionName = notificationSinglePartitionName;
    this.notificationSinglePartitionValue = notificationSinglePartitionValue;
    this.notificationSinglePhoneNumberName = notificationSinglePhoneNumberName;
    this.notificationSinglePhoneNumberValue = notificationSinglePhoneNumberValue;
    this.notificationSingleShortDesc = notificationSingleShortDesc;
    this.notificationSingleSmsMessageName = notificationSingleSmsMessageName;
    this.notificationSingleSmsMessageValue = notificationSingleSmsMessageValue;
    this.notificationSingleTitle = notificationSingleTitle;
    this.notificationSingleZoneName = notificationSingleZoneName;
    this.notificationSingleZoneValue = notificationSingleZoneValue;
    this.securitySystemGroup = securitySystemGroup;
    this.smsGroup = smsGroup;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view object that was passed to bind, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent the root gets no parent-derived
   * layout parameters and stays detached.
   */
  @NonNull
  public static ActivityNotificationSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree and binds it. When attachToParent is true the root is also added to parent, so
   * parent must then be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityNotificationSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned View is the layout root itself
    // rather than the parent. A non-null parent is still used to give the root matching layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_notification_single, parent, false);
    // Attaching by hand after inflation keeps root equal to the layout's top view, which bind
    // needs for its cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child by ID in a fixed order and stores the current ID in id before
   * each lookup. If every lookup succeeds, the block returns the binding and the code after it
   * never runs. The first null lookup breaks out of the missingId block with id still naming that
   * view, and the code after the block turns it into an exception. Example: if controlGroup is
   * found but greenBg is not, the break happens with id equal to R.id.greenBg. The message names
   * greenBg, and the views after it are never looked up.
   */
  @NonNull
  public static ActivityNotificationSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each lookup is typed by the variable it is assigned to. A view of a different class under
    // one of these IDs therefore fails with ClassCastException at the assignment, not with the
    // missing-view message.
    missingId: {
      id = R.id.controlGroup;
      // findChildViewById searches only below rootView, child by child, and never matches the
      // root's own ID. It returns null when rootView is not a ViewGroup, so in that case this
      // first check already breaks out.
      Group controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.greenBg;
      ConstraintLayout greenBg = ViewBindings.findChildViewById(rootView, id);
      if (greenBg == null) {
        break missingId;
      }

      id = R.id.inputGroup;
      Group inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      id = R.id.notificationSingleAccountNumberName;
      TextView notificationSingleAccountNumberName = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleAccountNumberName == null) {
        break missingId;
      }

      id = R.id.notificationSingleAccountNumberValue;
      TextView notificationSingleAccountNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleAccountNumberValue == null) {
        break missingId;
      }

      id = R.id.notificationSingleControlDeviceName;
      TextView notificationSingleControlDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleControlDeviceName == null) {
        break missingId;
      }

      id = R.id.notificationSingleControlDeviceValue;
      TextView notificationSingleControlDeviceValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleControlDeviceValue == null) {
        break missingId;
      }

      id = R.id.notificationSingleControlName;
      TextView notificationSingleControlName = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleControlName == null) {
        break missingId;
      }

      id = R.id.notificationSingleControlValue;
      TextView notificationSingleControlValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleControlValue == null) {
        break missingId;
      }

      id = R.id.notificationSingleDate;
      TextView notificationSingleDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleDate == null) {
        break missingId;
      }

      id = R.id.notificationSingleEventName;
      TextView notificationSingleEventName = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleEventName == null) {
        break missingId;
      }

      id = R.id.notificationSingleEventValue;
      TextView notificationSingleEventValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleEventValue == null) {
        break missingId;
      }

      id = R.id.notificationSingleFullContactIdName;
      TextView notificationSingleFullContactIdName = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleFullContactIdName == null) {
        break missingId;
      }

      id = R.id.notificationSingleFullContactIdValue;
      TextView notificationSingleFullContactIdValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleFullContactIdValue == null) {
        break missingId;
      }

      id = R.id.notificationSinglePartitionName;
      TextView notificationSinglePartitionName = ViewBindings.findChildViewById(rootView, id);
      if (notificationSinglePartitionName == null) {
        break missingId;
      }

      id = R.id.notificationSinglePartitionValue;
      TextView notificationSinglePartitionValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationSinglePartitionValue == null) {
        break missingId;
      }

      id = R.id.notificationSinglePhoneNumberName;
      TextView notificationSinglePhoneNumberName = ViewBindings.findChildViewById(rootView, id);
      if (notificationSinglePhoneNumberName == null) {
        break missingId;
      }

      id = R.id.notificationSinglePhoneNumberValue;
      TextView notificationSinglePhoneNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationSinglePhoneNumberValue == null) {
        break missingId;
      }

      id = R.id.notificationSingleShortDesc;
      TextView notificationSingleShortDesc = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleShortDesc == null) {
        break missingId;
      }

      id = R.id.notificationSingleSmsMessageName;
      TextView notificationSingleSmsMessageName = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleSmsMessageName == null) {
        break missingId;
      }

      id = R.id.notificationSingleSmsMessageValue;
      TextView notificationSingleSmsMessageValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleSmsMessageValue == null) {
        break missingId;
      }

      id = R.id.notificationSingleTitle;
      TextView notificationSingleTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleTitle == null) {
        break missingId;
      }

      id = R.id.notificationSingleZoneName;
      TextView notificationSingleZoneName = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleZoneName == null) {
        break missingId;
      }

      id = R.id.notificationSingleZoneValue;
      TextView notificationSingleZoneValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationSingleZoneValue == null) {
        break missingId;
      }

      id = R.id.securitySystemGroup;
      Group securitySystemGroup = ViewBindings.findChildViewById(rootView, id);
      if (securitySystemGroup == null) {
        break missingId;
      }

      id = R.id.smsGroup;
      Group smsGroup = ViewBindings.findChildViewById(rootView, id);
      if (smsGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivityNotificationSingleBinding((ConstraintLayout) rootView, controlGroup,
          greenBg, inputGroup, notificationSingleAccountNumberName,
          notificationSingleAccountNumberValue, notificationSingleControlDeviceName,
          notificationSingleControlDeviceValue, notificationSingleControlName,
          notificationSingleControlValue, notificationSingleDate, notificationSingleEventName,
          notificationSingleEventValue, notificationSingleFullContactIdName,
          notificationSingleFullContactIdValue, notificationSinglePartitionName,
          notificationSinglePartitionValue, notificationSinglePhoneNumberName,
          notificationSinglePhoneNumberValue, notificationSingleShortDesc,
          notificationSingleSmsMessageName, notificationSingleSmsMessageValue,
          notificationSingleTitle, notificationSingleZoneName, notificationSingleZoneValue,
          securitySystemGroup, smsGroup, toolbar);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null.
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so callers are not forced to catch it. No partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
