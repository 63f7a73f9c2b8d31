/*
 * Binds the activity_main layout, whose root is a DrawerLayout holding a NavigationView. bind
 * takes the root itself as the drawer and searches only for the nav_view child, so the binding
 * exposes one DrawerLayout object twice, through getRoot() and through drawerLayout.
 */
package hu.garvibex.fenceguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import hu.garvibex.fenceguard.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Refers to the same object as rootView; it comes from casting the root, not from a lookup by
     * id.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView,
                                @NonNull DrawerLayout drawerLayout,
                                @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here, and it must be non-null when attachToParent
        // is true because of the addView below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No lookup or null check is needed because the drawer is the root itself; a root that
            // is not a DrawerLayout throws ClassCastException here, before nav_view is searched.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            NavigationView navView = ViewBindings.findChildViewById(rootView, R.id.nav_view);
            if (navView == null) {
                id = R.id.nav_view;
                break missingId;
            }

            return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, navView);
        }
        // Reached only when nav_view is absent, the single lookup in this method that can fail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
