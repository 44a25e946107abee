/*
 * Binds one section of profile properties in a sectioned RecyclerView. Based on each entry's
 * fieldType, a row becomes a filtered text input, an option dialog, a date picker, an address
 * launcher or a checkbox. Every edit path writes the new value into the entry's fieldValue and
 * into the shared postFields map, keyed by fieldName, then passes the whole map to
 * viewModel.postFields. Binding, the text watchers, the dialogs and updatePlace all mutate the
 * same propertyList and postFields. The date fields also share the adapter's day, month and year
 * fields, so each picker opens on the last chosen date.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.Options
import com.solvilin.client.data.response.PropertiesValue
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.AddressActivity
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.PropertiesActivity
import com.solvilin.client.view.activity.PropertyFieldType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale

/**
 * postFields is mutated in place and handed whole to the view model on every change, so entries
 * from earlier edits stay in every later post. propertiesActivity is the launcher used to open
 * AddressActivity, and updatePlace is the entry point that writes an address back into the rows.
 */
class PropertiesAdapter(val mContext: Activity, internal val section: String, var propertyList: ArrayList<PropertiesValue>,
                        var postFields: HashMap<String, String>, private val viewModel: PropertiesViewModel,
                        private val propertiesActivity: ActivityResultLauncher<Intent>)
    : Section(SectionParameters.builder()
        .itemResourceId(R.layout.profile_row)
        .headerResourceId(R.layout.profile_header)
        .build()), PropertiesActivity.FilterableSection {
    /**
     * Holds the most recently created picker fragment; every tap on a date row replaces it with a
     * new one.
     */
    private var datePicker: CalendarDatePickerDialogFragment? = null
    private val FRAG_TAG_DATE_PICKER = "fragment_date_picker_name"
    private var isDateSet = false
    /**
     * Compared with the site's dateFormat setting. When they are equal, dates use the day-first
     * dateFormat1, otherwise the month-first dateFormat2. For example, 5 March 2000 becomes
     * "05/03/2000" or "03/05/2000".
     */
    private val dateFormatSite = "DD/MM/YYYY"
    private val dateFormat1 = "dd/MM/yyyy"
    private val dateFormat2 = "MM/dd/yyyy"
    /**
     * The month is zero-based like Calendar.MONTH, so the defaults preselect 1 January 1990. These
     * fields are shared by every date row in the section, so an empty date field opens on whatever
     * date was last picked in any other one.
     */
    private var monthselected: Int = 0
    private var yearselected: Int = 1990
    private var dayselected = 1

    companion object {
        const val TAG = "PropertiesAdapter"
    }

    /**
     * One row per entry, including entries that MethodHelper.isNull rejects; those rows stay in
     * the blank reset state from binding.
     */
    override fun getContentItemsTotal(): Int {
        return propertyList.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    /**
     * Binding sets several listeners on a recycled holder. The TextWatcher added with
     * addTextChangedListener is removed at the start of each bind, so a reused row keeps only
     * the watcher for its current position.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every item holder coming from getItemViewHolder.
        val itemChild: ItemViewHolder = holder as ItemViewHolder
        // Rows are recycled, so every attribute a type-specific branch below may change (watcher,
        // focusability, enabled state, click listener, filters, text) is first put back to its
        // default. Without this, a Select row's non-focusable state or the Phone filter would
        // carry over into an unrelated row reusing the view.
        itemChild.textWatcher?.let { itemChild.editTextValue.removeTextChangedListener(it) }
        itemChild.textWatcher = null
        itemChild.editTextValue.isFocusable = true
        itemChild.editTextValue.isFocusableInTouchMode = true
        itemChild.editTextValue.isEnabled = true
        itemChild.editTextValue.setOnClickListener(null)
        itemChild.editTextValue.filters = itemChild.defaultFilters
        // Runs after the old watcher has been removed, so clearing the text does not call
        // editTextChangedListener and blank out the value of the position this view showed before.
        itemChild.editTextValue.setText("")
        itemChild.checkBoxView.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))

        // Entries that MethodHelper.isNull rejects get no type setup and keep the reset blank row.
        if (!MethodHelper.isNull(propertyList[position])) {

            val fieldType = propertyList[position].fieldType
            LogEx.d("", "fieldType =" + propertyList[position].fieldType)
            LogEx.d("", "fieldName=" + propertyList[position].fieldName)
            // This block only sets the keyboard type, filters and click behaviour; the Checkbox
            // case is empty because its layout is handled after the block.
            when {
                fieldType == PropertyFieldType.Text.value -> {
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                }
                fieldType == PropertyFieldType.AlphaText.value -> {
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                    val FilterArray = ArrayList<InputFilter>()
                    FilterArray.add(0, AlphaNumericInputFilter())
                    itemChild.editTextValue.filters = FilterArray.toTypedArray()
                }
                // The seven-digit rule is shown in grey before anything is typed;
                // editTextChangedListener turns it red while the entry has fewer than 7
                // characters.
                fieldType == PropertyFieldType.Phone.value -> {
                    itemChild.editTextErrorTextview.visibility = View.VISIBLE
                    itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.phoneNumberMinimumSevenDigits)
                    itemChild.editTextErrorTextview.setTextColor(ContextCompat.getColor(mContext, R.color.grey64))
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_PHONE
                    val FilterArray = ArrayList<InputFilter>()
                    FilterArray.add(0, PhoneInputFilter())
                    itemChild.editTextValue.filters = FilterArray.toTypedArray()
                }
                fieldType == PropertyFieldType.Email.value -> {
                    itemChild.editTextValue.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
                }
                fieldType == PropertyFieldType.Number.value -> {
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_NUMBER
                }
                fieldType == PropertyFieldType.TextArea.value -> {
                    itemChild.editTextValue.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
                    itemChild.editTextValue.setHorizontallyScrolling(false)
                }
                // Made non-focusable so that a tap opens the option dialog instead of the
                // keyboard.
                fieldType == PropertyFieldType.Select.value -> {
                    itemChild.editTextValue.isFocusable = false
                    itemChild.editTextValue.setOnSingleClickListener { setListData(itemChild.editTextValue, itemChild.hintTextView, position) }
                }
                // The site details JSON is read from preferences and parsed on every bind of a
                // date row. If nothing is stored under siteDetailsResponse, Gson returns null for
                // the null JSON and the cast to SiteDetailsInfo throws.
                fieldType == PropertyFieldType.DatePicker.value -> {
                    itemChild.editTextValue.isFocusable = false
                    val fieldName = propertyList[position].fieldName!!
                    val preferenceUtils = PreferenceHelper.defaultPrefs(mContext)
                    val json = preferenceUtils.getString("siteDetailsResponse", null)
                    val type = object : TypeToken<SiteDetailsInfo?>() {}.type
                    val siteDetailResponse = Gson().fromJson<SiteDetailsInfo>(json, type) as SiteDetailsInfo
                    val minimumAge = siteDetailResponse.minimumAge

                    // For dob with a nonzero minimum age, both branches build the same text. With
                    // minimumAge 18 it is the translated prefix followed by "18)*", and it is set
                    // as text on hintTextView rather than as its hint.
                    if (fieldName == "dob") {
                        if (minimumAge != 0) {
                            if (propertyList[position].required!!) {
                                val hintDateOfBirthMinimumSt = MethodHelper.stringConvertToOtherLanguage(mContext, "Date of birth (Minimum age: ") + minimumAge + ")*"
                                itemChild.editTextValue.hint = hintDateOfBirthMinimumSt
                                itemChild.hintTextView.text = hintDateOfBirthMinimumSt
                            } else {
                                val hintDateOfBirthMinimumSt = MethodHelper.stringConvertToOtherLanguage(mContext, "Date of birth (Minimum age: ") + minimumAge + ")*"
                                itemChild.editTextValue.hint = hintDateOfBirthMinimumSt
                                itemChild.hintTextView.text = hintDateOfBirthMinimumSt
                            }
                        } else {
                            if (propertyList[position].required!!) {
                                itemChild.editTextValue.hint = mContext.resources.getString(R.string.hintDateOfBirthSt)
                                itemChild.hintTextView.hint = mContext.resources.getString(R.string.hintDateOfBirthSt)
                            } else {
                                itemChild.editTextValue.hint = mContext.resources.getString(R.string.hintDateOfBirth)
                                itemChild.hintTextView.hint = mContext.resources.getString(R.string.hintDateOfBirth)
                            }
                        }
                    } else {
                        if (propertyList[position].required!!) {
                            itemChild.editTextValue.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                            itemChild.hintTextView.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                        } else {
                            itemChild.editTextValue.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                            itemChild.hintTextView.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                        }
                    }
                    // A new listener is built on each bind, capturing this bind's position, holder
                    // and parsed site details.
                    itemChild.editTextValue.setOnSingleClickListener(DatePickerClickListener(siteDetailResponse, this, fieldName, position, itemChild))
                }

                fieldType == PropertyFieldType.Checkbox.value -> {
                }
            }

            // Checkbox rows hide the text layout and the divider line and show the box with its
            // title instead.
            if (fieldType.equals(PropertyFieldType.Checkbox.value)) {
                itemChild.textLayout.visibility = View.GONE
                itemChild.checkBoxView.visibility = View.VISIBLE
                itemChild.checkBoxTitle.visibility = View.VISIBLE
                itemChild.line.visibility = View.GONE
                if (propertyList[position].required!!) {
                    itemChild.checkBoxTitle.text = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                } else {
                    itemChild.checkBoxTitle.text = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                }
                // Cleared before isChecked is assigned, so that setting the state programmatically
                // does not fire the previous binding's listener and post a value.
                itemChild.checkBoxView.setOnCheckedChangeListener(null)
                // "1" and "Yes" count as checked. An empty value is replaced by "No" in the list
                // only, not in postFields. Unchecking later stores "" rather than "No".
                if (!TextUtils.isEmpty(propertyList[position].fieldValue)) {
                    if (propertyList[position].fieldValue.equals("1") || propertyList[position].fieldValue.equals("Yes"))
                        itemChild.checkBoxView.isChecked = true
                    else
                        itemChild.checkBoxView.isChecked = false
                } else {
                    propertyList[position].fieldValue = "No"
                    itemChild.checkBoxView.isChecked = false
                }
                // Toggling the box from the title also fires the change listener below, so tapping
                // the label saves the value the same way a tap on the box does.
                itemChild.checkBoxTitle.setOnSingleClickListener {
                    itemChild.checkBoxView.setChecked(!itemChild.checkBoxView.isChecked, true)
                }
                // Each toggle writes "Yes" or "" to both the list entry and postFields, then posts
                // the full map.
                itemChild.checkBoxView.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        propertyList[position].fieldValue = "Yes"
                        postFields.put(propertyList[position].fieldName!!, "Yes")
                    } else {
                        propertyList[position].fieldValue = ""
                        postFields.put(propertyList[position].fieldName!!, "")
                    }
                    viewModel.postFields(postFields)
                }
            } else {
                itemChild.textLayout.visibility = View.VISIBLE
                itemChild.checkBoxView.visibility = View.GONE
                itemChild.checkBoxTitle.visibility = View.GONE
                itemChild.line.visibility = View.VISIBLE
                // Date rows are skipped because their hints were already set in the when block
                // above; every other type gets its translated label, with "*" appended when
                // required.
                if (!fieldType.equals(PropertyFieldType.DatePicker.value)) {
                    if (propertyList[position].required!!) {
                        itemChild.editTextValue.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                        itemChild.hintTextView.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                    } else {
                        itemChild.editTextValue.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                        itemChild.hintTextView.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                    }
                }

                // Select entries store an optionId but show its optionValue. For example,
                // fieldValue "3" with the option (optionId "3", optionValue "Blue") shows "Blue".
                // If no option matches, the raw value is shown.
                if (!TextUtils.isEmpty(propertyList[position].fieldValue)) {
                    val selected = if (fieldType == PropertyFieldType.Select.value) propertyList[position].fieldOptions?.firstOrNull { it.optionId == propertyList[position].fieldValue } else null
                    itemChild.editTextValue.setText(selected?.optionValue ?: propertyList[position].fieldValue)
                    itemChild.hintTextView.visibility = View.VISIBLE
                } else {
                    if (!fieldType.equals(PropertyFieldType.DatePicker.value)) {
                        if (propertyList[position].required!!) {
                            itemChild.editTextValue.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                            itemChild.hintTextView.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                        } else {
                            itemChild.editTextValue.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                            itemChild.hintTextView.hint = MethodHelper.stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                        }
                    }
                }

                // Only the text-like types get a watcher; Select, DatePicker and Checkbox rows
                // write their values from their own dialogs or listeners instead.
                if (fieldType.equals(PropertyFieldType.Text.value) || fieldType.equals(PropertyFieldType.AlphaText.value)
                        || fieldType.equals(PropertyFieldType.Number.value) || fieldType.equals(PropertyFieldType.Email.value)
                        || fieldType.equals(PropertyFieldType.Phone.value) || fieldType.equals(PropertyFieldType.TextArea.value)) {

                    // The email row is disabled, so it cannot be edited even though it still gets
                    // a watcher.
                    if (propertyList[position].fieldName.equals("email")) {
                        itemChild.editTextValue.isEnabled = false
                    }
                    // Address rows open AddressActivity instead of the keyboard. addressType is
                    // 1000 for primary_address and 1001 otherwise, which matches updatePlace
                    // treating 1000 as primary and any other value as emergency.
                    if (propertyList[position].fieldName.equals("primary_address") || propertyList[position].fieldName.equals("emergency_address")) {
                        itemChild.editTextValue.isFocusable = false
                        itemChild.editTextValue.setOnSingleClickListener {
                            val intent = Intent(mContext, AddressActivity::class.java)
                            if (propertyList[position].fieldName.equals("primary_address")) {
                                intent.putExtra("addressType", 1000)
                                intent.putExtra("userAddress", propertyList[position].fieldValue)
                                propertiesActivity.launch(intent)
                                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            } else {
                                intent.putExtra("addressType", 1001)
                                intent.putExtra("userAddress", propertyList[position].fieldValue)
                                propertiesActivity.launch(intent)
                                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            }
                        }
                    }
                    // The watcher trims the text and forwards it with this bind's position. It is
                    // stored on the holder so the next bind can detach it before reusing the view.
                    val watcher = object : TextWatcher {
                        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                        }

                        override fun afterTextChanged(editable: Editable) {

                            editTextChangedListener(fieldType, editable.toString().trim(), itemChild, position)

                        }
                    }
                    itemChild.editTextValue.addTextChangedListener(watcher)
                    itemChild.textWatcher = watcher
                }
            }
            // This runs after the type-specific setup and overrides its inputType. In the custom
            // section and on address rows, Number and Phone get a plain numeric keyboard, and
            // every other type becomes multi-line text. Filters set earlier stay in place.
            if ((section == mContext.resources.getString(R.string.customString)) || propertyList[position].fieldName.equals("primary_address")
                    || propertyList[position].fieldName.equals("emergency_address")) {
                if (fieldType == PropertyFieldType.Number.value || fieldType == PropertyFieldType.Phone.value) {
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_NUMBER
                } else {
                    itemChild.editTextValue.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
                    itemChild.editTextValue.setHorizontallyScrolling(false)
                }
            }
            // The integer resource appType is compared with AppType.Block's ordinal; only then
            // does the keyboard show a Done action.
            if (mContext.resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                itemChild.editTextValue.setImeOptions(EditorInfo.IME_ACTION_DONE)
            }
        }

    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view);
    }

    /**
     * The holder is force-unwrapped, so a null holder throws. The "All" section hides its header;
     * any other section shows its own name.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        val itemHeader: HeaderViewHolder? = holder as HeaderViewHolder?

        if (section == "All") {
            itemHeader!!.profileHeader.visibility = View.GONE
        } else {
            itemHeader!!.profileHeader.text = section
        }
    }

    /**
     * Builds the dialog labels from optionValue in list order, so the tapped index i maps back to
     * the same option. For options [(A, Red), (B, Blue)], tapping the second shows "Blue" and
     * stores "B". fieldOptions must be non-null. The show guard only matters because the dialog
     * was just created.
     */
    private fun setListData(item: EditText, hintTextView: TextView, position: Int) {

        val fieldOptions: ArrayList<Options> = propertyList[position].fieldOptions!!
        val fieldName = propertyList[position].fieldName!!
        val items = arrayOfNulls<String>(fieldOptions.size)
        for (j in fieldOptions.indices)
            items[j] = fieldOptions[j].optionValue
        val builder = AlertDialog.Builder(mContext)
        builder.setItems(items) { dialog, i ->
            item.setText(items[i])
            hintTextView.visibility = View.VISIBLE
            propertyList[position].fieldValue = fieldOptions[i].optionId
            postFields.put(fieldName, fieldOptions[i].optionId!!)
            viewModel.postFields(postFields)
        }
        val alert = builder.create()

        if (alert.window != null && !alert.isShowing)
            alert.show()
    }

    /**
     * Writes an address chosen elsewhere into the matching address row. addressType 1000 updates
     * primary_address and also sets country, state and city in postFields. Because those use
     * toString(), a null argument is stored as the text "null". Any other addressType, including
     * null, updates emergency_address.
     */
    override fun updatePlace(address: String?, addressType: Int?, countryShortName: String?, stateShortName: String?, city: String?) {

        LogEx.d(TAG, address)
        LogEx.d(TAG, addressType.toString())
        LogEx.d(TAG, countryShortName)
        LogEx.d(TAG, stateShortName)
        LogEx.d(TAG, city)

        if (addressType == null || addressType != 1000) {
            for (i in propertyList.indices) {
                if (propertyList[i].fieldName.equals("emergency_address")) {
                    LogEx.d(TAG, propertyList[i].fieldName)
                    // An empty or null address leaves the row unchanged, but the map is still
                    // posted.
                    if (address != null && address.isNotEmpty()) {
                        propertyList[i].fieldValue = address
                        postFields[propertyList[i].fieldName!!] = address
                    }
                    viewModel.postFields(postFields)

                }
            }
        } else {
            for (i in propertyList.indices) {
                if (propertyList[i].fieldName.equals("primary_address")) {
                    LogEx.d(TAG, propertyList[i].fieldName)
                    if (address != null && address.isNotEmpty()) {
                        propertyList[i].fieldValue = address
                        postFields[propertyList[i].fieldName!!] = address
                    }
                    postFields["country"] = countryShortName.toString()
                    postFields["state"] = stateShortName.toString()
                    postFields["city"] = city.toString()
                    viewModel.postFields(postFields)
                }
            }
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profileHeader: TextView = view.findViewById(R.id.profileHeader)
    }

    /**
     * defaultFilters is captured once from the inflated layout, before any bind, so each bind can
     * restore it and drop the Phone or AlphaText filter a previous row installed.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBoxTitle: TextView = itemView.findViewById(R.id.checkBoxTitle)
        val checkBoxView: SmoothCheckBox = itemView.findViewById(R.id.checkBoxView)
        val line: View = itemView.findViewById(R.id.line)
        val editTextValue: EditText = itemView.findViewById(R.id.editTextValue)
        val hintTextView: TextView = itemView.findViewById(R.id.hintTextView)
        val textLayout: LinearLayout = itemView.findViewById(R.id.textLayout)
        val editTextErrorTextview: TextView = itemView.findViewById(R.id.editTextErrorTextview)
        val defaultFilters: Array<InputFilter> = editTextValue.filters
        var textWatcher: TextWatcher? = null
    }

    /**
     * Called with the trimmed text after every edit of a text-like row. The floating label is
     * shown only while the text is non-empty. Every branch stores the text in the list entry and
     * postFields and posts the map; the branches differ only in error display, except the weight
     * rule below. fieldType.equals here is Kotlin's null-safe String? equals.
     */
    fun editTextChangedListener(fieldType: String?, changeText: String, itemChild: ItemViewHolder, position: Int) {
        LogEx.d(TAG, changeText)
        when {
            changeText.isNotEmpty() -> {
                itemChild.hintTextView.visibility = View.VISIBLE
            }
            else -> {
                itemChild.hintTextView.visibility = View.GONE
            }
        }
        if (fieldType.equals(PropertyFieldType.Email.value)) {
            // Invalid or empty text fails the pattern and shows the error and a red line, but the
            // text is still saved.
            if (!Patterns.EMAIL_ADDRESS.matcher(changeText).matches()) {
                itemChild.editTextErrorTextview.visibility = View.VISIBLE
                itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.emailIsInvalid)
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                propertyList[position].fieldValue = changeText
                postFields.put(propertyList[position].fieldName!!, changeText)
                viewModel.postFields(postFields)
            } else {
                itemChild.editTextErrorTextview.visibility = View.GONE
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                propertyList[position].fieldValue = changeText
                postFields.put(propertyList[position].fieldName!!, changeText)
                viewModel.postFields(postFields)
            }
        } else if (fieldType.equals(PropertyFieldType.Phone.value)) {
            // The length counts every character the phone filter lets through, including spaces
            // and punctuation. "555-12" is 6 characters and shows the error; "5551234" is 7 and
            // clears it. Short values are still saved.
            if (changeText.length < 7) {
                itemChild.editTextErrorTextview.visibility = View.VISIBLE
                itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.phoneNumberMinimumSevenDigits)
                itemChild.editTextErrorTextview.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                propertyList[position].fieldValue = changeText
                postFields.put(propertyList[position].fieldName!!, changeText)
                viewModel.postFields(postFields)
            } else {
                itemChild.editTextErrorTextview.visibility = View.GONE
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                propertyList[position].fieldValue = changeText
                postFields.put(propertyList[position].fieldName!!, changeText)
                viewModel.postFields(postFields)
            }

        } else if (fieldType.equals(PropertyFieldType.Number.value) && propertyList[position].fieldLabel.equals("Current Weight (lbs)")) {
            // Applies only to a Number field whose label is exactly "Current Weight (lbs)". "180"
            // is accepted. "1800" shows the error and stores "" in place of the typed text.
            if (changeText.length <= 3) {
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                itemChild.editTextErrorTextview.visibility = View.GONE
                propertyList[position].fieldValue = changeText
                postFields.put(propertyList[position].fieldName!!, changeText)
                viewModel.postFields(postFields)
            } else {
                itemChild.editTextErrorTextview.visibility = View.VISIBLE
                itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.currentWeightErrorMsg)
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                propertyList[position].fieldValue = ""
                postFields.put(propertyList[position].fieldName!!, "")
                viewModel.postFields(postFields)
            }
        } else {
            // An entry with a null fieldName is not stored at all.
            if (propertyList[position].fieldName != null) {
                if (propertyList[position].fieldName.equals("firstname")) {
                    // A first name shorter than 2 characters shows the error but is still saved.
                    // Both name branches then refresh the cached names in preferences.
                    if (changeText.length < 2) {
                        itemChild.editTextErrorTextview.visibility = View.VISIBLE
                        itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.firstNameErrorMsg)
                        itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                        propertyList[position].fieldValue = changeText
                        postFields.put(propertyList[position].fieldName!!, changeText)
                        viewModel.postFields(postFields)
                        upDateFirstLastName()
                    } else {
                        itemChild.editTextErrorTextview.visibility = View.GONE
                        itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                        propertyList[position].fieldValue = changeText
                        postFields.put(propertyList[position].fieldName!!, changeText)
                        viewModel.postFields(postFields)
                        upDateFirstLastName()
                    }
                } else if (propertyList[position].fieldName.equals("lastname")) {
                    itemChild.editTextErrorTextview.visibility = View.GONE
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                    propertyList[position].fieldValue = changeText
                    postFields.put(propertyList[position].fieldName!!, changeText)
                    viewModel.postFields(postFields)
                    upDateFirstLastName()
                } else {
                    propertyList[position].fieldValue = changeText
                    postFields.put(propertyList[position].fieldName!!, changeText)
                    viewModel.postFields(postFields)
                }
            }
        }
    }

    /**
     * Walks every row and rewrites the cached firstName, lastName and fullName through
     * PreferenceHelper's set operator. Each name row takes its own value and reads the other name
     * from preferences, which the earlier row in the list may have just written. For example,
     * "Ann" and "Lee" give fullName "Ann Lee". If the other name is not cached, the concatenation
     * inserts the text "null".
     */
    private fun upDateFirstLastName() {
        val localPreference = PreferenceHelper.defaultPrefs(OFSApplication.context)
        for (i in propertyList.indices) {
            if (propertyList[i].fieldName.equals("firstname")) {
                val lastName = localPreference.getString("lastName", null)
                PreferenceHelper[localPreference, "firstName"] = propertyList[i].fieldValue
                PreferenceHelper[localPreference, "lastName"] = lastName
                PreferenceHelper[localPreference, "fullName"] = propertyList[i].fieldValue + " " + lastName
            }
            if (propertyList[i].fieldName.equals("lastname")) {
                val firstName = localPreference.getString("firstName", null)
                PreferenceHelper[localPreference, "firstName"] = firstName
                PreferenceHelper[localPreference, "lastName"] = propertyList[i].fieldValue
                PreferenceHelper[localPreference, "fullName"] = firstName + " " + propertyList[i].fieldValue
            }
        }
    }

    /**
     * Opens the date picker for a date field, on the field's date (or the last one picked), no
     * later than the site's minimum age allows. The picked date, in the site's date format, goes
     * into the field, the list and postFields.
     */
    class DatePickerClickListener(
        private val siteDetailsInfo: SiteDetailsInfo,
        private val adapter: PropertiesAdapter,
        private val fieldName: String,
        private val position: Int,
        private val itemChild: ItemViewHolder
    ) : () -> Unit {
        /**
         * with(adapter) gives this nested class access to the adapter's private fields. The
         * field's current value is parsed in the chosen format. If it is empty or unparseable, the
         * shared last-picked date is used instead. The picker's upper bound is today minus
         * minimumAge years: minimumAge 18 allows no date after the same day 18 years ago, and 0
         * allows up to today. Locale.ROOT keeps the digits and separators independent of the
         * device language.
         */
        override fun invoke() {
            with(adapter) {
            val format = SimpleDateFormat(
                if (siteDetailsInfo.dateFormat == dateFormatSite) dateFormat1 else dateFormat2, Locale.ROOT
            )
            val current = propertyList[position].fieldValue.orEmpty()
            val shown = if (current.isEmpty()) null else try { format.parse(current) } catch (e: ParseException) { null }
            if (shown != null) {
                // A successfully parsed field value also overwrites the shared selection, so the
                // next empty date field opens on this date.
                val calendar = Calendar.getInstance().apply { time = shown }
                yearselected = calendar.get(Calendar.YEAR)
                monthselected = calendar.get(Calendar.MONTH)
                dayselected = calendar.get(Calendar.DAY_OF_MONTH)
            }
            val latest = Calendar.getInstance().apply { add(Calendar.YEAR, -siteDetailsInfo.minimumAge) }
            datePicker = CalendarDatePickerDialogFragment()
                .setOnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    yearselected = year
                    monthselected = monthOfYear
                    dayselected = dayOfMonth
                    isDateSet = true
                    // The picker's monthOfYear goes straight into GregorianCalendar because both
                    // are zero-based. Year 2000, month 2, day 5 formats as "05/03/2000" with the
                    // day-first pattern.
                    val date = format.format(GregorianCalendar(year, monthOfYear, dayOfMonth).time)
                    itemChild.editTextValue.setText(date)
                    itemChild.hintTextView.visibility = View.VISIBLE
                    propertyList[position].fieldValue = date
                    postFields[fieldName] = date
                    viewModel.postFields(postFields)
                }
                .setPreselectedDate(yearselected, monthselected, dayselected)
                .setDateRange(null, MonthAdapter.CalendarDay(latest))
            // mContext must be a FragmentActivity; otherwise the cast throws before the dialog is
            // shown.
            datePicker?.show((mContext as FragmentActivity).supportFragmentManager, FRAG_TAG_DATE_PICKER)
            }
        }
    }

    /**
     * Keeps ASCII digits, '+', '-', '(', ')' and any space character from the inserted text.
     * Returning null accepts the insertion unchanged; a shorter string replaces it. For example,
     * pasting "555-12a3" inserts "555-123".
     */
    class PhoneInputFilter : InputFilter {

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val builder = StringBuilder()
            for (index in start until end) {
                when (val type = source[index]) {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '-', '(', ')' -> builder.append(type)
                    else -> if (Character.isSpaceChar(type)) builder.append(type)
                }
            }

            return if (builder.length == end - start) {
                null
            } else {
                builder.toString()
            }
        }
    }

    /**
     * Keeps letters as Character.isLetter defines them (so accented letters pass), plus hyphen,
     * apostrophe and space characters; digits and other symbols are dropped. Typing "O'Brien 2nd"
     * leaves "O'Brien nd". The null and replacement return values work as in PhoneInputFilter.
     */
    class AlphaNumericInputFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                            dstart: Int, dend: Int): CharSequence? {
            val ab = StringBuilder()
            for (i in start until end) {
                val b = source[i]
                if (Character.isLetter(b) || b == '-' || b == '\'' || Character.isSpaceChar(b)) {
                    ab.append(b)
                }
            }
// Now check if anything got removed
            return if (end - start == ab.length) {
                null // keep original
            } else {
                ab.toString()
            }
        }

    }
}
