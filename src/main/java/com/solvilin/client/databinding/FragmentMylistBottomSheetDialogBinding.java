/*
 * Gives typed access to the views of the fragment_mylist_bottom_sheet_dialog layout, so callers
 * read fields instead of repeating id lookups. Either inflate method builds the view tree and
 * hands its root to bind. bind looks up every required child by id in a fixed order and calls the
 * private constructor only when all of them are present. A missing child stops bind at the first
 * absent id and raises a NullPointerException naming that resource. A built object holds final
 * references into one inflated tree and keeps no other state.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

/**
 * Instances come only from bind, so each one holds a full set of non-null views taken from a
 * single tree; the views stay owned by that tree, and this object only points at them.
 */
public final class FragmentMylistBottomSheetDialogBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the root to LinearLayout, so a root of
   * any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout articleCategoryLayout;

  @NonNull
  public final ImageView articleCover;

  @NonNull
  public final RelativeLayout articleDurationLayout;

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

  /**
   * Points at the same object as rootView rather than at a child, because bind takes it from the
   * root itself with no id lookup.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout cardDetailLayout;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final LinearLayout cardPopupLayout;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final RelativeLayout checkBoxLayout;

  @NonNull
  public final SmoothCheckBox checkboxBtn;

  @NonNull
  public final RelativeLayout detailPopupLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView markAsCompleteImage;

  @NonNull
  public final RelativeLayout markAsCompleteLayout;

  @NonNull
  public final TextView markAsCompleteTitle;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  @NonNull
  public final ImageView removeFromListImage;

  @NonNull
  public final RelativeLayout removeFromListLayout;

  @NonNull
  public final TextView removeFromListTitle;

  @NonNull
  public final ProgressBar simpleProgressBar;

  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  /**
   * Kept as a plain View, so callers must cast it before using any subclass methods.
   */
  @NonNull
  public final View view;

  @NonNull
  public final RelativeLayout viewMoreLayout;

  @NonNull
  public final RelativeLayout watchProgressLayout;

  /**
   * Private, so bind is the only way to build one; each argument is stored as given with no
   * checks, since bind has already rejected every null lookup.
   */
  private FragmentMylistBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout articleCategoryLayout, @NonNull ImageView articleCover,
      @NonNull RelativeLayout articleDurationLayout, @NonNull TextView articleSubTitle,
      @NonNull TextView articleTimeDuration, @NonNull TextView articleTitle,
      @NonNull RelativeLayout articleTypeLayout, @NonNull TextView articleTypeName,
      @NonNull LinearLayout bottomSheet, @NonNull CardView card,
      @NonNull LinearLayout cardDetailLayout, @NonNull LinearLayout cardLayout,
      @NonNull LinearLayout cardPopupLayout, @NonNull RelativeLayout cardView,
      @NonNull RelativeLayout checkBoxLayout, @NonNull SmoothCheckBox checkboxBtn,
      @NonNull RelativeLayout detailPopupLayout, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView markAsCompleteImage, @NonNull RelativeLayout markAsCompleteLayout,
      @NonNull TextView markAsCompleteTitle, @NonNull RelativeLayout multipleUsersLayout,
      @NonNull ImageView removeFromListImage, @NonNull RelativeLayout removeFromListLayout,
      @NonNull TextView removeFromListTitle, @NonNull ProgressBar simpleProgressBar,
      @NonNull StackImageView stackImageView, @NonNull TextView tvCancel,
      @NonNull TextView tvInstructorName, @NonNull TextView tvInstructorViewMore, @NonNull View view,
      @NonNull RelativeLayout viewMoreLayout, @NonNull RelativeLayout watchProgressLayout) {
    this.rootView = rootView;
    this.articleCategoryLayout = articleCategoryLayout;
    this.articleCover = articleCover;
    this.articleDurationLayout = articleDurationLayout;
    this.articleSubTitle = articleSubTitle;
    this.articleTimeDuration = articleTimeDuration;
    this.articleTitle = articleTitle;
    this.articleTypeLayout = articleTypeLayout;
    this.articleTypeName = articleTypeName;
    this.bottomSheet = bottomSheet;
    this.card = card;
    this.cardDetailLayout = cardDetailLayout;
    this.cardLayout = cardLayout;
    this.cardPopupLayout = cardPopupLayout;
    this.cardView = cardView;
    this.checkBoxLayout = checkBoxLayout;
    this.checkboxBtn = checkboxBtn;
    this.detailPopupLayout = detailPopupLayout;
    this.mainLayout = mainLayout;
    this.markAsCompleteImage = markAsCompleteImage;
    this.markAsCompleteLayout = markAsCompleteLayout;
    this.markAsCompleteTitle = markAsCompleteTitle;
    this.multipleUsersLayout = multipleUsersLayout;
    this.removeFromListImage = removeFromListImage;
    this.removeFromListLayout = removeFromListLayout;
    this.removeFromListTitle = removeFromListTitle;
    this.simpleProgressBar = simpleProgressBar;
    this.stackImageView = stackImageView;
    this.tvCancel = tvCancel;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
    this.view = view;
    this.viewMoreLayout = viewMoreLayout;
    this.watchProgressLayout = watchProgressLayout;
  }

  /**
   * Returns the same root for the life of the object; the return type is narrowed to LinearLayout
   * because bind casts the root to that class.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent the inflater has nothing to derive layout parameters
   * from, and nothing is attached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentMylistBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static FragmentMylistBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it;
    // attaching is left false here and done by hand below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mylist_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // addView(View) keeps the layout parameters created during inflation, so the root is sized
      // as the layout file asks.
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated; the root must be a LinearLayout and must contain
   * every id below, otherwise no binding is returned. For example, if articleCover is absent, id
   * still holds R.id.articleCover when the block is left, so the message names that resource even
   * though articleCategoryLayout was found.
   */
  @NonNull
  public static FragmentMylistBottomSheetDialogBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported.
    int id;
    // Each failed lookup leaves this labelled block with break and skips the constructor call; the
    // block's only normal exit is the return, so the code after it runs only on failure.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.articleCategoryLayout;
      // findChildViewById searches below rootView, not rootView itself; its generic result is cast
      // to the assigned type, so a view of another class under this id fails with a
      // ClassCastException rather than giving null.
      RelativeLayout articleCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleCategoryLayout == null) {
        break missingId;
      }

      id = R.id.articleCover;
      ImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.articleDurationLayout;
      RelativeLayout articleDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDurationLayout == null) {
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

      // Taken from the root itself with no lookup and no id, so it can never trigger the
      // missing-view path; the cast fails if the root is not a LinearLayout.
      LinearLayout bottomSheet = (LinearLayout) rootView;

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

      id = R.id.cardPopupLayout;
      LinearLayout cardPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardPopupLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      RelativeLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      // Typed as the library's SmoothCheckBox, so the layout must declare that class under this
      // id; a plain CheckBox would fail the cast.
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

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.markAsCompleteImage;
      ImageView markAsCompleteImage = ViewBindings.findChildViewById(rootView, id);
      if (markAsCompleteImage == null) {
        break missingId;
      }

      id = R.id.markAsCompleteLayout;
      RelativeLayout markAsCompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (markAsCompleteLayout == null) {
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

      id = R.id.removeFromListImage;
      ImageView removeFromListImage = ViewBindings.findChildViewById(rootView, id);
      if (removeFromListImage == null) {
        break missingId;
      }

      id = R.id.removeFromListLayout;
      RelativeLayout removeFromListLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeFromListLayout == null) {
        break missingId;
      }

      id = R.id.removeFromListTitle;
      TextView removeFromListTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeFromListTitle == null) {
        break missingId;
      }

      id = R.id.simpleProgressBar;
      ProgressBar simpleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (simpleProgressBar == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      StackImageView stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      // Looked up as a plain View, so a view of any class under this id is accepted.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewMoreLayout;
      RelativeLayout viewMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreLayout == null) {
        break missingId;
      }

      id = R.id.watchProgressLayout;
      RelativeLayout watchProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchProgressLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to LinearLayout again for the
      // rootView argument, so rootView and bottomSheet end up as the same object.
      return new FragmentMylistBottomSheetDialogBinding((LinearLayout) rootView,
          articleCategoryLayout, articleCover, articleDurationLayout, articleSubTitle,
          articleTimeDuration, articleTitle, articleTypeLayout, articleTypeName, bottomSheet, card,
          cardDetailLayout, cardLayout, cardPopupLayout, cardView, checkBoxLayout, checkboxBtn,
          detailPopupLayout, mainLayout, markAsCompleteImage, markAsCompleteLayout,
          markAsCompleteTitle, multipleUsersLayout, removeFromListImage, removeFromListLayout,
          removeFromListTitle, simpleProgressBar, stackImageView, tvCancel, tvInstructorName,
          tvInstructorViewMore, view, viewMoreLayout, watchProgressLayout);
    }
    // id still holds the lookup that failed; getResourceName turns it into the full resource name,
    // in the form package:type/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
