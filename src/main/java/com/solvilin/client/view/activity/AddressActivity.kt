/*
 * Collects a postal address in seven form fields and returns it to the calling activity as one
 * joined string, plus country, state and city extras. The country and state fields act as pickers.
 * The country list comes from a JSON copy cached in default preferences under "countryList", or
 * from the view model when that cache is missing or empty. States come from the view model for the
 * chosen country's ID. View-model results arrive through LiveData observers that cache countries,
 * refill the shared stateList, block touches while loading, or react to network errors. When no
 * userAddress extra is given, the country matching the stored site details is preselected and its
 * states are requested.
 */
package com.solvilin.client.view.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.CountryInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.StateInfo
import com.solvilin.client.databinding.ActivityAddressBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getCircularStdBold
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setBlockLoginButton
import com.solvilin.client.extensions.setBlockProperties
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setProperties
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper.dpToPx
import com.solvilin.client.helpers.MethodHelper.logoutDialog
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.start.CountryStateViewModel
import java.lang.reflect.Type

/**
 * Holds the form state shared by the pickers, the observers and the continue button. A result
 * leaves only through setResult on the continue button; back and toolbar home finish without
 * setting one.
 */
class AddressActivity : AppCompatActivity() {

    companion object {
        /**
         * Tag for the debug log written in onMessageError.
         */
        const val TAG = "AddressActivity"
    }

    /**
     * Assigned in setupViewModel, which onCreate runs before setupCall, the first code that uses
     * the view model.
     */
    private lateinit var viewModel: CountryStateViewModel
    private lateinit var binding: ActivityAddressBinding
    /**
     * Starts null and becomes an empty list in setupUI. Only the country click handler refills it,
     * by parsing the preferences cache; the view model result is never assigned here directly.
     */
    private var countryList: ArrayList<CountryInfo>? = null
    /**
     * Shared buffer for the current country's states. onStateList replaces its contents in place
     * and the NoData error cases empty it, so the state picker always shows what the last request
     * left. State results that arrive while it is still null are dropped.
     */
    private var stateList: ArrayList<StateInfo>? = null

    /**
     * Read from the "addressType" extra, with 0 as the default. The value 1000 selects the
     * primary-address title and any other value the emergency one; the value is passed back
     * unchanged in the result.
     */
    private var addressType = 0
    /**
     * countryShortName, stateShortName and city are filled from the form text only when continue
     * is pressed, just before they go into the result intent.
     */
    private var countryShortName = ""
    private var stateShortName = ""
    private var city = ""
    /**
     * Set only by the site-country preselection in setupCall and onCountryList. A country picked
     * from the dialog requests states with its own ID and leaves this field unchanged.
     */
    private var countryID = ""
    /**
     * Only its emptiness is read. An empty value, which is also what an absent extra leaves, turns
     * on preselection of the site country.
     */
    private var userAddress = ""

    /**
     * Each observer only forwards the emitted value to its handler. setupViewModel registers them
     * against this activity's lifecycle.
     */
    private val renderCountryList = Observer<ArrayList<CountryInfo>?> {
        this.onCountryList(it)
    }
    private val renderStateList = Observer<ArrayList<StateInfo>?> {
        this.onStateList(it)
    }
    private val isViewLoadingObserver = Observer<Boolean> {
        this.onViewLoading(it)
    }
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        this.onMessageError(it)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Both extras are read before setupCall and setupUI, which branch on them.
        addressType = intent.getIntExtra("addressType", 0)
        intent.getStringExtra("userAddress")?.let {
            userAddress = it
        }

