/*
 * Binds the slot_row layout, rooted at a LinearLayout, to its single btnSlots button. inflate
 * creates the row and passes it to bind, which throws if the button is absent, so a returned
 * binding always holds it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Holds the views of the slot_row layout; every field is non-null once bind returns. */
public final class SlotRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSlots;

  private SlotRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnSlots) {
    this.rootView = rootView;
    this.btnSlots = btnSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.slot_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSlots;
      Button btnSlots = ViewBindings.findChildViewById(rootView, id);
      if (btnSlots == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException for any
      // other root type.
      return new SlotRowBinding((LinearLayout) rootView, btnSlots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
