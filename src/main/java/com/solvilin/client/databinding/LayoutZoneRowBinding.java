/*
 * Binds the layout_zone_row view tree: a LinearLayout root holding the zoneName and zoneValue
 * TextViews. inflate creates the tree and hands the root to bind. bind finds both TextViews by id
 * and throws a NullPointerException naming whichever is missing first.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LayoutZoneRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView zoneName;

  @NonNull
  public final TextView zoneValue;

  private LayoutZoneRowBinding(@NonNull LinearLayout rootView, @NonNull TextView zoneName,
      @NonNull TextView zoneValue) {
    this.rootView = rootView;
    this.zoneName = zoneName;
    this.zoneValue = zoneValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZoneRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZoneRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent resolves the root's layout_ attributes against it, while false returns this
    // layout's own LinearLayout root.
    View root = inflater.inflate(R.layout.layout_zone_row, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZoneRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // If zoneName exists and zoneValue does not, the break leaves id at R.id.zoneValue; if
    // zoneName is absent, zoneValue is never looked up.
    missingId: {
      id = R.id.zoneName;
      TextView zoneName = ViewBindings.findChildViewById(rootView, id);
      if (zoneName == null) {
        break missingId;
      }

      id = R.id.zoneValue;
      TextView zoneValue = ViewBindings.findChildViewById(rootView, id);
      if (zoneValue == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new LayoutZoneRowBinding((LinearLayout) rootView, zoneName, zoneValue);
    }
    // getResourceName makes the failed id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
