/*
 * Holds typed references to the views of the activity_etf_pod_sub_category layout so callers can
 * reach them without their own lookups. Both inflate overloads build the layout and pass its root
 * to bind, while a caller with an already inflated root can call bind directly. bind looks up each
 * required id under the root in a fixed order and stops at the first miss, reporting that id's
 * resource name in a NullPointerException. Only when every lookup succeeds does it call the
 * private constructor, so each public field is set once and holds a non-null view. The included
 * no-internet/no-data layout is exposed as its own binding rather than as a raw view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivityEtfPodSubCategoryBinding implements ViewBinding {
  /**
   * Outermost view of the layout, exposed only through getRoot; bind casts the passed root to
   * RelativeLayout, so a root of any other type fails with ClassCastException before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final RelativeLayout descriptionLabelLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView newsCoverImage;

  /**
   * Wraps the view found under noInternet_noData_layout, so the views inside that included layout
   * are reached through this nested binding rather than through fields of this class.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RelativeLayout recyclerViewLayout;

  @NonNull
  public final RecyclerView rvSubCatArticleList;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final RelativeLayout titleLabelLayout;

  @NonNull
  public final LinearLayout titleViewLayout;

  @NonNull
  public final RelativeLayout toolBarBackLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so all fields
   * come from the same root in one pass.
   */
  private ActivityEtfPodSubCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView descriptionLabel,
      @NonNull RelativeLayout descriptionLabelLayout, @NonNull LinearLayout headerLayout,
      @NonNull TextView listTitle, @NonNull RelativeLayout mainLayout, @NonNull TextView nameTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView newsCoverImage,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout progressBar, @NonNull RelativeLayout recyclerViewLayout,
      @NonNull RecyclerView rvSubCatArticleList, @NonNull RelativeLayout spaceLayout,
      @NonNull RelativeLayout titleLabelLayout, @NonNull LinearLayout titleViewLayout,
      @NonNull RelativeLayout toolBarBackLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionLabel = descriptionLabel;
    this.descriptionLabelLayout = descriptionLabelLayout;
    this.headerLayout = headerLayout;
    this.listTitle = listTitle;
    this.mainLayout = mainLayout;
    this.nameTitle = nameTitle;
    this.nestedScrollView = nestedScrollView;
    this.newsCoverImage = newsCoverImage;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewLayout = recyclerViewLayout;
    this.rvSubCatArticleList = rvSubCatArticleList;
    this.spaceLayout = spaceLayout;
    this.titleLabelLayout = titleLabelLayout;
    this.titleViewLayout = titleViewLayout;
    this.toolBarBackLayout = toolBarBackLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view that was passed to bind; all the named fields lie beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityEtfPodSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root gets no layout params from a parent and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEtfPodSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent instead of the
    // layout's own root when attach is true, and bind needs that own root; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_etf_pod_sub_category, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEtfPodSubCategoryBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block with the id of the first one missing.
    int id;
    // Example: if both backButton and toolbar are absent, the first check breaks with id still
    // equal to R.id.backButton, the message names backButton, and no later view is looked up.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.descriptionLabelLayout;
      RelativeLayout descriptionLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabelLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.newsCoverImage;
      ImageView newsCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (newsCoverImage == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here, before progressBar or any
      // later id is checked.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewLayout;
      RelativeLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.rvSubCatArticleList;
      RecyclerView rvSubCatArticleList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubCatArticleList == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.titleLabelLayout;
      RelativeLayout titleLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelLayout == null) {
        break missingId;
      }

      id = R.id.titleViewLayout;
      LinearLayout titleViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleViewLayout == null) {
        break missingId;
      }

      id = R.id.toolBarBackLayout;
      RelativeLayout toolBarBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBackLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast assumes the layout root is a
      // RelativeLayout.
      return new ActivityEtfPodSubCategoryBinding((RelativeLayout) rootView, backButton,
          descriptionLabel, descriptionLabelLayout, headerLayout, listTitle, mainLayout, nameTitle,
          nestedScrollView, newsCoverImage, binding_noInternetNoDataLayout, progressBar,
          recyclerViewLayout, rvSubCatArticleList, spaceLayout, titleLabelLayout, titleViewLayout,
          toolBarBackLayout, toolbar);
    }
    // id still holds the last value assigned before the break, which is the id of the first
    // missing view; getResourceName turns it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, for example ending in
    // id/backButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
