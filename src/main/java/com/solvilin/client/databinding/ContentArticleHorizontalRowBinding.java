/*
 * Gives typed access to the views of the content_article_horizontal_row layout: a RelativeLayout
 * row with a cover image, title, subtitle, duration, lock and instructor views, and a
 * StackImageView. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up every required child by id, then either returns a holder or throws naming the first id it
 * could not find. The holder only stores these references and keeps no other state.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import com.solvilin.client.R;

public final class ContentArticleHorizontalRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final RelativeLayout cardView;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final RelativeLayout subTitleLayout;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  /**
   * Private, so bind is the only caller. By then each of the twelve child references has passed a
   * null check, which is what backs the NonNull annotations.
   */
  private ContentArticleHorizontalRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView articleCover, @NonNull RelativeLayout articleDurationLayout,
      @NonNull RelativeLayout articleLockLayout, @NonNull TextView articleSubTitle,
      @NonNull TextView articleTimeDuration, @NonNull TextView articleTitle,
      @NonNull RelativeLayout cardView, @NonNull RelativeLayout multipleUsersLayout,
      @NonNull StackImageView stackImageView, @NonNull RelativeLayout subTitleLayout,
      @NonNull TextView tvInstructorName, @NonNull TextView tvInstructorViewMore) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.articleDurationLayout = articleDurationLayout;
    this.articleLockLayout = articleLockLayout;
    this.articleSubTitle = articleSubTitle;
    this.articleTimeDuration = articleTimeDuration;
    this.articleTitle = articleTitle;
    this.cardView = cardView;
    this.multipleUsersLayout = multipleUsersLayout;
    this.stackImageView = stackImageView;
    this.subTitleLayout = subTitleLayout;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentArticleHorizontalRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row gets no layout params from a container and is left unattached;
    // the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentArticleHorizontalRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, even when attachToParent is true. The parent only supplies
    // layout params, and attaching happens in the addView below. Passing true with a null parent
    // fails at addView, so true requires a parent.
    View root = inflater.inflate(R.layout.content_article_horizontal_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentArticleHorizontalRowBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break out of the labeled block it still holds the id of
    // the view that was missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if articleCover
      // is found but articleDurationLayout is absent, the break leaves id =
      // R.id.articleDurationLayout and the remaining ten ids are never checked.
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

      id = R.id.cardView;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.multipleUsersLayout;
      RelativeLayout multipleUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleUsersLayout == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      StackImageView stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.subTitleLayout;
      RelativeLayout subTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLayout == null) {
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

      // Reached only when all twelve lookups succeed. The cast requires the layout root to be a
      // RelativeLayout; any other root throws ClassCastException here instead of the missing-view
      // error.
      return new ContentArticleHorizontalRowBinding((RelativeLayout) rootView, articleCover,
          articleDurationLayout, articleLockLayout, articleSubTitle, articleTimeDuration,
          articleTitle, cardView, multipleUsersLayout, stackImageView, subTitleLayout,
          tvInstructorName, tvInstructorViewMore);
    }
    // Reached only after a break. getResourceName returns the package:type/entry form, so the
    // message ends in something like :id/articleDurationLayout. The failure is thrown as a
    // NullPointerException rather than returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
