/*
 * Wraps the views of the activity_block_filters layout in one object, with a typed field for each
 * of 24 child views under a RelativeLayout root. Callers either inflate the layout through one of
 * the inflate overloads, which always end in bind, or pass an already inflated root straight to
 * bind. bind resolves all 24 children in a fixed order and only then calls the private
 * constructor, so a returned binding never has a null field. If a child is missing, bind throws
 * and names the first ID it could not find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * The class is final and all its fields are final, so an instance is fixed once it is built. Its
 * public fields are the child views themselves, so any change made through them acts directly on
 * the inflated hierarchy.
 */
public final class ActivityBlockFiltersBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. It is typed as RelativeLayout because bind
   * casts the root to that type before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView blockFilterRecyclerView;

  @NonNull
  public final SwitchCompat bookMarkSwitchButton;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout exerciseLayout;

  @NonNull
  public final TextView exerciseTypeTextView;

  @NonNull
  public final TextView filterTextView;

  @NonNull
  public final RelativeLayout liveLayout;

  @NonNull
  public final SwitchCompat liveSwitchButton;

  @NonNull
  public final TextView liveTextView;

  @NonNull
  public final RelativeLayout showOnlyBookMarkLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout trainingLayout;

  @NonNull
  public final SwitchCompat trainingSwitchButton;

  @NonNull
  public final TextView trainingTextView;

  @NonNull
  public final RecyclerView trainingTypesRecyclerView;

  /**
   * Resolved from R.id.tv_showOnlyBookMark. The field name is the camel-case form of that ID, so a
   * text search for one will not match the other.
   */
  @NonNull
  public final TextView tvShowOnlyBookMark;

  @NonNull
  public final RelativeLayout youthSportLayout;

  @NonNull
  public final SwitchCompat youthSportSwitchButton;

  @NonNull
  public final TextView youthSportTextView;

  /**
   * Declared as a plain View, so the lookup succeeds for any view class with this ID. The other
   * fields use narrower types, and a view of the wrong class there ends in a ClassCastException at
   * the assignment in bind, not in the missing-view error.
   */
  @NonNull
  public final View youthSportViewLayout;

  private ActivityBlockFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView blockFilterRecyclerView,
      @NonNull SwitchCompat bookMarkSwitchButton, @NonNull Button btnApply,
      @NonNull Button btnClear, @NonNull LinearLayout btnLayout, @NonNull ImageView close,
      @NonNull RelativeLayout exerciseLayout, @NonNull TextView exerciseTypeTextView,
      @NonNull TextView filterTextView, @NonNull RelativeLayout liveLayout,
      @NonNull SwitchCompat liveSwitchButton, @NonNull TextView liveTextView,
      @NonNull RelativeLayout showOnlyBookMarkLayout, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout trainingLayout, @NonNull SwitchCompat trainingSwitchButton,
      @NonNull TextView trainingTextView, @NonNull RecyclerView trainingTypesRecyclerView,
      @NonNull TextView tvShowOnlyBookMark, @NonNull RelativeLayout youthSportLayout,
      @NonNull SwitchCompat youthSportSwitchButton, @NonNull TextView youthSportTextView,
      @NonNull View youthSportViewLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.blockFilterRecyclerView = blockFilterRecyclerView;
    this.bookMarkSwitchButton = bookMarkSwitchButton;
    this.btnApply = btnApply;
    this.btnClear = btnClear;
    this.btnLayout = btnLayout;
    this.close = close;
    this.exerciseLayout = exerciseLayout;
    this.exerciseTypeTextView = exerciseTypeTextView;
    this.filterTextView = filterTextView;
    this.liveLayout = liveLayout;
    this.liveSwitchButton = liveSwitchButton;
    this.liveTextView = liveTextView;
    this.showOnlyBookMarkLayout = showOnlyBookMarkLayout;
    this.toolbar = toolbar;
    this.trainingLayout = trainingLayout;
    this.trainingSwitchButton = trainingSwitchButton;
    this.trainingTextView = trainingTextView;
    this.trainingTypesRecyclerView = trainingTypesRecyclerView;
    this.tvShowOnlyBookMark = tvShowOnlyBookMark;
    this.youthSportLayout = youthSportLayout;
    this.youthSportSwitchButton = youthSportSwitchButton;
    this.youthSportTextView = youthSportTextView;
    this.youthSportViewLayout = youthSportViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, so a caller that shows this root is showing
    // exactly the tree the fields point into.
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and the layout_ attributes on the
   * root element have no parent to build layout params from.
   */
  @NonNull
  public static ActivityBlockFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if any, only supplies layout params, and
    // attaching is done separately below, so the inflater returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_block_filters, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere. The root must be a RelativeLayout because the final
   * step casts it, and the IDs are searched among its descendants.
   */
  @NonNull
  public static ActivityBlockFiltersBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor call and
    // lands on the error code after the block. Control cannot fall off the end of the block,
    // because the block ends in a return.
    missingId: {
      // id is set before every lookup, so at a break it still holds the ID that just failed.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.blockFilterRecyclerView;
      RecyclerView blockFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (blockFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.bookMarkSwitchButton;
      SwitchCompat bookMarkSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkSwitchButton == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.exerciseLayout;
      RelativeLayout exerciseLayout = ViewBindings.findChildViewById(rootView, id);
      if (exerciseLayout == null) {
        break missingId;
      }

      id = R.id.exerciseTypeTextView;
      TextView exerciseTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTypeTextView == null) {
        break missingId;
      }

      id = R.id.filterTextView;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.liveLayout;
      RelativeLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.liveSwitchButton;
      SwitchCompat liveSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (liveSwitchButton == null) {
        break missingId;
      }

      id = R.id.liveTextView;
      TextView liveTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveTextView == null) {
        break missingId;
      }

      id = R.id.showOnlyBookMarkLayout;
      RelativeLayout showOnlyBookMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (showOnlyBookMarkLayout == null) {
        break missingId;
      }

      // Example: if toolbar is absent but the 14 views before it exist, id is R.id.toolbar at the
      // break and the error names toolbar. Views after it are never searched, so a second missing
      // view such as trainingLayout is not reported until toolbar exists.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainingLayout;
      RelativeLayout trainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (trainingLayout == null) {
        break missingId;
      }

      id = R.id.trainingSwitchButton;
      SwitchCompat trainingSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (trainingSwitchButton == null) {
        break missingId;
      }

      id = R.id.trainingTextView;
      TextView trainingTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainingTextView == null) {
        break missingId;
      }

      id = R.id.trainingTypesRecyclerView;
      RecyclerView trainingTypesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trainingTypesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_showOnlyBookMark;
      TextView tvShowOnlyBookMark = ViewBindings.findChildViewById(rootView, id);
      if (tvShowOnlyBookMark == null) {
        break missingId;
      }

      id = R.id.youthSportLayout;
      RelativeLayout youthSportLayout = ViewBindings.findChildViewById(rootView, id);
      if (youthSportLayout == null) {
        break missingId;
      }

      id = R.id.youthSportSwitchButton;
      SwitchCompat youthSportSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (youthSportSwitchButton == null) {
        break missingId;
      }

      id = R.id.youthSportTextView;
      TextView youthSportTextView = ViewBindings.findChildViewById(rootView, id);
      if (youthSportTextView == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all 24 views were found.
      id = R.id.youthSportViewLayout;
      View youthSportViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (youthSportViewLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only after
      // every child lookup has succeeded.
      return new ActivityBlockFiltersBinding((RelativeLayout) rootView, backButton,
          blockFilterRecyclerView, bookMarkSwitchButton, btnApply, btnClear, btnLayout, close,
          exerciseLayout, exerciseTypeTextView, filterTextView, liveLayout, liveSwitchButton,
          liveTextView, showOnlyBookMarkLayout, toolbar, trainingLayout, trainingSwitchButton,
          trainingTextView, trainingTypesRecyclerView, tvShowOnlyBookMark, youthSportLayout,
          youthSportSwitchButton, youthSportTextView, youthSportViewLayout);
    }
    // Reached only through a break. The full resource name makes the message readable, e.g.
    // "com.solvilin.client:id/btnApply" instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of inflate or bind need no throws clause.
    // The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
