/*
 * Renders each check-in question as either a radio group or a numeric text field. Every change
 * goes through answer. Answer writes the value and a check-in flag onto the shared question object
 * and mirrors the value into postFields. It then asks the view model to validate the whole form
 * again, so the form's state lives in formList and postFields, not in the views.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.ContactLessFormInfo
import com.solvilin.client.databinding.ContactlessFormRowBinding
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel

/**
 * The site's check-in questions. A question with options is answered by picking one (the member
 * may check in when the option allows it); one without options takes a number, which allows
 * check-in up to its checkinValue. Answers go into postFields under the question's fieldID.
 */
class ContactLessCheckInFormAdapter(
    private val formList: ArrayList<ContactLessFormInfo>,
    private val mContext: Activity,
    private val postFields: HashMap<String, String>,
    private val viewModel: ContactLessCheckInViewModel
) : RecyclerView.Adapter<ContactLessCheckInFormAdapter.ChildViewHolder>() {

    inner class ChildViewHolder(private val rowBinding: ContactlessFormRowBinding) :
        RecyclerView.ViewHolder(rowBinding.root) {
        /**
         * Kept so a recycled holder can detach the listener it attached for an earlier question.
         */
        private var watcher: TextWatcher? = null

        fun bind(item: ContactLessFormInfo) = with(rowBinding) {
            fieldLabel.text = item.fieldLabel
            // The old watcher, the old radio buttons and the old group listener are all cleared
            // first. Otherwise a recycled row would keep writing answers onto the question it was
            // bound to before.
            watcher?.let { fieldValueEditText.removeTextChangedListener(it) }
            watcher = null
            optionsGroup.removeAllViews()
            optionsGroup.setOnCheckedChangeListener(null)
            if (item.fieldOptions.isNotEmpty()) {
                optionsGroup.visibility = View.VISIBLE
                fieldValueEditText.visibility = View.GONE
                item.fieldOptions.forEachIndexed { index, option ->
                    val button = RadioButton(mContext)
                    // IDs start at 1, so the listener can map a checked ID back to an index.
                    // Example: the third option gets ID 3, and 3 - 1 selects fieldOptions[2].
                    button.id = index + 1
                    button.text = option.optionLabel
                    // The saved answer is restored before the listener is attached, so restoring
                    // does not fire answer.
                    button.isChecked = item.fieldValue == option.optionID
                    optionsGroup.addView(button)
                }
                optionsGroup.setOnCheckedChangeListener { _, checkedId ->
                    val option = item.fieldOptions[checkedId - 1]
                    answer(item, option.optionID, option.checkinAllowed)
                }
            } else {
                optionsGroup.visibility = View.GONE
                fieldValueEditText.visibility = View.VISIBLE
                // The text is set before the watcher is added, so restoring a saved value is not
                // treated as a new answer.
                fieldValueEditText.setText(item.fieldValue)
                fieldValueEditText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // Input that does not parse clears the answer and blocks check-in. A
                        // parsed number is stored in Double form. Example: with checkinValue 37.5,
                        // typing "38" stores "38.0" and blocks check-in, while "37" stores "37.0"
                        // and allows it.
                        val value = s.toString().toDoubleOrNull()
                        answer(item, value?.toString().orEmpty(), value != null && value <= item.checkinValue)
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                }.also { watcher = it })
            }
        }
    }

    /**
     * An empty value removes the field from postFields rather than posting an empty string.
     * Validation always runs over the full formList after each change.
     */
    private fun answer(item: ContactLessFormInfo, value: String, allowsCheckIn: Boolean) {
        item.fieldValue = value
        item.isCheckIn = allowsCheckIn
        if (value.isEmpty()) postFields.remove(item.fieldID) else postFields[item.fieldID] = value
        viewModel.validateForm(formList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        ContactlessFormRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) = holder.bind(formList[position])

    override fun getItemCount() = formList.size
}
