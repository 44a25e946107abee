/*
 * Shows the gift card types returned by a view model, lists only those sold online, and lets the
 * user pick one and continue to a detail screen. onCreateView creates the view model and observes
 * it, resets the lists and the site header, wires the clicks and then requests the data. Results
 * come back through observers that render the list, toggle the progress state, show errors and
 * enable the continue button. Adapter taps come back through the listener methods. A site change
 * result repeats the reset and the request, and the chosen card and last response are passed on as
 * JSON.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.CardDesigns
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.FragmentGiftCardTypeBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.adapters.GiftCardTypeAdapter
import com.solvilin.client.view.callbacks.GiftCardTypeListener
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.GiftCardTypeSelectViewModel

/**
 * Implements GiftCardTypeListener so the adapter built in setData can report taps back to this
 * fragment.
 */
class GiftCardTypeFragment : Fragment(), GiftCardTypeListener {

    /**
     * Set in onAttach; the host context must implement IsProgressLoadingListener, since the
     * unchecked `as` cast throws ClassCastException otherwise.
     */
    private var isProgressLoadingListener: IsProgressLoadingListener? = null
    /**
     * Last response passed to renderGiftCardType, kept so the continue click can serialize it;
     * null until the first response is rendered.
     */
    private var giftCardTypeInfo: GiftCardTypeInfo? = null
    private lateinit var giftCardTypeSelectViewModel: GiftCardTypeSelectViewModel
    private lateinit var binding: FragmentGiftCardTypeBinding
    /**
     * Created fresh in initComponents and appended to by setData, so each reset before a request
     * starts from an empty list.
     */
    private lateinit var giftCardsList: ArrayList<GiftCards>
    private lateinit var giftCardsDesignsList: ArrayList<CardDesigns>
    /**
     * Set only when the adapter reports a selection; a deselect disables the button through the
     * view model but leaves the previous card here.
     */
    private var selectGiftCards: GiftCards? = null

