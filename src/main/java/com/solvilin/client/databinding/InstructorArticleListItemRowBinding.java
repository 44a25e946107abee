/*
 * Wraps one inflated row layout and keeps a typed reference to each of its seventeen public views,
 * so callers never repeat id lookups. An instance is made either through inflate, which inflates
 * the layout and hands the root to bind, or by calling bind on a view that is already inflated.
 * bind resolves every view by id and only then calls the private constructor, so no instance ever
 * holds a null field. The root is itself one of the named views, which is why the rootView and
 * cardView fields point at the same RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

public final class InstructorArticleListItemRowBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, exposed only through getRoot; it is the same object as
   * cardView.
   */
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
  public final LinearLayout cardLayout;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final RelativeLayout checkBoxLayout;

  @NonNull
  public final SmoothCheckBox checkboxBtn;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  @NonNull
  public final ProgressBar simpleProgressBar;

  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  @NonNull
  public final ImageView verticalMore;

  @NonNull
  public final RelativeLayout watchProgressLayout;

  /**
   * Private so that bind is the only way in, which means every argument has already been
   * null-checked; the argument order must match the call in bind exactly, because several
   * parameters share a type and a swap would still compile.
   */
  private InstructorArticleListItemRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView articleCover, @NonNull RelativeLayout articleDurationLayout,
      @NonNull RelativeLayout articleLockLayout, @NonNull TextView articleSubTitle,
      @NonNull TextView articleTimeDuration, @NonNull TextView articleTitle,
      @NonNull LinearLayout cardLayout, @NonNull RelativeLayout cardView,
      @NonNull RelativeLayout checkBoxLayout, @NonNull SmoothCheckBox checkboxBtn,
      @NonNull RelativeLayout multipleUsersLayout, @NonNull ProgressBar simpleProgressBar,
      @NonNull StackImageView stackImageView, @NonNull TextView tvInstructorName,
      @NonNull TextView tvInstructorViewMore, @NonNull ImageView verticalMore,
      @NonNull RelativeLayout watchProgressLayout) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.articleDurationLayout = articleDurationLayout;
    this.articleLockLayout = articleLockLayout;
    this.articleSubTitle = articleSubTitle;
    this.articleTimeDuration = articleTimeDuration;
    this.articleTitle = articleTitle;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.checkBoxLayout = checkBoxLayout;
    this.checkboxBtn = checkboxBtn;
    this.multipleUsersLayout = multipleUsersLayout;
    this.simpleProgressBar = simpleProgressBar;
    this.stackImageView = stackImageView;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
    this.verticalMore = verticalMore;
    this.watchProgressLayout = watchProgressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout stored by bind, narrowing the View return type that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static InstructorArticleListItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorArticleListItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row root and not the parent, which
    // is the view bind needs; a parent, when given, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.instructor_article_list_item_row, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorArticleListItemRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // The labeled block gives every failure one exit: any break skips the constructor and lands on
    // the exception code after the block, while success leaves through the return inside it.
    missingId: {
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

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // The root's own id is taken by a cast instead of a lookup, because the child search only
      // covers views below the root; a root that is not a RelativeLayout throws ClassCastException
      // here instead of the missing-view message.
      RelativeLayout cardView = (RelativeLayout) rootView;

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

      id = R.id.multipleUsersLayout;
      RelativeLayout multipleUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleUsersLayout == null) {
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

      id = R.id.watchProgressLayout;
      RelativeLayout watchProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchProgressLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded; the root is cast again to fill the
      // rootView field.
      return new InstructorArticleListItemRowBinding((RelativeLayout) rootView, articleCover,
          articleDurationLayout, articleLockLayout, articleSubTitle, articleTimeDuration,
          articleTitle, cardLayout, cardView, checkBoxLayout, checkboxBtn, multipleUsersLayout,
          simpleProgressBar, stackImageView, tvInstructorName, tvInstructorViewMore, verticalMore,
          watchProgressLayout);
    }
    // getResourceName returns the full package:type/entry name, so if, say, articleTitle is the
    // first absent view, the message ends in its qualified id name and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, so a layout that is
    // out of step with this binding fails at bind time and not at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
