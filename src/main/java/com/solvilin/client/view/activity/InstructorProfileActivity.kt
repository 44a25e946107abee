/*
 * Loads and shows an instructor profile for the ID in the launching intent. onCreate selects the
 * Classes tab and wires the clicks. It then subscribes to InstructorProfileViewModel before
 * requesting the profile and, when the news-feed flag is set, the banners. Results arrive only
 * through LiveData observers. showProfile stores the latest profile, which the star, share and
 * Instagram clicks read, so those clicks do nothing until it loads. Errors either switch the page
 * to a no-connection view with retry, open the logout dialog, or show a toast.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorProfileInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.ActivityInstructorProfileBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.InstructorBannerAdapter
import com.solvilin.client.view.adapters.InstructorProfileAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.InstructorProfileViewModel

/**
 * An instructor's profile: photo, about, hobbies and Instagram, the instructor's upcoming classes
 * (each opens its detail), the studio's content about them (Workouts), and the favourite star and
 * share.
 */
class InstructorProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInstructorProfileBinding
    private lateinit var viewModel: InstructorProfileViewModel
    /**
     * Empty when the intent carries no ID. It is still sent to the profile request and reused by
     * the retry button.
     */
    private var instructorID = ""
    /**
     * Null until the first profile arrives. After a successful favourite call, the favourite flag
     * is toggled in place on this object.
     */
    private var profile: InstructorProfileInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstructorProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        instructorID = intent.getStringExtra("instructorID") ?: ""
        binding.upComingSessionsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.workoutRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.upcommingSessionHeading.text = resources.getString(R.string.labelUpcomingSessions)
        binding.btnClasses.text = resources.getString(R.string.labelClassesTab)
        binding.btnWorkouts.text = resources.getString(R.string.labelWorkouts)
        // the studio's content is a tab only where the app has content
        binding.tabLayout.visibility = if (resources.getBoolean(R.bool.isNewsFeedAvailable)) View.VISIBLE else View.GONE
        showTab(classes = true)
        setClickEvents()
        // Must run before the calls below, because viewModel is a lateinit assigned in
        // setupViewModel; reading it sooner throws.
        setupViewModel()
        viewModel.getInstructorProfile(instructorID)
        // Banners are fetched only under the same flag that shows the tab, so a hidden Workouts
        // tab never gets data.
        if (resources.getBoolean(R.bool.isNewsFeedAvailable)) viewModel.getInstructorBannerCall(this)
    }

    private fun setClickEvents() {
        binding.backButton.setOnSingleClickListener { backPressed() }
        binding.crossImg.setOnSingleClickListener { backPressed() }
        binding.classesBtnLayout.setOnSingleClickListener { showTab(classes = true) }
        binding.workoutsBtnLayout.setOnSingleClickListener { showTab(classes = false) }
        binding.starLayout.setOnSingleClickListener {
            // Sends the inverse of the current flag. The local flag flips only when the success
            // LiveData fires, not here.
            profile?.let { viewModel.makeFavoriteInstructor(it.instructorID, !it.favourite) }
        }
        binding.shareLayout.setOnSingleClickListener {
            // Before the profile loads there is nothing to share, so the tap is ignored.
            val info = profile ?: return@setOnSingleClickListener
            val intent = Intent(this, ShareInstructorProfileActivity::class.java)
            intent.putExtra("instructorID", info.instructorID)
            intent.putExtra("instructorName", info.name)
            intent.putExtra("instructorProfileImage", info.profileImage)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        binding.grooFollowUsProfileLayout.setOnSingleClickListener {
            // The handle is appended to the profile address exactly as stored, with no trimming or
            // encoding. A null profile or an empty handle makes the tap do nothing.
            val account = profile?.instagram.orEmpty()
            if (account.isNotEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/$account")))
            }
        }
    }

    /**
     * Exactly one panel shows at a time. The unselected underline is INVISIBLE rather than GONE,
     * so it keeps its space and the tab row does not shift. The selected label takes the secondary
     * colour and the other label turns grey.
     */
    private fun showTab(classes: Boolean) {
        binding.upcommingSessionsLayout.visibility = if (classes) View.VISIBLE else View.GONE
        binding.workoutsDetailLayout.visibility = if (classes) View.GONE else View.VISIBLE
        binding.viewClasses.visibility = if (classes) View.VISIBLE else View.INVISIBLE
        binding.viewWorkouts.visibility = if (classes) View.INVISIBLE else View.VISIBLE
        // Color.parseColor throws if secondaryColor is not a valid colour string.
        binding.viewClasses.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.viewWorkouts.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
        if (classes) binding.btnClasses.setTextColor(Color.parseColor(ColorHelper.secondaryColor)) else binding.btnClasses.setTextColorRes(R.color.grey64)
        if (classes) binding.btnWorkouts.setTextColorRes(R.color.grey64) else binding.btnWorkouts.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
    }

    private fun setupViewModel() {
        // The provider is scoped to this activity, so later lookups return the same view model
        // instance.
        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[InstructorProfileViewModel::class.java]
        // Null emissions are skipped, so the last profile stays on screen.
        viewModel.instructorProfileLiveData.observe(this) { it?.let { showProfile(it) } }
        viewModel.isViewLoading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        // Flips the stored flag and redraws the stars, matching the !favourite value that the star
        // click sent.
        viewModel.onFavouriteInstructorSuccess.observe(this) { message ->
            profile?.let {
                it.favourite = !it.favourite
                showStar(it.favourite)
            }
            // the home tab shows the favourite instructors
            PreferenceHelper.set(PreferenceHelper.defaultPrefs(this), "reloadHome", true)
            // An empty message skips the toast, but the star update and the reload flag still
            // happen.
            if (message.isNotEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        viewModel.onInstructorBannerLiveData.observe(this) {
            binding.workoutRecyclerView.adapter = InstructorBannerAdapter(this, it)
        }
        // errorType is an ordinal into NetworkResponseErrorType; a value outside its range makes
        // the values() lookup throw.
        viewModel.onMessageError.observe(this) {
            when (NetworkResponseErrorType.values()[it.errorType]) {
                // Hides the whole profile and shows the full-page no-connection view. Try again
                // re-requests only the profile, not the banners, and showProfile hides this view
                // once data arrives.
                NetworkResponseErrorType.NoConnection -> {
                    binding.topLayouts.visibility = View.GONE
                    binding.noInternetNoDataLayout.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                    binding.noInternetNoDataLayout.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                    binding.noInternetNoDataLayout.noInternetTitle.text = resources.getString(R.string.noConnection)
                    binding.noInternetNoDataLayout.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
                    binding.noInternetNoDataLayout.btnTryagain.setOnSingleClickListener { viewModel.getInstructorProfile(instructorID) }
                }
                // A logout error goes to the shared logout dialog with the server's description.
                // Any other error only shows a toast and leaves the page as it is.
                NetworkResponseErrorType.LogOut -> MethodHelper.logoutDialog(this, it.errorDescription)
                else -> Toast.makeText(this, it.errorDescription, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Runs on every profile emission. It replaces the stored profile and rebuilds the sessions
     * adapter, so a later favourite tap reads the newest object.
     */
    private fun showProfile(info: InstructorProfileInfo) {
        profile = info
        binding.topLayouts.visibility = View.VISIBLE
        binding.noInternetNoDataLayout.noInternetAndNoDataErrorLayout.visibility = View.GONE
        binding.fullName.text = info.name
        binding.instructorFullName.text = info.name
        // An empty image URL leaves the view as it is. While Glide loads, it shows no_img.
        if (info.profileImage.isNotEmpty()) {
            Glide.with(this).load(info.profileImage).placeholder(R.drawable.no_img).into(binding.grooProfileImageView)
        }
        binding.grooAboutUsHeading.text = resources.getString(R.string.labelAboutInstructor)
        binding.grooAboutUsDesc.text = info.about
        // Each optional section hides when its text is empty. Hobbies hide the heading and the
        // text together, while the about section hides its whole layout.
        binding.grooAboutUsProfileLayout.visibility = if (info.about.isEmpty()) View.GONE else View.VISIBLE
        binding.grooHobbiesHeading.text = resources.getString(R.string.labelHobbies)
        binding.grooHobbiesDesc.text = info.hobbies
        binding.grooHobbiesHeading.visibility = if (info.hobbies.isEmpty()) View.GONE else View.VISIBLE
        binding.grooHobbiesDesc.visibility = binding.grooHobbiesHeading.visibility
        binding.grooFollowUsUserName.text = info.instagram
        binding.grooFollowUsProfileLayout.visibility = if (info.instagram.isEmpty()) View.GONE else View.VISIBLE
        showStar(info.favourite)
        binding.upComingSessionsRecyclerView.adapter = InstructorProfileAdapter(this, info.upcomingSession)
        // With no upcoming sessions, the empty-state layout shows alongside the empty list.
        binding.noDataUpcomingSessionsLayout.visibility = if (info.upcomingSession.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Keeps the two star views in step and tints both with the secondary colour, so the grey
     * drawables display in that colour.
     */
    private fun showStar(favourite: Boolean) {
        val star = if (favourite) R.drawable.ic_greyfullstar else R.drawable.ic_greyemptystar
        binding.starImg.setImageResource(star)
        binding.grooStarImg.setImageResource(star)
        binding.starImg.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
        binding.grooStarImg.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    private fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    companion object {
        const val TAG = "InstructorProfileActivity"
    }
}
