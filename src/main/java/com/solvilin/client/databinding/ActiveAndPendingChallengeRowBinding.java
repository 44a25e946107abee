/*
 * Turns the active_and_pending_challenge_row layout into an object whose public final fields point
 * at each named child view, so callers reach views without repeated lookups. Control runs from
 * either inflate overload into bind, which looks up 43 child ids one by one and only then calls
 * the private constructor with every view plus the root. A single missing id stops the whole bind
 * with a NullPointerException naming that id, so a binding is never returned with gaps. Instances
 * hold no mutable state; every field is set once in the constructor.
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
 * View Binding class for active_and_pending_challenge_row layout.
 */
public final class ActiveAndPendingChallengeRowBinding implements ViewBinding {
    /**
     * Root of the inflated row, returned by getRoot. Bind casts the view it is handed to
     * LinearLayout, so the layout's outermost element has to be one, or binding fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below holds the child view whose id matches its name and is assigned once
     * in the constructor. Bind throws before constructing whenever any lookup returns null, so
     * none of these fields is null on a returned binding.
     */
    @NonNull
    public final LinearLayout activeChallengeLayout;
    @NonNull
    public final Button assesmentImage;
    @NonNull
    public final TextView assesmentTitle;
    @NonNull
    public final RelativeLayout assesmentTitleLayout;
    @NonNull
    public final LinearLayout assessmentLayout;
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
    @NonNull
    public final ImageButton challengeDurationIcon;
    @NonNull
    public final TextView challengeName;
    @NonNull
    public final TextView challengeStatus;
    @NonNull
    public final RelativeLayout challengeStatusLayout;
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
    @NonNull
    public final TextView dateSeperator1;
    @NonNull
    public final TextView dateSeperator2;
    @NonNull
    public final RelativeLayout dayLayout;
    @NonNull
    public final Button goalButton;
    @NonNull
    public final ImageView historyButton;
    @NonNull
    public final LinearLayout historyButtonLayout;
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
    /**
     * PieChart comes from the MPAndroidChart charting library rather than the platform, so this id
     * must be declared on that chart class in the layout for bind's typed lookup to succeed.
     */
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
     * Called only from bind. Parameters run in the same order as the fields, and many neighbours
     * share a type such as TextView. A reordered argument in bind's call would therefore still
     * compile yet wire one field to another view, so keep the two lists aligned when adding or
     * removing a view.
     */
    private ActiveAndPendingChallengeRowBinding(@NonNull LinearLayout rootView,
                                                @NonNull LinearLayout activeChallengeLayout, @NonNull Button assesmentImage,
                                                @NonNull TextView assesmentTitle, @NonNull RelativeLayout assesmentTitleLayout,
                                                @NonNull LinearLayout assessmentLayout, @NonNull TextView awardIconLabelView,
                                                @NonNull Button btnAssesment, @NonNull Button btnEditAssesment,
                                                @NonNull LinearLayout buttonLayout, @NonNull TextView challengeDuration,
                                                @NonNull ImageButton challengeDurationIcon, @NonNull TextView challengeName,
                                                @NonNull TextView challengeStatus, @NonNull RelativeLayout challengeStatusLayout,
                                                @NonNull TextView contentCount, @NonNull RelativeLayout contentCountLayout,
                                                @NonNull TextView contentDesc, @NonNull ImageView contentIcon,
                                                @NonNull LinearLayout contentLayout, @NonNull TextView contentTitle,
                                                @NonNull TextView contentViewAll, @NonNull ImageView dailyGoalsIcon,
                                                @NonNull TextView dateSeperator1, @NonNull TextView dateSeperator2,
                                                @NonNull RelativeLayout dayLayout, @NonNull Button goalButton,
                                                @NonNull ImageView historyButton, @NonNull LinearLayout historyButtonLayout,
                                                @NonNull RelativeLayout hourLayout, @NonNull LinearLayout infoLayout,
                                                @NonNull TextView infoTitle, @NonNull RelativeLayout minuteLayout,
                                                @NonNull LinearLayout pendingChallengeLayout,
                                                @NonNull TextView pendingChallengeName, @NonNull PieChart pieChart,
                                                @NonNull TextView setYourGoals, @NonNull TextView textDay,
                                                @NonNull TextView textDayTitle, @NonNull TextView textHour,
                                                @NonNull TextView textHourTitle, @NonNull TextView textMinute,
                                                @NonNull TextView textMinuteTitle, @NonNull TextView yourChallengeStartIn) {
        // Only stores references: the constructor neither queries nor changes the view tree, so
        // all validation has to happen in bind beforehand.
        this.rootView = rootView;
        this.activeChallengeLayout = activeChallengeLayout;
        this.assesmentImage = assesmentImage;
        this.assesmentTitle = assesmentTitle;
        this.assesmentTitleLayout = assesmentTitleLayout;
        this.assessmentLayout = assessmentLayout;
        this.awardIconLabelView = awardIconLabelView;
        this.btnAssesment = btnAssesment;
        this.btnEditAssesment = btnEditAssesment;
        this.buttonLayout = buttonLayout;
        this.challengeDuration = challengeDuration;
        this.challengeDurationIcon = challengeDurationIcon;
        this.challengeName = challengeName;
        this.challengeStatus = challengeStatus;
        this.challengeStatusLayout = challengeStatusLayout;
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
        this.historyButtonLayout = historyButtonLayout;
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
     * Satisfies the ViewBinding contract by returning the row's outermost view, typed as
     * LinearLayout. This is the view a caller attaches or hands back when placing the row on
     * screen.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for inflating without a parent. It delegates with a null parent and attachToParent
     * false, so the root is created detached. As with any LayoutInflater call without a parent,
     * the root's layout_ attributes from XML get no LayoutParams until it is added somewhere.
     */
    @NonNull
    public static ActiveAndPendingChallengeRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the row and optionally attaches it. When a parent is given, the inflater can build
     * LayoutParams for the root even though attachToParent is false. If attachToParent is true,
     * parent must not be null, because addView is then called on it directly and a null parent
     * throws NullPointerException before any binding happens.
     */
    @NonNull
    public static ActiveAndPendingChallengeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the row's own root rather than
        // the parent. Bind needs that root, and attachment is done by the explicit addView below
        // instead.
        View root = inflater.inflate(R.layout.active_and_pending_challenge_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment. If a required view is missing, the row has already
        // been added to the parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Resolves every required child by id under rootView and builds the binding. Lookups happen in
     * a fixed order and stop at the first null, so only one missing id is reported per call even
     * if several are absent. Works on any already-inflated view, not just one from inflate,
     * provided it is a LinearLayout containing all 43 ids with matching view types. A view of the
     * wrong class under an id throws ClassCastException at its assignment instead of the
     * missing-view error.
     */
    @NonNull
    public static ActiveAndPendingChallengeRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        // Labeled block: each failed lookup breaks out to the code after the block with id still
        // set, while full success returns from inside it. The code after the block therefore runs
        // only on failure.
        missingId: {
            // id is written before each lookup, not after, so at a break it holds the id that
            // failed. For example, if activeChallengeLayout is found but assesmentImage is not,
            // the break at the second check leaves id equal to R.id.assesmentImage.
            id = R.id.activeChallengeLayout;
            LinearLayout activeChallengeLayout = ViewBindings.findChildViewById(rootView, id);
            if (activeChallengeLayout == null) {
                break missingId;
            }

            id = R.id.assesmentImage;
            Button assesmentImage = ViewBindings.findChildViewById(rootView, id);
            if (assesmentImage == null) {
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

            id = R.id.assessmentLayout;
            LinearLayout assessmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (assessmentLayout == null) {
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
            ImageView historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) {
                break missingId;
            }

            id = R.id.historyButtonLayout;
            LinearLayout historyButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyButtonLayout == null) {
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

            // The declared type PieChart makes the generic lookup cast its result, so a different
            // view class under this id fails here with ClassCastException.
            id = R.id.pieChart;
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

            // Last of the 43 lookups; getting past its check means every local passed to the
            // constructor is non-null.
            id = R.id.yourChallengeStartIn;
            TextView yourChallengeStartIn = ViewBindings.findChildViewById(rootView, id);
            if (yourChallengeStartIn == null) {
                break missingId;
            }

            // The cast of rootView happens only after all children were found. A non-LinearLayout
            // root that has all ids present therefore fails here with ClassCastException rather
            // than the missing-view message. Argument order must mirror the constructor's
            // parameter list exactly.
            return new ActiveAndPendingChallengeRowBinding((LinearLayout) rootView, activeChallengeLayout,
                    assesmentImage, assesmentTitle, assesmentTitleLayout, assessmentLayout, awardIconLabelView,
                    btnAssesment, btnEditAssesment, buttonLayout, challengeDuration, challengeDurationIcon,
                    challengeName, challengeStatus, challengeStatusLayout, contentCount, contentCountLayout,
                    contentDesc, contentIcon, contentLayout, contentTitle, contentViewAll, dailyGoalsIcon,
                    dateSeperator1, dateSeperator2, dayLayout, goalButton, historyButton, historyButtonLayout,
                    hourLayout, infoLayout, infoTitle, minuteLayout, pendingChallengeLayout, pendingChallengeName,
                    pieChart, setYourGoals, textDay, textDayTitle, textHour, textHourTitle, textMinute,
                    textMinuteTitle, yourChallengeStartIn);
        }
        // Reached only through a break. getResourceName converts the numeric id into its
        // package:type/entry name, for example one ending in id/pieChart, so the message names the
        // layout element. An id unknown to these resources would make this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never receive a partial binding and need no
        // null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
