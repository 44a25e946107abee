/*
 * Shows a FAQ screen: onCreate sets up the toolbar, list and retry button, registers observers on
 * the three HelpViewModel streams and then asks the view model for FAQs. Each FAQ result is copied
 * into helpList, the list handed to HelpAdapter, and the adapter is refreshed. Loading updates
 * show a progress bar and block touches, while error updates become toasts, an inline no-internet
 * or no-data layout, or a logout dialog. The setup order matters: setupCall reads the lateinit
 * viewModel, and the observers write into helpList, which setupUI creates.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityHelpScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.HelpAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.HelpViewModel

class HelpActivity : AppCompatActivity(){
    companion object{
        const val TAG = "HelpActivity"
    }

    private lateinit var binding : ActivityHelpScreenBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    private lateinit var viewModel: HelpViewModel
    private lateinit var helpAdapter: HelpAdapter
    /**
     * The same instance passed to HelpAdapter; handleFaqList empties and refills it in place and
     * then calls populateData, so the adapter is never given a new list.
     */
    private lateinit var helpList: ArrayList<FaqInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpScreenBinding.inflate(layoutInflater)
        // The no-data views are looked up inside the activity's root, so that layout has to be
        // part of ActivityHelpScreenBinding's layout.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)

        setupUI()
        setupViewModel()
        setupCall()
    }

    private fun setupUI(){
        statusBarColor(this, window)
        // Clears the default toolbar title so that only the custom toolbarTitle view shows text.
        binding.toolbar.setTitle("")
        binding.toolbarTitle.text = resources.getString(R.string.helpTitle).toString()
        setSupportActionBar(binding.toolbar)

        val btnTryAgain = noInternetNoDataLayoutBinding.btnTryagain
        setSecondaryColorContainedButton(this,btnTryAgain)

        helpList = ArrayList()
        helpAdapter = HelpAdapter(this, helpList)

        val mLayoutManager = LinearLayoutManager(this)
        binding.recyclerViewHelp.layoutManager = mLayoutManager
        binding.recyclerViewHelp.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewHelp.adapter = helpAdapter

        // Hides the error panel before asking again, so an earlier failure is not left on screen
        // while the new request runs.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            // Try Again Button Click Listener when Noconnection occur in the screen.
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setupCall()
        }

    }

    private fun setupCall() {
        viewModel.getFaq()
    }

    private fun setupViewModel(){
        viewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(HelpViewModel::class.java)
        // Observers are tied to this activity's lifecycle, so they receive values only while it is
        // started and are dropped when it is destroyed.
        viewModel.faqLiveData.observe(this, renderUser)
        viewModel.faqViewLoading.observe(this, isViewLoadingObserver)
        viewModel.faqMessageError.observe(this, onMessageErrorObserver)
    }

    private val renderUser = Observer<ArrayList<FaqInfo>?> {
        handleFaqList(it)
    }

    /**
     * helpList is cleared first, so a null response leaves the list empty while the recycler and
     * error-panel visibility stay as they were.
     */
    private fun handleFaqList(faqResponse: ArrayList<FaqInfo>?) {
        // Response Handling Logic
        helpList.clear()
        if (faqResponse != null) {
            LogEx.d(TAG, "Faq Info $faqResponse")

            binding.recyclerViewHelp.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE

            for (response in faqResponse) {
                helpList.add(response)
            }
        }
        // Runs on both the null and non-null paths, so the adapter always matches helpList after
        // each emission.
        populateData()
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        handleViewLoading(it)
    }

    /**
     * A true value makes the whole window ignore touches until a false value clears
     * FLAG_NOT_TOUCHABLE.
     */
    private fun handleViewLoading(isViewLoading:Boolean) {
        // Loading Handling Logic
        LogEx.d(TAG, "isViewLoading $isViewLoading")
        if (isViewLoading) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        handleMessageError(it)
    }

    private fun handleMessageError(networkErrorInfo: NetworkErrorInfo){
        //Error Handling Logic
        LogEx.d(TAG, "error $networkErrorInfo")
        // errorType is used as an ordinal index into NetworkErrorType.values(), for example 0
        // selects the first declared constant. A value outside that range throws
        // ArrayIndexOutOfBoundsException, and any constant not listed below falls through to the
        // empty else branch.
        when (NetworkErrorType.values()[networkErrorInfo.errorType]) {
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            // Resets the logo, texts and button styling every time, because the same shared panel
            // is also used for the no-data case.
            NetworkErrorType.NoInternetLayout -> {
                binding.recyclerViewHelp.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
                noInternetNoDataLayoutBinding.btnTryagain.setBackgroundResource(R.drawable.buttonenablewithsolid)
                val btnTryAgain = noInternetNoDataLayoutBinding.btnTryagain
                setSecondaryColorContainedButton(this,btnTryAgain)
                noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain).toString()
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.NoDataLayout -> {
                binding.recyclerViewHelp.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                // The sizes are in pixels. They enlarge the logo and stretch its image with FIT_XY
                // to fill the 300 by 300 box.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)
                // The description and the retry button are hidden, so this state gives the user no
                // retry action.
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            // This branch leaves the list and the error panel unchanged and only opens the logout
            // dialog.
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button uses the same exit path as the back key. The super call still
        // runs and its result is returned.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The default back handling runs first, then backPressed applies the custom exit
        // animation.
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        // This has to come right after finish so the custom back animations replace the default
        // close transition.
        overridePendingTransition(
            R.anim.activity_back_in,
            R.anim.activity_back_out
        )
    }

    /**
     * Populate data to the list.
     */
    fun populateData() {
        // Rebinds every row, whether helpList was refilled or left empty.
        helpAdapter.notifyDataSetChanged()
    }
}
