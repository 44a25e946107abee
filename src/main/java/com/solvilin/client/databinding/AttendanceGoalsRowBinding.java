/*
 * Binds one attendance goal row from R.layout.attendance_goals_row, exposing a check box, a
 * RelativeLayout and a days TextView. inflate inflates the layout detached, attaches it on request
 * and hands the root to bind. bind requires all three children by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

public final class AttendanceGoalsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under this id must be a SmoothCheckBox, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SmoothCheckBox attendanceGoalCheckBox;

  @NonNull
  public final RelativeLayout checkedLayout;

  @NonNull
  public final TextView tvDays;

  private AttendanceGoalsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull SmoothCheckBox attendanceGoalCheckBox, @NonNull RelativeLayout checkedLayout,
      @NonNull TextView tvDays) {
    this.rootView = rootView;
    this.attendanceGoalCheckBox = attendanceGoalCheckBox;
    this.checkedLayout = checkedLayout;
    this.tvDays = tvDays;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceGoalsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceGoalsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the row root as the return value; attachment is done by hand below
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.attendance_goals_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceGoalsRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Lookups go check box, then checkedLayout, then tvDays, and the first null ends the block
    // with id pointing at it.
    missingId: {
      id = R.id.attendanceGoalCheckBox;
      SmoothCheckBox attendanceGoalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (attendanceGoalCheckBox == null) {
        break missingId;
      }

      id = R.id.checkedLayout;
      RelativeLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      return new AttendanceGoalsRowBinding((RelativeLayout) rootView, attendanceGoalCheckBox,
          checkedLayout, tvDays);
    }
    // Names the failing id in the message, for example the tvDays resource name when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
