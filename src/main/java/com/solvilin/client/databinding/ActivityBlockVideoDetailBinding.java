/*
 * Holds typed references to the views of the activity_block_video_detail layout, so callers use
 * fields instead of repeated id lookups. A caller either calls inflate, which builds the layout
 * and passes its root to bind, or calls bind on a root it already has. bind looks up each required
 * child id in a fixed order and stops at the first one that is absent, throwing an exception that
 * names it. Only when every lookup succeeds does it run the private constructor. The resulting
 * object just stores the references and exposes the root through getRoot.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solvilin.client.contentful.android.MarkyMarkView;
import com.solvilin.client.view.widgets.CircleImageView;

/**
 * Every public field is final and non-null, because the only constructor is private and is reached
 * only from bind after all lookups succeeded; the fields keep the same view objects even if those
 * views are later removed from the tree.
 */
public final class ActivityBlockVideoDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it from the same cast of its argument as mainLayout, so
   * both fields refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView athleteImage;

  @NonNull
  public final RelativeLayout athleteLayout;

  @NonNull
  public final TextView athleteName;

  @NonNull
  public final TextView athleteText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView blockMyList;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout coachAthleteLayout;

  @NonNull
  public final RelativeLayout coachAthleteParentLayout;

  @NonNull
  public final CircleImageView coachImage;

  @NonNull
  public final RelativeLayout coachLayout;

  @NonNull
  public final TextView coachName;

  @NonNull
  public final TextView coachText;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout dateDurationLayout;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout equipmentLayout;

  @NonNull
  public final RecyclerView equipmentRecycleView;

  @NonNull
  public final TextView equipmentTitle;

  @NonNull
  public final RelativeLayout headerAndToolBrLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout mMarkDownDescriptionLayout;

  @NonNull
  public final MarkyMarkView mMarkDownView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout mainTitleBlockLayout;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView newsCoverImage;

  @NonNull
  public final LinearLayout noDataFoundLayout;

  @NonNull
  public final CircleImageView noDataImageView;

  @NonNull
  public final TextView noDataSubTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * Held as an ImageView, so only ImageView methods apply without a cast.
   */
  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final TextView showMoreLabel;

  @NonNull
  public final ImageView sportImage;

  @NonNull
  public final ImageView sportImageView;

  @NonNull
  public final RelativeLayout sportLayout;

  @NonNull
  public final LinearLayout sportMainLayout;

  @NonNull
  public final TextView sportType;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final RelativeLayout titleLabelLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Stores references only and does no checks, because bind has already rejected any null before
   * calling it.
   */
  private ActivityBlockVideoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView athleteImage, @NonNull RelativeLayout athleteLayout,
      @NonNull TextView athleteName, @NonNull TextView athleteText, @NonNull ImageButton backButton,
      @NonNull ImageView blockMyList, @NonNull Button btnStart,
      @NonNull LinearLayout coachAthleteLayout,
      @NonNull RelativeLayout coachAthleteParentLayout, @NonNull CircleImageView coachImage,
      @NonNull RelativeLayout coachLayout, @NonNull TextView coachName, @NonNull TextView coachText,
      @NonNull TextView date, @NonNull RelativeLayout dateDurationLayout,
      @NonNull TextView descriptionTitle, @NonNull TextView duration,
      @NonNull LinearLayout equipmentLayout, @NonNull RecyclerView equipmentRecycleView,
      @NonNull TextView equipmentTitle, @NonNull RelativeLayout headerAndToolBrLayout,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout mMarkDownDescriptionLayout,
      @NonNull MarkyMarkView mMarkDownView, @NonNull RelativeLayout mainLayout,
      @NonNull LinearLayout mainTitleBlockLayout, @NonNull TextView nameTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView newsCoverImage,
      @NonNull LinearLayout noDataFoundLayout, @NonNull CircleImageView noDataImageView,
      @NonNull TextView noDataSubTitle, @NonNull RelativeLayout parentLayout,
      @NonNull ImageView progressBar, @NonNull TextView showMoreLabel,
      @NonNull ImageView sportImage, @NonNull ImageView sportImageView,
      @NonNull RelativeLayout sportLayout, @NonNull LinearLayout sportMainLayout,
      @NonNull TextView sportType, @NonNull LinearLayout startLayout,
      @NonNull RelativeLayout titleLabelLayout, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarLayout, @NonNull View view) {
    this.rootView = rootView;
    this.athleteImage = athleteImage;
    this.athleteLayout = athleteLayout;
    this.athleteName = athleteName;
    this.athleteText = athleteText;
    this.backButton = backButton;
    this.blockMyList = blockMyList;
    this.btnStart = btnStart;
    this.coachAthleteLayout = coachAthleteLayout;
    this.coachAthleteParentLayout = coachAthleteParentLayout;
    this.coachImage = coachImage;
    this.coachLayout = coachLayout;
    this.coachName = coachName;
    this.coachText = coachText;
    this.date = date;
    this.dateDurationLayout = dateDurationLayout;
    this.descriptionTitle = descriptionTitle;
    this.duration = duration;
    this.equipmentLayout = equipmentLayout;
    this.equipmentRecycleView = equipmentRecycleView;
    this.equipmentTitle = equipmentTitle;
    this.headerAndToolBrLayout = headerAndToolBrLayout;
    this.headerLayout = headerLayout;
    this.mMarkDownDescriptionLayout = mMarkDownDescriptionLayout;
    this.mMarkDownView = mMarkDownView;
    this.mainLayout = mainLayout;
    this.mainTitleBlockLayout = mainTitleBlockLayout;
    this.nameTitle = nameTitle;
    this.nestedScrollView = nestedScrollView;
    this.newsCoverImage = newsCoverImage;
    this.noDataFoundLayout = noDataFoundLayout;
    this.noDataImageView = noDataImageView;
    this.noDataSubTitle = noDataSubTitle;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.showMoreLabel = showMoreLabel;
    this.sportImage = sportImage;
    this.sportImageView = sportImageView;
    this.sportLayout = sportLayout;
    this.sportMainLayout = sportMainLayout;
    this.sportType = sportType;
    this.startLayout = startLayout;
    this.titleLabelLayout = titleLabelLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.view = view;
  }

  /**
   * Implements the ViewBinding contract by returning the top-level view of the bound layout, the
   * one a caller places on screen or into a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching; with no parent the
   * root gets no layout params derived from one.
   */
  @NonNull
  public static ActivityBlockVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the view.
   */
  @NonNull
  public static ActivityBlockVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; passing parent still lets it supply layout params for that root, and any attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.activity_block_video_detail, parent, false);
    if (attachToParent) {
      // The root was inflated against parent and so already carries params that parent generated,
      // which addView keeps.
      parent.addView(root);
    }
    // When attachToParent is true the root is already in parent before this call, so a missing id
    // leaves it attached even though bind then throws.
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere if it is a RelativeLayout and contains every required id; a
   * root of another class fails with ClassCastException at the cast of mainLayout.
   */
  @NonNull
  public static ActivityBlockVideoDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it still holds the id that was not found and the error
    // names the right view.
    int id;
    // Labeled block: a failed lookup breaks out to the error path after it, while success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; for example, if athleteImage
      // through blockMyList are found but btnStart is absent, id equals R.id.btnStart at the
      // break, the message names btnStart, and no later ids are checked, so a second missing view
      // is only reported once the first is present.
      id = R.id.athleteImage;
      // findChildViewById returns null rather than throwing when the id is absent; the variable's
      // type fixes the expected class, so a view of another class under that id fails with
      // ClassCastException instead.
      CircleImageView athleteImage = ViewBindings.findChildViewById(rootView, id);
      if (athleteImage == null) {
        break missingId;
      }

      id = R.id.athleteLayout;
      RelativeLayout athleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (athleteLayout == null) {
        break missingId;
      }

      id = R.id.athleteName;
      TextView athleteName = ViewBindings.findChildViewById(rootView, id);
      if (athleteName == null) {
        break missingId;
      }

      id = R.id.athleteText;
      TextView athleteText = ViewBindings.findChildViewById(rootView, id);
      if (athleteText == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.blockMyList;
      ImageView blockMyList = ViewBindings.findChildViewById(rootView, id);
      if (blockMyList == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.coachAthleteLayout;
      LinearLayout coachAthleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachAthleteLayout == null) {
        break missingId;
      }

      id = R.id.coachAthleteParentLayout;
      RelativeLayout coachAthleteParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachAthleteParentLayout == null) {
        break missingId;
      }

      id = R.id.coachImage;
      CircleImageView coachImage = ViewBindings.findChildViewById(rootView, id);
      if (coachImage == null) {
        break missingId;
      }

      id = R.id.coachLayout;
      RelativeLayout coachLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachLayout == null) {
        break missingId;
      }

      id = R.id.coachName;
      TextView coachName = ViewBindings.findChildViewById(rootView, id);
      if (coachName == null) {
        break missingId;
      }

      id = R.id.coachText;
      TextView coachText = ViewBindings.findChildViewById(rootView, id);
      if (coachText == null) {
        break missingId;
      }

      // Every field uses the same find-then-check pattern, in the order the fields are declared,
      // and that order decides which missing view is reported first.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateDurationLayout;
      RelativeLayout dateDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateDurationLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.equipmentLayout;
      LinearLayout equipmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentLayout == null) {
        break missingId;
      }

      id = R.id.equipmentRecycleView;
      RecyclerView equipmentRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (equipmentRecycleView == null) {
        break missingId;
      }

      id = R.id.equipmentTitle;
      TextView equipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTitle == null) {
        break missingId;
      }

      id = R.id.headerAndToolBrLayout;
      RelativeLayout headerAndToolBrLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerAndToolBrLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.mMarkDownDescriptionLayout;
      LinearLayout mMarkDownDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.mMarkDownView;
      MarkyMarkView mMarkDownView = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownView == null) {
        break missingId;
      }

      // The root itself rather than a child, so there is no id lookup or null check; the cast
      // throws ClassCastException for a non-RelativeLayout root before the remaining lookups run.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.mainTitleBlockLayout;
      LinearLayout mainTitleBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleBlockLayout == null) {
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

      id = R.id.noDataFoundLayout;
      LinearLayout noDataFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundLayout == null) {
        break missingId;
      }

      id = R.id.noDataImageView;
      CircleImageView noDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (noDataImageView == null) {
        break missingId;
      }

      id = R.id.noDataSubTitle;
      TextView noDataSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataSubTitle == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.showMoreLabel;
      TextView showMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLabel == null) {
        break missingId;
      }

      id = R.id.sportImage;
      ImageView sportImage = ViewBindings.findChildViewById(rootView, id);
      if (sportImage == null) {
        break missingId;
      }

      id = R.id.sportImageView;
      ImageView sportImageView = ViewBindings.findChildViewById(rootView, id);
      if (sportImageView == null) {
        break missingId;
      }

      id = R.id.sportLayout;
      RelativeLayout sportLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportLayout == null) {
        break missingId;
      }

      id = R.id.sportMainLayout;
      LinearLayout sportMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportMainLayout == null) {
        break missingId;
      }

      id = R.id.sportType;
      TextView sportType = ViewBindings.findChildViewById(rootView, id);
      if (sportType == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.titleLabelLayout;
      RelativeLayout titleLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The plain View type accepts any view class under this id, so only absence can make this
      // lookup fail.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView, giving the
      // same object as mainLayout.
      return new ActivityBlockVideoDetailBinding((RelativeLayout) rootView, athleteImage,
          athleteLayout, athleteName, athleteText, backButton, blockMyList, btnStart,
          coachAthleteLayout, coachAthleteParentLayout, coachImage, coachLayout, coachName,
          coachText, date, dateDurationLayout, descriptionTitle, duration, equipmentLayout,
          equipmentRecycleView, equipmentTitle, headerAndToolBrLayout, headerLayout,
          mMarkDownDescriptionLayout, mMarkDownView, mainLayout, mainTitleBlockLayout, nameTitle,
          nestedScrollView, newsCoverImage, noDataFoundLayout, noDataImageView, noDataSubTitle,
          parentLayout, progressBar, showMoreLabel, sportImage, sportImageView, sportLayout,
          sportMainLayout, sportType, startLayout, titleLabelLayout, toolbar, toolbarLayout, view);
    }
    // Turns the numeric id into its resource name, of the form package:id/entryname, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block and a layout that lacks a
    // required view fails at bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
