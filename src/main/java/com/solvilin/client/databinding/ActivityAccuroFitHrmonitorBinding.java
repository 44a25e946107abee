/*
 * Inflates R.layout.activity_accuro_fit_hrmonitor or takes an already inflated root. bind then
 * finds each of eight required child views by ID in a fixed order and, when all exist, passes them
 * with the root to the private constructor. The first absent ID ends the search with a
 * NullPointerException that names it. Fields are final and set once, and the root must be a
 * RelativeLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solvilin.client.R;

public final class ActivityAccuroFitHrmonitorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSaveChanges;

  @NonNull
  public final TextView deviceIdErrorTextview;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View hrMonitorLine;

  /**
   * TextInputLayout and TextInputEditText come from the Material Components library; the layout's
   * elements with these IDs must be those classes or subclasses, or the assignment cast in bind
   * throws.
   */
  @NonNull
  public final TextInputLayout hrMonitorTextInputLayout;

  @NonNull
  public final TextInputEditText hrMonitorValueInputEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trainingHistoryTextView;

  private ActivityAccuroFitHrmonitorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSaveChanges, @NonNull TextView deviceIdErrorTextview,
      @NonNull View hrMonitorLine, @NonNull TextInputLayout hrMonitorTextInputLayout,
      @NonNull TextInputEditText hrMonitorValueInputEditText, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView trainingHistoryTextView) {
    this.rootView = rootView;
    this.btnSaveChanges = btnSaveChanges;
    this.deviceIdErrorTextview = deviceIdErrorTextview;
    this.hrMonitorLine = hrMonitorLine;
    this.hrMonitorTextInputLayout = hrMonitorTextInputLayout;
    this.hrMonitorValueInputEditText = hrMonitorValueInputEditText;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.trainingHistoryTextView = trainingHistoryTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccuroFitHrmonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccuroFitHrmonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams from parent but
    // returns the root itself, which bind needs; attaching is done next, by hand.
    View root = inflater.inflate(R.layout.activity_accuro_fit_hrmonitor, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccuroFitHrmonitorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, control skips the return and id still holds the ID whose lookup failed.
    missingId: {
      id = R.id.btnSaveChanges;
      Button btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.deviceIdErrorTextview;
      TextView deviceIdErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdErrorTextview == null) {
        break missingId;
      }

      id = R.id.hrMonitorLine;
      View hrMonitorLine = ViewBindings.findChildViewById(rootView, id);
      if (hrMonitorLine == null) {
        break missingId;
      }

      id = R.id.hrMonitorTextInputLayout;
      TextInputLayout hrMonitorTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (hrMonitorTextInputLayout == null) {
        break missingId;
      }

      id = R.id.hrMonitorValueInputEditText;
      TextInputEditText hrMonitorValueInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (hrMonitorValueInputEditText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Worked case: if the first six views are found but no view has R.id.toolbar, id is set
      // here, the check breaks, and the exception message ends with that ID's resource name.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainingHistoryTextView;
      TextView trainingHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainingHistoryTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor; the two TextViews share a type, so swapping
      // them compiles but binds each field to the other view.
      return new ActivityAccuroFitHrmonitorBinding((RelativeLayout) rootView, btnSaveChanges,
          deviceIdErrorTextview, hrMonitorLine, hrMonitorTextInputLayout,
          hrMonitorValueInputEditText, progressBar, toolbar, trainingHistoryTextView);
    }
    // getResourceName yields package:type/entry, so the toolbar case reports a name ending in
    // :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
