/*
 * Binds the home_favorite_instructor_row layout, whose root is a LinearLayout. bind looks up six
 * required descendants by id and reuses the root itself as favoriteMainLayout. inflate creates the
 * tree, adds it to a parent only on request, and passes it to bind. The first id that cannot be
 * found aborts binding with a NullPointerException naming it. Because every field is final, the
 * references never change after construction.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class HomeFavoriteInstructorRowBinding implements ViewBinding {
    /**
     * Same object bind received. favoriteMainLayout refers to this view as well.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView favoriteInstructorImage;

    @NonNull
    public final LinearLayout favoriteInstructorRow;

    @NonNull
    public final TextView favoriteInstructorTitle;

    /**
     * Not looked up by id. bind assigns the root view here, so getRoot() and this field return the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout favoriteMainLayout;

    @NonNull
    public final TextView instructorShortName;

    @NonNull
    public final LinearLayout layoutBorder;
    @NonNull
    public final LinearLayout oneInstCircleLayout;

    /**
     * Private. bind supplies the arguments only after every lookup has returned non-null.
     */
    private HomeFavoriteInstructorRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView favoriteInstructorImage,
                                             @NonNull LinearLayout favoriteInstructorRow,
                                             @NonNull TextView favoriteInstructorTitle,
                                             @NonNull LinearLayout favoriteMainLayout,
                                             @NonNull TextView instructorShortName,
                                             @NonNull LinearLayout layoutBorder,
                                             @NonNull LinearLayout oneInstCircleLayout) {
        this.rootView = rootView;
        this.favoriteInstructorImage = favoriteInstructorImage;
        this.favoriteInstructorRow = favoriteInstructorRow;
        this.favoriteInstructorTitle = favoriteInstructorTitle;
        this.favoriteMainLayout = favoriteMainLayout;
        this.instructorShortName = instructorShortName;
        this.layoutBorder = layoutBorder;
        this.oneInstCircleLayout = oneInstCircleLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFavoriteInstructorRowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attaching returns the row detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFavoriteInstructorRowBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Always inflated with attachToRoot false, so the row root, not the parent, is what bind
        // receives.
        View root = inflater.inflate(R.layout.home_favorite_instructor_row, parent, false);
        // Precondition: parent must not be null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFavoriteInstructorRowBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so after a break it names the view that could not be found.
        int id;
        missingId:
        {
            // findChildViewById searches descendants only. That is why the root cannot be found
            // this way and is taken by a cast further down.
            id = R.id.favoriteInstructorImage;
            ImageView favoriteInstructorImage = ViewBindings.findChildViewById(rootView, id);
            if (favoriteInstructorImage == null) {
                break missingId;
            }

            id = R.id.favoriteInstructorRow;
            LinearLayout favoriteInstructorRow = ViewBindings.findChildViewById(rootView, id);
            if (favoriteInstructorRow == null) {
                break missingId;
            }

            id = R.id.favoriteInstructorTitle;
            TextView favoriteInstructorTitle = ViewBindings.findChildViewById(rootView, id);
            if (favoriteInstructorTitle == null) {
                break missingId;
            }

            // The root view itself is the main layout.
            LinearLayout favoriteMainLayout = (LinearLayout) rootView;

            // Lookups resume after the root cast. If the root is not a LinearLayout, a
            // ClassCastException has already been thrown, before instructorShortName, layoutBorder
            // and oneInstCircleLayout are checked.
            id = R.id.instructorShortName;
            TextView instructorShortName = ViewBindings.findChildViewById(rootView, id);
            if (instructorShortName == null) {
                break missingId;
            }

            id = R.id.layoutBorder;
            LinearLayout layoutBorder = ViewBindings.findChildViewById(rootView, id);
            if (layoutBorder == null) {
                break missingId;
            }

            id = R.id.oneInstCircleLayout;
            LinearLayout oneInstCircleLayout = ViewBindings.findChildViewById(rootView, id);
            if (oneInstCircleLayout == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once, already cast, as
            // favoriteMainLayout.
            return new HomeFavoriteInstructorRowBinding((LinearLayout) rootView, favoriteInstructorImage,
                    favoriteInstructorRow,
                    favoriteInstructorTitle,
                    favoriteMainLayout,
                    instructorShortName,
                    layoutBorder,
                    oneInstCircleLayout);
        }
        // Only a break reaches this line. Example: if layoutBorder is absent, id is
        // R.id.layoutBorder and the message ends with its package:type/entry name, ending in
        // id/layoutBorder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
