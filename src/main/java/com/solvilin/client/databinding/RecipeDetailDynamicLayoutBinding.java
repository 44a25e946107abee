/*
 * Binds the recipe_detail_dynamic_layout layout to a title and value pair of text views inside an
 * inner RelativeLayout, with the root RelativeLayout also exposed as dynamicMainLayout. inflate
 * creates the tree and hands it to bind. bind resolves the three children by id in a fixed order,
 * and on the first miss it throws a NullPointerException carrying that id's resource name.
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

import com.solvilin.client.R;

public final class RecipeDetailDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of rootView; bind fills both from the same cast root.
   */
  @NonNull
  public final RelativeLayout dynamicMainLayout;

  /**
   * A descendant found by id, so it is distinct from the root.
   */
  @NonNull
  public final RelativeLayout ingredientDynamicLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private RecipeDetailDynamicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dynamicMainLayout,
      @NonNull RelativeLayout ingredientDynamicLayout, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.dynamicMainLayout = dynamicMainLayout;
    this.ingredientDynamicLayout = ingredientDynamicLayout;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeDetailDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeDetailDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached by the inflater; attaching is done by
    // hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recipe_detail_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeDetailDynamicLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view exception.
      RelativeLayout dynamicMainLayout = (RelativeLayout) rootView;

      id = R.id.ingredientDynamicLayout;
      RelativeLayout ingredientDynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (ingredientDynamicLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new RecipeDetailDynamicLayoutBinding((RelativeLayout) rootView, dynamicMainLayout,
          ingredientDynamicLayout, title, value);
    }
    // Only a break reaches here; for example, if title is missing, id was last set to R.id.title
    // and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
