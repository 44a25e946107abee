/*
 * Binds the home_etf_link_hr_adapter_row layout to nine typed, final child-view fields plus a
 * RelativeLayout root. inflate loads the layout, optionally adds it to a parent, and always
 * finishes by calling bind on the inflated root. bind checks each required id in declaration order
 * and stops at the first one not found. A failed check throws a NullPointerException whose message
 * carries that id's resource name, so no partially filled instance is ever created.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class HomeEtfLinkHrAdapterRowBinding implements ViewBinding {
  /**
   * The row's root view, identical to the View passed to bind. getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout currentlyConnectedLayout;

  @NonNull
  public final TextView currentlyConnectedTextView;

  @NonNull
  public final TextView deviceBleName;

  @NonNull
  public final CardView etfPodLinkDeviceCardView;

  @NonNull
  public final RelativeLayout etfPodLinkDeviceLayout;

  @NonNull
  public final RelativeLayout etfPodLinkDeviceMainLayout;

  @NonNull
  public final ImageView icEditHrDevice;

  @NonNull
  public final ImageButton icLinkHRDevice;

  @NonNull
  public final TextView linkHrDeviceTextView;

  /**
   * Reachable only from bind, which guarantees that all ten references are non-null before calling
   * it.
   */
  private HomeEtfLinkHrAdapterRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout currentlyConnectedLayout,
      @NonNull TextView currentlyConnectedTextView, @NonNull TextView deviceBleName,
      @NonNull CardView etfPodLinkDeviceCardView,
      @NonNull RelativeLayout etfPodLinkDeviceLayout,
      @NonNull RelativeLayout etfPodLinkDeviceMainLayout, @NonNull ImageView icEditHrDevice,
      @NonNull ImageButton icLinkHRDevice, @NonNull TextView linkHrDeviceTextView) {
    this.rootView = rootView;
    this.currentlyConnectedLayout = currentlyConnectedLayout;
    this.currentlyConnectedTextView = currentlyConnectedTextView;
    this.deviceBleName = deviceBleName;
    this.etfPodLinkDeviceCardView = etfPodLinkDeviceCardView;
    this.etfPodLinkDeviceLayout = etfPodLinkDeviceLayout;
    this.etfPodLinkDeviceMainLayout = etfPodLinkDeviceMainLayout;
    this.icEditHrDevice = icEditHrDevice;
    this.icLinkHRDevice = icLinkHRDevice;
    this.linkHrDeviceTextView = linkHrDeviceTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeEtfLinkHrAdapterRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent and no attaching, the row is returned detached, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeEtfLinkHrAdapterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the returned view is the row root. A non-null parent
    // still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.home_etf_link_hr_adapter_row, parent, false);
    // Calling this with attachToParent true and a null parent throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeEtfLinkHrAdapterRowBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id survives the break and can be named in the
    // exception.
    int id;
    missingId: {
      // Lookups skip rootView itself and search its children. Their order decides which id is
      // reported when several are missing.
      id = R.id.currentlyConnectedLayout;
      LinearLayout currentlyConnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentlyConnectedLayout == null) {
        break missingId;
      }

      id = R.id.currentlyConnectedTextView;
      TextView currentlyConnectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentlyConnectedTextView == null) {
        break missingId;
      }

      id = R.id.deviceBleName;
      TextView deviceBleName = ViewBindings.findChildViewById(rootView, id);
      if (deviceBleName == null) {
        break missingId;
      }

      id = R.id.etfPodLinkDeviceCardView;
      CardView etfPodLinkDeviceCardView = ViewBindings.findChildViewById(rootView, id);
      if (etfPodLinkDeviceCardView == null) {
        break missingId;
      }

      id = R.id.etfPodLinkDeviceLayout;
      RelativeLayout etfPodLinkDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (etfPodLinkDeviceLayout == null) {
        break missingId;
      }

      id = R.id.etfPodLinkDeviceMainLayout;
      RelativeLayout etfPodLinkDeviceMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (etfPodLinkDeviceMainLayout == null) {
        break missingId;
      }

      id = R.id.icEditHrDevice;
      // The lookup is generic and casts to the declared type. A view with this id that is not an
      // ImageView fails with ClassCastException here instead of taking the null path. The same
      // holds for the ImageButton lookup below.
      ImageView icEditHrDevice = ViewBindings.findChildViewById(rootView, id);
      if (icEditHrDevice == null) {
        break missingId;
      }

      id = R.id.icLinkHRDevice;
      ImageButton icLinkHRDevice = ViewBindings.findChildViewById(rootView, id);
      if (icLinkHRDevice == null) {
        break missingId;
      }

      id = R.id.linkHrDeviceTextView;
      TextView linkHrDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkHrDeviceTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout. This check happens
      // only after every child lookup has passed.
      return new HomeEtfLinkHrAdapterRowBinding((RelativeLayout) rootView, currentlyConnectedLayout,
          currentlyConnectedTextView, deviceBleName, etfPodLinkDeviceCardView,
          etfPodLinkDeviceLayout, etfPodLinkDeviceMainLayout, icEditHrDevice, icLinkHRDevice,
          linkHrDeviceTextView);
    }
    // Only a break reaches here. Example: if linkHrDeviceTextView is the one missing, id equals
    // R.id.linkHrDeviceTextView. The message then reads "Missing required view with ID: " followed
    // by its package:type/entry name, ending in id/linkHrDeviceTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
