/*
 * Holds typed references to the views of the activity_all_workouts layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through an inflate method or pass an existing
 * view tree to bind. Both routes end in bind, which looks up each required child by id, wraps the
 * included no-internet/no-data view in its own binding, and hands everything to the private
 * constructor. An instance is only built when every lookup succeeds, so each public field is
 * non-null once a binding exists.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityAllWorkoutsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the same RelativeLayout object that
     * bind received.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout allAudiosLayout;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * Holds a binding of the included layout rather than a raw View, so its inner views are
     * reached through this object's own fields.
     */
    @NonNull
    public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

    @NonNull
    public final RecyclerView periodsRecyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvAllWorkoutsList;

    @NonNull
    public final LinearLayout tabsLayout;

    @NonNull
    public final TextView toolBarTitle;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityAllWorkoutsBinding(@NonNull RelativeLayout rootView,
                                       @NonNull LinearLayout allAudiosLayout, @NonNull RelativeLayout mainLayout,
                                       @NonNull NestedScrollView nestedScrollView,
                                       @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
                                       @NonNull RecyclerView periodsRecyclerView, @NonNull ProgressBar progressBar,
                                       @NonNull RecyclerView rvAllWorkoutsList, @NonNull LinearLayout tabsLayout,
                                       @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.allAudiosLayout = allAudiosLayout;
        this.mainLayout = mainLayout;
        this.nestedScrollView = nestedScrollView;
        this.noInternetNoDataLayout = noInternetNoDataLayout;
        this.periodsRecyclerView = periodsRecyclerView;
        this.progressBar = progressBar;
        this.rvAllWorkoutsList = rvAllWorkoutsList;
        this.tabsLayout = tabsLayout;
        this.toolBarTitle = toolBarTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllWorkoutsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes have no parent to build
        // LayoutParams from, and the returned root is left unattached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllWorkoutsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent so it can supply LayoutParams for the root, but with
        // attachToRoot false; attaching is done separately below. When attachToParent is true,
        // parent must be non-null or the addView call throws.
        View root = inflater.inflate(R.layout.activity_all_workouts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllWorkoutsBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here before searching, so when a lookup returns null and
        // breaks out, id still names exactly the view that was missing.
        int id;
        // The labelled block ends in a return, so the code after it runs only when a break skips
        // that return.
        missingId:
        {
            id = R.id.allAudiosLayout;
            LinearLayout allAudiosLayout = ViewBindings.findChildViewById(rootView, id);
            if (allAudiosLayout == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // Only the included layout's root is checked here;
            // NointernetAndNodataLayoutBinding.bind then resolves the views inside it and can
            // throw for one of those.
            id = R.id.noInternet_noData_layout;
            View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (noInternetNoDataLayout == null) {
                break missingId;
            }
            NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

            id = R.id.periodsRecyclerView;
            RecyclerView periodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (periodsRecyclerView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvAllWorkoutsList;
            RecyclerView rvAllWorkoutsList = ViewBindings.findChildViewById(rootView, id);
            if (rvAllWorkoutsList == null) {
                break missingId;
            }

            id = R.id.tabsLayout;
            LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabsLayout == null) {
                break missingId;
            }

            id = R.id.toolBarTitle;
            TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolBarTitle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout; a layout whose root has another type fails here
            // with ClassCastException, after all the child lookups have already succeeded.
            return new ActivityAllWorkoutsBinding((RelativeLayout) rootView, allAudiosLayout,
                    mainLayout, nestedScrollView, binding_noInternetNoDataLayout, periodsRecyclerView,
                    progressBar, rvAllWorkoutsList, tabsLayout, toolBarTitle, toolbar);
        }
        // Converts the stored numeric id into its resource name for the message. For example, if
        // toolBarTitle is found but toolbar is not, id still holds R.id.toolbar at the break, so
        // the exception names the toolbar resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
