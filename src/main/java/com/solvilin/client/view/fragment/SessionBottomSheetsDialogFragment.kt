/*
 * A booking bottom sheet with three modes chosen by the bottomSheetType ordinal: accepting
 * policies, choosing a way to pay, or choosing packages. onAttach takes the host as the
 * SessionCheckoutListener, onCreate reads every option from the arguments, and onCreateView
 * inflates and fills the layout for the mode. The payment and package modes share one layout, so
 * "use a package" and the back button can swap between setPaymentMethod and setPackages inside the
 * same sheet. packageList decides which packages are offered. Selection is kept in each
 * ValidCredit's isSelected flag, which enoughChosen reads to enable booking and to build the
 * listener call.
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
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.BottomSheetSessionPackagesBinding
import com.solvilin.client.databinding.BottomSheetSessionPoliciesBinding
import com.solvilin.client.databinding.PackagesRowBinding
import com.solvilin.client.databinding.PoliciesRowBinding
import com.solvilin.client.databinding.SelectPaymentMethodRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.view.widgets.setOnSmoothCheckClickListener

/**
 * The booking sheet of a class or workshop (the sibling of PrivateSessionBottomSheetsDialogFragment):
 * the session's policies to accept, the ways to pay, or the packages to pay with. The host
 * activity is the SessionCheckoutListener that carries the choice out. For a series,
 * [numberOfSessions] dates are paid at once; for a buddy, the buddy's packages are offered; after
 * a credits check, several packages can be pooled.
 */
class SessionBottomSheetsDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set only from the arguments in onCreate. A sheet created without newInstance's bundle leaves
     * it uninitialised, and onCreateView then throws when it reads it.
     */
    private lateinit var session: SessionDetailInfo
    /**
     * This is a SessionModalMode ordinal that selects the layout and mode in onCreateView.
     */
    private var bottomSheetType = 0
    private var numberOfSessions = 0
    private var isMultipleBooking = false
    /**
     * Null means packages are taken from session.validCredits.
     */
    private var buddyPackages: ArrayList<ValidCredit>? = null
    private var isForBuddy = false
    private var buddyInfo: LinkedAccountsInfo? = null
    /**
     * In this mode several packages may be chosen and their credits added together, and
     * packageList stops filtering packages by their remaining credits.
     */
    private var isFromVerifyCredit = false
    /**
     * Used as the buddy ID when booking for a buddy without buddyInfo.
     */
    private var buddyID = ""

    private var sessionCheckoutListener: SessionCheckoutListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws when the host does not implement SessionCheckoutListener, so the sheet
        // can only be shown from activities that do.
        sessionCheckoutListener = context as SessionCheckoutListener
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bottomSheetType = it.getInt(BOTTOM_SHEET_TYPE)
            session = it.getSerializable(SESSION) as SessionDetailInfo
            numberOfSessions = it.getInt(NUMBER_OF_SESSIONS)
            isMultipleBooking = it.getBoolean(IS_MULTIPLE_BOOKING)
            // Bundle returns a plain Serializable, so the list cast is unchecked, which is why the
            // warning is suppressed.
            buddyPackages = it.getSerializable(PACKAGES) as ArrayList<ValidCredit>?
            isForBuddy = it.getBoolean(IS_FOR_BUDDY)
            buddyInfo = it.getSerializable(BUDDY_INFO) as LinkedAccountsInfo?
            isFromVerifyCredit = it.getBoolean(IS_FROM_VERIFY_CREDIT)
            buddyID = it.getString(BUDDY_ID, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = activity as Activity
        // bottomSheetType must be a valid SessionModalMode ordinal. The two payment modes fill the
        // same packages layout, each starting from a different list.
        return when (SessionModalMode.values()[bottomSheetType]) {
            SessionModalMode.Policies -> {
                val view = BottomSheetSessionPoliciesBinding.inflate(layoutInflater, container, false)
                setPolicies(view, activity)
                view.root
            }
            SessionModalMode.SelectPaymentMethod -> {
                val view = BottomSheetSessionPackagesBinding.inflate(layoutInflater, container, false)
                setSessionData(view)
                setPaymentMethod(view, activity)
                view.root
            }
            SessionModalMode.SelectPackages -> {
                val view = BottomSheetSessionPackagesBinding.inflate(layoutInflater, container, false)
                setSessionData(view)
                setPackages(view, activity)
                view.root
            }
        }
    }

    private fun setPolicies(view: BottomSheetSessionPoliciesBinding, activity: Activity) {
        val policies = session.policies
        // There is one flag per policy, kept outside the adapter so a tick survives row recycling.
        val checked = BooleanArray(policies.size)
        setDisabledButton(activity, view.policyButtonAction)
        view.cancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        view.cancel.setOnSingleClickListener { dismiss() }

        // For example, with three policies and two ticked, the text reads "2 <labelOf> 3
        // <labelPoliciesSelected>" and the button stays disabled. With a single policy the text is
        // INVISIBLE but keeps its space. With no policies, 0 equals 0, so the button is enabled at
        // once.
        fun onPolicyChecked() {
            val agreed = checked.count { it }
            if (policies.size > 1) {
                view.pendingSessionPoliciesText.visibility = View.VISIBLE
                view.pendingSessionPoliciesText.text = "$agreed ${resources.getString(R.string.labelOf)} ${policies.size} ${
                    resources.getString(R.string.labelPoliciesSelected)}"
            } else {
                view.pendingSessionPoliciesText.visibility = View.INVISIBLE
            }
            if (agreed == policies.size) setContainedButton(activity, view.policyButtonAction)
            else setDisabledButton(activity, view.policyButtonAction)
        }
        // Called once before any tick so the counter and button start in the right state.
        onPolicyChecked()

        view.policiesRecyclerView.layoutManager = LinearLayoutManager(activity)
        view.policiesRecyclerView.adapter = object : RecyclerView.Adapter<RowHolder<PoliciesRowBinding>>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                RowHolder(PoliciesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = policies.size

            override fun onBindViewHolder(holder: RowHolder<PoliciesRowBinding>, position: Int) {
                val row = holder.row
                val policy = policies[position]
                // "I agree to" toggles the box; the policy's name opens the policy.
                val agreeText = resources.getString(R.string.labelPolicyAgreeText)
                val text = SpannableStringBuilder("$agreeText ${policy.policyName}")
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        sessionCheckoutListener?.getPolicy(policy.policyID)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor(ColorHelper.secondaryColor)
                        ds.isUnderlineText = false
                    }
                }, agreeText.length + 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                row.policyText.text = text
                // Without LinkMovementMethod, the ClickableSpan would not receive taps.
                row.policyText.movementMethod = LinkMovementMethod.getInstance()
                row.policyLayout.setOnSingleClickListener { row.policyCheckBox.toggle() }
                // The old listener is removed before isChecked is set, so a recycled row does not
                // write this bind's value into its previous position's flag.
                row.policyCheckBox.setOnCheckedChangeListener(null)
                row.policyCheckBox.isChecked = checked[position]
                row.policyCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    checked[position] = isChecked
                    // Ticked rows take the secondary colour for the box and outline; unticked rows
                    // go back to grey40 and borderColor.
                    val color = if (isChecked) Color.parseColor(ColorHelper.secondaryColor) else activity.getColorCompat(R.color.grey40)
                    row.policyCheckBox.buttonTintList = ColorStateList.valueOf(color)
                    row.policyLayout.setRectangleOutlinedDrawable(4,
                        if (isChecked) color else activity.getColorCompat(R.color.borderColor),
                        activity.getColorCompat(R.color.bgColor1), 12f)
                    onPolicyChecked()
                }
            }
        }

        view.policyButtonAction.setOnSingleClickListener {
            if (MethodHelper.isConnectingToInternet()) {
                // Every policy ID is sent, joined with ", " (for example "p1, p2"), because the
                // button is enabled only once all are ticked. When offline, a toast shows and the
                // sheet stays open.
                sessionCheckoutListener?.submitPolicy(policies.joinToString(", ") { it.policyID })
                dismiss()
            } else {
                Toast.makeText(activity, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setSessionData(view: BottomSheetSessionPackagesBinding) {
        view.cancelBtnSessionPackages.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        view.cancelBtnSessionPackages.setOnSingleClickListener { dismiss() }
        view.sessionNameSessionPackages.text = session.sessionName
        // A series shows how many sessions are being booked instead of a single date.
        view.dateTextView.text = if (isMultipleBooking) {
            resources.getString(R.string.labelNumberOfSessions, numberOfSessions)
        } else {
            convertDate(session.sessionDate, DateFormat.DateFormat2.value, DateFormat.DateFormat6.value)
        }
        val time = convertTime(session.startTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value)
        val instructors = session.instructor.joinToString(", ") { it.instructorName }
        // When there are no instructors, only the time is shown, without the bullet separator.
        view.timeAndInstructorTextView.text = if (instructors.isEmpty()) time else "$time \u2022  $instructors"
        val buddy = buddyInfo
        // The buddy row appears only when both isForBuddy is true and buddyInfo is present. The
        // photo is loaded only for a non-empty URL.
        if (isForBuddy && buddy != null) {
            view.checkedBuddyLayout.visibility = View.VISIBLE
            view.buddyName.text = "${buddy.firstName} ${buddy.lastName}"
            if (buddy.buddyImageUrl.isNotEmpty()) Glide.with(this).load(buddy.buddyImageUrl).into(view.buddyImageView)
        } else {
            view.checkedBuddyLayout.visibility = View.GONE
        }
    }

    /** The ways to pay: a package (or buying one), the casual rate, or booking now and paying later. */
    private fun setPaymentMethod(view: BottomSheetSessionPackagesBinding, activity: Activity) {
        view.packagesRecyclerView.visibility = View.GONE
        view.selectPaymentMethodRecyclerView.visibility = View.VISIBLE
        view.btnPackagesBook.visibility = View.GONE
        view.packageBackButton.visibility = View.GONE
        view.selectText.setText(R.string.labelSelectPaymentMethod)
        val useAPackage = resources.getString(R.string.labelUseAPackage)
        val buyAPackage = resources.getString(R.string.buyaPackageTitle)
        val payCasualRate = resources.getString(R.string.labelPayCasualRate)
        val payLater = resources.getString(R.string.labelBookNowPayLater)
        val packages = packageList()
        val methods = ArrayList<String>()
        // A session that needs credits offers "use a package" if any package covers it and "buy a
        // package" otherwise. The casual rate is offered only when it is above 0. Pay later
        // requires an app type other than EtfPod, no payment requirement and no usable package.
        // For example, creditsRequired 1, casualRate 0, no packages and paymentRequired false
        // gives "buy a package" and "book now pay later".
        if (session.creditsRequired > 0) methods.add(if (packages.isNotEmpty()) useAPackage else buyAPackage)
        if (session.casualRate > 0.0) methods.add(payCasualRate)
        // The appType integer resource is compared with AppType ordinals.
        if (resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal && !session.paymentRequired && packages.isEmpty()) {
            methods.add(payLater)
        }

        view.selectPaymentMethodRecyclerView.layoutManager = LinearLayoutManager(activity)
        view.selectPaymentMethodRecyclerView.adapter = object : RecyclerView.Adapter<RowHolder<SelectPaymentMethodRowBinding>>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                RowHolder(SelectPaymentMethodRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = methods.size

            override fun onBindViewHolder(holder: RowHolder<SelectPaymentMethodRowBinding>, position: Int) {
                val row = holder.row
                val method = methods[position]
                row.payCasualRate.setRectangleOutlinedDrawable(4, activity.getColorCompat(R.color.dividerColor2),
                    activity.getColorCompat(R.color.bgColor1), 12f)
                row.name.text = method
                row.casualLayout.visibility = View.GONE
                // Rows are matched by their label strings, and any label other than the three
                // named ones is treated as pay later.
                when (method) {
                    useAPackage -> {
                        row.paymentImage.setBackgroundResource(R.drawable.ic_my_packages)
                        row.casualLayout.visibility = View.VISIBLE
                        row.casualValue.text = resources.getString(R.string.labelPackagesAvailable, packages.size)
                    }
                    buyAPackage -> row.paymentImage.setBackgroundResource(R.drawable.ic_my_packages)
                    payCasualRate -> {
                        row.paymentImage.setBackgroundResource(R.drawable.ic_img_casualrate)
                        row.casualLayout.visibility = View.VISIBLE
                        row.casualValue.text = getPriceText(session.casualRate)
                    }
                    else -> row.paymentImage.setBackgroundResource(R.drawable.ic_visit_history)
                }
                row.payCasualRate.setOnSingleClickListener {
                    when (method) {
                        // "Use a package" keeps the sheet open and switches it to the package
                        // list. Buying and the casual rate hand off to the listener and close the
                        // sheet, while pay later hands off without dismissing.
                        useAPackage -> setPackages(view, activity)
                        buyAPackage -> { sessionCheckoutListener?.buyPackage(); dismiss() }
                        payCasualRate -> { sessionCheckoutListener?.payCasualRate(); dismiss() }
                        else -> sessionCheckoutListener?.joinPayLater()
                    }
                }
            }
        }
    }

    /** The member's (or buddy's) packages that cover the session, or the series' dates. */
    private fun packageList(): ArrayList<ValidCredit> {
        // For example, creditsRequired 2 in a series of 3 needs 6 credits. A numberOfSessions of 0
        // counts as 1 because of coerceAtLeast.
        val needed = session.creditsRequired * (if (isMultipleBooking) numberOfSessions.coerceAtLeast(1) else 1)
        val all = buddyPackages ?: session.validCredits
        // In verify-credit mode every package is offered, whatever its credits, since the credits
        // are added together later.
        val usable = if (isFromVerifyCredit) all else all.filter { it.creditsRemaining >= needed }
        // memberships first, then session packages, each by expiry
        return ArrayList(usable.filter { it.packageType == PackageType.Membership.value }.sortedBy { it.expiryDate } +
                usable.filter { it.packageType != PackageType.Membership.value }.sortedBy { it.expiryDate })
    }

    /**
     * The packages to pay with: one is chosen, or after a credits check several together whose
     * credits cover the session.
     */
    private fun setPackages(view: BottomSheetSessionPackagesBinding, activity: Activity) {
        view.packagesRecyclerView.visibility = View.VISIBLE
        view.selectPaymentMethodRecyclerView.visibility = View.GONE
        view.btnPackagesBook.visibility = View.VISIBLE
        view.selectText.setText(R.string.labelSelectPackage)
        // back leads to the buddy list, or to the payment methods when there is another way to pay
        view.packageBackButton.visibility = if (isForBuddy || session.casualRate > 0.0) View.VISIBLE else View.GONE
        view.packageBackButton.setOnSingleClickListener {
            if (isForBuddy) {
                sessionCheckoutListener?.showBuddyList()
                dismiss()
            } else {
                setPaymentMethod(view, activity)
            }
        }
        val packages = packageList()
        // A package is on hold when its packageStatus equals the localised labelOnHold string.
        val onHold = resources.getString(R.string.labelOnHold)
        // The list is new, but its ValidCredit objects are the ones held by the session or buddy
        // list. Their flags are therefore reset each time the list is shown, and then the first
        // package not on hold is preselected.
        packages.forEach { it.isSelected = false }
        packages.firstOrNull { it.packageStatus != onHold }?.isSelected = true

        fun enoughChosen(): Boolean {
            val chosen = packages.filter { it.isSelected }
            val needed = session.creditsRequired * (if (isMultipleBooking) numberOfSessions.coerceAtLeast(1) else 1)
            // For example, with 4 credits needed in verify-credit mode, packages with 3 and 2
            // remaining give 5, which is enough. Otherwise exactly one package must be chosen,
            // because packageList already removed packages that cannot cover the session.
            return if (isFromVerifyCredit) chosen.sumOf { it.creditsRemaining } >= needed else chosen.size == 1
        }

        fun showBookButton() {
            if (enoughChosen()) setContainedButton(activity, view.btnPackagesBook)
            else setDisabledButton(activity, view.btnPackagesBook)
        }
        showBookButton()

        view.packagesRecyclerView.layoutManager = LinearLayoutManager(activity)
        view.packagesRecyclerView.adapter = object : RecyclerView.Adapter<RowHolder<PackagesRowBinding>>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                RowHolder(PackagesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = packages.size

            override fun onBindViewHolder(holder: RowHolder<PackagesRowBinding>, position: Int) {
                val row = holder.row
                val item = packages[position]
                val secondary = Color.parseColor(ColorHelper.secondaryColor)
                row.packageNameTextView.text = item.packageName
                // A count of 1000 or more shows the labelUnlimitedRemaining1 text instead of the
                // count and expiry date.
                row.expirationTextView.text = if (item.creditsRemaining >= 1000) {
                    resources.getString(R.string.labelUnlimitedRemaining1)
                } else {
                    "${item.creditsRemaining} ${resources.getString(R.string.labelUnlimitedRemaining4)} \u2022 " +
                            resources.getString(R.string.labelExpiresOnMessage) + " " +
                            convertDate(item.expiryDate, DateFormat.DateFormat2.value, DateFormat.DateFormat3.value)
                }
                row.pkgCheckboxBtn.setColorChecked(secondary)
                row.pkgCheckboxBtn.setChecked(item.isSelected)
                row.packagesLayout.setRectangleOutlinedDrawable(4,
                    if (item.isSelected) secondary else activity.getColorCompat(R.color.borderColor),
                    activity.getColorCompat(R.color.bgColor1), 12f)
                // an on-hold package is shown but can't be chosen
                val usable = item.packageStatus != onHold
                row.packagesLayout.alpha = if (usable) 1f else 0.7f
                // An on-hold row is dimmed and disabled, and its expiry text is replaced with
                // labelOnHold.
                row.packagesLayout.isEnabled = usable
                row.pkgCheckboxBtn.isEnabled = usable
                if (!usable) row.expirationTextView.text = onHold
                row.packagesLayout.setOnSingleClickListener { row.pkgCheckboxBtn.performClick() }
                row.pkgCheckboxBtn.setOnSmoothCheckClickListener { _, isChecked ->
                    if (!isFromVerifyCredit) packages.forEach { it.isSelected = false }
                    item.isSelected = isChecked
                    notifyDataSetChanged()
                    showBookButton()
                }
            }
        }

        view.btnPackagesBook.setOnSingleClickListener {
            // The conditions are checked again on click, so booking goes ahead only when
            // enoughChosen holds and the device is online.
            if (!enoughChosen()) return@setOnSingleClickListener
            if (!MethodHelper.isConnectingToInternet()) {
                Toast.makeText(activity, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                return@setOnSingleClickListener
            }
            val chosen = packages.filter { it.isSelected }
            when {
                // A buddy booking uses the first chosen package and buddyInfo's buddyID, falling
                // back to the buddyID argument. Verify-credit mode sends the subscription IDs
                // joined with "," and no space, for example "a,b". Otherwise the single chosen
                // package is sent.
                isForBuddy -> sessionCheckoutListener?.bookWithBuddyCredits(chosen[0], buddyInfo?.buddyID ?: buddyID)
                isFromVerifyCredit -> sessionCheckoutListener?.payWithVerifyCredits(chosen.joinToString(",") { it.packageSubscriptionID })
                else -> sessionCheckoutListener?.payWithPackageCredits(chosen[0])
            }
            dismiss()
        }
    }

    /**
     * One generic holder exposes each row's binding with its own type, so all three anonymous
     * adapters can reach their row views.
     */
    class RowHolder<T : androidx.viewbinding.ViewBinding>(val row: T) : RecyclerView.ViewHolder(row.root)

    companion object {
        const val TAG = "SessionBottomSheetsDialogFragment"
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val SESSION = "session"
        private const val NUMBER_OF_SESSIONS = "numberOfSessions"
        private const val IS_MULTIPLE_BOOKING = "isMultipleBooking"
        private const val PACKAGES = "packages"
        private const val IS_FOR_BUDDY = "isForBuddy"
        private const val BUDDY_INFO = "buddyInfo"
        private const val IS_FROM_VERIFY_CREDIT = "isFromVerifyCredit"
        private const val BUDDY_ID = "buddyID"

        /**
         * [bottomSheetType] is a SessionModalMode ordinal; [numberOfSessions] dates of a series are
         * booked when [isMultipleBooking]; [packages] and [buddyInfo] are the buddy's when
         * [isForBuddy].
         */
        fun newInstance(
            bottomSheetType: Int,
            session: SessionDetailInfo,
            numberOfSessions: Int,
            isMultipleBooking: Boolean,
            packages: ArrayList<ValidCredit>? = null,
            isForBuddy: Boolean = false,
            buddyInfo: LinkedAccountsInfo? = null,
            isFromVerifyCredito: Boolean = false,
            buddyID: String = ""
        ): SessionBottomSheetsDialogFragment {
            // Every option is stored in the arguments Bundle, which the framework restores when
            // the fragment is recreated, so onCreate can always read it back. isFromVerifyCredito
            // is stored under IS_FROM_VERIFY_CREDIT.
            val fragment = SessionBottomSheetsDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(BOTTOM_SHEET_TYPE, bottomSheetType)
                putSerializable(SESSION, session)
                putInt(NUMBER_OF_SESSIONS, numberOfSessions)
                putBoolean(IS_MULTIPLE_BOOKING, isMultipleBooking)
                putSerializable(PACKAGES, packages)
                putBoolean(IS_FOR_BUDDY, isForBuddy)
                putSerializable(BUDDY_INFO, buddyInfo)
                putBoolean(IS_FROM_VERIFY_CREDIT, isFromVerifyCredito)
                putString(BUDDY_ID, buddyID)
            }
            return fragment
        }
    }
}
