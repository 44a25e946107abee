/*
 * Binds the equipment_filter_row tree, whose root is a RelativeLayout, to an image, the
 * RelativeLayout that holds the image, and a title text view. inflate produces the tree and
 * delegates to bind, which resolves the three ids in order among the root's descendants. bind
 * returns a binding only when all three are present. Otherwise it throws a NullPointerException
 * whose message gives the resource name of the first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class EquipmentFilterRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView equipmentImage;

  @NonNull
  public final RelativeLayout equipmentImageLayout;

  @NonNull
  public final TextView equipmentTitleName;

  private EquipmentFilterRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView equipmentImage, @NonNull RelativeLayout equipmentImageLayout,
      @NonNull TextView equipmentTitleName) {
    this.rootView = rootView;
    this.equipmentImage = equipmentImage;
    this.equipmentImageLayout = equipmentImageLayout;
    this.equipmentTitleName = equipmentTitleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EquipmentFilterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EquipmentFilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null it only supplies layout params, because attachment is done, or
    // skipped, below rather than by the inflater.
    View root = inflater.inflate(R.layout.equipment_filter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EquipmentFilterRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for errors. With equipmentImage present but equipmentImageLayout missing, id
      // stays on equipmentImageLayout, and equipmentTitleName is not searched.
      id = R.id.equipmentImage;
      ImageView equipmentImage = ViewBindings.findChildViewById(rootView, id);
      if (equipmentImage == null) {
        break missingId;
      }

      id = R.id.equipmentImageLayout;
      RelativeLayout equipmentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentImageLayout == null) {
        break missingId;
      }

      id = R.id.equipmentTitleName;
      TextView equipmentTitleName = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTitleName == null) {
        break missingId;
      }

      // The root cast is deferred until every lookup passes, so a non-RelativeLayout root throws
      // ClassCastException only when no id is missing.
      return new EquipmentFilterRowBinding((RelativeLayout) rootView, equipmentImage,
          equipmentImageLayout, equipmentTitleName);
    }
    // The numeric id becomes its full resource name, so the exception text identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
