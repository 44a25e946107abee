/*
 * Builds a typed holder of references to the views of R.layout.activity_aboutus_screen, so callers
 * read fields instead of searching the view tree each time. The inflate overloads inflate that
 * layout and hand its root to bind. bind looks up each required child by ID in a fixed order and,
 * only when all 26 are present, passes them with the root to the private constructor. The first
 * absent view stops the search and raises a NullPointerException naming that view's resource.
 * Instances hold only final references set once, and bind needs a root that is a RelativeLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class ActivityAboutusScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final ImageButton callImage;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final TextView callUs;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout fbCircleLayout;

  @NonNull
  public final LinearLayout fbLayout;

  @NonNull
  public final LinearLayout instaCircleLayout;

  @NonNull
  public final LinearLayout instaLayout;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView mobileNo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout noSiteImgLayout;

  @NonNull
  public final TextView openMaps;

  /**
   * Declared as the app's CircleImageView, so the layout element with this ID must be that class
   * or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView siteImageView;

  @NonNull
  public final RelativeLayout socialButtonsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout twitterCircleLayout;

  @NonNull
  public final LinearLayout twitterLayout;

  @NonNull
  public final TextView visit;

  @NonNull
  public final ImageButton visitImage;

  @NonNull
  public final LinearLayout visitLayout;

  @NonNull
  public final TextView websiteName;

  /**
   * Private, so an instance comes only from bind; it stores its arguments and checks nothing
   * itself.
   */
  private ActivityAboutusScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutUs,
      @NonNull Button btnSendFeedback, @NonNull ImageButton callImage,
      @NonNull LinearLayout callLayout, @NonNull TextView callUs, @NonNull TextView description,
      @NonNull LinearLayout fbCircleLayout, @NonNull LinearLayout fbLayout,
      @NonNull LinearLayout instaCircleLayout, @NonNull LinearLayout instaLayout,
      @NonNull ImageButton locationImage, @NonNull LinearLayout locationLayout,
      @NonNull TextView locationName, @NonNull TextView mobileNo,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout noSiteImgLayout,
      @NonNull TextView openMaps, @NonNull CircleImageView siteImageView,
      @NonNull RelativeLayout socialButtonsLayout, @NonNull Toolbar toolbar,
      @NonNull LinearLayout twitterCircleLayout, @NonNull LinearLayout twitterLayout,
      @NonNull TextView visit, @NonNull ImageButton visitImage, @NonNull LinearLayout visitLayout,
      @NonNull TextView websiteName) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.btnSendFeedback = btnSendFeedback;
    this.callImage = callImage;
    this.callLayout = callLayout;
    this.callUs = callUs;
    this.description = description;
    this.fbCircleLayout = fbCircleLayout;
    this.fbLayout = fbLayout;
    this.instaCircleLayout = instaCircleLayout;
    this.instaLayout = instaLayout;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.locationName = locationName;
    this.mobileNo = mobileNo;
    this.nestedScrollView = nestedScrollView;
    this.noSiteImgLayout = noSiteImgLayout;
    this.openMaps = openMaps;
    this.siteImageView = siteImageView;
    this.socialButtonsLayout = socialButtonsLayout;
    this.toolbar = toolbar;
    this.twitterCircleLayout = twitterCircleLayout;
    this.twitterLayout = twitterLayout;
    this.visit = visit;
    this.visitImage = visitImage;
    this.visitLayout = visitLayout;
    this.websiteName = websiteName;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind; the covariant return type spares
   * callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means layout attributes on the root element are not turned into
   * LayoutParams, and the root is not added to any view.
   */
  @NonNull
  public static ActivityAboutusScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutusScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // while still returning the inflated root rather than parent, which bind needs as its starting
    // point.
    View root = inflater.inflate(R.layout.activity_aboutus_screen, parent, false);
    // Attaching by hand after inflation keeps the return value the layout root; parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all required IDs; the result is created only when every
   * lookup succeeds, and the root itself must be a RelativeLayout for the cast below.
   */
  @NonNull
  public static ActivityAboutusScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight past the return to the error code,
    // with id still holding the ID that was not found.
    missingId: {
      // id is set before each search so that a break leaves it naming the view that failed: if
      // aboutUs and btnSendFeedback are found but callImage is not, the break leaves id equal to
      // R.id.callImage.
      id = R.id.aboutUs;
      // findChildViewById searches the views under rootView and returns null when none has the ID;
      // the generic result is cast to TextView on assignment, so a view of another type throws
      // ClassCastException instead of returning null.
      TextView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.btnSendFeedback;
      Button btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      id = R.id.callImage;
      ImageButton callImage = ViewBindings.findChildViewById(rootView, id);
      if (callImage == null) {
        break missingId;
      }

      id = R.id.callLayout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.callUs;
      TextView callUs = ViewBindings.findChildViewById(rootView, id);
      if (callUs == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fbCircleLayout;
      LinearLayout fbCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbCircleLayout == null) {
        break missingId;
      }

      id = R.id.fbLayout;
      LinearLayout fbLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbLayout == null) {
        break missingId;
      }

      id = R.id.instaCircleLayout;
      LinearLayout instaCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (instaCircleLayout == null) {
        break missingId;
      }

      id = R.id.instaLayout;
      LinearLayout instaLayout = ViewBindings.findChildViewById(rootView, id);
      if (instaLayout == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.mobileNo;
      TextView mobileNo = ViewBindings.findChildViewById(rootView, id);
      if (mobileNo == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noSiteImgLayout;
      LinearLayout noSiteImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSiteImgLayout == null) {
        break missingId;
      }

      id = R.id.openMaps;
      TextView openMaps = ViewBindings.findChildViewById(rootView, id);
      if (openMaps == null) {
        break missingId;
      }

      id = R.id.siteImageView;
      CircleImageView siteImageView = ViewBindings.findChildViewById(rootView, id);
      if (siteImageView == null) {
        break missingId;
      }

      id = R.id.socialButtonsLayout;
      RelativeLayout socialButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonsLayout == null) {
        break missingId;
      }

      // The AndroidX Toolbar class is required here; a framework android.widget.Toolbar with this
      // ID would fail the assignment cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.twitterCircleLayout;
      LinearLayout twitterCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (twitterCircleLayout == null) {
        break missingId;
      }

      id = R.id.twitterLayout;
      LinearLayout twitterLayout = ViewBindings.findChildViewById(rootView, id);
      if (twitterLayout == null) {
        break missingId;
      }

      id = R.id.visit;
      TextView visit = ViewBindings.findChildViewById(rootView, id);
      if (visit == null) {
        break missingId;
      }

      id = R.id.visitImage;
      ImageButton visitImage = ViewBindings.findChildViewById(rootView, id);
      if (visitImage == null) {
        break missingId;
      }

      id = R.id.visitLayout;
      LinearLayout visitLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitLayout == null) {
        break missingId;
      }

      // Last lookup; passing it means all 26 views exist and execution falls through to the
      // return.
      id = R.id.websiteName;
      TextView websiteName = ViewBindings.findChildViewById(rootView, id);
      if (websiteName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; many share a type, such as the
      // TextViews and LinearLayouts, so a swapped pair still compiles but binds fields to the
      // wrong views.
      return new ActivityAboutusScreenBinding((RelativeLayout) rootView, aboutUs, btnSendFeedback,
          callImage, callLayout, callUs, description, fbCircleLayout, fbLayout, instaCircleLayout,
          instaLayout, locationImage, locationLayout, locationName, mobileNo, nestedScrollView,
          noSiteImgLayout, openMaps, siteImageView, socialButtonsLayout, toolbar,
          twitterCircleLayout, twitterLayout, visit, visitImage, visitLayout, websiteName);
    }
    // Reached only through a break; getResourceName turns the failing ID into a name of the form
    // package:type/entry, so the callImage case above reports a name ending in :id/callImage.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries that name, so a layout lacking a required view fails when
    // bind runs rather than later, at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
