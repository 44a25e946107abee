/*
 * Binds the training_type_row layout: a RelativeLayout root holding a SwitchCompat and a TextView,
 * both of them required. inflate builds the view tree and hands it to bind. bind resolves the two
 * children by ID in a fixed order and returns the binding, or throws NullPointerException naming
 * the first absent ID.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class TrainingTypeRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat trainingTypeSwitchButton;

  @NonNull
  public final TextView trainingTypeTextView;

  private TrainingTypeRowBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat trainingTypeSwitchButton, @NonNull TextView trainingTypeTextView) {
    this.rootView = rootView;
    this.trainingTypeSwitchButton = trainingTypeSwitchButton;
    this.trainingTypeTextView = trainingTypeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingTypeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one, so whoever adds it later must
    // supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainingTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.training_type_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingTypeRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.trainingTypeSwitchButton;
      // The generic lookup takes its type from this assignment. A view of another class under this
      // ID therefore throws ClassCastException here instead of being reported as missing.
      SwitchCompat trainingTypeSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (trainingTypeSwitchButton == null) {
        break missingId;
      }

      id = R.id.trainingTypeTextView;
      TextView trainingTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainingTypeTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. The fields hold the same view instances
      // that were found, so later changes made through them act on the inflated tree itself.
      return new TrainingTypeRowBinding((RelativeLayout) rootView, trainingTypeSwitchButton,
          trainingTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
