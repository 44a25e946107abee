/*
 * Binds the views of the fragment_private_instructor layout to typed fields, so callers reach them
 * without repeated id lookups. Callers either inflate the layout, which then hands the new tree to
 * bind, or pass an existing tree straight to bind. bind finds each required child by id, stops at
 * the first one that is absent and throws with that id's resource name. When all are found, it
 * passes them to the private constructor. Every resulting field is final and non-null, so a built
 * binding always points at the same views of one tree.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

public final class FragmentPrivateInstructorBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; it is the same view handed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Checkbox widget from the SmoothCheckBox library rather than the platform CheckBox, so its API
   * is that library's.
   */
  @NonNull
  public final SmoothCheckBox anyAvailableCheckBox;

  @NonNull
  public final RelativeLayout anyAvailableLayout;

  @NonNull
  public final TextView anyInstructorName;

  @NonNull
  public final Button btNextButton;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final NestedScrollView nestedScrollView;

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
  public final RelativeLayout privateInstructorLayout;

  /**
   * Typed LinearLayout despite its name, as declared by the layout; callers get container methods,
   * not ProgressBar ones.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView rvPrivateInstructorList;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final TextView sessionHeaderTitle;

  @NonNull
  public final TextView sessionHeaderValue;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only way in; it stores each view as given and checks nothing itself,
   * relying on bind to have rejected nulls.
   */
  private FragmentPrivateInstructorBinding(@NonNull RelativeLayout rootView,
      @NonNull SmoothCheckBox anyAvailableCheckBox, @NonNull RelativeLayout anyAvailableLayout,
      @NonNull TextView anyInstructorName, @NonNull Button btNextButton,
      @NonNull Button btnTryagain, @NonNull ImageView imageViewNoData,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView noDataTextView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle,
      @NonNull RelativeLayout privateInstructorLayout, @NonNull LinearLayout progressBar,
      @NonNull LinearLayout recordNotFoundLayout, @NonNull RecyclerView rvPrivateInstructorList,
      @NonNull RelativeLayout sessionHeaderLayout, @NonNull TextView sessionHeaderTitle,
      @NonNull TextView sessionHeaderValue, @NonNull View viewLine) {
    this.rootView = rootView;
    this.anyAvailableCheckBox = anyAvailableCheckBox;
    this.anyAvailableLayout = anyAvailableLayout;
    this.anyInstructorName = anyInstructorName;
    this.btNextButton = btNextButton;
    this.btnTryagain = btnTryagain;
    this.imageViewNoData = imageViewNoData;
    this.nestedScrollView = nestedScrollView;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.privateInstructorLayout = privateInstructorLayout;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.rvPrivateInstructorList = rvPrivateInstructorList;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.sessionHeaderTitle = sessionHeaderTitle;
    this.sessionHeaderValue = sessionHeaderValue;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same RelativeLayout on every call, so callers can attach it or return it as the
   * binding's root view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the layout's root-level layout attributes have no parent to
   * resolve against, and the tree is left detached.
   */
  @NonNull
  public static FragmentPrivateInstructorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateInstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent, which bind needs; the parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_private_instructor, parent, false);
    // Attaching is done by hand afterwards; a true attachToParent requires a non-null parent,
    // since parent.addView is then called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree containing these ids, such as one inflated elsewhere; rootView must be a
   * RelativeLayout or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static FragmentPrivateInstructorBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.anyAvailableCheckBox;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with ClassCastException, not with the missing-view message.
      SmoothCheckBox anyAvailableCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (anyAvailableCheckBox == null) {
        break missingId;
      }

      id = R.id.anyAvailableLayout;
      RelativeLayout anyAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (anyAvailableLayout == null) {
        break missingId;
      }

      id = R.id.anyInstructorName;
      TextView anyInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (anyInstructorName == null) {
        break missingId;
      }

      id = R.id.btNextButton;
      Button btNextButton = ViewBindings.findChildViewById(rootView, id);
      if (btNextButton == null) {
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      id = R.id.privateInstructorLayout;
      RelativeLayout privateInstructorLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateInstructorLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.rvPrivateInstructorList;
      RecyclerView rvPrivateInstructorList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivateInstructorList == null) {
        break missingId;
      }

      id = R.id.sessionHeaderLayout;
      RelativeLayout sessionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderLayout == null) {
        break missingId;
      }

      id = R.id.sessionHeaderTitle;
      TextView sessionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderTitle == null) {
        break missingId;
      }

      id = R.id.sessionHeaderValue;
      TextView sessionHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderValue == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, which is what keeps every field non-null.
      return new FragmentPrivateInstructorBinding((RelativeLayout) rootView, anyAvailableCheckBox,
          anyAvailableLayout, anyInstructorName, btNextButton, btnTryagain, imageViewNoData,
          nestedScrollView, noDataTextView, noInternetDescription, noInternetLayout, noInternetLogo,
          noInternetTitle, privateInstructorLayout, progressBar, recordNotFoundLayout,
          rvPrivateInstructorList, sessionHeaderLayout, sessionHeaderTitle, sessionHeaderValue,
          viewLine);
    }
    // Example: if every view but viewLine is present, nineteen lookups pass and the twentieth
    // breaks out with id still R.id.viewLine. getResourceName then yields a name ending in
    // id/viewLine for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so a layout that drops or renames
    // a required id fails at bind time instead of later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
