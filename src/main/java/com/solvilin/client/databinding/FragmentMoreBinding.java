/*
 * Connects the fragment_more layout to typed Java references: inflate creates the view tree, and
 * bind looks up each required child by its resource ID. Only when all of them are present does
 * bind pass them to the private constructor, which stores them in final fields. Callers go through
 * inflate or bind, then read the public fields and getRoot to show and wire the screen. Lookups
 * run in a fixed order and stop at the first absent ID, whose resource name goes into the thrown
 * NullPointerException.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the supplied
   * view to RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is set once by the constructor with a reference that bind has already
   * checked for null, so callers can use it without null checks for as long as they hold the
   * binding.
   */
  @NonNull
  public final ImageView aboutUsImage;

  @NonNull
  public final RelativeLayout aboutUsLayout;

  @NonNull
  public final ImageView billingInformationImage;

  @NonNull
  public final RelativeLayout billingInformationLayout;

  @NonNull
  public final ImageView bookBuddyImage;

  @NonNull
  public final RelativeLayout bookBuddyLayout;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final TextView more;

  @NonNull
  public final ImageButton myChallengeImage;

  @NonNull
  public final RelativeLayout myChallengeLayout;

  @NonNull
  public final ImageButton myPackagesImage;

  @NonNull
  public final RelativeLayout myPackagesLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout noProfileImageLayout;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final RecyclerView recyclerMoreBanners;

  @NonNull
  public final RecyclerView recyclerViewGrid;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final RelativeLayout settingsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userName;

  /**
   * Declared as plain View, so whatever element carries this ID is accepted with no type
   * requirement beyond View itself.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView viewMoreArrow;

  @NonNull
  public final TextView viewProfile;

  @NonNull
  public final RelativeLayout viewProfileLayout;

  /**
   * Private so that bind is the only way to build an instance; it just stores the references and
   * performs no checks of its own.
   */
  private FragmentMoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aboutUsImage,
      @NonNull RelativeLayout aboutUsLayout, @NonNull ImageView billingInformationImage,
      @NonNull RelativeLayout billingInformationLayout, @NonNull ImageView bookBuddyImage,
      @NonNull RelativeLayout bookBuddyLayout, @NonNull TextView email,
      @NonNull TextView fullName, @NonNull ImageView helpImage,
      @NonNull RelativeLayout helpLayout, @NonNull TextView more,
      @NonNull ImageButton myChallengeImage, @NonNull RelativeLayout myChallengeLayout,
      @NonNull ImageButton myPackagesImage, @NonNull RelativeLayout myPackagesLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout noProfileImageLayout,
      @NonNull CircleImageView profileImageView, @NonNull LinearLayout profileLayout,
      @NonNull RecyclerView recyclerMoreBanners, @NonNull RecyclerView recyclerViewGrid,
      @NonNull ImageView settingsImage, @NonNull RelativeLayout settingsLayout,
      @NonNull Toolbar toolbar, @NonNull TextView userName, @NonNull View view,
      @NonNull ImageView viewMoreArrow, @NonNull TextView viewProfile,
      @NonNull RelativeLayout viewProfileLayout) {
    this.rootView = rootView;
    this.aboutUsImage = aboutUsImage;
    this.aboutUsLayout = aboutUsLayout;
    this.billingInformationImage = billingInformationImage;
    this.billingInformationLayout = billingInformationLayout;
    this.bookBuddyImage = bookBuddyImage;
    this.bookBuddyLayout = bookBuddyLayout;
    this.email = email;
    this.fullName = fullName;
    this.helpImage = helpImage;
    this.helpLayout = helpLayout;
    this.more = more;
    this.myChallengeImage = myChallengeImage;
    this.myChallengeLayout = myChallengeLayout;
    this.myPackagesImage = myPackagesImage;
    this.myPackagesLayout = myPackagesLayout;
    this.nestedScrollView = nestedScrollView;
    this.noProfileImageLayout = noProfileImageLayout;
    this.profileImageView = profileImageView;
    this.profileLayout = profileLayout;
    this.recyclerMoreBanners = recyclerMoreBanners;
    this.recyclerViewGrid = recyclerViewGrid;
    this.settingsImage = settingsImage;
    this.settingsLayout = settingsLayout;
    this.toolbar = toolbar;
    this.userName = userName;
    this.view = view;
    this.viewMoreArrow = viewMoreArrow;
    this.viewProfile = viewProfile;
    this.viewProfileLayout = viewProfileLayout;
  }

  /**
   * Returns the exact view that bind received, so it is the one to attach or hand back as the
   * screen's content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout_ attributes on the root element are
   * dropped because there is no parent to generate layout parameters from.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, inflation can build layout parameters suited to that parent even though the
   * root is not attached; attachToParent true needs a non-null parent, since addView is then
   * called on it.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; attaching separately with addView keeps the returned root
    // the inflated layout rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated fragment_more tree; it either returns a fully populated binding
   * or throws, never a partial one.
   */
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump straight to the error path below while id
    // still holds the ID that failed; reaching the return inside the block skips that path.
    missingId: {
      // id is set before each lookup so it names the view being searched for at the moment of a
      // break; if aboutUsImage is present but aboutUsLayout is not, the block exits with id equal
      // to R.id.aboutUsLayout and later IDs are never checked.
      id = R.id.aboutUsImage;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this ID of an unrelated type raises ClassCastException instead of the
      // NullPointerException below.
      ImageView aboutUsImage = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsImage == null) {
        break missingId;
      }

      id = R.id.aboutUsLayout;
      RelativeLayout aboutUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsLayout == null) {
        break missingId;
      }

      id = R.id.billingInformationImage;
      ImageView billingInformationImage = ViewBindings.findChildViewById(rootView, id);
      if (billingInformationImage == null) {
        break missingId;
      }

      id = R.id.billingInformationLayout;
      RelativeLayout billingInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingInformationLayout == null) {
        break missingId;
      }

      id = R.id.bookBuddyImage;
      ImageView bookBuddyImage = ViewBindings.findChildViewById(rootView, id);
      if (bookBuddyImage == null) {
        break missingId;
      }

      id = R.id.bookBuddyLayout;
      RelativeLayout bookBuddyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookBuddyLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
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

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.myChallengeImage;
      ImageButton myChallengeImage = ViewBindings.findChildViewById(rootView, id);
      if (myChallengeImage == null) {
        break missingId;
      }

      id = R.id.myChallengeLayout;
      RelativeLayout myChallengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (myChallengeLayout == null) {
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noProfileImageLayout;
      LinearLayout noProfileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noProfileImageLayout == null) {
        break missingId;
      }

      // The lookup only requires that the view carrying this ID is assignable to CircleImageView;
      // any other type fails at the assignment cast.
      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.recyclerMoreBanners;
      RecyclerView recyclerMoreBanners = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMoreBanners == null) {
        break missingId;
      }

      id = R.id.recyclerViewGrid;
      RecyclerView recyclerViewGrid = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGrid == null) {
        break missingId;
      }

      id = R.id.settingsImage;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      RelativeLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewMoreArrow;
      ImageView viewMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreArrow == null) {
        break missingId;
      }

      id = R.id.viewProfile;
      TextView viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }

      id = R.id.viewProfileLayout;
      RelativeLayout viewProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast to RelativeLayout happens last, so a
      // root of another type fails with ClassCastException only after every child was found.
      return new FragmentMoreBinding((RelativeLayout) rootView, aboutUsImage, aboutUsLayout,
          billingInformationImage, billingInformationLayout, bookBuddyImage, bookBuddyLayout,
          email, fullName, helpImage, helpLayout, more, myChallengeImage, myChallengeLayout,
          myPackagesImage, myPackagesLayout, nestedScrollView, noProfileImageLayout,
          profileImageView, profileLayout, recyclerMoreBanners, recyclerViewGrid, settingsImage,
          settingsLayout, toolbar, userName, view, viewMoreArrow, viewProfile, viewProfileLayout);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry, so a
    // missing helpLayout yields a message ending in id/helpLayout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
