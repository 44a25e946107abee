/*
 * Shows one of three bottom-sheet screens for booking a private session, picked by the mode index
 * passed to newInstance: a list of policies that must all be checked before submitting, a list of
 * payment options, or a list of package credits to pay with. newInstance packs the session,
 * instructor, date, time, policies and credits into the arguments, onCreate unpacks them into
 * lateinit fields, and onCreateView inflates the layout for the chosen mode. The payment and
 * package screens share one binding, so setPaymentMethod and setPackages switch which list and
 * buttons are visible, and the user moves between them inside the same sheet. The three inner
 * adapters write back into state the fragment shares with them (policy ids, check states,
 * selectedValidCredit). The fragment reports the outcome through SessionCheckoutListener, or
 * through BlockJoinLiveListener for policy submission in Block builds, and onViewCreated keeps the
 * shown sheet open at its full height.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.refactor.library.SmoothCheckBox

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.BottomSheetSessionPackagesBinding
import com.solvilin.client.databinding.BottomSheetSessionPoliciesBinding
import com.solvilin.client.databinding.PackagesRowBinding
import com.solvilin.client.databinding.PoliciesRowBinding
import com.solvilin.client.databinding.SelectPaymentMethodRowBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.callbacks.BlockJoinLiveListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.widgets.setOnSmoothCheckClickListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

import java.util.Arrays

/**
 * Use the [PrivateSessionBottomSheetsDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 * Bottom sheets : 1. Policies
 * 2. Select Payment Method
 * 3. Select Packages
 */

class PrivateSessionBottomSheetsDialogFragment : BottomSheetDialogFragment() {
    /**
     * The lateinit fields below are filled from the arguments in onCreate, so onCreateView and the
     * adapters can read them only after onCreate has run.
     */
    private lateinit var privateSessionTypeInfo: PrivateSessionTypeInfo
    private lateinit var privateInstructorsInfo: InstructorInfo
    private lateinit var sessionDate: String
    private lateinit var sessionTime: String
    private lateinit var policies: ArrayList<SessionDetailPolicy>
    private lateinit var validCredits: ArrayList<ValidCredit>
    /**
     * Index into SessionModalMode.values(), so 0 picks the first mode constant; it selects which
     * screen onCreateView builds.
     */
    private var bottomSheetType: Int = 0
    /**
     * Written by the packages adapter, both when the preselected row binds and when a row is
     * checked, and read by the book button; it stays unset until the packages list binds at least
     * one row.
     */
    lateinit var selectedValidCredit: ValidCredit
    /**
     * Policy ids collected by the policies adapter as rows bind; the confirm button joins them
     * into one comma-separated string for submitPolicy.
     */
    private lateinit var allPolicyId: ArrayList<String>
    /**
     * One Boolean per policy, indexed by adapter position, holding whether that row's checkbox is
     * checked; the confirm button is enabled only while every entry is true.
     */
    private lateinit var allCheckBoxStateList: ArrayList<Boolean>
    /**
     * Compared with AppType ordinals to choose the build-specific behaviour; read from the integer
     * resource both here and again in onCreateView.
     */
    private var appType = 0

