/*
 * Wraps the view tree of the home_challenges_row layout and holds a typed reference to each named
 * child view, so callers never call findViewById themselves. Control runs one way: either inflate
 * overload loads the layout and hands its root to bind. bind looks up every required child in a
 * fixed order and then calls the private constructor, which only stores the references. If any
 * child is absent, bind throws before an instance exists, so each public field of a returned
 * binding is set. getRoot gives back the root the caller places on screen.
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
 * Immutable holder for the row's views. Every field is final and is filled once by the private
 * constructor, so code outside can get an instance only through bind or the inflate overloads. The
 * fields hold view references only, with no state of their own, so each caller reads and writes
 * the views directly.
 */
public final class HomeChallengesRowBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. It is kept private and exposed through getRoot
   * to meet the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activeChallengeLayout;

  /**
   * Typed as Button, not ImageView, so only Button and TextView methods are available on it
   * without a cast; the layout's view for this id must be a Button or subclass.
   */
  @NonNull
  public final Button assesmentImage;

  @NonNull
  public final LinearLayout assesmentLayout;

  @NonNull
  public final TextView assesmentTitle;

  @NonNull
  public final RelativeLayout assesmentTitleLayout;

  @NonNull
  public final TextView awardIconLabelView;

  @NonNull
  public final Button btnAssesment;

  @NonNull
  public final Button btnEditAssesment;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView challengeDuration;

  /**
   * An ImageButton rather than an ImageView, so it can take click listeners and button styling
   * like the other buttons here.
   */
  @NonNull
  public final ImageButton challengeDurationIcon;

  @NonNull
  public final TextView challengeName;

  @NonNull
  public final TextView challengeStatus;

  @NonNull
  public final RelativeLayout challengeStatusLayout;

  /**
   * The comp-prefixed fields from here to compPieChart match an unprefixed field of the same name
   * and type, such as compPieChart and pieChart, so a change to one set usually needs the same
   * change to the other.
   */
  @NonNull
  public final TextView compAwardIconLabelView;

  @NonNull
  public final TextView compChallengeDuration;

  @NonNull
  public final ImageButton compChallengeDurationIcon;

  @NonNull
  public final TextView compChallengeName;

  @NonNull
  public final TextView compChallengeStatus;

  @NonNull
  public final RelativeLayout compChallengeStatusLayout;

  @NonNull
  public final ImageView compDailyGoalsIcon;

  @NonNull
  public final Button compGoalButton;

  /**
   * A chart view from the MPAndroidChart library; the layout must declare this exact class or a
   * subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final PieChart compPieChart;

  @NonNull
  public final LinearLayout completedChallengeLayout;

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
  public final ImageView dailyGoalsIcon;

  /**
   * The spelling Seperator matches the resource id used in bind; renaming the field alone leaves
   * the R.id reference unchanged, and renaming the id breaks compilation of bind.
   */
  @NonNull
  public final TextView dateSeperator1;

  @NonNull
  public final TextView dateSeperator2;

  @NonNull
  public final RelativeLayout dayLayout;

  @NonNull
  public final Button goalButton;

  @NonNull
  public final Button historyButton;

  @NonNull
  public final RelativeLayout hourLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final RelativeLayout minuteLayout;

  @NonNull
  public final LinearLayout pendingChallengeLayout;

  @NonNull
  public final TextView pendingChallengeName;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView setYourGoals;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final TextView textDayTitle;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textHourTitle;

  @NonNull
  public final TextView textMinute;

  @NonNull
  public final TextView textMinuteTitle;

  @NonNull
  public final TextView yourChallengeStartIn;

  /**
   * Private, and it checks nothing itself: it relies on bind having already rejected null views.
   * Many parameters share a type (TextView, Button, RelativeLayout), so a swapped argument still
   * compiles and silently wires the wrong view.
   */
  private HomeChallengesRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activeChallengeLayout, @NonNull Button assesmentImage,
      @NonNull LinearLayout assesmentLayout, @NonNull TextView assesmentTitle,
      @NonNull RelativeLayout assesmentTitleLayout, @NonNull TextView awardIconLabelView,
      @NonNull Button btnAssesment, @NonNull Button btnEditAssesment,
      @NonNull LinearLayout buttonLayout, @NonNull TextView challengeDuration,
      @NonNull ImageButton challengeDurationIcon, @NonNull TextView challengeName,
      @NonNull TextView challengeStatus, @NonNull RelativeLayout challengeStatusLayout,
      @NonNull TextView compAwardIconLabelView, @NonNull TextView compChallengeDuration,
      @NonNull ImageButton compChallengeDurationIcon, @NonNull TextView compChallengeName,
      @NonNull TextView compChallengeStatus, @NonNull RelativeLayout compChallengeStatusLayout,
      @NonNull ImageView compDailyGoalsIcon, @NonNull Button compGoalButton,
      @NonNull PieChart compPieChart, @NonNull LinearLayout completedChallengeLayout,
      @NonNull TextView contentCount, @NonNull RelativeLayout contentCountLayout,
      @NonNull TextView contentDesc, @NonNull ImageView contentIcon,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentTitle,
      @NonNull TextView contentViewAll, @NonNull ImageView dailyGoalsIcon,
      @NonNull TextView dateSeperator1, @NonNull TextView dateSeperator2,
      @NonNull RelativeLayout dayLayout, @NonNull Button goalButton, @NonNull Button historyButton,
      @NonNull RelativeLayout hourLayout, @NonNull LinearLayout infoLayout,
      @NonNull TextView infoTitle, @NonNull RelativeLayout minuteLayout,
      @NonNull LinearLayout pendingChallengeLayout, @NonNull TextView pendingChallengeName,
      @NonNull PieChart pieChart, @NonNull TextView setYourGoals, @NonNull TextView textDay,
      @NonNull TextView textDayTitle, @NonNull TextView textHour, @NonNull TextView textHourTitle,
      @NonNull TextView textMinute, @NonNull TextView textMinuteTitle,
      @NonNull TextView yourChallengeStartIn) {
    // Each assignment copies the parameter of the same name; the order here must track the
    // parameter list only by name, not by position, so adding a view means one new parameter, one
    // new field and one new line.
    this.rootView = rootView;
    this.activeChallengeLayout = activeChallengeLayout;
    this.assesmentImage = assesmentImage;
    this.assesmentLayout = assesmentLayout;
    this.assesmentTitle = assesmentTitle;
    this.assesmentTitleLayout = assesmentTitleLayout;
    this.awardIconLabelView = awardIconLabelView;
    this.btnAssesment = btnAssesment;
    this.btnEditAssesment = btnEditAssesment;
    this.buttonLayout = buttonLayout;
    this.challengeDuration = challengeDuration;
    this.challengeDurationIcon = challengeDurationIcon;
    this.challengeName = challengeName;
    this.challengeStatus = challengeStatus;
    this.challengeStatusLayout = challengeStatusLayout;
    this.compAwardIconLabelView = compAwardIconLabelView;
    this.compChallengeDuration = compChallengeDuration;
    this.compChallengeDurationIcon = compChallengeDurationIcon;
    this.compChallengeName = compChallengeName;
    this.compChallengeStatus = compChallengeStatus;
    this.compChallengeStatusLayout = compChallengeStatusLayout;
    this.compDailyGoalsIcon = compDailyGoalsIcon;
    this.compGoalButton = compGoalButton;
    this.compPieChart = compPieChart;
    this.completedChallengeLayout = completedChallengeLayout;
    this.contentCount = contentCount;
    this.contentCountLayout = contentCountLayout;
    this.contentDesc = contentDesc;
    this.contentIcon = contentIcon;
    this.contentLayout = contentLayout;
    this.contentTitle = contentTitle;
    this.contentViewAll = contentViewAll;
    this.dailyGoalsIcon = dailyGoalsIcon;
    this.dateSeperator1 = dateSeperator1;
    this.dateSeperator2 = dateSeperator2;
    this.dayLayout = dayLayout;
    this.goalButton = goalButton;
    this.historyButton = historyButton;
    this.hourLayout = hourLayout;
    this.infoLayout = infoLayout;
    this.infoTitle = infoTitle;
    this.minuteLayout = minuteLayout;
    this.pendingChallengeLayout = pendingChallengeLayout;
    this.pendingChallengeName = pendingChallengeName;
    this.pieChart = pieChart;
    this.setYourGoals = setYourGoals;
    this.textDay = textDay;
    this.textDayTitle = textDayTitle;
    this.textHour = textHour;
    this.textHourTitle = textHourTitle;
    this.textMinute = textMinute;
    this.textMinuteTitle = textMinuteTitle;
    this.yourChallengeStartIn = yourChallengeStartIn;
  }

  /**
   * Returns the same LinearLayout instance on every call; it is what a caller adds to a container
   * or returns from a RecyclerView.ViewHolder.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: LayoutInflater then has no ViewGroup to generate layout params from,
   * so the root's layout_width and layout_height attributes are not applied until the view is
   * attached somewhere.
   */
  @NonNull
  public static HomeChallengesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the parent is
   * dereferenced directly. With attachToParent false, parent is used only to build layout params
   * and is not modified.
   */
  @NonNull
  public static HomeChallengesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the row's own root, not the
    // parent; that is the view bind must receive and cast.
    View root = inflater.inflate(R.layout.home_challenges_row, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same result as attachToRoot true while keeping
      // root pointing at the row.
      parent.addView(root);
    }
    // All view lookups and the missing-view check happen in bind, so both inflate paths and
    // callers with an existing view share one code path.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains every required id; it does not inflate anything. A caller
   * that reuses a row view can call this directly instead of inflate.
   */
  @NonNull
  public static HomeChallengesRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup leaves it with break, which skips the return at the end
    // and falls through to the exception code below. The variable id is declared outside so its
    // last value survives the break.
    missingId: {
      id = R.id.activeChallengeLayout;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches. The generic return type means a view of the wrong class
      // fails with ClassCastException at this assignment, not with the missing-view exception.
      LinearLayout activeChallengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeChallengeLayout == null) {
        break missingId;
      }

      id = R.id.assesmentImage;
      // Lookups run strictly in sequence and stop at the first null. For example, if both
      // challengeName and textDay are absent, the loop sets id to R.id.challengeName, finds null
      // and breaks, so only challengeName is reported and textDay is never checked.
      Button assesmentImage = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.awardIconLabelView;
      TextView awardIconLabelView = ViewBindings.findChildViewById(rootView, id);
      if (awardIconLabelView == null) {
        break missingId;
      }

      id = R.id.btnAssesment;
      Button btnAssesment = ViewBindings.findChildViewById(rootView, id);
      if (btnAssesment == null) {
        break missingId;
      }

      id = R.id.btnEditAssesment;
      Button btnEditAssesment = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAssesment == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.challengeDuration;
      TextView challengeDuration = ViewBindings.findChildViewById(rootView, id);
      if (challengeDuration == null) {
        break missingId;
      }

      id = R.id.challengeDurationIcon;
      ImageButton challengeDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (challengeDurationIcon == null) {
        break missingId;
      }

      id = R.id.challengeName;
      // Each step overwrites id before searching, so at any break id holds exactly the id that
      // failed, never a stale earlier one.
      TextView challengeName = ViewBindings.findChildViewById(rootView, id);
      if (challengeName == null) {
        break missingId;
      }

      id = R.id.challengeStatus;
      TextView challengeStatus = ViewBindings.findChildViewById(rootView, id);
      if (challengeStatus == null) {
        break missingId;
      }

      id = R.id.challengeStatusLayout;
      RelativeLayout challengeStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeStatusLayout == null) {
        break missingId;
      }

      id = R.id.compAwardIconLabelView;
      TextView compAwardIconLabelView = ViewBindings.findChildViewById(rootView, id);
      if (compAwardIconLabelView == null) {
        break missingId;
      }

      id = R.id.compChallengeDuration;
      TextView compChallengeDuration = ViewBindings.findChildViewById(rootView, id);
      if (compChallengeDuration == null) {
        break missingId;
      }

      id = R.id.compChallengeDurationIcon;
      ImageButton compChallengeDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (compChallengeDurationIcon == null) {
        break missingId;
      }

      id = R.id.compChallengeName;
      TextView compChallengeName = ViewBindings.findChildViewById(rootView, id);
      if (compChallengeName == null) {
        break missingId;
      }

      id = R.id.compChallengeStatus;
      TextView compChallengeStatus = ViewBindings.findChildViewById(rootView, id);
      if (compChallengeStatus == null) {
        break missingId;
      }

      id = R.id.compChallengeStatusLayout;
      RelativeLayout compChallengeStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (compChallengeStatusLayout == null) {
        break missingId;
      }

      id = R.id.compDailyGoalsIcon;
      ImageView compDailyGoalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (compDailyGoalsIcon == null) {
        break missingId;
      }

      id = R.id.compGoalButton;
      Button compGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (compGoalButton == null) {
        break missingId;
      }

      id = R.id.compPieChart;
      // If the layout declares a plain View or another chart type under this id, the unchecked
      // cast succeeds inside the helper but this assignment throws ClassCastException.
      PieChart compPieChart = ViewBindings.findChildViewById(rootView, id);
      if (compPieChart == null) {
        break missingId;
      }

      id = R.id.completedChallengeLayout;
      LinearLayout completedChallengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completedChallengeLayout == null) {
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

      id = R.id.dailyGoalsIcon;
      ImageView dailyGoalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalsIcon == null) {
        break missingId;
      }

      id = R.id.dateSeperator1;
      // Both separator ids are checked even though they may be purely decorative; removing either
      // from the layout makes every bind call throw.
      TextView dateSeperator1 = ViewBindings.findChildViewById(rootView, id);
      if (dateSeperator1 == null) {
        break missingId;
      }

      id = R.id.dateSeperator2;
      TextView dateSeperator2 = ViewBindings.findChildViewById(rootView, id);
      if (dateSeperator2 == null) {
        break missingId;
      }

      id = R.id.dayLayout;
      RelativeLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.goalButton;
      Button goalButton = ViewBindings.findChildViewById(rootView, id);
      if (goalButton == null) {
        break missingId;
      }

      id = R.id.historyButton;
      Button historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.hourLayout;
      RelativeLayout hourLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourLayout == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.minuteLayout;
      RelativeLayout minuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (minuteLayout == null) {
        break missingId;
      }

      id = R.id.pendingChallengeLayout;
      LinearLayout pendingChallengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingChallengeLayout == null) {
        break missingId;
      }

      id = R.id.pendingChallengeName;
      TextView pendingChallengeName = ViewBindings.findChildViewById(rootView, id);
      if (pendingChallengeName == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // Same PieChart type rule as compPieChart: both ids must resolve to chart views for bind to
      // succeed.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.setYourGoals;
      TextView setYourGoals = ViewBindings.findChildViewById(rootView, id);
      if (setYourGoals == null) {
        break missingId;
      }

      id = R.id.textDay;
      TextView textDay = ViewBindings.findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      id = R.id.textDayTitle;
      TextView textDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDayTitle == null) {
        break missingId;
      }

      id = R.id.textHour;
      TextView textHour = ViewBindings.findChildViewById(rootView, id);
      if (textHour == null) {
        break missingId;
      }

      id = R.id.textHourTitle;
      TextView textHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHourTitle == null) {
        break missingId;
      }

      id = R.id.textMinute;
      TextView textMinute = ViewBindings.findChildViewById(rootView, id);
      if (textMinute == null) {
        break missingId;
      }

      id = R.id.textMinuteTitle;
      TextView textMinuteTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMinuteTitle == null) {
        break missingId;
      }

      id = R.id.yourChallengeStartIn;
      // Last check in the chain: reaching the next statement means all 53 lookups returned
      // non-null views.
      TextView yourChallengeStartIn = ViewBindings.findChildViewById(rootView, id);
      if (yourChallengeStartIn == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds, so a tree with all ids
      // present but a non-LinearLayout root throws ClassCastException here. The argument order
      // must match the constructor's parameter order position by position.
      return new HomeChallengesRowBinding((LinearLayout) rootView, activeChallengeLayout,
          assesmentImage, assesmentLayout, assesmentTitle, assesmentTitleLayout, awardIconLabelView,
          btnAssesment, btnEditAssesment, buttonLayout, challengeDuration, challengeDurationIcon,
          challengeName, challengeStatus, challengeStatusLayout, compAwardIconLabelView,
          compChallengeDuration, compChallengeDurationIcon, compChallengeName, compChallengeStatus,
          compChallengeStatusLayout, compDailyGoalsIcon, compGoalButton, compPieChart,
          completedChallengeLayout, contentCount, contentCountLayout, contentDesc, contentIcon,
          contentLayout, contentTitle, contentViewAll, dailyGoalsIcon, dateSeperator1,
          dateSeperator2, dayLayout, goalButton, historyButton, hourLayout, infoLayout, infoTitle,
          minuteLayout, pendingChallengeLayout, pendingChallengeName, pieChart, setYourGoals,
          textDay, textDayTitle, textHour, textHourTitle, textMinute, textMinuteTitle,
          yourChallengeStartIn);
    }
    // Reached only through a break, and turns the numeric id into a readable resource name of the
    // form package:id/entry, for example ending in id/challengeName. getResourceName throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a null return, so bind never hands back a partly
    // filled binding; the message carries the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
