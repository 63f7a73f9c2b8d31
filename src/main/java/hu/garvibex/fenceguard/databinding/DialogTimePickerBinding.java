/*
 * Gives typed access to the dialog_time_picker layout's time picker, button and title text under a
 * ConstraintLayout root. inflate builds the layout and passes the root to bind. bind looks each
 * child up in a fixed order and builds the holder only once all three are found. If a lookup
 * fails, binding stops there and a NullPointerException names the missing resource.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final Button timePickerBtn;

  @NonNull
  public final TextView timePickerTitle;

  private DialogTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimePicker timePicker, @NonNull Button timePickerBtn,
      @NonNull TextView timePickerTitle) {
    this.rootView = rootView;
    this.timePicker = timePicker;
    this.timePickerBtn = timePickerBtn;
    this.timePickerTitle = timePickerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the value returned is the inflated root; with true,
    // LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    // Calls addView on parent, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // If the picker was found but the button is missing, id holds R.id.timePickerBtn at the
      // break, and timePickerTitle is never looked up.
      id = R.id.timePickerBtn;
      Button timePickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (timePickerBtn == null) {
        break missingId;
      }

      id = R.id.timePickerTitle;
      TextView timePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timePickerTitle == null) {
        break missingId;
      }

      // Every field is non-null by this point. The root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new DialogTimePickerBinding((ConstraintLayout) rootView, timePicker, timePickerBtn,
          timePickerTitle);
    }
    // getResourceName maps the numeric ID to its package:id/name string, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
