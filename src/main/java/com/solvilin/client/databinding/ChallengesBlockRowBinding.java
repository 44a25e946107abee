/*
 * Gives typed access to the child views of the challenges_block_row layout, so callers can reach
 * each widget through a field instead of looking it up by ID. Both inflate overloads build the
 * view tree from R.layout.challenges_block_row and hand its root to bind. bind looks up every
 * required child by ID in a fixed order. It either passes all of them to the private constructor
 * or throws, naming the first ID it could not find. The fields are final and set once, so a
 * binding keeps pointing at the views that existed when bind ran. getRoot returns the outer
 * LinearLayout that bind cast the root to.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.solvilin.client.R;

/**
 * View bindings for {@code layout/challenges_block_row.xml}.
 */
public final class ChallengesBlockRowBinding implements ViewBinding {
  /**
   * The root of the inflated tree, held as a LinearLayout because bind casts the passed view to
   * that type before constructing. A root of any other type makes bind throw ClassCastException,
   * and that happens only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView assesmentImage;

  @NonNull
  public final LinearLayout assesmentLayout;

  @NonNull
  public final TextView assesmentTitle;

  @NonNull
  public final RelativeLayout assesmentTitleLayout;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final Button btnBookMultiple;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnEditIcon;

  @NonNull
  public final Button btnIcon;

  @NonNull
  public final LinearLayout challengesActiveLayout;

  @NonNull
  public final TextView challengesStatus;

  @NonNull
  public final RelativeLayout challengesStatusLayout;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final RelativeLayout contentCountLayout;

  @NonNull
  public final TextView contentDesc;

  @NonNull
  public final ImageView contentIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView contentViewAll;

  @NonNull
  public final TextView dateSeperator1;

  @NonNull
  public final TextView dateSeperator2;

  @NonNull
  public final TextView dateSeperator3;

  @NonNull
  public final RelativeLayout dayLayout;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final RelativeLayout hourLayout;

  @NonNull
  public final RelativeLayout minuteLayout;

  @NonNull
  public final ImageButton myPackagesImage;

  @NonNull
  public final RelativeLayout myPackagesLayout;

  /**
   * A chart view from the charting library, found by ID like the plain widgets. Its declared type
   * must match the element in the layout, or the lookup's generic cast fails.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RelativeLayout secondsLayout;

  @NonNull
  public final LinearLayout startChallengeLayout;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView txvChallengeStartTitle;

  @NonNull
  public final TextView txvDay;

  @NonNull
  public final TextView txvDayTitle;

  @NonNull
  public final TextView txvHour;

  @NonNull
  public final TextView txvHourTitle;

  @NonNull
  public final TextView txvMinute;

  @NonNull
  public final TextView txvMinuteTitle;

  @NonNull
  public final TextView txvSecond;

  @NonNull
  public final TextView txvSecondTitle;

  @NonNull
  public final TextView txvsetUpGoal;

  /**
   * Private, so bind is the only way to get an instance and the non-null guarantee on the fields
   * cannot be bypassed. The parameter order must match the argument order in bind exactly, because
   * many parameters share a type and a swap would still compile.
   */
  private ChallengesBlockRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView assesmentImage, @NonNull LinearLayout assesmentLayout,
      @NonNull TextView assesmentTitle, @NonNull RelativeLayout assesmentTitleLayout,
      @NonNull Button btnBook, @NonNull Button btnBookMultiple, @NonNull Button btnEdit,
      @NonNull Button btnEditIcon, @NonNull Button btnIcon,
      @NonNull LinearLayout challengesActiveLayout, @NonNull TextView challengesStatus,
      @NonNull RelativeLayout challengesStatusLayout, @NonNull TextView contentCount,
      @NonNull RelativeLayout contentCountLayout, @NonNull TextView contentDesc,
      @NonNull ImageView contentIcon, @NonNull LinearLayout contentLayout,
      @NonNull TextView contentTitle, @NonNull TextView contentViewAll,
      @NonNull TextView dateSeperator1, @NonNull TextView dateSeperator2,
      @NonNull TextView dateSeperator3, @NonNull RelativeLayout dayLayout,
      @NonNull LinearLayout editLayout, @NonNull ImageView helpImage,
      @NonNull RelativeLayout helpLayout, @NonNull RelativeLayout hourLayout,
      @NonNull RelativeLayout minuteLayout, @NonNull ImageButton myPackagesImage,
      @NonNull RelativeLayout myPackagesLayout, @NonNull PieChart pieChart,
      @NonNull RelativeLayout secondsLayout, @NonNull LinearLayout startChallengeLayout,
      @NonNull LinearLayout submitLayout, @NonNull TextView txvChallengeStartTitle,
      @NonNull TextView txvDay, @NonNull TextView txvDayTitle, @NonNull TextView txvHour,
      @NonNull TextView txvHourTitle, @NonNull TextView txvMinute, @NonNull TextView txvMinuteTitle,
      @NonNull TextView txvSecond, @NonNull TextView txvSecondTitle,
      @NonNull TextView txvsetUpGoal) {
    // Stores references only. The binding shares the live views with the tree, so changes made
    // through a field show on screen.
    this.rootView = rootView;
    this.assesmentImage = assesmentImage;
    this.assesmentLayout = assesmentLayout;
    this.assesmentTitle = assesmentTitle;
    this.assesmentTitleLayout = assesmentTitleLayout;
    this.btnBook = btnBook;
    this.btnBookMultiple = btnBookMultiple;
    this.btnEdit = btnEdit;
    this.btnEditIcon = btnEditIcon;
    this.btnIcon = btnIcon;
    this.challengesActiveLayout = challengesActiveLayout;
    this.challengesStatus = challengesStatus;
    this.challengesStatusLayout = challengesStatusLayout;
    this.contentCount = contentCount;
    this.contentCountLayout = contentCountLayout;
    this.contentDesc = contentDesc;
    this.contentIcon = contentIcon;
    this.contentLayout = contentLayout;
    this.contentTitle = contentTitle;
    this.contentViewAll = contentViewAll;
    this.dateSeperator1 = dateSeperator1;
    this.dateSeperator2 = dateSeperator2;
    this.dateSeperator3 = dateSeperator3;
    this.dayLayout = dayLayout;
    this.editLayout = editLayout;
    this.helpImage = helpImage;
    this.helpLayout = helpLayout;
    this.hourLayout = hourLayout;
    this.minuteLayout = minuteLayout;
    this.myPackagesImage = myPackagesImage;
    this.myPackagesLayout = myPackagesLayout;
    this.pieChart = pieChart;
    this.secondsLayout = secondsLayout;
    this.startChallengeLayout = startChallengeLayout;
    this.submitLayout = submitLayout;
    this.txvChallengeStartTitle = txvChallengeStartTitle;
    this.txvDay = txvDay;
    this.txvDayTitle = txvDayTitle;
    this.txvHour = txvHour;
    this.txvHourTitle = txvHourTitle;
    this.txvMinute = txvMinute;
    this.txvMinuteTitle = txvMinuteTitle;
    this.txvSecond = txvSecond;
    this.txvSecondTitle = txvSecondTitle;
    this.txvsetUpGoal = txvsetUpGoal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object on every call; this is the view to add to a parent or return
    // from an adapter or fragment.
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated without parent-based layout params and is not
   * attached anywhere; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ChallengesBlockRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given it supplies the LayoutParams for the root. attachToParent decides whether
   * the root is also added to that parent. A null parent with attachToParent true fails at
   * addView.
   */
  @NonNull
  public static ChallengesBlockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so that inflate returns the layout's own root
    // rather than the parent; when attach is true, LayoutInflater returns the parent instead.
    // Attaching is done separately below so bind still receives the row root.
    View root = inflater.inflate(R.layout.challenges_block_row, parent, false);
    // Adds the root as the last child of parent, using the params resolved from parent during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the broken row is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ChallengesBlockRowBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup fails it still holds the ID of the view that
    // was not found, and the error path after the block can report it.
    int id;
    // A labeled block: any break jumps past the constructor call to the exception at the end, so
    // no partly filled binding is ever built.
    missingId: {
      id = R.id.assesmentImage;
      // ViewBindings.findChildViewById returns null when no matching view is found and casts the
      // result to the declared local type. The checks run in this order, and only the first
      // missing ID is reported. For example, if both btnEdit and pieChart are absent, the message
      // names btnEdit.
      ImageView assesmentImage = ViewBindings.findChildViewById(rootView, id);
      if (assesmentImage == null) {
        break missingId;
      }

      id = R.id.assesmentLayout;
      LinearLayout assesmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (assesmentLayout == null) {
        break missingId;
      }

      id = R.id.assesmentTitle;
      TextView assesmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (assesmentTitle == null) {
        break missingId;
      }

      id = R.id.assesmentTitleLayout;
      RelativeLayout assesmentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (assesmentTitleLayout == null) {
        break missingId;
      }

      // The five button lookups use Button as the expected type; an element of an unrelated view
      // type under one of these IDs fails the cast rather than returning null.
      id = R.id.btnBook;
      Button btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.btnBookMultiple;
      Button btnBookMultiple = ViewBindings.findChildViewById(rootView, id);
      if (btnBookMultiple == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnEditIcon;
      Button btnEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnEditIcon == null) {
        break missingId;
      }

      id = R.id.btnIcon;
      Button btnIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon == null) {
        break missingId;
      }

      // The challenge status container and its text view are looked up as separate IDs, so each
      // must exist in the layout even when one is shown or hidden as a unit with the other.
      id = R.id.challengesActiveLayout;
      LinearLayout challengesActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengesActiveLayout == null) {
        break missingId;
      }

      id = R.id.challengesStatus;
      TextView challengesStatus = ViewBindings.findChildViewById(rootView, id);
      if (challengesStatus == null) {
        break missingId;
      }

      id = R.id.challengesStatusLayout;
      RelativeLayout challengesStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengesStatusLayout == null) {
        break missingId;
      }

      id = R.id.contentCount;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.contentCountLayout;
      RelativeLayout contentCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentCountLayout == null) {
        break missingId;
      }

      id = R.id.contentDesc;
      TextView contentDesc = ViewBindings.findChildViewById(rootView, id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.contentIcon;
      ImageView contentIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIcon == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.contentViewAll;
      TextView contentViewAll = ViewBindings.findChildViewById(rootView, id);
      if (contentViewAll == null) {
        break missingId;
      }

      // The three separator text views have their own IDs and fields; a layout that drops any one
      // of them makes bind throw.
      id = R.id.dateSeperator1;
      TextView dateSeperator1 = ViewBindings.findChildViewById(rootView, id);
      if (dateSeperator1 == null) {
        break missingId;
      }

      id = R.id.dateSeperator2;
      TextView dateSeperator2 = ViewBindings.findChildViewById(rootView, id);
      if (dateSeperator2 == null) {
        break missingId;
      }

      id = R.id.dateSeperator3;
      TextView dateSeperator3 = ViewBindings.findChildViewById(rootView, id);
      if (dateSeperator3 == null) {
        break missingId;
      }

      id = R.id.dayLayout;
      RelativeLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      // The container views for editing, help, packages and submission are required like the
      // widgets inside them. Hiding one at runtime is fine, but removing it from the XML breaks
      // bind.
      id = R.id.editLayout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.helpImage;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      RelativeLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.hourLayout;
      RelativeLayout hourLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourLayout == null) {
        break missingId;
      }

      id = R.id.minuteLayout;
      RelativeLayout minuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (minuteLayout == null) {
        break missingId;
      }

      // Expected as an ImageButton, unlike the plain ImageView lookups above, so the element in
      // the layout must be that type or a subclass of it.
      id = R.id.myPackagesImage;
      ImageButton myPackagesImage = ViewBindings.findChildViewById(rootView, id);
      if (myPackagesImage == null) {
        break missingId;
      }

      id = R.id.myPackagesLayout;
      RelativeLayout myPackagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPackagesLayout == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.secondsLayout;
      RelativeLayout secondsLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsLayout == null) {
        break missingId;
      }

      id = R.id.startChallengeLayout;
      LinearLayout startChallengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startChallengeLayout == null) {
        break missingId;
      }

      id = R.id.submitLayout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.txvChallengeStartTitle;
      TextView txvChallengeStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvChallengeStartTitle == null) {
        break missingId;
      }

      // The day, hour, minute and second value views and their title views are eight separate
      // lookups with no fallback between them. Renaming one ID in the layout without updating this
      // class makes every bind call throw.
      id = R.id.txvDay;
      TextView txvDay = ViewBindings.findChildViewById(rootView, id);
      if (txvDay == null) {
        break missingId;
      }

      id = R.id.txvDayTitle;
      TextView txvDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvDayTitle == null) {
        break missingId;
      }

      id = R.id.txvHour;
      TextView txvHour = ViewBindings.findChildViewById(rootView, id);
      if (txvHour == null) {
        break missingId;
      }

      id = R.id.txvHourTitle;
      TextView txvHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvHourTitle == null) {
        break missingId;
      }

      id = R.id.txvMinute;
      TextView txvMinute = ViewBindings.findChildViewById(rootView, id);
      if (txvMinute == null) {
        break missingId;
      }

      id = R.id.txvMinuteTitle;
      TextView txvMinuteTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvMinuteTitle == null) {
        break missingId;
      }

      id = R.id.txvSecond;
      TextView txvSecond = ViewBindings.findChildViewById(rootView, id);
      if (txvSecond == null) {
        break missingId;
      }

      id = R.id.txvSecondTitle;
      TextView txvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvSecondTitle == null) {
        break missingId;
      }

      // The last required lookup; once it passes, all child references are non-null.
      id = R.id.txvsetUpGoal;
      TextView txvsetUpGoal = ViewBindings.findChildViewById(rootView, id);
      if (txvsetUpGoal == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The unchecked cast of rootView is
      // where a root of a type other than LinearLayout fails.
      return new ChallengesBlockRowBinding((LinearLayout) rootView, assesmentImage, assesmentLayout,
          assesmentTitle, assesmentTitleLayout, btnBook, btnBookMultiple, btnEdit, btnEditIcon,
          btnIcon, challengesActiveLayout, challengesStatus, challengesStatusLayout, contentCount,
          contentCountLayout, contentDesc, contentIcon, contentLayout, contentTitle,
          contentViewAll, dateSeperator1, dateSeperator2, dateSeperator3, dayLayout, editLayout,
          helpImage, helpLayout, hourLayout, minuteLayout, myPackagesImage, myPackagesLayout,
          pieChart, secondsLayout, startChallengeLayout, submitLayout, txvChallengeStartTitle,
          txvDay, txvDayTitle, txvHour, txvHourTitle, txvMinute, txvMinuteTitle, txvSecond,
          txvSecondTitle, txvsetUpGoal);
    }
    // getResourceName turns the failed ID into its full resource name in package:type/entry form,
    // such as com.solvilin.client:id/pieChart, so the message names the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as NullPointerException, matching the non-null contract of the
    // fields. Callers that catch other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
