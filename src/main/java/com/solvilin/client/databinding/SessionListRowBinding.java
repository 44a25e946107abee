/*
 * Binds the session_list_row layout, rooted at a RelativeLayout, to eleven views: a status button,
 * two containers and eight text views. inflate creates the row and passes it to bind, and bind can
 * also wrap a view inflated elsewhere. bind resolves each child once, in field order, and throws
 * on the first one missing. A returned binding therefore holds every view, and callers set text or
 * visibility on the fields directly.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Holds the views of the session_list_row layout; every field is non-null once bind returns. */
public final class SessionListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final LinearLayout classesLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView instructor;

  @NonNull
  public final TextView spotNumber;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final LinearLayout timeZoneShortNameLayout;

  /**
   * This title is looked up inside this row's own root, so it is a separate view from the title
   * field of any other binding.
   */
  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field can
   * be null.
   */
  private SessionListRowBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStatus, @NonNull LinearLayout classesLayout, @NonNull TextView duration, @NonNull TextView instructor, @NonNull TextView spotNumber, @NonNull TextView status, @NonNull TextView textStatus, @NonNull TextView time, @NonNull TextView timeZoneShortName, @NonNull LinearLayout timeZoneShortNameLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.classesLayout = classesLayout;
    this.duration = duration;
    this.instructor = instructor;
    this.spotNumber = spotNumber;
    this.status = status;
    this.textStatus = textStatus;
    this.time = time;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the narrower RelativeLayout type, which still satisfies ViewBinding's View-returning
    // getRoot. This is the view to add to a parent or hand to a list.
    return rootView;
  }

  @NonNull
  public static SessionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, since attachToRoot is false. The root is
    // added below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.session_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionListRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. For example, if btnStatus through time are found but
    // timeZoneShortName is absent, timeZoneShortNameLayout and title are never searched, and id
    // still holds R.id.timeZoneShortName for the message.
    missingId: {
      id = R.id.btnStatus;
      Button btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.classesLayout;
      LinearLayout classesLayout = ViewBindings.findChildViewById(rootView, id);
      if (classesLayout == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.instructor;
      TextView instructor = ViewBindings.findChildViewById(rootView, id);
      if (instructor == null) {
        break missingId;
      }

      id = R.id.spotNumber;
      TextView spotNumber = ViewBindings.findChildViewById(rootView, id);
      if (spotNumber == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeZoneShortName;
      TextView timeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortName == null) {
        break missingId;
      }

      id = R.id.timeZoneShortNameLayout;
      LinearLayout timeZoneShortNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortNameLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; another root type throws
      // ClassCastException here.
      return new SessionListRowBinding((RelativeLayout) rootView, btnStatus, classesLayout, duration, instructor, spotNumber, status, textStatus, time, timeZoneShortName, timeZoneShortNameLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored id into its package:type/entry name, so the exception says
    // which child the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
