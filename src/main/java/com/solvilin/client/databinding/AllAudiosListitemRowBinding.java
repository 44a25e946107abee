/*
 * Holds direct references to the views of one audio list row inflated from
 * R.layout.all_audios_listitem_row, and implements ViewBinding so callers reach the row root
 * through getRoot(). Callers either use an inflate overload, which inflates the layout and passes
 * its root to bind, or call bind on a view they already have. bind looks up each required child by
 * id in a fixed order and builds the object only after every lookup has returned a view. The first
 * child missing ends bind with a NullPointerException that names its id. All fields are final, so
 * a binding keeps the same views for its whole lifetime.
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
 * Instances only come from bind, since the constructor is private, and bind rejects any null
 * lookup first, so every public field is non-null on a built instance.
 */
public final class AllAudiosListitemRowBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot(), which returns the same
   * object held in cardView.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final CardView card;

  @NonNull
  public final LinearLayout cardLayout;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so cardView and
   * getRoot() refer to the same RelativeLayout.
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
  public final StackImageView stackImageView;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  @NonNull
  public final ImageView verticalMore;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View watchProgress;

  @NonNull
  public final RelativeLayout watchProgressLayout;

  /**
   * Stores views that bind has already found and does no checks of its own, so bind's lookups must
   * come first, then this call.
   */
  private AllAudiosListitemRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleCategoryLayout, @NonNull ImageView articleCover,
      @NonNull RelativeLayout articleDurationLayout, @NonNull TextView articleSubTitle,
      @NonNull TextView articleTimeDuration, @NonNull TextView articleTitle,
      @NonNull CardView card, @NonNull LinearLayout cardLayout,
      @NonNull RelativeLayout cardView, @NonNull RelativeLayout checkBoxLayout,
      @NonNull SmoothCheckBox checkboxBtn, @NonNull RelativeLayout multipleUsersLayout,
      @NonNull StackImageView stackImageView, @NonNull TextView tvInstructorName,
      @NonNull TextView tvInstructorViewMore, @NonNull ImageView verticalMore,
      @NonNull View watchProgress, @NonNull RelativeLayout watchProgressLayout) {
    this.rootView = rootView;
    this.articleCategoryLayout = articleCategoryLayout;
    this.articleCover = articleCover;
    this.articleDurationLayout = articleDurationLayout;
    this.articleSubTitle = articleSubTitle;
    this.articleTimeDuration = articleTimeDuration;
    this.articleTitle = articleTitle;
    this.card = card;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.checkBoxLayout = checkBoxLayout;
    this.checkboxBtn = checkboxBtn;
    this.multipleUsersLayout = multipleUsersLayout;
    this.stackImageView = stackImageView;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
    this.verticalMore = verticalMore;
    this.watchProgress = watchProgress;
    this.watchProgressLayout = watchProgressLayout;
  }

  /**
   * Returns the RelativeLayout passed to bind, with the return type narrowed from ViewBinding so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static AllAudiosListitemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAudiosListitemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the call returns the layout's own root rather
    // than the parent; passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.all_audios_listitem_row, parent, false);
    // Attaches by hand after inflation; when attachToParent is true, parent must be non-null,
    // otherwise addView on null throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated row root, for example a recycled item view, and resolves its
   * children; a root that is not a RelativeLayout throws ClassCastException at the cardView cast
   * once the first eight lookups have succeeded.
   */
  @NonNull
  public static AllAudiosListitemRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Every failed lookup breaks out of this block and skips the return, so only a complete set of
    // views reaches the constructor.
    missingId: {
      // Lookups run in this order, so if both articleCover and articleTitle are absent, the error
      // names articleCover, the earlier of the two checked.
      id = R.id.articleCategoryLayout;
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

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // No id check here: the lookups search the root's children, so the root itself is taken by
      // cast; id still holds the cardLayout value, but no break follows.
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

      // Reached only when all 17 lookups by id have returned a view.
      return new AllAudiosListitemRowBinding((RelativeLayout) rootView, articleCategoryLayout,
          articleCover, articleDurationLayout, articleSubTitle, articleTimeDuration, articleTitle,
          card, cardLayout, cardView, checkBoxLayout, checkboxBtn, multipleUsersLayout,
          stackImageView, tvInstructorName, tvInstructorViewMore, verticalMore, watchProgress,
          watchProgressLayout);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, so the message
    // shows the id's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout that lacks any required view fails at bind
    // time rather than on later field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
