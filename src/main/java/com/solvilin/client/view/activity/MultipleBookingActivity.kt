/*
 * Shows one session's details and loads the sessions of its series, so the user can pick which
 * ones to book before moving on to the review screen. onCreate sets up the ViewModel first and
 * then the UI, because setupUI uses the ViewModel to start the load. The load's result, loading
 * state and errors come back through three LiveData observers. Those observers fill the list,
 * block touches while loading, or swap the content for an error layout. Selections reported
 * through onRecyclerClick become the list that the Continue button sends onward.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.databinding.ActivityMultipleBookingBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.MultipleBookingAdapter
import com.solvilin.client.view.callbacks.RecyclerViewClickListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.MultipleBookingViewModel

/**
 * Implements RecyclerViewClickListener so that selection changes in the session list come back to
 * this activity through onRecyclerClick.
 */
class MultipleBookingActivity : AppCompatActivity(), RecyclerViewClickListener {
	private lateinit var binding: ActivityMultipleBookingBinding
	private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
	private lateinit var viewModel: MultipleBookingViewModel
	/**
	 * Shared, long-lived list that renderMultipleBooking refills in place and populateData hands
	 * to each new adapter.
	 */
	private lateinit var multipleBookingArray: ArrayList<SessionSeriesInfo>
	/**
	 * Only assigned in onRecyclerClick, and holds the de-duplicated selection that the Continue
	 * button sends onward.
	 */
	private lateinit var selectedItems: ArrayList<String>
	private var sessionDetailInfo: SessionDetailInfo? = null

	companion object {
		const val TAG: String = "MultipleBookingActivity"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityMultipleBookingBinding.inflate(layoutInflater)
		// Binds the no-internet/no-data views from the main root, so that layout must be included
		// inside activity_multiple_booking.
		noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
		this.setContentView(binding.root)
		// Must run before setupUI, which calls viewModel.getMultipleBooking while reading the
		// intent.
		this.setupViewModel()
		this.setupUI()
	}

	private fun setupViewModel() {
		// The provider is scoped to this activity, and the observers below use it as lifecycle
		// owner, so they stop when it is destroyed.
		viewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(MultipleBookingViewModel::class.java)
		viewModel.multipleBookingLiveData.observe(this, renderMultipleBooking)
		viewModel.isViewLoading.observe(this, isViewLoadingObserver)
		viewModel.onMessageError.observe(this, onMessageErrorObserver)
	}


	private fun setupUI() {
		statusBarColor(this, window)
		binding.toolbar.title = ""
		binding.profile.text = this.resources.getString(R.string.multipleBookingTitle)
		this.setSupportActionBar(binding.toolbar)
		multipleBookingArray = ArrayList()
		// Continue stays disabled until onRecyclerClick reports at least one selected item.
		this@MultipleBookingActivity.setDisabledButton(binding.btContinueButton)

		binding.rvSessionsList.layoutManager = LinearLayoutManager(this)
		val layoutManager = LinearLayoutManager(this)
		binding.rvSessionsList.layoutManager = layoutManager
		binding.rvSessionsList.itemAnimator = DefaultItemAnimator()
		ViewCompat.setNestedScrollingEnabled(binding.rvSessionsList, false)

		if (intent.extras != null) {
			// The session arrives as a JSON string under "sessionDetailObject". The same key is
			// re-serialized for ReviewUrBookingActivity in the Continue handler.
			sessionDetailInfo = Gson().fromJson(intent.getStringExtra("sessionDetailObject"), SessionDetailInfo::class.java)
			sessionDetailInfo?.let {
				// Set session name
				binding.fullName.text = it.sessionName

				// Set start time, with end time when present
				if (it.endTime.isNotEmpty()) {
					// The presence test uses endTime, but the displayed range uses
					// digitalStartTime and digitalEndTime, each converted from TimeFormat1 to
					// TimeFormat2.
					binding.dateRange.text =
						it.digitalStartTime.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value) + " - " + it.digitalEndTime.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value)
				} else {
					binding.dateRange.text = it.digitalStartTime.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value).toString()
				}

