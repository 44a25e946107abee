/*
 * Binds the un_link_device_bottom_sheet layout and exposes its LinearLayout root and seven
 * required descendants as final fields. inflate creates the tree and passes it to bind. bind
 * reuses the root for bottomSheetPodCode and resolves the rest by ID, one at a time, in
 * declaration order. The result is either a binding whose fields are all non-null or a
 * NullPointerException naming the first ID that found nothing; no partial binding is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class UnLinkDeviceBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so getRoot and this field both point at the top-level LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomSheetPodCode;

  @NonNull
  public final Button btnUnLinkDevice;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvByUnLinkingYourDevice;

  @NonNull
  public final TextView tvUnLinkDevice;

  @NonNull
  public final RelativeLayout unLinkLayout;

  /**
   * Private, so bind is the only way in, and every argument has passed its null check before it
   * arrives here.
   */
  private UnLinkDeviceBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetPodCode, @NonNull Button btnUnLinkDevice,
      @NonNull TextView cancel, @NonNull RelativeLayout cancelLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView tvByUnLinkingYourDevice,
      @NonNull TextView tvUnLinkDevice, @NonNull RelativeLayout unLinkLayout) {
    this.rootView = rootView;
    this.bottomSheetPodCode = bottomSheetPodCode;
    this.btnUnLinkDevice = btnUnLinkDevice;
    this.cancel = cancel;
    this.cancelLayout = cancelLayout;
    this.progressBar = progressBar;
    this.tvByUnLinkingYourDevice = tvByUnLinkingYourDevice;
    this.tvUnLinkDevice = tvUnLinkDevice;
    this.unLinkLayout = unLinkLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnLinkDeviceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnLinkDeviceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach split as the other overloads: parent only supplies layout params
    // during inflation, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.un_link_device_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnLinkDeviceBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself carries this ID, so it is taken by casting instead of by searching its
      // children. A root that is not a LinearLayout throws ClassCastException before any lookup
      // runs.
      LinearLayout bottomSheetPodCode = (LinearLayout) rootView;

      // Lookups run in this order and stop at the first miss. If cancel and progressBar were both
      // absent, only cancel would be reported.
      id = R.id.btnUnLinkDevice;
      Button btnUnLinkDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnUnLinkDevice == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelLayout;
      RelativeLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvByUnLinkingYourDevice;
      TextView tvByUnLinkingYourDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvByUnLinkingYourDevice == null) {
        break missingId;
      }

      id = R.id.tvUnLinkDevice;
      TextView tvUnLinkDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLinkDevice == null) {
        break missingId;
      }

      id = R.id.unLinkLayout;
      RelativeLayout unLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (unLinkLayout == null) {
        break missingId;
      }

      return new UnLinkDeviceBottomSheetBinding((LinearLayout) rootView, bottomSheetPodCode,
          btnUnLinkDevice, cancel, cancelLayout, progressBar, tvByUnLinkingYourDevice,
          tvUnLinkDevice, unLinkLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
