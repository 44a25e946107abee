/*
 * Wraps one contactless_form_row view tree as its LinearLayout root plus a label TextView, a
 * RadioGroup and an EditText. Both inflate overloads end in bind, which looks each child up by id
 * and only then calls the private constructor. So a binding either holds three non-null views or
 * is never created. The binding keeps references only, and the views belong to whatever hierarchy
 * the root is added to.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of contactless_form_row. */
public final class ContactlessFormRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fieldLabel;

  @NonNull
  public final RadioGroup optionsGroup;

  @NonNull
  public final EditText fieldValueEditText;

  private ContactlessFormRowBinding(@NonNull LinearLayout rootView, @NonNull TextView fieldLabel, @NonNull RadioGroup optionsGroup, @NonNull EditText fieldValueEditText) {
    this.rootView = rootView;
    this.fieldLabel = fieldLabel;
    this.optionsGroup = optionsGroup;
    this.fieldValueEditText = fieldValueEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactlessFormRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactlessFormRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the row's layout_ attributes become LayoutParams suited to it.
    // Attaching stays false here and is done by the addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.contactless_form_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactlessFormRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fieldLabel;
      TextView fieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (fieldLabel == null) {
        break missingId;
      }

      id = R.id.optionsGroup;
      RadioGroup optionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsGroup == null) {
        break missingId;
      }

      id = R.id.fieldValueEditText;
      EditText fieldValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (fieldValueEditText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A root of another class throws
      // ClassCastException here instead of the missing-view error.
      return new ContactlessFormRowBinding((LinearLayout) rootView, fieldLabel, optionsGroup, fieldValueEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
