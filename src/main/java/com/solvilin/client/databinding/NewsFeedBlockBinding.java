/*
 * Holds typed references to the views of the news_feed_block layout: a RelativeLayout root and
 * eleven views below it. These cover a card, a cover image with a progress bar, title and caption
 * texts with their containers, and a stats layout. inflate turns the layout resource into views
 * and always passes the result to bind. bind resolves each view by id in declaration order and
 * either returns a complete object or throws at the first absent view. Since bind is the only path
 * to the private constructor, every public field is non-null, and getRoot returns the very view
 * that was bound.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class NewsFeedBlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout captionLayout;

  @NonNull
  public final TextView captionTitle;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final CardView cardViewLayout;

  @NonNull
  public final ConstraintLayout coverConstraintsLayout;

  @NonNull
  public final LinearLayout llStatsLayout;

  @NonNull
  public final RelativeLayout mainRelativeLayout;

  @NonNull
  public final ImageView newsCover;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final LinearLayout newsTitleLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private so that an instance can only come from bind, after every lookup has succeeded.
   */
  private NewsFeedBlockBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout captionLayout, @NonNull TextView captionTitle,
      @NonNull RelativeLayout cardView, @NonNull CardView cardViewLayout,
      @NonNull ConstraintLayout coverConstraintsLayout,
      @NonNull LinearLayout llStatsLayout, @NonNull RelativeLayout mainRelativeLayout,
      @NonNull ImageView newsCover, @NonNull TextView newsTitle,
      @NonNull LinearLayout newsTitleLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.captionLayout = captionLayout;
    this.captionTitle = captionTitle;
    this.cardView = cardView;
    this.cardViewLayout = cardViewLayout;
    this.coverConstraintsLayout = coverConstraintsLayout;
    this.llStatsLayout = llStatsLayout;
    this.mainRelativeLayout = mainRelativeLayout;
    this.newsCover = newsCover;
    this.newsTitle = newsTitle;
    this.newsTitleLayout = newsTitleLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false yield a detached root without container layout params, which the
    // caller must add to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the new root, not parent, is returned and
    // handed to bind. parent is passed only so it can supply layout params.
    View root = inflater.inflate(R.layout.news_feed_block, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check below skips the constructor and lands on the error path with id
    // naming the first missing view. Views after that one are never looked up.
    missingId: {
      id = R.id.captionLayout;
      // findChildViewById is generic, so assigning its result to LinearLayout casts it. A view
      // that has this id but a different type fails with a ClassCastException rather than the
      // missing-view message.
      LinearLayout captionLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.captionTitle;
      TextView captionTitle = ViewBindings.findChildViewById(rootView, id);
      if (captionTitle == null) {
        break missingId;
      }

      id = R.id.cardView;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewLayout;
      CardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.coverConstraintsLayout;
      ConstraintLayout coverConstraintsLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverConstraintsLayout == null) {
        break missingId;
      }

      // The id is ll_statsLayout while the field is llStatsLayout. A rename on either side must
      // keep this lookup and the field matched by hand.
      id = R.id.ll_statsLayout;
      LinearLayout llStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llStatsLayout == null) {
        break missingId;
      }

      id = R.id.mainRelativeLayout;
      RelativeLayout mainRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRelativeLayout == null) {
        break missingId;
      }

      id = R.id.newsCover;
      ImageView newsCover = ViewBindings.findChildViewById(rootView, id);
      if (newsCover == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.newsTitleLayout;
      LinearLayout newsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsTitleLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups. A root of another type therefore
      // throws a ClassCastException even though every child was present.
      return new NewsFeedBlockBinding((RelativeLayout) rootView, captionLayout, captionTitle,
          cardView, cardViewLayout, coverConstraintsLayout, llStatsLayout, mainRelativeLayout,
          newsCover, newsTitle, newsTitleLayout, progressBar);
    }
    // Example: if the first six views resolve but mainRelativeLayout is absent, id still holds
    // R.id.mainRelativeLayout. The exception text names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
