/*
 * Holds typed references to the root ConstraintLayout and four child views of the image chooser
 * bottom sheet. The four children are a capture option and a gallery option, each made of a text
 * view and an image view. The inflate methods build the view tree from
 * R.layout.image_chosser_bottom_sheet and hand its root to bind. bind looks up each child by ID in
 * a fixed order and throws, naming the resource of the first one not found, instead of returning a
 * partial binding. getRoot returns the same root that was passed to bind.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ImageChosserBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bottomSheetCapture;

  @NonNull
  public final AppCompatImageView bottomSheetCaptureImageView;

  @NonNull
  public final AppCompatTextView bottomSheetGallery;

  @NonNull
  public final AppCompatImageView bottomSheetGalleryImageView;

  private ImageChosserBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bottomSheetCapture,
      @NonNull AppCompatImageView bottomSheetCaptureImageView,
      @NonNull AppCompatTextView bottomSheetGallery,
      @NonNull AppCompatImageView bottomSheetGalleryImageView) {
    this.rootView = rootView;
    this.bottomSheetCapture = bottomSheetCapture;
    this.bottomSheetCaptureImageView = bottomSheetCaptureImageView;
    this.bottomSheetGallery = bottomSheetGallery;
    this.bottomSheetGalleryImageView = bottomSheetGalleryImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageChosserBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that suit it. Passing
   * false there makes the inflater return the layout's own root rather than the parent. Attaching
   * is then done here with addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ImageChosserBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_chosser_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before it searches, so when a check fails and the labelled block is left,
   * id still names the missing view. For example, if bottomSheetGallery is absent, the first two
   * lookups succeed and the error names R.id.bottomSheetGallery. The cast of rootView to
   * ConstraintLayout throws ClassCastException if the layout root is another type.
   */
  @NonNull
  public static ImageChosserBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomSheetCapture;
      AppCompatTextView bottomSheetCapture = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCapture == null) {
        break missingId;
      }

      id = R.id.bottomSheetCaptureImageView;
      AppCompatImageView bottomSheetCaptureImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCaptureImageView == null) {
        break missingId;
      }

      id = R.id.bottomSheetGallery;
      AppCompatTextView bottomSheetGallery = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGallery == null) {
        break missingId;
      }

      id = R.id.bottomSheetGalleryImageView;
      AppCompatImageView bottomSheetGalleryImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGalleryImageView == null) {
        break missingId;
      }

      return new ImageChosserBottomSheetBinding((ConstraintLayout) rootView, bottomSheetCapture,
          bottomSheetCaptureImageView, bottomSheetGallery, bottomSheetGalleryImageView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
