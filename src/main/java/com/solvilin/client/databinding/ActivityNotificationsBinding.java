/*
 * Collects the notifications layout's views into typed fields: a toolbar, a RecyclerView for
 * entries and a LinearLayout for the empty state. inflate creates the tree from the resource and
 * calls bind. bind resolves each id in order and builds the instance only when none is missing. A
 * missing id raises a NullPointerException that carries its resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_notifications. */
public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerViewNotifications;

  /**
   * Held separately from the RecyclerView, so a caller can switch between the list and this
   * empty-state layout.
   */
  @NonNull
  public final LinearLayout noNotificationLayout;

  private ActivityNotificationsBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerViewNotifications, @NonNull LinearLayout noNotificationLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerViewNotifications = recyclerViewNotifications;
    this.noNotificationLayout = noNotificationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching is not requested here, so the
    // inflater returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled so any failed lookup can jump straight to the error path with id still set to the
    // failing view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recyclerViewNotifications;
      RecyclerView recyclerViewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNotifications == null) {
        break missingId;
      }

      id = R.id.noNotificationLayout;
      LinearLayout noNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationLayout == null) {
        break missingId;
      }

      // All three lookups returned non-null, so the object is complete. The cast requires a
      // RelativeLayout root.
      return new ActivityNotificationsBinding((RelativeLayout) rootView, toolbar, recyclerViewNotifications, noNotificationLayout);
    }
    // Example: a layout without noNotificationLayout leaves id equal to R.id.noNotificationLayout,
    // and the thrown message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
