/*
 * Binds the daily_progress_row_dynamic_view tree, whose root is a LinearLayout, to two required
 * text views plus the root itself, which is also exposed as dynamicMainLayout. inflate builds the
 * tree and hands its root to bind. bind returns an instance only when both text ids are found
 * among the root's descendants, and throws otherwise.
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

public final class DailyProgressRowDynamicViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dynamicMainLayout;

  @NonNull
  public final TextView fastValue;

  @NonNull
  public final TextView title;

  private DailyProgressRowDynamicViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dynamicMainLayout, @NonNull TextView fastValue,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dynamicMainLayout = dynamicMainLayout;
    this.fastValue = fastValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyProgressRowDynamicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyProgressRowDynamicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.daily_progress_row_dynamic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyProgressRowDynamicViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any id is checked, so a root that is not a LinearLayout throws
      // ClassCastException even when the text views are present. dynamicMainLayout and rootView
      // end up as the same object.
      LinearLayout dynamicMainLayout = (LinearLayout) rootView;

      // fastValue is checked before title. If both are missing, the message names fastValue.
      id = R.id.fastValue;
      TextView fastValue = ViewBindings.findChildViewById(rootView, id);
      if (fastValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DailyProgressRowDynamicViewBinding((LinearLayout) rootView, dynamicMainLayout,
          fastValue, title);
    }
    // id still holds the last id assigned before the break, so the message names the view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
