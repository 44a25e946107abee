/*
 * Gives typed, ready-found references to the views of the activity_device layout. Both inflate
 * overloads build the layout and hand its root to bind, which finds eleven child views by id in a
 * fixed order and only then calls the private constructor, so every instance holds all of them. If
 * any id is absent from the tree, bind throws instead of returning a partial object.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityDeviceBinding implements ViewBinding {
  /**
   * The layout root, kept private and returned by getRoot typed as ConstraintLayout rather than
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and is filled once from bind's lookups, none of which may be
   * null, so callers can use them without checks.
   */
  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final TextView device;

  @NonNull
  public final ProgressBar progressBarConnectionStatus;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewConnectionStatus;

  @NonNull
  public final TextView textViewDeviceAddress;

  @NonNull
  public final TextView textViewDeviceName;

  @NonNull
  public final TextView textViewFeature;

  @NonNull
  public final TextView textViewMeasurement;

  @NonNull
  public final TextView textViewServiceAvailable;

  @NonNull
  public final Toolbar toolbarDevice;

  /**
   * Private, so the only way to get an instance is through bind, after each lookup has succeeded.
   */
  private ActivityDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonConnect,
      @NonNull TextView device, @NonNull ProgressBar progressBarConnectionStatus,
      @NonNull ScrollView scrollView, @NonNull TextView textViewConnectionStatus,
      @NonNull TextView textViewDeviceAddress, @NonNull TextView textViewDeviceName,
      @NonNull TextView textViewFeature, @NonNull TextView textViewMeasurement,
      @NonNull TextView textViewServiceAvailable, @NonNull Toolbar toolbarDevice) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.device = device;
    this.progressBarConnectionStatus = progressBarConnectionStatus;
    this.scrollView = scrollView;
    this.textViewConnectionStatus = textViewConnectionStatus;
    this.textViewDeviceAddress = textViewDeviceAddress;
    this.textViewDeviceName = textViewDeviceName;
    this.textViewFeature = textViewFeature;
    this.textViewMeasurement = textViewMeasurement;
    this.textViewServiceAvailable = textViewServiceAvailable;
    this.toolbarDevice = toolbarDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, because inflating with attach true would
    // return the parent rather than this layout's root, which bind needs; parent is still passed
    // so the inflater can build layout params from it.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first miss, so only the first absent id in this order is reported;
      // e.g. if buttonConnect is found but device is not, id still holds R.id.device when the
      // break runs.
      id = R.id.buttonConnect;
      Button buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.device;
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.progressBarConnectionStatus;
      ProgressBar progressBarConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressBarConnectionStatus == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewConnectionStatus;
      TextView textViewConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewConnectionStatus == null) {
        break missingId;
      }

      id = R.id.textViewDeviceAddress;
      TextView textViewDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceAddress == null) {
        break missingId;
      }

      id = R.id.textViewDeviceName;
      TextView textViewDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceName == null) {
        break missingId;
      }

      id = R.id.textViewFeature;
      TextView textViewFeature = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeature == null) {
        break missingId;
      }

      id = R.id.textViewMeasurement;
      TextView textViewMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasurement == null) {
        break missingId;
      }

      id = R.id.textViewServiceAvailable;
      TextView textViewServiceAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textViewServiceAvailable == null) {
        break missingId;
      }

      id = R.id.toolbarDevice;
      Toolbar toolbarDevice = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDevice == null) {
        break missingId;
      }

      // Reached only after all eleven views were found; the cast means bind also needs the root it
      // is given to be a ConstraintLayout.
      return new ActivityDeviceBinding((ConstraintLayout) rootView, buttonConnect, device,
          progressBarConnectionStatus, scrollView, textViewConnectionStatus, textViewDeviceAddress,
          textViewDeviceName, textViewFeature, textViewMeasurement, textViewServiceAvailable,
          toolbarDevice);
    }
    // getResourceName turns the numeric id kept by the break into a readable name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time so a layout lacking one of these ids fails here rather than at some
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
