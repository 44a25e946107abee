/*
 * Turns the equipment/sports filter block into an object holding typed references. The block is a
 * RelativeLayout root with a title TextView, the RelativeLayout wrapping that title, and a
 * RecyclerView. The inflate overloads produce the view and delegate to bind. bind finds each child
 * by ID in a fixed order and returns the finished binding. If any child is absent, it throws a
 * NullPointerException carrying that child's resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class BlockEquipmentSportsFilterBinding implements ViewBinding {
  /**
   * Root of the block, kept private and exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView equipmentSportsFilterTitle;

  @NonNull
  public final RelativeLayout equipmentSportsFilterTitleLayout;

  @NonNull
  public final RecyclerView equipmentSportsRecyclerView;

  /**
   * Reached only from bind after every lookup has produced a view, so no stored reference is null.
   */
  private BlockEquipmentSportsFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView equipmentSportsFilterTitle,
      @NonNull RelativeLayout equipmentSportsFilterTitleLayout,
      @NonNull RecyclerView equipmentSportsRecyclerView) {
    this.rootView = rootView;
    this.equipmentSportsFilterTitle = equipmentSportsFilterTitle;
    this.equipmentSportsFilterTitleLayout = equipmentSportsFilterTitleLayout;
    this.equipmentSportsRecyclerView = equipmentSportsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockEquipmentSportsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater. The root is added to parent afterwards only
   * when attachToParent is true, and a non-null parent is then required.
   */
  @NonNull
  public static BlockEquipmentSportsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_equipment_sports_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockEquipmentSportsFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its ID below.
    int id;
    // Each step writes its ID to id before searching, so a break always reports the first view not
    // found. If the title layout is missing, the title is found first, and the message names
    // equipmentSportsFilterTitleLayout without searching for the RecyclerView.
    missingId: {
      id = R.id.equipmentSportsFilterTitle;
      TextView equipmentSportsFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentSportsFilterTitle == null) {
        break missingId;
      }

      id = R.id.equipmentSportsFilterTitleLayout;
      RelativeLayout equipmentSportsFilterTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentSportsFilterTitleLayout == null) {
        break missingId;
      }

      id = R.id.equipmentSportsRecyclerView;
      RecyclerView equipmentSportsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (equipmentSportsRecyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, matching the type getRoot returns.
      return new BlockEquipmentSportsFilterBinding((RelativeLayout) rootView,
          equipmentSportsFilterTitle, equipmentSportsFilterTitleLayout, equipmentSportsRecyclerView);
    }
    // Only reachable through a break. The numeric ID is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
