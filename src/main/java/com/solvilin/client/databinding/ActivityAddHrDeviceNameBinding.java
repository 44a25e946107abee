/*
 * Holds typed references to the views of the activity_add_hr_device_name layout so callers can
 * reach them without their own lookups. There are two ways to get an instance: inflate the layout
 * through either inflate overload, or pass an already inflated root to bind. Both paths end in
 * bind, which looks up ten required child views in a fixed order. If any is absent, bind throws a
 * NullPointerException naming the first one it could not find. Every reference is final and set
 * once in the private constructor, so a binding never changes after creation.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityAddHrDeviceNameBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is typed as RelativeLayout because bind casts the root to that
   * class, and it is returned by getRoot rather than looked up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSearchForDevice;

  @NonNull
  public final TextView enableBluetoothFunction;

  @NonNull
  public final LinearLayout hrDeviceImageLayout;

  @NonNull
  public final ImageView hrDeviceImageView;

  @NonNull
  public final TextView linkDeviceText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView toMaximizeTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unLinkDeviceTextView;

  /**
   * Private, so instances come only from bind, which passes a view here only after every lookup
   * has returned non-null.
   */
  private ActivityAddHrDeviceNameBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSearchForDevice, @NonNull TextView enableBluetoothFunction,
      @NonNull LinearLayout hrDeviceImageLayout, @NonNull ImageView hrDeviceImageView,
      @NonNull TextView linkDeviceText, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView skip, @NonNull TextView toMaximizeTextView, @NonNull Toolbar toolbar,
      @NonNull TextView unLinkDeviceTextView) {
    this.rootView = rootView;
    this.btnSearchForDevice = btnSearchForDevice;
    this.enableBluetoothFunction = enableBluetoothFunction;
    this.hrDeviceImageLayout = hrDeviceImageLayout;
    this.hrDeviceImageView = hrDeviceImageView;
    this.linkDeviceText = linkDeviceText;
    this.nestedScrollView = nestedScrollView;
    this.skip = skip;
    this.toMaximizeTextView = toMaximizeTextView;
    this.toolbar = toolbar;
    this.unLinkDeviceTextView = unLinkDeviceTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddHrDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout parameters from a container and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddHrDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent. A non-null parent still supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_add_hr_device_name, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null. The root is added as its last child
      // before any view is looked up.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddHrDeviceNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed. A full run returns from inside the block. Lookups are sorted by
    // id name, which decides what is reported when several views are missing. For example, if
    // btnSearchForDevice is found but enableBluetoothFunction is absent, id equals
    // R.id.enableBluetoothFunction at the break and the exception names that id.
    missingId: {
      id = R.id.btnSearchForDevice;
      Button btnSearchForDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchForDevice == null) {
        break missingId;
      }

      id = R.id.enableBluetoothFunction;
      TextView enableBluetoothFunction = ViewBindings.findChildViewById(rootView, id);
      if (enableBluetoothFunction == null) {
        break missingId;
      }

      id = R.id.hrDeviceImageLayout;
      LinearLayout hrDeviceImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (hrDeviceImageLayout == null) {
        break missingId;
      }

      id = R.id.hrDeviceImageView;
      ImageView hrDeviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (hrDeviceImageView == null) {
        break missingId;
      }

      id = R.id.linkDeviceText;
      TextView linkDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (linkDeviceText == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.toMaximizeTextView;
      TextView toMaximizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (toMaximizeTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unLinkDeviceTextView;
      TextView unLinkDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (unLinkDeviceTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type raises
      // ClassCastException here, even after all lookups succeed.
      return new ActivityAddHrDeviceNameBinding((RelativeLayout) rootView, btnSearchForDevice,
          enableBluetoothFunction, hrDeviceImageLayout, hrDeviceImageView, linkDeviceText,
          nestedScrollView, skip, toMaximizeTextView, toolbar, unLinkDeviceTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
