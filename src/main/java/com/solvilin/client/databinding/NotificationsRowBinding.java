/*
 * Wraps one notifications_row tree with typed fields for its inner layout, message text and time
 * text. Inflation feeds bind, which checks notificationLayout, notificationMessage and
 * notificationTime in that order, so a returned binding never holds a null view and a broken
 * layout surfaces as an exception at bind time instead of later in use.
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

/** Typed handles to the views of notifications_row. */
public final class NotificationsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationTime;

  /**
   * Private; bind is the only caller, after all three lookups succeed.
   */
  private NotificationsRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout notificationLayout, @NonNull TextView notificationMessage, @NonNull TextView notificationTime) {
    this.rootView = rootView;
    this.notificationLayout = notificationLayout;
    this.notificationMessage = notificationMessage;
    this.notificationTime = notificationTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches: parent only shapes LayoutParams, and addView below attaches on
    // request, so a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.notifications_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsRowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the first missing view,
    // e.g. R.id.notificationTime when the first two were found.
    int id;
    missingId: {
      id = R.id.notificationLayout;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notificationTime;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      return new NotificationsRowBinding((LinearLayout) rootView, notificationLayout, notificationMessage, notificationTime);
    }
    // Converts the id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
