/*
 * Binds the activity_billing_history layout: a RelativeLayout root containing a toolbar and title,
 * a scroll container, two RecyclerViews, loader views, a tab row and an included
 * no-internet/no-data layout. The inflate methods create the view tree and pass it to bind. bind
 * resolves each child by id in a fixed order, delegates the included layout to
 * NointernetAndNodataLayoutBinding.bind, and calls the private constructor only when every lookup
 * succeeds. The root is stored twice, as rootView and as bgLayout, and both refer to one object.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityBillingHistoryBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object held in bgLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not a separate child view: bind fills it with the root itself, so changes made through
     * bgLayout apply to the root that getRoot returns.
     */
    @NonNull
    public final RelativeLayout bgLayout;

    @NonNull
    public final LinearLayout billingHistoryLayout;

    @NonNull
    public final ImageView blockImageLoader;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * Binding of the included layout, whose inner views are resolved by its own bind call.
     */
    @NonNull
    public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

    @NonNull
    public final RecyclerView periodsRecyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvBillingHistory;

    @NonNull
    public final LinearLayout tabsLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Reachable only from bind. Several parameters share a type, such as the two RecyclerViews or
     * the three RelativeLayouts, so swapping two arguments would still compile but would put a
     * view in the wrong field.
     */
    private ActivityBillingHistoryBinding(@NonNull RelativeLayout rootView,
                                          @NonNull RelativeLayout bgLayout, @NonNull LinearLayout billingHistoryLayout,
                                          @NonNull ImageView blockImageLoader, @NonNull RelativeLayout mainLayout,
                                          @NonNull NestedScrollView nestedScrollView,
                                          @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
                                          @NonNull RecyclerView periodsRecyclerView,
                                          @NonNull ProgressBar progressBar, @NonNull RecyclerView rvBillingHistory,
                                          @NonNull LinearLayout tabsLayout, @NonNull Toolbar toolbar,
                                          @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.bgLayout = bgLayout;
        this.billingHistoryLayout = billingHistoryLayout;
        this.blockImageLoader = blockImageLoader;
        this.mainLayout = mainLayout;
        this.nestedScrollView = nestedScrollView;
        this.noInternetNoDataLayout = noInternetNoDataLayout;
        this.periodsRecyclerView = periodsRecyclerView;
        this.progressBar = progressBar;
        this.rvBillingHistory = rvBillingHistory;
        this.tabsLayout = tabsLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBillingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and its layout_ attributes without
        // parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBillingHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching happens below, and it requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_billing_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBillingHistoryBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it identifies the missing view for
        // the error message.
        int id;
        // Any break jumps past the return at the end of this block to the exception below.
        missingId:
        {
            // The root view itself serves as the background layout.
            RelativeLayout bgLayout = (RelativeLayout) rootView;

            // id is first set here, after the root cast, so a root that is not a RelativeLayout
            // throws ClassCastException before any missing-view check runs.
            id = R.id.billingHistoryLayout;
            LinearLayout billingHistoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (billingHistoryLayout == null) {
                break missingId;
            }

            id = R.id.blockImageLoader;
            ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
            if (blockImageLoader == null) {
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

            // Only the included layout's root is required at this level; a missing view inside it
            // is reported by the included binding's own bind.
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

            id = R.id.rvBillingHistory;
            RecyclerView rvBillingHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvBillingHistory == null) {
                break missingId;
            }

            id = R.id.tabsLayout;
            LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabsLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // rootView is cast again and passed alongside bgLayout, which already holds that same
            // object.
            return new ActivityBillingHistoryBinding((RelativeLayout) rootView, bgLayout,
                    billingHistoryLayout, blockImageLoader, mainLayout, nestedScrollView,
                    binding_noInternetNoDataLayout, periodsRecyclerView, progressBar, rvBillingHistory,
                    tabsLayout, toolbar, toolbarTitle);
        }
        // For example, if every view through tabsLayout is found but toolbar is not, id still
        // holds R.id.toolbar at the break, so the message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
