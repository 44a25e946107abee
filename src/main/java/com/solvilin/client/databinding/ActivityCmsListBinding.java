/*
 * Binds the CMS list layout, exposing thirty-four views below a RelativeLayout root. These include
 * eight groups of an arrow ImageView, a LinearLayout and a TextView sharing an id stem, a toolbar
 * and its title, a progress bar, a RecyclerView, and an included no-internet/no-data layout
 * wrapped in its own binding. inflate creates the view tree and passes it to bind, which looks up
 * every id in the order the fields are declared and builds the binding only if all were found.
 * Otherwise bind throws a NullPointerException naming the first missing id, so a layout edit that
 * drops or renames any of these ids fails at bind time.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityCmsListBinding implements ViewBinding {
  /**
   * The view bind received, narrowed to RelativeLayout. getRoot returns exactly this object, which
   * is also the ancestor every other field was found under.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of eight ImageView, LinearLayout and TextView triples whose ids share a stem:
   * allCategories, allEquipment, allFocus, allInstructors, allIntensity, allLength, allMeals and
   * mostRecent. This class only stores them and sets no listeners or state linking a triple's
   * members.
   */
  @NonNull
  public final ImageView allCategoriesArrow;

  @NonNull
  public final LinearLayout allCategoriesLayout;

  @NonNull
  public final TextView allCategoriesTextView;

  @NonNull
  public final ImageView allEquipmentArrow;

  @NonNull
  public final LinearLayout allEquipmentLayout;

  @NonNull
  public final TextView allEquipmentTextView;

  @NonNull
  public final ImageView allFocusArrow;

  @NonNull
  public final LinearLayout allFocusLayout;

  @NonNull
  public final TextView allFocusTextView;

  @NonNull
  public final ImageView allInstructorsArrow;

  @NonNull
  public final LinearLayout allInstructorsLayout;

  @NonNull
  public final TextView allInstructorsTextView;

  @NonNull
  public final ImageView allIntensityArrow;

  @NonNull
  public final LinearLayout allIntensityLayout;

  @NonNull
  public final TextView allIntensityTextView;

  @NonNull
  public final ImageView allLengthArrow;

  @NonNull
  public final LinearLayout allLengthLayout;

  @NonNull
  public final TextView allLengthTextView;

  @NonNull
  public final ImageView allMealsArrow;

  @NonNull
  public final LinearLayout allMealsLayout;

  @NonNull
  public final TextView allMealsTextView;

  /**
   * Like every field below, this is assigned once by the constructor and never reassigned, so a
   * live binding keeps these views reachable.
   */
  @NonNull
  public final LinearLayout cmsLayout;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Found among the root's descendants, since findChildViewById skips the view it starts from, so
   * this is a different RelativeLayout from rootView.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView mostRecentArrow;

  @NonNull
  public final LinearLayout mostRecentLayout;

  @NonNull
  public final TextView mostRecentTextView;

  /**
   * A nested binding built from the included view rather than that View itself.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stored as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCmsList;

  @NonNull
  public final LinearLayout tabsInnerLayout;

  /**
   * tabsInnerLayout and tabsLayout are separate lookups; nothing here checks that one contains the
   * other.
   */
  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * Typed as the androidx Toolbar, so the layout's toolbar view must be that class rather than
   * android.widget.Toolbar, or bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind, which has null-checked every view argument. The parameter
   * order matches the declaration order of the fields.
   */
  private ActivityCmsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView allCategoriesArrow, @NonNull LinearLayout allCategoriesLayout,
      @NonNull TextView allCategoriesTextView, @NonNull ImageView allEquipmentArrow,
      @NonNull LinearLayout allEquipmentLayout, @NonNull TextView allEquipmentTextView,
      @NonNull ImageView allFocusArrow, @NonNull LinearLayout allFocusLayout,
      @NonNull TextView allFocusTextView, @NonNull ImageView allInstructorsArrow,
      @NonNull LinearLayout allInstructorsLayout, @NonNull TextView allInstructorsTextView,
      @NonNull ImageView allIntensityArrow, @NonNull LinearLayout allIntensityLayout,
      @NonNull TextView allIntensityTextView, @NonNull ImageView allLengthArrow,
      @NonNull LinearLayout allLengthLayout, @NonNull TextView allLengthTextView,
      @NonNull ImageView allMealsArrow, @NonNull LinearLayout allMealsLayout,
      @NonNull TextView allMealsTextView, @NonNull LinearLayout cmsLayout,
      @NonNull ImageView leftIcon, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView mostRecentArrow, @NonNull LinearLayout mostRecentLayout,
      @NonNull TextView mostRecentTextView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCmsList,
      @NonNull LinearLayout tabsInnerLayout, @NonNull LinearLayout tabsLayout,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allCategoriesArrow = allCategoriesArrow;
    this.allCategoriesLayout = allCategoriesLayout;
    this.allCategoriesTextView = allCategoriesTextView;
    this.allEquipmentArrow = allEquipmentArrow;
    this.allEquipmentLayout = allEquipmentLayout;
    this.allEquipmentTextView = allEquipmentTextView;
    this.allFocusArrow = allFocusArrow;
    this.allFocusLayout = allFocusLayout;
    this.allFocusTextView = allFocusTextView;
    this.allInstructorsArrow = allInstructorsArrow;
    this.allInstructorsLayout = allInstructorsLayout;
    this.allInstructorsTextView = allInstructorsTextView;
    this.allIntensityArrow = allIntensityArrow;
    this.allIntensityLayout = allIntensityLayout;
    this.allIntensityTextView = allIntensityTextView;
    this.allLengthArrow = allLengthArrow;
    this.allLengthLayout = allLengthLayout;
    this.allLengthTextView = allLengthTextView;
    this.allMealsArrow = allMealsArrow;
    this.allMealsLayout = allMealsLayout;
    this.allMealsTextView = allMealsTextView;
    this.cmsLayout = cmsLayout;
    this.leftIcon = leftIcon;
    this.mainLayout = mainLayout;
    this.mostRecentArrow = mostRecentArrow;
    this.mostRecentLayout = mostRecentLayout;
    this.mostRecentTextView = mostRecentTextView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.rvCmsList = rvCmsList;
    this.tabsInnerLayout = tabsInnerLayout;
    this.tabsLayout = tabsLayout;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type rather than View, so callers get the narrower type without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityCmsListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without LayoutParams from any container, so its
    // layout_ attributes take no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent, and
    // attaching happens by hand. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Labeled block: each failed lookup breaks straight to the code after it, with id still set to
    // the id just tried, so that code can name the missing view. The constructor call at the end
    // runs only when all thirty-four lookups succeeded.
    missingId: {
      id = R.id.allCategoriesArrow;
      // findChildViewById is generic and the result is cast to the declared type on assignment. A
      // matching id on a view of another class therefore throws ClassCastException rather than
      // reporting a missing id.
      ImageView allCategoriesArrow = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesArrow == null) {
        break missingId;
      }

      id = R.id.allCategoriesLayout;
      LinearLayout allCategoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.allCategoriesTextView;
      TextView allCategoriesTextView = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesTextView == null) {
        break missingId;
      }

      id = R.id.allEquipmentArrow;
      ImageView allEquipmentArrow = ViewBindings.findChildViewById(rootView, id);
      if (allEquipmentArrow == null) {
        break missingId;
      }

      id = R.id.allEquipmentLayout;
      LinearLayout allEquipmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (allEquipmentLayout == null) {
        break missingId;
      }

      id = R.id.allEquipmentTextView;
      TextView allEquipmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (allEquipmentTextView == null) {
        break missingId;
      }

      id = R.id.allFocusArrow;
      ImageView allFocusArrow = ViewBindings.findChildViewById(rootView, id);
      if (allFocusArrow == null) {
        break missingId;
      }

      id = R.id.allFocusLayout;
      LinearLayout allFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (allFocusLayout == null) {
        break missingId;
      }

      id = R.id.allFocusTextView;
      TextView allFocusTextView = ViewBindings.findChildViewById(rootView, id);
      if (allFocusTextView == null) {
        break missingId;
      }

      id = R.id.allInstructorsArrow;
      ImageView allInstructorsArrow = ViewBindings.findChildViewById(rootView, id);
      if (allInstructorsArrow == null) {
        break missingId;
      }

      id = R.id.allInstructorsLayout;
      LinearLayout allInstructorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allInstructorsLayout == null) {
        break missingId;
      }

      id = R.id.allInstructorsTextView;
      TextView allInstructorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (allInstructorsTextView == null) {
        break missingId;
      }

      id = R.id.allIntensityArrow;
      ImageView allIntensityArrow = ViewBindings.findChildViewById(rootView, id);
      if (allIntensityArrow == null) {
        break missingId;
      }

      id = R.id.allIntensityLayout;
      LinearLayout allIntensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (allIntensityLayout == null) {
        break missingId;
      }

      id = R.id.allIntensityTextView;
      TextView allIntensityTextView = ViewBindings.findChildViewById(rootView, id);
      if (allIntensityTextView == null) {
        break missingId;
      }

      id = R.id.allLengthArrow;
      ImageView allLengthArrow = ViewBindings.findChildViewById(rootView, id);
      if (allLengthArrow == null) {
        break missingId;
      }

      id = R.id.allLengthLayout;
      LinearLayout allLengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLengthLayout == null) {
        break missingId;
      }

      id = R.id.allLengthTextView;
      TextView allLengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (allLengthTextView == null) {
        break missingId;
      }

      id = R.id.allMealsArrow;
      ImageView allMealsArrow = ViewBindings.findChildViewById(rootView, id);
      if (allMealsArrow == null) {
        break missingId;
      }

      id = R.id.allMealsLayout;
      LinearLayout allMealsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allMealsLayout == null) {
        break missingId;
      }

      id = R.id.allMealsTextView;
      TextView allMealsTextView = ViewBindings.findChildViewById(rootView, id);
      if (allMealsTextView == null) {
        break missingId;
      }

      // Past the first seven triples the lookups keep the field declaration order, so the reported
      // id is always the earliest missing one in that order.
      id = R.id.cmsLayout;
      LinearLayout cmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cmsLayout == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mostRecentArrow;
      ImageView mostRecentArrow = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentArrow == null) {
        break missingId;
      }

      id = R.id.mostRecentLayout;
      LinearLayout mostRecentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentLayout == null) {
        break missingId;
      }

      id = R.id.mostRecentTextView;
      TextView mostRecentTextView = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentTextView == null) {
        break missingId;
      }

      // The include is fetched as a plain View because only its presence is checked here; it is
      // then passed to NointernetAndNodataLayoutBinding.bind on the next line.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCmsList;
      RecyclerView rvCmsList = ViewBindings.findChildViewById(rootView, id);
      if (rvCmsList == null) {
        break missingId;
      }

      id = R.id.tabsInnerLayout;
      LinearLayout tabsInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsInnerLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Many neighbouring arguments share a type. Swapping, for example, allFocusLayout with
      // allLengthLayout would still compile while binding each field to the wrong view, so the
      // order must track the constructor's parameters. The cast also requires the layout root to
      // be a RelativeLayout.
      return new ActivityCmsListBinding((RelativeLayout) rootView, allCategoriesArrow,
          allCategoriesLayout, allCategoriesTextView, allEquipmentArrow, allEquipmentLayout,
          allEquipmentTextView, allFocusArrow, allFocusLayout, allFocusTextView, allInstructorsArrow,
          allInstructorsLayout, allInstructorsTextView, allIntensityArrow, allIntensityLayout,
          allIntensityTextView, allLengthArrow, allLengthLayout, allLengthTextView, allMealsArrow,
          allMealsLayout, allMealsTextView, cmsLayout, leftIcon, mainLayout, mostRecentArrow,
          mostRecentLayout, mostRecentTextView, binding_noInternetNoDataLayout, progressBar,
          rvCmsList, tabsInnerLayout, tabsLayout, toolBarTitle, toolbar);
    }
    // Worked case: if leftIcon and toolbar are both absent, the lookups succeed up to cmsLayout
    // and break at R.id.leftIcon. The name of leftIcon is resolved here, and toolbar is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the package:type/entry name from
    // getResourceName, ending in id/leftIcon for the case above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
