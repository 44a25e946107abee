/*
 * Wraps the view tree of the activity_cms_sub_category layout in one object whose final fields
 * give typed access to its twenty-one required views, one of them wrapped in its own binding for
 * the included no-internet/no-data layout. Callers either use an inflate overload, which builds
 * the tree and hands it to bind, or call bind directly on a tree they already have. bind resolves
 * every id in a fixed order and either returns a fully populated instance or throws, so a
 * constructed binding never holds a null field. The root must be a RelativeLayout, which getRoot
 * then returns.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class ActivityCmsSubCategoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to RelativeLayout.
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
  public final ProgressBar loadMoreProgressBar;

  @NonNull
  public final RelativeLayout loadMoreProgressBarLayout;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView newsCoverImage;

  /**
   * Holds a binding for the included layout rather than a View, so the included layout's inner
   * views are reached through that binding's own fields.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView readMore;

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
   * Private so that instances come only from bind, which has already checked every argument
   * against null; the fields are final and never reassigned afterwards.
   */
  private ActivityCmsSubCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView descriptionLabel,
      @NonNull RelativeLayout descriptionLabelLayout, @NonNull LinearLayout headerLayout,
      @NonNull TextView listTitle, @NonNull ProgressBar loadMoreProgressBar,
      @NonNull RelativeLayout loadMoreProgressBarLayout, @NonNull TextView nameTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView newsCoverImage,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull RelativeLayout parentLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView readMore, @NonNull RelativeLayout recyclerViewLayout,
      @NonNull RecyclerView rvSubCatArticleList, @NonNull RelativeLayout spaceLayout,
      @NonNull RelativeLayout titleLabelLayout, @NonNull LinearLayout titleViewLayout,
      @NonNull RelativeLayout toolBarBackLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionLabel = descriptionLabel;
    this.descriptionLabelLayout = descriptionLabelLayout;
    this.headerLayout = headerLayout;
    this.listTitle = listTitle;
    this.loadMoreProgressBar = loadMoreProgressBar;
    this.loadMoreProgressBarLayout = loadMoreProgressBarLayout;
    this.nameTitle = nameTitle;
    this.nestedScrollView = nestedScrollView;
    this.newsCoverImage = newsCoverImage;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.readMore = readMore;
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
    return rootView;
  }

  /**
   * With a null parent the inflater cannot derive the root's LayoutParams from a container, and
   * the returned view is left detached.
   */
  @NonNull
  public static ActivityCmsSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so parent only
    // supplies LayoutParams and the attach happens explicitly below; this keeps root pointing at
    // the inflated layout rather than at parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_cms_sub_category, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView, so callers
    // must pass a parent whenever they ask for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws while the inflated tree is already
    // inside parent.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in declaration order and stops at the first null; for
   * example, if both backButton and toolbar are absent, the exception names backButton because it
   * is checked first. Reordering these blocks changes which id is reported but not whether binding
   * succeeds.
   */
  @NonNull
  public static ActivityCmsSubCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.loadMoreProgressBar;
      ProgressBar loadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }

      id = R.id.loadMoreProgressBarLayout;
      RelativeLayout loadMoreProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBarLayout == null) {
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
      // Fetched as a plain View because the included layout is represented by its own binding
      // type; the nested bind is reached only once this view is known to exist.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here before the remaining ids are
      // checked.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.readMore;
      TextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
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

      // The cast is checked only at runtime: a root that is not a RelativeLayout passes every
      // lookup and then fails here with ClassCastException.
      return new ActivityCmsSubCategoryBinding((RelativeLayout) rootView, backButton,
          descriptionLabel, descriptionLabelLayout, headerLayout, listTitle, loadMoreProgressBar,
          loadMoreProgressBarLayout, nameTitle, nestedScrollView, newsCoverImage,
          binding_noInternetNoDataLayout, parentLayout, progressBar, readMore, recyclerViewLayout,
          rvSubCatArticleList, spaceLayout, titleLabelLayout, titleViewLayout, toolBarBackLayout,
          toolbar);
    }
    // id still holds the value assigned just before the failing check, and getResourceName turns
    // it into the package:type/entry form so the message names the layout id rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
