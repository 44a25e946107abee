/*
 * Builds one section of an editable profile form inside a sectioned RecyclerView, with one row per
 * PropertiesValue. Each row is either a text field or a check box. Its keyboard, filters, hint,
 * lock state and click action are chosen from the field type and field name. Every edit is written
 * into the row's PropertiesValue and into the shared postFields map, and the whole map is then
 * passed to PropertiesViewModel.postFields. Edits arrive from typing (through a TextWatcher), from
 * list and date dialogs, from check box toggles, and from address results delivered to updatePlace
 * after AddressActivity is launched through the given launcher. Because holders are recycled, each
 * bind first restores the view state that later branches may change.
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
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper.isNull
import com.solvilin.client.helpers.MethodHelper.stringConvertToOtherLanguage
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
import com.solvilin.client.data.response.Options
import com.solvilin.client.data.response.PropertiesValue

/**
 * The adapter mutates the propertyList entries and the postFields map passed in, rather than
 * copies of them. The viewModel receives that same map object on every post.
 */
class EditProfileAdapter (
    private val mContext: Activity,
    internal val section: String,
    private var propertyList: ArrayList<PropertiesValue>,
    private var postFields: HashMap<String, String>,
    private val viewModel: PropertiesViewModel,
    sectionParameters: SectionParameters,
    private val propertiesActivity: ActivityResultLauncher<Intent>
) : Section(sectionParameters),
    PropertiesActivity.FilterableSection {

    /**
     * Assigned a fresh dialog fragment on every tap of a date row, just before it is shown. It is
     * never read before that.
     */
    private lateinit var datePicker: CalendarDatePickerDialogFragment
    private var isDateSet: Boolean = false
    /**
     * The last picked or parsed date is shared by all date rows of this section. It defaults to
     * year 1990, month 0 (January, since months are 0-based as in Calendar) and day 1. It is the
     * preselection whenever a row's own value is empty or cannot be parsed.
     */
    private var monthselected: Int = 0
    /**
     * Tag under which the date dialog fragment is added to the activity's fragment manager.
     */
    private val FRAG_TAG_DATE_PICKER = "fragment_date_picker_name"
    /**
     * This is compared verbatim with the site's dateFormat setting. Only an exact match selects
     * the day-first pattern; any other setting, including null, selects the month-first one.
     */
    private val dateFormatSite = "DD/MM/YYYY"
    private val dateFormat1 = "dd/MM/yyyy"
    private val dateFormat2 = "MM/dd/yyyy"
    private var yearselected: Int = 1990
    private var dayselected: Int = 1

    companion object {
        const val TAG = "EditProfileAdapter"
    }

    /**
     * Null entries still count as rows; their bind leaves the recycled view as it was.
     */
    override fun getContentItemsTotal(): Int = propertyList.size

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    /**
     * A row's setup depends on fieldType and fieldName. A few view states are reset at the start
     * of a bind; each branch overwrites the rest of the state left on a recycled view.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because getItemViewHolder creates only ItemViewHolder for content rows.
        val itemChild = holder as ItemViewHolder
        // Color.parseColor throws IllegalArgumentException if the configured colour string cannot
        // be parsed.
        itemChild.checkBoxView.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        // The app-type integer resource is compared with AppType.Block.ordinal to pick Block-style
        // hints, line colours and IME action.
        val appType = mContext.resources.getInteger(R.integer.appType)
        if (!isNull(propertyList[position])) {
            val fieldType = propertyList[position].fieldType
            // The old watcher must be detached first. The prefill setText further down would
            // otherwise fire it and write this row's text into the position the holder showed
            // before. The new watcher is attached only after the prefill, so prefilling never
            // posts.
            itemChild.textWatcher?.let { itemChild.editTextValue.removeTextChangedListener(it) }
            // Restores the filters the layout had at inflation, because AlphaText and Phone rows
            // replace the whole filter array.
            itemChild.editTextValue.filters = itemChild.defaultFilters
            // Setting focusable-in-touch-mode to true also makes the view focusable again. This
            // undoes the isFocusable = false that Select, date and address rows apply.
            itemChild.editTextValue.isFocusableInTouchMode = true
            // Clears the click action a Select, date or address row may have left on this
            // EditText.
            itemChild.editTextValue.setOnClickListener(null)
            itemChild.editTextValue.isEnabled = true
            // Restores colours captured at holder creation, which read-only rows replace with
            // dimmed ones.
            itemChild.hintTextView.setTextColor(itemChild.defaultHintColors)
            itemChild.editTextValue.setTextColor(itemChild.defaultTextColors)
            // Resets the underline to its normal colour, which read-only rows dim and validation
            // turns red.
            itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, if (appType == AppType.Block.ordinal) R.color.blockBgColor2 else R.color.grey16))

            //******Set the Textbox properties as per fieldtype of each list item......
            if (fieldType == PropertyFieldType.Text.value) {
                // The field type picks the keyboard, but the custom-section override near the end
                // of the bind can replace it.
                itemChild.editTextValue.inputType = InputType.TYPE_CLASS_TEXT
            } else if (fieldType == PropertyFieldType.AlphaText.value) {
                itemChild.editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                // The filter array is replaced, not extended, so any filters from the layout do
                // not apply to this row.
                itemChild.editTextValue.filters = arrayOf(AlphaNumericInputFilter())
            } else if (fieldType == PropertyFieldType.Phone.value) {
                itemChild.editTextValue.inputType = InputType.TYPE_CLASS_PHONE
                // The phone keyboard and the filter together accept only digits, '+', '-',
                // parentheses and spaces. The filter also covers pasted text.
                itemChild.editTextValue.filters = arrayOf(PhoneInputFilter())
            } else if (fieldType == PropertyFieldType.Email.value) {
                itemChild.editTextValue.inputType =
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
            } else if (fieldType == PropertyFieldType.Number.value) {
                itemChild.editTextValue.inputType = InputType.TYPE_CLASS_NUMBER
            } else if (fieldType == PropertyFieldType.TextArea.value) {
                itemChild.editTextValue.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                // Turning off horizontal scrolling lets long text wrap onto new lines.
                itemChild.editTextValue.setHorizontallyScrolling(false)
            } else if (fieldType == PropertyFieldType.Select.value) {
                // Without focus, a tap goes to the click action instead of opening the keyboard.
                itemChild.editTextValue.isFocusable = false
                itemChild.editTextValue.setOnSingleClickListener {
                    setListData(
                        itemChild.editTextValue,
                        itemChild.hintTextView,
                        position
                    )
                }
            }
            else if (fieldType == PropertyFieldType.DatePicker.value) {

                itemChild.editTextValue.isFocusable = false
                // Date rows require a non-null fieldName; a null one throws here.
                val fieldName = propertyList[position].fieldName!!
                val sharedPref = PreferenceHelper.defaultPrefs(mContext)
                // Binding a date row requires site details JSON cached under siteDetailsResponse.
                // Gson returns null for a null string, and minimumAge is read from the result
                // straight away.
                val getSiteDetailsResponse =
                    sharedPref.getString("siteDetailsResponse", null)
                val dialogTypeToken = object : TypeToken<SiteDetailsInfo>() {}.type
                val siteDetailsInfo =
                    Gson().fromJson<SiteDetailsInfo>(getSiteDetailsResponse, dialogTypeToken)
                val minimumAge = siteDetailsInfo.minimumAge
                // Only the dob field gets age-aware hints. For example, with minimumAge 18 outside
                // Block mode, the hint is the translated prefix followed by "18)*". Block mode
                // uses the fixed text BIRTHDAY, with '*' only when required.
                if (fieldName == "dob") {
                    if (minimumAge != 0) {
                        if (propertyList[position].required!!) {
                            if (appType == AppType.Block.ordinal) {
                                itemChild.editTextValue.hint = "BIRTHDAY*"
                                itemChild.hintTextView.text = "BIRTHDAY*"
                            } else {
                                itemChild.editTextValue.hint =
                                    stringConvertToOtherLanguage(mContext, "Date of birth (Minimum age: ") + minimumAge + ")*"
                                itemChild.hintTextView.text =
                                    stringConvertToOtherLanguage(mContext, "Date of birth (Minimum age: ") + minimumAge + ")*"
                            }
                        } else {
                            if (appType == AppType.Block.ordinal) {
                                itemChild.editTextValue.hint = "BIRTHDAY"
                                itemChild.hintTextView.text = "BIRTHDAY"
                            } else {
                                itemChild.editTextValue.hint = stringConvertToOtherLanguage(mContext, "Date of birth (Minimum age: ") + minimumAge + ")*"
                                itemChild.hintTextView.text =
                                    stringConvertToOtherLanguage(mContext, "Date of birth (Minimum age: ") + minimumAge + ")*"
                            }
                        }
                    } else {
                        // A minimum age of 0 falls back to the string resources, with or without
                        // the required marker.
                        if (propertyList[position].required!!) {
                            if (appType == AppType.Block.ordinal) {
                                itemChild.editTextValue.hint = "BIRTHDAY*"
                                itemChild.hintTextView.text = "BIRTHDAY*"
                            } else {
                                itemChild.editTextValue.hint =
                                    mContext.resources.getString(R.string.hintDateOfBirthSt)
                                itemChild.hintTextView.text =
                                    mContext.resources.getString(R.string.hintDateOfBirthSt)
                            }
                        } else {
                            if (appType == AppType.Block.ordinal) {
                                itemChild.editTextValue.hint = "BIRTHDAY"
                                itemChild.hintTextView.text = "BIRTHDAY"
                            } else {
                                itemChild.editTextValue.hint = mContext.resources.getString(R.string.hintDateOfBirth)
                                itemChild.hintTextView.text = mContext.resources.getString(R.string.hintDateOfBirth)
                            }
                        }
                    }
                } else {
                    // Other date fields use their label with a trailing '*' when required. Block
                    // mode upper-cases it with Locale.ROOT, so "Start date" becomes "START DATE*".
                    // The floating hint text view always gets the translated label.
                    if (propertyList[position].required!!) {
                        if (appType == AppType.Block.ordinal) {
                            itemChild.editTextValue.hint =
                                propertyList[position].fieldLabel?.uppercase(Locale.ROOT)
                                    .toString() + "*"
                        } else {
                            itemChild.editTextValue.hint =
                                stringConvertToOtherLanguage(
                                    mContext,
                                    propertyList[position].fieldLabel
                                ) + "*"
                        }
                        itemChild.hintTextView.text =
                            stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                    } else {
                        if (appType == AppType.Block.ordinal) {
                            itemChild.editTextValue.hint =
                                propertyList[position].fieldLabel?.uppercase(Locale.ROOT)
                        } else {
                            itemChild.editTextValue.hint =
                                stringConvertToOtherLanguage(
                                    mContext,
                                    propertyList[position].fieldLabel
                                )
                        }
                        itemChild.hintTextView.text =
                            stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                    }
                }
                // The tap hands over this adapter, the field name and the holder, so the picked
                // date can be written to both the view and the data.
                itemChild.editTextValue.setOnSingleClickListener {
                    datePickerClickListener(
                        siteDetailsInfo,
                        this,
                        fieldName,
                        position,
                        itemChild
                    )
                }
            }else if (fieldType == PropertyFieldType.Checkbox.value) {

            }
            // Check box rows hide the text layout and underline and show the box and its title.
            // Text rows do the reverse in the else branch.
            if (fieldType == PropertyFieldType.Checkbox.value) {
                itemChild.textLayout.visibility = View.GONE
                itemChild.checkBoxView.visibility = View.VISIBLE
                itemChild.checkBoxTitle.visibility = View.VISIBLE
                itemChild.line.visibility = View.GONE
                if (propertyList[position].required!!) {
                    itemChild.checkBoxTitle.text = stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                } else {
                    itemChild.checkBoxTitle.text = stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                }
                // The old listener is cleared before setting isChecked. Otherwise, restoring the
                // state on a recycled row would fire a write for the previous position.
                itemChild.checkBoxView.setOnCheckedChangeListener(null)
                // Only "1" or "Yes" show as checked. An empty value is replaced with "No" in the
                // list entry only; postFields is not touched here.
                if (!TextUtils.isEmpty(propertyList[position].fieldValue)) {
                    if (propertyList[position].fieldValue == "1" || propertyList[position].fieldValue == "Yes") {
                        itemChild.checkBoxView.isChecked = true
                    } else {
                        itemChild.checkBoxView.isChecked = false
                    }
                } else {
                    propertyList[position].fieldValue = "No"
                    itemChild.checkBoxView.isChecked = false
                }

                itemChild.checkBoxTitle.setOnSingleClickListener {
                    checkBoxTitleClickListener(itemChild)
                }
                // Ticking stores "Yes". Unticking stores an empty string rather than "No", in both
                // the list entry and postFields, and then the whole map is posted.
                itemChild.checkBoxView.setOnCheckedChangeListener { checkBox, isChecked ->
                    if (isChecked) {
                        propertyList[position].fieldValue = "Yes"
                        val fieldName = propertyList[position].fieldName!!
                        postFields[fieldName] = "Yes"
                    } else {
                        propertyList[position].fieldValue = ""
                        val fieldName = propertyList[position].fieldName!!
                        postFields[fieldName] = ""
                    }
                    viewModel.postFields(postFields)
                }
            } else {
                itemChild.textLayout.visibility = View.VISIBLE
                itemChild.checkBoxView.visibility = View.GONE
                itemChild.checkBoxTitle.visibility = View.GONE
                itemChild.line.visibility = View.VISIBLE
                // Date rows already set their hints in the date branch. This only covers the other
                // text-style rows, such as Select.
                if (fieldType != PropertyFieldType.DatePicker.value) {
                    if (propertyList[position].required!!) {
                        if (appType == AppType.Block.ordinal) {
                            itemChild.editTextValue.hint =
                                propertyList[position].fieldLabel?.uppercase(Locale.ROOT)
                                    .toString() + "*"
                        } else {
                            itemChild.editTextValue.hint =
                                stringConvertToOtherLanguage(
                                    mContext,
                                    propertyList[position].fieldLabel
                                ) + "*"
                        }
                        itemChild.hintTextView.text =
                            stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel) + "*"
                    } else {
                        if (appType == AppType.Block.ordinal) {
                            itemChild.editTextValue.hint =
                                propertyList[position].fieldLabel?.uppercase(Locale.ROOT)
                        } else {
                            itemChild.editTextValue.hint =
                                stringConvertToOtherLanguage(
                                    mContext,
                                    propertyList[position].fieldLabel
                                )
                        }
                        itemChild.hintTextView.text =
                            stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                    }
                }


                //*******Prefill the field with its existing value....
                if (!TextUtils.isEmpty(propertyList[position].fieldValue)) {
                    // A non-empty value shows the floating hint label above the field.
                    itemChild.editTextValue.setText(propertyList[position].fieldValue)
                    itemChild.hintTextView.visibility = View.VISIBLE
                } else {
                    // Clearing the text is needed so a recycled row does not keep the previous
                    // position's value. The hints are set again for the empty field.
                    itemChild.editTextValue.setText("")
                    if (fieldType != PropertyFieldType.DatePicker.value) {
                        if (propertyList[position].required!!) {
                            if (appType == AppType.Block.ordinal) {
                                itemChild.editTextValue.hint =
                                    propertyList[position].fieldLabel?.uppercase(Locale.ROOT)
                                        .toString() + "*"
                            } else {
                                itemChild.editTextValue.hint =
                                    stringConvertToOtherLanguage(
                                        mContext,
                                        propertyList[position].fieldLabel
                                    ) + "*"
                            }
                            itemChild.hintTextView.text =
                                stringConvertToOtherLanguage(
                                    mContext,
                                    propertyList[position].fieldLabel
                                ) + "*"
                        } else {
                            if (appType == AppType.Block.ordinal) {
                                itemChild.editTextValue.hint =
                                    propertyList[position].fieldLabel?.uppercase(Locale.ROOT)
                            } else {
                                itemChild.editTextValue.hint =
                                    stringConvertToOtherLanguage(
                                        mContext,
                                        propertyList[position].fieldLabel
                                    )
                            }
                            itemChild.hintTextView.text =
                                stringConvertToOtherLanguage(mContext, propertyList[position].fieldLabel)
                        }
                    }
                }

                //live update of textchange........
                if (fieldType == PropertyFieldType.Text.value ||
                    fieldType == PropertyFieldType.AlphaText.value ||
                    fieldType == PropertyFieldType.Number.value ||
                    fieldType == PropertyFieldType.Email.value ||
                    fieldType == PropertyFieldType.Phone.value ||
                    fieldType == PropertyFieldType.TextArea.value
                ) {
                    // Read-only fields are dimmed with a reduced alpha
                    if (propertyList[position].fieldName == "email") {
                        // The email field is always read-only. Its label, text and underline are
                        // drawn with alpha 145 out of 255, which is about 57% opacity.
                        itemChild.editTextValue.isEnabled = false
                        itemChild.hintTextView.setTextColor(
                            ColorUtils.setAlphaComponent(
                                ContextCompat.getColor(mContext, R.color.grey64),
                                145
                            )
                        )
                        itemChild.editTextValue.setTextColor(
                            ColorUtils.setAlphaComponent(
                                ContextCompat.getColor(mContext, R.color.grey80),
                                145
                            )
                        )
                        itemChild.line.setBackgroundColor(
                            ColorUtils.setAlphaComponent(
                                ContextCompat.getColor(mContext, R.color.grey16),
                                145
                            )
                        )
                    }
                    // When the resource flag is false, first and last name are locked. Phone is
                    // locked only when it already holds a value, so a user can still add a missing
                    // number.
                    val isEditFieldsEnable = mContext.resources?.getBoolean(R.bool.isEditFieldsEnable) ?: false
                    if (!isEditFieldsEnable) {
                        if (propertyList[position].fieldName == "firstname" ||
                            propertyList[position].fieldName == "lastname"
                        ) {
                            itemChild.editTextValue.isEnabled = false
                            itemChild.hintTextView.setTextColor(
                                ColorUtils.setAlphaComponent(
                                    ContextCompat.getColor(mContext, R.color.grey64),
                                    145
                                )
                            )
                            itemChild.editTextValue.setTextColor(
                                ColorUtils.setAlphaComponent(
                                    ContextCompat.getColor(mContext, R.color.grey80),
                                    145
                                )
                            )
                            itemChild.line.setBackgroundColor(
                                ColorUtils.setAlphaComponent(
                                    ContextCompat.getColor(mContext, R.color.grey16),
                                    145
                                )
                            )
                        }
                        // For example, a phone row with value "5551234" is disabled and dimmed,
                        // while an empty phone row stays editable.
                        if (propertyList[position].fieldName == "phone") {
                            if (!propertyList[position].fieldValue.isNullOrEmpty()) {
                                itemChild.editTextValue.isEnabled = false
                                itemChild.hintTextView.setTextColor(
                                    ColorUtils.setAlphaComponent(
                                        ContextCompat.getColor(mContext, R.color.grey64),
                                        145
                                    )
                                )
                                itemChild.editTextValue.setTextColor(
                                    ColorUtils.setAlphaComponent(
                                        ContextCompat.getColor(mContext, R.color.grey80),
                                        145
                                    )
                                )
                                itemChild.line.setBackgroundColor(
                                    ColorUtils.setAlphaComponent(
                                        ContextCompat.getColor(mContext, R.color.grey16),
                                        145
                                    )
                                )

                            } else {
                                // This keeps an empty phone row editable. Enabled state and colours
                                // are reset earlier in the bind.
                                itemChild.editTextValue.isEnabled = true
                            }
                        }
                    }

                    // Address rows still get a text watcher, but they are filled through
                    // AddressActivity rather than the keyboard. updatePlace expects the same 1000
                    // and 1001 codes.
                    if (propertyList[position].fieldName == "primary_address" || propertyList[position].fieldName == "emergency_address") {
                        itemChild.editTextValue.isFocusable = false
                        itemChild.editTextValue.setOnSingleClickListener {
                            // addressType: 1000 for the primary address, 1001 for the emergency address
                            val intent = Intent(mContext, AddressActivity::class.java)
                            if (propertyList[position].fieldName == "primary_address") {
                                intent.putExtra("addressType", 1000)
                                intent.putExtra("userAddress", propertyList[position].fieldValue)
                                propertiesActivity.launch(intent)
                                // Called right after launch so the custom enter and exit
                                // animations replace the default transition.
                                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            } else {
                                intent.putExtra("addressType", 1001)
                                intent.putExtra("userAddress", propertyList[position].fieldValue)
                                propertiesActivity.launch(intent)
                                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            }
                        }

                    }

                    // The watcher is kept on the holder and removed at the start of the next bind,
                    // so a recycled row only holds the watcher for its current position.
                    val watcher = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(editable: Editable) {
                            // The text is trimmed before validation and storage, so "  Ann " is
                            // stored as "Ann". The position captured at this bind selects the list
                            // entry.
                            editTextChangedListener(
                                fieldType,
                                editable.toString().trim(),
                                itemChild,
                                position
                            )
                        }
                    }
                    // Stored on the holder so the next bind can remove exactly this watcher.
                    itemChild.textWatcher = watcher
                    itemChild.editTextValue.addTextChangedListener(watcher)
                }
            }

            // The custom section and both address rows override the input type chosen above.
            // Number and Phone get a plain number keyboard, while every other type becomes
            // wrapping multi-line text. The filters set earlier remain.
            if (section == mContext.resources.getString(R.string.customString) ||
                propertyList[position].fieldName == "primary_address" ||
                propertyList[position].fieldName == "emergency_address"
            ) {
                if (fieldType == PropertyFieldType.Number.value || fieldType == PropertyFieldType.Phone.value) {
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_NUMBER
                } else {
                    itemChild.editTextValue.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    itemChild.editTextValue.setHorizontallyScrolling(false)
                }
            }
            if (mContext.resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                // In Block mode, the keyboard shows a Done action instead of moving to the next
                // field.
                itemChild.editTextValue.imeOptions = EditorInfo.IME_ACTION_DONE
            }
        }
    }


    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    /**
     * Section headers are also built through HeaderViewHolder, so the nullable holder is assumed
     * non-null here.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        val headerHolder = holder as HeaderViewHolder?
        if (section == "All") {
            headerHolder!!.profileHeader.visibility = View.GONE
        } else {
            headerHolder!!.profileHeader.text = section
        }
    }

    /**
     * Opens the date picker for a date field, on the field's date (or the last one picked), no
     * later than the site's minimum age allows. The picked date, in the site's date format, goes
     * into the field, the list and postFields.
     */
    private fun datePickerClickListener(
        siteDetailsInfo: SiteDetailsInfo,
        adapter: EditProfileAdapter,
        fieldName: String,
        position: Int,
        itemChild: ItemViewHolder
    ) = with(adapter) {
        // Locale.ROOT keeps the date digits ASCII. For example, day 5 of March is written 05/03
        // followed by the year with the day-first pattern, and 03/05 followed by the year with the
        // month-first one.
        val format = SimpleDateFormat(
            if (siteDetailsInfo.dateFormat == dateFormatSite) dateFormat1 else dateFormat2, Locale.ROOT
        )
        val current = propertyList[position].fieldValue.orEmpty()
        // An empty or unparseable value leaves the shared preselection unchanged. SimpleDateFormat
        // is lenient by default, so an out-of-range day or month rolls over instead of failing.
        val shown = if (current.isEmpty()) null else try { format.parse(current) } catch (e: ParseException) { null }
        if (shown != null) {
            val calendar = Calendar.getInstance().apply { time = shown }
            yearselected = calendar.get(Calendar.YEAR)
            monthselected = calendar.get(Calendar.MONTH)
            dayselected = calendar.get(Calendar.DAY_OF_MONTH)
        }
        // The latest selectable day is today moved back minimumAge years. With 18, that is today's
        // day and month 18 years ago; with 0, it is today. There is no lower bound.
        val latest = Calendar.getInstance().apply { add(Calendar.YEAR, -siteDetailsInfo.minimumAge) }
        datePicker = CalendarDatePickerDialogFragment()
            .setOnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                yearselected = year
                monthselected = monthOfYear
                dayselected = dayOfMonth
                isDateSet = true
                // Both the picker's monthOfYear and GregorianCalendar count months from 0, so the
                // index passes through unchanged. For example, 2 is March.
                val date = format.format(GregorianCalendar(year, monthOfYear, dayOfMonth).time)
                itemChild.editTextValue.setText(date)
                itemChild.hintTextView.visibility = View.VISIBLE
                propertyList[position].fieldValue = date
                postFields[fieldName] = date
                // The date is shown, the label is revealed and the value is stored in both places
                // before the map is posted. Date rows have no text watcher, so nothing else would
                // record it.
                viewModel.postFields(postFields)
            }
            .setPreselectedDate(yearselected, monthselected, dayselected)
            .setDateRange(null, MonthAdapter.CalendarDay(latest))
        // Requires the activity to be a FragmentActivity; any other activity fails this cast.
        datePicker.show((mContext as FragmentActivity).supportFragmentManager, FRAG_TAG_DATE_PICKER)
    }

    /** A tap on a check box's title ticks or unticks the box. */
    private fun checkBoxTitleClickListener(itemChild: ItemViewHolder) {
        // Flips the box with the animated form of setChecked, so a tap on the title behaves like a
        // tap on the box.
        itemChild.checkBoxView.setChecked(!itemChild.checkBoxView.isChecked, true)
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profileHeader: TextView = view.findViewById(R.id.profileHeader)
    }

    /**
     * All view lookups and default captures run once, when the holder is created for an inflated
     * row.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBoxTitle: TextView = itemView.findViewById(R.id.checkBoxTitle)
        val checkBoxView: SmoothCheckBox = itemView.findViewById(R.id.checkBoxView)
        val line: View = itemView.findViewById(R.id.line)
        val editTextValue: EditText = itemView.findViewById(R.id.editTextValue)
        val hintTextView: TextView = itemView.findViewById(R.id.hintTextView)
        val textLayout: LinearLayout = itemView.findViewById(R.id.textLayout)
        /**
         * The inline validation message under the field, shown and hidden by
         * editTextChangedListener.
         */
        val editTextErrorTextview: TextView = itemView.findViewById(R.id.editTextErrorTextview)
        /**
         * Captured before any bind changes it, so each bind can restore the layout's own filters,
         * hint colours and text colours.
         */
        val defaultFilters: Array<InputFilter> = editTextValue.filters
        val defaultHintColors = hintTextView.textColors
        val defaultTextColors = editTextValue.textColors
        /**
         * The watcher attached at the last bind, or null if that row was not a text-style field.
         */
        var textWatcher: TextWatcher? = null
    }

    /**
     * The dialog lists each option's optionValue, but stores its optionId. For example, picking an
     * option with value "Female" and id "2" shows Female in the field and stores "2". Requires
     * fieldOptions and fieldName to be non-null, and the picked optionId must not be null.
     */
    private fun setListData(item: EditText, hintTextView: TextView, position: Int) {
        val mOptionsList = propertyList[position].fieldOptions!!
        val fieldName = propertyList[position].fieldName!!
        val items: Array<String?> = Array(mOptionsList.size) {
            mOptionsList[it].optionValue
        }
        val builder = AlertDialog.Builder(mContext)
        builder.setItems(items) { _, which ->
            item.setText(items[which])
            hintTextView.visibility = View.VISIBLE
            propertyList[position].fieldValue = mOptionsList[which].optionId
            postFields[fieldName] = mOptionsList[which].optionId!!
            viewModel.postFields(postFields)
        }
        val dialog = builder.create()
        // The dialog is shown only when it has a window and is not already showing.
        if (dialog.window != null && !dialog.isShowing) {
            dialog.show()
        }
    }


    /**
     * Code 1000 updates every primary_address row and also sets country, state and city in
     * postFields. The string template turns a null part into the text "null". Any other code,
     * including null, updates only emergency_address rows. An empty address keeps the old value
     * but still posts the map. The row's text is refreshed from fieldValue at its next bind.
     */
    override fun updatePlace(
        address: String?,
        addressType: Int?,
        countryShortName: String?,
        stateShortName: String?,
        city: String?
    ) {
        LogEx.d(TAG,address)
        LogEx.d(TAG,addressType.toString())
        LogEx.d(TAG,countryShortName)
        LogEx.d(TAG,stateShortName)
        LogEx.d(TAG,city)
        if (addressType == 1000) {
            for (i in 0 until propertyList.size) {
                if (propertyList[i].fieldName == "primary_address") {
                    LogEx.d(TAG, propertyList[i].fieldName)
                    if (!address.isNullOrEmpty()) {
                        propertyList[i].fieldValue = address
                        postFields[propertyList[i].fieldName!!] = address

                    }
                    postFields["country"] = "$countryShortName"
                    postFields["state"] = "$stateShortName"
                    postFields["city"] = "$city"
                    viewModel.postFields(postFields)
                }

            }
        } else {
            for (i in 0 until propertyList.size) {
                if (propertyList[i].fieldName == "emergency_address") {
                    LogEx.d(TAG, propertyList[i].fieldName)
                    if (!address.isNullOrEmpty()) {
                        propertyList[i].fieldValue = address
                        postFields[propertyList[i].fieldName!!] = address
                    }
                    viewModel.postFields(postFields)
                }
            }
        }

    }

    /**
     * Called with trimmed text after every change. The field type is checked first, then the field
     * name. Every branch stores the text in the list entry and postFields and posts the map. The
     * one exception is an over-long weight, which stores an empty string. Validation only shows a
     * message and a red underline; invalid email, phone or first-name text is still stored.
     */
    fun editTextChangedListener(
        fieldType: String?,
        changeText: String,
        itemChild: ItemViewHolder,
        position: Int
    ) {
        LogEx.d(TAG,changeText)
        val appType = mContext.resources.getInteger(R.integer.appType)
        // Whitespace-only input is empty after trimming, so it hides the floating label too.
        if (changeText.isNotEmpty()) {
            itemChild.hintTextView.visibility = View.VISIBLE
        } else {
            itemChild.hintTextView.visibility = View.GONE
        }
        if (fieldType == PropertyFieldType.Email.value) {
            if (!Patterns.EMAIL_ADDRESS.matcher(changeText).matches()) {
                itemChild.editTextErrorTextview.visibility = View.VISIBLE
                itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.emailIsInvalid)
                if (appType == AppType.Block.ordinal) {
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                } else {
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                }
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            } else {
                itemChild.editTextErrorTextview.visibility = View.GONE
                if (appType == AppType.Block.ordinal) {
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blockBgColor2))
                } else {
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                }
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            }
        }
        else if (fieldType == PropertyFieldType.Phone.value) {
            // The length counts every accepted character, so "555-12" (6 characters) shows the
            // error and "555-123" passes.
            if (changeText.length < 7) {
                itemChild.editTextErrorTextview.visibility = View.VISIBLE
                itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.phoneNumberMinimumSevenDigits)
                if (appType == AppType.Block.ordinal) {
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                } else {
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                }
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            } else {
                itemChild.editTextErrorTextview.visibility = View.GONE
                if (appType == AppType.Block.ordinal) {
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blockBgColor2))
                } else {
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                }
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            }
        }
        else if (fieldType == PropertyFieldType.Number.value && propertyList[position].fieldLabel == "Current Weight (lbs)") {
            // At most three characters is accepted. "180" is stored, while "1000" shows the error
            // and stores an empty string. In both cases the underline uses grey16 regardless of
            // app type.
            if (changeText.length <= 3) {
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                itemChild.editTextErrorTextview.visibility = View.GONE
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            } else {
                itemChild.editTextErrorTextview.visibility = View.VISIBLE
                itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.currentWeightErrorMsg)
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                propertyList[position].fieldValue = ""
                postFields[propertyList[position].fieldName!!] = ""
                viewModel.postFields(postFields)
            }
        }
        else {
            // A row without a fieldName stores nothing here.
            if (propertyList[position].fieldName != null) {
                if (propertyList[position].fieldName == "firstname") {
                    // A single character such as "A" shows the error but is still stored and
                    // copied into the saved names.
                    if (changeText.length < 2) {
                        itemChild.editTextErrorTextview.visibility = View.VISIBLE
                        itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.firstNameErrorMsg)
                        if (appType == AppType.Block.ordinal) {
                            itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                        } else {
                            itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
                        }
                        propertyList[position].fieldValue = changeText
                        postFields[propertyList[position].fieldName!!] = changeText
                        viewModel.postFields(postFields)
                        upDateFirstLastName()
                    } else {
                        itemChild.editTextErrorTextview.visibility = View.GONE
                        if (appType == AppType.Block.ordinal) {
                            itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blockBgColor2))
                        } else {
                            itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                        }
                        propertyList[position].fieldValue = changeText
                        postFields[propertyList[position].fieldName!!] = changeText
                        viewModel.postFields(postFields)
                        upDateFirstLastName()
                    }
                } else if (propertyList[position].fieldName == "lastname") {
                    itemChild.editTextErrorTextview.visibility = View.GONE
                    if (appType == AppType.Block.ordinal) {
                        itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blockBgColor2))
                    } else {
                        itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                    }
                    propertyList[position].fieldValue = changeText
                    postFields[propertyList[position].fieldName!!] = changeText
                    viewModel.postFields(postFields)
                    // Last name has no length rule; it only clears any earlier error before
                    // storing.
                    upDateFirstLastName()
                } else {
                    propertyList[position].fieldValue = changeText
                    postFields[propertyList[position].fieldName!!] = changeText
                    viewModel.postFields(postFields)
                }
            }
        }
    }

    /**
     * Mirrors the list's first and last name into shared preferences and rebuilds fullName. The
     * first name row keeps the stored lastName, and the last name row keeps the stored firstName.
     * When both rows exist, the one later in the list reads what the earlier one just wrote. For
     * example, rows "Ann" and "Lee" end with fullName "Ann Lee". Uses the application context, not
     * the activity.
     */
    private fun upDateFirstLastName() {
        val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        for (index in propertyList) {
            if (index.fieldName == "firstname") {
                val lastName = sharedPref.getString("lastName", null)
                PreferenceHelper.set(sharedPref, "firstName", index.fieldValue)
                PreferenceHelper.set(sharedPref, "lastName", lastName)
                PreferenceHelper.set(
                    sharedPref,
                    "fullName",
                    index.fieldValue + " " + lastName
                )
            }
            if (index.fieldName == "lastname") {
                val firstName = sharedPref.getString("firstName", null)
                PreferenceHelper.set(sharedPref, "firstName", firstName)
                PreferenceHelper.set(sharedPref, "lastName", index.fieldValue)
                PreferenceHelper.set(
                    sharedPref,
                    "fullName",
                    firstName + " " + index.fieldValue
                )
            }

        }

    }

    /**
     * An InputFilter returns null to accept the inserted text as typed, or returns a replacement
     * for the range from start to end.
     */
    class PhoneInputFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Keep only digits, '+', '-', parentheses and spaces
            val builder = StringBuilder()
            // Only the inserted range is checked. Text already in the field (dest) has passed
            // through the filter or was set before this filter was installed.
            for (i in start until end) {
                val c = source[i]
                if (c == '0' || c == '1' || c == '2' || c == '3' || c == '4'
                    || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '+'
                    || c== '-' || c== '(' || c== ')' || Character.isSpaceChar(c)) {
                    builder.append(c)
                }
            }

            // If all characters are valid, return null, otherwise only return the filtered characters
            var allCharactersValid = builder.length == end - start
            // For example, pasting "+1 (555) abc" is replaced by "+1 (555) ", while "555-1234" is
            // accepted unchanged. Character.isSpaceChar also accepts non-breaking and other
            // Unicode spaces.
            return if (allCharactersValid) {
                null
            } else {
                builder.toString()
            }
        }
    }

    /**
     * Used for AlphaText rows. Letters from any script pass, so accented and non-Latin names are
     * kept.
     */
    class AlphaNumericInputFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Keep only letters, hyphens, apostrophes and spaces
            val builder = StringBuilder()
            for (i in start until end) {
                val c = source[i]
                if (Character.isLetter(c) || c == '-' || c == '\'' || Character.isSpaceChar(c)) {
                    builder.append(c)
                }
            }

            // If all characters are valid, return null, otherwise only return the filtered characters
            var allCharactersValid = builder.length == end - start
            // For example, "O'Neil 3rd" becomes "O'Neil rd" because the digit is dropped, while
            // "Mary-Jane" passes unchanged.
            return if (allCharactersValid) {
                null
            } else {
                builder.toString()
            }
        }
    }
}
