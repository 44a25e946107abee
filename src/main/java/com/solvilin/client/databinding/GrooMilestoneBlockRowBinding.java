/*
 * Binds the groo_milestone_block_row layout to typed fields. inflate builds the tree and bind
 * looks up four child views by ID. A binding exists only if all four are found under a
 * LinearLayout root.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class GrooMilestoneBlockRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBorder;

  /**
   * Typed as the app's CircleImageView, so a view of another class with this ID would make the
   * assignment throw ClassCastException.
   */
  @NonNull
  public final CircleImageView milestoneImage;

  /**
   * Found by ID among the views beneath the root, so it is a nested LinearLayout and not the
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout milestoneRow;

  @NonNull
  public final TextView milestoneTitle;

  private GrooMilestoneBlockRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBorder, @NonNull CircleImageView milestoneImage,
      @NonNull LinearLayout milestoneRow, @NonNull TextView milestoneTitle) {
    this.rootView = rootView;
    this.layoutBorder = layoutBorder;
    this.milestoneImage = milestoneImage;
    this.milestoneRow = milestoneRow;
    this.milestoneTitle = milestoneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrooMilestoneBlockRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooMilestoneBlockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root; a true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.groo_milestone_block_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrooMilestoneBlockRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its ID.
    int id;
    // If layoutBorder and milestoneTitle are both missing, layoutBorder is reported, since it is
    // checked first.
    missingId: {
      id = R.id.layoutBorder;
      LinearLayout layoutBorder = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorder == null) {
        break missingId;
      }

      id = R.id.milestoneImage;
      CircleImageView milestoneImage = ViewBindings.findChildViewById(rootView, id);
      if (milestoneImage == null) {
        break missingId;
      }

      id = R.id.milestoneRow;
      LinearLayout milestoneRow = ViewBindings.findChildViewById(rootView, id);
      if (milestoneRow == null) {
        break missingId;
      }

      id = R.id.milestoneTitle;
      TextView milestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (milestoneTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException.
      return new GrooMilestoneBlockRowBinding((LinearLayout) rootView, layoutBorder, milestoneImage,
          milestoneRow, milestoneTitle);
    }
    // The failing ID becomes a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
