/*
 * Runs a contactless check-in screen for one site. It loads a form and a list of policies through
 * ContactLessCheckInViewModel, shows them in two lists, and ends by opening
 * ContactLessCheckInStatusActivity with either a green success or a red failure result. Data flows
 * from the view model's LiveData into observers, which refill the shared form and policy lists and
 * hand them to the adapters together with the postFields map. The combinedValues observer sets
 * checkInStatusFlag, and the check-in button reads it to choose between posting and reporting
 * failure.
 */
package com.solvilin.client.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ContactLessCheckInInfo
import com.solvilin.client.data.response.ContactLessCheckInPostInfo
import com.solvilin.client.data.response.ContactLessFormInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PoliciesInfo
import com.solvilin.client.databinding.ActivityContactLessCheckInBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.ContactLessCheckInFormAdapter
import com.solvilin.client.view.adapters.ContactLessCheckInPoliciesAdapter
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.widgets.setOnSingleClickListener

class ContactLessCheckInActivity : AppCompatActivity() {

    private lateinit var binding: ActivityContactLessCheckInBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Site identifier read from the intent and sent with both the load request and the post
     * request.
     */
    private var siteID: String = ""
    private lateinit var viewModel: ContactLessCheckInViewModel
    /**
     * Field values sent to the view model on check-in. The same instance is given to both
     * adapters, and the click handler adds the "policies" entry to it.
     */
    private lateinit var postFields: HashMap<String, String>
    private lateinit var contactLessCheckInFromAdapter: ContactLessCheckInFormAdapter
    private lateinit var contactlessFormArray: ArrayList<ContactLessFormInfo>
    private lateinit var contactlessPoliciesArray: ArrayList<PoliciesInfo>
    private lateinit var contactLessCheckInPoliciesAdapter: ContactLessCheckInPoliciesAdapter
    /**
     * Set only by onValidateButtonObserver, and true when every form item has isCheckIn set. The
     * button click reads it to choose between posting and showing a failed status.
     */
    private var checkInStatusFlag: Boolean = false
    /**
     * Version string passed with every getContactLessCheckIn call, both the first load and Try
     * Again.
     */
    private val apiVersion = "2.0"
    /**
     * Read from the intent and used as the label of the analytics event logged after a successful
     * post.
     */
    var checkInType = ""

    companion object {
        const val TAG = "ContactLessCheckInActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactLessCheckInBinding.inflate(layoutInflater)
        // The error layout is bound on the same root view, so both bindings work on one view
        // hierarchy.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // Order matters here. setupCall needs siteID from setupIntent and the view model from
        // setupViewModel, and setupUI creates the lists and the map that the observers fill.
        setupIntent()
        this.setupViewModel()
        this.setupUI()
        this.setupCall()
    }

    //Initialise all the intent data over here.
    private fun setupIntent() {
        // When the extra is absent, siteID keeps its initial value.
        if (intent.getStringExtra("siteID") != null) {
            siteID = intent.getStringExtra("siteID").toString()
        }

        intent.getStringExtra("checkInType")?.let { it ->
            checkInType = it
        }


    }

