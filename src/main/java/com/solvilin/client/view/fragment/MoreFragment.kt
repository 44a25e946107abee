/*
 * Builds a profile-and-links screen from two sources: banner lists passed as JSON strings in the
 * fragment arguments, and profile and site data kept in the default preferences. onCreateView
 * parses the banners, then initComponents fills the views. It shows either the profile photo or
 * initials, wires each row to an activity, and fills a two-column grid of feature boxes and a
 * vertical banner list. A local "ProfileImage" broadcast refreshes the name and avatar while the
 * view exists; it is registered in initComponents and unregistered in onDestroyView.
 * onHiddenChanged rebuilds the boxes and banners each time the fragment is shown again.
 */
package com.solvilin.client.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.challenges.view.activity.MyChallengesActivity
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.FragmentMoreBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getUserShortName
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.AboutUsActivity
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.BillingInfoActivity
import com.solvilin.client.view.activity.HelpActivity
import com.solvilin.client.view.activity.LinkedAccountsActivity
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.SettingsActivity
import com.solvilin.client.view.activity.ViewProfileActivity
import com.solvilin.client.view.adapters.MoreAdapter
import com.solvilin.client.view.adapters.MoreBannerAdapter
import com.solvilin.client.view.adapters.MoreBannerSmallCarouselAdapter
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Lives inside a host that must implement SwitchFragmentListener; rootView and both banner lists
 * are lateinit, so every path that reads them needs onCreateView to have run with arguments
 * present.
 */
class MoreFragment : Fragment() {

    private lateinit var rootView: FragmentMoreBinding

    companion object {
        /**
         * Puts only the title into the arguments, stored as a Serializable under the private TITLE
         * key and read back the same way in onCreate.
         */
        fun newInstance(title: String?): MoreFragment {
            val moreFragment = MoreFragment()
            val args = Bundle()
            args.putSerializable(TITLE, title)
            moreFragment.arguments = args
            return moreFragment
        }

        const val TAG = "MoreFragment"
        private const val TITLE = "title"
    }

    private var title: String? = null
    private var switchFragmentListener: SwitchFragmentListener? = null
    private lateinit var moreBannersList: ArrayList<MoreBannerInfo>
    private lateinit var moreCarouselBannersList: ArrayList<ArrayList<MoreBannerInfo>>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast throws ClassCastException at attach time if the host context does not
        // implement SwitchFragmentListener.
        switchFragmentListener = context as SwitchFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast to String? accepts a missing key, leaving title null.
            title = it.getSerializable(TITLE) as String?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field because the receiver, setUpMoreBoxes and onHiddenChanged
        // all reach views through rootView after this method returns.
        rootView = FragmentMoreBinding.inflate(layoutInflater, container, false)

        // Both lists are only initialized inside this block, so if arguments is null,
        // initComponents hits an uninitialized lateinit when it reads their sizes.
        arguments?.let {
            moreBannersList = arrayListOf()
            moreCarouselBannersList = arrayListOf()

            // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds a
            // list of MoreBannerInfo objects instead of untyped maps.
            val moreBannersListType = object : TypeToken<ArrayList<MoreBannerInfo>>() {}.type
            val moreCarouselBannersListType = object : TypeToken<ArrayList<ArrayList<MoreBannerInfo>>>() {}.type

            // Gson returns null for a null JSON string, and the non-null cast then throws, so the
            // arguments must carry both "moreBannersListString" and
            // "moreCarouselBannersListString".
            moreBannersList = Gson().fromJson<ArrayList<MoreBannerInfo>>(
                it.getString("moreBannersListString"),
                moreBannersListType
            ) as ArrayList<MoreBannerInfo>

            // Each inner list becomes one carousel row later, so a JSON array of two arrays yields
            // two carousels.
            moreCarouselBannersList = Gson().fromJson<ArrayList<ArrayList<MoreBannerInfo>>>(
                it.getString("moreCarouselBannersListString"),
                moreCarouselBannersListType
            ) as ArrayList<ArrayList<MoreBannerInfo>>
        }

