/*
 * Turns the activity_link_hr_device_name layout into an object of typed view references. inflate
 * creates the views and passes the root to bind, which looks up ten child views by ID in a fixed
 * order. It stores them in final fields through a private constructor. An instance exists only if
 * every lookup succeeded; the first missing ID ends binding with a NullPointerException that names
 * it. The root is kept separately and returned by getRoot as a RelativeLayout.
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

public final class ActivityLinkHrDeviceNameBinding implements ViewBinding {
  /**
   * Reached only through getRoot. Unlike the child fields it is not looked up, since bind receives
   * it directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLinkForDevice;

  @NonNull
  public final Button btnTrySearchAgain;

  @NonNull
  public final LinearLayout deviceLayout;

  @NonNull
  public final RecyclerView deviceRecyclerview;

  @NonNull
  public final LinearLayout noHrDeviceFoundLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView selectDeviceText;

  @NonNull
  public final TextView skip;

  /**
   * Typed as the AndroidX appcompat Toolbar, so the layout must use that class under this ID. A
   * platform Toolbar there would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after all ten references have been checked for
   * null.
   */
  private ActivityLinkHrDeviceNameBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLinkForDevice, @NonNull Button btnTrySearchAgain,
      @NonNull LinearLayout deviceLayout, @NonNull RecyclerView deviceRecyclerview,
      @NonNull LinearLayout noHrDeviceFoundLayout, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout searchLayout, @NonNull TextView selectDeviceText,
      @NonNull TextView skip, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnLinkForDevice = btnLinkForDevice;
    this.btnTrySearchAgain = btnTrySearchAgain;
    this.deviceLayout = deviceLayout;
    this.deviceRecyclerview = deviceRecyclerview;
    this.noHrDeviceFoundLayout = noHrDeviceFoundLayout;
    this.progressBar = progressBar;
    this.searchLayout = searchLayout;
    this.selectDeviceText = selectDeviceText;
    this.skip = skip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated unattached, and its XML layout parameters are not applied
   * until it is added to a container.
   */
  @NonNull
  public static ActivityLinkHrDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkHrDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root, which bind needs.
    // The parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_link_hr_device_name, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkHrDeviceNameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // Falling past this block happens only through a break; a successful pass returns from inside
    // it.
    missingId: {
      id = R.id.btnLinkForDevice;
      // The first failing lookup decides the error. If both btnLinkForDevice and toolbar were
      // absent, only btnLinkForDevice would be reported, since the search stops at the first null.
      Button btnLinkForDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkForDevice == null) {
        break missingId;
      }

      id = R.id.btnTrySearchAgain;
      Button btnTrySearchAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTrySearchAgain == null) {
        break missingId;
      }

      id = R.id.deviceLayout;
      LinearLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.deviceRecyclerview;
      RecyclerView deviceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecyclerview == null) {
        break missingId;
      }

      id = R.id.noHrDeviceFoundLayout;
      LinearLayout noHrDeviceFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noHrDeviceFoundLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.selectDeviceText;
      TextView selectDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceText == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. Any other root type throws
      // ClassCastException here even though every child was found.
      return new ActivityLinkHrDeviceNameBinding((RelativeLayout) rootView, btnLinkForDevice,
          btnTrySearchAgain, deviceLayout, deviceRecyclerview, noHrDeviceFoundLayout, progressBar,
          searchLayout, selectDeviceText, skip, toolbar);
    }
    // Converts the numeric ID to its full resource name so the message names the view. For
    // example, the message ends in id/skip when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
