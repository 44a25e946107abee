/*
 * Shows one bottom sheet in one of three modes, chosen by the integer type in its arguments:
 * accepting a buddy link request, unlinking a buddy, or picking a linked account to book the
 * current session for. onCreate reads that mode's serialized arguments, and for the
 * linked-accounts mode it also builds the credit view model and subscribes to it. onCreateView
 * inflates a different binding per mode and wires its clicks to the buddy listener or the session
 * listener. In the linked-accounts mode a row tap goes through onClickLinkedAccountBook to
 * bookAction, which either hands off at once or asks for valid credits; the credits LiveData then
 * drives bookSession, which filters them and picks the listener call. The binding field, session
 * and view model are set only in the linked-accounts mode, so any code touching them depends on
 * that mode.
 */
package com.solvilin.client.view.fragment

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.FragmentBookABuddyBottomSheetDialogBinding
import com.solvilin.client.databinding.FragmentLinkAccountBottomsheetDialogBinding
import com.solvilin.client.databinding.FragmentUnLinkBuddyBottomSheetsDialogBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.WaitlistStatus
import com.solvilin.client.view.adapters.BookBuddyListAdapter
import com.solvilin.client.view.adapters.SessionStatus
import com.solvilin.client.view.callbacks.BookABuddyListener
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.BookBuddyRecyclerClick
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel

import java.util.Locale

/**
 * Implements BookBuddyRecyclerClick so the list adapter, which receives this fragment in
 * onCreateView, can report row taps back through onClickLinkedAccountBook.
 */
class BookABuddyBottomSheetsDialogFragment : BottomSheetDialogFragment(), BookBuddyRecyclerClick {


    /**
     * Set only in the LinkedAccounts mode; the other modes inflate local bindings, so reading this
     * lateinit in another mode (for example from isViewLoadingObserver) would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBookABuddyBottomSheetDialogBinding
    /**
     * Filled only in the LinkedAccounts mode; its size decides the list's initial height, the
     * height on scroll and whether the empty state or the adapter is shown.
     */
    private var linkedAccountList: ArrayList<LinkedAccountsInfo> = ArrayList()
    /**
     * Invite payload for the AcceptBuddy mode. The keys read from it (inviteUserName,
     * inviteUserImage, inviteLocation, invitedby, sessionID, sessionDate) are the same keys
     * setBuddyLink writes into the deep link body.
     */
    private var buddyHashMap: HashMap<String, String> = HashMap()
    /**
     * Stays -1 when there are no arguments; enum ordinals start at 0, so -1 matches no mode and
     * onCreateView then returns null.
     */
    private var bottomSheetType: Int = -1
    /**
     * Initialised only in the UnLinkBuddy mode; it is read by the unlink layout and by the unlink
     * button's callback.
     */
    private lateinit var bottomSheetBuddyDetails: LinkedAccountsInfo
    /**
     * Remembers the tapped row so that bookSession, which runs later when credits arrive, knows
     * which buddy to book for; while it is null, bookSession skips all listener calls even when
     * valid credits exist.
     */
    private var selectedBuddy: LinkedAccountsInfo? = null
    /**
     * Initialised only in the LinkedAccounts mode; bookAction, bookSession and setBuddyLink all
     * read it.
     */
    private lateinit var session: SessionDetailInfo

    /**
     * Makes the scale animation run only on the first upward scroll; onCreateView resets it for
     * each new view.
     */
    private var firstTimeScroll: Boolean = false
    private lateinit var privateValidCreditViewModel: ValidCreditViewModel

    private var progressFlag: Boolean = false

    /**
     * Screen height and per-row height in pixels, filled in onCreateView and reused by the scroll
     * listener to resize the list.
     */
    private var heightInPixels: Int = 0
    private var cellDynamicHeight: Int = 0
    /**
     * Holds the last share text built by setBuddyLink's deep link callback.
     */
    private var msg: String = ""

    /**
     * The listeners are held per instance, not in the arguments; after recreation they are taken
     * from the host when it implements them.
     */
    private var bookABuddyListener: BookABuddyListener? = null
    private var bookABuddySessionListener: BookABuddySessionListener? = null

