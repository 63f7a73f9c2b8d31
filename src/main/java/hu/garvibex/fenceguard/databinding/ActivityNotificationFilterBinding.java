/*
 * Binds the activity_notification_filter layout, exposing a nested ConstraintLayout, a button,
 * three text views and a toolbar under a root ConstraintLayout. inflate creates the tree and
 * passes it to bind, which finds the six views one by one and returns a binding only when all are
 * present. Otherwise it throws an exception naming the first missing id. All fields are final and
 * set once by the private constructor.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ActivityNotificationFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested ConstraintLayout found by id, distinct from the root even though both have the same
     * type.
     */
    @NonNull
    public final ConstraintLayout greenBg;

    @NonNull
    public final Button notificationFilterButton;

    @NonNull
    public final TextView notificationFilterFrom;

    @NonNull
    public final TextView notificationFilterTitle;

    @NonNull
    public final TextView notificationFilterTo;

    /**
     * Looked up last, so a missing toolbar is reported only when the other five views are all
     * present.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to get an instance, and it passes only views it has found.
     */
    private ActivityNotificationFilterBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ConstraintLayout greenBg,
                                              @NonNull Button notificationFilterButton,
                                              @NonNull TextView notificationFilterFrom,
                                              @NonNull TextView notificationFilterTitle,
                                              @NonNull TextView notificationFilterTo,
                                              @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.greenBg = greenBg;
        this.notificationFilterButton = notificationFilterButton;
        this.notificationFilterFrom = notificationFilterFrom;
        this.notificationFilterTitle = notificationFilterTitle;
        this.notificationFilterTo = notificationFilterTo;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout parameters during inflation; attaching is done below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notification_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationFilterBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups run in field order and the first miss exits the block. For example, if
        // notificationFilterFrom and toolbar are both missing, greenBg and
        // notificationFilterButton are found, id is set on the third check, and toolbar is never
        // searched, so the exception names notificationFilterFrom only.
        missingId: {
            ConstraintLayout greenBg = ViewBindings.findChildViewById(rootView, R.id.greenBg);
            if (greenBg == null) {
                id = R.id.greenBg;
                break missingId;
            }

            Button notificationFilterButton = ViewBindings.findChildViewById(rootView, R.id.notificationFilterButton);
            if (notificationFilterButton == null) {
                id = R.id.notificationFilterButton;
                break missingId;
            }

            TextView notificationFilterFrom = ViewBindings.findChildViewById(rootView, R.id.notificationFilterFrom);
            if (notificationFilterFrom == null) {
                id = R.id.notificationFilterFrom;
                break missingId;
            }

            TextView notificationFilterTitle = ViewBindings.findChildViewById(rootView, R.id.notificationFilterTitle);
            if (notificationFilterTitle == null) {
                id = R.id.notificationFilterTitle;
                break missingId;
            }

            TextView notificationFilterTo = ViewBindings.findChildViewById(rootView, R.id.notificationFilterTo);
            if (notificationFilterTo == null) {
                id = R.id.notificationFilterTo;
                break missingId;
            }

            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; another root type throws
            // ClassCastException here even when every child exists.
            return new ActivityNotificationFilterBinding((ConstraintLayout) rootView, greenBg,
                    notificationFilterButton, notificationFilterFrom, notificationFilterTitle,
                    notificationFilterTo, toolbar);
        }
        // The first missing id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
