/*
 * Resolves the views of the multiple-booking layout into typed fields that the rest of the app
 * reads directly. inflate creates the view tree and then delegates to bind. bind looks up ten ids
 * in alphabetical order under the given root and builds the instance only when every one is
 * present. A missing id ends construction with a NullPointerException that carries that id's
 * resource name, so a layout edit that drops or retypes one of these views fails when the binding
 * is created rather than later.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/** Holds the views of the activity_multiple_booking layout; every field is non-null once bind returns. */
public final class ActivityMultipleBookingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed root to RelativeLayout, so the layout's outermost
   * element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btContinueButton;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView profile;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvSessionsList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as a plain View because bind asks for no narrower type; the layout may place any view
   * type under this id.
   */
  @NonNull
  public final View view;

  private ActivityMultipleBookingBinding(@NonNull RelativeLayout rootView, @NonNull Button btContinueButton, @NonNull TextView dateRange, @NonNull TextView fullName, @NonNull TextView locationName, @NonNull LinearLayout mainLayout, @NonNull TextView profile, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSessionsList, @NonNull Toolbar toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.btContinueButton = btContinueButton;
    this.dateRange = dateRange;
    this.fullName = fullName;
    this.locationName = locationName;
    this.mainLayout = mainLayout;
    this.profile = profile;
    this.progressBar = progressBar;
    this.rvSessionsList = rvSessionsList;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and the caller must
    // attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. Inflating with true would return the
    // parent rather than this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_multiple_booking, parent, false);
    // A true value with a null parent fails at addView, so callers that ask to attach must supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleBookingBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on failure it names the view whose lookup just returned
    // null.
    int id;
    // Lookups run in order and stop at the first miss. If rvSessionsList were absent, the toolbar
    // and view lookups after it would never run.
    missingId: {
      id = R.id.btContinueButton;
      Button btContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (btContinueButton == null) {
        break missingId;
      }

      id = R.id.dateRange;
      TextView dateRange = ViewBindings.findChildViewById(rootView, id);
      if (dateRange == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSessionsList;
      RecyclerView rvSessionsList = ViewBindings.findChildViewById(rootView, id);
      if (rvSessionsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The RelativeLayout cast fails with
      // ClassCastException if the root is of another type.
      return new ActivityMultipleBookingBinding((RelativeLayout) rootView, btContinueButton, dateRange, fullName, locationName, mainLayout, profile, progressBar, rvSessionsList, toolbar, view);
    }
    // Converts the failing int id into its resource name, for example "package:id/rvSessionsList",
    // so the message shows which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
