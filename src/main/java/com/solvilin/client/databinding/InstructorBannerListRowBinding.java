/*
 * Binds a banner row layout. inflate produces the view and defers to bind, which looks up five
 * child views by id, takes the root as the sixth, and builds the instance only when all five
 * lookups succeed. The rootView and instructorBannerCardViewLayout fields refer to the same
 * RelativeLayout.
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

import com.solvilin.client.R;

public final class InstructorBannerListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView articleCover;

  @NonNull
  public final LinearLayout captionLayout;

  @NonNull
  public final TextView captionTitle;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final RelativeLayout instructorBannerCardViewLayout;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private InstructorBannerListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView articleCover, @NonNull LinearLayout captionLayout,
      @NonNull TextView captionTitle, @NonNull CardView card, @NonNull LinearLayout cardLayout,
      @NonNull RelativeLayout instructorBannerCardViewLayout) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.captionLayout = captionLayout;
    this.captionTitle = captionTitle;
    this.card = card;
    this.cardLayout = cardLayout;
    this.instructorBannerCardViewLayout = instructorBannerCardViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorBannerListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorBannerListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row root, which bind
    // requires; the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.instructor_banner_list_row, parent, false);
    // Needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorBannerListRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.articleCover;
      ImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.captionLayout;
      LinearLayout captionLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.captionTitle;
      TextView captionTitle = ViewBindings.findChildViewById(rootView, id);
      if (captionTitle == null) {
        break missingId;
      }

      // The androidx CardView is matched like any other child; a view with this id but of another
      // type fails the generic assignment with ClassCastException.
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

      // The root carries this id, so it is cast and not searched for; a root of a different type
      // throws ClassCastException here.
      RelativeLayout instructorBannerCardViewLayout = (RelativeLayout) rootView;

      return new InstructorBannerListRowBinding((RelativeLayout) rootView, articleCover,
          captionLayout, captionTitle, card, cardLayout, instructorBannerCardViewLayout);
    }
    // If, for example, captionTitle is absent, id still holds the value assigned just before that
    // failed lookup, so the message names captionTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
