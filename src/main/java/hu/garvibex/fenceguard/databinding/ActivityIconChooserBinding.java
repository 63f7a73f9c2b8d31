/*
 * Binds the activity_icon_chooser layout, which exposes no child views, so the binding only
 * carries the root ConstraintLayout. inflate builds the tree and hands it to bind, which wraps it
 * without any child lookups.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import hu.garvibex.fenceguard.R;

public final class ActivityIconChooserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityIconChooserBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIconChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIconChooserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only provides layout parameters during inflation; the addView below
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_icon_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIconChooserBinding bind(@NonNull View rootView) {
        // With no child lookups this null check is the only validation; a root of another view
        // type instead fails at the ConstraintLayout cast with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityIconChooserBinding((ConstraintLayout) rootView);
    }
}
