/*
 * Holds typed references to the views of the accuro_fit_taining_list_row layout, so callers don't
 * need to look each one up. The inflate methods inflate the layout and pass its root to bind. bind
 * finds each required child by id and either builds the binding or throws NullPointerException
 * naming the first id it couldn't find. The root must be a RelativeLayout, because bind casts it
 * to one.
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

/**
 * A view binding object class for the {@link R.layout.accuro_fit_taining_list_row}
 * layout file, providing direct access to its views.
 *
 * <p>Instances of this class can be inflated using the {@code inflate} methods. Use
 * {@code bind} to get a binding object for an already-inflated view hierarchy.
 */
public final class AccuroFitTainingListRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the inflated or given root itself, distinct from the mainLayout
   * child found by id.
   */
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

  /**
   * Looked up by id beneath the root, so it is a separate view from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, so bind is the only way to create an instance, and it passes a view for every field
   * only after each lookup has succeeded.
   */
  private AccuroFitTainingListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView caloriesTextView, @NonNull TextView caloriesValuesTextView,
      @NonNull TextView dateValueTextView, @NonNull LinearLayout firstLayout,
      @NonNull TextView hrAvgTextView, @NonNull TextView hrAvgValueTextView,
      @NonNull RelativeLayout mainLayout, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.caloriesTextView = caloriesTextView;
    this.caloriesValuesTextView = caloriesValuesTextView;
    this.dateValueTextView = dateValueTextView;
    this.firstLayout = firstLayout;
    this.hrAvgTextView = hrAvgTextView;
    this.hrAvgValueTextView = hrAvgValueTextView;
    this.mainLayout = mainLayout;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccuroFitTainingListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the XML root are not applied when the
    // layout is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccuroFitTainingListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The parent only supplies layout parameters, and the root
    // is added by hand when asked. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.accuro_fit_taining_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccuroFitTainingListRowBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, so control falls
    // through to the throw.
    missingId: {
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

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException here.
      return new AccuroFitTainingListRowBinding((RelativeLayout) rootView, caloriesTextView,
          caloriesValuesTextView, dateValueTextView, firstLayout, hrAvgTextView, hrAvgValueTextView,
          mainLayout, timeTextView);
    }
    // getResourceName gives the full name of the failing id, in the form package:id/entry, and
    // that name is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