    companion object {
        private const val TITLE = "title"
        const val TAG = "GiftCardTypeFragment"

        /**
         * Stores the title in the arguments bundle under the TITLE key as a Serializable.
         */
        fun newInstance(
            title: String
        ): GiftCardTypeFragment {
            val fragment = GiftCardTypeFragment()
            val bundle = Bundle()
            bundle.putSerializable(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This result launcher function is used to handle activity result.
     * Known as local start activity for result method.
     */
    private val giftCardTypeFragment = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        try {
            /*If the result is successful.*/
            if (result?.resultCode == Activity.RESULT_OK) {
                // A missing requestCode extra yields 0, so only a result carrying SITE_CHANGE
                // triggers the reload below.
                when (result.data?.getIntExtra("requestCode", 0)) {
                    IntentsConstants.SITE_CHANGE -> {
                        // Creates the view model with this fragment as owner if setUpViewModel did
                        // not, because setUpCall below needs it.
                        if (!::giftCardTypeSelectViewModel.isInitialized) {
                            activity?.let { mainActivity ->
                                giftCardTypeSelectViewModel = ViewModelProvider(
                                    this,
                                    MyViewModelFactory(mainActivity.application)
                                )[GiftCardTypeSelectViewModel::class.java]
                            }
                        }
                        // Hides the earlier error states before the reload so they do not stay
                        // visible over the new data.
                        binding.noInternetLayout.visibility = View.GONE
                        binding.recordNotFoundLayout.visibility = View.GONE
                        // Re-reads the site preferences so the header shows the newly chosen site,
                        // recreates the lists and disables continue, then requests the list again.
                        initComponents(requireActivity())
                        setUpCall()
                    }
                    else -> {
                        LogEx.d(TAG, "else")
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in the reload is printed and swallowed, leaving the screen as it was.
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any later call to it uses safe calls, so a null value would only skip the notification.
        isProgressLoadingListener = context as IsProgressLoadingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * This override function used for get the Gift card info.
     */
    override fun onGiftCardTypeRecyclerClick(
        isSelected: Boolean,
        giftCardInfo: GiftCards

    ) {
        // Both branches pass the flag on to the view model; only a selection also records the
        // tapped card.
        if (isSelected.not()) {
            giftCardTypeSelectViewModel.buttonEnable(isSelected)
        } else {
            giftCardTypeSelectViewModel.buttonEnable(isSelected)

            // Pass selected gift card
            selectGiftCards = giftCardInfo
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        /*Returns the View for binding [FragmentGiftCardTypeBinding]*/
        binding = FragmentGiftCardTypeBinding.inflate(layoutInflater, container, false)
        // Must run before setUpCall, which uses the lateinit view model. LiveData delivers values
        // only once the view lifecycle is started, which is after this method returns, so
        // initComponents has created the lists before setData can append to them.
        setUpViewModel()
        initComponents(requireActivity())
        setUpClickEvents()
        setUpCall()

        return binding.root
    }

    /**
     * Creates the view model and observes its live data with the fragment's view as lifecycle owner.
     */
    private fun setUpViewModel() {
        // With the fragment as owner the same view model instance is reused when the view is
        // recreated; if no activity is attached nothing is created or observed.
        activity?.let {
            giftCardTypeSelectViewModel = ViewModelProvider(
                this,
                MyViewModelFactory(it.application)
            )[GiftCardTypeSelectViewModel::class.java]
            // The observers are registered with the fragment's view as lifecycle owner. They
            // are removed when this fragment's view is destroyed, and each new view registers
            // its own set.
            giftCardTypeSelectViewModel.giftCardTypeLiveData.observe(viewLifecycleOwner, renderGiftCardTypeInfo)
            giftCardTypeSelectViewModel.isViewLoading.observe(viewLifecycleOwner, isViewLoadingObserver)
            giftCardTypeSelectViewModel.onMessageError.observe(viewLifecycleOwner, onMessageErrorObserver)
            giftCardTypeSelectViewModel.isButtonEnable.observe(viewLifecycleOwner, isButtonEnableObserver)
        }
    }

/**
 * Observes the gift card type info and renders it when present.
 */
    private val renderGiftCardTypeInfo = Observer<GiftCardTypeInfo?> {
        // Null values are ignored, so the layout is changed only by a real response.
        it?.let {
            renderGiftCardType(it)
        }
    }

    /**
     * This method checks the status of the progress bar.
     * True then shows the progress bar. False then hide the progress bar.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        handleViewLoading(it)
    }

    /**
     * Forwards each error from the view model to handleMessageError.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        handleMessageError(it)
    }

    /**
     * Checks the status of the gift card continue button.
     * True enables the continue button, false disables it.
     */
    private val isButtonEnableObserver = Observer<Boolean> {
        handleButtonEnable(it)
    }


    /**
     * The method of initializing variables or binding data
     */
    private fun initComponents(activity: Activity) {
        // New empty lists replace any earlier ones, dropping cards from a previous site.
        giftCardsList = arrayListOf()
        giftCardsDesignsList = arrayListOf()

        // Read the site values from the preferences
        val sharedPreferences = PreferenceHelper.defaultPrefs(activity)
        // Example: a stored siteCount of 1 hides the location row and its divider; 2, any other
        // number or a missing value shows them.
        val siteCount: Int? = sharedPreferences["siteCount"]
        when (siteCount) {
            1 -> {
                binding.locationLayout.visibility = View.GONE
                binding.view1.visibility = View.GONE
            }
            else -> {
                binding.locationLayout.visibility = View.VISIBLE
                binding.view1.visibility = View.VISIBLE
            }
        }
        val siteNamePref: String? = sharedPreferences["siteName"]
        // Shows the stored site name and wires the change link to the site change screen.
        siteChangeBlock(binding, siteNamePref)

        val btnContinue = binding.btContinueButton
        // Continue starts disabled and is enabled only through the view model after a card is
        // tapped.
        activity.setDisabledButton(btnContinue)

        /*Set up the layoutManager for recyclerView and used to set DefaultItemAnimator instance*/
        binding.recyclerViewGiftCard.layoutManager = LinearLayoutManager(activity)
        binding.recyclerViewGiftCard.itemAnimator = DefaultItemAnimator()
    }

    /**
     * The method of implementing click events.
     */
    private fun setUpClickEvents() {
        // Try again hides the no-internet layout and repeats the request; errors or data then
        // decide the layout again.
        binding.btnTryagain.setOnSingleClickListener {
            binding.noInternetLayout.visibility = View.GONE

            /*Requests the gift card type list again.*/
            setUpCall()
        }

        /**
         * Gift card detail view implementation.
         * Creating the fragment screen for push.
         */
        binding.btContinueButton.setOnSingleClickListener {
            // The detail fragment receives the whole response and the chosen card as JSON strings
            // under the keys "giftCardInfo" and "selectGiftCards".
            val detailFragment = GiftCardDetailFragment()
            val bundle = Bundle()
            bundle.putString(
                "giftCardInfo",
                Gson().toJson(giftCardTypeInfo)
            )
            bundle.putString(
                "selectGiftCards",
                Gson().toJson(selectGiftCards)
            )
            detailFragment.arguments = bundle
            val mainActivity = activity
            // The transaction adds the detail fragment over this one in fragmentContainer instead
            // of replacing it, and the back stack entry lets Back pop it. If there is no activity,
            // the safe calls make the whole chain do nothing.
            mainActivity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.fragmentContainer, detailFragment,
                    "GiftCardDetailFragment"
                )
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.addToBackStack(null)?.commit()
        }
    }

    /*Requests the gift card type list from the view model.*/
    private fun setUpCall() {
        giftCardTypeSelectViewModel.getGiftCardTypeList()
    }

    /*Renders the received gift card type info.*/
    private fun renderGiftCardType(giftCardTypeInfo: GiftCardTypeInfo) {
        LogEx.d(TAG, "Gift Card Type Info $giftCardTypeInfo")

        // Kept so the continue click can send the full response to the detail screen.
        this.giftCardTypeInfo = giftCardTypeInfo
        /* Request succeed, hide the no internet layout. */
        binding.noInternetLayout.visibility = View.GONE
        binding.recordNotFoundLayout.visibility = View.GONE
        binding.nestedScrollView.visibility = View.VISIBLE
        // setData makes the final visibility choice and may show the record-not-found layout again
        // when no card is sold online.
        setData(giftCardTypeInfo)

    }

    /*This method checks what is true for progressbar.*/
    private fun handleViewLoading(isLoading: Boolean) {
        LogEx.d(TAG, "isViewLoading $isLoading")
        // While loading, the host is told and the window ignores touches through
        // FLAG_NOT_TOUCHABLE; false clears the same flag, so each true must be followed by a false
        // to make the screen touchable again.
        if (isLoading) {
            isProgressLoadingListener?.isProgressLoading(true)
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            binding.progressBar.visibility = View.VISIBLE
        } else {
            isProgressLoadingListener?.isProgressLoading(false)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Error messages and creating pages are defined.
     */
    private fun handleMessageError(networkErrorInfo: NetworkErrorInfo) {
        LogEx.d(TAG, "error $networkErrorInfo")
        activity?.let { mainActivity ->
            when (NetworkErrorType.values()[networkErrorInfo.errorType]) {
                NetworkErrorType.NoDataLayout -> {
                    binding.noInternetLayout.visibility = View.GONE
                    binding.recordNotFoundLayout.visibility = View.VISIBLE
                    binding.nestedScrollView.visibility = View.GONE
                }
                NetworkErrorType.ServerError -> {
                    // A server error opens the logout dialog instead of changing this layout.
                    MethodHelper.logoutDialog(mainActivity)
                }
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        mainActivity, resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                NetworkErrorType.NoInternetLayout -> {
                    // Shows the retry layout and hides the list and the empty state, so only the
                    // try again button is offered.
                    binding.noInternetLayout.visibility = View.VISIBLE
                    binding.recordNotFoundLayout.visibility = View.GONE
                    binding.nestedScrollView.visibility = View.GONE

                    mainActivity.setSecondaryColorContainedButton(binding.btnTryagain)
                }
                // These three types show the message text carried in the error as a toast.
                NetworkErrorType.NoDataMessage, NetworkErrorType.NoResponse, NetworkErrorType.LogicError -> {
                    Toast.makeText(mainActivity, networkErrorInfo.msg, Toast.LENGTH_SHORT)
                        .show()
                }
                else -> {
                    LogEx.d("PrivateSessionFragment", "else")
                }
            }
        }
    }

    /*Continue button is activated or deactivated.*/
    private fun handleButtonEnable(isEnable: Boolean) {
        // The `as` cast requires an attached activity; it fails if the fragment has been detached.
        val mainActivity = activity as Activity
        if (isEnable) {
            mainActivity.setContainedButton(binding.btContinueButton)
        } else {
            mainActivity.setDisabledButton(binding.btContinueButton)
        }
    }

    /*Shows the gift cards sold online.
    * If there are none, the record not found layout is shown instead.*/
    private fun setData(giftCardTypeInfo: GiftCardTypeInfo) {
        val activity = activity as Activity

        // Appends to the lists that initComponents created; the designs are collected here but not
        // shown in this list.
        giftCardsDesignsList.addAll(giftCardTypeInfo.designs)

        giftCardsList.addAll(giftCardTypeInfo.giftCards)

        // Only cards with soldOnline set are listed; for example, three cards flagged true, false
        // and true give an adapter with two rows.
        val giftCardSoldOnline = giftCardsList.filter { it.soldOnline } as ArrayList
        if (giftCardSoldOnline.isNotEmpty()) {
            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.GONE
            binding.privateSessionsLayout.visibility = View.VISIBLE
            binding.buttonLayout.visibility = View.VISIBLE
            binding.viewLine.visibility = View.VISIBLE
            binding.btContinueButton.visibility = View.VISIBLE

            // The adapter gets this fragment as its listener, so row taps arrive in
            // onGiftCardTypeRecyclerClick.
            binding.recyclerViewGiftCard.adapter =
                GiftCardTypeAdapter(activity, this, giftCardSoldOnline)

        } else {
            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.VISIBLE
            binding.privateSessionsLayout.visibility = View.GONE
            binding.buttonLayout.visibility = View.GONE
            binding.viewLine.visibility = View.GONE
            binding.btContinueButton.visibility = View.GONE

            // With no cards to show, the scroll view wraps its content and the record-not-found
            // layout is placed below it.
            val param: RelativeLayout.LayoutParams =
                binding.nestedScrollView.layoutParams as RelativeLayout.LayoutParams
            param.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            val paramsRel: RelativeLayout.LayoutParams =
                binding.recordNotFoundLayout.layoutParams as RelativeLayout.LayoutParams
            paramsRel.addRule(RelativeLayout.BELOW, binding.nestedScrollView.id)

        }
    }


    /*
    * Site change layout controller.
    * */
    private fun siteChangeBlock(
        rootViewGiftCardTypeBinding: FragmentGiftCardTypeBinding,
        siteNamePref: String?
    ) {
        // Captured once; requireActivity throws if the fragment is not attached when the header is
        // set up.
        val mActivity = requireActivity()
        rootViewGiftCardTypeBinding.siteName.text =
            siteNamePref
        // Color.parseColor throws IllegalArgumentException if the stored secondary color string is
        // not a valid color.
        rootViewGiftCardTypeBinding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootViewGiftCardTypeBinding.change.setOnSingleClickListener {
            val intent = Intent(mActivity, SiteChangeActivity::class.java)
            // The launcher was registered as a property initializer, before the fragment is
            // created as the API requires. Its callback reloads the list only for an OK result
            // whose requestCode is SITE_CHANGE.
            this@GiftCardTypeFragment.giftCardTypeFragment.launch(intent)
        }

    }


    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Design taps from the adapter are accepted and ignored on this screen.
     */
    override fun onGiftCardDesignsRecyclerClick(
        isSelected: Boolean, giftCardDesignsInfo: CardDesigns
    ) {

    }

}
