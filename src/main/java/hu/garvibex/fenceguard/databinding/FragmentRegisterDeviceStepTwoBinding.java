/*
 * Binds the second registration step, whose ConstraintLayout root holds eleven required children:
 * two background ConstraintLayouts, four ImageViews, a device-name field with its TextInputLayout,
 * a TextView, a save button and a StepsView. Either inflate overload builds the tree from
 * fragment_register_device_step_two and delegates to bind. bind finds each child by id in a fixed
 * order and calls the private constructor only once all are present. A missing child ends bind
 * with a NullPointerException carrying that child's resource name; a root of another type ends it
 * with ClassCastException at the final cast.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.garvibex.fenceguard.R;
import hu.garvibex.fenceguard.views.StepsView;

public final class FragmentRegisterDeviceStepTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgHolderLeft;

  @NonNull
  public final ConstraintLayout bgHolderRight;

  @NonNull
  public final ImageView deleteDeviceImage;

  @NonNull
  public final TextInputEditText deviceName;

  @NonNull
  public final TextInputLayout deviceNameContainer;

  @NonNull
  public final ImageView imageBig;

  @NonNull
  public final ImageView imageSmallEdit;

  @NonNull
  public final ImageView imageSmallRotate;

  @NonNull
  public final TextView regNameImage;

  @NonNull
  public final Button saveDeviceButton;

  @NonNull
  public final StepsView stepView;

  /**
   * Assigns each argument once to a final field; since only bind calls this constructor, none of
   * them is null.
   */
  private FragmentRegisterDeviceStepTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgHolderLeft, @NonNull ConstraintLayout bgHolderRight,
      @NonNull ImageView deleteDeviceImage, @NonNull TextInputEditText deviceName,
      @NonNull TextInputLayout deviceNameContainer, @NonNull ImageView imageBig,
      @NonNull ImageView imageSmallEdit, @NonNull ImageView imageSmallRotate,
      @NonNull TextView regNameImage, @NonNull Button saveDeviceButton,
      @NonNull StepsView stepView) {
    this.rootView = rootView;
    this.bgHolderLeft = bgHolderLeft;
    this.bgHolderRight = bgHolderRight;
    this.deleteDeviceImage = deleteDeviceImage;
    this.deviceName = deviceName;
    this.deviceNameContainer = deviceNameContainer;
    this.imageBig = imageBig;
    this.imageSmallEdit = imageSmallEdit;
    this.imageSmallRotate = imageSmallRotate;
    this.regNameImage = regNameImage;
    this.saveDeviceButton = saveDeviceButton;
    this.stepView = stepView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterDeviceStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterDeviceStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so LayoutInflater returns this layout's root instead of
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_register_device_step_two, parent, false);
    if (attachToParent) {
      // Attaches manually when requested; parent must then be non-null because it is dereferenced
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterDeviceStepTwoBinding bind(@NonNull View rootView) {
    // Keeps the last id tried; after a break it identifies the absent view.
    int id;
    // Lookups run in declaration order, and each one leaves the block on null. Example: if
    // imageSmallEdit is missing, six lookups succeed and id becomes R.id.imageSmallEdit. The break
    // then skips the remaining four lookups and the return, and control reaches the throw.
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

      id = R.id.deleteDeviceImage;
      ImageView deleteDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeviceImage == null) {
        break missingId;
      }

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

      id = R.id.imageBig;
      ImageView imageBig = ViewBindings.findChildViewById(rootView, id);
      if (imageBig == null) {
        break missingId;
      }

      id = R.id.imageSmallEdit;
      ImageView imageSmallEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageSmallEdit == null) {
        break missingId;
      }

      id = R.id.imageSmallRotate;
      ImageView imageSmallRotate = ViewBindings.findChildViewById(rootView, id);
      if (imageSmallRotate == null) {
        break missingId;
      }

      id = R.id.regNameImage;
      TextView regNameImage = ViewBindings.findChildViewById(rootView, id);
      if (regNameImage == null) {
        break missingId;
      }

      id = R.id.saveDeviceButton;
      Button saveDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (saveDeviceButton == null) {
        break missingId;
      }

      // Last of the eleven lookups; once it passes, every field can be set.
      id = R.id.stepView;
      StepsView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      return new FragmentRegisterDeviceStepTwoBinding((ConstraintLayout) rootView, bgHolderLeft,
          bgHolderRight, deleteDeviceImage, deviceName, deviceNameContainer, imageBig,
          imageSmallEdit, imageSmallRotate, regNameImage, saveDeviceButton, stepView);
    }
    // The message uses the resource name, of the form package:id/entry, rather than the raw int,
    // so the failing view is readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
