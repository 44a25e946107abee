/*
 * Binds the pod_code_bottom_sheet layout, whose root is a LinearLayout, to an apply button, a
 * cancel text view and a text input layout with its edit text. inflate creates the tree and passes
 * it to bind. bind checks each child id in turn and either builds the binding or throws, naming
 * the missing id. The root is exposed twice: privately through getRoot and publicly as
 * bottomSheetPodCode.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solvilin.client.R;

public final class PodCodeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the one cast root to both fields.
   */
  @NonNull
  public final LinearLayout bottomSheetPodCode;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextInputEditText podCodeTextInputEditText;

  @NonNull
  public final TextInputLayout podCodeTextInputLayout;

  private PodCodeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetPodCode, @NonNull Button btnApply, @NonNull TextView cancel,
      @NonNull TextInputEditText podCodeTextInputEditText,
      @NonNull TextInputLayout podCodeTextInputLayout) {
    this.rootView = rootView;
    this.bottomSheetPodCode = bottomSheetPodCode;
    this.btnApply = btnApply;
    this.cancel = cancel;
    this.podCodeTextInputEditText = podCodeTextInputEditText;
    this.podCodeTextInputLayout = podCodeTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodCodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodCodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; adding is done separately, and it calls
    // parent.addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pod_code_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodCodeBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken by casting rather than by lookup, because findChildViewById searches
      // below the view it is given. A root that is not a LinearLayout fails here, before any id is
      // checked.
      LinearLayout bottomSheetPodCode = (LinearLayout) rootView;

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.podCodeTextInputEditText;
      TextInputEditText podCodeTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (podCodeTextInputEditText == null) {
        break missingId;
      }

      id = R.id.podCodeTextInputLayout;
      TextInputLayout podCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (podCodeTextInputLayout == null) {
        break missingId;
      }

      return new PodCodeBottomSheetBinding((LinearLayout) rootView, bottomSheetPodCode, btnApply,
          cancel, podCodeTextInputEditText, podCodeTextInputLayout);
    }
    // id holds the last lookup tried: for example, if btnApply and cancel are found but
    // podCodeTextInputEditText is not, the message names podCodeTextInputEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
