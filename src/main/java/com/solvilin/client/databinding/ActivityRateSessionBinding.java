/*
 * Turns the activity_rate_session layout into one object that holds a typed reference to each
 * named view in it, so screen code reaches the views through fields instead of repeated
 * findViewById calls. Either inflate overload builds the view tree from the layout resource and
 * passes its root to bind. bind can also be called directly on a tree that already exists. bind
 * looks up every required id under the root, stops at the first one that is absent and throws, and
 * otherwise hands all the views to the private constructor. As a result, any binding that exists
 * has every field set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Every field is final and set once in the constructor. The fields are the view objects
 * themselves, not copies, so changing text or visibility through a field changes what is on
 * screen.
 */
public final class ActivityRateSessionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to RelativeLayout, so a
   * layout whose top element is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView grooDate;

  @NonNull
  public final LinearLayout grooFirstLayout;

  /**
   * Required like every leaf view: the container may be hidden at run time, but it must exist in
   * the layout or bind throws.
   */
  @NonNull
  public final RelativeLayout grooLayout;

  @NonNull
  public final LinearLayout grooSecondLayout;

  @NonNull
  public final TextView grooSiteName;

  @NonNull
  public final TextView grooStatus;

  @NonNull
  public final LinearLayout grooThirdLayout;

  @NonNull
  public final TextView grooTime;

  @NonNull
  public final TextView grooVisitDescription;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final LinearLayout noDataFoundLayout;

  @NonNull
  public final ImageView noDataLogo;

  /**
   * Also required: bind makes no exception for containers, so removing this element from the
   * layout breaks every bind call for this screen.
   */
  @NonNull
  public final RelativeLayout oldLayout;

  /**
   * Typed as ProgressBar, so the view carrying R.id.progressBar in this layout must be a
   * ProgressBar or a subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The binding only holds this RecyclerView; nothing here sets an adapter or layout manager, so
   * the caller must attach both before items appear.
   */
  @NonNull
  public final RecyclerView rateSessionRecyclerView;

  @NonNull
  public final TextView rateStatus;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout sessionLayout;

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

  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar, which is the type
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView visitDescription;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned non-null. Arguments are positional and many share a type (TextView,
   * LinearLayout), so two swapped arguments still compile. For example, swapping date and grooDate
   * in the call would bind each field to the other's view.
   */
  private ActivityRateSessionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRate,
      @NonNull Button btnSendFeedback, @NonNull TextView credit, @NonNull TextView date,
      @NonNull LinearLayout firstLayout, @NonNull TextView grooDate,
      @NonNull LinearLayout grooFirstLayout, @NonNull RelativeLayout grooLayout,
      @NonNull LinearLayout grooSecondLayout, @NonNull TextView grooSiteName,
      @NonNull TextView grooStatus, @NonNull LinearLayout grooThirdLayout,
      @NonNull TextView grooTime, @NonNull TextView grooVisitDescription,
      @NonNull TextView instructorName, @NonNull TextView noDataFound,
      @NonNull LinearLayout noDataFoundLayout, @NonNull ImageView noDataLogo,
      @NonNull RelativeLayout oldLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rateSessionRecyclerView, @NonNull TextView rateStatus,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout sessionLayout,
      @NonNull TextView siteName, @NonNull LinearLayout stackImageLayout, @NonNull TextView status,
      @NonNull LinearLayout thirdLayout, @NonNull TextView time,
      @NonNull TextView timeZoneShortName, @NonNull RelativeLayout timeZoneShortNameLayout,
      @NonNull Toolbar toolbar, @NonNull TextView visitDescription) {
    // These are plain stores with no checks. The @NonNull promise on each field rests entirely on
    // the null tests in bind.
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.btnSendFeedback = btnSendFeedback;
    this.credit = credit;
    this.date = date;
    this.firstLayout = firstLayout;
    this.grooDate = grooDate;
    this.grooFirstLayout = grooFirstLayout;
    this.grooLayout = grooLayout;
    this.grooSecondLayout = grooSecondLayout;
    this.grooSiteName = grooSiteName;
    this.grooStatus = grooStatus;
    this.grooThirdLayout = grooThirdLayout;
    this.grooTime = grooTime;
    this.grooVisitDescription = grooVisitDescription;
    this.instructorName = instructorName;
    this.noDataFound = noDataFound;
    this.noDataFoundLayout = noDataFoundLayout;
    this.noDataLogo = noDataLogo;
    this.oldLayout = oldLayout;
    this.progressBar = progressBar;
    this.rateSessionRecyclerView = rateSessionRecyclerView;
    this.rateStatus = rateStatus;
    this.secondLayout = secondLayout;
    this.sessionLayout = sessionLayout;
    this.siteName = siteName;
    this.stackImageLayout = stackImageLayout;
    this.status = status;
    this.thirdLayout = thirdLayout;
    this.time = time;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.toolbar = toolbar;
    this.visitDescription = visitDescription;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, the top of this layout, so callers
   * can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, LayoutInflater has nothing to build LayoutParams from, so the root element's
   * layout_* attributes are dropped. Use the three-argument form with a parent when they must take
   * effect.
   */
  @NonNull
  public static ActivityRateSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent is given only
    // so the root gets LayoutParams of the parent's type. Attaching is done separately below,
    // because LayoutInflater returns the parent instead of the layout's root when it attaches
    // itself.
    View root = inflater.inflate(R.layout.activity_rate_session, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout. rootView must be a RelativeLayout,
   * and every required id must be present below it.
   */
  @NonNull
  public static ActivityRateSessionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before the lookup, so after a break, id names the view that failed.
    // When several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.btnRate;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Its result is cast unchecked to the local's declared type, so a view of the wrong type
      // throws ClassCastException here rather than breaking out of the block.
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnSendFeedback;
      Button btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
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

      id = R.id.grooDate;
      TextView grooDate = ViewBindings.findChildViewById(rootView, id);
      if (grooDate == null) {
        break missingId;
      }

      id = R.id.grooFirstLayout;
      LinearLayout grooFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooFirstLayout == null) {
        break missingId;
      }

      id = R.id.grooLayout;
      RelativeLayout grooLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooLayout == null) {
        break missingId;
      }

      id = R.id.grooSecondLayout;
      LinearLayout grooSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooSecondLayout == null) {
        break missingId;
      }

      id = R.id.grooSiteName;
      TextView grooSiteName = ViewBindings.findChildViewById(rootView, id);
      if (grooSiteName == null) {
        break missingId;
      }

      id = R.id.grooStatus;
      TextView grooStatus = ViewBindings.findChildViewById(rootView, id);
      if (grooStatus == null) {
        break missingId;
      }

      id = R.id.grooThirdLayout;
      LinearLayout grooThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooThirdLayout == null) {
        break missingId;
      }

      id = R.id.grooTime;
      TextView grooTime = ViewBindings.findChildViewById(rootView, id);
      if (grooTime == null) {
        break missingId;
      }

      id = R.id.grooVisitDescription;
      TextView grooVisitDescription = ViewBindings.findChildViewById(rootView, id);
      if (grooVisitDescription == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.noDataFound;
      TextView noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.noDataFoundLayout;
      LinearLayout noDataFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundLayout == null) {
        break missingId;
      }

      id = R.id.noDataLogo;
      ImageView noDataLogo = ViewBindings.findChildViewById(rootView, id);
      if (noDataLogo == null) {
        break missingId;
      }

      id = R.id.oldLayout;
      RelativeLayout oldLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rateSessionRecyclerView;
      RecyclerView rateSessionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rateSessionRecyclerView == null) {
        break missingId;
      }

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

      id = R.id.sessionLayout;
      LinearLayout sessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionLayout == null) {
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

      id = R.id.timeZoneShortNameLayout;
      RelativeLayout timeZoneShortNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortNameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.visitDescription;
      TextView visitDescription = ViewBindings.findChildViewById(rootView, id);
      if (visitDescription == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The RelativeLayout cast is where a root of
      // another type fails.
      return new ActivityRateSessionBinding((RelativeLayout) rootView, btnRate, btnSendFeedback,
          credit, date, firstLayout, grooDate, grooFirstLayout, grooLayout, grooSecondLayout,
          grooSiteName, grooStatus, grooThirdLayout, grooTime, grooVisitDescription, instructorName,
          noDataFound, noDataFoundLayout, noDataLogo, oldLayout, progressBar, rateSessionRecyclerView,
          rateStatus, secondLayout, sessionLayout, siteName, stackImageLayout, status, thirdLayout,
          time, timeZoneShortName, timeZoneShortNameLayout, toolbar, visitDescription);
    }
    // id still holds the failing lookup's value, and getResourceName turns it into the
    // package:type/entry form. For example, if btnRate is found but btnSendFeedback is not, the
    // block is left at the second step, id is R.id.btnSendFeedback, and the message ends with
    // :id/btnSendFeedback.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, but any mismatch between the layout's
    // ids and this method fails the screen on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
