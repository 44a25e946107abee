/*
 * Wraps one inflated my_challenges_list_row layout so callers reach its 45 child views through
 * typed final fields instead of repeated findViewById calls. Control runs one way: either inflate
 * overload loads the layout and hands its root to bind. bind looks up every child by its R.id in a
 * fixed order, then passes them all to the private constructor, which only stores them. The object
 * holds no other state, and getRoot returns the LinearLayout that has to be placed in a parent for
 * these views to show. If any required view is absent, bind throws rather than returning a partly
 * filled binding.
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

public final class MyChallengesListRowBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; bind fills it by casting the bound view, so
   * the layout's outermost element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is set once in the constructor from a lookup in bind that was checked
   * for null, so callers can use them without null checks for as long as they keep the binding.
   */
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

  /**
   * The three numbered separators each have their own id and their own lookup in bind, so removing
   * any one of them from the layout makes binding fail.
   */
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
  public final TextView feelStrongTv;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final RelativeLayout hourLayout;

  @NonNull
  public final RelativeLayout minuteLayout;

  /**
   * Declared as ImageButton, unlike the Button fields, so the view under R.id.myPackagesImage must
   * be an ImageButton or its lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageButton myPackagesImage;

  @NonNull
  public final RelativeLayout myPackagesLayout;

  /**
   * Typed as the MPAndroidChart PieChart, so the layout must declare that chart class for this id;
   * any other view type there makes the assignment in bind fail with a ClassCastException.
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
   * Private so that a binding can only come from bind, which has already checked every argument;
   * the constructor does nothing but store them.
   */
  private MyChallengesListRowBinding(@NonNull LinearLayout rootView,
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
      @NonNull LinearLayout editLayout, @NonNull TextView feelStrongTv,
      @NonNull ImageView helpImage, @NonNull RelativeLayout helpLayout,
      @NonNull RelativeLayout hourLayout, @NonNull RelativeLayout minuteLayout,
      @NonNull ImageButton myPackagesImage, @NonNull RelativeLayout myPackagesLayout,
      @NonNull PieChart pieChart, @NonNull RelativeLayout secondsLayout,
      @NonNull LinearLayout startChallengeLayout, @NonNull LinearLayout submitLayout,
      @NonNull TextView txvChallengeStartTitle, @NonNull TextView txvDay,
      @NonNull TextView txvDayTitle, @NonNull TextView txvHour, @NonNull TextView txvHourTitle,
      @NonNull TextView txvMinute, @NonNull TextView txvMinuteTitle, @NonNull TextView txvSecond,
      @NonNull TextView txvSecondTitle, @NonNull TextView txvsetUpGoal) {
    // Assignments follow the parameter order, and many parameters share a type (dozens are
    // TextViews), so two swapped arguments at the single call in bind would still compile but
    // attach the wrong view to a field.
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
    this.feelStrongTv = feelStrongTv;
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

  /**
   * Returns the same view that bind received; every public field refers to a descendant of it,
   * because the lookups search only below this root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the LayoutInflater cannot resolve the row root's layout params
   * against a container; use the three-argument overload when a parent ViewGroup is available.
   */
  @NonNull
  public static MyChallengesListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off, so the returned row is detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is optional and used for layout params and, on request, for attaching; the returned
   * binding's root is always the inflated row, never the parent.
   */
  @NonNull
  public static MyChallengesListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the inflater returns the row's own root; with true it would
    // return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.my_challenges_list_row, parent, false);
    // With true the row is appended to the parent through addView; with false the caller is left
    // to attach it later.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding works the same whether or not the row was attached, since the lookups search only
    // below the row root.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout; it repeats every lookup on each call,
   * keeps no cache and returns a new binding object each time.
   */
  @NonNull
  public static MyChallengesListRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it, so
    // reaching the return inside the block means every lookup succeeded.
    missingId: {
      // id is assigned before each search so that, after a break, it still names the view that was
      // not found; for example, if assesmentImage is found but assesmentLayout is not, id equals
      // R.id.assesmentLayout when the block exits.
      id = R.id.assesmentImage;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no descendant has the id; its generic result is cast to the declared type at this
      // assignment.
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

      id = R.id.editLayout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.feelStrongTv;
      TextView feelStrongTv = ViewBindings.findChildViewById(rootView, id);
      if (feelStrongTv == null) {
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

      // Last of the lookups; because each earlier one exits on null, getting past this check means
      // all 45 views were found.
      id = R.id.txvsetUpGoal;
      TextView txvsetUpGoal = ViewBindings.findChildViewById(rootView, id);
      if (txvsetUpGoal == null) {
        break missingId;
      }

      // The root is only cast to LinearLayout here, so a root of another type throws
      // ClassCastException after every child lookup has already succeeded, not the missing-view
      // error below.
      return new MyChallengesListRowBinding((LinearLayout) rootView, assesmentImage, assesmentLayout,
          assesmentTitle, assesmentTitleLayout, btnBook, btnBookMultiple, btnEdit, btnEditIcon,
          btnIcon, challengesActiveLayout, challengesStatus, challengesStatusLayout, contentCount,
          contentCountLayout, contentDesc, contentIcon, contentLayout, contentTitle,
          contentViewAll, dateSeperator1, dateSeperator2, dateSeperator3, dayLayout, editLayout,
          feelStrongTv, helpImage, helpLayout, hourLayout, minuteLayout, myPackagesImage,
          myPackagesLayout, pieChart, secondsLayout, startChallengeLayout, submitLayout,
          txvChallengeStartTitle, txvDay, txvDayTitle, txvHour, txvHourTitle, txvMinute,
          txvMinuteTitle, txvSecond, txvSecondTitle, txvsetUpGoal);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form so the message names the missing layout element.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not made to catch it; a layout that lacks
    // any of these ids cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