    /**
     * Fills each listener from the host only if a factory method has not already set it; the safe
     * cast yields null when the host does not implement the interface, so the later `?.` calls
     * simply do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (bookABuddyListener == null) bookABuddyListener = context as? BookABuddyListener
        if (bookABuddySessionListener == null) bookABuddySessionListener = context as? BookABuddySessionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEx.d("HomeFragment", "Bottom Sheet Dialog Fragment onCreate")

        // Without arguments nothing is read and the type stays -1. The bundle must carry the type
        // key, because the non-null Int cast fails on a missing value; each branch then reads only
        // the keys its factory method wrote.
        arguments?.let { bundle ->
            bottomSheetType = bundle.getSerializable(BOTTOM_SHEET_TYPE) as Int
            if (bottomSheetType == BuddyBottomSheetType.AcceptBuddy.ordinal) {
                buddyHashMap = bundle.getSerializable(BODY_HASH_MAP) as HashMap<String, String>
            } else if (bottomSheetType == BuddyBottomSheetType.UnLinkBuddy.ordinal) {
                bottomSheetBuddyDetails =
                    bundle.getSerializable(BOTTOM_SHEET_BUDDY_DETAILS) as LinkedAccountsInfo
            } else if (bottomSheetType == BuddyBottomSheetType.LinkedAccounts.ordinal) {
                linkedAccountList =
                    bundle.getSerializable(FILTER_ITEMS_LIST) as ArrayList<LinkedAccountsInfo>
                session =
                    bundle.getSerializable(SESSION_INFO) as SessionDetailInfo
                // The view model is built only in this mode and needs the activity's application
                // for its factory; the other modes never touch it.
                activity?.run {
                    setupViewModel(this)
                }
            }
        }

    }

    /**
     * Scopes the view model to this fragment, so it lives as long as the fragment. The observers
     * use the fragment itself as lifecycle owner, not the view lifecycle, so they stay registered
     * until the fragment is destroyed.
     */
    private fun setupViewModel(it: FragmentActivity) {
        privateValidCreditViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(it.application)
        )
            .get(ValidCreditViewModel::class.java)

