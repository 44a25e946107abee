/*
 * Gives typed access to the five required views of the scan layout. inflate creates the layout and
 * routes its root through bind, which checks each view id in order and builds the holder only if
 * all are present. Otherwise it throws, naming the first id that was absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityScanBinding implements ViewBinding {
  /**
   * Filled by casting the bound view, so the scan layout's root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonScan;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewDevices;

  @NonNull
  public final TextView scan;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, so its five view arguments are already known to be non-null.
   */
  private ActivityScanBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonScan,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewDevices,
      @NonNull TextView scan, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonScan = buttonScan;
    this.progressBar = progressBar;
    this.recyclerViewDevices = recyclerViewDevices;
    this.scan = scan;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so it returns the new root rather than the parent; when attaching is
   * requested, the root is added with addView afterwards.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order; if both buttonScan and toolbar are missing, the exception names
   * only buttonScan.
   */
  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each break jumps past the constructor call to the error path, with id still holding the id
    // just tried.
    missingId: {
      id = R.id.buttonScan;
      Button buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewDevices;
      RecyclerView recyclerViewDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDevices == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five views were found; the root cast fails with ClassCastException if the layout's top
      // element is not a RelativeLayout.
      return new ActivityScanBinding((RelativeLayout) rootView, buttonScan, progressBar,
          recyclerViewDevices, scan, toolbar);
    }
    // Turns the numeric id into its resource name so the message can say which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
