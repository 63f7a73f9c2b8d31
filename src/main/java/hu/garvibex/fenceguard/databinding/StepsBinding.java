/*
 * Binds a step indicator layout, R.layout.steps, under a ConstraintLayout root. It holds three
 * step text views and two LinearLayout lines, stepTo2Line and stepTo3Line. The inflate overloads
 * pass the inflated root to bind. bind looks up all five children in field order and throws with
 * the resource name of the first missing one, so a returned binding holds all five.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class StepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step3;

  @NonNull
  public final LinearLayout stepTo2Line;

  @NonNull
  public final LinearLayout stepTo3Line;

  private StepsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView step1,
      @NonNull TextView step2, @NonNull TextView step3, @NonNull LinearLayout stepTo2Line,
      @NonNull LinearLayout stepTo3Line) {
    this.rootView = rootView;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.stepTo2Line = stepTo2Line;
    this.stepTo3Line = stepTo3Line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params and attaches with addView afterwards, so the method returns
   * the steps root even when attached. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static StepsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The five lookups run step1, step2, step3, stepTo2Line, stepTo3Line. If step3 is missing, step1
   * and step2 are found, id becomes R.id.step3 and the block is left there, so the two lines are
   * never searched.
   */
  @NonNull
  public static StepsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.step1;
      TextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      TextView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.stepTo2Line;
      LinearLayout stepTo2Line = ViewBindings.findChildViewById(rootView, id);
      if (stepTo2Line == null) {
        break missingId;
      }

      id = R.id.stepTo3Line;
      LinearLayout stepTo3Line = ViewBindings.findChildViewById(rootView, id);
      if (stepTo3Line == null) {
        break missingId;
      }

      return new StepsBinding((ConstraintLayout) rootView, step1, step2, step3, stepTo2Line,
          stepTo3Line);
    }
    // id is always one of the five R.id constants assigned above, so getResourceName is given an
    // ID that exists in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
