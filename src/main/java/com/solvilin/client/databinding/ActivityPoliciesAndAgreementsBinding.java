/*
 * Binds the views of the activity_policies_and_agreements layout to typed, non-null fields so
 * callers can reach them without repeated id lookups. Both inflate overloads end in bind, which
 * resolves every required child beneath the root and passes them all to the private constructor.
 * bind can also be called directly on a view that is already inflated. The root must be a
 * RelativeLayout, and an instance is built only when every listed id was found, so no field is
 * null once construction succeeds.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

/**
 * Holds one reference per required child view plus the root. The references never change after
 * construction, so each inflated hierarchy needs its own instance.
 */
public final class ActivityPoliciesAndAgreementsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton blockBackButton;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final LinearLayout blockNoInternetLayout;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CircleImageView noDataImageView;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataSubTitle;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final LinearLayout policiesAndAgreementsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPoliciesAndAgreements;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that bind is the only way in; it just stores each argument and relies on bind
   * having already checked each one for null.
   */
  private ActivityPoliciesAndAgreementsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton blockBackButton, @NonNull ImageView blockImageLoader,
      @NonNull LinearLayout blockNoInternetLayout, @NonNull Button btnTryagain,
      @NonNull ImageView imageViewNoData, @NonNull RelativeLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull CircleImageView noDataImageView,
      @NonNull LinearLayout noDataLayout, @NonNull TextView noDataSubTitle,
      @NonNull TextView noDataTextView, @NonNull TextView noInternetDescription,
      @NonNull LinearLayout noInternetLayout, @NonNull ImageView noInternetLogo,
      @NonNull TextView noInternetTitle, @NonNull LinearLayout policiesAndAgreementsLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPoliciesAndAgreements,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.blockBackButton = blockBackButton;
    this.blockImageLoader = blockImageLoader;
    this.blockNoInternetLayout = blockNoInternetLayout;
    this.btnTryagain = btnTryagain;
    this.imageViewNoData = imageViewNoData;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noDataImageView = noDataImageView;
    this.noDataLayout = noDataLayout;
    this.noDataSubTitle = noDataSubTitle;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.policiesAndAgreementsLayout = policiesAndAgreementsLayout;
    this.progressBar = progressBar;
    this.rvPoliciesAndAgreements = rvPoliciesAndAgreements;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoliciesAndAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // or set it as content itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent only supplies layout parameters and the
   * inflater does not add the view itself. Attachment is then done here only when attachToParent
   * is true, and the result is bound either way.
   */
  @NonNull
  public static ActivityPoliciesAndAgreementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_policies_and_agreements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoliciesAndAgreementsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // The label is only a jump target: each break skips the constructor call and falls through to
    // the error path with id still holding the identifier that failed. It shares its name with the
    // later local String, which Java allows because labels live in a separate namespace.
    missingId: {
      // findChildViewById is generic, so assigning its result to a typed local casts it. A view of
      // another class under this id throws ClassCastException rather than being reported as
      // missing.
      id = R.id.blockBackButton;
      ImageButton blockBackButton = ViewBindings.findChildViewById(rootView, id);
      if (blockBackButton == null) {
        break missingId;
      }

      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.blockNoInternetLayout;
      LinearLayout blockNoInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockNoInternetLayout == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataImageView;
      CircleImageView noDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (noDataImageView == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.noDataSubTitle;
      TextView noDataSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataSubTitle == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.policiesAndAgreementsLayout;
      LinearLayout policiesAndAgreementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (policiesAndAgreementsLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvPoliciesAndAgreements;
      RecyclerView rvPoliciesAndAgreements = ViewBindings.findChildViewById(rootView, id);
      if (rvPoliciesAndAgreements == null) {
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

      // The cast requires rootView itself to be a RelativeLayout; any other root class throws
      // ClassCastException here, even when every child was found.
      return new ActivityPoliciesAndAgreementsBinding((RelativeLayout) rootView, blockBackButton,
          blockImageLoader, blockNoInternetLayout, btnTryagain, imageViewNoData, mainLayout,
          nestedScrollView, noDataImageView, noDataLayout, noDataSubTitle, noDataTextView,
          noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle,
          policiesAndAgreementsLayout, progressBar, rvPoliciesAndAgreements, toolBarTitle, toolbar);
    }
    // Example: if all lookups before progressBar succeed but progressBar is absent, id equals
    // R.id.progressBar here. getResourceName turns it into a readable name of the form
    // package:id/progressBar. An id with no resource entry would instead raise
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the method's non-null return contract; callers that
    // want to survive a missing view must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
