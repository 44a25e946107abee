/*
 * Binds a ConstraintLayout row with four text views. inflate defers to bind, which casts the root
 * into itemScanLayout and then resolves the four text views by id in a fixed order, throwing on
 * the first absent one. rootView and itemScanLayout end up as the same object, and the constructor
 * runs only after all four lookups succeed.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ItemScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemScanLayout;

  @NonNull
  public final TextView textViewDeviceAddress;

  @NonNull
  public final TextView textViewDeviceName;

  @NonNull
  public final TextView textViewRssi;

  @NonNull
  public final TextView textViewTargetService;

  /**
   * Private; bind is the only caller, and since all four TextView parameters share a type, their
   * order here must match the call in bind.
   */
  private ItemScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemScanLayout, @NonNull TextView textViewDeviceAddress,
      @NonNull TextView textViewDeviceName, @NonNull TextView textViewRssi,
      @NonNull TextView textViewTargetService) {
    this.rootView = rootView;
    this.itemScanLayout = itemScanLayout;
    this.textViewDeviceAddress = textViewDeviceAddress;
    this.textViewDeviceName = textViewDeviceName;
    this.textViewRssi = textViewRssi;
    this.textViewTargetService = textViewTargetService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.item_scan, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The root's own id is taken by this cast, not by the child search; a root of another type
      // fails here with ClassCastException.
      ConstraintLayout itemScanLayout = (ConstraintLayout) rootView;

      // Lookups run address, name, rssi, then target service; if address and name are both
      // missing, only address is reported, and adding it would then surface name on the next bind.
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

      id = R.id.textViewRssi;
      TextView textViewRssi = ViewBindings.findChildViewById(rootView, id);
      if (textViewRssi == null) {
        break missingId;
      }

      id = R.id.textViewTargetService;
      TextView textViewTargetService = ViewBindings.findChildViewById(rootView, id);
      if (textViewTargetService == null) {
        break missingId;
      }

      // Reached only with all four text views found; the root is cast once more for rootView.
      return new ItemScanBinding((ConstraintLayout) rootView, itemScanLayout, textViewDeviceAddress,
          textViewDeviceName, textViewRssi, textViewTargetService);
    }
    // getResourceName turns the int id of the failed lookup into its qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
