/*
 * Wraps the loading_recentarticle_placeholder_view layout in an object with one typed field per
 * required view. Views suffixed 1 and 2 form two matching sets of cover, title, subtitle, duration
 * and their layouts, plus a category header and title. Both inflate overloads lead into bind,
 * which looks up each id under the root in a fixed order and builds the instance only when all
 * fourteen are found. A missing view stops the search at that id and becomes a
 * NullPointerException naming it. Callers therefore get either a complete binding or an exception,
 * never a partly filled object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LoadingRecentarticlePlaceholderViewBinding implements ViewBinding {
  /**
   * Held privately and reached through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView articleCover1;

  @NonNull
  public final ImageView articleCover2;

  @NonNull
  public final RelativeLayout articleDurationLayout1;

  @NonNull
  public final RelativeLayout articleDurationLayout2;

  @NonNull
  public final TextView articleSubTitle1;

  @NonNull
  public final TextView articleSubTitle2;

  @NonNull
  public final TextView articleTimeDuration1;

  @NonNull
  public final TextView articleTimeDuration2;

  @NonNull
  public final TextView articleTitle1;

  @NonNull
  public final TextView articleTitle2;

  @NonNull
  public final RelativeLayout categoriesHeaderLayout;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final RelativeLayout subTitleLayout1;

  @NonNull
  public final RelativeLayout subTitleLayout2;

  /**
   * Private, so bind is the only path that creates an instance. The argument order must match the
   * call in bind: many parameters share a type, so a swap would still compile and silently point
   * fields at the wrong views.
   */
  private LoadingRecentarticlePlaceholderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView articleCover1, @NonNull ImageView articleCover2,
      @NonNull RelativeLayout articleDurationLayout1,
      @NonNull RelativeLayout articleDurationLayout2, @NonNull TextView articleSubTitle1,
      @NonNull TextView articleSubTitle2, @NonNull TextView articleTimeDuration1,
      @NonNull TextView articleTimeDuration2, @NonNull TextView articleTitle1,
      @NonNull TextView articleTitle2, @NonNull RelativeLayout categoriesHeaderLayout,
      @NonNull TextView categoryTitle, @NonNull RelativeLayout subTitleLayout1,
      @NonNull RelativeLayout subTitleLayout2) {
    this.rootView = rootView;
    this.articleCover1 = articleCover1;
    this.articleCover2 = articleCover2;
    this.articleDurationLayout1 = articleDurationLayout1;
    this.articleDurationLayout2 = articleDurationLayout2;
    this.articleSubTitle1 = articleSubTitle1;
    this.articleSubTitle2 = articleSubTitle2;
    this.articleTimeDuration1 = articleTimeDuration1;
    this.articleTimeDuration2 = articleTimeDuration2;
    this.articleTitle1 = articleTitle1;
    this.articleTitle2 = articleTitle2;
    this.categoriesHeaderLayout = categoriesHeaderLayout;
    this.categoryTitle = categoryTitle;
    this.subTitleLayout1 = subTitleLayout1;
    this.subTitleLayout2 = subTitleLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingRecentarticlePlaceholderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingRecentarticlePlaceholderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so its layout params apply, but attach stays false here. Attaching is
    // done separately below, so attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.loading_recentarticle_placeholder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingRecentarticlePlaceholderViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this order, so the error reports the earliest missing id. For example, with
      // articleCover1 present and both articleCover2 and categoryTitle absent, the break happens
      // at articleCover2 and only that name is reported.
      id = R.id.articleCover1;
      ImageView articleCover1 = ViewBindings.findChildViewById(rootView, id);
      if (articleCover1 == null) {
        break missingId;
      }

      id = R.id.articleCover2;
      ImageView articleCover2 = ViewBindings.findChildViewById(rootView, id);
      if (articleCover2 == null) {
        break missingId;
      }

      id = R.id.articleDurationLayout1;
      RelativeLayout articleDurationLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (articleDurationLayout1 == null) {
        break missingId;
      }

      id = R.id.articleDurationLayout2;
      RelativeLayout articleDurationLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (articleDurationLayout2 == null) {
        break missingId;
      }

      id = R.id.articleSubTitle1;
      TextView articleSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (articleSubTitle1 == null) {
        break missingId;
      }

      id = R.id.articleSubTitle2;
      TextView articleSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (articleSubTitle2 == null) {
        break missingId;
      }

      id = R.id.articleTimeDuration1;
      TextView articleTimeDuration1 = ViewBindings.findChildViewById(rootView, id);
      if (articleTimeDuration1 == null) {
        break missingId;
      }

      id = R.id.articleTimeDuration2;
      TextView articleTimeDuration2 = ViewBindings.findChildViewById(rootView, id);
      if (articleTimeDuration2 == null) {
        break missingId;
      }

      id = R.id.articleTitle1;
      TextView articleTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle1 == null) {
        break missingId;
      }

      id = R.id.articleTitle2;
      TextView articleTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle2 == null) {
        break missingId;
      }

      id = R.id.categoriesHeaderLayout;
      RelativeLayout categoriesHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesHeaderLayout == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.subTitleLayout1;
      RelativeLayout subTitleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLayout1 == null) {
        break missingId;
      }

      id = R.id.subTitleLayout2;
      RelativeLayout subTitleLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLayout2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Binding any other root type
      // throws ClassCastException here, after every lookup has succeeded.
      return new LoadingRecentarticlePlaceholderViewBinding((LinearLayout) rootView, articleCover1,
          articleCover2, articleDurationLayout1, articleDurationLayout2, articleSubTitle1,
          articleSubTitle2, articleTimeDuration1, articleTimeDuration2, articleTitle1,
          articleTitle2, categoriesHeaderLayout, categoryTitle, subTitleLayout1, subTitleLayout2);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
