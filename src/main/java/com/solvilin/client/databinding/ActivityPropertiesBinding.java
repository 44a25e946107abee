/*
 * Wraps the view tree of the properties layout, rooted at a RelativeLayout, and exposes
 * thirty-seven of its children as public final fields. A few of these come from outside the
 * platform: SmoothCheckBox from a third-party library, AndroidX NestedScrollView, RecyclerView and
 * AppCompatImageView, and the app's own CircleImageView. inflate builds the tree from the layout
 * resource and hands its root to bind. bind looks up every child by id, one at a time in
 * alphabetical order of the field names, and feeds them to the private constructor. The first
 * lookup that finds nothing ends bind with a NullPointerException naming that id, so no partially
 * filled binding is ever returned.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class ActivityPropertiesBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as the RelativeLayout that
   * bind cast it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton blockBackButton;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final LinearLayout blockNoInternetLayout;

  /**
   * One of three CircleImageView fields, along with noDataImageView and profileImageView, each
   * found by its own id.
   */
  @NonNull
  public final CircleImageView blockProfileImage;

  @NonNull
  public final FrameLayout blockProfileImgLayout;

  /**
   * Like btnSaveAndContinue and btnTryagain, this only needs the found view to be a Button or a
   * subclass of it.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnSaveAndContinue;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final RecyclerView communicationRecyclerView;

  /**
   * The view with this id must be a SmoothCheckBox or a subclass; a platform CheckBox there would
   * fail the cast in bind with ClassCastException.
   */
  @NonNull
  public final SmoothCheckBox deleteUserCheckBox;

  @NonNull
  public final LinearLayout deleteUserLayout;

  @NonNull
  public final TextView editProfileImg;

  @NonNull
  public final TextView editProfileTextView;

  @NonNull
  public final TextView helloNameText;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final TextView logOut;

  /**
   * Typed with the AndroidX NestedScrollView, so a platform ScrollView carrying this id would not
   * satisfy the cast in bind.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CircleImageView noDataImageView;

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
  public final LinearLayout noProfileImgLayout;

  /**
   * Typed AppCompatImageView rather than ImageView, so a view with this id that is only an
   * ImageView fails the cast in bind.
   */
  @NonNull
  public final AppCompatImageView profileImageEditButton;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final TextView profilePictureTextView;

  /**
   * One of two RecyclerView fields, with communicationRecyclerView. The binding sets no adapter or
   * layout manager on either, leaving that to whoever holds the binding.
   */
  @NonNull
  public final RecyclerView profileRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final TextView textAllFieldsMandatory;

  @NonNull
  public final TextView toContinueText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userName;

  /**
   * Typed as plain View, so its lookup can fail only because the id is absent, never because of a
   * class mismatch.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only creator. Its parameter list must stay in the same order as the
   * call in bind. Twelve parameters are TextViews and several are LinearLayouts, so swapping two
   * of the same type would still compile yet wire fields to the wrong views.
   */
  private ActivityPropertiesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton blockBackButton, @NonNull ImageView blockImageLoader,
      @NonNull LinearLayout blockNoInternetLayout, @NonNull CircleImageView blockProfileImage,
      @NonNull FrameLayout blockProfileImgLayout, @NonNull Button btnCancel,
      @NonNull LinearLayout btnLayout, @NonNull Button btnSaveAndContinue,
      @NonNull Button btnTryagain, @NonNull RecyclerView communicationRecyclerView,
      @NonNull SmoothCheckBox deleteUserCheckBox, @NonNull LinearLayout deleteUserLayout,
      @NonNull TextView editProfileImg, @NonNull TextView editProfileTextView,
      @NonNull TextView helloNameText, @NonNull ImageView imageViewNoData, @NonNull TextView logOut,
      @NonNull NestedScrollView nestedScrollView, @NonNull CircleImageView noDataImageView,
      @NonNull TextView noDataSubTitle, @NonNull TextView noDataTextView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle,
      @NonNull LinearLayout noProfileImgLayout,
      @NonNull AppCompatImageView profileImageEditButton, @NonNull CircleImageView profileImageView,
      @NonNull TextView profilePictureTextView, @NonNull RecyclerView profileRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout recordNotFoundLayout,
      @NonNull TextView textAllFieldsMandatory, @NonNull TextView toContinueText,
      @NonNull Toolbar toolbar, @NonNull TextView userName, @NonNull View viewLine) {
    // Plain assignments with no checks; the non-null promise of the annotations rests on bind
    // having rejected every null first.
    this.rootView = rootView;
    this.blockBackButton = blockBackButton;
    this.blockImageLoader = blockImageLoader;
    this.blockNoInternetLayout = blockNoInternetLayout;
    this.blockProfileImage = blockProfileImage;
    this.blockProfileImgLayout = blockProfileImgLayout;
    this.btnCancel = btnCancel;
    this.btnLayout = btnLayout;
    this.btnSaveAndContinue = btnSaveAndContinue;
    this.btnTryagain = btnTryagain;
    this.communicationRecyclerView = communicationRecyclerView;
    this.deleteUserCheckBox = deleteUserCheckBox;
    this.deleteUserLayout = deleteUserLayout;
    this.editProfileImg = editProfileImg;
    this.editProfileTextView = editProfileTextView;
    this.helloNameText = helloNameText;
    this.imageViewNoData = imageViewNoData;
    this.logOut = logOut;
    this.nestedScrollView = nestedScrollView;
    this.noDataImageView = noDataImageView;
    this.noDataSubTitle = noDataSubTitle;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.noProfileImgLayout = noProfileImgLayout;
    this.profileImageEditButton = profileImageEditButton;
    this.profileImageView = profileImageView;
    this.profilePictureTextView = profilePictureTextView;
    this.profileRecyclerView = profileRecyclerView;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.textAllFieldsMandatory = textAllFieldsMandatory;
    this.toContinueText = toContinueText;
    this.toolbar = toolbar;
    this.userName = userName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance on every call; nothing here re-inflates or re-binds.
    return rootView;
  }

  @NonNull
  public static ActivityPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached, so the
    // caller must attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false in every case so that this call returns the layout's own
    // root, not the parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_properties, parent, false);
    // Attachment happens here by hand through addView on parent, so passing true with a null
    // parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropertiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it, with id still
    // holding the id that failed. Only completing all thirty-seven lookups reaches the return.
    missingId: {
      id = R.id.blockBackButton;
      // findChildViewById is generic in its return type, so the declared type of the local picks
      // the cast. A view with this id but the wrong class throws ClassCastException here rather
      // than breaking out.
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

      id = R.id.blockProfileImage;
      CircleImageView blockProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (blockProfileImage == null) {
        break missingId;
      }

      id = R.id.blockProfileImgLayout;
      FrameLayout blockProfileImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockProfileImgLayout == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnSaveAndContinue;
      Button btnSaveAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAndContinue == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.communicationRecyclerView;
      RecyclerView communicationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (communicationRecyclerView == null) {
        break missingId;
      }

      id = R.id.deleteUserCheckBox;
      SmoothCheckBox deleteUserCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserCheckBox == null) {
        break missingId;
      }

      id = R.id.deleteUserLayout;
      LinearLayout deleteUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserLayout == null) {
        break missingId;
      }

      id = R.id.editProfileImg;
      TextView editProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImg == null) {
        break missingId;
      }

      id = R.id.editProfileTextView;
      TextView editProfileTextView = ViewBindings.findChildViewById(rootView, id);
      if (editProfileTextView == null) {
        break missingId;
      }

      id = R.id.helloNameText;
      TextView helloNameText = ViewBindings.findChildViewById(rootView, id);
      if (helloNameText == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.logOut;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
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

      // noInternetLayout and blockNoInternetLayout are separate ids with separate lookups, so the
      // layout must carry both.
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

      id = R.id.noProfileImgLayout;
      LinearLayout noProfileImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (noProfileImgLayout == null) {
        break missingId;
      }

      id = R.id.profileImageEditButton;
      AppCompatImageView profileImageEditButton = ViewBindings.findChildViewById(rootView, id);
      if (profileImageEditButton == null) {
        break missingId;
      }

      // R.id.profileImageView is the same app-wide constant the profile screen binding uses, but
      // the search only covers views under this rootView, so each binding finds its own layout's
      // view.
      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profilePictureTextView;
      TextView profilePictureTextView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureTextView == null) {
        break missingId;
      }

      id = R.id.profileRecyclerView;
      RecyclerView profileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.textAllFieldsMandatory;
      TextView textAllFieldsMandatory = ViewBindings.findChildViewById(rootView, id);
      if (textAllFieldsMandatory == null) {
        break missingId;
      }

      id = R.id.toContinueText;
      TextView toContinueText = ViewBindings.findChildViewById(rootView, id);
      if (toContinueText == null) {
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

      // Ids are tried in the order written, and bind stops at the first gap. If btnCancel and
      // viewLine were both absent, id would equal R.id.btnCancel at the break and only btnCancel
      // would be reported.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; bind casts without checking, so another root
      // class throws ClassCastException after all child lookups have passed.
      return new ActivityPropertiesBinding((RelativeLayout) rootView, blockBackButton,
          blockImageLoader, blockNoInternetLayout, blockProfileImage, blockProfileImgLayout,
          btnCancel, btnLayout, btnSaveAndContinue, btnTryagain, communicationRecyclerView,
          deleteUserCheckBox, deleteUserLayout, editProfileImg, editProfileTextView, helloNameText,
          imageViewNoData, logOut, nestedScrollView, noDataImageView, noDataSubTitle, noDataTextView,
          noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle,
          noProfileImgLayout, profileImageEditButton, profileImageView, profilePictureTextView,
          profileRecyclerView, progressBar, recordNotFoundLayout, textAllFieldsMandatory,
          toContinueText, toolbar, userName, viewLine);
    }
    // getResourceName converts the stored int into its package:type/entry resource name, so the
    // message names the id rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries only the first missing id; any later missing views stay unreported
    // until this one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
