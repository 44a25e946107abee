/*
 * Binds the pod_slot_row layout to typed fields: a checked-state layout, a SmoothCheckBox, a name
 * text view, and the root LinearLayout, which is also exposed as etfPodRowMainLayout. inflate
 * builds the tree and passes it to bind, which fills the fields or throws a NullPointerException
 * naming the first required id it could not find.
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

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

public final class PodSlotRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout checkedLayout;

  /**
   * Same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout etfPodRowMainLayout;

  @NonNull
  public final SmoothCheckBox podSlotCheckBox;

  @NonNull
  public final TextView podSlotName;

  private PodSlotRowBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout checkedLayout, @NonNull LinearLayout etfPodRowMainLayout,
      @NonNull SmoothCheckBox podSlotCheckBox, @NonNull TextView podSlotName) {
    this.rootView = rootView;
    this.checkedLayout = checkedLayout;
    this.etfPodRowMainLayout = etfPodRowMainLayout;
    this.podSlotCheckBox = podSlotCheckBox;
    this.podSlotName = podSlotName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodSlotRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodSlotRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens below, and it calls parent.addView,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pod_slot_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodSlotRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkedLayout;
      RelativeLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      // The cast comes after the checkedLayout lookup, so a root that is not a LinearLayout is
      // reported only once checkedLayout has been found.
      LinearLayout etfPodRowMainLayout = (LinearLayout) rootView;

      id = R.id.podSlotCheckBox;
      SmoothCheckBox podSlotCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (podSlotCheckBox == null) {
        break missingId;
      }

      id = R.id.podSlotName;
      TextView podSlotName = ViewBindings.findChildViewById(rootView, id);
      if (podSlotName == null) {
        break missingId;
      }

      return new PodSlotRowBinding((LinearLayout) rootView, checkedLayout, etfPodRowMainLayout,
          podSlotCheckBox, podSlotName);
    }
    // id names the failed lookup; for example, a missing podSlotName leaves id at
    // R.id.podSlotName, since the two earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
