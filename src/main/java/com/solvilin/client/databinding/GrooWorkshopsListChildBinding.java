/*
 * Gives typed access to the views of the groo_workshops_list_child layout, so one item can be
 * filled without repeated id lookups. inflate builds the tree and passes the root to bind. bind
 * looks up each referenced child in order and throws with the first absent id's name, or else
 * builds the binding. The root LinearLayout is stored twice, as the private rootView behind
 * getRoot and as the public classesLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Every field is final and is set only through bind, so an instance's views are fixed once it
 * exists.
 */
public final class GrooWorkshopsListChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStatus;

  /**
   * Same object as rootView. bind takes it from the root directly instead of searching by id.
   */
  @NonNull
  public final LinearLayout classesLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView grooSessionLimites;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView liveStream;

  @NonNull
  public final TextView sessionCredits;

  @NonNull
  public final LinearLayout sessionDetailLayout;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeDurationLayout;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final TextView title;

  /**
   * Private, so construction always goes through bind's checks. Parameters of the same type must
   * stay in field order, because a swap would compile and silently misassign views.
   */
  private GrooWorkshopsListChildBinding(@NonNull LinearLayout rootView, @NonNull Button btnStatus,
      @NonNull LinearLayout classesLayout, @NonNull TextView duration,
      @NonNull TextView grooSessionLimites, @NonNull LinearLayout imageLayout,
      @NonNull TextView liveStream, @NonNull TextView sessionCredits,
      @NonNull LinearLayout sessionDetailLayout, @NonNull LinearLayout stackImageLayout,
      @NonNull TextView status, @NonNull TextView time, @NonNull LinearLayout timeDurationLayout,
      @NonNull TextView timeZoneShortName, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.classesLayout = classesLayout;
    this.duration = duration;
    this.grooSessionLimites = grooSessionLimites;
    this.imageLayout = imageLayout;
    this.liveStream = liveStream;
    this.sessionCredits = sessionCredits;
    this.sessionDetailLayout = sessionDetailLayout;
    this.stackImageLayout = stackImageLayout;
    this.status = status;
    this.time = time;
    this.timeDurationLayout = timeDurationLayout;
    this.timeZoneShortName = timeZoneShortName;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the item's top LinearLayout, identical to classesLayout.
    return rootView;
  }

  @NonNull
  public static GrooWorkshopsListChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooWorkshopsListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters. The code below attaches the view itself,
    // and needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.groo_workshops_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any tree from this layout can be bound. Lookups search below rootView only, and the id current
   * at the first failure is the one reported.
   */
  @NonNull
  public static GrooWorkshopsListChildBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Example: if btnStatus, duration and grooSessionLimites are found but imageLayout is missing,
    // id holds R.id.imageLayout at the break. The later children are skipped, and the message
    // names imageLayout.
    missingId: {
      id = R.id.btnStatus;
      Button btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here, right after btnStatus is found and before duration is checked.
      LinearLayout classesLayout = (LinearLayout) rootView;

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.grooSessionLimites;
      TextView grooSessionLimites = ViewBindings.findChildViewById(rootView, id);
      if (grooSessionLimites == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.liveStream;
      TextView liveStream = ViewBindings.findChildViewById(rootView, id);
      if (liveStream == null) {
        break missingId;
      }

      id = R.id.sessionCredits;
      TextView sessionCredits = ViewBindings.findChildViewById(rootView, id);
      if (sessionCredits == null) {
        break missingId;
      }

      id = R.id.sessionDetailLayout;
      LinearLayout sessionDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionDetailLayout == null) {
        break missingId;
      }

      id = R.id.stackImageLayout;
      LinearLayout stackImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackImageLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeDurationLayout;
      LinearLayout timeDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeDurationLayout == null) {
        break missingId;
      }

      id = R.id.timeZoneShortName;
      TextView timeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root appears twice, as rootView and as
      // classesLayout.
      return new GrooWorkshopsListChildBinding((LinearLayout) rootView, btnStatus, classesLayout,
          duration, grooSessionLimites, imageLayout, liveStream, sessionCredits, sessionDetailLayout,
          stackImageLayout, status, time, timeDurationLayout, timeZoneShortName, title);
    }
    // Converts the last assigned id to its package:type/entry name for the message.
    // getResourceName throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
