/*
 * Holds typed references to the 33 required views of the activity_select_challenge_goals layout.
 * The layout is inflated through either inflate overload, which hands its root to bind. bind looks
 * up each view by id in a fixed order. If every lookup succeeds, bind passes the views to the
 * private constructor, so each public field is non-null for the life of the object. If any view is
 * absent, bind throws before an instance exists and names the first missing id. Instances hold
 * views only: no listener, adapter or text is set here.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

/**
 * Immutable view holder. Its only constructor is private, so every instance comes from bind after
 * all lookups have passed.
 */
public final class ActivitySelectChallengeGoalsBinding implements ViewBinding {
  /**
   * The object bind received, cast to RelativeLayout. It is kept private and exposed through
   * getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView achievedGoalSubTitle;

  @NonNull
  public final LinearLayout achievedImageGoalLayout;

  @NonNull
  public final RelativeLayout attendanceGoalsCircularViewLayout;

  @NonNull
  public final LinearLayout attendanceGoalsLayout;

  @NonNull
  public final RelativeLayout attendanceGoalsListLayout;

  @NonNull
  public final TextView attendanceHeaderDesc;

  @NonNull
  public final RelativeLayout attendanceHeaderLayout;

  @NonNull
  public final TextView attendanceHeaderTitle;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button btnChallenge;

  @NonNull
  public final LinearLayout challengeGoalsLayout;

  @NonNull
  public final RelativeLayout challengesGoalsCircularViewLayout;

  @NonNull
  public final RelativeLayout challengesGoalsLayout;

  @NonNull
  public final TextView challengesGoalsTitle;

  @NonNull
  public final TextView challengesHeaderDesc;

  @NonNull
  public final TextView challengesHeaderSubTitle;

  @NonNull
  public final TextView challengesHeaderTitle;

  /**
   * Typed as the third-party SmoothCheckBox, so the view with this id must be that class or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final SmoothCheckBox completeAttendanceGoalsCheckBox;

  @NonNull
  public final SmoothCheckBox completeChallengeGoalsCheckBox;

  @NonNull
  public final ImageView goalImageView;

  @NonNull
  public final LinearLayout goalsTab;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the RecyclerView instance only. The adapter and layout manager are left to the caller,
   * so the list shows nothing until they are set.
   */
  @NonNull
  public final RecyclerView rvAttendanceGoalsList;

  @NonNull
  public final RecyclerView rvChallengesGoalsList;

  @NonNull
  public final LinearLayout selectAchievedGoalLeftLayout;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOnlyDaysLeft;

  @NonNull
  public final TextView txvAttendanceGoals;

  @NonNull
  public final TextView txvAttendanceGoalsCountTwo;

  @NonNull
  public final TextView txvChallengesGoals;

  @NonNull
  public final TextView txvChallengesGoalsCountOne;

