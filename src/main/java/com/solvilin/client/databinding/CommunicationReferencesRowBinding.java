/*
 * Binds a row layout holding two check boxes, a switch, several text views and their container
 * layouts to typed fields. inflate creates the row from its layout resource, optionally adds it to
 * a parent, and hands it to bind. bind resolves all fourteen children by id, in field order, and
 * only then calls the private constructor. Any absent child aborts binding with a
 * NullPointerException naming the first missing id, so every public field is non-null on a
 * returned binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class CommunicationReferencesRowBinding implements ViewBinding {
  /**
   * Unlike the children, the root is never looked up by id; bind casts the view it is given and
   * stores it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBoxEmail;

  @NonNull
  public final AppCompatCheckBox checkBoxText;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * unsubscribeView.
   */
  @NonNull
  public final View emailTextLine;

  @NonNull
  public final RelativeLayout newsAndPromosLayout;

  @NonNull
  public final RelativeLayout newsPromosCheckBoxMainLayout;

  @NonNull
  public final SwitchCompat switchButtonUnsubscribe;

  @NonNull
  public final TextView textViewAccountManagement;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewIncludes;

  @NonNull
  public final TextView textViewNewsAndPromos;

  @NonNull
  public final TextView textViewText;

  @NonNull
  public final TextView textViewUnsubscribeText;

  @NonNull
  public final RelativeLayout unsubscribeLayout;

  @NonNull
  public final View unsubscribeView;

  /**
   * Private, so bind is the only way to get an instance, and then only after every lookup has
   * succeeded.
   */
  private CommunicationReferencesRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBoxEmail, @NonNull AppCompatCheckBox checkBoxText,
      @NonNull View emailTextLine, @NonNull RelativeLayout newsAndPromosLayout,
      @NonNull RelativeLayout newsPromosCheckBoxMainLayout,
      @NonNull SwitchCompat switchButtonUnsubscribe, @NonNull TextView textViewAccountManagement,
      @NonNull TextView textViewEmail, @NonNull TextView textViewIncludes,
      @NonNull TextView textViewNewsAndPromos, @NonNull TextView textViewText,
      @NonNull TextView textViewUnsubscribeText, @NonNull RelativeLayout unsubscribeLayout,
      @NonNull View unsubscribeView) {
    this.rootView = rootView;
    this.checkBoxEmail = checkBoxEmail;
    this.checkBoxText = checkBoxText;
    this.emailTextLine = emailTextLine;
    this.newsAndPromosLayout = newsAndPromosLayout;
    this.newsPromosCheckBoxMainLayout = newsPromosCheckBoxMainLayout;
    this.switchButtonUnsubscribe = switchButtonUnsubscribe;
    this.textViewAccountManagement = textViewAccountManagement;
    this.textViewEmail = textViewEmail;
    this.textViewIncludes = textViewIncludes;
    this.textViewNewsAndPromos = textViewNewsAndPromos;
    this.textViewText = textViewText;
    this.textViewUnsubscribeText = textViewUnsubscribeText;
    this.unsubscribeLayout = unsubscribeLayout;
    this.unsubscribeView = unsubscribeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used: the row is not attached, and its root layout_* attributes are not resolved
   * against any parent.
   */
  @NonNull
  public static CommunicationReferencesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CommunicationReferencesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attachToRoot false gives back the row root with layout params suited to
    // parent, leaving the actual attach to the explicit step below.
    View root = inflater.inflate(R.layout.communication_references_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so if a child is missing the exception is thrown after the
    // row is already inside parent.
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere from the same layout; rootView must be a LinearLayout,
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static CommunicationReferencesRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported after the block.
    int id;
    // Each step sets id before its lookup, so on a break id names exactly the view that was
    // missing. Example: if textViewEmail is absent, the remaining seven lookups are skipped and
    // only that id is reported.
    missingId: {
      id = R.id.checkBoxEmail;
      // The result is cast to the declared type through type inference, so a view with this id but
      // a different class fails with ClassCastException here rather than yielding null.
      AppCompatCheckBox checkBoxEmail = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEmail == null) {
        break missingId;
      }

      id = R.id.checkBoxText;
      AppCompatCheckBox checkBoxText = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxText == null) {
        break missingId;
      }

      id = R.id.emailTextLine;
      View emailTextLine = ViewBindings.findChildViewById(rootView, id);
      if (emailTextLine == null) {
        break missingId;
      }

      id = R.id.newsAndPromosLayout;
      RelativeLayout newsAndPromosLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsAndPromosLayout == null) {
        break missingId;
      }

      id = R.id.newsPromosCheckBoxMainLayout;
      RelativeLayout newsPromosCheckBoxMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsPromosCheckBoxMainLayout == null) {
        break missingId;
      }

      id = R.id.switchButtonUnsubscribe;
      SwitchCompat switchButtonUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonUnsubscribe == null) {
        break missingId;
      }

      id = R.id.textViewAccountManagement;
      TextView textViewAccountManagement = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountManagement == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewIncludes;
      TextView textViewIncludes = ViewBindings.findChildViewById(rootView, id);
      if (textViewIncludes == null) {
        break missingId;
      }

      id = R.id.textViewNewsAndPromos;
      TextView textViewNewsAndPromos = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewsAndPromos == null) {
        break missingId;
      }

      id = R.id.textViewText;
      TextView textViewText = ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      id = R.id.textViewUnsubscribeText;
      TextView textViewUnsubscribeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnsubscribeText == null) {
        break missingId;
      }

      id = R.id.unsubscribeLayout;
      RelativeLayout unsubscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeLayout == null) {
        break missingId;
      }

      id = R.id.unsubscribeView;
      View unsubscribeView = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the root cast is the last point
      // where binding can fail.
      return new CommunicationReferencesRowBinding((LinearLayout) rootView, checkBoxEmail,
          checkBoxText, emailTextLine, newsAndPromosLayout, newsPromosCheckBoxMainLayout,
          switchButtonUnsubscribe, textViewAccountManagement, textViewEmail, textViewIncludes,
          textViewNewsAndPromos, textViewText, textViewUnsubscribeText, unsubscribeLayout,
          unsubscribeView);
    }
    // getResourceName returns the full package:type/entry name, which makes the exception message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
