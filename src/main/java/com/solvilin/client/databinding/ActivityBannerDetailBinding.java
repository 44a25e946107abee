/*
 * Binds the activity_banner_detail layout, a RelativeLayout root holding a toolbar, its title, a
 * WebView and a LinearLayout kept in the progressBar field. Both inflate variants delegate to
 * bind. bind finds the four children in a fixed order and throws on the first one that is absent,
 * so every constructed instance has all five references set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityBannerDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as a LinearLayout even though the name suggests a ProgressBar, so only LinearLayout
     * and View methods are available through this field.
     */
    @NonNull
    public final LinearLayout progressBar;

    @NonNull
    public final TextView toolBarTitle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    private ActivityBannerDetailBinding(@NonNull RelativeLayout rootView,
                                        @NonNull LinearLayout progressBar, @NonNull TextView toolBarTitle,
                                        @NonNull Toolbar toolbar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.toolBarTitle = toolBarTitle;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBannerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is inflated without a parent and
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBannerDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching is requested; parent only supplies
        // LayoutParams, and when attachToParent is true the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_banner_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBannerDetailBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the error path after the labelled block can
        // report which view was absent.
        int id;
        missingId:
        {
            // Lookups run in this order, so when several views are missing, only the first one is
            // reported; with all four absent, the message names progressBar.
            id = R.id.progressBar;
            LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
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

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout throws ClassCastException if the layout's root
            // has a different type.
            return new ActivityBannerDetailBinding((RelativeLayout) rootView, progressBar,
                    toolBarTitle, toolbar, webView);
        }
        // Reached only through a break; getResourceName turns the stored id into a readable name
        // for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
