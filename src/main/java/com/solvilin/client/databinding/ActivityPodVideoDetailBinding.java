/*
 * Binds the 40 child views of the activity_pod_video_detail layout to typed final fields, and
 * keeps the layout root for getRoot. Both inflate methods create the tree and pass its root to
 * bind. bind checks the ids one by one in the order of its statements and stops at the first
 * absent one, throwing a NullPointerException that names it. Only a full set of views reaches the
 * private constructor, so every field of a returned instance is non-null. The included
 * noInternet_noData_layout is wrapped in its own NointernetAndNodataLayoutBinding, and most other
 * fields hold the view found under the id of the same name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import com.solvilin.client.R;
import com.solvilin.client.contentful.android.MarkyMarkView;

public final class ActivityPodVideoDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts its argument to RelativeLayout only after every child
   * lookup has succeeded, so a root of another class fails with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view found under the matching id in bind. Its declared class must
   * match the real view class, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ConstraintLayout cmsImageConstraintLayout;

  @NonNull
  public final RelativeLayout cmsImageMainLayout;

  @NonNull
  public final LinearLayout directionsDetailView;

  @NonNull
  public final LinearLayout durationIntensityLayout;

  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final RelativeLayout durationViewLayout;

  @NonNull
  public final RelativeLayout equipmentsLayout;

  @NonNull
  public final TextView equipmentsTitle;

  @NonNull
  public final TextView equipmentsValue;

  @NonNull
  public final RelativeLayout focusLayout;

  @NonNull
  public final TextView focusTitle;

  @NonNull
  public final TextView focusValue;

  @NonNull
  public final RelativeLayout instructorViewLayout;

  @NonNull
  public final RelativeLayout intensityLayout;

  @NonNull
  public final TextView intensityTitle;

  @NonNull
  public final TextView intensityValue;

  @NonNull
  public final LinearLayout mMarkDownDescriptionLayout;

  @NonNull
  public final LinearLayout mMarkDownRecipeDescriptionLayout;

  /**
   * The two MarkyMarkView fields are looked up like any other view and are not initialised here.
   */
  @NonNull
  public final MarkyMarkView mMarkDownRecipeView;

  @NonNull
  public final MarkyMarkView mMarkDownView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView newsCoverImage;

  /**
   * A nested binding object, not a View. Its views are reached through this object's own fields.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final Button podButtonNext;

  @NonNull
  public final TextView podVideoDetailToolBarTitle;

  /**
   * Declared as a LinearLayout, not a ProgressBar, so callers can only treat it as a container.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RelativeLayout spaceLayout;

  /**
   * View of the StackImageView class from the app.com.stackimageview library. The lookup in bind
   * only fetches it.
   */
  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final RelativeLayout titleLabelLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInstructorName;

  /**
   * view, view1 and view2 are typed as plain View, so any class under those ids passes the lookup;
   * only a missing id fails.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only way to create an instance, and it only calls this after all 40
   * lookups have returned non-null. The argument order must match the field list exactly. Two
   * parameters of the same class swapped here would compile but bind the wrong views.
   */
  private ActivityPodVideoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull ConstraintLayout cmsImageConstraintLayout,
      @NonNull RelativeLayout cmsImageMainLayout, @NonNull LinearLayout directionsDetailView,
      @NonNull LinearLayout durationIntensityLayout, @NonNull RelativeLayout durationLayout,
      @NonNull TextView durationTitle, @NonNull TextView durationValue,
      @NonNull RelativeLayout durationViewLayout, @NonNull RelativeLayout equipmentsLayout,
      @NonNull TextView equipmentsTitle, @NonNull TextView equipmentsValue,
      @NonNull RelativeLayout focusLayout, @NonNull TextView focusTitle,
      @NonNull TextView focusValue, @NonNull RelativeLayout instructorViewLayout,
      @NonNull RelativeLayout intensityLayout, @NonNull TextView intensityTitle,
      @NonNull TextView intensityValue, @NonNull LinearLayout mMarkDownDescriptionLayout,
      @NonNull LinearLayout mMarkDownRecipeDescriptionLayout,
      @NonNull MarkyMarkView mMarkDownRecipeView, @NonNull MarkyMarkView mMarkDownView,
      @NonNull RelativeLayout mainLayout, @NonNull TextView nameTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView newsCoverImage,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull Button podButtonNext, @NonNull TextView podVideoDetailToolBarTitle,
      @NonNull LinearLayout progressBar, @NonNull RelativeLayout spaceLayout,
      @NonNull StackImageView stackImageView, @NonNull RelativeLayout titleLabelLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvInstructorName, @NonNull View view,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.cmsImageConstraintLayout = cmsImageConstraintLayout;
    this.cmsImageMainLayout = cmsImageMainLayout;
    this.directionsDetailView = directionsDetailView;
    this.durationIntensityLayout = durationIntensityLayout;
    this.durationLayout = durationLayout;
    this.durationTitle = durationTitle;
    this.durationValue = durationValue;
    this.durationViewLayout = durationViewLayout;
    this.equipmentsLayout = equipmentsLayout;
    this.equipmentsTitle = equipmentsTitle;
    this.equipmentsValue = equipmentsValue;
    this.focusLayout = focusLayout;
    this.focusTitle = focusTitle;
    this.focusValue = focusValue;
    this.instructorViewLayout = instructorViewLayout;
    this.intensityLayout = intensityLayout;
    this.intensityTitle = intensityTitle;
    this.intensityValue = intensityValue;
    this.mMarkDownDescriptionLayout = mMarkDownDescriptionLayout;
    this.mMarkDownRecipeDescriptionLayout = mMarkDownRecipeDescriptionLayout;
    this.mMarkDownRecipeView = mMarkDownRecipeView;
    this.mMarkDownView = mMarkDownView;
    this.mainLayout = mainLayout;
    this.nameTitle = nameTitle;
    this.nestedScrollView = nestedScrollView;
    this.newsCoverImage = newsCoverImage;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.podButtonNext = podButtonNext;
    this.podVideoDetailToolBarTitle = podVideoDetailToolBarTitle;
    this.progressBar = progressBar;
    this.spaceLayout = spaceLayout;
    this.stackImageView = stackImageView;
    this.titleLabelLayout = titleLabelLayout;
    this.toolbar = toolbar;
    this.tvInstructorName = tvInstructorName;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Returns the root given to bind. For an instance made by the two-argument inflate with
   * attachToParent true, this is the inflated view, not the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument version with a null parent and false, so the root is
    // returned unattached and with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater.inflate and adds the root itself afterwards. This
    // keeps the returned view equal to the inflated root, which bind needs, instead of the parent
    // that an attaching inflate would return. parent still supplies layout params, and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pod_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodVideoDetailBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when a lookup yields null and the break leaves the
    // labelled block, id names exactly that view. Example: if everything up to durationValue is
    // present but durationViewLayout is missing, id is R.id.durationViewLayout, the remaining
    // lookups are skipped, and the message names that id.
    int id;
    missingId: {
      // The first check in a fixed order. A layout missing several ids reports only the earliest
      // one in this sequence, not all of them.
      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.cmsImageConstraintLayout;
      // findChildViewById returns a generic type inferred from the local's declared class. A view
      // of a different class under this id gives ClassCastException at this assignment, not the
      // null path.
      ConstraintLayout cmsImageConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (cmsImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cmsImageMainLayout;
      RelativeLayout cmsImageMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (cmsImageMainLayout == null) {
        break missingId;
      }

      id = R.id.directionsDetailView;
      LinearLayout directionsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (directionsDetailView == null) {
        break missingId;
      }

      id = R.id.durationIntensityLayout;
      LinearLayout durationIntensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationIntensityLayout == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      RelativeLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.durationTitle;
      TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.durationValue;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.durationViewLayout;
      RelativeLayout durationViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationViewLayout == null) {
        break missingId;
      }

      id = R.id.equipmentsLayout;
      RelativeLayout equipmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsLayout == null) {
        break missingId;
      }

      id = R.id.equipmentsTitle;
      TextView equipmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsTitle == null) {
        break missingId;
      }

      id = R.id.equipmentsValue;
      TextView equipmentsValue = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsValue == null) {
        break missingId;
      }

      id = R.id.focusLayout;
      RelativeLayout focusLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusLayout == null) {
        break missingId;
      }

      id = R.id.focusTitle;
      TextView focusTitle = ViewBindings.findChildViewById(rootView, id);
      if (focusTitle == null) {
        break missingId;
      }

      id = R.id.focusValue;
      TextView focusValue = ViewBindings.findChildViewById(rootView, id);
      if (focusValue == null) {
        break missingId;
      }

      id = R.id.instructorViewLayout;
      RelativeLayout instructorViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorViewLayout == null) {
        break missingId;
      }

      id = R.id.intensityLayout;
      RelativeLayout intensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (intensityLayout == null) {
        break missingId;
      }

      id = R.id.intensityTitle;
      TextView intensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (intensityTitle == null) {
        break missingId;
      }

      id = R.id.intensityValue;
      TextView intensityValue = ViewBindings.findChildViewById(rootView, id);
      if (intensityValue == null) {
        break missingId;
      }

      id = R.id.mMarkDownDescriptionLayout;
      LinearLayout mMarkDownDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.mMarkDownRecipeDescriptionLayout;
      LinearLayout mMarkDownRecipeDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownRecipeDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.mMarkDownRecipeView;
      // The MarkyMarkView lookups follow the same rule: the view under the id must be a
      // MarkyMarkView or a subclass.
      MarkyMarkView mMarkDownRecipeView = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownRecipeView == null) {
        break missingId;
      }

      id = R.id.mMarkDownView;
      MarkyMarkView mMarkDownView = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownView == null) {
        break missingId;
      }

      // mainLayout is a child found by id. It is separate from the root that getRoot returns.
      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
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

      // Fetched as a plain View because the included layout gets its own binding class, which is
      // built from this view just below.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Built only after the include's null check. Its bind receives the include's root view, and
      // its failure behaviour belongs to that class.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.podButtonNext;
      // Typed as Button, so the view under podButtonNext must be a Button or a subclass.
      Button podButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (podButtonNext == null) {
        break missingId;
      }

      id = R.id.podVideoDetailToolBarTitle;
      TextView podVideoDetailToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (podVideoDetailToolBarTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      // The typed assignment requires the view under this id to be a StackImageView.
      StackImageView stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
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

      id = R.id.tvInstructorName;
      TextView tvInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorName == null) {
        break missingId;
      }

      id = R.id.view;
      // Only presence is checked for view, view1 and view2, since any View class fits the declared
      // type.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all 40 lookups succeeded. The arguments follow the constructor's
      // parameter order one for one, with the nested binding passed in place of the raw include
      // view.
      return new ActivityPodVideoDetailBinding((RelativeLayout) rootView, btnLayout,
          cmsImageConstraintLayout, cmsImageMainLayout, directionsDetailView,
          durationIntensityLayout, durationLayout, durationTitle, durationValue, durationViewLayout,
          equipmentsLayout, equipmentsTitle, equipmentsValue, focusLayout, focusTitle, focusValue,
          instructorViewLayout, intensityLayout, intensityTitle, intensityValue,
          mMarkDownDescriptionLayout, mMarkDownRecipeDescriptionLayout, mMarkDownRecipeView,
          mMarkDownView, mainLayout, nameTitle, nestedScrollView, newsCoverImage,
          binding_noInternetNoDataLayout, podButtonNext, podVideoDetailToolBarTitle, progressBar,
          spaceLayout, stackImageView, titleLabelLayout, toolbar, tvInstructorName, view, view1,
          view2);
    }
    // Resolves the failing numeric id into its package-qualified resource name so the message is
    // readable. It is thrown as NullPointerException, so callers catching that type see missing
    // views here too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
