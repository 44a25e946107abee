/*
 * Gives typed access to the views of the content_article_row layout. This is a LinearLayout cell
 * with a category header, a see-more label, a RecyclerView for the category list, and a locked
 * overlay with an image, title and purchase button. inflate creates the tree and hands its root to
 * bind. bind resolves all twelve children by id in a fixed order and builds the holder only if
 * none is missing; otherwise it throws with the resource name of the first absent id. No other
 * state is kept.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ContentArticleRowBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchaseAccess;

  @NonNull
  public final RelativeLayout categoriesHeaderLayout;

  @NonNull
  public final LinearLayout categoriesListLayout;

  @NonNull
  public final RelativeLayout categoryLockLayout;

  @NonNull
  public final RelativeLayout categoryLockedIconLayout;

  @NonNull
  public final ImageView categoryLockedImage;

  @NonNull
  public final RelativeLayout categoryLockedLayout;

  @NonNull
  public final TextView categoryLockedTitle;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final LinearLayout cellViewLayout;

  @NonNull
  public final TextView newsFeedSeeMore;

  @NonNull
  public final RecyclerView rvCategoriesList;

  /**
   * Private; instances come only from bind, which has already null-checked every child argument.
   */
  private ContentArticleRowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchaseAccess, @NonNull RelativeLayout categoriesHeaderLayout,
      @NonNull LinearLayout categoriesListLayout, @NonNull RelativeLayout categoryLockLayout,
      @NonNull RelativeLayout categoryLockedIconLayout, @NonNull ImageView categoryLockedImage,
      @NonNull RelativeLayout categoryLockedLayout, @NonNull TextView categoryLockedTitle,
      @NonNull TextView categoryTitle, @NonNull LinearLayout cellViewLayout,
      @NonNull TextView newsFeedSeeMore, @NonNull RecyclerView rvCategoriesList) {
    this.rootView = rootView;
    this.btnPurchaseAccess = btnPurchaseAccess;
    this.categoriesHeaderLayout = categoriesHeaderLayout;
    this.categoriesListLayout = categoriesListLayout;
    this.categoryLockLayout = categoryLockLayout;
    this.categoryLockedIconLayout = categoryLockedIconLayout;
    this.categoryLockedImage = categoryLockedImage;
    this.categoryLockedLayout = categoryLockedLayout;
    this.categoryLockedTitle = categoryLockedTitle;
    this.categoryTitle = categoryTitle;
    this.cellViewLayout = cellViewLayout;
    this.newsFeedSeeMore = newsFeedSeeMore;
    this.rvCategoriesList = rvCategoriesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentArticleRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentArticleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches. attachToParent is
    // honoured by the explicit addView instead, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.content_article_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches from the row root, so views with the same ids elsewhere in parent are not
    // matched.
    return bind(root);
  }

  @NonNull
  public static ContentArticleRowBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. The break statements leave the labeled block with it unchanged,
    // which is how the error below knows which view was missing.
    int id;
    missingId: {
      // Checks stop at the first null. For example, if btnPurchaseAccess and
      // categoriesHeaderLayout are present but categoriesListLayout is not, id is
      // R.id.categoriesListLayout at the break, and categoryLockLayout onward are never searched.
      id = R.id.btnPurchaseAccess;
      Button btnPurchaseAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseAccess == null) {
        break missingId;
      }

      id = R.id.categoriesHeaderLayout;
      RelativeLayout categoriesHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesHeaderLayout == null) {
        break missingId;
      }

      id = R.id.categoriesListLayout;
      LinearLayout categoriesListLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesListLayout == null) {
        break missingId;
      }

      id = R.id.categoryLockLayout;
      RelativeLayout categoryLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLockLayout == null) {
        break missingId;
      }

      id = R.id.categoryLockedIconLayout;
      RelativeLayout categoryLockedIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLockedIconLayout == null) {
        break missingId;
      }

      id = R.id.categoryLockedImage;
      ImageView categoryLockedImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryLockedImage == null) {
        break missingId;
      }

      id = R.id.categoryLockedLayout;
      RelativeLayout categoryLockedLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLockedLayout == null) {
        break missingId;
      }

      id = R.id.categoryLockedTitle;
      TextView categoryLockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryLockedTitle == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.cellViewLayout;
      LinearLayout cellViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellViewLayout == null) {
        break missingId;
      }

      id = R.id.newsFeedSeeMore;
      TextView newsFeedSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedSeeMore == null) {
        break missingId;
      }

      id = R.id.rvCategoriesList;
      // The RecyclerView is looked up like any other child; bind only stores it, so no adapter or
      // layout manager is attached here.
      RecyclerView rvCategoriesList = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoriesList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. If it is not, a ClassCastException is
      // thrown here, after every lookup has passed.
      return new ContentArticleRowBinding((LinearLayout) rootView, btnPurchaseAccess,
          categoriesHeaderLayout, categoriesListLayout, categoryLockLayout,
          categoryLockedIconLayout, categoryLockedImage, categoryLockedLayout, categoryLockedTitle,
          categoryTitle, cellViewLayout, newsFeedSeeMore, rvCategoriesList);
    }
    // Converts the numeric id into its resource name, for example one ending in
    // :id/categoriesListLayout, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
