/*
 * Binds the views of the pending_challenge_row layout to fourteen typed fields; unlike the sibling
 * bindings, its root is a LinearLayout. The fields are a challenge name, two header texts, three
 * RelativeLayout views for day, hour and minute, matching value and title text views, and two
 * separator text views. inflate builds the views from the layout and always finishes in bind. bind
 * searches below the root for all fourteen ids in a fixed order and stops at the first absent one.
 * Only a fully resolved set reaches the private constructor, so callers can use every field
 * without null checks.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class PendingChallengeRowBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, and getRoot returns it with that type. Code that expects a
   * RelativeLayout root, as in the sibling bindings, does not apply here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView challengeName;

  /**
   * dateSeperator1 and dateSeperator2 have separate ids and fields. Each needs its own lookup, and
   * swapping them in bind would silently exchange the two views.
   */
  @NonNull
  public final TextView dateSeperator1;

  @NonNull
  public final TextView dateSeperator2;

  @NonNull
  public final RelativeLayout dayLayout;

  @NonNull
  public final RelativeLayout hourLayout;

  @NonNull
  public final RelativeLayout minuteLayout;

  @NonNull
  public final TextView setYourGoals;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final TextView textDayTitle;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textHourTitle;

  @NonNull
  public final TextView textMinute;

  @NonNull
  public final TextView textMinuteTitle;

  @NonNull
  public final TextView yourChallengeStartIn;

  /**
   * Private so that construction only follows a fully successful bind, which keeps all fourteen
   * fields non-null.
   */
  private PendingChallengeRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView challengeName, @NonNull TextView dateSeperator1,
      @NonNull TextView dateSeperator2, @NonNull RelativeLayout dayLayout,
      @NonNull RelativeLayout hourLayout, @NonNull RelativeLayout minuteLayout,
      @NonNull TextView setYourGoals, @NonNull TextView textDay, @NonNull TextView textDayTitle,
      @NonNull TextView textHour, @NonNull TextView textHourTitle, @NonNull TextView textMinute,
      @NonNull TextView textMinuteTitle, @NonNull TextView yourChallengeStartIn) {
    this.rootView = rootView;
    this.challengeName = challengeName;
    this.dateSeperator1 = dateSeperator1;
    this.dateSeperator2 = dateSeperator2;
    this.dayLayout = dayLayout;
    this.hourLayout = hourLayout;
    this.minuteLayout = minuteLayout;
    this.setYourGoals = setYourGoals;
    this.textDay = textDay;
    this.textDayTitle = textDayTitle;
    this.textHour = textHour;
    this.textHourTitle = textHourTitle;
    this.textMinute = textMinute;
    this.textMinuteTitle = textMinuteTitle;
    this.yourChallengeStartIn = yourChallengeStartIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingChallengeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingChallengeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the row's own root for bind. parent, when
    // given, only provides layout params.
    View root = inflater.inflate(R.layout.pending_challenge_row, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingChallengeRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failed check breaks out with id naming that view. Later views are not searched, so
    // at most one missing id is ever reported.
    missingId: {
      id = R.id.challengeName;
      // The lookup's generic result is cast to TextView on assignment. A view of another type
      // under this id throws a ClassCastException rather than taking the missing-view path.
      TextView challengeName = ViewBindings.findChildViewById(rootView, id);
      if (challengeName == null) {
        break missingId;
      }

      id = R.id.dateSeperator1;
      TextView dateSeperator1 = ViewBindings.findChildViewById(rootView, id);
      if (dateSeperator1 == null) {
        break missingId;
      }

      id = R.id.dateSeperator2;
      TextView dateSeperator2 = ViewBindings.findChildViewById(rootView, id);
      if (dateSeperator2 == null) {
        break missingId;
      }

      id = R.id.dayLayout;
      RelativeLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.hourLayout;
      RelativeLayout hourLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourLayout == null) {
        break missingId;
      }

      id = R.id.minuteLayout;
      RelativeLayout minuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (minuteLayout == null) {
        break missingId;
      }

      id = R.id.setYourGoals;
      TextView setYourGoals = ViewBindings.findChildViewById(rootView, id);
      if (setYourGoals == null) {
        break missingId;
      }

      id = R.id.textDay;
      TextView textDay = ViewBindings.findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      id = R.id.textDayTitle;
      TextView textDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDayTitle == null) {
        break missingId;
      }

      id = R.id.textHour;
      TextView textHour = ViewBindings.findChildViewById(rootView, id);
      if (textHour == null) {
        break missingId;
      }

      id = R.id.textHourTitle;
      TextView textHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHourTitle == null) {
        break missingId;
      }

      id = R.id.textMinute;
      TextView textMinute = ViewBindings.findChildViewById(rootView, id);
      if (textMinute == null) {
        break missingId;
      }

      id = R.id.textMinuteTitle;
      TextView textMinuteTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMinuteTitle == null) {
        break missingId;
      }

      id = R.id.yourChallengeStartIn;
      TextView yourChallengeStartIn = ViewBindings.findChildViewById(rootView, id);
      if (yourChallengeStartIn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fourteen lookups pass. A root of another
      // type then throws a ClassCastException.
      return new PendingChallengeRowBinding((LinearLayout) rootView, challengeName, dateSeperator1,
          dateSeperator2, dayLayout, hourLayout, minuteLayout, setYourGoals, textDay, textDayTitle,
          textHour, textHourTitle, textMinute, textMinuteTitle, yourChallengeStartIn);
    }
    // Example: if challengeName through textDayTitle are found but textHour is absent, id holds
    // R.id.textHour. The exception reports that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
