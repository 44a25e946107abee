/*
 * Inflates the video class layout or wraps an already inflated one, whose root is a JWPlayerView
 * holding an overlay, a measurements row and six text views, all kept in final fields. bind looks
 * the children up by id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id not found, so callers get a fully populated binding or
 * none.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jwplayer.pub.view.JWPlayerView;
import com.solvilin.client.R;

public final class ViewVideoClassBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout's root is the player view itself, so the overlay and text
   * views are found beneath it.
   */
  @NonNull
  private final JWPlayerView rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutOverlay;

  /**
   * Same object as rootView: bind casts the root into this field as well.
   */
  @NonNull
  public final JWPlayerView jwplayer;

  @NonNull
  public final LinearLayout linearLayoutMeasurements;

  @NonNull
  public final TextView textViewCalories;

  @NonNull
  public final TextView textViewCpError;

  @NonNull
  public final TextView textViewCrankRpm;

  @NonNull
  public final TextView textViewCyclingPower;

  @NonNull
  public final TextView textViewHeartRate;

  @NonNull
  public final TextView textViewHrError;

  private ViewVideoClassBinding(@NonNull JWPlayerView rootView,
      @NonNull ConstraintLayout constraintLayoutOverlay, @NonNull JWPlayerView jwplayer,
      @NonNull LinearLayout linearLayoutMeasurements, @NonNull TextView textViewCalories,
      @NonNull TextView textViewCpError, @NonNull TextView textViewCrankRpm,
      @NonNull TextView textViewCyclingPower, @NonNull TextView textViewHeartRate,
      @NonNull TextView textViewHrError) {
    this.rootView = rootView;
    this.constraintLayoutOverlay = constraintLayoutOverlay;
    this.jwplayer = jwplayer;
    this.linearLayoutMeasurements = linearLayoutMeasurements;
    this.textViewCalories = textViewCalories;
    this.textViewCpError = textViewCpError;
    this.textViewCrankRpm = textViewCrankRpm;
    this.textViewCyclingPower = textViewCyclingPower;
    this.textViewHeartRate = textViewHeartRate;
    this.textViewHrError = textViewHrError;
  }

  @Override
  @NonNull
  public JWPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still letting it use parent
    // for the root's layout parameters.
    View root = inflater.inflate(R.layout.view_video_class, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoClassBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The id variable holds the id being looked up at each step, so a break from any check leaves
    // the failing id for the message below; for example, if textViewCrankRpm is absent, the
    // overlay, measurements row, calories and textViewCpError lookups have already passed and the
    // exception names textViewCrankRpm.
    missingId: {
      id = R.id.constraintLayoutOverlay;
      ConstraintLayout constraintLayoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutOverlay == null) {
        break missingId;
      }

      // This cast runs after the overlay lookup but before the rest, so a root that is not a
      // JWPlayerView fails here with ClassCastException once the overlay is found, and later ids
      // are never checked.
      JWPlayerView jwplayer = (JWPlayerView) rootView;

      id = R.id.linearLayoutMeasurements;
      LinearLayout linearLayoutMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMeasurements == null) {
        break missingId;
      }

      id = R.id.textViewCalories;
      TextView textViewCalories = ViewBindings.findChildViewById(rootView, id);
      if (textViewCalories == null) {
        break missingId;
      }

      id = R.id.textViewCpError;
      TextView textViewCpError = ViewBindings.findChildViewById(rootView, id);
      if (textViewCpError == null) {
        break missingId;
      }

      id = R.id.textViewCrankRpm;
      TextView textViewCrankRpm = ViewBindings.findChildViewById(rootView, id);
      if (textViewCrankRpm == null) {
        break missingId;
      }

      id = R.id.textViewCyclingPower;
      TextView textViewCyclingPower = ViewBindings.findChildViewById(rootView, id);
      if (textViewCyclingPower == null) {
        break missingId;
      }

      id = R.id.textViewHeartRate;
      TextView textViewHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeartRate == null) {
        break missingId;
      }

      id = R.id.textViewHrError;
      TextView textViewHrError = ViewBindings.findChildViewById(rootView, id);
      if (textViewHrError == null) {
        break missingId;
      }

      return new ViewVideoClassBinding((JWPlayerView) rootView, constraintLayoutOverlay, jwplayer,
          linearLayoutMeasurements, textViewCalories, textViewCpError, textViewCrankRpm,
          textViewCyclingPower, textViewHeartRate, textViewHrError);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