				// Set Location Site Name with Room Name
				if (it.roomName.isNotEmpty()) {
					// For example, siteName "Main" with roomName "Studio 2" shows "Main (Studio
					// 2)".
					binding.locationName.text = "${it.siteName} (${it.roomName})"
				} else {
					binding.locationName.text = it.siteName.toString()
				}

				// Starts the series request. Its results arrive asynchronously in
				// renderMultipleBooking, and progress arrives in isViewLoadingObserver.
				viewModel.getMultipleBooking(it.sessionID, it.sessionDate, it.startTime, it.sessionLocationType, it.timezone)
			}
		}

		binding.btContinueButton.setOnSingleClickListener {
			val intent = Intent(this@MultipleBookingActivity, ReviewUrBookingActivity::class.java)
			intent.putExtra("sessionDetailObject", Gson().toJson(sessionDetailInfo))
			// Passed as a serializable ArrayList<String> under "selectedItemsList".
			intent.putExtra("selectedItemsList", selectedItems)
			this@MultipleBookingActivity.startActivity(intent)
			this@MultipleBookingActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
		}

		noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
			// The button's action is chosen by its current label. onMessageErrorObserver sets it
			// to btnTryAgain for NoInternetLayout, which retries the same request, or to
			// tabExplore for NoDataLayout, which navigates away.
			if (noInternetNoDataLayoutBinding.btnTryagain.text == this.resources.getString(R.string.btnTryAgain)) {
				sessionDetailInfo?.let {
					viewModel.getMultipleBooking(it.sessionID, it.sessionDate, it.startTime, it.sessionLocationType, it.timezone)
				}
			} else if (noInternetNoDataLayoutBinding.btnTryagain.text == this.resources.getString(R.string.tabExplore)) {
				// Go back to the Explore tab of the Bottom Menu Tabs Activity
				val intent = Intent(this, BottomMenuTabsActivity::class.java)
				// CLEAR_TOP with SINGLE_TOP reuses an existing BottomMenuTabsActivity and removes
				// the activities above it. The "reload_screen" extra then reaches that instance's
				// onNewIntent.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
				intent.putExtra("reload_screen", this.resources.getString(R.string.tabExplore))
				this.startActivity(intent)
			}
		}

	}

	/**
	 * A null emission clears the list and rebinds an empty adapter, but leaves the error layout
	 * and hidden content untouched. A non-null emission restores the content views and hides the
	 * error layout.
	 */
	private val renderMultipleBooking = Observer<ArrayList<SessionSeriesInfo>?> { sessions ->
		LogEx.d(TAG, "Multiple booking Info $sessions")
		multipleBookingArray.clear()
		sessions?.let {
			binding.mainLayout.visibility = View.VISIBLE
			binding.btContinueButton.visibility = View.VISIBLE
			binding.view.visibility = View.VISIBLE
			noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
			for (i in it) {
				multipleBookingArray.add(i)
			}
		}

		populateData()
	}

	/**
	 * While loading, FLAG_NOT_TOUCHABLE makes the window ignore all touches. The flag stays set
	 * until a false value arrives.
	 */
	private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
		LogEx.d(TAG, "isViewLoading $isLoading")
		if (isLoading) {
			binding.progressBar.visibility = View.VISIBLE
			this@MultipleBookingActivity.window.setFlags(
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
			)
		} else {
			binding.progressBar.visibility = View.GONE
			this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		}
	}

	/**
	 * Observer for receiving any error message or no internet error
	 */
	private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
		LogEx.d(TAG, "error $it")
		// errorType is used as an ordinal index into NetworkErrorType, so a value outside the
		// enum's range throws instead of reaching the else branch.
		when (NetworkErrorType.values()[it.errorType]) {
			NetworkErrorType.NoInternetMessage -> {
				Toast.makeText(
					this@MultipleBookingActivity, this.resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
				).show()
			}
			NetworkErrorType.NoResponse -> {
				Toast.makeText(this@MultipleBookingActivity, it.msg, Toast.LENGTH_SHORT).show()
			}
			NetworkErrorType.LogicError -> {
				Toast.makeText(this@MultipleBookingActivity, it.msg, Toast.LENGTH_SHORT).show()
			}
			// Replaces the screen with the shared error layout, styled for lost connection. Its
			// button text also sets the retry behaviour in the click handler.
			NetworkErrorType.NoInternetLayout -> {
				binding.mainLayout.visibility = View.GONE
				binding.btContinueButton.visibility = View.GONE
				binding.view.visibility = View.GONE
				noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
				noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
				noInternetNoDataLayoutBinding.noInternetTitle.text = this.resources.getString(R.string.noConnection)
				noInternetNoDataLayoutBinding.noInternetDescription.text = this.resources.getString(R.string.noInternetLongText)
				this@MultipleBookingActivity.setSecondaryColorContainedButton(noInternetNoDataLayoutBinding.btnTryagain)
				noInternetNoDataLayoutBinding.btnTryagain.text = this.resources.getString(R.string.btnTryAgain)
			}
			NetworkErrorType.ServerError -> {
				// A server error leads to the logout dialog rather than a message.
				MethodHelper.logoutDialog(this)
			}

			NetworkErrorType.NoDataMessage -> {
				Toast.makeText(
					this@MultipleBookingActivity, it.msg, Toast.LENGTH_SHORT
				).show()
			}

			// Reuses the same error layout with no-data content. The button label tabExplore makes
			// the click handler go to Explore instead of retrying.
			NetworkErrorType.NoDataLayout -> {
				binding.mainLayout.visibility = View.GONE
				binding.btContinueButton.visibility = View.GONE
				binding.view.visibility = View.GONE
				noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE

				// The logo's size, FIT_XY scaling and purchasePackageLayout visibility set here
				// are never reset by the other branches, so they remain if a later
				// NoInternetLayout error appears.
				val params = noInternetNoDataLayoutBinding.noInternetLogo.layoutParams
				params.height = 300
				params.width = 300
				noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY

				noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodata_billing)
				noInternetNoDataLayoutBinding.noInternetTitle.text = this.resources.getString(R.string.noBillingHistoryTitle)
				noInternetNoDataLayoutBinding.noInternetDescription.text = this.resources.getString(R.string.noMyBookingsDescription)
				this@MultipleBookingActivity.setSecondaryColorContainedButton(noInternetNoDataLayoutBinding.btnTryagain)
				noInternetNoDataLayoutBinding.btnTryagain.text = this.resources.getString(R.string.tabExplore)
				noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.VISIBLE


			}
			else -> {
			}
		}
	}

	private fun populateData() {
		// A fresh adapter is created on every emission over the shared list, which resets any
		// selection held by the previous adapter.
		binding.rvSessionsList.adapter = MultipleBookingAdapter(this, this, multipleBookingArray)
	}

	/**
	 * Rebuilds selectedItems from scratch on each call, with duplicates removed. For example,
	 * ["a","a","b"] becomes ["a","b"] and enables Continue, while an empty list disables it.
	 */
	override fun onRecyclerClick(list: ArrayList<String>) {
		selectedItems = ArrayList()
		if (list.distinct().isEmpty()) {
			selectedItems.addAll(list.distinct())
			this@MultipleBookingActivity.setDisabledButton(binding.btContinueButton)
		} else {
			selectedItems.addAll(list.distinct())
			this@MultipleBookingActivity.setContainedButton(binding.btContinueButton)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The toolbar's home/up button closes the screen with the back animation, and the event is
		// still passed on to super.
		if (item.itemId == android.R.id.home) {
			this.backPressed()
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onBackPressed() {
		super.onBackPressed()
		// Runs after the default back handling, so the back transition animation is applied when
		// the screen closes.
		this.backPressed()
	}

	/**
	 * Finishes the activity with the reverse slide animation, as the counterpart to the forward
	 * transition used when opening ReviewUrBookingActivity.
	 */
	fun backPressed() {
		this@MultipleBookingActivity.finish()
		this@MultipleBookingActivity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
	}
}
