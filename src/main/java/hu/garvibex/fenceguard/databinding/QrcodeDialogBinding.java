/*
 * Binds the QR code dialog layout R.layout.qrcode_dialog: a floating share button, an image view
 * and a title text view, all under a ConstraintLayout root. The inflate overloads create the view
 * tree and hand it to bind. bind resolves the three children in order and either returns a fully
 * set binding or throws naming the first missing ID. getRoot returns the root passed to bind.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hu.garvibex.fenceguard.R;

public final class QrcodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Material FloatingActionButton; the view under this ID must be that type, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabqrCodeDialogShareButton;

  @NonNull
  public final ImageView qrCodeDialogImage;

  @NonNull
  public final TextView qrCodeDialogTitle;

  private QrcodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabqrCodeDialogShareButton,
      @NonNull ImageView qrCodeDialogImage, @NonNull TextView qrCodeDialogTitle) {
    this.rootView = rootView;
    this.fabqrCodeDialogShareButton = fabqrCodeDialogShareButton;
    this.qrCodeDialogImage = qrCodeDialogImage;
    this.qrCodeDialogTitle = qrCodeDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. The root is attached with addView when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static QrcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qrcode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run share button, then image, then title. If only the image is missing, the first
    // check passes, id becomes R.id.qrCodeDialogImage and the exception reports that name.
    missingId: {
      id = R.id.fabqrCodeDialogShareButton;
      FloatingActionButton fabqrCodeDialogShareButton = ViewBindings.findChildViewById(rootView, id);
      if (fabqrCodeDialogShareButton == null) {
        break missingId;
      }

      id = R.id.qrCodeDialogImage;
      ImageView qrCodeDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDialogImage == null) {
        break missingId;
      }

      id = R.id.qrCodeDialogTitle;
      TextView qrCodeDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDialogTitle == null) {
        break missingId;
      }

      return new QrcodeDialogBinding((ConstraintLayout) rootView, fabqrCodeDialogShareButton,
          qrCodeDialogImage, qrCodeDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
