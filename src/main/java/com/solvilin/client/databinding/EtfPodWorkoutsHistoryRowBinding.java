/*
 * Binds the etf_pod_workouts_history_row tree, whose root is a RelativeLayout, to ten required
 * descendants: calorie, date, average heart-rate and time text views, a badge image, and three
 * nested LinearLayouts. Either inflate overload builds the tree and passes its root to bind. bind
 * resolves each id among the root's descendants in a fixed order and constructs the binding only
 * when all ten are found. On the first absent id, bind stops and throws a NullPointerException
 * naming it. The remaining ids are left unchecked, so fixing one missing view can expose the next.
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

public final class EtfPodWorkoutsHistoryRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView caloriesTextView;

  @NonNull
  public final TextView caloriesValuesTextView;

  @NonNull
  public final TextView dateValueTextView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView hrAvgTextView;

  @NonNull
  public final TextView hrAvgValueTextView;

  @NonNull
  public final ImageView icEtfPodBadge;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, so bind is the only way to obtain an instance, and every field is therefore
   * guaranteed non-null. The argument order must match the field order used in bind's final call,
   * because several parameters share the TextView type and a swap would compile without error.
   */
  private EtfPodWorkoutsHistoryRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView caloriesTextView, @NonNull TextView caloriesValuesTextView,
      @NonNull TextView dateValueTextView, @NonNull LinearLayout firstLayout,
      @NonNull TextView hrAvgTextView, @NonNull TextView hrAvgValueTextView,
      @NonNull ImageView icEtfPodBadge, @NonNull LinearLayout imageLayout,
      @NonNull LinearLayout mainLayout, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.caloriesTextView = caloriesTextView;
    this.caloriesValuesTextView = caloriesValuesTextView;
    this.dateValueTextView = dateValueTextView;
    this.firstLayout = firstLayout;
    this.hrAvgTextView = hrAvgTextView;
    this.hrAvgValueTextView = hrAvgValueTextView;
    this.icEtfPodBadge = icEtfPodBadge;
    this.imageLayout = imageLayout;
    this.mainLayout = mainLayout;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtfPodWorkoutsHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params, so the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfPodWorkoutsHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the row root is returned rather than the parent. If
    // attachToParent is true, the addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.etf_pod_workouts_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfPodWorkoutsHistoryRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups go in alphabetical order of id name, from caloriesTextView to timeTextView. If
      // both caloriesValuesTextView and timeTextView are missing, the loop breaks at
      // caloriesValuesTextView with id holding that value, and timeTextView is never looked up.
      id = R.id.caloriesTextView;
      TextView caloriesTextView = ViewBindings.findChildViewById(rootView, id);
      if (caloriesTextView == null) {
        break missingId;
      }

      id = R.id.caloriesValuesTextView;
      TextView caloriesValuesTextView = ViewBindings.findChildViewById(rootView, id);
      if (caloriesValuesTextView == null) {
        break missingId;
      }

      id = R.id.dateValueTextView;
      TextView dateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateValueTextView == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.hrAvgTextView;
      TextView hrAvgTextView = ViewBindings.findChildViewById(rootView, id);
      if (hrAvgTextView == null) {
        break missingId;
      }

      id = R.id.hrAvgValueTextView;
      TextView hrAvgValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (hrAvgValueTextView == null) {
        break missingId;
      }

      id = R.id.icEtfPodBadge;
      // Here the icEtfPodBadge id is fetched as an ImageView, so the view under that id in this
      // layout must be an ImageView or a subclass of it.
      ImageView icEtfPodBadge = ViewBindings.findChildViewById(rootView, id);
      if (icEtfPodBadge == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // This is reached only after all ten lookups are non-null. Only then is the root cast, so a
      // non-RelativeLayout root throws ClassCastException here.
      return new EtfPodWorkoutsHistoryRowBinding((RelativeLayout) rootView, caloriesTextView,
          caloriesValuesTextView, dateValueTextView, firstLayout, hrAvgTextView, hrAvgValueTextView,
          icEtfPodBadge, imageLayout, mainLayout, timeTextView);
    }
    // The message ends with the full resource name of the failing id, so a missing timeTextView
    // shows up by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
