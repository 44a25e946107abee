/*
 * Shows communication preference rows from a list of PropertiesValue in a RecyclerView and keeps
 * an email/SMS opt-in checkbox group and a master unsubscribe switch consistent with each other.
 * onBindViewHolder draws each row from its item, passes the drawn values to
 * CommunicationPreferenceListener, and installs change listeners on the row's widgets. A user
 * change goes through updateValueToggleButtonOptionCheckBox or updateValueCheckBox, which rewrite
 * the option values and the masterUnsubscribe value in the list and then call
 * notifyDataSetChanged, so every row is bound again from the edited data. The isCheckedUpdate flag
 * links the two paths: it must be true while binding sets checked states, or a recycled row's old
 * listener would start another rewrite in the middle of a bind.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.PropertiesValue
import com.solvilin.client.databinding.CommunicationReferencesRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.checkedFalseSwitchCompat
import com.solvilin.client.extensions.checkedTrueSwitchCompat
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.CommunicationPreferenceListener
import com.solvilin.client.view.activity.PropertyFieldType

/**
 * mContext is used for label translation and colour lookup; communicationPrefList is read by
 * position when binding and its items are edited in place by both update methods, so those items
 * hold the current preference state.
 */
class CommunicationPreferencesAdapter(
    private val mContext: Activity,
    private val communicationPreferenceListener: CommunicationPreferenceListener,
    private var communicationPrefList: ArrayList<PropertiesValue>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "CommunicationPreferencesAdapter"
    }

    // Set while checked states are changed from code, so the change listeners ignore those updates
    private var isCheckedUpdate: Boolean = false

    /**
     * Every row inflates the same layout, which holds both the checkbox group and the switch;
     * onBindViewHolder chooses which part is visible, so there is a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val communicationReferencesRowBinding = CommunicationReferencesRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ChildViewHolder(communicationReferencesRowBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning a ChildViewHolder for every view type.
        val childViewHolder = holder as ChildViewHolder
        val propertiesValue = communicationPrefList[position]

        // A row can match CheckboxGroup, Toggle or neither; fieldType is compared against the
        // enum's value, so an unknown type leaves both layouts gone.
        childViewHolder.newsAndPromosLayout.visibility = View.GONE
        childViewHolder.unsubscribeLayout.visibility = View.GONE
        if (propertiesValue.fieldType == PropertyFieldType.CheckboxGroup.value) {
            childViewHolder.newsAndPromosLayout.visibility = View.VISIBLE
            childViewHolder.textViewNewsAndPromos.text = MethodHelper.stringConvertToOtherLanguage(
                mContext,
                propertiesValue.fieldLabel
            )
            val fieldOptions = propertiesValue.fieldOptions

            // A null or empty option list leaves the checkboxes in whatever checked state the
            // recycled holder last showed; only options whose id is emailOptIn or smsOptIn with a
            // non-empty value are applied, and all others are skipped.
            fieldOptions?.let { fieldOptionsList ->
                if (fieldOptionsList.isNotEmpty()) {
                    for (options in fieldOptionsList) {
                        val id = options.optionId
                        if (id != null && id.isNotEmpty()) {
                            if (id == "emailOptIn") {
                                val value = options.optionValue
                                if (value != null && value.isNotEmpty()) {
                                    // The flag covers only the assignment, because CompoundButton
                                    // calls its change listener inside the setter; the tint and
                                    // listener call below run with the flag cleared again.
                                    isCheckedUpdate = true
                                    // Only the exact string Yes checks the box; No or any other
                                    // non-empty text clears it, so an optionValue of "yes" leaves
                                    // it unchecked.
                                    childViewHolder.checkBoxEmail.isChecked = value == "Yes"
                                    isCheckedUpdate = false
                                    // The tint follows the state just set: the secondary colour
                                    // when checked, grey40 otherwise; Color.parseColor throws
                                    // IllegalArgumentException if ColorHelper.secondaryColor is
                                    // not a colour it can read.
                                    if (childViewHolder.checkBoxEmail.isChecked) {
                                        childViewHolder.checkBoxEmail.buttonTintList = ColorStateList.valueOf(
                                            Color.parseColor(ColorHelper.secondaryColor)
                                        )
                                    } else {
                                        childViewHolder.checkBoxEmail.buttonTintList = ColorStateList.valueOf(
                                            mContext.getColorCompat(R.color.grey40))
                                    }
                                    // Reports the raw email value in the first of the listener's
                                    // three slots and leaves the other two empty; this runs on
                                    // every bind, including each rebind after
                                    // notifyDataSetChanged.
                                    communicationPreferenceListener.commPreValueUpdate(value, "", "")
                                }
                            } else if (id == "smsOptIn") {
                                val value = options.optionValue
                                if (value != null && value.isNotEmpty()) {
                                    // Same steps as the email option, applied to the text
                                    // checkbox.
                                    isCheckedUpdate = true
                                    childViewHolder.checkBoxText.isChecked = value == "Yes"
                                    isCheckedUpdate = false
                                    if (childViewHolder.checkBoxText.isChecked) {
                                        childViewHolder.checkBoxText.buttonTintList = ColorStateList.valueOf(
                                            Color.parseColor(ColorHelper.secondaryColor)
                                        )
                                    } else {
                                        childViewHolder.checkBoxText.buttonTintList = ColorStateList.valueOf(
                                            mContext.getColorCompat(R.color.grey40))
                                    }
                                    // The SMS value goes in the second slot.
                                    communicationPreferenceListener.commPreValueUpdate("", value,"")
                                }
                            }
                        }
                    }
                }
            }
        }
        // The switch row takes its state from fieldValue on the item itself, not from
        // fieldOptions.
        if (propertiesValue.fieldType == PropertyFieldType.Toggle.value) {
            childViewHolder.unsubscribeLayout.visibility = View.VISIBLE
            childViewHolder.textViewUnsubscribeText.text = MethodHelper.stringConvertToOtherLanguage(
                mContext,
                propertiesValue.fieldLabel
            )

            isCheckedUpdate = true
            // Checked only when fieldValue is exactly Yes; null or any other text leaves the
            // switch off.
            childViewHolder.switchButtonUnsubscribe.isChecked = propertiesValue.fieldValue == "Yes"
            isCheckedUpdate = false
            // The styling extension is picked from the state just set, so the switch's look
            // matches its checked state.
            if (childViewHolder.switchButtonUnsubscribe.isChecked) {
                childViewHolder.switchButtonUnsubscribe.checkedTrueSwitchCompat()
            } else {
                childViewHolder.switchButtonUnsubscribe.checkedFalseSwitchCompat()
            }
            // The toggle value goes in the third slot; if fieldValue is null, the string template
            // turns it into the text null.
            communicationPreferenceListener.commPreValueUpdate("", "","${propertiesValue.fieldValue}")
        }

        // Listeners are set on every bind, on all three widgets whether visible or not, and
        // replace those from the holder's earlier row. Both branches make the same call because
        // the helper reads the current checked state of both boxes instead of using isChecked.
        childViewHolder.checkBoxEmail.setOnCheckedChangeListener { _, isChecked ->
            if (!isCheckedUpdate) {
                if (isChecked) {
                    updateValueToggleButtonOptionCheckBox(childViewHolder.checkBoxEmail,childViewHolder.checkBoxText)
                } else {
                    updateValueToggleButtonOptionCheckBox(childViewHolder.checkBoxEmail,childViewHolder.checkBoxText)
                }
            }
        }
        // The text box calls the same helper with the same argument order, email first.
        childViewHolder.checkBoxText.setOnCheckedChangeListener { _, isChecked ->
            if (!isCheckedUpdate) {
                if (isChecked) {
                    updateValueToggleButtonOptionCheckBox(childViewHolder.checkBoxEmail,childViewHolder.checkBoxText)
                } else {
                    updateValueToggleButtonOptionCheckBox(childViewHolder.checkBoxEmail,childViewHolder.checkBoxText)
                }
            }
        }
        // The switch passes its new state on directly: on means unsubscribe from everything, off
        // means opt back in to both channels.
        childViewHolder.switchButtonUnsubscribe.setOnCheckedChangeListener { _, isChecked ->
            if (!isCheckedUpdate) {
                if (isChecked) {
                    updateValueCheckBox(isChecked)
                } else {
                    updateValueCheckBox(isChecked)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The row count follows the list's size at the moment RecyclerView asks; nothing in this
        // class adds or removes items.
        return communicationPrefList.size
    }

    /**
     * Applies a master switch change to the whole list. On sets emailOptIn and smsOptIn to No in
     * each sms_email_optIn row and sets masterUnsubscribe to Yes; off sets both options to Yes and
     * masterUnsubscribe to No. Rows are found by fieldName here, not by fieldType as in binding.
     */
    private fun updateValueCheckBox(isChecked: Boolean) {
        if(isChecked){
            for (i in communicationPrefList.indices) {
                if(communicationPrefList[i].fieldName == "sms_email_optIn"){
                    val fieldOptions = communicationPrefList[i].fieldOptions
                    fieldOptions.let {
                        // Rows with null or empty fieldOptions are left unchanged; the !! below
                        // follows this check on a local val, so it cannot throw.
                        if (!it.isNullOrEmpty()) {
                            for (options in fieldOptions!!) {
                                val id = options.optionId
                                if (id != null && id.isNotEmpty()) {
                                    if (id == "emailOptIn") {
                                        options.optionValue = "No"

                                    } else if (id == "smsOptIn") {
                                        options.optionValue = "No"
                                    }
                                }
                            }
                        }
                    }
                }else if(communicationPrefList[i].fieldName == "masterUnsubscribe"){
                    // A null masterUnsubscribe value stays null, so its switch still shows off
                    // after the rebind.
                    if(communicationPrefList[i].fieldValue != null) {
                        communicationPrefList[i].fieldValue = "Yes"
                    }
                }
            }
        }else{
            for (i in communicationPrefList.indices) {
                if(communicationPrefList[i].fieldName == "sms_email_optIn"){
                    val fieldOptions = communicationPrefList[i].fieldOptions
                    fieldOptions.let {
                        if (!it.isNullOrEmpty()) {
                            for (options in fieldOptions!!) {
                                val id = options.optionId
                                if (id != null && id.isNotEmpty()) {
                                    if (id == "emailOptIn") {
                                        options.optionValue = "Yes"

                                    } else if (id == "smsOptIn") {
                                        options.optionValue = "Yes"
                                    }
                                }
                            }
                        }
                    }
                }else if(communicationPrefList[i].fieldName == "masterUnsubscribe"){
                    // The same null check applies when the switch is turned off.
                    if(communicationPrefList[i].fieldValue != null)
                        communicationPrefList[i].fieldValue = "No"
                }
            }
        }
        // Rebinds every row from the edited list, which redraws the widgets, sends all values to
        // the listener again and reattaches the listeners; the checked states set during that bind
        // are guarded by isCheckedUpdate, so they do not loop back here.
        notifyDataSetChanged()
    }

    /**
     * Holds the binding's views so that onBindViewHolder and its listeners can reach them
     * directly.
     */
    inner class ChildViewHolder(private val communicationReferencesRowBinding: CommunicationReferencesRowBinding) :
        RecyclerView.ViewHolder(communicationReferencesRowBinding.root) {
        val textViewNewsAndPromos = communicationReferencesRowBinding.textViewNewsAndPromos
        val textViewUnsubscribeText = communicationReferencesRowBinding.textViewUnsubscribeText
        val switchButtonUnsubscribe = communicationReferencesRowBinding.switchButtonUnsubscribe
        val checkBoxEmail = communicationReferencesRowBinding.checkBoxEmail
        val checkBoxText = communicationReferencesRowBinding.checkBoxText
        val newsAndPromosLayout = communicationReferencesRowBinding.newsAndPromosLayout
        val unsubscribeLayout = communicationReferencesRowBinding.unsubscribeLayout
    }

    /**
     * Maps the two checkbox states onto the list. Both on: both options Yes and masterUnsubscribe
     * No. Both off: both No and masterUnsubscribe Yes. Only one on: that option Yes, the other No,
     * and masterUnsubscribe No. So masterUnsubscribe is Yes exactly when neither box is checked;
     * for example, unchecking text while email is already off sets it to Yes, and the rebind turns
     * the switch on.
     */
    private fun updateValueToggleButtonOptionCheckBox(checkBoxEmail: AppCompatCheckBox, checkBoxText: AppCompatCheckBox) {
        if (checkBoxEmail.isChecked && checkBoxText.isChecked) {
            for (i in communicationPrefList.indices) {
                if(communicationPrefList[i].fieldName == "sms_email_optIn"){
                    val fieldOptions = communicationPrefList[i].fieldOptions
                    fieldOptions.let {
                        if (!it.isNullOrEmpty()) {
                            for (options in fieldOptions!!) {
                                val id = options.optionId
                                if (id != null && id.isNotEmpty()) {
                                    if (id == "emailOptIn") {
                                        options.optionValue = "Yes"

                                    } else if (id == "smsOptIn") {
                                        options.optionValue = "Yes"
                                    }
                                }
                            }
                        }
                    }
                }else if(communicationPrefList[i].fieldName == "masterUnsubscribe"){
                    if(communicationPrefList[i].fieldValue != null) {
                        communicationPrefList[i].fieldValue = "No"
                    }
                }
            }
        }else if (!checkBoxEmail.isChecked && !checkBoxText.isChecked) {
            for (i in communicationPrefList.indices) {
                if(communicationPrefList[i].fieldName == "sms_email_optIn"){
                    val fieldOptions = communicationPrefList[i].fieldOptions
                    fieldOptions.let {
                        if (!it.isNullOrEmpty()) {
                            for (options in fieldOptions!!) {
                                val id = options.optionId
                                if (id != null && id.isNotEmpty()) {
                                    if (id == "emailOptIn") {
                                        options.optionValue = "No"

                                    } else if (id == "smsOptIn") {
                                        options.optionValue = "No"
                                    }
                                }
                            }
                        }
                    }
                }else if(communicationPrefList[i].fieldName == "masterUnsubscribe"){
                    if(communicationPrefList[i].fieldValue != null) {
                        communicationPrefList[i].fieldValue = "Yes"
                    }
                }
            }
        }else if (checkBoxEmail.isChecked && !checkBoxText.isChecked) {
            for (i in communicationPrefList.indices) {
                if(communicationPrefList[i].fieldName == "sms_email_optIn"){
                    val fieldOptions = communicationPrefList[i].fieldOptions
                    fieldOptions.let {
                        if (!it.isNullOrEmpty()) {
                            for (options in fieldOptions!!) {
                                val id = options.optionId
                                if (id != null && id.isNotEmpty()) {
                                    if (id == "emailOptIn") {
                                        options.optionValue = "Yes"

                                    } else if (id == "smsOptIn") {
                                        options.optionValue = "No"
                                    }
                                }
                            }
                        }
                    }
                }else if(communicationPrefList[i].fieldName == "masterUnsubscribe"){
                    if(communicationPrefList[i].fieldValue != null) {
                        communicationPrefList[i].fieldValue = "No"
                    }
                }
               }
        }else if (!checkBoxEmail.isChecked && checkBoxText.isChecked) {
            for (i in communicationPrefList.indices) {
                if(communicationPrefList[i].fieldName == "sms_email_optIn"){
                    val fieldOptions = communicationPrefList[i].fieldOptions
                    fieldOptions.let {
                        if (!it.isNullOrEmpty()) {
                            for (options in fieldOptions!!) {
                                val id = options.optionId
                                if (id != null && id.isNotEmpty()) {
                                    if (id == "emailOptIn") {
                                        options.optionValue = "No"

                                    } else if (id == "smsOptIn") {
                                        options.optionValue = "Yes"
                                    }
                                }
                            }
                        }
                    }
                }else if(communicationPrefList[i].fieldName == "masterUnsubscribe"){
                    if(communicationPrefList[i].fieldValue != null) {
                        communicationPrefList[i].fieldValue = "No"
                    }
                }
            }
        }
        // The same full rebind as in updateValueCheckBox, started from inside the checkbox's
        // change callback.
        notifyDataSetChanged()
    }
}
