/*
 * Binds the eighteen child views of the activity_pkgagreement layout, among them a WebView, a
 * SignatureView, a ProgressBar and a Button, to final fields under a RelativeLayout root. The two
 * inflate methods both finish in bind, and bind can also be called on an already inflated tree.
 * bind resolves each id in a fixed order beneath the root and passes all of them to the private
 * constructor. The first id not found ends the search with a NullPointerException naming it.
 * Nothing is nested here: every field holds a plain view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyanogen.signatureview.SignatureView;
import com.solvilin.client.R;

public final class ActivityPkgagreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names keep the exact spelling of their layout ids, so Cancel and Done begin with
   * capitals, as R.id.Cancel and R.id.Done do.
   */
  @NonNull
  public final TextView Cancel;

  @NonNull
  public final TextView Done;

  @NonNull
  public final LinearLayout addASignatureLayout;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btnAgreeAndProceed;

  @NonNull
  public final TextView editSignature;

  /**
   * pkgAgreementLayout is a child RelativeLayout found by id. It is distinct from the root
   * returned by getRoot, because the lookup never matches the root itself.
   */
  @NonNull
  public final RelativeLayout pkgAgreementLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout showAddSignatureLayout;

  @NonNull
  public final LinearLayout showSignatureLayout;

  @NonNull
  public final ImageView signatureBitmapImage;

  @NonNull
  public final ImageView signatureImage;

  @NonNull
  public final LinearLayout signatureLayout;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final RelativeLayout webll;

  /**
   * The parameter order must match the call at the end of bind, because several neighbouring
   * parameters share a type, such as the four ImageViews and LinearLayouts, and a swap would still
   * compile.
   */
  private ActivityPkgagreementBinding(@NonNull RelativeLayout rootView, @NonNull TextView Cancel,
      @NonNull TextView Done, @NonNull LinearLayout addASignatureLayout,
      @NonNull ImageView blockImageLoader, @NonNull LinearLayout bottomLayout,
      @NonNull Button btnAgreeAndProceed, @NonNull TextView editSignature,
      @NonNull RelativeLayout pkgAgreementLayout, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout showAddSignatureLayout, @NonNull LinearLayout showSignatureLayout,
      @NonNull ImageView signatureBitmapImage, @NonNull ImageView signatureImage,
      @NonNull LinearLayout signatureLayout, @NonNull SignatureView signatureView,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull WebView webView,
      @NonNull RelativeLayout webll) {
    this.rootView = rootView;
    this.Cancel = Cancel;
    this.Done = Done;
    this.addASignatureLayout = addASignatureLayout;
    this.blockImageLoader = blockImageLoader;
    this.bottomLayout = bottomLayout;
    this.btnAgreeAndProceed = btnAgreeAndProceed;
    this.editSignature = editSignature;
    this.pkgAgreementLayout = pkgAgreementLayout;
    this.progressBar = progressBar;
    this.showAddSignatureLayout = showAddSignatureLayout;
    this.showSignatureLayout = showSignatureLayout;
    this.signatureBitmapImage = signatureBitmapImage;
    this.signatureImage = signatureImage;
    this.signatureLayout = signatureLayout;
    this.signatureView = signatureView;
    this.toolbar = toolbar;
    this.webView = webView;
    this.webll = webll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPkgagreementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the root's XML layout parameters are not applied until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPkgagreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the layout's own root instead of the
    // parent, which inflate returns when attaching.
    View root = inflater.inflate(R.layout.activity_pkgagreement, parent, false);
    // parent has to be non-null here; the view is added before bind runs, so a missing id still
    // throws after the root has joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPkgagreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    // Lookups run in field order, Cancel first and webll last, and id is set before each one, so a
    // break carries exactly the failing id.
    missingId: {
      id = R.id.Cancel;
      TextView Cancel = ViewBindings.findChildViewById(rootView, id);
      if (Cancel == null) {
        break missingId;
      }

      id = R.id.Done;
      TextView Done = ViewBindings.findChildViewById(rootView, id);
      if (Done == null) {
        break missingId;
      }

      id = R.id.addASignatureLayout;
      LinearLayout addASignatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (addASignatureLayout == null) {
        break missingId;
      }

      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnAgreeAndProceed;
      Button btnAgreeAndProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeAndProceed == null) {
        break missingId;
      }

      id = R.id.editSignature;
      TextView editSignature = ViewBindings.findChildViewById(rootView, id);
      if (editSignature == null) {
        break missingId;
      }

      id = R.id.pkgAgreementLayout;
      RelativeLayout pkgAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgAgreementLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.showAddSignatureLayout;
      LinearLayout showAddSignatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (showAddSignatureLayout == null) {
        break missingId;
      }

      id = R.id.showSignatureLayout;
      LinearLayout showSignatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (showSignatureLayout == null) {
        break missingId;
      }

      id = R.id.signatureBitmapImage;
      ImageView signatureBitmapImage = ViewBindings.findChildViewById(rootView, id);
      if (signatureBitmapImage == null) {
        break missingId;
      }

      id = R.id.signatureImage;
      ImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
      if (signatureImage == null) {
        break missingId;
      }

      id = R.id.signatureLayout;
      LinearLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.signatureView;
      // findChildViewById casts to the declared type without a check, so an element of another
      // class under this id throws ClassCastException here rather than yielding null.
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webll;
      RelativeLayout webll = ViewBindings.findChildViewById(rootView, id);
      if (webll == null) {
        break missingId;
      }

      // All eighteen views are known to be non-null at this point; the root is cast to
      // RelativeLayout to fit the constructor and getRoot.
      return new ActivityPkgagreementBinding((RelativeLayout) rootView, Cancel, Done,
          addASignatureLayout, blockImageLoader, bottomLayout, btnAgreeAndProceed, editSignature,
          pkgAgreementLayout, progressBar, showAddSignatureLayout, showSignatureLayout,
          signatureBitmapImage, signatureImage, signatureLayout, signatureView, toolbar, webView,
          webll);
    }
    // getResourceName gives the package-qualified name of the id, so the message shows a readable
    // name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
