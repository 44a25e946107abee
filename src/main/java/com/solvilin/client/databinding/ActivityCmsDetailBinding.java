/*
 * Binds the views of the activity_cms_detail layout to typed, non-null fields so callers can reach
 * them without their own id lookups. A caller either inflates the layout through inflate, which
 * hands the new root to bind, or passes a root it already inflated straight to bind. bind looks up
 * each required child by id in a fixed order. Only when every lookup succeeds does it call the
 * private constructor, which stores each view once in a final field. A missing child stops the
 * lookups and raises a NullPointerException naming that id, so a built instance never holds a null
 * view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import com.solvilin.client.R;
import com.solvilin.client.contentful.android.MarkyMarkView;

/**
 * Holds one reference per bound view, all final and set once, so the whole view tree stays
 * reachable for as long as the binding itself is kept. Instances exist only through bind, since
 * the constructor is private.
 */
public final class ActivityCmsDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind stores the same
   * object in mainLayout, so both fields always point at one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addToListLayout;

  @NonNull
  public final TextView addToListTextView;

  @NonNull
  public final RelativeLayout backButton;

  /**
   * Declared as ImageButton, so the view at id backImg must be an ImageButton or a subclass of it;
   * a plain ImageView at that id would not satisfy the typed lookup in bind.
   */
  @NonNull
  public final ImageButton backImg;

  /**
   * Declared as FrameLayout, so the view with id btnConnect must be a FrameLayout or a subclass. A
   * different class makes the assignment in bind fail with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final FrameLayout btnConnect;

  @NonNull
  public final TextView btnDirections;

  @NonNull
  public final TextView btnIngredients;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView btnNutrients;

  @NonNull
  public final FrameLayout btnStart;

  @NonNull
  public final RelativeLayout carbsLayout;

  @NonNull
  public final TextView carbsTitle;

  @NonNull
  public final TextView carbsValue;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup, and callers get
   * only View methods, such as visibility and background, without a cast.
   */
  @NonNull
  public final View carbsView;

  @NonNull
  public final RelativeLayout contentTypeLayout;

  @NonNull
  public final TextView contentTypeName;

  @NonNull
  public final RelativeLayout directionsBtnLayout;

  /**
   * The binding holds this container, not its content, so children added to it at runtime are not
   * tracked by any field here.
   */
  @NonNull
  public final LinearLayout directionsDetailView;

  @NonNull
  public final LinearLayout durationIntensityLayout;

  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final RelativeLayout durationViewLayout;

  @NonNull
  public final RelativeLayout equipmentsLayout;

  @NonNull
  public final TextView equipmentsTitle;

  @NonNull
  public final TextView equipmentsValue;

  @NonNull
  public final RelativeLayout fatLayout;

  @NonNull
  public final TextView fatTitle;

  @NonNull
  public final TextView fatValue;

  @NonNull
  public final View fatView;

  @NonNull
  public final RelativeLayout focusLayout;

  @NonNull
  public final TextView focusTitle;

  @NonNull
  public final TextView focusValue;

  @NonNull
  public final RelativeLayout headerAndToolBrLayout;

  @NonNull
  public final RelativeLayout ingredientsBtnLayout;

  @NonNull
  public final LinearLayout ingredientsDetailView;

  @NonNull
  public final RelativeLayout instructorViewLayout;

  @NonNull
  public final RelativeLayout intensityLayout;

  @NonNull
  public final TextView intensityTitle;

  @NonNull
  public final TextView intensityValue;

  /**
   * Another plain View field; it offers no text or layout-specific API without a cast.
   */
  @NonNull
  public final View lineAbovePercentageView;

  /**
   * The m prefix is part of the layout id, not a member marker: bind looks up
   * R.id.mMarkDownDescriptionLayout under exactly this spelling.
   */
  @NonNull
  public final LinearLayout mMarkDownDescriptionLayout;

  @NonNull
  public final LinearLayout mMarkDownRecipeDescriptionLayout;

  /**
   * Custom view type from this app's own package. The layout must declare this class or a subclass
   * at id mMarkDownRecipeView for the typed assignment in bind to succeed.
   */
  @NonNull
  public final MarkyMarkView mMarkDownRecipeView;

  @NonNull
  public final MarkyMarkView mMarkDownView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same object as
   * rootView and as the result of getRoot().
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout mainTitleBlockLayout;

  @NonNull
  public final LinearLayout markCompleteAddListLayout;

  @NonNull
  public final LinearLayout markCompleteLayout;

  @NonNull
  public final TextView markCompleteTextView;

  @NonNull
  public final RelativeLayout mealTypeLayout;

  @NonNull
  public final TextView mealTypeTitle;

  @NonNull
  public final TextView mealTypeValue;

  /**
   * moreIn, moreInLayout and moreInValue are three distinct ids, each looked up and checked on its
   * own in bind.
   */
  @NonNull
  public final TextView moreIn;

  @NonNull
  public final LinearLayout moreInLayout;

  @NonNull
  public final TextView moreInValue;

  @NonNull
  public final TextView nameTitle;

  /**
   * Captured as found; the binding sets no scroll position or listener on it, so any scrolling
   * behaviour comes from layout attributes or from the caller.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Bound as ImageView, which also accepts subclasses such as ImageButton; the binding loads no
   * image into it.
   */
  @NonNull
  public final ImageView newsCoverImage;

  @NonNull
  public final RelativeLayout nutrientsBtnLayout;

  @NonNull
  public final LinearLayout nutrientsDetailView;

  @NonNull
  public final LinearLayout percentageView;

  /**
   * Bound in whatever state the layout gives it; the binding never changes its visibility or
   * progress.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout proteinLayout;

  @NonNull
  public final TextView proteinTitle;

  @NonNull
  public final TextView proteinValue;

  @NonNull
  public final RelativeLayout recipeDurationLayout;

  @NonNull
  public final LinearLayout recipeDurationServingMealTypeParentLayout;

  @NonNull
  public final LinearLayout recipeDurationServingViewLayout;

  @NonNull
  public final TextView recipeDurationValue;

  @NonNull
  public final LinearLayout recipeLayoutView;

  @NonNull
  public final View recipeLine;

  @NonNull
  public final RelativeLayout recipeServingsLayout;

  @NonNull
  public final TextView recipeServingsValue;

  @NonNull
  public final RelativeLayout recipeSpaceLayout;

  @NonNull
  public final RelativeLayout recyclerViewMoreLayout;

  /**
   * This class attaches no adapter or layout manager; anything the list needs to show items comes
   * from the layout attributes or the caller.
   */
  @NonNull
  public final RecyclerView rvMoreVideosList;

  @NonNull
  public final TextView showMoreLabel;

  @NonNull
  public final RelativeLayout spaceLayout;

  /**
   * spaceLayout and spaceLayout1 are separate views with separate ids, bound independently; the
   * numeric suffix comes from the layout id.
   */
  @NonNull
  public final RelativeLayout spaceLayout1;

  /**
   * Typed as the imported library class, so the view at id stackImageView must be an instance of
   * it for bind to succeed.
   */
  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView subTitleLabel;

  @NonNull
  public final RelativeLayout subTitleLabelLayout;

  /**
   * Declared as LinearLayout, so callers can change orientation or child weights without a cast.
   */
  @NonNull
  public final LinearLayout tabLayouts;

  @NonNull
  public final RelativeLayout titleLabelLayout;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  @NonNull
  public final TextView txtConnect;

  @NonNull
  public final TextView txtStart;

  /**
   * Field named after the layout id view, which also matches the constructor parameter of the same
   * name; the constructor therefore assigns it as this.view.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewDirections;

  @NonNull
  public final View viewIngredients;

  @NonNull
  public final View viewNutrients;

  /**
   * Private, so only bind creates instances, and bind passes each view only after checking it is
   * non-null. Parameters follow the field order; many share a type, such as the TextViews, so
   * swapping two arguments in a call still compiles but wires each field to the other view.
   */
  private ActivityCmsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addToListLayout, @NonNull TextView addToListTextView,
      @NonNull RelativeLayout backButton, @NonNull ImageButton backImg,
      @NonNull FrameLayout btnConnect, @NonNull TextView btnDirections,
      @NonNull TextView btnIngredients, @NonNull LinearLayout btnLayout,
      @NonNull TextView btnNutrients, @NonNull FrameLayout btnStart,
      @NonNull RelativeLayout carbsLayout, @NonNull TextView carbsTitle,
      @NonNull TextView carbsValue, @NonNull View carbsView,
      @NonNull RelativeLayout contentTypeLayout, @NonNull TextView contentTypeName,
      @NonNull RelativeLayout directionsBtnLayout, @NonNull LinearLayout directionsDetailView,
      @NonNull LinearLayout durationIntensityLayout, @NonNull RelativeLayout durationLayout,
      @NonNull TextView durationTitle, @NonNull TextView durationValue,
      @NonNull RelativeLayout durationViewLayout, @NonNull RelativeLayout equipmentsLayout,
      @NonNull TextView equipmentsTitle, @NonNull TextView equipmentsValue,
      @NonNull RelativeLayout fatLayout, @NonNull TextView fatTitle, @NonNull TextView fatValue,
      @NonNull View fatView, @NonNull RelativeLayout focusLayout, @NonNull TextView focusTitle,
      @NonNull TextView focusValue, @NonNull RelativeLayout headerAndToolBrLayout,
      @NonNull RelativeLayout ingredientsBtnLayout, @NonNull LinearLayout ingredientsDetailView,
      @NonNull RelativeLayout instructorViewLayout, @NonNull RelativeLayout intensityLayout,
      @NonNull TextView intensityTitle, @NonNull TextView intensityValue,
      @NonNull View lineAbovePercentageView, @NonNull LinearLayout mMarkDownDescriptionLayout,
      @NonNull LinearLayout mMarkDownRecipeDescriptionLayout,
      @NonNull MarkyMarkView mMarkDownRecipeView, @NonNull MarkyMarkView mMarkDownView,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout mainTitleBlockLayout,
      @NonNull LinearLayout markCompleteAddListLayout, @NonNull LinearLayout markCompleteLayout,
      @NonNull TextView markCompleteTextView, @NonNull RelativeLayout mealTypeLayout,
      @NonNull TextView mealTypeTitle, @NonNull TextView mealTypeValue, @NonNull TextView moreIn,
      @NonNull LinearLayout moreInLayout, @NonNull TextView moreInValue,
      @NonNull TextView nameTitle, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView newsCoverImage, @NonNull RelativeLayout nutrientsBtnLayout,
      @NonNull LinearLayout nutrientsDetailView, @NonNull LinearLayout percentageView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout proteinLayout,
      @NonNull TextView proteinTitle, @NonNull TextView proteinValue,
      @NonNull RelativeLayout recipeDurationLayout,
      @NonNull LinearLayout recipeDurationServingMealTypeParentLayout,
      @NonNull LinearLayout recipeDurationServingViewLayout,
      @NonNull TextView recipeDurationValue, @NonNull LinearLayout recipeLayoutView,
      @NonNull View recipeLine, @NonNull RelativeLayout recipeServingsLayout,
      @NonNull TextView recipeServingsValue, @NonNull RelativeLayout recipeSpaceLayout,
      @NonNull RelativeLayout recyclerViewMoreLayout, @NonNull RecyclerView rvMoreVideosList,
      @NonNull TextView showMoreLabel, @NonNull RelativeLayout spaceLayout,
      @NonNull RelativeLayout spaceLayout1, @NonNull StackImageView stackImageView,
      @NonNull TextView subTitleLabel, @NonNull RelativeLayout subTitleLabelLayout,
      @NonNull LinearLayout tabLayouts, @NonNull RelativeLayout titleLabelLayout,
      @NonNull TextView tvInstructorName, @NonNull TextView tvInstructorViewMore,
      @NonNull TextView txtConnect, @NonNull TextView txtStart, @NonNull View view,
      @NonNull View viewDirections, @NonNull View viewIngredients, @NonNull View viewNutrients) {
    // Plain assignments with no copying or checks; the non-null guarantee comes entirely from
    // bind, the only caller.
    this.rootView = rootView;
    this.addToListLayout = addToListLayout;
    this.addToListTextView = addToListTextView;
    this.backButton = backButton;
    this.backImg = backImg;
    this.btnConnect = btnConnect;
    this.btnDirections = btnDirections;
    this.btnIngredients = btnIngredients;
    this.btnLayout = btnLayout;
    this.btnNutrients = btnNutrients;
    this.btnStart = btnStart;
    this.carbsLayout = carbsLayout;
    this.carbsTitle = carbsTitle;
    this.carbsValue = carbsValue;
    this.carbsView = carbsView;
    this.contentTypeLayout = contentTypeLayout;
    this.contentTypeName = contentTypeName;
    this.directionsBtnLayout = directionsBtnLayout;
    this.directionsDetailView = directionsDetailView;
    this.durationIntensityLayout = durationIntensityLayout;
    this.durationLayout = durationLayout;
    this.durationTitle = durationTitle;
    this.durationValue = durationValue;
    this.durationViewLayout = durationViewLayout;
    this.equipmentsLayout = equipmentsLayout;
    this.equipmentsTitle = equipmentsTitle;
    this.equipmentsValue = equipmentsValue;
    this.fatLayout = fatLayout;
    this.fatTitle = fatTitle;
    this.fatValue = fatValue;
    this.fatView = fatView;
    this.focusLayout = focusLayout;
    this.focusTitle = focusTitle;
    this.focusValue = focusValue;
    this.headerAndToolBrLayout = headerAndToolBrLayout;
    this.ingredientsBtnLayout = ingredientsBtnLayout;
    this.ingredientsDetailView = ingredientsDetailView;
    this.instructorViewLayout = instructorViewLayout;
    this.intensityLayout = intensityLayout;
    this.intensityTitle = intensityTitle;
    this.intensityValue = intensityValue;
    this.lineAbovePercentageView = lineAbovePercentageView;
    this.mMarkDownDescriptionLayout = mMarkDownDescriptionLayout;
    this.mMarkDownRecipeDescriptionLayout = mMarkDownRecipeDescriptionLayout;
    this.mMarkDownRecipeView = mMarkDownRecipeView;
    this.mMarkDownView = mMarkDownView;
    this.mainLayout = mainLayout;
    this.mainTitleBlockLayout = mainTitleBlockLayout;
    this.markCompleteAddListLayout = markCompleteAddListLayout;
    this.markCompleteLayout = markCompleteLayout;
    this.markCompleteTextView = markCompleteTextView;
    this.mealTypeLayout = mealTypeLayout;
    this.mealTypeTitle = mealTypeTitle;
    this.mealTypeValue = mealTypeValue;
    this.moreIn = moreIn;
    this.moreInLayout = moreInLayout;
    this.moreInValue = moreInValue;
    this.nameTitle = nameTitle;
    this.nestedScrollView = nestedScrollView;
    this.newsCoverImage = newsCoverImage;
    this.nutrientsBtnLayout = nutrientsBtnLayout;
    this.nutrientsDetailView = nutrientsDetailView;
    this.percentageView = percentageView;
    this.progressBar = progressBar;
    this.proteinLayout = proteinLayout;
    this.proteinTitle = proteinTitle;
    this.proteinValue = proteinValue;
    this.recipeDurationLayout = recipeDurationLayout;
    this.recipeDurationServingMealTypeParentLayout = recipeDurationServingMealTypeParentLayout;
    this.recipeDurationServingViewLayout = recipeDurationServingViewLayout;
    this.recipeDurationValue = recipeDurationValue;
    this.recipeLayoutView = recipeLayoutView;
    this.recipeLine = recipeLine;
    this.recipeServingsLayout = recipeServingsLayout;
    this.recipeServingsValue = recipeServingsValue;
    this.recipeSpaceLayout = recipeSpaceLayout;
    this.recyclerViewMoreLayout = recyclerViewMoreLayout;
    this.rvMoreVideosList = rvMoreVideosList;
    this.showMoreLabel = showMoreLabel;
    this.spaceLayout = spaceLayout;
    this.spaceLayout1 = spaceLayout1;
    this.stackImageView = stackImageView;
    this.subTitleLabel = subTitleLabel;
    this.subTitleLabelLayout = subTitleLabelLayout;
    this.tabLayouts = tabLayouts;
    this.titleLabelLayout = titleLabelLayout;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
    this.txtConnect = txtConnect;
    this.txtStart = txtStart;
    this.view = view;
    this.viewDirections = viewDirections;
    this.viewIngredients = viewIngredients;
    this.viewNutrients = viewNutrients;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower RelativeLayout return type, so callers can
   * use RelativeLayout methods on the result without a cast. This is the view to hand to
   * setContentView or to return from a fragment's onCreateView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored field; no lookup or inflation happens on each call, so repeated calls
    // give the same instance.
    return rootView;
  }

  /**
   * Form for a screen with no container: delegates with a null parent and attachToParent false, so
   * the root gets no LayoutParams from a parent at inflation time.
   */
  @NonNull
  public static ActivityCmsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. When attachToParent is true,
   * parent must be non-null, since the method calls parent.addView on it; with false, parent may
   * be null and only informs the inflation.
   */
  @NonNull
  public static ActivityCmsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. LayoutInflater.inflate returns the
    // parent rather than the new root when asked to attach, and bind needs the root; passing
    // parent still lets the inflater build LayoutParams that match the parent's type.
    View root = inflater.inflate(R.layout.activity_cms_detail, parent, false);
    if (attachToParent) {
      // Added after inflation, so the view keeps the parent-specific LayoutParams generated above;
      // addView with no index appends it as the parent's last child.
      parent.addView(root);
    }
    // The returned binding's getRoot is the freshly inflated view, never parent, whatever
    // attachToParent was.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, wherever it was inflated. rootView must
   * be the RelativeLayout root of this layout; each required child is then matched by id beneath
   * it.
   */
  @NonNull
  public static ActivityCmsDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A labeled block stands in for early returns: every successful path ends in the return at its
    // bottom, so code after the block runs only when some lookup broke out, with id still holding
    // that lookup's id.
    missingId: {
      // Setting id before each lookup is what lets the error name the view, because the break
      // leaves id at the last value written. For example, if the layout lacked both backImg and
      // progressBar, the block would break at backImg with id = R.id.backImg; progressBar would
      // never be searched, and the message would name backImg only.
      id = R.id.addToListLayout;
      // findChildViewById searches rootView's children and their subtrees and returns null when no
      // view has the id. Its generic return adapts to the declared local, so the type check
      // happens at this assignment.
      LinearLayout addToListLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToListLayout == null) {
        break missingId;
      }

      // Lookups run sorted by id name, uppercase before lowercase, with mainLayout taking its
      // place in that order by cast. When several views are missing, the one reported is the first
      // in this order.
      id = R.id.addToListTextView;
      TextView addToListTextView = ViewBindings.findChildViewById(rootView, id);
      if (addToListTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backImg;
      ImageButton backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      // FrameLayout here while the neighbouring btn lookups are TextViews; changing the field type
      // or the layout class without the other makes this assignment fail at runtime.
      id = R.id.btnConnect;
      FrameLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnDirections;
      TextView btnDirections = ViewBindings.findChildViewById(rootView, id);
      if (btnDirections == null) {
        break missingId;
      }

      id = R.id.btnIngredients;
      TextView btnIngredients = ViewBindings.findChildViewById(rootView, id);
      if (btnIngredients == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnNutrients;
      TextView btnNutrients = ViewBindings.findChildViewById(rootView, id);
      if (btnNutrients == null) {
        break missingId;
      }

      id = R.id.btnStart;
      FrameLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.carbsLayout;
      RelativeLayout carbsLayout = ViewBindings.findChildViewById(rootView, id);
      if (carbsLayout == null) {
        break missingId;
      }

      id = R.id.carbsTitle;
      TextView carbsTitle = ViewBindings.findChildViewById(rootView, id);
      if (carbsTitle == null) {
        break missingId;
      }

      id = R.id.carbsValue;
      TextView carbsValue = ViewBindings.findChildViewById(rootView, id);
      if (carbsValue == null) {
        break missingId;
      }

      // Plain View local: any class with id carbsView passes, so only presence is checked here.
      id = R.id.carbsView;
      View carbsView = ViewBindings.findChildViewById(rootView, id);
      if (carbsView == null) {
        break missingId;
      }

      id = R.id.contentTypeLayout;
      RelativeLayout contentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeLayout == null) {
        break missingId;
      }

      id = R.id.contentTypeName;
      TextView contentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeName == null) {
        break missingId;
      }

      id = R.id.directionsBtnLayout;
      RelativeLayout directionsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionsBtnLayout == null) {
        break missingId;
      }

      id = R.id.directionsDetailView;
      LinearLayout directionsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (directionsDetailView == null) {
        break missingId;
      }

      id = R.id.durationIntensityLayout;
      LinearLayout durationIntensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationIntensityLayout == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      RelativeLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.durationTitle;
      TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.durationValue;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.durationViewLayout;
      RelativeLayout durationViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationViewLayout == null) {
        break missingId;
      }

      id = R.id.equipmentsLayout;
      RelativeLayout equipmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsLayout == null) {
        break missingId;
      }

      id = R.id.equipmentsTitle;
      TextView equipmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsTitle == null) {
        break missingId;
      }

      id = R.id.equipmentsValue;
      TextView equipmentsValue = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsValue == null) {
        break missingId;
      }

      id = R.id.fatLayout;
      RelativeLayout fatLayout = ViewBindings.findChildViewById(rootView, id);
      if (fatLayout == null) {
        break missingId;
      }

      id = R.id.fatTitle;
      TextView fatTitle = ViewBindings.findChildViewById(rootView, id);
      if (fatTitle == null) {
        break missingId;
      }

      id = R.id.fatValue;
      TextView fatValue = ViewBindings.findChildViewById(rootView, id);
      if (fatValue == null) {
        break missingId;
      }

      id = R.id.fatView;
      View fatView = ViewBindings.findChildViewById(rootView, id);
      if (fatView == null) {
        break missingId;
      }

      id = R.id.focusLayout;
      RelativeLayout focusLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusLayout == null) {
        break missingId;
      }

      id = R.id.focusTitle;
      TextView focusTitle = ViewBindings.findChildViewById(rootView, id);
      if (focusTitle == null) {
        break missingId;
      }

      id = R.id.focusValue;
      TextView focusValue = ViewBindings.findChildViewById(rootView, id);
      if (focusValue == null) {
        break missingId;
      }

      id = R.id.headerAndToolBrLayout;
      RelativeLayout headerAndToolBrLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerAndToolBrLayout == null) {
        break missingId;
      }

      id = R.id.ingredientsBtnLayout;
      RelativeLayout ingredientsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsBtnLayout == null) {
        break missingId;
      }

      id = R.id.ingredientsDetailView;
      LinearLayout ingredientsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsDetailView == null) {
        break missingId;
      }

      id = R.id.instructorViewLayout;
      RelativeLayout instructorViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorViewLayout == null) {
        break missingId;
      }

      id = R.id.intensityLayout;
      RelativeLayout intensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (intensityLayout == null) {
        break missingId;
      }

      id = R.id.intensityTitle;
      TextView intensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (intensityTitle == null) {
        break missingId;
      }

      id = R.id.intensityValue;
      TextView intensityValue = ViewBindings.findChildViewById(rootView, id);
      if (intensityValue == null) {
        break missingId;
      }

      id = R.id.lineAbovePercentageView;
      View lineAbovePercentageView = ViewBindings.findChildViewById(rootView, id);
      if (lineAbovePercentageView == null) {
        break missingId;
      }

      id = R.id.mMarkDownDescriptionLayout;
      LinearLayout mMarkDownDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.mMarkDownRecipeDescriptionLayout;
      LinearLayout mMarkDownRecipeDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownRecipeDescriptionLayout == null) {
        break missingId;
      }

      // Unlike the plain View lookups, this one also requires the found view to be a
      // MarkyMarkView. A wrong class throws ClassCastException here instead of breaking to the
      // missing-id report.
      id = R.id.mMarkDownRecipeView;
      MarkyMarkView mMarkDownRecipeView = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownRecipeView == null) {
        break missingId;
      }

      id = R.id.mMarkDownView;
      MarkyMarkView mMarkDownView = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownView == null) {
        break missingId;
      }

      // The root is taken as mainLayout by cast instead of by id, because the search above looks
      // beneath rootView, not at it. A root that is not a RelativeLayout throws ClassCastException
      // here, before the remaining lookups run.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.mainTitleBlockLayout;
      LinearLayout mainTitleBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleBlockLayout == null) {
        break missingId;
      }

      id = R.id.markCompleteAddListLayout;
      LinearLayout markCompleteAddListLayout = ViewBindings.findChildViewById(rootView, id);
      if (markCompleteAddListLayout == null) {
        break missingId;
      }

      id = R.id.markCompleteLayout;
      LinearLayout markCompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (markCompleteLayout == null) {
        break missingId;
      }

      id = R.id.markCompleteTextView;
      TextView markCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (markCompleteTextView == null) {
        break missingId;
      }

      id = R.id.mealTypeLayout;
      RelativeLayout mealTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mealTypeLayout == null) {
        break missingId;
      }

      id = R.id.mealTypeTitle;
      TextView mealTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mealTypeTitle == null) {
        break missingId;
      }

      id = R.id.mealTypeValue;
      TextView mealTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (mealTypeValue == null) {
        break missingId;
      }

      id = R.id.moreIn;
      TextView moreIn = ViewBindings.findChildViewById(rootView, id);
      if (moreIn == null) {
        break missingId;
      }

      id = R.id.moreInLayout;
      LinearLayout moreInLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreInLayout == null) {
        break missingId;
      }

      id = R.id.moreInValue;
      TextView moreInValue = ViewBindings.findChildViewById(rootView, id);
      if (moreInValue == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      // Must be the androidx NestedScrollView or a subclass; a platform ScrollView at this id
      // would fail the typed assignment.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.newsCoverImage;
      ImageView newsCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (newsCoverImage == null) {
        break missingId;
      }

      id = R.id.nutrientsBtnLayout;
      RelativeLayout nutrientsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (nutrientsBtnLayout == null) {
        break missingId;
      }

      id = R.id.nutrientsDetailView;
      LinearLayout nutrientsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (nutrientsDetailView == null) {
        break missingId;
      }

      id = R.id.percentageView;
      LinearLayout percentageView = ViewBindings.findChildViewById(rootView, id);
      if (percentageView == null) {
        break missingId;
      }

      // Any ProgressBar subclass is accepted; a view of another class at this id throws
      // ClassCastException from the assignment.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.proteinLayout;
      RelativeLayout proteinLayout = ViewBindings.findChildViewById(rootView, id);
      if (proteinLayout == null) {
        break missingId;
      }

      id = R.id.proteinTitle;
      TextView proteinTitle = ViewBindings.findChildViewById(rootView, id);
      if (proteinTitle == null) {
        break missingId;
      }

      id = R.id.proteinValue;
      TextView proteinValue = ViewBindings.findChildViewById(rootView, id);
      if (proteinValue == null) {
        break missingId;
      }

      id = R.id.recipeDurationLayout;
      RelativeLayout recipeDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeDurationLayout == null) {
        break missingId;
      }

      id = R.id.recipeDurationServingMealTypeParentLayout;
      LinearLayout recipeDurationServingMealTypeParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeDurationServingMealTypeParentLayout == null) {
        break missingId;
      }

      id = R.id.recipeDurationServingViewLayout;
      LinearLayout recipeDurationServingViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeDurationServingViewLayout == null) {
        break missingId;
      }

      id = R.id.recipeDurationValue;
      TextView recipeDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (recipeDurationValue == null) {
        break missingId;
      }

      id = R.id.recipeLayoutView;
      LinearLayout recipeLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (recipeLayoutView == null) {
        break missingId;
      }

      id = R.id.recipeLine;
      View recipeLine = ViewBindings.findChildViewById(rootView, id);
      if (recipeLine == null) {
        break missingId;
      }

      id = R.id.recipeServingsLayout;
      RelativeLayout recipeServingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeServingsLayout == null) {
        break missingId;
      }

      id = R.id.recipeServingsValue;
      TextView recipeServingsValue = ViewBindings.findChildViewById(rootView, id);
      if (recipeServingsValue == null) {
        break missingId;
      }

      id = R.id.recipeSpaceLayout;
      RelativeLayout recipeSpaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeSpaceLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewMoreLayout;
      RelativeLayout recyclerViewMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMoreLayout == null) {
        break missingId;
      }

      // Must be the androidx RecyclerView class imported above or a subclass of it.
      id = R.id.rvMoreVideosList;
      RecyclerView rvMoreVideosList = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreVideosList == null) {
        break missingId;
      }

      id = R.id.showMoreLabel;
      TextView showMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLabel == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.spaceLayout1;
      RelativeLayout spaceLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout1 == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      StackImageView stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.subTitleLabel;
      TextView subTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLabel == null) {
        break missingId;
      }

      id = R.id.subTitleLabelLayout;
      RelativeLayout subTitleLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLabelLayout == null) {
        break missingId;
      }

      id = R.id.tabLayouts;
      LinearLayout tabLayouts = ViewBindings.findChildViewById(rootView, id);
      if (tabLayouts == null) {
        break missingId;
      }

      id = R.id.titleLabelLayout;
      RelativeLayout titleLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelLayout == null) {
        break missingId;
      }

      id = R.id.tvInstructorName;
      TextView tvInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorName == null) {
        break missingId;
      }

      id = R.id.tvInstructorViewMore;
      TextView tvInstructorViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorViewMore == null) {
        break missingId;
      }

      id = R.id.txtConnect;
      TextView txtConnect = ViewBindings.findChildViewById(rootView, id);
      if (txtConnect == null) {
        break missingId;
      }

      // txtStart and btnStart are looked up independently; the binding links no behaviour between
      // them.
      id = R.id.txtStart;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      // Id literally named view; like the other plain View locals, only its presence is checked.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The remaining lookups differ only in id. A new required view needs a field, a constructor
      // parameter, a lookup here and an argument in the return, each in matching order.
      id = R.id.viewDirections;
      View viewDirections = ViewBindings.findChildViewById(rootView, id);
      if (viewDirections == null) {
        break missingId;
      }

      id = R.id.viewIngredients;
      View viewIngredients = ViewBindings.findChildViewById(rootView, id);
      if (viewIngredients == null) {
        break missingId;
      }

      // Last check: reaching the return below means every required child was found with a
      // compatible type.
      id = R.id.viewNutrients;
      View viewNutrients = ViewBindings.findChildViewById(rootView, id);
      if (viewNutrients == null) {
        break missingId;
      }

      // Passes rootView, cast again to RelativeLayout, as the root; this cast cannot fail, since
      // the same cast for mainLayout already succeeded above.
      return new ActivityCmsDetailBinding((RelativeLayout) rootView, addToListLayout,
          addToListTextView, backButton, backImg, btnConnect, btnDirections, btnIngredients,
          btnLayout, btnNutrients, btnStart, carbsLayout, carbsTitle, carbsValue, carbsView,
          contentTypeLayout, contentTypeName, directionsBtnLayout, directionsDetailView,
          durationIntensityLayout, durationLayout, durationTitle, durationValue, durationViewLayout,
          equipmentsLayout, equipmentsTitle, equipmentsValue, fatLayout, fatTitle, fatValue, fatView,
          focusLayout, focusTitle, focusValue, headerAndToolBrLayout, ingredientsBtnLayout,
          ingredientsDetailView, instructorViewLayout, intensityLayout, intensityTitle, intensityValue,
          lineAbovePercentageView, mMarkDownDescriptionLayout, mMarkDownRecipeDescriptionLayout,
          mMarkDownRecipeView, mMarkDownView, mainLayout, mainTitleBlockLayout,
          markCompleteAddListLayout, markCompleteLayout, markCompleteTextView, mealTypeLayout,
          mealTypeTitle, mealTypeValue, moreIn, moreInLayout, moreInValue, nameTitle, nestedScrollView,
          newsCoverImage, nutrientsBtnLayout, nutrientsDetailView, percentageView, progressBar,
          proteinLayout, proteinTitle, proteinValue, recipeDurationLayout,
          recipeDurationServingMealTypeParentLayout, recipeDurationServingViewLayout,
          recipeDurationValue, recipeLayoutView, recipeLine, recipeServingsLayout, recipeServingsValue,
          recipeSpaceLayout, recyclerViewMoreLayout, rvMoreVideosList, showMoreLabel, spaceLayout,
          spaceLayout1, stackImageView, subTitleLabel, subTitleLabelLayout, tabLayouts,
          titleLabelLayout, tvInstructorName, tvInstructorViewMore, txtConnect, txtStart, view,
          viewDirections, viewIngredients, viewNutrients);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the message names the view's id rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a missing view surfaces before any field can be read; this method
    // catches nothing, and inflate passes the exception on unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
