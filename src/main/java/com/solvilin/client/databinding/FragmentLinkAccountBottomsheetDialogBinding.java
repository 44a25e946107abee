/*
 * Connects the link-account bottom sheet layout to typed fields that are never null. The inflate
 * overloads build the tree from R.layout.fragment_link_account_bottomsheet_dialog and pass its
 * root to bind. bind checks each required child by id in turn and throws a NullPointerException
 * naming the first one that is missing. The root LinearLayout fills both getRoot and the
 * bottomSheetLinkAccount field, and the included no-internet/no-data view is wrapped in its own
 * binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class FragmentLinkAccountBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView acceptedByImageView;

  /**
   * The same object as rootView: bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout bottomSheetLinkAccount;

  @NonNull
  public final Button btnAcceptRequest;

  @NonNull
  public final CircleImageView invitedByImageView;

  @NonNull
  public final RelativeLayout linkAccountImageLayout;

  @NonNull
  public final RelativeLayout linkAccountLayout;

  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBookABuddy;

  @NonNull
  public final TextView tvDecline;

  @NonNull
  public final TextView tvLinkAccount;

  /**
   * Private; only bind calls it, after every looked-up view has passed its null check.
   */
  private FragmentLinkAccountBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView acceptedByImageView,
      @NonNull LinearLayout bottomSheetLinkAccount, @NonNull Button btnAcceptRequest,
      @NonNull CircleImageView invitedByImageView, @NonNull RelativeLayout linkAccountImageLayout,
      @NonNull RelativeLayout linkAccountLayout,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView tvBookABuddy,
      @NonNull TextView tvDecline, @NonNull TextView tvLinkAccount) {
    this.rootView = rootView;
    this.acceptedByImageView = acceptedByImageView;
    this.bottomSheetLinkAccount = bottomSheetLinkAccount;
    this.btnAcceptRequest = btnAcceptRequest;
    this.invitedByImageView = invitedByImageView;
    this.linkAccountImageLayout = linkAccountImageLayout;
    this.linkAccountLayout = linkAccountLayout;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.tvBookABuddy = tvBookABuddy;
    this.tvDecline = tvDecline;
    this.tvLinkAccount = tvLinkAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkAccountBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkAccountBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attachToRoot stays false so the returned view is
    // the layout's root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_link_account_bottomsheet_dialog, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkAccountBottomsheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break skips the return and drops to the code that reports the missing id.
    missingId: {
      id = R.id.acceptedByImageView;
      CircleImageView acceptedByImageView = ViewBindings.findChildViewById(rootView, id);
      if (acceptedByImageView == null) {
        break missingId;
      }

      // Needs no id and no null check because it is the root itself; a root that is not a
      // LinearLayout throws ClassCastException here, before any child is looked up.
      LinearLayout bottomSheetLinkAccount = (LinearLayout) rootView;

      id = R.id.btnAcceptRequest;
      Button btnAcceptRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptRequest == null) {
        break missingId;
      }

      id = R.id.invitedByImageView;
      CircleImageView invitedByImageView = ViewBindings.findChildViewById(rootView, id);
      if (invitedByImageView == null) {
        break missingId;
      }

      id = R.id.linkAccountImageLayout;
      RelativeLayout linkAccountImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountImageLayout == null) {
        break missingId;
      }

      id = R.id.linkAccountLayout;
      RelativeLayout linkAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountLayout == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      // Taken as a plain View because it is the root of an included layout, and wrapped once it is
      // known to be non-null.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Gives the public field typed access to the included section's own views.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvBookABuddy;
      TextView tvBookABuddy = ViewBindings.findChildViewById(rootView, id);
      if (tvBookABuddy == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvLinkAccount;
      TextView tvLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkAccount == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once, as bottomSheetLinkAccount, with the
      // same object.
      return new FragmentLinkAccountBottomsheetDialogBinding((LinearLayout) rootView, acceptedByImageView,
          bottomSheetLinkAccount, btnAcceptRequest, invitedByImageView, linkAccountImageLayout,
          linkAccountLayout, binding_noInternetNoDataLayout, progressBar, tvBookABuddy, tvDecline,
          tvLinkAccount);
    }
    // For example, when every view before tvDecline is found but tvDecline is not, id equals
    // R.id.tvDecline and the message ends with its ":id/tvDecline" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
