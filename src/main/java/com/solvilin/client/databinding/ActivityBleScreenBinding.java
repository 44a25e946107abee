/*
 * Gives typed access to the views of the activity_ble_screen layout, which has two parallel groups
 * of controls, one for a cycling-power device and one for a heart-rate device, each with add,
 * connect, disconnect and remove buttons, a progress bar, a card and name, address and status
 * text. Callers get an instance from either inflate overload, which inflates the layout and then
 * calls bind, or by calling bind on a root inflated elsewhere. bind resolves the ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, so a returned
 * object has every field non-null. Every field here is a direct view; no nested binding is
 * involved.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Instances exist only through bind, since the constructor is private, and keep no state besides
 * the view references.
 */
public final class ActivityBleScreenBinding implements ViewBinding {
  /**
   * The inflated root, private and reached through getRoot; typed as RelativeLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each cycling-power button here has a heart-rate counterpart in the next field; every one is
   * looked up under its own id, so the pair binds to different elements.
   */
  @NonNull
  public final Button buttonAddCyclingPower;

  @NonNull
  public final Button buttonAddHeartRate;

  @NonNull
  public final Button buttonConnectCyclingPower;

  @NonNull
  public final Button buttonConnectHeartRate;

  @NonNull
  public final Button buttonDisconnectCyclingPower;

  @NonNull
  public final Button buttonDisconnectHeartRate;

  @NonNull
  public final Button buttonRemoveCyclingPower;

  @NonNull
  public final Button buttonRemoveHeartRate;

  /**
   * Belongs to neither device group and has no paired field.
   */
  @NonNull
  public final Button buttonVideoDemo;

  /**
   * Typed as ConstraintLayout, so the element under this id must be a ConstraintLayout or
   * subclass, or bind fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout cardCyclingPowerDevice;

  @NonNull
  public final ConstraintLayout cardHeartRateDevice;

  /**
   * The Cp and Hr progress bars are separate ids, so each device group has its own status
   * indicator.
   */
  @NonNull
  public final ProgressBar progressBarCpConnectionStatus;

  @NonNull
  public final ProgressBar progressBarHrConnectionStatus;

  /**
   * Declared as a TextView, so any TextView or subclass under this id binds; a Button would also
   * pass, since Button extends TextView.
   */
  @NonNull
  public final TextView scan;

  @NonNull
  public final TextView textViewCpConnectionStatus;

  @NonNull
  public final TextView textViewCpDeviceAddress;

  @NonNull
  public final TextView textViewCpDeviceName;

  @NonNull
  public final TextView textViewCyclingPowerAvailable;

  @NonNull
  public final TextView textViewCyclingPowerDevice;

  @NonNull
  public final TextView textViewHeartRateAvailable;

  @NonNull
  public final TextView textViewHeartRateDevice;

  @NonNull
  public final TextView textViewHrConnectionStatus;

  @NonNull
  public final TextView textViewHrDeviceAddress;

  @NonNull
  public final TextView textViewHrDeviceName;

