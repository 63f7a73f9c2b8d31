/*
 * Binds the fragment_about layout, whose root is a ScrollView, to twenty typed final fields. These
 * cover text views, image views, nested layouts, a button and a ConstraintLayout Group. The
 * inflate overloads build the layout and pass the root to bind, which looks each ID up in a fixed
 * order. bind builds the holder only when every lookup succeeds. A single missing view aborts
 * binding with a NullPointerException naming its resource, so a partly filled holder is never
 * returned. getRoot returns the root typed as ScrollView, so callers need no cast.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * The root is a ScrollView, not a ConstraintLayout. aboutConstraint is a separate descendant
   * found by ID.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout aboutConstraint;

  @NonNull
  public final TextView appIdContent;

  @NonNull
  public final TextView appInfoAppIdBox;

  @NonNull
  public final ImageView appInfoAppIdLogo;

  @NonNull
  public final TextView appInfoCompanyNameText;

  @NonNull
  public final TextView appInfoEmailContent;

  @NonNull
  public final ImageView appInfoEmailLogo;

  @NonNull
  public final TextView appInfoEmailText;

  @NonNull
  public final LinearLayout appInfoLine;

  @NonNull
  public final ImageView appInfoTellLogo;

  @NonNull
  public final ConstraintLayout appInfoTellLogoContainer;

  @NonNull
  public final TextView appInfoVersionContent;

  @NonNull
  public final ImageView appInfoVersionLogo;

  @NonNull
  public final TextView appInfoVersionText;

  @NonNull
  public final TextView appInfoWebContent;

  @NonNull
  public final ImageView appInfoWebLogo;

  @NonNull
  public final TextView appInfoWebText;

  @NonNull
  public final Button bugReportTitle;

  @NonNull
  public final ImageView copyAppIDIV;

  /**
   * A ConstraintLayout Group is itself a view with an ID, so it is looked up and required like the
   * other fields, even though its role is to reference other views.
   */
  @NonNull
  public final Group groupApId;

  /**
   * Arguments are positional and many share a type. Swapping two TextView or ImageView arguments
   * here or in the call at the end of bind would still compile but put the wrong views in the
   * fields.
   */
  private FragmentAboutBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout aboutConstraint, @NonNull TextView appIdContent,
      @NonNull TextView appInfoAppIdBox, @NonNull ImageView appInfoAppIdLogo,
      @NonNull TextView appInfoCompanyNameText, @NonNull TextView appInfoEmailContent,
      @NonNull ImageView appInfoEmailLogo, @NonNull TextView appInfoEmailText,
      @NonNull LinearLayout appInfoLine, @NonNull ImageView appInfoTellLogo,
      @NonNull ConstraintLayout appInfoTellLogoContainer, @NonNull TextView appInfoVersionContent,
      @NonNull ImageView appInfoVersionLogo, @NonNull TextView appInfoVersionText,
      @NonNull TextView appInfoWebContent, @NonNull ImageView appInfoWebLogo,
      @NonNull TextView appInfoWebText, @NonNull Button bugReportTitle,
      @NonNull ImageView copyAppIDIV, @NonNull Group groupApId) {
    this.rootView = rootView;
    this.aboutConstraint = aboutConstraint;
    this.appIdContent = appIdContent;
    this.appInfoAppIdBox = appInfoAppIdBox;
    this.appInfoAppIdLogo = appInfoAppIdLogo;
    this.appInfoCompanyNameText = appInfoCompanyNameText;
    this.appInfoEmailContent = appInfoEmailContent;
    this.appInfoEmailLogo = appInfoEmailLogo;
    this.appInfoEmailText = appInfoEmailText;
    this.appInfoLine = appInfoLine;
    this.appInfoTellLogo = appInfoTellLogo;
    this.appInfoTellLogoContainer = appInfoTellLogoContainer;
    this.appInfoVersionContent = appInfoVersionContent;
    this.appInfoVersionLogo = appInfoVersionLogo;
    this.appInfoVersionText = appInfoVersionText;
    this.appInfoWebContent = appInfoWebContent;
    this.appInfoWebLogo = appInfoWebLogo;
    this.appInfoWebText = appInfoWebText;
    this.bugReportTitle = bugReportTitle;
    this.copyAppIDIV = copyAppIDIV;
    this.groupApId = groupApId;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant ScrollView return type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params do not come from any
   * container.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the ScrollView itself. With true it would
    // return parent, and the cast in bind would then fail.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID in id.
    int id;
    // Twenty lookups run in field order, and later ones are skipped once one fails. The locals
    // they fill are used only by the constructor call at the end of the block.
    missingId: {
      id = R.id.aboutConstraint;
      ConstraintLayout aboutConstraint = ViewBindings.findChildViewById(rootView, id);
      if (aboutConstraint == null) {
        break missingId;
      }

      id = R.id.appIdContent;
      TextView appIdContent = ViewBindings.findChildViewById(rootView, id);
      if (appIdContent == null) {
        break missingId;
      }

      id = R.id.appInfoAppIdBox;
      TextView appInfoAppIdBox = ViewBindings.findChildViewById(rootView, id);
      if (appInfoAppIdBox == null) {
        break missingId;
      }

      id = R.id.appInfoAppIdLogo;
      ImageView appInfoAppIdLogo = ViewBindings.findChildViewById(rootView, id);
      if (appInfoAppIdLogo == null) {
        break missingId;
      }

      id = R.id.appInfoCompanyNameText;
      TextView appInfoCompanyNameText = ViewBindings.findChildViewById(rootView, id);
      if (appInfoCompanyNameText == null) {
        break missingId;
      }

      id = R.id.appInfoEmailContent;
      TextView appInfoEmailContent = ViewBindings.findChildViewById(rootView, id);
      if (appInfoEmailContent == null) {
        break missingId;
      }

      id = R.id.appInfoEmailLogo;
      ImageView appInfoEmailLogo = ViewBindings.findChildViewById(rootView, id);
      if (appInfoEmailLogo == null) {
        break missingId;
      }

      id = R.id.appInfoEmailText;
      TextView appInfoEmailText = ViewBindings.findChildViewById(rootView, id);
      if (appInfoEmailText == null) {
        break missingId;
      }

      id = R.id.appInfoLine;
      LinearLayout appInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (appInfoLine == null) {
        break missingId;
      }

      id = R.id.appInfoTellLogo;
      ImageView appInfoTellLogo = ViewBindings.findChildViewById(rootView, id);
      if (appInfoTellLogo == null) {
        break missingId;
      }

      id = R.id.appInfoTellLogoContainer;
      ConstraintLayout appInfoTellLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (appInfoTellLogoContainer == null) {
        break missingId;
      }

      id = R.id.appInfoVersionContent;
      TextView appInfoVersionContent = ViewBindings.findChildViewById(rootView, id);
      if (appInfoVersionContent == null) {
        break missingId;
      }

      id = R.id.appInfoVersionLogo;
      ImageView appInfoVersionLogo = ViewBindings.findChildViewById(rootView, id);
      if (appInfoVersionLogo == null) {
        break missingId;
      }

      id = R.id.appInfoVersionText;
      TextView appInfoVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appInfoVersionText == null) {
        break missingId;
      }

      id = R.id.appInfoWebContent;
      TextView appInfoWebContent = ViewBindings.findChildViewById(rootView, id);
      if (appInfoWebContent == null) {
        break missingId;
      }

      id = R.id.appInfoWebLogo;
      ImageView appInfoWebLogo = ViewBindings.findChildViewById(rootView, id);
      if (appInfoWebLogo == null) {
        break missingId;
      }

      id = R.id.appInfoWebText;
      TextView appInfoWebText = ViewBindings.findChildViewById(rootView, id);
      if (appInfoWebText == null) {
        break missingId;
      }

      // If bugReportTitle and groupApId are both absent, id holds R.id.bugReportTitle when the
      // break happens, so only that name appears in the message.
      id = R.id.bugReportTitle;
      Button bugReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (bugReportTitle == null) {
        break missingId;
      }

      id = R.id.copyAppIDIV;
      ImageView copyAppIDIV = ViewBindings.findChildViewById(rootView, id);
      if (copyAppIDIV == null) {
        break missingId;
      }

      // Checked last, so a missing Group is reported only when all nineteen earlier views were
      // found.
      id = R.id.groupApId;
      Group groupApId = ViewBindings.findChildViewById(rootView, id);
      if (groupApId == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The cast requires the layout's
      // root to be a ScrollView; otherwise a ClassCastException is thrown instead of the
      // missing-view message.
      return new FragmentAboutBinding((ScrollView) rootView, aboutConstraint, appIdContent,
          appInfoAppIdBox, appInfoAppIdLogo, appInfoCompanyNameText, appInfoEmailContent,
          appInfoEmailLogo, appInfoEmailText, appInfoLine, appInfoTellLogo,
          appInfoTellLogoContainer, appInfoVersionContent, appInfoVersionLogo, appInfoVersionText,
          appInfoWebContent, appInfoWebLogo, appInfoWebText, bugReportTitle, copyAppIDIV, groupApId);
    }
    // getResourceName turns the integer left in id into a package:id/name string, so the message
    // shows, for example, appIdContent rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view, not that an argument was
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
