/*
 * Wraps the home_favorite_instructor_block layout, exposing five required child views, including a
 * RecyclerView, under a RelativeLayout root. inflate builds the view tree and passes it to bind.
 * bind resolves each id in turn and constructs the binding only when every one is present.
 * Otherwise it throws a NullPointerException naming the first missing resource.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class HomeFavoriteInstructorBlockBinding implements ViewBinding {

    /**
     * The same view that bind was given. It is returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout homeFavoriteLayout;

    @NonNull
    public final LinearLayout mainFavoriteLayout;
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvHomeFavoriteList;

    @NonNull
    public final TextView seeMore;

    /**
     * Private, so callers must go through bind or inflate, which check each view first.
     */
    private HomeFavoriteInstructorBlockBinding(@NonNull RelativeLayout rootView,
                                               @NonNull RelativeLayout homeFavoriteLayout,
                                               @NonNull LinearLayout mainFavoriteLayout,
                                               @NonNull ProgressBar progressBar,
                                               @NonNull RecyclerView rvHomeFavoriteList,
                                               @NonNull TextView seeMore) {
        this.rootView = rootView;
        this.homeFavoriteLayout = homeFavoriteLayout;
        this.mainFavoriteLayout = mainFavoriteLayout;
        this.progressBar = progressBar;
        this.rvHomeFavoriteList = rvHomeFavoriteList;
        this.seeMore = seeMore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFavoriteInstructorBlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the block is returned unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFavoriteInstructorBlockBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Passing false here keeps the return value the block root. Attaching, when requested,
        // happens on the next lines.
        View root = inflater.inflate(R.layout.home_favorite_instructor_block, parent, false);
        // Requires a non-null parent whenever attachToParent is true. A null parent fails at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFavoriteInstructorBlockBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it identifies the view that was not
        // found.
        int id;
        missingId:
        {
            // findChildViewById looks only inside rootView, not at rootView itself. The first null
            // result in this order decides the reported id.
            id = R.id.homeFavoriteLayout;
            RelativeLayout homeFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeFavoriteLayout == null) {
                break missingId;
            }

            id = R.id.mainFavoriteLayout;
            LinearLayout mainFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainFavoriteLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvHomeFavoriteList;
            RecyclerView rvHomeFavoriteList = ViewBindings.findChildViewById(rootView, id);
            if (rvHomeFavoriteList == null) {
                break missingId;
            }

            id = R.id.seeMore;
            TextView seeMore = ViewBindings.findChildViewById(rootView, id);
            if (seeMore == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException for any other root type. It is
            // reached only when all five lookups succeed.
            return new HomeFavoriteInstructorBlockBinding((RelativeLayout) rootView, homeFavoriteLayout, mainFavoriteLayout,
                    progressBar, rvHomeFavoriteList, seeMore);
        }
        // Example: with rvHomeFavoriteList missing, id is R.id.rvHomeFavoriteList. Its
        // package:type/entry name, ending in id/rvHomeFavoriteList, is appended to the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
