/*
 * Looks up the nine required views of activity_challenge_assessment and holds them, with the root,
 * in final fields. inflate inflates the layout and passes it to bind. bind searches the root's
 * descendants by id in a fixed order and either builds the binding or throws for the first view
 * not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Binds the views of activity_challenge_assessment by id: the challenge and day, one field per
 * assessment, and the submit button.
 */
public final class ActivityChallengeAssessmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout assessmentLayout;

  @NonNull
  public final ImageView assessmentImageView;

  @NonNull
  public final TextView assessmentHeaderTitle;

  @NonNull
  public final TextView assessmentSubTitle;

  @NonNull
  public final RecyclerView rvChallengeAssessment;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button btnSubmitMetric;

  /**
   * Private, so every instance comes from bind with all nine views non-null.
   */
  private ActivityChallengeAssessmentBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView title, @NonNull LinearLayout assessmentLayout, @NonNull ImageView assessmentImageView, @NonNull TextView assessmentHeaderTitle, @NonNull TextView assessmentSubTitle, @NonNull RecyclerView rvChallengeAssessment, @NonNull ProgressBar progressBar, @NonNull Button btnSubmitMetric) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.assessmentLayout = assessmentLayout;
    this.assessmentImageView = assessmentImageView;
    this.assessmentHeaderTitle = assessmentHeaderTitle;
    this.assessmentSubTitle = assessmentSubTitle;
    this.rvChallengeAssessment = rvChallengeAssessment;
    this.progressBar = progressBar;
    this.btnSubmitMetric = btnSubmitMetric;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case. With attachToParent true the root is added afterwards,
    // which needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_challenge_assessment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeAssessmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so at a break it still holds the view that was missing. For
    // example, if toolbar is found but title is not, the block exits with id equal to R.id.title,
    // and the later views are never searched.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches all descendants of rootView, not only its direct children.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.assessmentLayout;
      LinearLayout assessmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentLayout == null) {
        break missingId;
      }

      id = R.id.assessmentImageView;
      ImageView assessmentImageView = ViewBindings.findChildViewById(rootView, id);
      if (assessmentImageView == null) {
        break missingId;
      }

      id = R.id.assessmentHeaderTitle;
      TextView assessmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (assessmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.assessmentSubTitle;
      TextView assessmentSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (assessmentSubTitle == null) {
        break missingId;
      }

      id = R.id.rvChallengeAssessment;
      RecyclerView rvChallengeAssessment = ViewBindings.findChildViewById(rootView, id);
      if (rvChallengeAssessment == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btnSubmitMetric;
      Button btnSubmitMetric = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitMetric == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast needs the layout's root to be a
      // RelativeLayout.
      return new ActivityChallengeAssessmentBinding((RelativeLayout) rootView, toolbar, title, assessmentLayout, assessmentImageView, assessmentHeaderTitle, assessmentSubTitle, rvChallengeAssessment, progressBar, btnSubmitMetric);
    }
    // getResourceName turns the numeric id into its resource name for the message, and the failure
    // surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
