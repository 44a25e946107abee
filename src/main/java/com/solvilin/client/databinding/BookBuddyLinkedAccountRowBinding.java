/*
 * Binds the book_buddy_linked_account_row layout, whose root is a RelativeLayout, to seven typed
 * child fields, one of them the app's CircleImageView. Both inflate overloads build the tree and
 * call bind. bind looks each child up by id in declaration order and throws a NullPointerException
 * with the first missing id's resource name. The private constructor then stores the found views,
 * so every field of a returned instance is non-null.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class BookBuddyLinkedAccountRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView accountHolderImageView;

  @NonNull
  public final TextView accountHolderName;

  @NonNull
  public final RelativeLayout bookBuddyButtonText;

  @NonNull
  public final TextView bookingStatusTextView;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final RelativeLayout checkedLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, after checking each argument, so the constructor does no validation of
   * its own.
   */
  private BookBuddyLinkedAccountRowBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView accountHolderImageView, @NonNull TextView accountHolderName,
      @NonNull RelativeLayout bookBuddyButtonText, @NonNull TextView bookingStatusTextView,
      @NonNull Button btnBook, @NonNull RelativeLayout checkedLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.accountHolderImageView = accountHolderImageView;
    this.accountHolderName = accountHolderName;
    this.bookBuddyButtonText = bookBuddyButtonText;
    this.bookingStatusTextView = bookingStatusTextView;
    this.btnBook = btnBook;
    this.checkedLayout = checkedLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookBuddyLinkedAccountRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and never attaches; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookBuddyLinkedAccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the call returns the inflated root; parent only supplies layout
    // params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.book_buddy_linked_account_row, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookBuddyLinkedAccountRowBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the id being searched, so breaking out of this block leaves it at the first view
    // that was not found, and later lookups are not attempted.
    missingId: {
      id = R.id.accountHolderImageView;
      // The found view is cast to CircleImageView at this assignment; a view of another class
      // under this id throws ClassCastException.
      CircleImageView accountHolderImageView = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderImageView == null) {
        break missingId;
      }

      id = R.id.accountHolderName;
      TextView accountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderName == null) {
        break missingId;
      }

      id = R.id.bookBuddyButtonText;
      RelativeLayout bookBuddyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (bookBuddyButtonText == null) {
        break missingId;
      }

      id = R.id.bookingStatusTextView;
      TextView bookingStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatusTextView == null) {
        break missingId;
      }

      id = R.id.btnBook;
      Button btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.checkedLayout;
      RelativeLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new BookBuddyLinkedAccountRowBinding((RelativeLayout) rootView, accountHolderImageView,
          accountHolderName, bookBuddyButtonText, bookingStatusTextView, btnBook, checkedLayout,
          progressBar);
    }
    // For example, with the six earlier views present and progressBar absent, id equals
    // R.id.progressBar, and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
