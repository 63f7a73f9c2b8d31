/*
 * Binds the activity_lock_screen layout: a button, two image views, a TextInputEditText and a
 * TextInputLayout, all looked up under a root ConstraintLayout. inflate creates the tree and
 * delegates to bind, which searches for the five views in a fixed order and builds the binding
 * only when every one is found. Callers wire up the screen through the public final fields, which
 * cannot be reassigned after binding.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.garvibex.fenceguard.R;

public final class ActivityLockScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button lockScreenButton;

    @NonNull
    public final ImageView lockScreenImageEcoLine;

    @NonNull
    public final ImageView lockScreenImageTell;

    /**
     * The editable text lives in this view, while passwordContainer is a separate TextInputLayout
     * found by its own id, so reading text and configuring the container go through different
     * fields.
     */
    @NonNull
    public final TextInputEditText lockScreenPassword;

    @NonNull
    public final TextInputLayout passwordContainer;

    /**
     * Private, so instances come only from bind, which passes this constructor nothing but
     * non-null views.
     */
    private ActivityLockScreenBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull Button lockScreenButton,
                                      @NonNull ImageView lockScreenImageEcoLine,
                                      @NonNull ImageView lockScreenImageTell,
                                      @NonNull TextInputEditText lockScreenPassword,
                                      @NonNull TextInputLayout passwordContainer) {
        this.rootView = rootView;
        this.lockScreenButton = lockScreenButton;
        this.lockScreenImageEcoLine = lockScreenImageEcoLine;
        this.lockScreenImageTell = lockScreenImageTell;
        this.lockScreenPassword = lockScreenPassword;
        this.passwordContainer = passwordContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view itself; parent only supplies layout parameters,
        // and it must be non-null when attachToParent is true because of the addView below.
        View root = inflater.inflate(R.layout.activity_lock_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLockScreenBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss, so only one id is ever reported.
        // For example, a layout lacking both lockScreenImageTell and passwordContainer passes the
        // first two checks, sets id at the third and exits, and passwordContainer is never
        // searched.
        missingId: {
            Button lockScreenButton = ViewBindings.findChildViewById(rootView, R.id.lockScreenButton);
            if (lockScreenButton == null) {
                id = R.id.lockScreenButton;
                break missingId;
            }

            ImageView lockScreenImageEcoLine = ViewBindings.findChildViewById(rootView, R.id.lockScreenImageEcoLine);
            if (lockScreenImageEcoLine == null) {
                id = R.id.lockScreenImageEcoLine;
                break missingId;
            }

            ImageView lockScreenImageTell = ViewBindings.findChildViewById(rootView, R.id.lockScreenImageTell);
            if (lockScreenImageTell == null) {
                id = R.id.lockScreenImageTell;
                break missingId;
            }

            TextInputEditText lockScreenPassword = ViewBindings.findChildViewById(rootView, R.id.lockScreenPassword);
            if (lockScreenPassword == null) {
                id = R.id.lockScreenPassword;
                break missingId;
            }

            TextInputLayout passwordContainer = ViewBindings.findChildViewById(rootView, R.id.passwordContainer);
            if (passwordContainer == null) {
                id = R.id.passwordContainer;
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here even after all five children were found.
            return new ActivityLockScreenBinding((ConstraintLayout) rootView, lockScreenButton,
                    lockScreenImageEcoLine, lockScreenImageTell, lockScreenPassword,
                    passwordContainer);
        }
        // The resource name of the first missing id becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
