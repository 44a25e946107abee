/*
 * Binds one list-row layout to typed references to its views. inflate builds the row's view tree
 * from the layout resource, optionally adds it to a parent, and passes it to bind. bind looks up
 * each required child by id and hands them all to the private constructor. Every field is final
 * and set once, so a binding is a fixed set of references into one inflated row. The root also
 * serves as cardParent, and bind throws as soon as any required child is absent, so a binding is
 * never built with a missing view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

/**
 * Holds the row's root LinearLayout plus one public final reference per view with an id; every
 * reference is non-null once bind succeeds.
 */
public final class CmsSubcategoryListitemRowBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; the same object is also exposed publicly as
   * cardParent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView articleCover;

  @NonNull
  public final RelativeLayout articleDurationLayout;

  @NonNull
  public final RelativeLayout articleLockLayout;

  @NonNull
  public final TextView articleSubTitle;

  @NonNull
  public final TextView articleTimeDuration;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final RelativeLayout articleTypeLayout;

  @NonNull
  public final TextView articleTypeName;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout cardDetailLayout;

  @NonNull
  public final LinearLayout cardLayout;

  /**
   * Not looked up by id: bind assigns the root view here, so this field always refers to the same
   * object as getRoot().
   */
  @NonNull
  public final LinearLayout cardParent;

  @NonNull
  public final LinearLayout cardPopupLayout;

  @NonNull
  public final RelativeLayout cardViewMain;

  @NonNull
  public final RelativeLayout checkBoxLayout;

  @NonNull
  public final SmoothCheckBox checkboxBtn;

  @NonNull
  public final RelativeLayout detailPopupLayout;

  @NonNull
  public final TextView markAsCompleteTitle;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  @NonNull
  public final TextView removeFromListTitle;

  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  @NonNull
  public final ImageView verticalMore;

  @NonNull
  public final View view;

  @NonNull
  public final View watchProgress;

  @NonNull
  public final RelativeLayout watchProgressLayout;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded; the arguments map
   * one to one, in declaration order, onto the fields.
   */
  private CmsSubcategoryListitemRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView articleCover, @NonNull RelativeLayout articleDurationLayout,
      @NonNull RelativeLayout articleLockLayout, @NonNull TextView articleSubTitle,
      @NonNull TextView articleTimeDuration, @NonNull TextView articleTitle,
      @NonNull RelativeLayout articleTypeLayout, @NonNull TextView articleTypeName,
      @NonNull CardView card, @NonNull LinearLayout cardDetailLayout,
      @NonNull LinearLayout cardLayout, @NonNull LinearLayout cardParent,
      @NonNull LinearLayout cardPopupLayout, @NonNull RelativeLayout cardViewMain,
      @NonNull RelativeLayout checkBoxLayout, @NonNull SmoothCheckBox checkboxBtn,
      @NonNull RelativeLayout detailPopupLayout, @NonNull TextView markAsCompleteTitle,
      @NonNull RelativeLayout multipleUsersLayout, @NonNull TextView removeFromListTitle,
      @NonNull StackImageView stackImageView, @NonNull TextView tvInstructorName,
      @NonNull TextView tvInstructorViewMore, @NonNull ImageView verticalMore,
      @NonNull View view, @NonNull View watchProgress,
      @NonNull RelativeLayout watchProgressLayout) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.articleDurationLayout = articleDurationLayout;
    this.articleLockLayout = articleLockLayout;
    this.articleSubTitle = articleSubTitle;
    this.articleTimeDuration = articleTimeDuration;
    this.articleTitle = articleTitle;
    this.articleTypeLayout = articleTypeLayout;
    this.articleTypeName = articleTypeName;
    this.card = card;
    this.cardDetailLayout = cardDetailLayout;
    this.cardLayout = cardLayout;
    this.cardParent = cardParent;
    this.cardPopupLayout = cardPopupLayout;
    this.cardViewMain = cardViewMain;
    this.checkBoxLayout = checkBoxLayout;
    this.checkboxBtn = checkboxBtn;
    this.detailPopupLayout = detailPopupLayout;
    this.markAsCompleteTitle = markAsCompleteTitle;
    this.multipleUsersLayout = multipleUsersLayout;
    this.removeFromListTitle = removeFromListTitle;
    this.stackImageView = stackImageView;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
    this.verticalMore = verticalMore;
    this.view = view;
    this.watchProgress = watchProgress;
    this.watchProgressLayout = watchProgressLayout;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to use the root
   * as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: nothing is attached, and the root's layout_* attributes are not resolved
   * against any parent.
   */
  @NonNull
  public static CmsSubcategoryListitemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static CmsSubcategoryListitemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the row root itself and not the
    // parent. A parent that is given still lets the root get matching layout params. Attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.cms_subcategory_listitem_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view still throws even though the row has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, for example a reused row. rootView must
   * be a LinearLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static CmsSubcategoryListitemRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported after the block.
    int id;
    // Lookups run in field order, and the first one that returns null breaks out of the block, so
    // only that id is reported even if several are missing. Example: if articleTitle is absent, id
    // still holds R.id.articleTitle at the break, and the later lookups never run.
    missingId: {
      id = R.id.articleCover;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // which is why the root is taken directly further down rather than found by id.
      ImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.articleDurationLayout;
      RelativeLayout articleDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDurationLayout == null) {
        break missingId;
      }

      id = R.id.articleLockLayout;
      RelativeLayout articleLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLockLayout == null) {
        break missingId;
      }

      id = R.id.articleSubTitle;
      TextView articleSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleSubTitle == null) {
        break missingId;
      }

      id = R.id.articleTimeDuration;
      TextView articleTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (articleTimeDuration == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.articleTypeLayout;
      RelativeLayout articleTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleTypeLayout == null) {
        break missingId;
      }

      id = R.id.articleTypeName;
      TextView articleTypeName = ViewBindings.findChildViewById(rootView, id);
      if (articleTypeName == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardDetailLayout;
      LinearLayout cardDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailLayout == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // The root is used directly, so no null check follows. A root that is not a LinearLayout
      // throws ClassCastException here, before any of the remaining ids are checked.
      LinearLayout cardParent = (LinearLayout) rootView;

      id = R.id.cardPopupLayout;
      LinearLayout cardPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardPopupLayout == null) {
        break missingId;
      }

      id = R.id.cardViewMain;
      RelativeLayout cardViewMain = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMain == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      RelativeLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.checkboxBtn;
      SmoothCheckBox checkboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBtn == null) {
        break missingId;
      }

      id = R.id.detailPopupLayout;
      RelativeLayout detailPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailPopupLayout == null) {
        break missingId;
      }

      id = R.id.markAsCompleteTitle;
      TextView markAsCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (markAsCompleteTitle == null) {
        break missingId;
      }

      id = R.id.multipleUsersLayout;
      RelativeLayout multipleUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleUsersLayout == null) {
        break missingId;
      }

      id = R.id.removeFromListTitle;
      TextView removeFromListTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeFromListTitle == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      StackImageView stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.tvInstructorName;
      TextView tvInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorName == null) {
        break missingId;
      }

      id = R.id.tvInstructorViewMore;
      TextView tvInstructorViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorViewMore == null) {
        break missingId;
      }

      id = R.id.verticalMore;
      ImageView verticalMore = ViewBindings.findChildViewById(rootView, id);
      if (verticalMore == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.watchProgress;
      View watchProgress = ViewBindings.findChildViewById(rootView, id);
      if (watchProgress == null) {
        break missingId;
      }

      id = R.id.watchProgressLayout;
      RelativeLayout watchProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchProgressLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root argument and cardParent are
      // the same object.
      return new CmsSubcategoryListitemRowBinding((LinearLayout) rootView, articleCover,
          articleDurationLayout, articleLockLayout, articleSubTitle, articleTimeDuration,
          articleTitle, articleTypeLayout, articleTypeName, card, cardDetailLayout, cardLayout,
          cardParent, cardPopupLayout, cardViewMain, checkBoxLayout, checkboxBtn, detailPopupLayout,
          markAsCompleteTitle, multipleUsersLayout, removeFromListTitle, stackImageView,
          tvInstructorName, tvInstructorViewMore, verticalMore, view, watchProgress,
          watchProgressLayout);
    }
    // Turns the numeric id left in id into its full resource name of the form package:type/entry,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
