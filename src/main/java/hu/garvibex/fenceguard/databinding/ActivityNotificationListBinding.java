/*
 * Binds the activity_notification_list layout, exposing two nested ConstraintLayouts, two image
 * views, two text views and a RecyclerView under a root ConstraintLayout. inflate builds the tree
 * and passes it to bind, which looks up all seven views in a fixed order. bind returns a binding
 * only when every lookup succeeds and otherwise throws an exception naming the first missing id.
 * The fields are final, so a binding stays tied to the view tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.garvibex.fenceguard.R;

public final class ActivityNotificationListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout greenBg;

    /**
     * The box, its delete image and its text are bound as three separate fields, each found by its
     * own id; none of them is reached through another.
     */
    @NonNull
    public final ConstraintLayout notificationFilterSetDatesBox;

    @NonNull
    public final ImageView notificationFilterSetDatesDelete;

    @NonNull
    public final TextView notificationFilterSetDatesText;

    @NonNull
    public final ImageView notificationListFilterIcon;

    /**
     * Only the RecyclerView itself is held here; setting its adapter and layout manager is left to
     * the code that uses this binding.
     */
    @NonNull
    public final RecyclerView notificationListRecyclerView;

    @NonNull
    public final TextView notificationListTitle;

    /**
     * Private, so instances come only from bind, which hands over eight views it has already
     * checked for null.
     */
    private ActivityNotificationListBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout greenBg,
                                            @NonNull ConstraintLayout notificationFilterSetDatesBox,
                                            @NonNull ImageView notificationFilterSetDatesDelete,
                                            @NonNull TextView notificationFilterSetDatesText,
                                            @NonNull ImageView notificationListFilterIcon,
                                            @NonNull RecyclerView notificationListRecyclerView,
                                            @NonNull TextView notificationListTitle) {
        this.rootView = rootView;
        this.greenBg = greenBg;
        this.notificationFilterSetDatesBox = notificationFilterSetDatesBox;
        this.notificationFilterSetDatesDelete = notificationFilterSetDatesDelete;
        this.notificationFilterSetDatesText = notificationFilterSetDatesText;
        this.notificationListFilterIcon = notificationListFilterIcon;
        this.notificationListRecyclerView = notificationListRecyclerView;
        this.notificationListTitle = notificationListTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; parent only supplies layout parameters and must
        // be non-null when attachToParent is true because of the addView below.
        View root = inflater.inflate(R.layout.activity_notification_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationListBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups run in field order and stop at the first miss. For example, with
        // notificationListRecyclerView absent, the first five views are found, id is set on the
        // sixth check, and notificationListTitle is never searched, even if it is missing too.
        missingId: {
            ConstraintLayout greenBg = ViewBindings.findChildViewById(rootView, R.id.greenBg);
            if (greenBg == null) {
                id = R.id.greenBg;
                break missingId;
            }

            ConstraintLayout notificationFilterSetDatesBox = ViewBindings.findChildViewById(rootView, R.id.notificationFilterSetDatesBox);
            if (notificationFilterSetDatesBox == null) {
                id = R.id.notificationFilterSetDatesBox;
                break missingId;
            }

            ImageView notificationFilterSetDatesDelete = ViewBindings.findChildViewById(rootView, R.id.notificationFilterSetDatesDelete);
            if (notificationFilterSetDatesDelete == null) {
                id = R.id.notificationFilterSetDatesDelete;
                break missingId;
            }

            TextView notificationFilterSetDatesText = ViewBindings.findChildViewById(rootView, R.id.notificationFilterSetDatesText);
            if (notificationFilterSetDatesText == null) {
                id = R.id.notificationFilterSetDatesText;
                break missingId;
            }

            ImageView notificationListFilterIcon = ViewBindings.findChildViewById(rootView, R.id.notificationListFilterIcon);
            if (notificationListFilterIcon == null) {
                id = R.id.notificationListFilterIcon;
                break missingId;
            }

            // Found by id like the other views; if it is missing, the exception reports this id
            // rather than any later one.
            RecyclerView notificationListRecyclerView = ViewBindings.findChildViewById(rootView, R.id.notificationListRecyclerView);
            if (notificationListRecyclerView == null) {
                id = R.id.notificationListRecyclerView;
                break missingId;
            }

            TextView notificationListTitle = ViewBindings.findChildViewById(rootView, R.id.notificationListTitle);
            if (notificationListTitle == null) {
                id = R.id.notificationListTitle;
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here after all seven lookups have succeeded.
            return new ActivityNotificationListBinding((ConstraintLayout) rootView, greenBg,
                    notificationFilterSetDatesBox, notificationFilterSetDatesDelete,
                    notificationFilterSetDatesText, notificationListFilterIcon,
                    notificationListRecyclerView, notificationListTitle);
        }
        // Only reached through a break, so id always holds the id whose lookup returned null, and
        // its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