  /**
   * Arguments are expected in the same order that bind passes them. Adding a view means adding it
   * to the field list, this signature, the assignments, the lookup chain and the return in bind
   * together.
   */
  private ActivitySelectChallengeGoalsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView achievedGoalSubTitle, @NonNull LinearLayout achievedImageGoalLayout,
      @NonNull RelativeLayout attendanceGoalsCircularViewLayout,
      @NonNull LinearLayout attendanceGoalsLayout, @NonNull RelativeLayout attendanceGoalsListLayout,
      @NonNull TextView attendanceHeaderDesc, @NonNull RelativeLayout attendanceHeaderLayout,
      @NonNull TextView attendanceHeaderTitle, @NonNull RelativeLayout bottomLayout,
      @NonNull Button btnChallenge, @NonNull LinearLayout challengeGoalsLayout,
      @NonNull RelativeLayout challengesGoalsCircularViewLayout,
      @NonNull RelativeLayout challengesGoalsLayout, @NonNull TextView challengesGoalsTitle,
      @NonNull TextView challengesHeaderDesc, @NonNull TextView challengesHeaderSubTitle,
      @NonNull TextView challengesHeaderTitle,
      @NonNull SmoothCheckBox completeAttendanceGoalsCheckBox,
      @NonNull SmoothCheckBox completeChallengeGoalsCheckBox, @NonNull ImageView goalImageView,
      @NonNull LinearLayout goalsTab, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvAttendanceGoalsList,
      @NonNull RecyclerView rvChallengesGoalsList,
      @NonNull LinearLayout selectAchievedGoalLeftLayout,
      @NonNull RelativeLayout sessionHeaderLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvOnlyDaysLeft, @NonNull TextView txvAttendanceGoals,
      @NonNull TextView txvAttendanceGoalsCountTwo, @NonNull TextView txvChallengesGoals,
      @NonNull TextView txvChallengesGoalsCountOne) {
    this.rootView = rootView;
    this.achievedGoalSubTitle = achievedGoalSubTitle;
    this.achievedImageGoalLayout = achievedImageGoalLayout;
    this.attendanceGoalsCircularViewLayout = attendanceGoalsCircularViewLayout;
    this.attendanceGoalsLayout = attendanceGoalsLayout;
    this.attendanceGoalsListLayout = attendanceGoalsListLayout;
    this.attendanceHeaderDesc = attendanceHeaderDesc;
    this.attendanceHeaderLayout = attendanceHeaderLayout;
    this.attendanceHeaderTitle = attendanceHeaderTitle;
    this.bottomLayout = bottomLayout;
    this.btnChallenge = btnChallenge;
    this.challengeGoalsLayout = challengeGoalsLayout;
    this.challengesGoalsCircularViewLayout = challengesGoalsCircularViewLayout;
    this.challengesGoalsLayout = challengesGoalsLayout;
    this.challengesGoalsTitle = challengesGoalsTitle;
    this.challengesHeaderDesc = challengesHeaderDesc;
    this.challengesHeaderSubTitle = challengesHeaderSubTitle;
    this.challengesHeaderTitle = challengesHeaderTitle;
    this.completeAttendanceGoalsCheckBox = completeAttendanceGoalsCheckBox;
    this.completeChallengeGoalsCheckBox = completeChallengeGoalsCheckBox;
    this.goalImageView = goalImageView;
    this.goalsTab = goalsTab;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.rvAttendanceGoalsList = rvAttendanceGoalsList;
    this.rvChallengesGoalsList = rvChallengesGoalsList;
    this.selectAchievedGoalLeftLayout = selectAchievedGoalLeftLayout;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.toolbar = toolbar;
    this.tvOnlyDaysLeft = tvOnlyDaysLeft;
    this.txvAttendanceGoals = txvAttendanceGoals;
    this.txvAttendanceGoalsCountTwo = txvAttendanceGoalsCountTwo;
    this.txvChallengesGoals = txvChallengesGoals;
    this.txvChallengesGoalsCountOne = txvChallengesGoalsCountOne;
  }

  /**
   * Returns the outermost view of the layout, the same object bind received, typed as
   * RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySelectChallengeGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it to parent only when asked, and validates it through bind.
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySelectChallengeGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater does not attach the view itself. A non-null parent is still
    // used to build the root's layout params, and attaching is done by hand below so the same root
    // object goes to bind either way.
    View root = inflater.inflate(R.layout.activity_select_challenge_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind. If bind then throws for a missing view, the root stays added
    // to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated view, for example one set as an activity's content.
   * It fails fast with an exception rather than returning a holder with null fields.
   */
  @NonNull
  public static ActivitySelectChallengeGoalsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break, it identifies exactly the view that
    // was not found.
    int id;
    // Labelled block: any break skips the return at the end and falls through to the error path
    // after the block.
    missingId: {
      id = R.id.achievedGoalSubTitle;
      // findChildViewById searches the views under rootView. The assignment to a TextView local
      // casts the result, so a view with this id but another class gives a ClassCastException, not
      // the null branch.
      TextView achievedGoalSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievedGoalSubTitle == null) {
        break missingId;
      }

      id = R.id.achievedImageGoalLayout;
      LinearLayout achievedImageGoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (achievedImageGoalLayout == null) {
        break missingId;
      }

      id = R.id.attendanceGoalsCircularViewLayout;
      RelativeLayout attendanceGoalsCircularViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceGoalsCircularViewLayout == null) {
        break missingId;
      }

      id = R.id.attendanceGoalsLayout;
      LinearLayout attendanceGoalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceGoalsLayout == null) {
        break missingId;
      }

      id = R.id.attendanceGoalsListLayout;
      RelativeLayout attendanceGoalsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceGoalsListLayout == null) {
        break missingId;
      }

      id = R.id.attendanceHeaderDesc;
      TextView attendanceHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderDesc == null) {
        break missingId;
      }

      id = R.id.attendanceHeaderLayout;
      RelativeLayout attendanceHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderLayout == null) {
        break missingId;
      }

      id = R.id.attendanceHeaderTitle;
      TextView attendanceHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderTitle == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order, and the first null stops the chain. If both
      // bottomLayout and toolbar are missing, only bottomLayout is reported.
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnChallenge;
      Button btnChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnChallenge == null) {
        break missingId;
      }

      id = R.id.challengeGoalsLayout;
      LinearLayout challengeGoalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeGoalsLayout == null) {
        break missingId;
      }

      id = R.id.challengesGoalsCircularViewLayout;
      RelativeLayout challengesGoalsCircularViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengesGoalsCircularViewLayout == null) {
        break missingId;
      }

      id = R.id.challengesGoalsLayout;
      RelativeLayout challengesGoalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengesGoalsLayout == null) {
        break missingId;
      }

      id = R.id.challengesGoalsTitle;
      TextView challengesGoalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengesGoalsTitle == null) {
        break missingId;
      }

      id = R.id.challengesHeaderDesc;
      TextView challengesHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (challengesHeaderDesc == null) {
        break missingId;
      }

      id = R.id.challengesHeaderSubTitle;
      TextView challengesHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengesHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.challengesHeaderTitle;
      TextView challengesHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengesHeaderTitle == null) {
        break missingId;
      }

      id = R.id.completeAttendanceGoalsCheckBox;
      SmoothCheckBox completeAttendanceGoalsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (completeAttendanceGoalsCheckBox == null) {
        break missingId;
      }

      id = R.id.completeChallengeGoalsCheckBox;
      SmoothCheckBox completeChallengeGoalsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (completeChallengeGoalsCheckBox == null) {
        break missingId;
      }

      id = R.id.goalImageView;
      ImageView goalImageView = ViewBindings.findChildViewById(rootView, id);
      if (goalImageView == null) {
        break missingId;
      }

      id = R.id.goalsTab;
      LinearLayout goalsTab = ViewBindings.findChildViewById(rootView, id);
      if (goalsTab == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // progressBar is required like the rest, even though a caller may keep it hidden. A layout
      // variant without it makes bind throw.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAttendanceGoalsList;
      RecyclerView rvAttendanceGoalsList = ViewBindings.findChildViewById(rootView, id);
      if (rvAttendanceGoalsList == null) {
        break missingId;
      }

      id = R.id.rvChallengesGoalsList;
      RecyclerView rvChallengesGoalsList = ViewBindings.findChildViewById(rootView, id);
      if (rvChallengesGoalsList == null) {
        break missingId;
      }

      id = R.id.selectAchievedGoalLeftLayout;
      LinearLayout selectAchievedGoalLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAchievedGoalLeftLayout == null) {
        break missingId;
      }

      id = R.id.sessionHeaderLayout;
      RelativeLayout sessionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderLayout == null) {
        break missingId;
      }

      // Resolved as the androidx Toolbar class. A platform android.widget.Toolbar with this id
      // would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvOnlyDaysLeft;
      TextView tvOnlyDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyDaysLeft == null) {
        break missingId;
      }

      id = R.id.txvAttendanceGoals;
      TextView txvAttendanceGoals = ViewBindings.findChildViewById(rootView, id);
      if (txvAttendanceGoals == null) {
        break missingId;
      }

      id = R.id.txvAttendanceGoalsCountTwo;
      TextView txvAttendanceGoalsCountTwo = ViewBindings.findChildViewById(rootView, id);
      if (txvAttendanceGoalsCountTwo == null) {
        break missingId;
      }

      id = R.id.txvChallengesGoals;
      TextView txvChallengesGoals = ViewBindings.findChildViewById(rootView, id);
      if (txvChallengesGoals == null) {
        break missingId;
      }

      id = R.id.txvChallengesGoalsCountOne;
      TextView txvChallengesGoalsCountOne = ViewBindings.findChildViewById(rootView, id);
      if (txvChallengesGoalsCountOne == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null. The cast of rootView throws a
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivitySelectChallengeGoalsBinding((RelativeLayout) rootView, achievedGoalSubTitle,
          achievedImageGoalLayout, attendanceGoalsCircularViewLayout, attendanceGoalsLayout,
          attendanceGoalsListLayout, attendanceHeaderDesc, attendanceHeaderLayout,
          attendanceHeaderTitle, bottomLayout, btnChallenge, challengeGoalsLayout,
          challengesGoalsCircularViewLayout, challengesGoalsLayout, challengesGoalsTitle,
          challengesHeaderDesc, challengesHeaderSubTitle, challengesHeaderTitle,
          completeAttendanceGoalsCheckBox, completeChallengeGoalsCheckBox, goalImageView,
          goalsTab, nestedScrollView, progressBar, rvAttendanceGoalsList, rvChallengesGoalsList,
          selectAchievedGoalLeftLayout, sessionHeaderLayout, toolbar, tvOnlyDaysLeft,
          txvAttendanceGoals, txvAttendanceGoalsCountTwo, txvChallengesGoals,
          txvChallengesGoalsCountOne);
    }
    // Turns the numeric id left by the failed step into a readable name of the form
    // package:id/entry. For example, a missing goalsTab gives a name ending in ":id/goalsTab".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown for a missing view, so callers catching other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
