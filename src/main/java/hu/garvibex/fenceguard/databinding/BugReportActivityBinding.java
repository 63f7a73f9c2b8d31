/*
 * Binds the bug report screen layout, whose root is a ScrollView, to typed fields for its ten
 * child views: images, texts, an edit box and a send button. Callers either inflate the layout
 * through one of the two inflate overloads or wrap an already inflated view with bind. Both paths
 * end in bind, which resolves every child once and hands them to the private constructor. All
 * fields are then final, so the binding is a fixed snapshot of one view tree and must be rebuilt
 * if that tree is replaced.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class BugReportActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView bugReportBack;

  @NonNull
  public final TextView bugReportDate;

  @NonNull
  public final ImageView bugReportInfoBox;

  @NonNull
  public final TextView bugReportInfoBoxText;

  @NonNull
  public final EditText bugReportReasonBox;

  @NonNull
  public final Button bugReportSend;

  @NonNull
  public final TextView bugReportTime;

  @NonNull
  public final TextView bugReportTitle;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView reasomTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private BugReportActivityBinding(@NonNull ScrollView rootView, @NonNull ImageView bugReportBack,
      @NonNull TextView bugReportDate, @NonNull ImageView bugReportInfoBox,
      @NonNull TextView bugReportInfoBoxText, @NonNull EditText bugReportReasonBox,
      @NonNull Button bugReportSend, @NonNull TextView bugReportTime,
      @NonNull TextView bugReportTitle, @NonNull TextView dateTitle,
      @NonNull TextView reasomTitle) {
    this.rootView = rootView;
    this.bugReportBack = bugReportBack;
    this.bugReportDate = bugReportDate;
    this.bugReportInfoBox = bugReportInfoBox;
    this.bugReportInfoBoxText = bugReportInfoBoxText;
    this.bugReportReasonBox = bugReportReasonBox;
    this.bugReportSend = bugReportSend;
    this.bugReportTime = bugReportTime;
    this.bugReportTitle = bugReportTitle;
    this.dateTitle = dateTitle;
    this.reasomTitle = reasomTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BugReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's layout attributes get no container to apply
    // to and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BugReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root rather than
    // parent, which LayoutInflater returns when attaching; parent, if given, still supplies layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.bug_report_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BugReportActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bugReportBack;
      ImageView bugReportBack = ViewBindings.findChildViewById(rootView, id);
      if (bugReportBack == null) {
        break missingId;
      }

      id = R.id.bugReportDate;
      TextView bugReportDate = ViewBindings.findChildViewById(rootView, id);
      if (bugReportDate == null) {
        break missingId;
      }

      id = R.id.bugReportInfoBox;
      ImageView bugReportInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (bugReportInfoBox == null) {
        break missingId;
      }

      id = R.id.bugReportInfoBoxText;
      TextView bugReportInfoBoxText = ViewBindings.findChildViewById(rootView, id);
      if (bugReportInfoBoxText == null) {
        break missingId;
      }

      id = R.id.bugReportReasonBox;
      EditText bugReportReasonBox = ViewBindings.findChildViewById(rootView, id);
      if (bugReportReasonBox == null) {
        break missingId;
      }

      id = R.id.bugReportSend;
      Button bugReportSend = ViewBindings.findChildViewById(rootView, id);
      if (bugReportSend == null) {
        break missingId;
      }

      id = R.id.bugReportTime;
      TextView bugReportTime = ViewBindings.findChildViewById(rootView, id);
      if (bugReportTime == null) {
        break missingId;
      }

      id = R.id.bugReportTitle;
      TextView bugReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (bugReportTitle == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.reasomTitle;
      TextView reasomTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasomTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; any null breaks out of the labelled block
      // before this line.
      return new BugReportActivityBinding((ScrollView) rootView, bugReportBack, bugReportDate,
          bugReportInfoBox, bugReportInfoBoxText, bugReportReasonBox, bugReportSend, bugReportTime,
          bugReportTitle, dateTitle, reasomTitle);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null, so the
    // message names that view; for example, a layout lacking bugReportSend passes the first five
    // lookups and reports the resource name of R.id.bugReportSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
