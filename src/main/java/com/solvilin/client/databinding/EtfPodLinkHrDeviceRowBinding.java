/*
 * Binds the etf_pod_link_hr_device_row tree, whose root is a RelativeLayout, to a SmoothCheckBox,
 * a device-name text view, a badge ImageButton and an inner LinearLayout. Callers use inflate to
 * build the tree, or pass an existing root to bind. bind searches the root's descendants for the
 * four ids in a fixed order and constructs the binding only when every one is found. If any is
 * missing, it throws a NullPointerException that names the first absent id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

public final class EtfPodLinkHrDeviceRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A SmoothCheckBox rather than a platform CheckBox, so the view carrying checkboxBtn must be of
   * that class. findChildViewById returns it through an unchecked generic cast.
   */
  @NonNull
  public final SmoothCheckBox checkboxBtn;

  @NonNull
  public final TextView deviceNameTextView;

  @NonNull
  public final ImageButton icEtfPodBadge;

  @NonNull
  public final LinearLayout mainLayout;

  private EtfPodLinkHrDeviceRowBinding(@NonNull RelativeLayout rootView,
      @NonNull SmoothCheckBox checkboxBtn, @NonNull TextView deviceNameTextView,
      @NonNull ImageButton icEtfPodBadge, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.checkboxBtn = checkboxBtn;
    this.deviceNameTextView = deviceNameTextView;
    this.icEtfPodBadge = icEtfPodBadge;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtfPodLinkHrDeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfPodLinkHrDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent, when supplied, only provides layout params, and
    // attachment happens below only when asked.
    View root = inflater.inflate(R.layout.etf_pod_link_hr_device_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfPodLinkHrDeviceRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // checkboxBtn is checked first. A row missing both the checkbox and mainLayout reports
      // checkboxBtn.
      id = R.id.checkboxBtn;
      SmoothCheckBox checkboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBtn == null) {
        break missingId;
      }

      id = R.id.deviceNameTextView;
      TextView deviceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTextView == null) {
        break missingId;
      }

      id = R.id.icEtfPodBadge;
      ImageButton icEtfPodBadge = ViewBindings.findChildViewById(rootView, id);
      if (icEtfPodBadge == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The four children are confirmed to exist before this cast. A root that is not a
      // RelativeLayout therefore fails here with ClassCastException.
      return new EtfPodLinkHrDeviceRowBinding((RelativeLayout) rootView, checkboxBtn,
          deviceNameTextView, icEtfPodBadge, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