        with(privateValidCreditViewModel)
        {
            // Routes the three streams: the credit list goes to renderPrivateValidCreditsData, the
            // loading state to isViewLoadingObserver, and errors to onMessageErrorObserver.
            privateValidCreditsLiveData.observe(this@BookABuddyBottomSheetsDialogFragment, renderPrivateValidCreditsData)
            isViewLoading.observe(this@BookABuddyBottomSheetsDialogFragment, isViewLoadingObserver)
            onMessageError.observe(this@BookABuddyBottomSheetsDialogFragment, onMessageErrorObserver)

        }
    }


    /**
     * Picks a layout by bottomSheetType. AcceptBuddy and UnLinkBuddy build their views and return
     * early, an unknown type returns null, and only LinkedAccounts falls out of the if-chain into
     * the list setup below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = activity ?: throw NullPointerException()

        LogEx.d("HomeFragment", "Bottom Sheet Dialog Fragment onCreateView")
        // BottomSheetDialogFragment creates its BottomSheetDialog in onCreateDialog, which runs
        // before onCreateView, so this cast holds. The same dialog object is captured by the
        // scroll listener and the adapter.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.isDraggable = true
        bottomSheetDialog.window?.navigationBarColor = ContextCompat.getColor(
            activity,
            R.color.white
        )

        // AcceptBuddy mode: shows the inviter and the current user side by side, with Accept and
        // Decline.
        if (bottomSheetType == BuddyBottomSheetType.AcceptBuddy.ordinal) {
            val binding =
                FragmentLinkAccountBottomsheetDialogBinding.inflate(
                    layoutInflater,
                    container,
                    false
                )
            activity.setContainedButton(binding.btnAcceptRequest)

            binding.tvDecline.setTextColor(Color.parseColor(ColorHelper.primaryColor))
            // The current user's stored picture fills the accepting side; a missing preference
            // becomes an empty string and so takes the fallback-image branch.
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val profileImage = pref.getString("profileImage", null).orEmpty()
            val inviteUserName = buddyHashMap["inviteUserName"] ?: ""
            val inviteUserImage = buddyHashMap["inviteUserImage"] ?: ""

            val nameText = "$inviteUserName "
            val messageText = resources.getString(R.string.labelWantsToLink)
            // The bold span covers only the name and its trailing space. The span length uses
            // nameText, so the space stays in nameText to keep the message text regular.
            val builder = SpannableString(nameText + messageText)
            val typeface = Typeface.createFromAsset(activity.assets, "fonts/averta_semibold.otf")
            // Example: an inviteUserName of "Sam" gives the nameText "Sam " of length 4, so
            // characters 0 to 4 are semibold and the message after them is not.
            builder.setSpan(
                CustomTypefaceSpan("", typeface),
                0,
                nameText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.tvLinkAccount.text = builder

            // An empty URL loads the bundled no_img drawable instead. Either way, the
            // primary-colour placeholder shows while Glide loads.
            if (inviteUserImage.isEmpty()) {
                Glide.with(activity)
                    .load(R.drawable.no_img)
                    .placeholder(
                        ColorDrawable(
                            Color.parseColor(
                                ColorHelper.primaryColor
                            )
                        )
                    )
                    .into(binding.invitedByImageView)
            } else {
                Glide.with(activity)
                    .load(inviteUserImage)
                    .placeholder(
                        ColorDrawable(
                            Color.parseColor(
                                ColorHelper.primaryColor
                            )
                        )
                    )
                    .into(binding.invitedByImageView)
            }

            if (profileImage.isEmpty()) {
                Glide.with(activity)
                    .load(R.drawable.no_img)
                    .placeholder(
                        ColorDrawable(
                            Color.parseColor(
                                ColorHelper.primaryColor
                            )
                        )
                    )
                    .into(binding.acceptedByImageView)
            } else {
                Glide.with(activity)
                    .load(profileImage)
                    .placeholder(
                        ColorDrawable(
                            Color.parseColor(
                                ColorHelper.primaryColor
                            )
                        )
                    )
                    .into(binding.acceptedByImageView)
            }

            // Decline is handled by a separate handler object that is given the preferences and
            // this fragment.
            binding.tvDecline.setOnSingleClickListener(
                BuddyRequestDeclineClickHandler(pref, this)
            )
            // Closes the sheet first, then passes the payload on. Missing keys become empty
            // strings, and an empty map skips the listener entirely, so the sheet just closes.
            binding.btnAcceptRequest.setOnSingleClickListener {
                dismiss()
                if (buddyHashMap.isNotEmpty()) {
                    val inviteLocation = buddyHashMap["inviteLocation"] ?: ""
                    val inviteBy = buddyHashMap["invitedby"] ?: ""
                    val sessionID = buddyHashMap["sessionID"] ?: ""
                    val sessionDate = buddyHashMap["sessionDate"] ?: ""
                    bookABuddyListener?.acceptButtonClick(
                        inviteLocation,
                        inviteBy,
                        sessionID,
                        sessionDate
                    )
                }

            }
            return binding.root

        } else if (bottomSheetType == BuddyBottomSheetType.LinkedAccounts.ordinal) {
            // Assigns the field binding rather than a local, because the shared setup after the
            // if-chain and the loading observer both read it.
            binding =
                FragmentBookABuddyBottomSheetDialogBinding.inflate(
                    layoutInflater,
                    container,
                    false
                )
        } else if (bottomSheetType == BuddyBottomSheetType.UnLinkBuddy.ordinal) {

            // UnLinkBuddy mode: shows the current user and the buddy, with Unlink and Cancel.
            val unLinkBuddy =
                FragmentUnLinkBuddyBottomSheetsDialogBinding.inflate(
                    layoutInflater,
                    container,
                    false
                )

            // The current user's stored picture goes into linkedImageView and the buddy's into
            // unLinkedImageView, each with the same empty-URL fallback as above.
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val profileImage = pref.getString("profileImage", null).orEmpty()

            unLinkBuddy.tvCancel.setTextColor(
                Color.parseColor(
                    ColorHelper.primaryColor
                )
            )
            activity.setContainedButton(unLinkBuddy.btnUnLinkBuddyAccount)

            // The buddy's full name is the span range. A single space joins it to the message, so
            // nameText.length marks exactly where the bold part ends.
            val nameText = "${bottomSheetBuddyDetails.firstName} ${bottomSheetBuddyDetails.lastName}"
            val messageText = "${resources.getString(R.string.labelUnLinkBuddyMessage)}"
            // Example: firstName "Ann" and lastName "Lee" give the nameText "Ann Lee", so the span
            // covers characters 0 to 7 and the message after the joining space stays regular.
            val builder = SpannableString(
                nameText + " " + messageText
            )
            val typeface = Typeface.createFromAsset(activity.assets, "fonts/averta_semibold.otf")
            builder.setSpan(
                CustomTypefaceSpan("", typeface),
                0,
                nameText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            unLinkBuddy.tvUnLinkBuddyAccount.text = builder

            if (profileImage.isEmpty()) {
                Glide.with(activity)
                    .load(R.drawable.no_img)
                    .placeholder(
                        ColorDrawable(
                            Color.parseColor(
                                ColorHelper.primaryColor
                            )
                        )
                    )
                    .into(unLinkBuddy.linkedImageView)
            } else {
                Glide.with(activity)
                    .load(profileImage)
                    .placeholder(
                        ColorDrawable(
                            Color.parseColor(
                                ColorHelper.primaryColor
                            )
                        )
                    )
                    .into(unLinkBuddy.linkedImageView)
            }
            // buddyImageUrl is used without a null check, so this code expects LinkedAccountsInfo
            // to always supply a string.
            if (bottomSheetBuddyDetails.buddyImageUrl.isEmpty()) {
                Glide.with(activity)
                    .load(R.drawable.no_img)
                    .placeholder(
                        ColorDrawable(
                            Color.parseColor(
                                ColorHelper.primaryColor
                            )
                        )
                    )
                    .into(unLinkBuddy.unLinkedImageView)
            } else {
                Glide.with(activity)
                    .load(bottomSheetBuddyDetails.buddyImageUrl)
                    .placeholder(
                        ColorDrawable(
                            Color.parseColor(
                                ColorHelper.primaryColor
                            )
                        )
                    )
                    .into(unLinkBuddy.unLinkedImageView)
            }


            // Cancel and Unlink are wired in a helper so the early return below hands back a view
            // whose clicks are already set.
            setClickEvents(unLinkBuddy)

            return unLinkBuddy.root
        } else {
            // Any type other than the three modes gives the sheet no content view.
            return null
        }

        // Only the LinkedAccounts type reaches here, with binding inflated
        binding.tvCancel.setTextColor(
            Color.parseColor(
                ColorHelper.secondaryColor
            )
        )
        binding.tvBookForNewAccount.setTextColor(
            Color.parseColor(
                ColorHelper.secondaryColor
            )
        )
        // The secondary colour is applied to the text and also to its compound drawable through a
        // tint list, so the icon matches the label.
        binding.tvBookForNewAccount.compoundDrawableTintList= ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))

        val layoutManager = LinearLayoutManager(activity)

        binding.rcBuddyRecyclerView.layoutManager = layoutManager
        binding.rcBuddyRecyclerView.itemAnimator = DefaultItemAnimator()
        val displayMetrics = DisplayMetrics()
        // The default display's full pixel height is the base for every size computed below.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        heightInPixels = displayMetrics.heightPixels

        LogEx.d(TAG, "heightInPixels=" + heightInPixels)
        // Example: a 2400 px screen gives rows of 160 px.
        cellDynamicHeight = heightInPixels / 15
        LogEx.d(TAG, "cellDynamicHeight=" + cellDynamicHeight)

        // The initial height counts at most four rows; more accounts stay reachable by scrolling.
        val no =
            if (linkedAccountList.size > 4) 4
            else
                linkedAccountList.size

        // Example with a 2400 px screen and 3 accounts: 3*160 + 3*65 = 675 px for the list and a
        // 915 px peek. With 10 accounts the count is capped at 4, so the list is 900 px and the
        // peek 1140 px. onViewCreated's show listener later replaces this peek with the sheet's
        // measured height.
        val h = ((cellDynamicHeight * no) + no * 65)
        val params: ViewGroup.LayoutParams = binding.rcBuddyRecyclerView.layoutParams
        params.height = h

        binding.rcBuddyRecyclerView.setLayoutParams(params)
        bottomSheetDialog.behavior.setPeekHeight(h + 240)
        firstTimeScroll = false
        // On each upward content scroll (dy > 0) the list is resized from the total account count
        // and the sheet is expanded; downward scrolls only log.
        binding.rcBuddyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {

                    var scrollHeight: Int
                    // Example with 2400 px screen and 160 px rows: 10 accounts give 1600; 5 give
                    // 800+240 = 1040; 2 give 320+120 = 440.
                    if (linkedAccountList.size > 8)
                        scrollHeight = linkedAccountList.size * cellDynamicHeight
                    else if (linkedAccountList.size > 2)
                        scrollHeight =
                            (linkedAccountList.size * cellDynamicHeight) + 240
                    else
                        scrollHeight =
                            (linkedAccountList.size * cellDynamicHeight) + 120


                    LogEx.d("RecyclerView scrolled: ", "scroll Height= $scrollHeight")
                    val params: ViewGroup.LayoutParams = binding.rcBuddyRecyclerView.layoutParams
                    // The list is capped at screen height minus 440 (1960 px on a 2400 px screen).
                    // For example, 14 accounts give 2240 and are cut to 1960, while 1600 stays as
                    // is. Both branches expand the sheet and set the peek to full screen height;
                    // they differ only in the list height.
                    if (scrollHeight > heightInPixels - 440) {
                        params.height = heightInPixels - 440
                        binding.rcBuddyRecyclerView.setLayoutParams(params)
                        bottomSheetDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                        bottomSheetDialog.behavior.setPeekHeight(heightInPixels)
                    } else {
                        params.height = scrollHeight
                        binding.rcBuddyRecyclerView.setLayoutParams(params)
                        bottomSheetDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                        bottomSheetDialog.behavior.setPeekHeight(heightInPixels)
                    }


                    LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                    // On the first upward scroll only, the sheet container grows vertically from
                    // 90% to full size, anchored at its bottom edge.
                    if (!firstTimeScroll) {
                        val outRect = bottomSheetDialog.findViewById<View>(
                            R.id.design_bottom_sheet
                        )
                        if (outRect != null) {
                            scaleView(outRect, 0.9f, 1.0f)
                        }
                        firstTimeScroll = true
                    }
                } else {
                    LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                }
            }
        })
        // With accounts, the empty-state views are hidden and the adapter is given the list, the
        // dialog, the view model and the session, all of which onCreate set for this mode.
        if (linkedAccountList.isNotEmpty()) {
            binding.ivNoLinkedUserImage.visibility = View.GONE
            binding.tvNoLinkedFriends.visibility = View.GONE
            val adapter =
                BookBuddyListAdapter(
                    linkedAccountList,
                    activity,
                    this,
                    bottomSheetDialog,
                    privateValidCreditViewModel,
                    session
                )
            binding.rcBuddyRecyclerView.adapter = adapter
            val layoutParams =
                binding.tvBookForNewAccount.layoutParams as RelativeLayout.LayoutParams
            // The link-new label aligns to the start when the list is shown, and is centred under
            // the empty state otherwise.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            binding.tvBookForNewAccount.layoutParams = layoutParams
        } else {
            binding.ivNoLinkedUserImage.visibility = View.VISIBLE
            binding.tvNoLinkedFriends.visibility = View.VISIBLE
            val layoutParams =
                binding.tvBookForNewAccount.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            binding.tvBookForNewAccount.layoutParams = layoutParams
        }
        binding.tvCancel.setOnSingleClickListener {
            dismiss()
        }
        // Dismisses first, then builds and shares an invite for the current session.
        binding.tvBookForNewAccount.setOnSingleClickListener {
            dismiss()
            setBuddyLink()

        }
        return binding.root
    }

    /**
     * Unlink passes the stored buddy to the listener before dismissing; Cancel only dismisses.
     */
    private fun setClickEvents(unLinkBuddy: FragmentUnLinkBuddyBottomSheetsDialogBinding) {
        unLinkBuddy.tvCancel.setOnSingleClickListener {
            dismiss()
        }

        unLinkBuddy.btnUnLinkBuddyAccount.setOnSingleClickListener {
            bookABuddyListener?.cancelBuddyClick(bottomSheetBuddyDetails)
            dismiss()
        }
    }


    /**
     * Runs before the dialog is shown, so the show listener and the window animation are in place
     * for its first appearance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LogEx.d("HomeFragment", "Bottom Sheet Dialog Fragment onViewCreated")

        // On show, the dialog ignores back presses and outside taps, the sheet cannot be dragged
        // away, and the peek is set to the sheet's measured height so it opens fully; the layout
        // request on its grandparent applies the new peek.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            d.setCancelable(false)

            val bottomSheet: View? = d.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isHideable = false
                d.behavior.peekHeight = bottomSheet.height
                bottomSheet.parent.parent.requestLayout()

            }

        }

        dialog?.window?.attributes?.windowAnimations =
            R.style.DialogAnimation


    }

    /**
     * A null list is ignored. Otherwise bookSession runs first, while the fragment is still
     * attached for its listener calls and Toast, and then the sheet is dismissed whatever
     * bookSession chose.
     */
    private val renderPrivateValidCreditsData =
        Observer<ArrayList<ValidCredit>?> {
            it?.run {
                val bottomSheetDialog = dialog as BottomSheetDialog
                bookSession(this)
                bottomSheetDialog.dismiss()
            }
        }

    /**
     * While loading, touches are blocked on the host activity's window (not the sheet's) and the
     * progress bar is shown; false clears the flag and hides the bar. It reads the binding field,
     * so it only works in the LinkedAccounts mode, the only mode that subscribes it.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("SessionDetailActivity", "isViewLoading " + it)
        if (it) {
            progressFlag = true
            binding.progressBar.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressFlag = false
            binding.progressBar.visibility = View.GONE
            activity?.getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * errorType is used as an index into NetworkErrorType.values(), so it must be a valid ordinal.
     * ServerError opens the logout dialog; NoDataMessage shows the same insufficient-credits text
     * as bookSession; NoResponse and LogicError show the server's message; other types are
     * ignored. Nothing is shown once the fragment has no activity.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d("SessionDetailActivity", "error $it")
        val activity = activity ?: return@Observer
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(activity)

            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    activity,
                    resources.getString(R.string.buddyHaveNotSufficientCredits),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    activity,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    activity,
                    it.msg,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    activity,
                    it.msg,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            else -> {

            }
        }
    }

    /**
     * Scales only the Y axis around the view's bottom edge over 500 ms; with 0.9 to 1.0 the view
     * grows upward into its full height.
     */
    fun scaleView(v: View, startScale: Float, endScale: Float) {
        val anim: Animation = ScaleAnimation(
            1f, 1f,  // Start and end values for the X axis scaling
            startScale, endScale,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 1f
        ) // Pivot point of Y scaling
        anim.fillAfter = true // Needed to keep the result of the animation
        anim.duration = 500
        v.startAnimation(anim)
    }

    /**
     * Builds an invite payload from the stored profile and the current session, turns it into a
     * "/buddy" deep link, and shares the returned heading as plain text through a chooser. Nothing
     * happens unless both clientID and recentSiteID are stored.
     */
    private fun setBuddyLink() {
        val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val clientID =
            pref.getString("clientID", null).orEmpty()
        val recentSiteID = pref.getString("recentSiteID", null).orEmpty()
        val firstName = pref.getString("firstName", null).orEmpty()
        val lastName = pref.getString("lastName", null).orEmpty()
        // Capitalises each name's first letter and keeps the rest: "anna" and "smith" give "Anna
        // Smith". An empty first name gives " Smith".
        val firstInitial = firstName.take(1).uppercase(Locale.ROOT)
        val firstNameRest = firstName.drop(1)
        val lastInitial = lastName.take(1).uppercase(Locale.ROOT)
        val lastNameRest = lastName.drop(1)
        val fullName = "$firstInitial$firstNameRest $lastInitial$lastNameRest"
        val profileImage = pref.getString("profileImage", null).orEmpty()

        if (clientID.isNotEmpty() && recentSiteID.isNotEmpty()) {

            // These keys are the ones the AcceptBuddy mode reads back from buddyHashMap on the
            // receiving side.
            val body = HashMap<String, String>()
            body["invitedby"] = clientID
            body["inviteLocation"] = recentSiteID
            body["inviteUserName"] = fullName
            body["inviteUserImage"] = profileImage
            body["sessionID"] = session.sessionID
            body["sessionDate"] = session.sessionDate

            activity?.run {
                DeepLinkManager.createDeepLink(
                    this,
                    body,
                    "/buddy"
                ) { shareHeading ->
                    msg = "${resources.getString(R.string.labelLinkBookABuddyMessageHi)} " +
                            "$fullName ${resources.getString(R.string.labelLinkBookABuddyMessage)} \n\n$shareHeading"
                    // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the app
                    // that sends the invite.
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, msg)

                    }
                    val shareIntent = Intent.createChooser(sendIntent, "Share via")
                    startActivity(shareIntent)
                }
            }
        }

    }


    /**
     * Records the tapped buddy for the asynchronous bookSession step, then starts booking.
     */
    override fun onClickLinkedAccountBook(itemName: LinkedAccountsInfo, isBookBuddyClicked: Boolean) {
        selectedBuddy = itemName
        bookAction(itemName)
    }

    /**
     * Decides on the lowercased session status. A free Open session pays at once with no credit
     * and the "freeSession" tag; any other Open session, or a Waitlist that needs credits, asks
     * the view model for the buddy's valid credits, which arrive through
     * renderPrivateValidCreditsData. Cancelled, Closed, Complete, Full and unknown statuses do
     * nothing and leave the sheet open.
     */
    private fun bookAction(itemName: LinkedAccountsInfo) {
        val buddyId = itemName.buddyID
        when (session.sessionStatus.lowercase(Locale.ROOT)) {
            SessionStatus.Open.value -> {
                // casualRate is truncated first, so a rate of 0.5 counts as 0; the session is free
                // only if creditsRequired is also 0.
                if (session.casualRate.toInt() == 0) {
                    if (session.creditsRequired == 0) {
                        bookABuddySessionListener?.payWithBuddyCredits(null, itemName, "freeSession")
                        dismiss()
                        return
                    }
                }
                //Call View Model Service for get Credits
                privateValidCreditViewModel.getValidCredits(
                    session.sessionType,
                    session.sessionDate,
                    buddyId
                )
            }
            SessionStatus.Waitlist.value -> {
                when (session.waitlistRestrictionType) {
                    // Joining without credits needs no credit lookup, so the session listener is
                    // called directly and the sheet closes. A restriction type matching none of
                    // these branches does nothing.
                    WaitlistStatus.WithoutCredits.value -> {
                        // Waitlist Action Api
                        LogEx.d("Without Valid Credits", "Without Valid Credits")
                        bookABuddySessionListener?.joinWaitListForBuddy(buddyId)
                        dismiss()
                    }
                    WaitlistStatus.WithCredits.value, WaitlistStatus.DeductCredits.value -> {
                        LogEx.d("With Valid Credits", "With Valid Credits")
                        //Call View Models service for get Credits
                        privateValidCreditViewModel.getValidCredits(
                            session.sessionType,
                            session.sessionDate,
                            buddyId
                        )
                    }
                }
            }
            SessionStatus.Cancelled.value -> {
            }
            SessionStatus.Closed.value -> {
            }
            SessionStatus.Complete.value -> {
            }
            SessionStatus.Full.value -> {

            }
        }
    }


    /**
     * Keeps only credits whose remaining count covers session.creditsRequired. Example: required 2
     * and remaining counts [1, 2, 5] keep the last two. One match pays with it, several matches
     * show a picker, and a waitlisted session with the "withCredits" restriction joins the
     * waitlist in both cases. These checks compare the raw strings case-sensitively, while
     * bookAction lowercased the status first.
     */
    private fun bookSession(value: ArrayList<ValidCredit>) {
        val credits = session.creditsRequired
        val validCredits = ArrayList<ValidCredit>()
        value.forEach {
            if (it.creditsRemaining >= credits) {
                validCredits.add(it)
            }
        }

        if (validCredits.isNotEmpty()) {
            selectedBuddy?.run {
                // With exactly one valid credit no choice is needed, so it is used directly,
                // except for a credit-gated waitlist, which only needs the buddy to hold one.
                if (validCredits.size == 1) {
                    //Call Waitlist Api or Book Session
                    if (session.sessionStatus == "waitlist") {
                        if (session.waitlistRestrictionType == "withCredits") {
                            bookABuddySessionListener?.joinWaitListForBuddy(buddyID)
                        } else {
                            //Call Book Session API
                            bookABuddySessionListener?.payWithBuddyCredits(
                                validCredits[0],
                                this,
                                ""
                            )
                        }
                    } else {
                        //Call Book Session API
                        bookABuddySessionListener?.payWithBuddyCredits(
                            validCredits[0],
                            this,
                            ""
                        )
                    }
                } else {
                    // Join the waitlist, or let the user pick one of the valid credits
                    if (session.waitlistRestrictionType == "withCredits") {
                        if (session.sessionStatus == "waitlist") {
                            bookABuddySessionListener?.joinWaitListForBuddy(buddyID)
                        } else {
                            // The host shows the qualifying credits so the user can choose which
                            // one books the buddy.
                            bookABuddySessionListener?.showBuddyCredits(validCredits, this)
                        }
                    } else {
                        bookABuddySessionListener?.showBuddyCredits(validCredits, this)

                    }
                }
            }
        } else {
            //Show Message No Credits
            activity?.run {
                // No credit covers the required amount, so only a message is shown; the observer
                // still dismisses the sheet afterwards.
                Toast.makeText(
                    this,
                    resources.getString(R.string.buddyHaveNotSufficientCredits),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Argument keys shared by the factory methods and onCreate; each factory writes the type plus
     * its mode's data, and sets its listener directly on the instance.
     */
    companion object {
        private const val BODY_HASH_MAP = "bodyHashMap"
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val BOTTOM_SHEET_BUDDY_DETAILS = "bottomSheetBuddyDetails"
        private const val FILTER_ITEMS_LIST = "categoryList"
        private const val FILTER_TITLE = "filterTitle"
        private const val BOOK_BUDDY_LISTENER = "bookBuddyListener"
        private const val BOOK_BUDDY_SESSION_LISTENER = "bookBuddySessionListener"
        const val TAG = "BookABuddyBottomSheetsDialogFragment"
        private const val SESSION_INFO = "sessionInfo"
        private const val PRIVATE_VALID_CREDIT_OBJECT = "privateValidCreditViewModelObject"

        /**
         * The type should be the AcceptBuddy ordinal, because onCreate reads the map only for that
         * mode.
         */
        fun newInstanceAcceptBuddy(
            bottomSheetType: Int,
            buddyHashMap: HashMap<String, String>,
            bookBuddyListener: BookABuddyListener
        ): BookABuddyBottomSheetsDialogFragment {
            val fragment = BookABuddyBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(BODY_HASH_MAP, buddyHashMap)
            fragment.bookABuddyListener = bookBuddyListener
            fragment.arguments = args
            return fragment
        }

        /**
         * The type should be the UnLinkBuddy ordinal, because onCreate reads the buddy details
         * only for that mode.
         */
        fun newInstanceUnlinkBuddy(
            bottomSheetType: Int,
            itemName: LinkedAccountsInfo,
            bookBuddyListener: BookABuddyListener
        ): BookABuddyBottomSheetsDialogFragment {
            val fragment = BookABuddyBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(BOTTOM_SHEET_BUDDY_DETAILS, itemName)
            fragment.bookABuddyListener = bookBuddyListener
            fragment.arguments = args
            return fragment
        }

        /**
         * The type should be the LinkedAccounts ordinal; only then does onCreate read the list and
         * session and build the credit view model that booking needs.
         */
        fun newInstance(
            bottomSheetType: Int,
            linkedAccountList: ArrayList<LinkedAccountsInfo>,
            session: SessionDetailInfo,
            bookBuddySessionListener: BookABuddySessionListener
        ): BookABuddyBottomSheetsDialogFragment {
            val fragment = BookABuddyBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, linkedAccountList)
            args.putSerializable(SESSION_INFO, session)
            fragment.bookABuddySessionListener = bookBuddySessionListener
            fragment.arguments = args
            return fragment
        }
    }
}