  /**
   * The androidx Toolbar class, not the platform one; the element under this id must be that class
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbarBle;

  /**
   * Stores the views bind has already found; it checks nothing itself, so the non-null annotations
   * rely on bind being the only caller.
   */
  private ActivityBleScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAddCyclingPower, @NonNull Button buttonAddHeartRate,
      @NonNull Button buttonConnectCyclingPower, @NonNull Button buttonConnectHeartRate,
      @NonNull Button buttonDisconnectCyclingPower, @NonNull Button buttonDisconnectHeartRate,
      @NonNull Button buttonRemoveCyclingPower, @NonNull Button buttonRemoveHeartRate,
      @NonNull Button buttonVideoDemo, @NonNull ConstraintLayout cardCyclingPowerDevice,
      @NonNull ConstraintLayout cardHeartRateDevice,
      @NonNull ProgressBar progressBarCpConnectionStatus,
      @NonNull ProgressBar progressBarHrConnectionStatus, @NonNull TextView scan,
      @NonNull TextView textViewCpConnectionStatus, @NonNull TextView textViewCpDeviceAddress,
      @NonNull TextView textViewCpDeviceName, @NonNull TextView textViewCyclingPowerAvailable,
      @NonNull TextView textViewCyclingPowerDevice, @NonNull TextView textViewHeartRateAvailable,
      @NonNull TextView textViewHeartRateDevice, @NonNull TextView textViewHrConnectionStatus,
      @NonNull TextView textViewHrDeviceAddress, @NonNull TextView textViewHrDeviceName,
      @NonNull Toolbar toolbarBle) {
    this.rootView = rootView;
    this.buttonAddCyclingPower = buttonAddCyclingPower;
    this.buttonAddHeartRate = buttonAddHeartRate;
    this.buttonConnectCyclingPower = buttonConnectCyclingPower;
    this.buttonConnectHeartRate = buttonConnectHeartRate;
    this.buttonDisconnectCyclingPower = buttonDisconnectCyclingPower;
    this.buttonDisconnectHeartRate = buttonDisconnectHeartRate;
    this.buttonRemoveCyclingPower = buttonRemoveCyclingPower;
    this.buttonRemoveHeartRate = buttonRemoveHeartRate;
    this.buttonVideoDemo = buttonVideoDemo;
    this.cardCyclingPowerDevice = cardCyclingPowerDevice;
    this.cardHeartRateDevice = cardHeartRateDevice;
    this.progressBarCpConnectionStatus = progressBarCpConnectionStatus;
    this.progressBarHrConnectionStatus = progressBarHrConnectionStatus;
    this.scan = scan;
    this.textViewCpConnectionStatus = textViewCpConnectionStatus;
    this.textViewCpDeviceAddress = textViewCpDeviceAddress;
    this.textViewCpDeviceName = textViewCpDeviceName;
    this.textViewCyclingPowerAvailable = textViewCyclingPowerAvailable;
    this.textViewCyclingPowerDevice = textViewCyclingPowerDevice;
    this.textViewHeartRateAvailable = textViewHeartRateAvailable;
    this.textViewHeartRateDevice = textViewHeartRateDevice;
    this.textViewHrConnectionStatus = textViewHrConnectionStatus;
    this.textViewHrDeviceAddress = textViewHrDeviceAddress;
    this.textViewHrDeviceName = textViewHrDeviceName;
    this.toolbarBle = toolbarBle;
  }

  /**
   * Returns the root passed to bind, the view a caller attaches to a window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent layout params and the
   * caller must attach it.
   */
  @NonNull
  public static ActivityBleScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is dereferenced for addView.
   */
  @NonNull
  public static ActivityBleScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params from parent while
    // still returning the root itself.
    View root = inflater.inflate(R.layout.activity_ble_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding starts from the inflated root, so only views inside this layout are matched.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout because the return casts it, but that cast runs only after
   * every id has been found.
   */
  @NonNull
  public static ActivityBleScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is set before each search, so after a break it names the view that was absent. Only
      // the first missing view in this order is reported: with buttonRemoveHeartRate and
      // toolbarBle both absent, the message names buttonRemoveHeartRate.
      id = R.id.buttonAddCyclingPower;
      // findChildViewById looks among the views under rootView and returns null when the id is
      // absent; the cast to the local type happens at assignment, so a wrong view class throws
      // ClassCastException here.
      Button buttonAddCyclingPower = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCyclingPower == null) {
        break missingId;
      }

      id = R.id.buttonAddHeartRate;
      Button buttonAddHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddHeartRate == null) {
        break missingId;
      }

      id = R.id.buttonConnectCyclingPower;
      Button buttonConnectCyclingPower = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectCyclingPower == null) {
        break missingId;
      }

      id = R.id.buttonConnectHeartRate;
      Button buttonConnectHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectHeartRate == null) {
        break missingId;
      }

      id = R.id.buttonDisconnectCyclingPower;
      Button buttonDisconnectCyclingPower = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisconnectCyclingPower == null) {
        break missingId;
      }

      id = R.id.buttonDisconnectHeartRate;
      Button buttonDisconnectHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisconnectHeartRate == null) {
        break missingId;
      }

      id = R.id.buttonRemoveCyclingPower;
      Button buttonRemoveCyclingPower = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveCyclingPower == null) {
        break missingId;
      }

      id = R.id.buttonRemoveHeartRate;
      Button buttonRemoveHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveHeartRate == null) {
        break missingId;
      }

      id = R.id.buttonVideoDemo;
      Button buttonVideoDemo = ViewBindings.findChildViewById(rootView, id);
      if (buttonVideoDemo == null) {
        break missingId;
      }

      id = R.id.cardCyclingPowerDevice;
      ConstraintLayout cardCyclingPowerDevice = ViewBindings.findChildViewById(rootView, id);
      if (cardCyclingPowerDevice == null) {
        break missingId;
      }

      id = R.id.cardHeartRateDevice;
      ConstraintLayout cardHeartRateDevice = ViewBindings.findChildViewById(rootView, id);
      if (cardHeartRateDevice == null) {
        break missingId;
      }

      id = R.id.progressBarCpConnectionStatus;
      ProgressBar progressBarCpConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCpConnectionStatus == null) {
        break missingId;
      }

      id = R.id.progressBarHrConnectionStatus;
      ProgressBar progressBarHrConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHrConnectionStatus == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.textViewCpConnectionStatus;
      TextView textViewCpConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewCpConnectionStatus == null) {
        break missingId;
      }

      id = R.id.textViewCpDeviceAddress;
      TextView textViewCpDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewCpDeviceAddress == null) {
        break missingId;
      }

      id = R.id.textViewCpDeviceName;
      TextView textViewCpDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCpDeviceName == null) {
        break missingId;
      }

      id = R.id.textViewCyclingPowerAvailable;
      TextView textViewCyclingPowerAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textViewCyclingPowerAvailable == null) {
        break missingId;
      }

      id = R.id.textViewCyclingPowerDevice;
      TextView textViewCyclingPowerDevice = ViewBindings.findChildViewById(rootView, id);
      if (textViewCyclingPowerDevice == null) {
        break missingId;
      }

      id = R.id.textViewHeartRateAvailable;
      TextView textViewHeartRateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeartRateAvailable == null) {
        break missingId;
      }

      id = R.id.textViewHeartRateDevice;
      TextView textViewHeartRateDevice = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeartRateDevice == null) {
        break missingId;
      }

      id = R.id.textViewHrConnectionStatus;
      TextView textViewHrConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewHrConnectionStatus == null) {
        break missingId;
      }

      id = R.id.textViewHrDeviceAddress;
      TextView textViewHrDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewHrDeviceAddress == null) {
        break missingId;
      }

      id = R.id.textViewHrDeviceName;
      TextView textViewHrDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewHrDeviceName == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every id was found.
      id = R.id.toolbarBle;
      Toolbar toolbarBle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBle == null) {
        break missingId;
      }

      // The only place the root's class is checked.
      return new ActivityBleScreenBinding((RelativeLayout) rootView, buttonAddCyclingPower,
          buttonAddHeartRate, buttonConnectCyclingPower, buttonConnectHeartRate,
          buttonDisconnectCyclingPower, buttonDisconnectHeartRate, buttonRemoveCyclingPower,
          buttonRemoveHeartRate, buttonVideoDemo, cardCyclingPowerDevice, cardHeartRateDevice,
          progressBarCpConnectionStatus, progressBarHrConnectionStatus, scan,
          textViewCpConnectionStatus, textViewCpDeviceAddress, textViewCpDeviceName,
          textViewCyclingPowerAvailable, textViewCyclingPowerDevice, textViewHeartRateAvailable,
          textViewHeartRateDevice, textViewHrConnectionStatus, textViewHrDeviceAddress,
          textViewHrDeviceName, toolbarBle);
    }
    // getResourceName maps the numeric id to its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
