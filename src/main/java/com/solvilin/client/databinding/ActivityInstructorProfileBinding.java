/*
 * Binds the views of the instructor profile layout to typed fields, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree from R.layout.activity_instructor_profile
 * and hands its root to bind. bind then looks up every required child id in a fixed order and
 * builds the binding only if all are present. On the first absent id it stops and throws with that
 * id's resource name. The included no-internet/no-data layout is exposed as its own nested binding
 * rather than as a bare view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Holds one final reference per bound view, set once in the private constructor, so the fields
 * stay valid as long as the inflated tree they came from.
 */
public final class ActivityInstructorProfileBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts the supplied
   * root to RelativeLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final TextView btnClasses;

  @NonNull
  public final TextView btnWorkouts;

  @NonNull
  public final RelativeLayout classesBtnLayout;

  @NonNull
  public final ImageButton crossImg;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView grooAboutUsDesc;

  @NonNull
  public final TextView grooAboutUsHeading;

  @NonNull
  public final RelativeLayout grooAboutUsProfileLayout;

  @NonNull
  public final ImageButton grooFollowUsImage;

  @NonNull
  public final LinearLayout grooFollowUsProfileLayout;

  @NonNull
  public final TextView grooFollowUsUserName;

  @NonNull
  public final TextView grooHobbiesDesc;

  @NonNull
  public final TextView grooHobbiesHeading;

  @NonNull
  public final RelativeLayout grooOverlayLayout;

  @NonNull
  public final ImageView grooProfileImageView;

  @NonNull
  public final TextView grooReadMore;

  @NonNull
  public final ImageView grooShareImg;

  @NonNull
  public final ImageView grooStarImg;

  @NonNull
  public final LinearLayout grooTopLayout;

  @NonNull
  public final TextView instructorFullName;

  @NonNull
  public final LinearLayout instructorIconLayout;

  @NonNull
  public final LinearLayout instructorTitleLayout;

  @NonNull
  public final ImageButton noDataImage;

  @NonNull
  public final RelativeLayout noDataUpcomingSessionsLayout;

  /**
   * Not a raw view but a binding over the included sub-layout, letting callers reach that layout's
   * children directly.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final ImageView starImg;

  @NonNull
  public final RelativeLayout starLayout;

  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topLayouts;

  @NonNull
  public final RecyclerView upComingSessionsRecyclerView;

  @NonNull
  public final TextView upcommingSessionHeading;

  @NonNull
  public final RelativeLayout upcommingSessionsLayout;

  /**
   * Typed as plain View because bind only needs the id to exist; no widget-specific API is
   * assumed.
   */
  @NonNull
  public final View viewClasses;

  @NonNull
  public final View viewWorkouts;

  @NonNull
  public final RecyclerView workoutRecyclerView;

  @NonNull
  public final RelativeLayout workoutsBtnLayout;

  @NonNull
  public final RelativeLayout workoutsDetailLayout;

  @NonNull
  public final TextView workoutsHeading;

  /**
   * Private, so every instance comes from bind after all lookups succeeded; the argument order
   * must match the call at the end of bind.
   */
  private ActivityInstructorProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull TextView btnClasses, @NonNull TextView btnWorkouts,
      @NonNull RelativeLayout classesBtnLayout, @NonNull ImageButton crossImg,
      @NonNull TextView fullName, @NonNull TextView grooAboutUsDesc,
      @NonNull TextView grooAboutUsHeading, @NonNull RelativeLayout grooAboutUsProfileLayout,
      @NonNull ImageButton grooFollowUsImage, @NonNull LinearLayout grooFollowUsProfileLayout,
      @NonNull TextView grooFollowUsUserName, @NonNull TextView grooHobbiesDesc,
      @NonNull TextView grooHobbiesHeading, @NonNull RelativeLayout grooOverlayLayout,
      @NonNull ImageView grooProfileImageView, @NonNull TextView grooReadMore,
      @NonNull ImageView grooShareImg, @NonNull ImageView grooStarImg,
      @NonNull LinearLayout grooTopLayout, @NonNull TextView instructorFullName,
      @NonNull LinearLayout instructorIconLayout, @NonNull LinearLayout instructorTitleLayout,
      @NonNull ImageButton noDataImage, @NonNull RelativeLayout noDataUpcomingSessionsLayout,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout progressBar, @NonNull RelativeLayout shareLayout,
      @NonNull ImageView starImg, @NonNull RelativeLayout starLayout,
      @NonNull RelativeLayout tabLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout topLayouts,
      @NonNull RecyclerView upComingSessionsRecyclerView,
      @NonNull TextView upcommingSessionHeading, @NonNull RelativeLayout upcommingSessionsLayout,
      @NonNull View viewClasses, @NonNull View viewWorkouts,
      @NonNull RecyclerView workoutRecyclerView, @NonNull RelativeLayout workoutsBtnLayout,
      @NonNull RelativeLayout workoutsDetailLayout, @NonNull TextView workoutsHeading) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnClasses = btnClasses;
    this.btnWorkouts = btnWorkouts;
    this.classesBtnLayout = classesBtnLayout;
    this.crossImg = crossImg;
    this.fullName = fullName;
    this.grooAboutUsDesc = grooAboutUsDesc;
    this.grooAboutUsHeading = grooAboutUsHeading;
    this.grooAboutUsProfileLayout = grooAboutUsProfileLayout;
    this.grooFollowUsImage = grooFollowUsImage;
    this.grooFollowUsProfileLayout = grooFollowUsProfileLayout;
    this.grooFollowUsUserName = grooFollowUsUserName;
    this.grooHobbiesDesc = grooHobbiesDesc;
    this.grooHobbiesHeading = grooHobbiesHeading;
    this.grooOverlayLayout = grooOverlayLayout;
    this.grooProfileImageView = grooProfileImageView;
    this.grooReadMore = grooReadMore;
    this.grooShareImg = grooShareImg;
    this.grooStarImg = grooStarImg;
    this.grooTopLayout = grooTopLayout;
    this.instructorFullName = instructorFullName;
    this.instructorIconLayout = instructorIconLayout;
    this.instructorTitleLayout = instructorTitleLayout;
    this.noDataImage = noDataImage;
    this.noDataUpcomingSessionsLayout = noDataUpcomingSessionsLayout;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.shareLayout = shareLayout;
    this.starImg = starImg;
    this.starLayout = starLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topLayouts = topLayouts;
    this.upComingSessionsRecyclerView = upComingSessionsRecyclerView;
    this.upcommingSessionHeading = upcommingSessionHeading;
    this.upcommingSessionsLayout = upcommingSessionsLayout;
    this.viewClasses = viewClasses;
    this.viewWorkouts = viewWorkouts;
    this.workoutRecyclerView = workoutRecyclerView;
    this.workoutsBtnLayout = workoutsBtnLayout;
    this.workoutsDetailLayout = workoutsDetailLayout;
    this.workoutsHeading = workoutsHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent layout params and the caller must
    // add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout's
    // own root rather than the parent; that root is what bind needs. The parent is still passed so
    // its layout params can be generated.
    View root = inflater.inflate(R.layout.activity_instructor_profile, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructorProfileBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up; after a break it still names the view that was not
    // found, which the error message reports.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the throw below, so
    // only the first missing id, in the order of these checks, is ever reported.
    missingId: {
      id = R.id.backButton;
      // ViewBindings.findChildViewById searches below rootView; the result is assigned to the
      // declared type, so a view with this id but a different class would fail with a
      // ClassCastException rather than a null.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnClasses;
      TextView btnClasses = ViewBindings.findChildViewById(rootView, id);
      if (btnClasses == null) {
        break missingId;
      }

      id = R.id.btnWorkouts;
      TextView btnWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkouts == null) {
        break missingId;
      }

      id = R.id.classesBtnLayout;
      RelativeLayout classesBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (classesBtnLayout == null) {
        break missingId;
      }

      id = R.id.crossImg;
      ImageButton crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.grooAboutUsDesc;
      TextView grooAboutUsDesc = ViewBindings.findChildViewById(rootView, id);
      if (grooAboutUsDesc == null) {
        break missingId;
      }

      id = R.id.grooAboutUsHeading;
      TextView grooAboutUsHeading = ViewBindings.findChildViewById(rootView, id);
      if (grooAboutUsHeading == null) {
        break missingId;
      }

      id = R.id.grooAboutUsProfileLayout;
      RelativeLayout grooAboutUsProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooAboutUsProfileLayout == null) {
        break missingId;
      }

      id = R.id.grooFollowUsImage;
      ImageButton grooFollowUsImage = ViewBindings.findChildViewById(rootView, id);
      if (grooFollowUsImage == null) {
        break missingId;
      }

      id = R.id.grooFollowUsProfileLayout;
      LinearLayout grooFollowUsProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooFollowUsProfileLayout == null) {
        break missingId;
      }

      id = R.id.grooFollowUsUserName;
      TextView grooFollowUsUserName = ViewBindings.findChildViewById(rootView, id);
      if (grooFollowUsUserName == null) {
        break missingId;
      }

      id = R.id.grooHobbiesDesc;
      TextView grooHobbiesDesc = ViewBindings.findChildViewById(rootView, id);
      if (grooHobbiesDesc == null) {
        break missingId;
      }

      id = R.id.grooHobbiesHeading;
      TextView grooHobbiesHeading = ViewBindings.findChildViewById(rootView, id);
      if (grooHobbiesHeading == null) {
        break missingId;
      }

      id = R.id.grooOverlayLayout;
      RelativeLayout grooOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooOverlayLayout == null) {
        break missingId;
      }

      id = R.id.grooProfileImageView;
      ImageView grooProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (grooProfileImageView == null) {
        break missingId;
      }

      id = R.id.grooReadMore;
      TextView grooReadMore = ViewBindings.findChildViewById(rootView, id);
      if (grooReadMore == null) {
        break missingId;
      }

      id = R.id.grooShareImg;
      ImageView grooShareImg = ViewBindings.findChildViewById(rootView, id);
      if (grooShareImg == null) {
        break missingId;
      }

      id = R.id.grooStarImg;
      ImageView grooStarImg = ViewBindings.findChildViewById(rootView, id);
      if (grooStarImg == null) {
        break missingId;
      }

      id = R.id.grooTopLayout;
      LinearLayout grooTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooTopLayout == null) {
        break missingId;
      }

      id = R.id.instructorFullName;
      TextView instructorFullName = ViewBindings.findChildViewById(rootView, id);
      if (instructorFullName == null) {
        break missingId;
      }

      id = R.id.instructorIconLayout;
      LinearLayout instructorIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorIconLayout == null) {
        break missingId;
      }

      id = R.id.instructorTitleLayout;
      LinearLayout instructorTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorTitleLayout == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageButton noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.noDataUpcomingSessionsLayout;
      RelativeLayout noDataUpcomingSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataUpcomingSessionsLayout == null) {
        break missingId;
      }

      // The include tag's id is looked up as a plain View because only its presence is checked
      // here; its typed children are reached through the nested binding built next.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never sees a null root.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.starImg;
      ImageView starImg = ViewBindings.findChildViewById(rootView, id);
      if (starImg == null) {
        break missingId;
      }

      id = R.id.starLayout;
      RelativeLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      RelativeLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topLayouts;
      LinearLayout topLayouts = ViewBindings.findChildViewById(rootView, id);
      if (topLayouts == null) {
        break missingId;
      }

      id = R.id.upComingSessionsRecyclerView;
      RecyclerView upComingSessionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (upComingSessionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.upcommingSessionHeading;
      TextView upcommingSessionHeading = ViewBindings.findChildViewById(rootView, id);
      if (upcommingSessionHeading == null) {
        break missingId;
      }

      id = R.id.upcommingSessionsLayout;
      RelativeLayout upcommingSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (upcommingSessionsLayout == null) {
        break missingId;
      }

      id = R.id.viewClasses;
      View viewClasses = ViewBindings.findChildViewById(rootView, id);
      if (viewClasses == null) {
        break missingId;
      }

      id = R.id.viewWorkouts;
      View viewWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkouts == null) {
        break missingId;
      }

      id = R.id.workoutRecyclerView;
      RecyclerView workoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workoutRecyclerView == null) {
        break missingId;
      }

      id = R.id.workoutsBtnLayout;
      RelativeLayout workoutsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (workoutsBtnLayout == null) {
        break missingId;
      }

      id = R.id.workoutsDetailLayout;
      RelativeLayout workoutsDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (workoutsDetailLayout == null) {
        break missingId;
      }

      id = R.id.workoutsHeading;
      TextView workoutsHeading = ViewBindings.findChildViewById(rootView, id);
      if (workoutsHeading == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the cast requires rootView itself
      // to be a RelativeLayout.
      return new ActivityInstructorProfileBinding((RelativeLayout) rootView, backButton, btnClasses,
          btnWorkouts, classesBtnLayout, crossImg, fullName, grooAboutUsDesc, grooAboutUsHeading,
          grooAboutUsProfileLayout, grooFollowUsImage, grooFollowUsProfileLayout,
          grooFollowUsUserName, grooHobbiesDesc, grooHobbiesHeading, grooOverlayLayout,
          grooProfileImageView, grooReadMore, grooShareImg, grooStarImg, grooTopLayout,
          instructorFullName, instructorIconLayout, instructorTitleLayout, noDataImage,
          noDataUpcomingSessionsLayout, binding_noInternetNoDataLayout, progressBar, shareLayout,
          starImg, starLayout, tabLayout, toolbar, topLayouts, upComingSessionsRecyclerView,
          upcommingSessionHeading, upcommingSessionsLayout, viewClasses, viewWorkouts,
          workoutRecyclerView, workoutsBtnLayout, workoutsDetailLayout, workoutsHeading);
    }
    // Turns the numeric id into its full resource name, such as package:id/toolbar when the
    // toolbar is absent, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is treated as a null reference and reported with the view's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