        // Must run after both lists are parsed, because initComponents decides banner visibility
        // from their sizes.
        initComponents(rootView)
        return rootView.root
    }

    override fun onDestroyView() {
        activity?.let {
            // Pairs with the registration in initComponents, so the receiver stops writing to a
            // binding whose views have been destroyed.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(profileImageReceiver)
        }
        super.onDestroyView()
    }

    /**
     * Repeats the name and avatar logic of initComponents using fresh preference values, so a
     * profile edited elsewhere shows up without recreating the view.
     */
    private val profileImageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            activity?.let {
                val preferences = PreferenceHelper.defaultPrefs(it)
                val firstName = preferences.getString("firstName", null) ?: ""
                val lastName = preferences.getString("lastName", null) ?: ""

                // Missing names become empty strings, so only "Ann" stored as the first name
                // displays "Ann " with a trailing space.
                rootView.fullName.text = "$firstName $lastName"

                val profileImage = preferences.getString("profileImage", null) ?: ""
                // An empty URL or the server's no_image path both count as "no photo" and switch
                // to the initials circle.
                if (TextUtils.isEmpty(profileImage) || profileImage.contains("/image/no_image.jpg")) {
                    rootView.profileImageView.visibility = View.GONE
                    rootView.noProfileImageLayout.visibility = View.VISIBLE
                    rootView.noProfileImageLayout.setCircleContainedDrawable(
                        Color.parseColor(
                            ColorHelper.secondaryColor
                        )
                    )
                    rootView.userName.text = getUserShortName(firstName, lastName)
                } else {
                    rootView.profileImageView.visibility = View.VISIBLE
                    rootView.noProfileImageLayout.visibility = View.GONE

                    // Glide is bound to the activity here, while initComponents binds it to the
                    // fragment.
                    Glide.with(it)
                        .load(profileImage)
                        .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                        .into(rootView.profileImageView)
                }
            }
        }
    }

    private fun initComponents(view: FragmentMoreBinding) {
        // Uses the activity as the LocalBroadcastManager context, matching the instance used for
        // unregistering in onDestroyView.
        activity?.run {
            // Every call registers the receiver; onDestroyView unregisters it.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                profileImageReceiver,
                IntentFilter("ProfileImage")
            )
        }

        view.apply {
            // ColorHelper values are colour strings parsed with Color.parseColor, which throws
            // IllegalArgumentException for an unparsable value.
            toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
            viewProfile.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            viewMoreArrow.setColorFilter(
                Color.parseColor(ColorHelper.secondaryColor),
                PorterDuff.Mode.SRC_ATOP
            )

            // Runs once per view creation; with 30 each grid cell gets 15 px on every side.
            recyclerViewGrid.addItemDecoration(SpacesItemDecoration(30))

            // Needs rootView already assigned, since setUpMoreBoxes writes to
            // rootView.recyclerViewGrid rather than to the view parameter.
            setUpMoreBoxes()

            val preferences = PreferenceHelper.defaultPrefs(activity)
            val firstName = preferences.getString("firstName", null) ?: ""
            val lastName = preferences.getString("lastName", null) ?: ""
            // Left nullable, so a missing email leaves the email text empty after the safe trim.
            val emailAddress = preferences.getString("email", null)

            val profileImage = preferences.getString("profileImage", null) ?: ""
            val isBookBuddy = preferences.getBoolean("bookABuddy", false)

            // Only ever shown here, so when the flag is false the layout's own default visibility
            // decides.
            if (isBookBuddy)
                bookBuddyLayout.visibility = View.VISIBLE

            if (TextUtils.isEmpty(profileImage) || profileImage.contains("/image/no_image.jpg")) {
                profileImageView.visibility = View.GONE
                noProfileImageLayout.visibility = View.VISIBLE
                noProfileImageLayout.setCircleContainedDrawable(
                    Color.parseColor(
                        ColorHelper.secondaryColor
                    )
                )
                userName.text = getUserShortName(firstName, lastName)
            } else {
                profileImageView.visibility = View.VISIBLE
                noProfileImageLayout.visibility = View.GONE

                Glide.with(this@MoreFragment)
                    .load(profileImage)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                    .into(profileImageView)
            }

            fullName.text = "$firstName $lastName"
            // trim removes stray whitespace around the stored address.
            email.text = emailAddress?.trim()

            preferences.getString("recentSiteID", null)

            if (resources.getBoolean(R.bool.isChallenge))
                myChallengeLayout.visibility = View.VISIBLE

            // EtfPod builds compare the integer resource with the enum's ordinal, so reordering
            // AppType changes which build hides billing.
            if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal)
                billingInformationLayout.visibility = View.GONE

            // Every row follows the same pattern: start the target activity, then apply the shared
            // activity_in and activity_out transition.
            myPackagesLayout.setOnSingleClickListener {
                val intent = Intent(activity, MyPackagesActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            myChallengeLayout.setOnSingleClickListener {
                val intent = Intent(activity, MyChallengesActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            bookBuddyLayout.setOnSingleClickListener {
                val intent = Intent(activity, LinkedAccountsActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            billingInformationLayout.setOnSingleClickListener {
                val intent = Intent(activity, BillingInfoActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            viewProfileLayout.setOnSingleClickListener {
                val intent = Intent(activity, ViewProfileActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            aboutUsLayout.setOnSingleClickListener {
                val intent = Intent(activity, AboutUsActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            settingsLayout.setOnSingleClickListener {
                val intent = Intent(activity, SettingsActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            helpLayout.setOnSingleClickListener {
                val intent = Intent(activity, HelpActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            val isHelp = preferences.getBoolean("helpEnabled", false)
            // Both branches set visibility, so this row always follows the current "helpEnabled"
            // preference.
            if (isHelp) {
                helpLayout.visibility = View.VISIBLE
            } else {
                helpLayout.visibility = View.GONE
            }

            // The banner list is hidden only when both sources are empty; one banner or one
            // carousel is enough to show it.
            if (moreBannersList.size == 0 && moreCarouselBannersList.size == 0){
                recyclerMoreBanners.visibility = View.GONE
            } else {
                recyclerMoreBanners.visibility = View.VISIBLE
                activity?.run {

                    val moreBannerAdapters = mutableListOf<RecyclerView.Adapter<*>>()

                    // Starts empty and grows in order: the flat banner adapter first, then one
                    // carousel adapter per inner list, so 3 banners plus 2 carousels give 3 child
                    // adapters.
                    val concatAdapter = ConcatAdapter(moreBannerAdapters)

                    //More Banners
                    if (moreBannersList.size > 0) {
                        concatAdapter.addAdapter(
                            MoreBannerAdapter(
                                this,
                                moreBannersList
                            )
                        )
                    }

                    //Carousel with more banners
                    if (moreCarouselBannersList.size > 0) {
                        for (item in moreCarouselBannersList) {
                            concatAdapter.addAdapter(
                                MoreBannerSmallCarouselAdapter(
                                    this,
                                    item
                                )
                            )
                        }
                    }

                    // A vertical LinearLayoutManager stacks the child adapters' items one after
                    // another in that order.
                    recyclerMoreBanners.layoutManager = LinearLayoutManager(this)
                    recyclerMoreBanners.itemAnimator = DefaultItemAnimator()
                    recyclerMoreBanners.adapter = concatAdapter
                }
            }
        }
    }

    /**
     * Called when a fragment transaction shows or hides this fragment; it does not refresh the
     * profile header, which is left to the broadcast receiver.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            setUpMoreBoxes()
            // Reparses the same argument strings, replacing the lists, so the adapters below are
            // rebuilt from scratch on each show.
            arguments?.let {
                moreBannersList = arrayListOf()
                moreCarouselBannersList = arrayListOf()

                val moreBannersListType = object : TypeToken<ArrayList<MoreBannerInfo>>() {}.type
                val moreCarouselBannersListType = object : TypeToken<ArrayList<ArrayList<MoreBannerInfo>>>() {}.type

                moreBannersList = Gson().fromJson<ArrayList<MoreBannerInfo>>(
                    it.getString("moreBannersListString"),
                    moreBannersListType
                ) as ArrayList<MoreBannerInfo>

                moreCarouselBannersList = Gson().fromJson<ArrayList<ArrayList<MoreBannerInfo>>>(
                    it.getString("moreCarouselBannersListString"),
                    moreCarouselBannersListType
                ) as ArrayList<ArrayList<MoreBannerInfo>>
            }
            // Mirrors the banner setup in initComponents but goes through rootView, replacing the
            // layout manager, animator and adapter each time.
            if (moreBannersList.size == 0 && moreCarouselBannersList.size == 0){
                rootView.recyclerMoreBanners.visibility = View.GONE
            } else {
                rootView.recyclerMoreBanners.visibility = View.VISIBLE
                activity?.run {

                    val moreBannerAdapters = mutableListOf<RecyclerView.Adapter<*>>()

                    val concatAdapter = ConcatAdapter(moreBannerAdapters)

                    //More Banners
                    if (moreBannersList.size > 0) {
                        concatAdapter.addAdapter(
                            MoreBannerAdapter(
                                this,
                                moreBannersList
                            )
                        )
                    }

                    //Carousel with more banners
                    if (moreCarouselBannersList.size > 0) {
                        for (item in moreCarouselBannersList) {
                            concatAdapter.addAdapter(
                                MoreBannerSmallCarouselAdapter(
                                    this,
                                    item
                                )
                            )
                        }
                    }

                    rootView.recyclerMoreBanners.layoutManager = LinearLayoutManager(this)
                    rootView.recyclerMoreBanners.itemAnimator = DefaultItemAnimator()
                    rootView.recyclerMoreBanners.adapter = concatAdapter
                }
            }
            LogEx.d(TAG, "more fragment shown")
        } else {
            LogEx.d(TAG, "more fragment hidden")
        }
    }

    /**
     * Turns the site-details flags into the labels of the two-column grid; the
     * "siteDetailsResponse" preference must hold JSON, because a missing value gives null and the
     * non-null cast throws.
     */
    private fun setUpMoreBoxes() {
        val preferences = PreferenceHelper.defaultPrefs(activity)
        val siteDetailsResponse = preferences.getString("siteDetailsResponse", null)

        val siteDetailsInfoType = object : TypeToken<SiteDetailsInfo>() {}.type

        val siteDetailsInfo =
            Gson().fromJson<SiteDetailsInfo>(siteDetailsResponse, siteDetailsInfoType) as SiteDetailsInfo

        // Labels are added in a fixed order (refer a friend, buy gift card, buy a package, redeem
        // gift card), so with all four flags set the grid shows two rows of two.
        val moreBoxesList = mutableListOf<String>()

        if (siteDetailsInfo.referFriend) {
            // The contains check skips a label whose text equals one already added; with a null
            // activity, toString turns the missing string into the literal "null".
            if (!moreBoxesList.contains(activity?.resources?.getString(R.string.boxReferAFriend)))
                moreBoxesList.add(
                    activity?.resources?.getString(R.string.boxReferAFriend).toString()
                )
        }

        if (siteDetailsInfo.buyGiftCard) {
            if (!moreBoxesList.contains(activity?.resources?.getString(R.string.btnBuyGiftCard)))
                moreBoxesList.add(activity?.resources?.getString(R.string.btnBuyGiftCard).toString())
        }

        if (siteDetailsInfo.buyPackage) {
            if (!moreBoxesList.contains(activity?.resources?.getString(R.string.boxBuyAPackage)))
                moreBoxesList.add(activity?.resources?.getString(R.string.boxBuyAPackage).toString())
        }

        if (siteDetailsInfo.redeemGiftCard) {
            if (!moreBoxesList.contains(activity?.resources?.getString(R.string.boxRedeemGiftCard)))
                moreBoxesList.add(
                    activity?.resources?.getString(R.string.boxRedeemGiftCard).toString()
                )
        }

        // EtfPod builds hide the grid even when boxes exist, matching the billing row being hidden
        // in initComponents.
        if (moreBoxesList.size == 0 || resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal)
            rootView.recyclerViewGrid.visibility = View.GONE
        else {
            rootView.recyclerViewGrid.visibility = View.VISIBLE
            activity?.run {
                val moreAdapter = MoreAdapter(this, moreBoxesList)
                // Two spans in a vertical grid, so an odd count such as 3 leaves the last row with
                // one cell.
                val gridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)

                rootView.recyclerViewGrid.layoutManager = gridLayoutManager
                rootView.recyclerViewGrid.adapter = moreAdapter
            }
        }
    }

    /**
     * Pads every side of each item by half the requested space, so neighbours end up a full space
     * apart while outer edges get half.
     */
    inner class SpacesItemDecoration(space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Integer division drops the remainder, so 31 gives 15 per side.
         */
        private val halfSpace: Int = space / 2

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = halfSpace
            outRect.bottom = halfSpace
            outRect.left = halfSpace
            outRect.right = halfSpace
        }
    }
}