        // The order matters: setupCall needs the view model and may write the country field, and
        // setupUI then creates the list buffers. LiveData delivers to observers only once the
        // activity is started, so stateList already exists when the first state result arrives.
        setupViewModel()
        setupCall()
        setupUI()
    }

    private fun setupViewModel() {
        // ViewModelProvider keeps the same instance across configuration changes of this activity;
        // MyViewModelFactory supplies the application to build it.
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(
            CountryStateViewModel::class.java
        )
        // Because the observers are tied to this activity's lifecycle, results are delivered only
        // while it is started, and the observers are removed when it is destroyed.
        viewModel.countryListLiveData.observe(this, renderCountryList)
        viewModel.stateListLiveData.observe(this, renderStateList)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupUI() {
        // These buffers start empty. onStateList fills stateList only when it is non-null, and
        // both pickers treat an empty list as nothing to show.
        countryList = ArrayList()
        stateList = ArrayList()
        // Because these fields are not focusable, a tap runs their click handler to open a picker
        // and brings up no typing focus.
        binding.countryEditText.isFocusable = false
        binding.stateEditText.isFocusable = false
        // The Block app type is detected by comparing its enum ordinal with the appType integer
        // resource. It gets block input styles, an upper-case title and button, the Done IME
        // action on every field, a bottom-centred continue button and dividerColor2 lines. Any
        // other app type takes the else branch.
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.elevation = 0.0f
            binding.addressTitle.isAllCaps = true
            binding.btnContinue.isAllCaps = true
            binding.unitTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderUnit),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this)
            )
            binding.streetNumberTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderStreetNumber),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this)
            )
            binding.streetAddressTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderStreetAddress),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this)
            )
            binding.countryTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderCountry),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this)
            )
            binding.stateTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderState),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this)
            )
            binding.cityTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderCity),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this)
            )
            binding.postalCodeTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderPostalCodeZip),
                getColorCompat(this, R.color.blockMidGrey1),
                getAvertaSemiBoldFont(this)
            )
            binding.unitEditText.setBlockProperties(
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this)
            )
            binding.streetNumberEditText.setBlockProperties(
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this)
            )
            binding.streetAddressEditText.setBlockProperties(
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this)
            )
            binding.countryEditText.setBlockProperties(
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this)
            )
            binding.stateEditText.setBlockProperties(
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this)
            )
            binding.cityEditText.setBlockProperties(
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this)
            )
            binding.postalCodeEditText.setBlockProperties(
                getColorCompat(this, R.color.grey2),
                getColorCompat(this, R.color.grey56),
                getCircularStdBold(this)
            )
            binding.unitEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.streetNumberEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.streetAddressEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.countryEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.stateEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.cityEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.postalCodeEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Pins the continue button to the bottom and centre of its parent. The 30 dp top
            // margin, 24 dp bottom margin and 28 dp side padding are converted to pixels by dpToPx
            // and truncated by toInt.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            val marginTop = dpToPx(this, 30)
            val marginBottom = dpToPx(this, 24)
            val paddingLeft = dpToPx(this, 28)
            val paddingRight = dpToPx(this, 28)
            params.setMargins(0, marginTop.toInt(), 0, marginBottom.toInt())
            binding.btnContinue.layoutParams = params
            binding.btnContinue.setPadding(paddingLeft.toInt(), 0, paddingRight.toInt(), 0)
            setBlockLoginButton(true, this, binding.btnContinue)
            binding.unitLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
            binding.streetNumberLine.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.dividerColor2
                )
            )
            binding.streetAddressLine.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.dividerColor2
                )
            )
            binding.countryLine.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.dividerColor2
                )
            )
            binding.stateLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
            binding.cityLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
            binding.postalCodeLine.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.dividerColor2
                )
            )
        } else {
            // Default styling uses grey64 hints, the regular font inside the fields, a contained
            // continue button and grey16 divider lines.
            binding.unitTextInputLayout.setProperties(
                resources.getString(R.string.placeHolderUnit),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this)
            )
            binding.streetNumberTextInputLayout.setProperties(
                resources.getString(R.string.placeHolderStreetNumber),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this)
            )
            binding.streetAddressTextInputLayout.setProperties(
                resources.getString(R.string.placeHolderStreetAddress),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this)
            )
            binding.countryTextInputLayout.setProperties(
                resources.getString(R.string.placeHolderCountry),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this)
            )
            binding.stateTextInputLayout.setProperties(
                resources.getString(R.string.placeHolderState),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this)
            )
            binding.cityTextInputLayout.setProperties(
                resources.getString(R.string.placeHolderCity),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this)
            )
            binding.postalCodeTextInputLayout.setProperties(
                resources.getString(R.string.placeHolderPostalCodeZip),
                getColorCompat(this, R.color.grey64),
                getAvertaSemiBoldFont(this)
            )
            binding.unitEditText.setProperties(
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56),
                getAvertaRegularFont(this)
            )
            binding.streetNumberEditText.setProperties(
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56),
                getAvertaRegularFont(this)
            )
            binding.streetAddressEditText.setProperties(
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56),
                getAvertaRegularFont(this)
            )
            binding.countryEditText.setProperties(
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56),
                getAvertaRegularFont(this)
            )
            binding.stateEditText.setProperties(
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56),
                getAvertaRegularFont(this)
            )
            binding.cityEditText.setProperties(
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56),
                getAvertaRegularFont(this)
            )
            binding.postalCodeEditText.setProperties(
                getColorCompat(this, R.color.grey80),
                getColorCompat(this, R.color.grey56),
                getAvertaRegularFont(this)
            )
            setContainedButton(this, binding.btnContinue)
            binding.unitLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.streetNumberLine.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.grey16
                )
            )
            binding.streetAddressLine.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.grey16
                )
            )
            binding.countryLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.stateLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.cityLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.postalCodeLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
        }
        // Reads the cache on every tap, so a list saved by onCountryList after this screen opened
        // is still seen. With no cache or an empty list, the tap does nothing.
        binding.countryEditText.setOnSingleClickListener {
            val prefs = defaultPrefs(this)
            val countryListAsString = prefs.getString("countryList", null)
            if (countryListAsString != null) {
                val typeList = object : TypeToken<ArrayList<CountryInfo>>() {}.type
                countryList = Gson().fromJson(countryListAsString, typeList)
            }
            countryList?.let {
                if (it.size > 0) {
                    setCountryListData(binding.countryEditText, countryList!!)
                }
            }
        }
        // A country must be in the field first. An empty stateList then shows the noState message,
        // which is also what follows a NoData error, because those errors clear the list.
        binding.stateEditText.setOnSingleClickListener {
            if (binding.countryEditText.text.toString().isNotEmpty()) {
                stateList?.let {
                    if (it.size > 0) {
                        setStateListData(binding.stateEditText, stateList!!)
                    } else {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.noState),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.pleaseSelectCountryFirst),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        if (addressType == 1000) {
            binding.addressTitle.text = resources.getString(R.string.primaryAddressTitle)
        } else {
            binding.addressTitle.text = resources.getString(R.string.emergencyAddressTitle)
        }
        binding.btnContinue.setOnSingleClickListener {
            // Country is the only required field. Any other part may be empty, and getAddress
            // skips it.
            if (binding.countryEditText.text.toString().isEmpty()) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.pleaseSelectCountry),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val unitString = binding.unitEditText.text.toString()
                val streetNumberString = binding.streetNumberEditText.text.toString()
                val streetAddressString = binding.streetAddressEditText.text.toString()
                val cityString = binding.cityEditText.text.toString()
                val stateString = binding.stateEditText.text.toString()
                val countryString = binding.countryEditText.text.toString()
                val postalCodeString = binding.postalCodeEditText.text.toString()
                // Example: unit "", street number "12", street address "High St", city "Leeds",
                // state "", country "United Kingdom" and postal code "" give "12, High St, Leeds,
                // United Kingdom".
                val fullAddress = getAddress(
                    unitString,
                    streetNumberString,
                    streetAddressString,
                    cityString,
                    stateString,
                    countryString,
                    postalCodeString
                )
                // The country and state extras carry the text shown in the fields. That text is
                // the full name from the picked or preselected list entry.
                countryShortName = binding.countryEditText.text.toString()
                stateShortName = binding.stateEditText.text.toString()
                city = binding.cityEditText.text.toString()
                val intent = Intent()
                intent.putExtra("addressType", addressType)
                intent.putExtra("selectAddressString", fullAddress)
                intent.putExtra("countryShortName", countryShortName)
                intent.putExtra("stateShortName", stateShortName)
                intent.putExtra("city", city)
                // requestCode travels as an extra inside the result data, next to RESULT_OK.
                intent.putExtra("requestCode", 1100)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun setupCall() {
        // A null or empty cache starts a network fetch, and preselection then waits for
        // onCountryList. A non-empty cache lets the preselection run here straight away.
        val prefs = defaultPrefs(this)
        val countryListAsString = prefs.getString("countryList", null)
        if (countryListAsString == null) {
            viewModel.getCountryList()
        } else if (countryListAsString.isEmpty()) {
            viewModel.getCountryList()
        } else {
            // No address given: preselect the site's country and load its states
            if (userAddress.isEmpty()) {
                val siteDetailsString = prefs.getString("siteDetailsResponse", null)
                val typeList = object : TypeToken<SiteDetailsInfo>() {}.type
                // Parses the site details stored under "siteDetailsResponse". Their siteCountry is
                // the name compared with each countryName below.
                val siteDetailsInfo: SiteDetailsInfo = Gson().fromJson(siteDetailsString, typeList)
                val countryListType = object : TypeToken<ArrayList<CountryInfo>>() {}.type
                val countryLists: ArrayList<CountryInfo> =
                    Gson().fromJson(countryListAsString, countryListType)
                // Matching is by full country name against the site's country. With no match,
                // nothing is preselected and no states are loaded.
                val countryName =
                    countryLists.filter { it.countryName == siteDetailsInfo.siteCountry }
                // Only the first match is used if several entries share the name. Its states reach
                // stateList later through onStateList.
                if (countryName.isNotEmpty()) {
                    binding.countryEditText.setText(countryName[0].countryName)
                    countryID = countryName[0].countryID
                    viewModel.getStateList(countryID)
                }
            }
        }
    }

    /**
     * Runs for each emitted country list, and a null value is ignored. Otherwise the list is
     * serialised with Gson and cached under "countryList" for later taps and launches, and the
     * same site-country preselection as in setupCall follows.
     */
    private fun onCountryList(countryLists: ArrayList<CountryInfo>?) {
        countryLists?.let {
            val countryListAsString = Gson().toJson(it)
            val prefs = defaultPrefs(this)
            prefs.set("countryList", countryListAsString)
            if (userAddress.isEmpty()) {
                val siteDetailsString = prefs.getString("siteDetailsResponse", null)
                val typeList: Type = object : TypeToken<SiteDetailsInfo?>() {}.type
                val siteDetailsInfo: SiteDetailsInfo = Gson().fromJson(siteDetailsString, typeList)
                val countryName = it.filter { compare ->
                    compare.countryName == siteDetailsInfo.siteCountry
                }
                if (countryName.isNotEmpty()) {
                    binding.countryEditText.setText(countryName[0].countryName)
                    countryID = countryName[0].countryID
                    viewModel.getStateList(countryID)
                }
            }
        }
    }

    /**
     * Copies the new states into the existing buffer without replacing the reference, so the state
     * click handler reads the latest list. A null result leaves the buffer as it was.
     */
    private fun onStateList(stateLists: ArrayList<StateInfo>?) {
        stateLists?.let {
            stateList?.let { state ->
                state.clear()
                state.addAll(it)
            }
        }
    }

    /**
     * Names are mapped in list order, so the tapped index which points to the same entry in the
     * names array and in the country list.
     */
    private fun setCountryListData(editText: EditText, country: ArrayList<CountryInfo>) {
        val countryName = country.map { it.countryName }.toTypedArray()
        val builder = AlertDialog.Builder(this)
        builder.setItems(countryName) { _, which ->
            editText.setText(countryName[which])
            // Clears the state text because a state of the previous country no longer applies. The
            // request below then refreshes the state buffer for the new country.
            binding.stateEditText.setText("")
            viewModel.getStateList(country[which].countryID)
        }
        val dialog = builder.create()
        // The dialog has just been built, so it is shown whenever it has a window.
        if (dialog.window != null) {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * Works like the country picker but over state names. Picking only sets the field text and
     * starts no further request.
     */
    private fun setStateListData(editText: EditText, country: ArrayList<StateInfo>) {
        val countryName = country.map { it.stateName }.toTypedArray()
        val builder = AlertDialog.Builder(this)
        builder.setItems(countryName) { _, which -> editText.setText(countryName[which]) }
        val dialog = builder.create()
        if (dialog.window != null) {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * isLoading must be non-null. While loading, the progress bar shows and FLAG_NOT_TOUCHABLE
     * makes the window ignore touches, so the pickers and continue cannot fire mid-request. False
     * hides the bar and clears the flag.
     */
    private fun onViewLoading(isLoading: Boolean?) {
        LogEx.d("BillingHistoryActivity", "isViewLoading $isLoading")
        if (isLoading!!) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun onMessageError(error: NetworkErrorInfo?) {
        LogEx.d(TAG, "error $error")
        // errorType is used as an index into NetworkErrorType.values(), so it must lie between 0
        // and one less than the number of values. Both no-internet types show the same long text.
        // Logic and no-response errors show the error's own msg, and a server error opens the
        // logout dialog.
        when (NetworkErrorType.values()[error!!.errorType]) {
            NetworkErrorType.NoInternetLayout -> Toast.makeText(
                this,
                resources.getString(R.string.noInternetLongText),
                Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoInternetMessage -> Toast.makeText(
                this,
                resources.getString(R.string.noInternetLongText),
                Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.LogicError -> Toast.makeText(
                this,
                error.msg,
                Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoResponse -> Toast.makeText(
                this,
                error.msg,
                Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.ServerError -> {
                logoutDialog(this)
            }
            // Both no-data types empty the state buffer, so the next state tap shows the noState
            // message. They do this whichever request failed.
            NetworkErrorType.NoDataLayout -> {
                stateList?.clear()
            }
            NetworkErrorType.NoDataMessage -> {
                stateList?.clear()
            }
            else -> {}
        }
    }

    /**
     * After super handles back, backPressed finishes and applies the back transition. No result is
     * set, so the caller receives a cancelled result.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Shared by the back key and the toolbar home item. It finishes the activity and plays the
     * activity_back_in and activity_back_out transition.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Joins the non-empty parts in the fixed order unit, street number, street address, city,
     * state, country, postal code. Each part gets ", " only when some later part is non-empty.
     * Otherwise it is appended bare. Example: unit "4", street number "", street address "Main
     * St", city "Oslo", state "", country "NO", postal code "" gives "4, Main St, Oslo, NO".
     */
    private fun getAddress(
        unitString: String,
        streetNumberString: String,
        streetAddressString: String,
        cityString: String,
        stateString: String,
        countryString: String,
        postalCodeString: String
    ): String {
        val stringBuilder = StringBuilder()
        // The unit's separator is decided by whether any later part is non-empty.
        if (!TextUtils.isEmpty(streetNumberString + streetAddressString + cityString + stateString + countryString + postalCodeString)) {
            if (!TextUtils.isEmpty(unitString)) {
                stringBuilder.append("${unitString}, ")
            }
        } else {
            if (!TextUtils.isEmpty(unitString)) {
                stringBuilder.append(unitString)
            }
        }
        // Street number follows the same rule one step later: it gets ", " only if street address,
        // city, state, country or postal code has text. Example: street number "12" with only
        // country "NO" after it gives "12, NO".
        if (!TextUtils.isEmpty(streetAddressString + cityString + stateString + countryString + postalCodeString)) {
            if (!TextUtils.isEmpty(streetNumberString)) {
                stringBuilder.append("${streetNumberString}, ")
            }
        } else {
            if (!TextUtils.isEmpty(streetNumberString)) {
                stringBuilder.append(streetNumberString)
            }
        }
        // Street address gets a separator only when city, state, country or postal code follows.
        // Example: "Main St" before city "Oslo" becomes "Main St, ", while as the last non-empty
        // part it stays bare.
        if (!TextUtils.isEmpty(cityString + stateString + countryString + postalCodeString)) {
            if (!TextUtils.isEmpty(streetAddressString)) {
                stringBuilder.append("${streetAddressString}, ")
            }
        } else {
            if (!TextUtils.isEmpty(streetAddressString)) {
                stringBuilder.append(streetAddressString)
            }
        }
        // The city looks only at state, country and postal code to choose its separator.
        if (!TextUtils.isEmpty(stateString + countryString + postalCodeString)) {
            if (!TextUtils.isEmpty(cityString)) {
                stringBuilder.append("${cityString}, ")
            }
        } else {
            if (!TextUtils.isEmpty(cityString)) {
                stringBuilder.append(cityString)
            }
        }
        // The state looks only at country and postal code to choose its separator.
        if (!TextUtils.isEmpty(countryString + postalCodeString)) {
            if (!TextUtils.isEmpty(stateString)) {
                stringBuilder.append("${stateString}, ")
            }
        } else {
            if (!TextUtils.isEmpty(stateString)) {
                stringBuilder.append(stateString)
            }
        }
        // The country is followed by ", " only when a postal code comes after it. Example: country
        // "NO" and postal code "0150" give "NO, 0150".
        if (!TextUtils.isEmpty(postalCodeString)) {
            if (!TextUtils.isEmpty(countryString)) {
                stringBuilder.append("${countryString}, ")
            }
        } else {
            if (!TextUtils.isEmpty(countryString)) {
                stringBuilder.append(countryString)
            }
        }
        // The postal code always comes last, so it never gets a separator. With all seven parts
        // empty, the result is the empty string.
        if (!TextUtils.isEmpty(postalCodeString)) {
            stringBuilder.append("$postalCodeString")
        }
        return stringBuilder.toString()
    }

    /**
     * The toolbar home item goes through backPressed. The result of super is still returned for
     * every item, home included.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
