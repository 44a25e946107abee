/*
 * Binds fragment_gift_card_detail: a RelativeLayout root, a NestedScrollView, value and amount
 * inputs, sender name and email inputs, and a continue Button. Three groups each pair a header row
 * (RelativeLayout, text, optional text and arrow ImageView) with an expand LinearLayout holding a
 * title, TextInputLayouts, an EditText, a line View and an error TextView. Both inflate overloads
 * end in bind, which checks all fifty-seven views in field order and calls the private constructor
 * only if none is missing. Callers then read and change the views through the public final fields.
 * No state or behaviour lives here beyond these references.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import com.solvilin.client.R;

/**
 * Typed views for fragment_gift_card_detail: the gift card's value and price, the sender, and the
 * recipient, delivery date and personal message sections that open and close.
 */
public final class FragmentGiftCardDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first view bind looks up. A layout in which none of these ids resolves therefore yields an
   * error naming nestedScrollView.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Declared as LinearLayout, so the view under valueInputLayout must be a LinearLayout or a
   * subclass of it; otherwise bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout valueInputLayout;

  /**
   * Value and amount each come as a TextInputLayout field followed by an EditText field. Both are
   * found independently by id from rootView, not through the TextInputLayout.
   */
  @NonNull
  public final TextInputLayout valueTextInputLayout;

  /**
   * Typed as EditText, so any EditText subclass under this id binds here, and callers see only
   * EditText methods unless they cast.
   */
  @NonNull
  public final EditText valueTextInputEditText;

  @NonNull
  public final TextInputLayout amountTextInputLayout;

  @NonNull
  public final EditText amountTextInputEditText;

  /**
   * The sender name and email groups each open with a title TextView. Only the email group adds
   * the line View and error TextView that the name group lacks.
   */
  @NonNull
  public final TextView titleResapmSenderName;

  @NonNull
  public final TextInputLayout senderNameTextInputLayout;

  @NonNull
  public final EditText senderNameTextInputEditText;

  @NonNull
  public final TextView titleResapmSenderEmail;

  @NonNull
  public final TextInputLayout senderEmailTextInputLayout;

  @NonNull
  public final EditText senderEmailTextInputEditText;

  /**
   * Typed as plain View, so whatever class the layout uses under senderEmailLine is accepted; only
   * its absence can make bind fail.
   */
  @NonNull
  public final View senderEmailLine;

  /**
   * Nothing in this class sets the text or visibility of this error view; that is left to code
   * that holds the binding.
   */
  @NonNull
  public final TextView senderEmailErrorTextview;

  @NonNull
  public final LinearLayout expendBoxLayout;

  /**
   * Header row of the recipient group: the RelativeLayout, addRecipientText,
   * addRecipientOptionalText and addRecipientArrow, in that order. The delivery date and personal
   * message headers repeat the same four-view shape.
   */
  @NonNull
  public final RelativeLayout addRecipientArrowLayout;

  @NonNull
  public final TextView addRecipientText;

  @NonNull
  public final TextView addRecipientOptionalText;

  @NonNull
  public final ImageView addRecipientArrow;

  /**
   * Bound whether or not it is shown, because lookup goes by id and ignores visibility. A
   * collapsed group still needs all of its views present in the layout.
   */
  @NonNull
  public final LinearLayout addRecipientInfoExpendLayout;

  @NonNull
  public final TextView titleRecipientName;

  /**
   * Each recipient input has two TextInputLayout fields, one ending TextInputLayout and one ending
   * EditTextLayout, adjacent in every list. Because they share a type, trading their places in the
   * constructor or the return call compiles and cross-wires them.
   */
  @NonNull
  public final TextInputLayout addRecipientInfoExpendRecipientNameTextInputLayout;

  @NonNull
  public final TextInputLayout addRecipientInfoExpendRecipientNameEditTextLayout;

  @NonNull
  public final EditText addRecipientInfoExpendRecipientNameEditText;

  /**
   * The name EditText is followed by addRecipientNameLine and then addRecipientNameErrorTextview.
   */
  @NonNull
  public final View addRecipientNameLine;

  @NonNull
  public final TextView addRecipientNameErrorTextview;

  /**
   * The email half of the recipient group mirrors the name half field for field: title, two
   * TextInputLayouts, EditText, line, then error.
   */
  @NonNull
  public final TextView titleRecipientEmail;

  @NonNull
  public final TextInputLayout addRecipientInfoExpendRecipientEmailTextInputLayout;

  @NonNull
  public final TextInputLayout addRecipientInfoExpendRecipientEmailEditTextLayout;

  @NonNull
  public final EditText addRecipientInfoExpendRecipientEmailEditText;

  @NonNull
  public final View addRecipientEmailLine;

  @NonNull
  public final TextView addRecipientEmailErrorTextview;

  /**
   * The delivery-date group uses the Expend spelling for its layout, inputs and error, but Expand
   * in scheduleEmailDeliveryDateExpandLine. The R.id names in bind use the same spellings, so
   * search for both when tracing this group.
   */
  @NonNull
  public final RelativeLayout scheduleEmailDeliveryDateArrowLayout;

  @NonNull
  public final TextView scheduleEmailDeliveryDateText;

  @NonNull
  public final TextView scheduleEmailDeliveryDateOptionalText;

  @NonNull
  public final ImageView scheduleEmailDeliveryDateArrow;

  @NonNull
  public final LinearLayout scheduleEmailDeliveryDateExpendLayout;

  @NonNull
  public final TextView titleCheckoutRespamScheduleEmailDeliveryDate;

  @NonNull
  public final TextInputLayout scheduleEmailDeliveryDateExpendTextInputLayout;

  @NonNull
  public final TextInputLayout scheduleEmailDeliveryDateExpendEditTextLayout;

  @NonNull
  public final EditText scheduleEmailDeliveryDateExpendEditText;

  /**
   * An extra ImageView bound between the date EditText and its line. It is one of two extras in
   * the expand groups; the other is personalMessageCount.
   */
  @NonNull
  public final ImageView scheduleEmailDeliveryDateCalenderIcon;

  @NonNull
  public final View scheduleEmailDeliveryDateExpandLine;

  @NonNull
  public final TextView scheduleEmailDeliveryDateExpendErrorTextview;

  /**
   * The personal message header follows the recipient header's shape, but its text field is
   * addAPersonalMessageText rather than a name starting with personalMessage.
   */
  @NonNull
  public final RelativeLayout personalMessageArrowLayout;

  @NonNull
  public final TextView addAPersonalMessageText;

  @NonNull
  public final TextView personalMessageOptionalText;

  @NonNull
  public final ImageView personalMessageArrow;

  /**
   * Personal message mixes spellings too: the arrow layout and arrow carry no Expand, while the
   * expand layout, input layouts, EditText and error do.
   */
  @NonNull
  public final LinearLayout personalMessageExpandLayout;

  @NonNull
  public final TextView titleResapmPersonalMessage;

  @NonNull
  public final TextInputLayout personalMessageExpandTextInputLayout;

  @NonNull
  public final TextInputLayout personalMessageExpandEditTextLayout;

  @NonNull
  public final EditText personalMessageExpandEditText;

  /**
   * A TextView bound next to the message EditText. Nothing in this class links the two, so any
   * count shown must be set by code that holds the binding.
   */
  @NonNull
  public final TextView personalMessageCount;

  @NonNull
  public final View personalMessageLine;

  @NonNull
  public final TextView personalMessageExpandErrorTextview;

  /**
   * Last in every list, so a missing continue button is reported only when all fifty-six views
   * before it were found.
   */
  @NonNull
  public final Button btContinueButton;

  /**
   * Takes the root and all fifty-seven views positionally. TextView, TextInputLayout and EditText
   * each appear many times, so only their order keeps each argument on its own field. To add a
   * view, insert it at the same position here, in the field list, in bind's lookups and in bind's
   * return call.
   */
  private FragmentGiftCardDetailBinding(@NonNull RelativeLayout rootView, @NonNull NestedScrollView
      nestedScrollView, @NonNull LinearLayout valueInputLayout, @NonNull TextInputLayout
      valueTextInputLayout, @NonNull EditText valueTextInputEditText, @NonNull TextInputLayout
      amountTextInputLayout, @NonNull EditText amountTextInputEditText, @NonNull TextView
      titleResapmSenderName, @NonNull TextInputLayout senderNameTextInputLayout, @NonNull EditText
      senderNameTextInputEditText, @NonNull TextView titleResapmSenderEmail, @NonNull
      TextInputLayout senderEmailTextInputLayout, @NonNull EditText senderEmailTextInputEditText,
      @NonNull View senderEmailLine, @NonNull TextView senderEmailErrorTextview, @NonNull
      LinearLayout expendBoxLayout, @NonNull RelativeLayout addRecipientArrowLayout, @NonNull
      TextView addRecipientText, @NonNull TextView addRecipientOptionalText, @NonNull ImageView
      addRecipientArrow, @NonNull LinearLayout addRecipientInfoExpendLayout, @NonNull TextView
      titleRecipientName, @NonNull TextInputLayout
      addRecipientInfoExpendRecipientNameTextInputLayout, @NonNull TextInputLayout
      addRecipientInfoExpendRecipientNameEditTextLayout, @NonNull EditText
      addRecipientInfoExpendRecipientNameEditText, @NonNull View addRecipientNameLine, @NonNull
      TextView addRecipientNameErrorTextview, @NonNull TextView titleRecipientEmail, @NonNull
      TextInputLayout addRecipientInfoExpendRecipientEmailTextInputLayout, @NonNull TextInputLayout
      addRecipientInfoExpendRecipientEmailEditTextLayout, @NonNull EditText
      addRecipientInfoExpendRecipientEmailEditText, @NonNull View addRecipientEmailLine, @NonNull
      TextView addRecipientEmailErrorTextview, @NonNull RelativeLayout
      scheduleEmailDeliveryDateArrowLayout, @NonNull TextView scheduleEmailDeliveryDateText,
      @NonNull TextView scheduleEmailDeliveryDateOptionalText, @NonNull ImageView
      scheduleEmailDeliveryDateArrow, @NonNull LinearLayout scheduleEmailDeliveryDateExpendLayout,
      @NonNull TextView titleCheckoutRespamScheduleEmailDeliveryDate, @NonNull TextInputLayout
      scheduleEmailDeliveryDateExpendTextInputLayout, @NonNull TextInputLayout
      scheduleEmailDeliveryDateExpendEditTextLayout, @NonNull EditText
      scheduleEmailDeliveryDateExpendEditText, @NonNull ImageView
      scheduleEmailDeliveryDateCalenderIcon, @NonNull View scheduleEmailDeliveryDateExpandLine,
      @NonNull TextView scheduleEmailDeliveryDateExpendErrorTextview, @NonNull RelativeLayout
      personalMessageArrowLayout, @NonNull TextView addAPersonalMessageText, @NonNull TextView
      personalMessageOptionalText, @NonNull ImageView personalMessageArrow, @NonNull LinearLayout
      personalMessageExpandLayout, @NonNull TextView titleResapmPersonalMessage, @NonNull
      TextInputLayout personalMessageExpandTextInputLayout, @NonNull TextInputLayout
      personalMessageExpandEditTextLayout, @NonNull EditText personalMessageExpandEditText, @NonNull
      TextView personalMessageCount, @NonNull View personalMessageLine, @NonNull TextView
      personalMessageExpandErrorTextview, @NonNull Button btContinueButton) {
    // Plain assignments with no checks; the non-null guarantee rests on bind having tested every
    // argument first.
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.valueInputLayout = valueInputLayout;
    this.valueTextInputLayout = valueTextInputLayout;
    this.valueTextInputEditText = valueTextInputEditText;
    this.amountTextInputLayout = amountTextInputLayout;
    this.amountTextInputEditText = amountTextInputEditText;
    this.titleResapmSenderName = titleResapmSenderName;
    this.senderNameTextInputLayout = senderNameTextInputLayout;
    this.senderNameTextInputEditText = senderNameTextInputEditText;
    this.titleResapmSenderEmail = titleResapmSenderEmail;
    this.senderEmailTextInputLayout = senderEmailTextInputLayout;
    this.senderEmailTextInputEditText = senderEmailTextInputEditText;
    this.senderEmailLine = senderEmailLine;
    this.senderEmailErrorTextview = senderEmailErrorTextview;
    this.expendBoxLayout = expendBoxLayout;
    this.addRecipientArrowLayout = addRecipientArrowLayout;
    this.addRecipientText = addRecipientText;
    this.addRecipientOptionalText = addRecipientOptionalText;
    this.addRecipientArrow = addRecipientArrow;
    this.addRecipientInfoExpendLayout = addRecipientInfoExpendLayout;
    this.titleRecipientName = titleRecipientName;
    this.addRecipientInfoExpendRecipientNameTextInputLayout = addRecipientInfoExpendRecipientNameTextInputLayout;
    this.addRecipientInfoExpendRecipientNameEditTextLayout = addRecipientInfoExpendRecipientNameEditTextLayout;
    this.addRecipientInfoExpendRecipientNameEditText = addRecipientInfoExpendRecipientNameEditText;
    this.addRecipientNameLine = addRecipientNameLine;
    this.addRecipientNameErrorTextview = addRecipientNameErrorTextview;
    this.titleRecipientEmail = titleRecipientEmail;
    this.addRecipientInfoExpendRecipientEmailTextInputLayout = addRecipientInfoExpendRecipientEmailTextInputLayout;
    this.addRecipientInfoExpendRecipientEmailEditTextLayout = addRecipientInfoExpendRecipientEmailEditTextLayout;
    this.addRecipientInfoExpendRecipientEmailEditText = addRecipientInfoExpendRecipientEmailEditText;
    this.addRecipientEmailLine = addRecipientEmailLine;
    this.addRecipientEmailErrorTextview = addRecipientEmailErrorTextview;
    this.scheduleEmailDeliveryDateArrowLayout = scheduleEmailDeliveryDateArrowLayout;
    this.scheduleEmailDeliveryDateText = scheduleEmailDeliveryDateText;
    this.scheduleEmailDeliveryDateOptionalText = scheduleEmailDeliveryDateOptionalText;
    this.scheduleEmailDeliveryDateArrow = scheduleEmailDeliveryDateArrow;
    this.scheduleEmailDeliveryDateExpendLayout = scheduleEmailDeliveryDateExpendLayout;
    this.titleCheckoutRespamScheduleEmailDeliveryDate = titleCheckoutRespamScheduleEmailDeliveryDate;
    this.scheduleEmailDeliveryDateExpendTextInputLayout = scheduleEmailDeliveryDateExpendTextInputLayout;
    this.scheduleEmailDeliveryDateExpendEditTextLayout = scheduleEmailDeliveryDateExpendEditTextLayout;
    this.scheduleEmailDeliveryDateExpendEditText = scheduleEmailDeliveryDateExpendEditText;
    this.scheduleEmailDeliveryDateCalenderIcon = scheduleEmailDeliveryDateCalenderIcon;
    this.scheduleEmailDeliveryDateExpandLine = scheduleEmailDeliveryDateExpandLine;
    this.scheduleEmailDeliveryDateExpendErrorTextview = scheduleEmailDeliveryDateExpendErrorTextview;
    this.personalMessageArrowLayout = personalMessageArrowLayout;
    this.addAPersonalMessageText = addAPersonalMessageText;
    this.personalMessageOptionalText = personalMessageOptionalText;
    this.personalMessageArrow = personalMessageArrow;
    this.personalMessageExpandLayout = personalMessageExpandLayout;
    this.titleResapmPersonalMessage = titleResapmPersonalMessage;
    this.personalMessageExpandTextInputLayout = personalMessageExpandTextInputLayout;
    this.personalMessageExpandEditTextLayout = personalMessageExpandEditTextLayout;
    this.personalMessageExpandEditText = personalMessageExpandEditText;
    this.personalMessageCount = personalMessageCount;
    this.personalMessageLine = personalMessageLine;
    this.personalMessageExpandErrorTextview = personalMessageExpandErrorTextview;
    this.btContinueButton = btContinueButton;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, matching the cast in bind, so
   * callers can use RelativeLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams; the
    // container that later adds the root supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the inflated root rather than the parent, and that root
    // is what bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_gift_card_detail, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, however that view was inflated. It does
   * no inflating of its own and changes no view.
   */
  @NonNull
  public static FragmentGiftCardDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Java keeps labels apart from variable names, so the later local String missingId does not
    // clash with this label.
    missingId: {
      id = R.id.nestedScrollView;
      // Each lookup returns the requested type through a generic cast. A view of the wrong class
      // under this id therefore throws ClassCastException at this assignment instead of taking the
      // break.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.valueInputLayout;
      LinearLayout valueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueInputLayout == null) {
        break missingId;
      }

      // Found by its own id from rootView, not through valueInputLayout, so its place in the tree
      // does not matter. If two views share the id, only one of them is returned.
      id = R.id.valueTextInputLayout;
      TextInputLayout valueTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueTextInputLayout == null) {
        break missingId;
      }

      id = R.id.valueTextInputEditText;
      EditText valueTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (valueTextInputEditText == null) {
        break missingId;
      }

      id = R.id.amountTextInputLayout;
      TextInputLayout amountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.amountTextInputEditText;
      EditText amountTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountTextInputEditText == null) {
        break missingId;
      }

      id = R.id.titleResapmSenderName;
      TextView titleResapmSenderName = ViewBindings.findChildViewById(rootView, id);
      if (titleResapmSenderName == null) {
        break missingId;
      }

      id = R.id.senderNameTextInputLayout;
      TextInputLayout senderNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.senderNameTextInputEditText;
      EditText senderNameTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameTextInputEditText == null) {
        break missingId;
      }

      id = R.id.titleResapmSenderEmail;
      TextView titleResapmSenderEmail = ViewBindings.findChildViewById(rootView, id);
      if (titleResapmSenderEmail == null) {
        break missingId;
      }

      id = R.id.senderEmailTextInputLayout;
      TextInputLayout senderEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.senderEmailTextInputEditText;
      EditText senderEmailTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (senderEmailTextInputEditText == null) {
        break missingId;
      }

      // Worked case: if the layout lacks only senderEmailLine, the twelve lookups before this one
      // succeed. id is then R.id.senderEmailLine when the break runs, and the error names that id.
      id = R.id.senderEmailLine;
      View senderEmailLine = ViewBindings.findChildViewById(rootView, id);
      if (senderEmailLine == null) {
        break missingId;
      }

      id = R.id.senderEmailErrorTextview;
      TextView senderEmailErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (senderEmailErrorTextview == null) {
        break missingId;
      }

      // Looked up between the sender group and the recipient header, so a missing expendBoxLayout
      // is reported before any recipient view.
      id = R.id.expendBoxLayout;
      LinearLayout expendBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (expendBoxLayout == null) {
        break missingId;
      }

      id = R.id.addRecipientArrowLayout;
      RelativeLayout addRecipientArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientArrowLayout == null) {
        break missingId;
      }

      id = R.id.addRecipientText;
      TextView addRecipientText = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientText == null) {
        break missingId;
      }

      id = R.id.addRecipientOptionalText;
      TextView addRecipientOptionalText = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientOptionalText == null) {
        break missingId;
      }

      id = R.id.addRecipientArrow;
      ImageView addRecipientArrow = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientArrow == null) {
        break missingId;
      }

      id = R.id.addRecipientInfoExpendLayout;
      LinearLayout addRecipientInfoExpendLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientInfoExpendLayout == null) {
        break missingId;
      }

      id = R.id.titleRecipientName;
      TextView titleRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (titleRecipientName == null) {
        break missingId;
      }

      id = R.id.addRecipientInfoExpendRecipientNameTextInputLayout;
      TextInputLayout addRecipientInfoExpendRecipientNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientInfoExpendRecipientNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.addRecipientInfoExpendRecipientNameEditTextLayout;
      TextInputLayout addRecipientInfoExpendRecipientNameEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientInfoExpendRecipientNameEditTextLayout == null) {
        break missingId;
      }

      id = R.id.addRecipientInfoExpendRecipientNameEditText;
      EditText addRecipientInfoExpendRecipientNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientInfoExpendRecipientNameEditText == null) {
        break missingId;
      }

      id = R.id.addRecipientNameLine;
      View addRecipientNameLine = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientNameLine == null) {
        break missingId;
      }

      id = R.id.addRecipientNameErrorTextview;
      TextView addRecipientNameErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientNameErrorTextview == null) {
        break missingId;
      }

      id = R.id.titleRecipientEmail;
      TextView titleRecipientEmail = ViewBindings.findChildViewById(rootView, id);
      if (titleRecipientEmail == null) {
        break missingId;
      }

      id = R.id.addRecipientInfoExpendRecipientEmailTextInputLayout;
      TextInputLayout addRecipientInfoExpendRecipientEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientInfoExpendRecipientEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.addRecipientInfoExpendRecipientEmailEditTextLayout;
      TextInputLayout addRecipientInfoExpendRecipientEmailEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientInfoExpendRecipientEmailEditTextLayout == null) {
        break missingId;
      }

      id = R.id.addRecipientInfoExpendRecipientEmailEditText;
      EditText addRecipientInfoExpendRecipientEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientInfoExpendRecipientEmailEditText == null) {
        break missingId;
      }

      id = R.id.addRecipientEmailLine;
      View addRecipientEmailLine = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientEmailLine == null) {
        break missingId;
      }

      id = R.id.addRecipientEmailErrorTextview;
      TextView addRecipientEmailErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientEmailErrorTextview == null) {
        break missingId;
      }

      // Delivery-date lookups start only after every recipient view has been found. A missing
      // recipient view therefore masks any gap in this group until it is restored.
      id = R.id.scheduleEmailDeliveryDateArrowLayout;
      RelativeLayout scheduleEmailDeliveryDateArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateArrowLayout == null) {
        break missingId;
      }

      id = R.id.scheduleEmailDeliveryDateText;
      TextView scheduleEmailDeliveryDateText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateText == null) {
        break missingId;
      }

      id = R.id.scheduleEmailDeliveryDateOptionalText;
      TextView scheduleEmailDeliveryDateOptionalText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateOptionalText == null) {
        break missingId;
      }

      id = R.id.scheduleEmailDeliveryDateArrow;
      ImageView scheduleEmailDeliveryDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateArrow == null) {
        break missingId;
      }

      id = R.id.scheduleEmailDeliveryDateExpendLayout;
      LinearLayout scheduleEmailDeliveryDateExpendLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateExpendLayout == null) {
        break missingId;
      }

      // Spelled titleCheckoutRespam, unlike the titleResapm prefix of the sender and personal
      // message titles; a search for one spelling misses the other.
      id = R.id.titleCheckoutRespamScheduleEmailDeliveryDate;
      TextView titleCheckoutRespamScheduleEmailDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckoutRespamScheduleEmailDeliveryDate == null) {
        break missingId;
      }

      id = R.id.scheduleEmailDeliveryDateExpendTextInputLayout;
      TextInputLayout scheduleEmailDeliveryDateExpendTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateExpendTextInputLayout == null) {
        break missingId;
      }

      id = R.id.scheduleEmailDeliveryDateExpendEditTextLayout;
      TextInputLayout scheduleEmailDeliveryDateExpendEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateExpendEditTextLayout == null) {
        break missingId;
      }

      // Bound like any other EditText; nothing here limits it to dates or ties it to the calendar
      // icon.
      id = R.id.scheduleEmailDeliveryDateExpendEditText;
      EditText scheduleEmailDeliveryDateExpendEditText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateExpendEditText == null) {
        break missingId;
      }

      id = R.id.scheduleEmailDeliveryDateCalenderIcon;
      ImageView scheduleEmailDeliveryDateCalenderIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateCalenderIcon == null) {
        break missingId;
      }

      id = R.id.scheduleEmailDeliveryDateExpandLine;
      View scheduleEmailDeliveryDateExpandLine = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateExpandLine == null) {
        break missingId;
      }

      id = R.id.scheduleEmailDeliveryDateExpendErrorTextview;
      TextView scheduleEmailDeliveryDateExpendErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmailDeliveryDateExpendErrorTextview == null) {
        break missingId;
      }

      // With both personalMessageArrowLayout and btContinueButton gone, the first run reports only
      // personalMessageArrowLayout. Only after that view is restored does the next run report
      // btContinueButton.
      id = R.id.personalMessageArrowLayout;
      RelativeLayout personalMessageArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageArrowLayout == null) {
        break missingId;
      }

      id = R.id.addAPersonalMessageText;
      TextView addAPersonalMessageText = ViewBindings.findChildViewById(rootView, id);
      if (addAPersonalMessageText == null) {
        break missingId;
      }

      id = R.id.personalMessageOptionalText;
      TextView personalMessageOptionalText = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageOptionalText == null) {
        break missingId;
      }

      id = R.id.personalMessageArrow;
      ImageView personalMessageArrow = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageArrow == null) {
        break missingId;
      }

      id = R.id.personalMessageExpandLayout;
      LinearLayout personalMessageExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageExpandLayout == null) {
        break missingId;
      }

      id = R.id.titleResapmPersonalMessage;
      TextView titleResapmPersonalMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleResapmPersonalMessage == null) {
        break missingId;
      }

      id = R.id.personalMessageExpandTextInputLayout;
      TextInputLayout personalMessageExpandTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageExpandTextInputLayout == null) {
        break missingId;
      }

      id = R.id.personalMessageExpandEditTextLayout;
      TextInputLayout personalMessageExpandEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageExpandEditTextLayout == null) {
        break missingId;
      }

      // Typed EditText: a plain TextView under personalMessageExpandEditText throws
      // ClassCastException here even though the view exists.
      id = R.id.personalMessageExpandEditText;
      EditText personalMessageExpandEditText = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageExpandEditText == null) {
        break missingId;
      }

      id = R.id.personalMessageCount;
      TextView personalMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageCount == null) {
        break missingId;
      }

      id = R.id.personalMessageLine;
      View personalMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageLine == null) {
        break missingId;
      }

      id = R.id.personalMessageExpandErrorTextview;
      TextView personalMessageExpandErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageExpandErrorTextview == null) {
        break missingId;
      }

      // The final lookup. Reaching the return below means every id from nestedScrollView through
      // btContinueButton resolved to a view of its declared type.
      id = R.id.btContinueButton;
      Button btContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (btContinueButton == null) {
        break missingId;
      }

      // Argument order here must mirror the constructor's parameter list exactly. The line
      // wrapping differs from the constructor's, so compare names rather than line positions.
      return new FragmentGiftCardDetailBinding((RelativeLayout) rootView, nestedScrollView,
          valueInputLayout, valueTextInputLayout, valueTextInputEditText, amountTextInputLayout,
          amountTextInputEditText, titleResapmSenderName, senderNameTextInputLayout,
          senderNameTextInputEditText, titleResapmSenderEmail, senderEmailTextInputLayout,
          senderEmailTextInputEditText, senderEmailLine, senderEmailErrorTextview, expendBoxLayout,
          addRecipientArrowLayout, addRecipientText, addRecipientOptionalText, addRecipientArrow,
          addRecipientInfoExpendLayout, titleRecipientName,
          addRecipientInfoExpendRecipientNameTextInputLayout,
          addRecipientInfoExpendRecipientNameEditTextLayout,
          addRecipientInfoExpendRecipientNameEditText, addRecipientNameLine,
          addRecipientNameErrorTextview, titleRecipientEmail,
          addRecipientInfoExpendRecipientEmailTextInputLayout,
          addRecipientInfoExpendRecipientEmailEditTextLayout,
          addRecipientInfoExpendRecipientEmailEditText, addRecipientEmailLine,
          addRecipientEmailErrorTextview, scheduleEmailDeliveryDateArrowLayout,
          scheduleEmailDeliveryDateText, scheduleEmailDeliveryDateOptionalText,
          scheduleEmailDeliveryDateArrow, scheduleEmailDeliveryDateExpendLayout,
          titleCheckoutRespamScheduleEmailDeliveryDate,
          scheduleEmailDeliveryDateExpendTextInputLayout,
          scheduleEmailDeliveryDateExpendEditTextLayout, scheduleEmailDeliveryDateExpendEditText,
          scheduleEmailDeliveryDateCalenderIcon, scheduleEmailDeliveryDateExpandLine,
          scheduleEmailDeliveryDateExpendErrorTextview, personalMessageArrowLayout,
          addAPersonalMessageText, personalMessageOptionalText, personalMessageArrow,
          personalMessageExpandLayout, titleResapmPersonalMessage,
          personalMessageExpandTextInputLayout, personalMessageExpandEditTextLayout,
          personalMessageExpandEditText, personalMessageCount, personalMessageLine,
          personalMessageExpandErrorTextview, btContinueButton);
    }
    // id still holds the last value assigned before the break, which is the first missing view in
    // lookup order. getResourceName turns it into package:id/name text, and throws
    // Resources.NotFoundException if rootView's resources have no entry for it.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that inflate this layout get this exception during inflate, before any field could
    // be read, so no binding with null fields ever exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