    //Initialise all the viewModel related data over here.
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        )[ContactLessCheckInViewModel::class.java]

        // Observers are tied to this activity's lifecycle, so LiveData delivers values only while
        // it is started and removes them when it is destroyed.
        viewModel.contactLessCheckInLiveData.observe(this, renderContactLessCheckInData)
        viewModel.contactLessCheckInPostLiveData.observe(this, renderContactLessCheckInPostData)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.combinedValues.observe(this, onValidateButtonObserver)
    }


    //Initialise all the UI related data over here.
    private fun setupUI() {

        statusBarColor(this@ContactLessCheckInActivity, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.contactLessCheckinTitle)
        setSupportActionBar(binding.toolbar)

        // The button starts disabled and is enabled only when combinedValues emits true.
        setDisabledButton(this, binding.btnCheckIn)

        postFields = HashMap()

        contactlessFormArray = ArrayList()
        contactlessPoliciesArray = ArrayList()

        binding.recyclerViewContactlessCheckin.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewContactlessCheckin.itemAnimator = DefaultItemAnimator()

        binding.recyclerViewContactlessCheckinPolicies.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewContactlessCheckinPolicies.itemAnimator = DefaultItemAnimator()

        // Try Again hides the error layout and repeats the same load; the data observer shows
        // mainLayout again on success.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            viewModel.getContactLessCheckIn(siteID, apiVersion)
        }

        binding.btnCheckIn.setOnClickListener {

            hideKeyBord(it)

            // Collects the IDs of every loaded policy, not only the ticked ones. For example, IDs
            // "4" and "9" are stored as "4,9" under the "policies" key.
            val list = ArrayList<String>()
            for (contactlessPoliciesInfo in contactlessPoliciesArray) {
                list.add(contactlessPoliciesInfo.policyID)
            }
            val commaSeparatedNames = TextUtils.join(",", list)
            postFields["policies"] = commaSeparatedNames

            // The map is handed to the view model before the connectivity check, so it is updated
            // even when the device is offline and only the toast is shown.
            viewModel.postFields(postFields)
            if (MethodHelper.isConnectingToInternet()) {
                // Disabling the button blocks repeated taps while the request runs. Only a
                // NoResponse error enables it again.
                setDisabledButton(this, binding.btnCheckIn)

                // When some form item is unchecked, no request is sent. Instead the user goes to
                // the status screen with a red, failed result, and this screen closes.
                if (checkInStatusFlag) {
                    viewModel.postContactLessCheckIn(siteID)
                } else {
                    val checkInStatusIntent =
                        Intent(this, ContactLessCheckInStatusActivity::class.java)
                    checkInStatusIntent.putExtra("checkInStatusColor", this.getColorCompat(R.color.red))
                    checkInStatusIntent.putExtra("checkInStatus", false)
                    startActivity(checkInStatusIntent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    finish()
                }
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    //This api response trigger and this observer call.
    private val renderContactLessCheckInData = Observer<ContactLessCheckInInfo> {

        // Both lists are cleared before refilling so that a Try Again reload does not add
        // duplicates. They are cleared even when the delivered value is null.
        contactlessFormArray.clear()
        contactlessPoliciesArray.clear()
        it?.let {
            binding.mainLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            LogEx.d("TAG", " $it")

            // Every form item from the response is reset to no value and unchecked, so the button
            // observer treats each item as unchecked until its isCheckIn is set again.
            it.contactlessForm.forEach { item ->
                item.fieldValue = ""
                item.isCheckIn = false
            }
            populateData(it)
        }
    }

    //This api response trigger and this observer call.
    private val renderContactLessCheckInPostData = Observer<ContactLessCheckInPostInfo> {
        // Any non-null post response counts as success: the event is logged, the green status
        // screen opens with checkInStatus true, and this screen finishes.
        it?.let {
            LogEx.d("TAG", " $it")
            GTMLogger.logEvent(
                this,
                "Contactless", "checkin", checkInType
            )
            val checkInStatusIntent =
                Intent(this, ContactLessCheckInStatusActivity::class.java)
            checkInStatusIntent.putExtra("checkInStatusColor", this.getColorCompat(R.color.green))
            checkInStatusIntent.putExtra("checkInStatus", true)
            startActivity(checkInStatusIntent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            finish()
        }
    }

    //This observer handle the loading time layouts.
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("TAG", "isViewLoading $it")
        // While loading, FLAG_NOT_TOUCHABLE makes the window ignore touches, so neither the lists
        // nor the button can be used until a false value clears the flag.
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    //This observer handle the error handle related layouts and onclick_Listeners.
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d("TAG", "error $it")
        // errorType is used as an index into the enum's values, so it must be a valid ordinal; a
        // value outside that range throws.
        when (NetworkErrorType.values()[it.errorType]) {

            NetworkErrorType.NoResponse -> {
                // This is the only case that re-enables the check-in button after the click
                // handler disabled it before posting.
                setContainedButton(this, binding.btnCheckIn)
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.ServerError -> {
                // A server error shows the logout dialog from MethodHelper instead of a message.
                MethodHelper.logoutDialog(this)
            }
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Replaces the main content with the error layout in its no-connection form; Try Again
            // then reloads the data.
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                setSecondaryColorContainedButton(
                    this,
                    noInternetNoDataLayoutBinding.btnTryagain
                )
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                // Layout param sizes are in pixels, so the logo is set to 300 by 300 pixels and
                // stretched to fit with FIT_XY.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
                    ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.nodata_package)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noDataFound)
                setSecondaryColorContainedButton(
                    this,
                    noInternetNoDataLayoutBinding.btnTryagain
                )
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
                // Unlike the no-connection case, this case hides the description and the purchase
                // package layout.
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            else -> {
                //do nothing
            }
        }
    }

    //This observer handle the checkBox (Mandatory field) to enable/disable the checkInButton.
    private val onValidateButtonObserver = Observer<Boolean> {
        LogEx.d("TAG", "Button observer called - $it")
        // For example, with three form items of which two are checked, uncheckedItems holds one
        // entry. A true value then gives the continue text, the secondary text colour and
        // checkInStatusFlag false. Both true branches leave the button enabled.
        val uncheckedItems = contactlessFormArray.filter { item -> !item.isCheckIn }
        if (it) {
            if (uncheckedItems.isNotEmpty()) {
                binding.btnCheckIn.text = resources.getString(R.string.btnCheckinContinue)
                binding.btnCheckIn.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                checkInStatusFlag = false
                setContainedButton(
                    this@ContactLessCheckInActivity,
                    binding.btnCheckIn
                )
            } else {
                binding.btnCheckIn.text = resources.getString(R.string.btnCheckin)
                binding.btnCheckIn.setTextColor(getColorCompat(R.color.white))
                checkInStatusFlag = true
                setContainedButton(
                    this@ContactLessCheckInActivity,
                    binding.btnCheckIn
                )
            }
        } else {
            // On false the button is disabled, and checkInStatusFlag keeps whatever value it last
            // had.
            binding.btnCheckIn.text = resources.getString(R.string.btnCheckin)
            binding.btnCheckIn.setTextColor(getColorCompat(R.color.white))
            setDisabledButton(this, binding.btnCheckIn)
        }
    }

    //This api call auto trigger when the view is created.
    private fun setupCall() {
        // Results arrive through the observers registered in setupViewModel, not as a return
        // value.
        viewModel.getContactLessCheckIn(siteID, apiVersion)
    }

    //Populate the data in adapter form(Mandatory field) and policies.
    private fun populateData(contactLessCheckInInfo: ContactLessCheckInInfo) {
        // The adapters receive these same list objects, so the isCheckIn values set on their items
        // are exactly what onValidateButtonObserver filters.
        contactlessFormArray.addAll(contactLessCheckInInfo.contactlessForm)
        contactlessPoliciesArray.addAll(contactLessCheckInInfo.policies)

        // A new form adapter is created on every response, sharing postFields and the view model
        // with the policies adapter.
        contactLessCheckInFromAdapter =
            ContactLessCheckInFormAdapter(
                contactlessFormArray, this, postFields, viewModel
            )
        binding.recyclerViewContactlessCheckin.adapter = contactLessCheckInFromAdapter

        // With no policies, no policy adapter is built, and validatePolicies is called with the
        // empty list instead.
        if (contactlessPoliciesArray.size == 0) {
            viewModel.validatePolicies(contactlessPoliciesArray)
        } else {
            contactLessCheckInPoliciesAdapter =
                ContactLessCheckInPoliciesAdapter(
                    contactlessPoliciesArray,
                    this@ContactLessCheckInActivity,
                    postFields, viewModel
                )
            binding.recyclerViewContactlessCheckinPolicies.adapter =
                contactLessCheckInPoliciesAdapter
        }
    }

    //This the keyboard hide after the click.
    private fun hideKeyBord(view: View) {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard with no extra conditions; the token comes from the window of
        // the clicked view.
        imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button goes through the same finish and back animation as the back
            // key.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super.onBackPressed runs first, and then backPressed finishes the screen with the
        // reverse transition.
        super.onBackPressed()
        backPressed()
    }

    /*
   Handle the back button on activity.
   */
    fun backPressed() {
        // The back transition is applied right after finish, so the screen leaves with the reverse
        // animation.
        this@ContactLessCheckInActivity.finish()
        overridePendingTransition(
            R.anim.activity_back_in, R.anim.activity_back_out
        )
    }
}
