/*
 * Gives typed access to the views of the groo_visit_history_row layout, so this row can be filled
 * without repeated id lookups. inflate builds the row and passes its root to bind. bind checks
 * each referenced child in turn and either builds the binding or throws, naming the first absent
 * id. The root LinearLayout serves twice: as the private rootView returned by getRoot and as the
 * public grooVisitHistoryLayout field.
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

/**
 * All fields are final and are set only through bind, so the views an instance holds never change
 * after construction.
 */
public final class GrooVisitHistoryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final RelativeLayout grooLayout;

  /**
   * Same object as rootView. bind takes it from the root rather than from an id lookup, so it is
   * present whenever bind succeeds.
   */
  @NonNull
  public final LinearLayout grooVisitHistoryLayout;

  @NonNull
  public final TextView rateStatus;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeZoneShortName;

  /**
   * Private, so bind is the only way to build one, and only after every lookup succeeded. Many
   * parameters are TextViews, so the order must match the fields or values land in the wrong field
   * without a compile error.
   */
  private GrooVisitHistoryRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnRate,
      @NonNull TextView credit, @NonNull TextView date, @NonNull LinearLayout firstLayout,
      @NonNull RelativeLayout grooLayout, @NonNull LinearLayout grooVisitHistoryLayout,
      @NonNull TextView rateStatus, @NonNull LinearLayout secondLayout,
      @NonNull TextView sessionTitle, @NonNull TextView siteName,
      @NonNull LinearLayout stackImageLayout, @NonNull TextView status,
      @NonNull LinearLayout thirdLayout, @NonNull TextView time,
      @NonNull TextView timeZoneShortName) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.credit = credit;
    this.date = date;
    this.firstLayout = firstLayout;
    this.grooLayout = grooLayout;
    this.grooVisitHistoryLayout = grooVisitHistoryLayout;
    this.rateStatus = rateStatus;
    this.secondLayout = secondLayout;
    this.sessionTitle = sessionTitle;
    this.siteName = siteName;
    this.stackImageLayout = stackImageLayout;
    this.status = status;
    this.thirdLayout = thirdLayout;
    this.time = time;
    this.timeZoneShortName = timeZoneShortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the row's top LinearLayout, the same object held in grooVisitHistoryLayout.
    return rootView;
  }

  @NonNull
  public static GrooVisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row is built with no parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooVisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout parameters here. Attachment happens on the next
    // line, and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.groo_visit_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree from this layout. Each lookup searches only the descendants of rootView, and
   * the first missing child decides the reported id.
   */
  @NonNull
  public static GrooVisitHistoryRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Example: if btnRate and credit are found but date is absent, id holds R.id.date at the
    // break. The message names date, and firstLayout onward are never searched.
    missingId: {
      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.grooLayout;
      RelativeLayout grooLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooLayout == null) {
        break missingId;
      }

      // No lookup is made for this field because it is the root itself. A root that is not a
      // LinearLayout throws ClassCastException here, after btnRate through grooLayout were found
      // but before rateStatus is checked.
      LinearLayout grooVisitHistoryLayout = (LinearLayout) rootView;

      id = R.id.rateStatus;
      TextView rateStatus = ViewBindings.findChildViewById(rootView, id);
      if (rateStatus == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.sessionTitle;
      TextView sessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionTitle == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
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

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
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

      // Passes the root twice, once as rootView and once as grooVisitHistoryLayout.
      return new GrooVisitHistoryRowBinding((LinearLayout) rootView, btnRate, credit, date,
          firstLayout, grooLayout, grooVisitHistoryLayout, rateStatus, secondLayout, sessionTitle,
          siteName, stackImageLayout, status, thirdLayout, time, timeZoneShortName);
    }
    // Resolves the last assigned id to its resource name. An id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
