/*
 * Loads policies and package agreements through a view model and shows them as one list, newest
 * date first, in a RecyclerView. onCreate sets up the binding and toolbar, then runs
 * setupViewModel, setupUI and setupCall in that order, so the observers and the backing list exist
 * before the request starts. Three observers react to the view model. One turns each response into
 * list rows, one toggles the loading indicators and blocks touches, and one maps an error type to
 * a toast, a logout dialog or an empty-state layout. The try-again button hides the no-internet
 * layout and repeats the request.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PoliciesAndAgreementsInfo
import com.solvilin.client.data.response.PolicyAgreementTypeInfo
import com.solvilin.client.databinding.ActivityPoliciesAndAgreementsBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.PoliciesAndAgreementsAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.PoliciesAgreementsViewModel

class PoliciesAndAgreementsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPoliciesAndAgreementsBinding
    private lateinit var policiesAndAgreementsViewModel: PoliciesAgreementsViewModel

    /**
     * Backing list for the adapter, created in setupUI and refilled by setData. LiveData only
     * delivers values once the activity is at least started, so setData cannot run before onCreate
     * has created this list.
     */
    private lateinit var policyAgreementTypeList: ArrayList<PolicyAgreementTypeInfo>
    private lateinit var policiesAgreementsAdapter: PoliciesAndAgreementsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPoliciesAndAgreementsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(this, window)
        // The appType integer resource is compared with AppType ordinals to pick the toolbar
        // colour: EtfPod uses bgColor2 and every other type uses bgColor1.
        if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))
        }
        // The toolbar's own title is emptied so that only the toolBarTitle text view shows the
        // screen name.
        binding.toolbar.title = ""
        binding.toolBarTitle.text=resources.getString(R.string.policiesAgreementTitle)
        setSupportActionBar(binding.toolbar)

        // The Block variant gets a flat toolbar and an upper-case title.
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.elevation = 0f
            binding.toolBarTitle.isAllCaps=true
        }
        // The observers must be attached before setupCall fires the request, so the loading state
        // and the result reach this screen.
        setupViewModel()
        setupUI()
        setupCall()
    }

    private fun setupCall() {
        policiesAndAgreementsViewModel.getPoliciesAndAgreementsList()
    }

    private fun setupViewModel() {
        // ViewModelProvider scopes the view model to this activity, so the same instance and its
        // LiveData survive configuration changes.
        policiesAndAgreementsViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                this.application
            )
        ).get(PoliciesAgreementsViewModel::class.java)
        policiesAndAgreementsViewModel.policiesAndAgreementsLiveData
            .observe(this, renderPoliciesAndAgreements)
        policiesAndAgreementsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        policiesAndAgreementsViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupUI() {
        policyAgreementTypeList = ArrayList()
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvPoliciesAndAgreements.layoutManager = linearLayoutManager
        binding.rvPoliciesAndAgreements.itemAnimator = DefaultItemAnimator()
        // On a successful retry, the data observer hides the no-internet layout again and shows
        // the list.
        binding.btnTryagain.setOnSingleClickListener {
            binding.noInternetLayout.visibility = View.GONE
            setupCall()
        }
    }

    /**
     * Null emissions are ignored, so the current list stays on screen. A non-null result shows the
     * scroll view and hides both empty-state layouts before the rows are filled.
     */
    private val renderPoliciesAndAgreements =
        Observer<PoliciesAndAgreementsInfo?> { policiesAndAgreementsInfo ->
            if (policiesAndAgreementsInfo != null) {
                LogEx.d(
                    TAG,
                    "Policies and Agreements Info $policiesAndAgreementsInfo"
                )
                binding.nestedScrollView.visibility = View.VISIBLE
                binding.noDataLayout.visibility = View.GONE
                binding.noInternetLayout.visibility = View.GONE
                setData(policiesAndAgreementsInfo)

            }
        }

    private fun setData(policiesAndAgreementsInfo: PoliciesAndAgreementsInfo) {
        // The list is cleared before appending, so each emission of the info, such as a
        // try-again call after data already arrived, replaces the entries shown.
        policyAgreementTypeList.clear()
        // Policies become rows of type "policy" with an empty signature field. Package agreements
        // below become "agreement" rows that carry their signature.
        for (i in 0 until policiesAndAgreementsInfo.policies.size) {
            policyAgreementTypeList.add(
                PolicyAgreementTypeInfo(
                    policiesAndAgreementsInfo.policies[i].policyID,
                    policiesAndAgreementsInfo.policies[i].policyName,
                    policiesAndAgreementsInfo.policies[i].policyAgreementDate,
                    "policy",
                    "",
                    policiesAndAgreementsInfo.policies[i].siteName,
                    policiesAndAgreementsInfo.policies[i].siteID
                )
            )
        }
        for (j in 0 until policiesAndAgreementsInfo.packageAgreements.size) {
            policyAgreementTypeList.add(
                PolicyAgreementTypeInfo(
                    policiesAndAgreementsInfo.packageAgreements[j].agreementID,
                    policiesAndAgreementsInfo.packageAgreements[j].packageName,
                    policiesAndAgreementsInfo.packageAgreements[j].agreementDate,
                    "agreement",
                    policiesAndAgreementsInfo.packageAgreements[j].agreementSignature,
                    policiesAndAgreementsInfo.packageAgreements[j].siteName,
                    policiesAndAgreementsInfo.packageAgreements[j].siteID
                )
            )
        }
        // Policies and agreements are merged into a single order by date, largest first. For
        // example, a policy dated later than an agreement appears above it, whatever its source
        // list.
        if (policyAgreementTypeList.size > 1) {
            policyAgreementTypeList.sortByDescending { it.date }
        }
        // A new adapter is built on every emission, over the same list object that was just
        // refilled.
        policiesAgreementsAdapter =
            PoliciesAndAgreementsAdapter(this, policyAgreementTypeList)
        binding.rvPoliciesAndAgreements.adapter = policiesAgreementsAdapter
    }

    /**
     * While loading, the Block variant shows an animated loader image through Glide, and the other
     * types show the progress bar. The window ignores touches until a false value arrives.
     */
    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d(TAG, "isViewLoading $isLoading")
        val loadingVisibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockImageLoader.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = loadingVisibility
            }
            // Block touches while loading
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Turning loading off hides both indicators, whichever app type showed one.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.progressBar.visibility = loadingVisibility
            binding.blockImageLoader.visibility = loadingVisibility
        }
    }
    /**
     * The error's errorType is used as an index into NetworkErrorType.values(), so it must equal a
     * valid enum ordinal for the lookup to succeed.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d("BillingInfoActivity", "error $it")
        val responseType =
            NetworkErrorType.values() as Array<NetworkErrorType>
        when (responseType[it.errorType]) {
            // These four types only show a short toast. NoInternetMessage uses the fixed
            // no-internet text, and the others show the message carried by the error.
            NetworkErrorType.NoDataMessage,
            NetworkErrorType.LogicError,
            NetworkErrorType.NoResponse,
            NetworkErrorType.NoInternetMessage -> Toast.makeText(
                this,
                if (responseType[it.errorType] == NetworkErrorType.NoInternetMessage) resources.getString(
                    R.string.noInternetLongText
                ) else it.msg,
                Toast.LENGTH_SHORT
            ).show()
            // A server error opens the logout dialog provided by MethodHelper.
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            // The Block variant hides the whole toolbar and shows its own no-internet layout,
            // whose back button leaves the screen. Other types show the shared no-internet layout
            // with the styled try-again button.
            NetworkErrorType.NoInternetLayout -> {
                binding.nestedScrollView.visibility = View.GONE
                binding.noDataLayout.visibility = View.GONE
                if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                    binding.toolbar.visibility = View.GONE
                    binding.blockNoInternetLayout.visibility = View.VISIBLE
                    binding.blockBackButton.setOnSingleClickListener { onBackPressed() }
                } else {
                    binding.noInternetLayout.visibility = View.VISIBLE
                    setSecondaryColorContainedButton(this, binding.btnTryagain)
                }

            }
            // An empty result replaces the list with the no-data image and text.
            NetworkErrorType.NoDataLayout -> {
                binding.nestedScrollView.visibility = View.GONE
                binding.noDataLayout.visibility = View.VISIBLE
                binding.imageViewNoData.setImageResource(R.drawable.ic_nodatafound)
                binding.noDataTextView.text = resources.getString(R.string.noDataFound)
                binding.noInternetLayout.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * The toolbar home arrow runs the same finish-and-animate step as back, and the event is still
     * passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The superclass handles back first, then backPressed finishes the activity and applies the
     * back transition animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()

    }
    /**
     * The custom exit animation is set right after finish so that it replaces the default
     * transition for this close.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    companion object {
        const val TAG = "PoliciesAndAgreementsActivity"
    }
}
