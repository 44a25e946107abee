/*
 * Binds the settings screen layout: a RelativeLayout root holding a toolbar and four
 * RelativeLayout and Switch pairs, for calendar sync, email, SMS and push notifications. The
 * inflate overloads create the view tree and hand it to bind. bind resolves every child by id in a
 * fixed order, then either returns a fully populated instance or throws for the first id it cannot
 * find. All view references are final and set once in the private constructor, so callers read
 * them directly as public fields.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivitySettingsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout calendarSyncLayout;

  @NonNull
  public final Switch calendarSyncToggleButton;

  @NonNull
  public final RelativeLayout emailCommunicationLayout;

  @NonNull
  public final Switch emailCommunicationToggleButton;

  @NonNull
  public final RelativeLayout pushNotificationsLayout;

  @NonNull
  public final Switch pushNotificationsToggleButton;

  @NonNull
  public final RelativeLayout smsCommunicationLayout;

  @NonNull
  public final Switch smsCommunicationToggleButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private ActivitySettingsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout calendarSyncLayout, @NonNull Switch calendarSyncToggleButton,
      @NonNull RelativeLayout emailCommunicationLayout,
      @NonNull Switch emailCommunicationToggleButton,
      @NonNull RelativeLayout pushNotificationsLayout,
      @NonNull Switch pushNotificationsToggleButton, @NonNull RelativeLayout smsCommunicationLayout,
      @NonNull Switch smsCommunicationToggleButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.calendarSyncLayout = calendarSyncLayout;
    this.calendarSyncToggleButton = calendarSyncToggleButton;
    this.emailCommunicationLayout = emailCommunicationLayout;
    this.emailCommunicationToggleButton = emailCommunicationToggleButton;
    this.pushNotificationsLayout = pushNotificationsLayout;
    this.pushNotificationsToggleButton = pushNotificationsToggleButton;
    this.smsCommunicationLayout = smsCommunicationLayout;
    this.smsCommunicationToggleButton = smsCommunicationToggleButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs. The parent still supplies layout params, and addView below does
    // the attaching when requested.
    View root = inflater.inflate(R.layout.activity_settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first is
      // reported. For example, if calendarSyncToggleButton and toolbar are both absent, the break
      // at the calendarSyncToggleButton check leaves id at that view's id, and toolbar is never
      // looked up.
      id = R.id.calendarSyncLayout;
      RelativeLayout calendarSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarSyncLayout == null) {
        break missingId;
      }

      id = R.id.calendarSyncToggleButton;
      Switch calendarSyncToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarSyncToggleButton == null) {
        break missingId;
      }

      id = R.id.emailCommunicationLayout;
      RelativeLayout emailCommunicationLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailCommunicationLayout == null) {
        break missingId;
      }

      id = R.id.emailCommunicationToggleButton;
      Switch emailCommunicationToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (emailCommunicationToggleButton == null) {
        break missingId;
      }

      id = R.id.pushNotificationsLayout;
      RelativeLayout pushNotificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsLayout == null) {
        break missingId;
      }

      id = R.id.pushNotificationsToggleButton;
      Switch pushNotificationsToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsToggleButton == null) {
        break missingId;
      }

      id = R.id.smsCommunicationLayout;
      RelativeLayout smsCommunicationLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsCommunicationLayout == null) {
        break missingId;
      }

      id = R.id.smsCommunicationToggleButton;
      Switch smsCommunicationToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (smsCommunicationToggleButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException even though every child was found.
      return new ActivitySettingsScreenBinding((RelativeLayout) rootView, calendarSyncLayout,
          calendarSyncToggleButton, emailCommunicationLayout, emailCommunicationToggleButton,
          pushNotificationsLayout, pushNotificationsToggleButton, smsCommunicationLayout,
          smsCommunicationToggleButton, toolbar);
    }
    // Reached only through a break, so id holds the id whose lookup returned null; getResourceName
    // turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
