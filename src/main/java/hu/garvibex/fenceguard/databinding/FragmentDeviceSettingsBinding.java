/*
 * Binds fragment_device_settings, whose root is a ScrollView, to nineteen views beneath it: two
 * ConstraintLayouts, a checkbox, a text field and its input layout, several images, four arrow
 * ImageView and TextView pairs, and a save button. inflate builds the tree and passes the root to
 * bind. bind resolves each child by ID in alphabetical order of the ID names and creates the
 * binding only when all are present. The ScrollView root is cast rather than looked up, and it is
 * what getRoot returns.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.garvibex.fenceguard.R;

public final class FragmentDeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every field here, these two ConstraintLayouts are non-null once bind has returned.
   */
  @NonNull
  public final ConstraintLayout bgHolderLeft;

  @NonNull
  public final ConstraintLayout bgHolderRight;

  @NonNull
  public final AppCompatCheckBox deleteDeviceCB;

  @NonNull
  public final ImageView deleteDeviceImage;

  @NonNull
  public final TextView deleteDeviceTitle;

  @NonNull
  public final TextInputEditText deviceName;

  @NonNull
  public final TextInputLayout deviceNameContainer;

  @NonNull
  public final ImageView imageBG;

  @NonNull
  public final ImageView imageEdit;

  @NonNull
  public final ImageView imageSmallRotate;

  /**
   * Four ImageView and TextView pairs follow, with matching name stems ChangePassword, InputName,
   * Notification and OutputSave. Adding another view needs a field, a constructor parameter, an
   * assignment and a lookup in bind, all kept consistent.
   */
  @NonNull
  public final ImageView settingsChangePasswordArrow;

  @NonNull
  public final TextView settingsChangePasswordTV;

  @NonNull
  public final ImageView settingsInputNameArrow;

  @NonNull
  public final TextView settingsInputNameTV;

  @NonNull
  public final ImageView settingsNotificationArrow;

  @NonNull
  public final TextView settingsNotificationTV;

  @NonNull
  public final ImageView settingsOutputSaveArrow;

  @NonNull
  public final TextView settingsOutputSaveTV;

  @NonNull
  public final Button settingsSaveButton;

  /**
   * The constructor is private, so instances come only from bind, which passes in only views it
   * has found.
   */
  private FragmentDeviceSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout bgHolderLeft, @NonNull ConstraintLayout bgHolderRight,
      @NonNull AppCompatCheckBox deleteDeviceCB, @NonNull ImageView deleteDeviceImage,
      @NonNull TextView deleteDeviceTitle, @NonNull TextInputEditText deviceName,
      @NonNull TextInputLayout deviceNameContainer, @NonNull ImageView imageBG,
      @NonNull ImageView imageEdit, @NonNull ImageView imageSmallRotate,
      @NonNull ImageView settingsChangePasswordArrow, @NonNull TextView settingsChangePasswordTV,
      @NonNull ImageView settingsInputNameArrow, @NonNull TextView settingsInputNameTV,
      @NonNull ImageView settingsNotificationArrow, @NonNull TextView settingsNotificationTV,
      @NonNull ImageView settingsOutputSaveArrow, @NonNull TextView settingsOutputSaveTV,
      @NonNull Button settingsSaveButton) {
    this.rootView = rootView;
    this.bgHolderLeft = bgHolderLeft;
    this.bgHolderRight = bgHolderRight;
    this.deleteDeviceCB = deleteDeviceCB;
    this.deleteDeviceImage = deleteDeviceImage;
    this.deleteDeviceTitle = deleteDeviceTitle;
    this.deviceName = deviceName;
    this.deviceNameContainer = deviceNameContainer;
    this.imageBG = imageBG;
    this.imageEdit = imageEdit;
    this.imageSmallRotate = imageSmallRotate;
    this.settingsChangePasswordArrow = settingsChangePasswordArrow;
    this.settingsChangePasswordTV = settingsChangePasswordTV;
    this.settingsInputNameArrow = settingsInputNameArrow;
    this.settingsInputNameTV = settingsInputNameTV;
    this.settingsNotificationArrow = settingsNotificationArrow;
    this.settingsNotificationTV = settingsNotificationTV;
    this.settingsOutputSaveArrow = settingsOutputSaveArrow;
    this.settingsOutputSaveTV = settingsOutputSaveTV;
    this.settingsSaveButton = settingsSaveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView given to bind, the same object the inflate methods produced.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the next step adds root to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the ID being searched, so any break leaves id pointing at
    // the view that was not found. Lookups run from bgHolderLeft to settingsSaveButton, and only
    // the first missing view in that order is reported.
    missingId: {
      id = R.id.bgHolderLeft;
      ConstraintLayout bgHolderLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgHolderLeft == null) {
        break missingId;
      }

      id = R.id.bgHolderRight;
      ConstraintLayout bgHolderRight = ViewBindings.findChildViewById(rootView, id);
      if (bgHolderRight == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the variable asks for without checking it. A view
      // of another type under this ID therefore fails with a ClassCastException on assignment, not
      // with the missing-view message.
      id = R.id.deleteDeviceCB;
      AppCompatCheckBox deleteDeviceCB = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeviceCB == null) {
        break missingId;
      }

      id = R.id.deleteDeviceImage;
      ImageView deleteDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeviceImage == null) {
        break missingId;
      }

      id = R.id.deleteDeviceTitle;
      TextView deleteDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeviceTitle == null) {
        break missingId;
      }

      // deviceName and deviceNameContainer are looked up independently, and bind does not check
      // that one sits inside the other.
      id = R.id.deviceName;
      TextInputEditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.deviceNameContainer;
      TextInputLayout deviceNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameContainer == null) {
        break missingId;
      }

      id = R.id.imageBG;
      ImageView imageBG = ViewBindings.findChildViewById(rootView, id);
      if (imageBG == null) {
        break missingId;
      }

      id = R.id.imageEdit;
      ImageView imageEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageEdit == null) {
        break missingId;
      }

      id = R.id.imageSmallRotate;
      ImageView imageSmallRotate = ViewBindings.findChildViewById(rootView, id);
      if (imageSmallRotate == null) {
        break missingId;
      }

      id = R.id.settingsChangePasswordArrow;
      ImageView settingsChangePasswordArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangePasswordArrow == null) {
        break missingId;
      }

      id = R.id.settingsChangePasswordTV;
      TextView settingsChangePasswordTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangePasswordTV == null) {
        break missingId;
      }

      id = R.id.settingsInputNameArrow;
      ImageView settingsInputNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsInputNameArrow == null) {
        break missingId;
      }

      id = R.id.settingsInputNameTV;
      TextView settingsInputNameTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsInputNameTV == null) {
        break missingId;
      }

      id = R.id.settingsNotificationArrow;
      ImageView settingsNotificationArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationArrow == null) {
        break missingId;
      }

      id = R.id.settingsNotificationTV;
      TextView settingsNotificationTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationTV == null) {
        break missingId;
      }

      id = R.id.settingsOutputSaveArrow;
      ImageView settingsOutputSaveArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsOutputSaveArrow == null) {
        break missingId;
      }

      id = R.id.settingsOutputSaveTV;
      TextView settingsOutputSaveTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsOutputSaveTV == null) {
        break missingId;
      }

      // This is the last lookup, so the exception below can name any of the nineteen IDs,
      // depending on which check broke out first.
      id = R.id.settingsSaveButton;
      Button settingsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsSaveButton == null) {
        break missingId;
      }

      // The ScrollView cast applies to the root only. A layout whose root is another type fails
      // here with a ClassCastException, after all nineteen children have been found.
      return new FragmentDeviceSettingsBinding((ScrollView) rootView, bgHolderLeft, bgHolderRight,
          deleteDeviceCB, deleteDeviceImage, deleteDeviceTitle, deviceName, deviceNameContainer,
          imageBG, imageEdit, imageSmallRotate, settingsChangePasswordArrow,
          settingsChangePasswordTV, settingsInputNameArrow, settingsInputNameTV,
          settingsNotificationArrow, settingsNotificationTV, settingsOutputSaveArrow,
          settingsOutputSaveTV, settingsSaveButton);
    }
    // Example: with deleteDeviceImage missing, bgHolderLeft through deleteDeviceCB are found and
    // the fourth check breaks. The message names deleteDeviceImage in package:id/name form, and
    // the fifteen later IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