    /**
     * Set in onAttach from the host context for non-Block builds; the payment, package and
     * non-Block policy actions report through it and do nothing while it is null.
     */
    var sessionCheckoutListener: SessionCheckoutListener? = null
    var blockJoinLiveListener: BlockJoinLiveListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appType = context.resources.getInteger(R.integer.appType)
        // Block builds take their callback from blockJoinLiveListener instead. Every
        // other build requires the host context to implement SessionCheckoutListener, otherwise
        // this cast throws.
        if (appType != AppType.Block.ordinal) {
            sessionCheckoutListener = context as SessionCheckoutListener
        }
    }

    /**
     * The private keys name the argument entries, so the put calls in newInstance and the get
     * calls in onCreate must use the same constants.
     */
    companion object {
        const val TAG = "PrivateSessionDialogFragment"
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val PRIVATE_SESSION_TYPE_INFO = "privateSessionTypeInfo"
        private const val PRIVATE_INSTRUCTORS_INFO = "privateInstructorsInfo"
        private const val SESSION_DATE = "sessionDate"
        private const val SESSION_TIME = "sessionTime"
        private const val POLICIES = "policies"
        private const val VALID_CREDITS = "validCredits"

        /**
         * Builds the fragment and stores every value except the listener in its arguments.
         * onCreate casts each entry to a non-null type, so a null session type, instructor or
         * credit list makes that cast throw when the fragment is created.
         */
        fun newInstance(
            bottomSheetType: Int,
            privateSessionTypeInfo: PrivateSessionTypeInfo?,
            privateInstructorsInfo: InstructorInfo?,
            sessionDate: String,
            sessionTime: String,
            policies: ArrayList<SessionDetailPolicy>,
            validCredits: ArrayList<ValidCredit>?,
            listener: BlockJoinLiveListener? = null
        ): PrivateSessionBottomSheetsDialogFragment {
            val privateSessionBottomSheet = PrivateSessionBottomSheetsDialogFragment()
            // Held by this instance, not in the arguments, so it does not survive recreation.
            privateSessionBottomSheet.blockJoinLiveListener = listener
            val args = Bundle()

            // Every value, the Int mode included, goes through putSerializable, which is why
            // onCreate reads each one back with getSerializable and a cast.
            args.apply {
                putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
                putSerializable(PRIVATE_SESSION_TYPE_INFO, privateSessionTypeInfo)
                putSerializable(PRIVATE_INSTRUCTORS_INFO, privateInstructorsInfo)
                putSerializable(SESSION_DATE, sessionDate)
                putSerializable(SESSION_TIME, sessionTime)
                putSerializable(POLICIES, policies)
                putSerializable(VALID_CREDITS, validCredits)
            }
            privateSessionBottomSheet.arguments = args
            return privateSessionBottomSheet

        }
    }


    /**
     * Restores the fields from the arguments; if the fragment has no arguments, the lateinit
     * fields stay unset and the first read in onCreateView throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bottomSheetType = it.getSerializable(BOTTOM_SHEET_TYPE) as Int
            privateSessionTypeInfo = it
                .getSerializable(PRIVATE_SESSION_TYPE_INFO) as PrivateSessionTypeInfo
            privateInstructorsInfo = it
                .getSerializable(PRIVATE_INSTRUCTORS_INFO) as InstructorInfo
            sessionDate = it.getSerializable(SESSION_DATE) as String
            sessionTime = it.getSerializable(SESSION_TIME) as String
            // The generic list casts are unchecked; only the ArrayList type itself is verified at
            // runtime, not the element type.
            policies = it.getSerializable(POLICIES) as ArrayList<SessionDetailPolicy>
            validCredits = it.getSerializable(VALID_CREDITS) as ArrayList<ValidCredit>
        }
    }

    /**
     * Picks the screen by mode and returns its root view. The policy screen is wired up entirely
     * here, while the two payment screens are filled in by setSessionData plus either
     * setPaymentMethod or setPackages.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = activity as Activity
        appType = activity.resources.getInteger(R.integer.appType)
        // values()[bottomSheetType] throws if the stored index is outside the enum's range.
        return when (SessionModalMode.values()[bottomSheetType]) {
            SessionModalMode.Policies -> {
                val view = BottomSheetSessionPoliciesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                )
                // Fresh lists for each inflation; the adapter receives these same instances and
                // fills them, so the confirm handler below sees what the rows recorded.
                allCheckBoxStateList = ArrayList()
                allPolicyId = ArrayList()

                // The confirm button starts disabled and is turned on only by the checkbox
                // listener in the policies adapter once every policy is checked.
                setDisabledButton(activity, view.policyButtonAction)
                view.cancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                //setting recyclerview height
                if (policies.size == 1) {
                    // Heights are raw pixel values. One policy gets 220; two get 220 on an hdpi
                    // screen and 440 otherwise; more than three get 220 on hdpi and 660 otherwise.
                    // Any other count, zero or three, keeps the height from the layout.
                    val params = view.policiesRecyclerView.layoutParams
                    params.height = 220
                    view.policiesRecyclerView.layoutParams = params
                } else if (policies.size == 2) {
                    if (MethodHelper.getDensityName(activity) == "hdpi") {
                        val params = view.policiesRecyclerView.layoutParams
                        params.height = 220
                        view.policiesRecyclerView.layoutParams = params
                    } else {
                        val params = view.policiesRecyclerView.layoutParams
                        params.height = 440
                        view.policiesRecyclerView.layoutParams = params
                    }
                } else if (policies.size > 3) {
                    if (MethodHelper.getDensityName(activity) == "hdpi") {
                        val params = view.policiesRecyclerView.layoutParams
                        params.height = 220
                        view.policiesRecyclerView.layoutParams = params
                    } else {
                        val params = view.policiesRecyclerView.layoutParams
                        params.height = 660
                        view.policiesRecyclerView.layoutParams = params
                    }
                }
                // The adapter shares allCheckBoxStateList and allPolicyId with this fragment and
                // keeps the binding, so it can update the pending-count text and the confirm
                // button directly.
                val adapter = SessionBottomSheetPoliciesAdapter(
                    activity,
                    policies,
                    allCheckBoxStateList,
                    allPolicyId,
                    view
                )

                view.policiesRecyclerView.itemAnimator = DefaultItemAnimator()
                view.policiesRecyclerView.adapter = adapter
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = RecyclerView.VERTICAL
                view.policiesRecyclerView.layoutManager = layoutManager
                // With one cache slot per policy, and a separate view type for each position in
                // the adapter, bound rows are kept rather than rebound as they scroll, so their
                // checkbox state stays in place.
                view.policiesRecyclerView.setItemViewCacheSize(policies.size)


                view.cancel.setOnSingleClickListener {
                    dismiss()
                }

                view.policyButtonAction.setOnSingleClickListener {
                    // Arrays.toString gives e.g. "[a, b]" for ids a and b; removing the brackets
                    // leaves "a, b", which is the string passed to submitPolicy.
                    val arr: Array<String> = allPolicyId.toTypedArray()
                    val string: String = Arrays.toString(arr).replace(("["), "")
                        .replace(("]"), "")
                    // When offline, nothing is submitted and the sheet stays open behind a toast,
                    // so the user can retry.
                    if (MethodHelper.isConnectingToInternet) {
                        // Block builds send the policy ids to the listener passed to newInstance;
                        // the other builds send them to the host set in onAttach.
                        if (appType == AppType.Block.ordinal) {
                            blockJoinLiveListener?.submitPolicy(string)
                        } else {
                            sessionCheckoutListener?.submitPolicy(string)
                        }
                        dismiss()
                    }
                    //gracefully handling no internet state
                    else {
                        Toast.makeText(
                            activity,
                            resources.getString(R.string.noInternetLongText),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                view.root
            }

            // Starts on the payment option list; choosing "use a package" there switches the same
            // binding to the package list.
            SessionModalMode.SelectPaymentMethod -> {
                val view = BottomSheetSessionPackagesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                )
                setSessionData(view)
                setPaymentMethod(view, activity)
                view.root
            }

            // Opens directly on the package list; its back button returns to the payment options
            // unless the casual rate is zero.
            SessionModalMode.SelectPackages -> {
                val view = BottomSheetSessionPackagesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                )
                setSessionData(view)
                setPackages(view, activity)
                view.root
            }
        }
    }


    /**
     * Fills the header shared by both payment screens and makes the cancel button dismiss the
     * sheet.
     */
    private fun setSessionData(view: BottomSheetSessionPackagesBinding) {

        //sessionName, date and time go here
        view.cancelBtnSessionPackages.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        view.sessionNameSessionPackages.text = privateSessionTypeInfo.sessionName
        // sessionDate is parsed with DateFormat2 and shown using DateFormat6; convertDate handles
        // the parsing and formatting.
        view.dateTextView.text = convertDate(
            sessionDate,
            DateFormat.DateFormat2.value,
            DateFormat.DateFormat6.value
        )
        //check if instructorname is there or not
        if (privateInstructorsInfo.instructorName.isEmpty()) {
            // With no instructor name, only the time is shown; otherwise the time, a bullet and
            // the instructor name appear on one line.
            view.timeAndInstructorTextView.text = sessionTime
        } else {
            view.timeAndInstructorTextView.text =
                "${sessionTime} \u2022  ${privateInstructorsInfo.instructorName}"
        }
        //cancel button on click
        view.cancelBtnSessionPackages.setOnSingleClickListener {
            dismiss()
        }
    }

    /**
     * Switches the shared binding to the package list: shows the list and the book button, hides
     * the payment list, and rebuilds the adapter from validCredits each time it is called.
     */
    fun setPackages(
        view: BottomSheetSessionPackagesBinding,
        activity: Activity
    ) {
        view.packagesRecyclerView.visibility = View.VISIBLE
        view.selectPaymentMethodRecyclerView.visibility = View.GONE
        view.btnPackagesBook.visibility = View.VISIBLE
        view.selectText.setText(R.string.labelSelectPackage)

        // The back button leads to the payment options, so it is hidden when the casual rate is
        // exactly 0.0.
        if (privateSessionTypeInfo.casualRate == 0.0) {
            view.packageBackButton.visibility = View.GONE
        } else {
            view.packageBackButton.visibility = View.VISIBLE
        }

        // Disabled until a row binds as selected or is checked; the packages adapter enables it
        // again.
        setDisabledButton(activity, view.btnPackagesBook)

        //setting recyclerview height
        if (validCredits.size == 1) {
            // Same pixel-height rule as the policy list, with 250 per row: one credit 250; two
            // credits 250 on hdpi or 500; more than three 250 on hdpi or 750; zero or three keep
            // the layout height.
            val params = view.packagesRecyclerView.layoutParams
            params.height = 250
            view.packagesRecyclerView.layoutParams = params

        } else if (validCredits.size == 2) {
            if (MethodHelper.getDensityName(activity!!) == "hdpi") {
                val params = view.packagesRecyclerView.layoutParams
                params.height = 250
                view.packagesRecyclerView.layoutParams = params
            } else {
                val params = view.packagesRecyclerView.layoutParams
                params.height = 500
                view.packagesRecyclerView.layoutParams = params
            }
        } else if (validCredits.size > 3) {
            if (MethodHelper.getDensityName(activity!!) == "hdpi") {
                val params = view.packagesRecyclerView.layoutParams
                params.height = 250
                view.packagesRecyclerView.layoutParams = params
            } else {
                val params = view.packagesRecyclerView.layoutParams
                params.height = 750
                view.packagesRecyclerView.layoutParams = params
            }
        }

        // memberships first, then session packages, each group sorted on its own
        val sortedList = ArrayList<ValidCredit>()
        // Credits whose packageType is neither membership nor session package are left out of the
        // list. Example: membership M expiring later, package P, membership N expiring earlier
        // gives N, M, P.
        val membershipList = validCredits
            .filter { it.packageType == PackageType.Membership.value }
            .sortedBy { it.expiryDate }
        val sessionPackageList = validCredits
            .filter { it.packageType == PackageType.SessionPackage.value }
            .sortedBy { it.expiryDate }

        sortedList.addAll(membershipList)
        sortedList.addAll(sessionPackageList)


        // The three null arguments are the adapter's last-selected row views, which stay unset
        // until a row binds as selected or is checked.
        var adapter =
            SessionBottomSheetPackagesAdapter(activity, sortedList, null, null, null, view)
        val myLayoutManager = LinearLayoutManager(activity)
        view.packagesRecyclerView.layoutManager = myLayoutManager
        view.packagesRecyclerView.itemAnimator = DefaultItemAnimator()
        view.packagesRecyclerView.adapter = adapter

        // packageBackButton on click
        view.packageBackButton.setOnSingleClickListener {
            // Rebuilds the payment option list in the same binding, which also hides the package
            // list and the book button.
            setPaymentMethod(view, activity)
        }

        //btnpackagesBook onSingleClick
        view.btnPackagesBook.setOnSingleClickListener {
            // Pays with the credit chosen in the adapter; when offline the sheet stays open behind
            // a toast.
            if (MethodHelper.isConnectingToInternet) {
                sessionCheckoutListener?.payWithPackageCredits(selectedValidCredit)
                dismiss()
            }
            //gracefully handling no internet state
            else {
                Toast.makeText(
                    activity,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        }

    }

    /**
     * Switches the shared binding to the payment option list and rebuilds the options from the
     * session type and the credits. Each option is stored as its localized label, and the adapter
     * matches the row back to an action by comparing with the same resource strings.
     */
    private fun setPaymentMethod(
        view: BottomSheetSessionPackagesBinding,
        activity: Activity
    ) {

        view.packagesRecyclerView.visibility = View.GONE
        view.selectPaymentMethodRecyclerView.visibility = View.VISIBLE
        view.btnPackagesBook.visibility = View.GONE
        view.packageBackButton.visibility = View.GONE
        view.selectText.setText(R.string.labelSelectPaymentMethod)
        val selectPaymentMethodsList = ArrayList<String>()

        // A session that costs credits offers "use a package" when any credit is available,
        // otherwise "buy a package"; the two are never listed together.
        if (privateSessionTypeInfo.creditsRequired > 0) {
            if (validCredits.size > 0)
                selectPaymentMethodsList.add(activity.resources.getString(R.string.labelUseAPackage))
            else
                selectPaymentMethodsList.add(activity.resources.getString(R.string.buyaPackageTitle))
        }
        // Example: creditsRequired 1, two credits, casualRate 20.0 and paymentRequired false gives
        // two rows, "use a package" and "pay casual rate"; pay later is left out because the
        // credit list is not empty.
        if (privateSessionTypeInfo.casualRate > 0.0) {
            selectPaymentMethodsList.add(activity.resources.getString(R.string.labelPayCasualRate))
        }

        // Pay later is offered only outside EtfPod builds, when the session does not require
        // payment and the user holds no credits.
        if (resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal &&
            !privateSessionTypeInfo.paymentRequired &&
            validCredits.isEmpty()
        ) {
            selectPaymentMethodsList.add(activity.resources.getString(R.string.labelBookNowPayLater))
        }


        val adapter = SelectPaymentMethodAdapter(activity, selectPaymentMethodsList, view)

        val layoutManager = LinearLayoutManager(activity)
        view.selectPaymentMethodRecyclerView.layoutManager = layoutManager
        view.selectPaymentMethodRecyclerView.itemAnimator = DefaultItemAnimator()
        view.selectPaymentMethodRecyclerView.adapter = adapter
    }

    /**
     * Adjusts the dialog once it is shown, since the bottom sheet view only has its measured
     * height at that point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // With cancelable off, back presses and taps outside do not close the sheet; only the
            // buttons that call dismiss do.
            d.setCancelable(false)
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Not hideable, so the sheet cannot be dragged down out of view.
                behavior.isHideable = false
                // Peek height equals the sheet's full height, so it opens showing all its content
                // instead of a partial peek.
                d.behavior.peekHeight = bottomSheet.height
                // Asks the sheet's container to lay out again so the new peek height takes effect
                // at once.
                bottomSheet.parent.parent.requestLayout()
            }
        }

        dialog?.window?.attributes?.windowAnimations =
            R.style.DialogAnimation

    }

    /**
     * Binds one row per policy. Each row records its id in allPolicyId and its checked state in
     * allCheckBoxStateList at the row's position, and it updates the pending count and the confirm
     * button in the fragment's layout.
     */
    inner class SessionBottomSheetPoliciesAdapter(
        val mContext: Activity,
        var policiesList: ArrayList<SessionDetailPolicy>,
        var allCheckBoxStateList: ArrayList<Boolean>,
        var allPolicyId: ArrayList<String>,
        val rootView: BottomSheetSessionPoliciesBinding
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var viewHolder: RecyclerView.ViewHolder
            val inflater = PoliciesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            viewHolder = ChildViewHolder(inflater)

            return viewHolder
        }

        /**
         * Each bind passes the adapter position, which the row uses as its index into
         * allCheckBoxStateList.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val policies = policiesList[position]
            (holder as ChildViewHolder).bind(policies, position)

        }

        override fun getItemCount(): Int {
            return policiesList.size
        }

        /**
         * Counts the unchecked entries to show "checked of total". Example: three policies with
         * one checked gives sum 2 and the text "1 <labelOf> 3 <labelPoliciesSelected>". With one
         * policy or none, the text is hidden.
         */
        fun setPendingPoliciesText() {
            var sum = 0

            for (i in allCheckBoxStateList) {
                if (i == false) {
                    sum += 1
                }
            }
            if (allCheckBoxStateList.size > 1) {
                rootView.pendingSessionPoliciesText.visibility = View.VISIBLE
                rootView.pendingSessionPoliciesText.text =
                    "${(allCheckBoxStateList.size - sum)} ${resources.getString(R.string.labelOf)} ${allCheckBoxStateList.size} ${
                        resources.getString(R.string.labelPoliciesSelected)
                    }"
            } else {
                rootView.pendingSessionPoliciesText.visibility = View.INVISIBLE
            }
        }

        /**
         * Returning the position gives each row its own view type, so a recycled holder is only
         * rebound to the same position.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        inner class ChildViewHolder(val policyRow: PoliciesRowBinding) :  RecyclerView.ViewHolder(policyRow.root) {
            /**
             * The agree prefix is read once per holder and begins every row's text; the spans
             * below are placed relative to it.
             */
            val policyTextString: String = mContext.resources.getString(R.string.labelPolicyAgreeText)
            fun bind(policies: SessionDetailPolicy, position: Int) {

                // When the agree text, a space and the name together exceed 100 characters, the
                // name is cut to its first 81 characters plus "...". The full name stays reachable
                // through the span's dialog. take(81) keeps the whole name when it is shorter than
                // 81 characters.
                val policyNameString = if ((policyTextString + " " + policies.policyName).length > 100) {
                    " " +
                            policies.policyName.take(81) + "..."
                } else {
                    " " + policies.policyName
                }
                // policyNameString starts with a space, so the name follows the prefix with one
                // space between them.
                val policyText = policyTextString + policyNameString

                // Each bind appends the id, so the order of allPolicyId follows the order in which
                // rows are bound.
                allPolicyId.add(policies.policyID)
                //the policy name opens the whole name, the agree text toggles the checkbox
                val spannable: Spannable = SpannableStringBuilder(
                    policyText
                )
                // Tapping the name opens a dialog with the full policyName taken from the list,
                // not the shortened text shown in the row.
                val redClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        AlertDialog.Builder(mContext)
                            .setMessage(policiesList[position].policyName)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    }

                    // The name is drawn in the secondary color without an underline, so it stands
                    // out from the rest of the row's text.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(ColorHelper.secondaryColor)
                        ds.isUnderlineText = false
                    }
                }

                // Tapping the agree prefix toggles the checkbox, which runs the same checked-state
                // listener as tapping the box itself.
                val iAgreeClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        policyRow.policyCheckBox.toggle()
                    }

                    // Keeps the prefix in the text view's own color without an underline, so it
                    // looks like plain text even though it is clickable.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = policyRow.policyText.currentTextColor
                        ds.isUnderlineText = false
                    }
                }
                // The name span covers from the start of the name to the end of the text, which
                // includes the "..." of a shortened name.
                spannable.setSpan(
                    redClickableSpan, policyText.indexOf(policyNameString), policyText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The agree span runs from the prefix start to the prefix length; the prefix
                // begins the text, so its start is 0.
                spannable.setSpan(
                    iAgreeClickableSpan,
                    policyText.indexOf(policyTextString),
                    policyTextString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // LinkMovementMethod routes taps on the text view to the ClickableSpans; without
                // it the spans would not respond.
                policyRow.policyText.movementMethod = LinkMovementMethod.getInstance()
                policyRow.policyText.setText(spannable, TextView.BufferType.SPANNABLE)

                // Existing entries keep their value and missing ones are added as false, so after
                // the first bind the list has one entry per policy and the listener's indexed
                // write stays within range.
                for (i in 0 until this@SessionBottomSheetPoliciesAdapter.policiesList.size) {
                    //if the size is already present, then just overwrite it with the existing value
                    if (this@SessionBottomSheetPoliciesAdapter.allCheckBoxStateList.size > i) {
                        this@SessionBottomSheetPoliciesAdapter.allCheckBoxStateList[i] =
                            this@SessionBottomSheetPoliciesAdapter.allCheckBoxStateList[i]
                    }
                    //Otherwise, add all the elements into the allStateList and set it as false
                    else {
                        this@SessionBottomSheetPoliciesAdapter.allCheckBoxStateList.add(false)
                    }
                }

                // A tap anywhere on the row toggles the checkbox too, through the same listener as
                // a direct tap.
                policyRow.policyLayout.setOnSingleClickListener {
                    policyRow.policyCheckBox.toggle()
                }

                // Each bind starts the row with the unchecked border; only the listener below
                // switches it to the secondary color.
                policyRow.policyLayout.setRectangleOutlinedDrawable(
                    4,
                    mContext.getColorCompat(R.color.borderColor),
                    mContext.getColorCompat(R.color.bgColor1),
                    12f
                )


                //set checkbox tint to the secondary color when checked and store the state for checkbox
                policyRow.policyCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    this@SessionBottomSheetPoliciesAdapter.allCheckBoxStateList[position] = isChecked
                    // Checked rows get a secondary-color tint and border; unchecked rows go back
                    // to the grey tint and the default border.
                    if (isChecked) {
                        policyRow.policyCheckBox.buttonTintList = ColorStateList.valueOf(
                            Color.parseColor(ColorHelper.secondaryColor)
                        )
                        policyRow.policyLayout.setRectangleOutlinedDrawable(
                            4,
                            Color.parseColor(ColorHelper.secondaryColor),
                            mContext.getColorCompat(R.color.bgColor1),
                            12f
                        )
                    } else {
                        policyRow.policyCheckBox.buttonTintList = ColorStateList.valueOf(
                            mContext.getColorCompat(R.color.grey40)
                        )
                        policyRow.policyLayout.setRectangleOutlinedDrawable(
                            4,
                            mContext.getColorCompat(R.color.borderColor),
                            mContext.getColorCompat(R.color.bgColor1),
                            12f
                        )
                    }
                    // Refreshes the "checked of total" text after each change so it matches
                    // allCheckBoxStateList.
                    setPendingPoliciesText()

                    //checks whether any of the items in all the array list is false or not. if not false then
                    //display contained button else display disabled button
                    for (i in this@SessionBottomSheetPoliciesAdapter.allCheckBoxStateList) {
                        // The first unchecked entry disables the button and stops the loop; the
                        // button stays enabled only if every entry is true. An empty list leaves
                        // the button unchanged.
                        if (!i) {
                            setDisabledButton(mContext, rootView.policyButtonAction)
                            break
                        } else {
                            setContainedButton(mContext, rootView.policyButtonAction)
                        }
                    }
                }

                // Called at the end of bind as well, so the count shows before any checkbox
                // changes.
                setPendingPoliciesText() //To display the correct count of policies agreed
            }
        }
    }

    /**
     * Binds the sorted credits as single-choice rows. selectedItemPosition and the last-selected
     * row's views track which row is chosen, so checking a new row can uncheck the previous one,
     * and each choice is written to the fragment's selectedValidCredit.
     */
    inner class SessionBottomSheetPackagesAdapter(
        val mContext: Activity,
        var packagesList: ArrayList<ValidCredit>,
        var lastSelectedPackagesLayout: RelativeLayout?,
        var lastSelectedPackageNameTextView: TextView?,
        var lastSelectedPkgCheckboxBtn: SmoothCheckBox?,
        val view: BottomSheetSessionPackagesBinding
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Starts at 0, so the first credit is preselected when it binds; -1 means nothing is
         * selected.
         */
        var selectedItemPosition: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var viewHolder: RecyclerView.ViewHolder
            val inflater = PackagesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            viewHolder = ChildViewHolder(inflater)

            return viewHolder
        }

        /**
         * The position handed to bind is the row index used for selection and for
         * selectedValidCredit.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val packages = packagesList[position]

            (holder as ChildViewHolder).bind(packages, position)


        }

        override fun getItemCount(): Int {
            return packagesList.size
        }


        /**
         * Each position gets its own view type, so a row's holder and its last-selected references
         * are not reused for another credit.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        inner class ChildViewHolder(val packagesRow: PackagesRowBinding) :  RecyclerView.ViewHolder(packagesRow.root) {
            fun bind(packages: ValidCredit, position: Int) {
                // Every bind starts from the default border; the selected branch below replaces it
                // for the chosen row.
                packagesRow.packagesLayout.setRectangleOutlinedDrawable(
                    4,
                    mContext.getColorCompat(R.color.borderColor),
                    mContext.getColorCompat(R.color.bgColor1),
                    12f
                )
                // Loaded once per bind and applied to the name only when the row is selected.
                val avertaSemiBoldFont = getAvertaSemiBoldFont(mContext)

                packagesRow.packageNameTextView.text = packages.packageName
                packagesRow.pkgCheckboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))

                // Rows whose packageType matches neither value keep the text from the layout;
                // setPackages filters those credits out before this adapter sees them.
                when (packages.packageType) {
                    PackageType.Membership.value -> {
                        val creditsRemaining = packages.creditsRemaining
                        // At 1000 credits or more the row shows the unlimited label instead of a
                        // count; memberships show no expiry date.
                        if (creditsRemaining >= 1000) {
                            packagesRow.expirationTextView.text =
                                mContext.resources.getString(R.string.labelUnlimitedRemaining1)
                        } else {
                            packagesRow.expirationTextView.text =
                                "${packages.creditsRemaining} ${
                                    mContext.resources.getString(R.string.labelUnlimitedRemaining3)
                                }"
                        }
                    }

                    PackageType.SessionPackage.value -> {
                        val creditsRemaining = packages.creditsRemaining
                        // Session packages use the same 1000 threshold, and both forms append a
                        // bullet and the expiry date converted from DateFormat2 to DateFormat3.
                        if (creditsRemaining >= 1000) {
                            packagesRow.expirationTextView.text =
                                mContext.resources.getString(R.string.labelUnlimitedRemaining2) + " \u2022 " + mContext.resources.getString(
                                    R.string.labelExpiresOnMessage
                                ) +
                                        " " + convertDate(
                                    packages.expiryDate,
                                    DateFormat.DateFormat2.value,
                                    DateFormat.DateFormat3.value
                                )
                        } else {
                            packagesRow.expirationTextView.text =
                                "${packages.creditsRemaining} ${
                                    mContext.resources.getString(
                                        R.string.labelUnlimitedRemaining4
                                    )
                                } \u2022 " + mContext.resources.getString(R.string.labelExpiresOnMessage) +
                                        " " + convertDate(
                                    packages.expiryDate,
                                    DateFormat.DateFormat2.value,
                                    DateFormat.DateFormat3.value
                                )
                        }

                    }
                }


                // Rebinding the selected position re-applies its highlight and points the
                // last-selected references and selectedValidCredit at this row again.
                if (selectedItemPosition == position) {
                    selectedValidCredit = packagesList[position]
                    lastSelectedPackagesLayout = packagesRow.packagesLayout
                    lastSelectedPackageNameTextView = packagesRow.packageNameTextView
                    lastSelectedPkgCheckboxBtn = packagesRow.pkgCheckboxBtn

                    packagesRow.pkgCheckboxBtn.setChecked(true)
                    packagesRow.packagesLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        mContext.getColorCompat(R.color.bgColor1),
                        12f
                    )
                    packagesRow.packageNameTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    packagesRow.packageNameTextView.typeface = avertaSemiBoldFont
                    setContainedButton(mContext, view.btnPackagesBook)

                } else {
                    packagesRow.pkgCheckboxBtn.setChecked(false)
                }

                // Sets the book button on every bind: disabled while nothing is selected, enabled
                // otherwise.
                if (selectedItemPosition == -1) {
                    setDisabledButton(mContext, view.btnPackagesBook)

                } else {
                    setContainedButton(mContext, view.btnPackagesBook)

                }

                // Taps on the whole row go through the checkbox, so row taps and checkbox taps
                // share one listener.
                packagesRow.packagesLayout.setOnSingleClickListener {
                    packagesRow.pkgCheckboxBtn.performClick()
                }
                // Example: with row 0 selected, checking row 2 unchecks row 0's box and resets its
                // border, then stores position 2, its credit and its views as the new selection.
                packagesRow.pkgCheckboxBtn.setOnSmoothCheckClickListener { _, isChecked ->
                    if (isChecked) {
                        // unselect the previously chosen package before highlighting this one
                        if (lastSelectedPkgCheckboxBtn != packagesRow.pkgCheckboxBtn) {
                            lastSelectedPkgCheckboxBtn?.setChecked(false)
                            lastSelectedPackagesLayout?.setRectangleOutlinedDrawable(
                                4,
                                mContext.getColorCompat(R.color.borderColor),
                                mContext.getColorCompat(R.color.bgColor1),
                                12f
                            )
                        }
                        // These updates keep the selection state consistent with the highlighted
                        // row, which the next check uses to find the row to clear.
                        selectedItemPosition = position
                        selectedValidCredit = packages
                        lastSelectedPackagesLayout = packagesRow.packagesLayout
                        lastSelectedPackageNameTextView = packagesRow.packageNameTextView
                        lastSelectedPkgCheckboxBtn = packagesRow.pkgCheckboxBtn
                        packagesRow.packagesLayout.setRectangleOutlinedDrawable(
                            4,
                            Color.parseColor(ColorHelper.secondaryColor),
                            mContext.getColorCompat(R.color.bgColor1),
                            12f
                        )
                        packagesRow.packageNameTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        packagesRow.packageNameTextView.typeface = avertaSemiBoldFont
                        setContainedButton(mContext, view.btnPackagesBook)
                    } else {
                        // Unchecking the selected row leaves nothing chosen, so the book button is
                        // disabled until another row is checked.
                        selectedItemPosition = -1
                        packagesRow.packagesLayout.setRectangleOutlinedDrawable(
                            4,
                            mContext.getColorCompat(R.color.borderColor),
                            mContext.getColorCompat(R.color.bgColor1),
                            12f
                        )
                        setDisabledButton(mContext, view.btnPackagesBook)
                    }
                }

                //gray out layout if the package status is on hold
                if (packages.packageStatus == resources
                        .getString(R.string.labelOnHold)
                ) {
                    // This runs after the text was set above, so a held package shows the on-hold
                    // label in place of its credits and expiry, and it cannot be selected by
                    // tapping.
                    packagesRow.packagesLayout.alpha = 0.7f
                    packagesRow.packagesLayout.isEnabled = false
                    packagesRow.pkgCheckboxBtn.isEnabled = false
                    packagesRow.expirationTextView.text = resources
                        .getString(R.string.labelOnHold)
                    packagesRow.expirationTextView.setTextColor(
                        Color.parseColor(ColorHelper.secondaryColor))
                }

            }
        }


    }

    /**
     * Lists the payment options built by setPaymentMethod. Each row uses its label both for
     * display and to decide what a tap does, by comparing it with the same localized strings used
     * to build the list.
     */
    inner class SelectPaymentMethodAdapter(
        val mContext: Activity,
        var selectPaymentMethodList: ArrayList<String>,
        var view: BottomSheetSessionPackagesBinding
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var viewHolder: RecyclerView.ViewHolder
            val inflater =
                SelectPaymentMethodRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            viewHolder = ChildViewHolder(inflater)

            return viewHolder
        }

        /**
         * The shared binding goes to each row, so "use a package" can switch this sheet to the
         * package list.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val paymentData = selectPaymentMethodList[position]

            (holder as ChildViewHolder).bind(paymentData, view)


        }

        override fun getItemCount(): Int {
            return selectPaymentMethodList.size
        }

        override fun getItemViewType(position: Int): Int {
            return position
        }

        inner class ChildViewHolder(private val row: SelectPaymentMethodRowBinding) :  RecyclerView.ViewHolder(row.root) {

            /**
             * Sets the icon and text for the row whose label matches; a label matching none of the
             * four strings leaves the row's views as inflated.
             */
            fun bind(paymentData: String, view: BottomSheetSessionPackagesBinding) {

                // Every option row gets the same outlined border, drawn with the divider color.
                row.payCasualRate.setRectangleOutlinedDrawable(
                    4,
                    mContext.getColorCompat(R.color.dividerColor2),
                    mContext.getColorCompat(R.color.bgColor1),
                    12f
                )

                if (paymentData == (mContext.resources.getString(R.string.buyaPackageTitle))) {
                    row.paymentImage.setBackgroundResource(R.drawable.ic_my_packages)
                    row.name.text = paymentData
                    row.casualLayout.visibility = View.GONE
                } else if (paymentData == mContext.resources.getString(R.string.labelUseAPackage)) {
                    row.paymentImage.setBackgroundResource(R.drawable.ic_my_packages)
                    row.name.text = paymentData
                    row.casualLayout.visibility = View.VISIBLE
                    // The package row's subtitle shows the total number of valid credits,
                    // including any that are on hold.
                    row.casualValue.text = "You have " + validCredits.size + " packages available"
                } else if (paymentData == mContext.resources.getString(R.string.labelPayCasualRate)) {
                    row.paymentImage.setBackgroundResource(R.drawable.ic_img_casualrate)
                    row.name.text = paymentData
                    row.casualLayout.visibility = View.VISIBLE
                    // The casual rate row shows the session's casual rate formatted by
                    // getPriceText.
                    row.casualValue.text =
                        getPriceText(privateSessionTypeInfo.casualRate)
                } else if (paymentData == mContext.resources.getString(R.string.labelBookNowPayLater)) {
                    row.paymentImage.setBackgroundResource(R.drawable.ic_visit_history)
                    row.name.text = paymentData
                    row.casualLayout.visibility = View.GONE
                }
                // "Use a package" turns the sheet to the package list; the other options go to the
                // host, whose pay-later booking closes the sheet itself.
                row.payCasualRate.setOnSingleClickListener {
                    // Switching to packages keeps the sheet open; setPackages reads validCredits,
                    // which is non-empty whenever this option is listed.
                    if (paymentData == mContext.resources.getString(R.string.labelUseAPackage)) {
                        setPackages(view, mContext)
                    } else if (paymentData == mContext.resources.getString(R.string.buyaPackageTitle)) {
                        // Buying a package and paying the casual rate hand off to the host and
                        // close the sheet straight away.
                        sessionCheckoutListener?.buyPackage()
                        dismiss()
                    } else if (paymentData == mContext.resources.getString(R.string.labelPayCasualRate)) {
                        sessionCheckoutListener?.payCasualRate()
                        dismiss()
                    } else if (paymentData == mContext.resources.getString(R.string.labelBookNowPayLater)) {
                        // Unlike the two options above, no dismiss call follows here.
                        sessionCheckoutListener?.joinPayLater()
                    }
                }
            }
        }
    }
}
