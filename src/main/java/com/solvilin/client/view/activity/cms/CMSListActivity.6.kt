package com.solvilin.client.view.activity.cms

import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.FilterBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.cms.SortBottomSheetDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener

class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener, MostRecentRecyclerClickListener {

    companion object

    private lateinit var binding: ActivityCmsListBinding

    private var isBackApi: Boolean = false

    private lateinit var mostRecentSelectedItem: ArrayList<String>

    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    private var contentViewType: String? = ""

    private var selectedFilters = HashMap<String, ArrayList<String>>()

    private var filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment()
    private var sortBottomSheetsDialogFragment = SortBottomSheetDialogFragment()

    private fun setArticlesFilterData(filterDict: HashMap<String, ArrayList<String>>) {
        binding.mostRecentLayout.visibility = View.VISIBLE
        binding.mostRecentLayout.setOnSingleClickListener {
            // Guards only against the filter sheet being added, so this opens the sort sheet
            // whenever no filter sheet is showing.
            if (!filterBottomSheetsDialogFragment.isAdded) {
                // Shrinks to 95% over 500 ms, then springs back to full size over 100 ms, as press
                // feedback; the sheet is shown without waiting for this.
                binding.mostRecentLayout.animate()
                    .scaleX(0.95f)
                    .scaleY(0.95f)
                    .setDuration(500)
                    .withEndAction {
                        binding.mostRecentLayout.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(100)
                            .start()
                    }
                // A fresh sort sheet is built on every tap, so isAdded checks elsewhere see the
                // instance that is showing now.
                sortBottomSheetsDialogFragment =
                    SortBottomSheetDialogFragment.newInstanceForMostRecent(
                        7,
                        mostRecentSelectedItem, resources.getString(R.string.cmsSortBy)
                    )
                sortBottomSheetsDialogFragment.show(
                    supportFragmentManager,
                    sortBottomSheetsDialogFragment.tag
                )
            }
        }

        // The category row is shown only when the category list is non-null and has at least one
        // entry; otherwise it keeps its current visibility and gets no click handler.
        val filterData = filterDict[ContentfulType.Category.value]
        if (filterData != null && filterData.size > 0) {
            binding.allCategoriesLayout.visibility = View.VISIBLE
            binding.allCategoriesLayout.setOnSingleClickListener {
                // Opens only when neither sheet is already added, so a repeated tap cannot stack a
                // second sort or filter sheet.
                if (!sortBottomSheetsDialogFragment.isAdded && !filterBottomSheetsDialogFragment.isAdded) {
                    binding.allCategoriesLayout.animate()
                        .scaleX(0.95f)
                        .scaleY(0.95f)
                        .setDuration(500)
                        .withEndAction {
                            binding.allCategoriesLayout.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(100)
                                .start()
                        }
                    // The activity is passed twice, as both listeners for the sheet, and
                    // selectedFilters is passed so the sheet opens with the current choices.
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForCategory(
                            0,
                            filterData,
                            this,
                            this,
                            selectedFilters,
                            resources.getString(R.string.cmsFilterCategorie)
                        )
                    filterBottomSheetsDialogFragment.show(
                        supportFragmentManager,
                        filterBottomSheetsDialogFragment.tag
                    )
                }
            }
        }
    }

    /**
     * Shows the spinner and blocks touches while loading, and hides the spinner and restores
     * touches when done.
     */
    private val isViewLoadingObserver = Observer<Boolean> { isViewLoading ->
        LogEx.d("CMSListActivity", "isViewLoading $isViewLoading")
        if (isViewLoading == true) {
            binding.progressBar.visibility = View.VISIBLE
            // block touches while loading
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            // Must run on every non-loading value, or the window stays untouchable after a load.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> { networkContentErrorInfo ->
        LogEx.d("CMSListActivity", "error $networkContentErrorInfo")
        // The error type is an ordinal into NetworkErrorType.values(), so reordering that enum
        // changes which branch runs, and a value outside its range throws.
        when (NetworkErrorType.values()[networkContentErrorInfo.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                // Swaps the main content for the no-connection layout until Try Again is tapped.
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                setSecondaryColorContainedButton(noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
                    binding.mainLayout.visibility = View.VISIBLE
                    // Retries the feed only when contentViewType is non-null; it starts as an
                    // empty string, not null.
                    contentViewType?.let { getArticleFeeds(it) }
                }
            }
            // These three error types log the message and retry the feed at once, with no limit on
            // how many times.
            NetworkErrorType.LogicError -> {
                LogEx.d("CMSListActivity", networkContentErrorInfo.msg)
                contentViewType?.let { getArticleFeeds(it) }
            }
            NetworkErrorType.NoDataMessage -> {
                LogEx.d("CMSListActivity", networkContentErrorInfo.msg)
                contentViewType?.let { getArticleFeeds(it) }
            }
            NetworkErrorType.NoResponse -> {
                LogEx.d("CMSListActivity", networkContentErrorInfo.msg)
                contentViewType?.let { getArticleFeeds(it) }
            }
            NetworkErrorType.ServerError -> {
                // A server error leads to the logout dialog instead of a retry.
                MethodHelper.logoutDialog(this)
            }
            else -> {
            }
        }
    }

    /**
     * Same as isViewLoadingObserver, except for how the spinner is handled once loading ends.
     */
    private val isMyContentViewLoadingObserver = Observer<Boolean> { isViewLoading ->
        LogEx.d("CMSListActivity", "isViewLoading $isViewLoading")
        if (isViewLoading == true) {
            binding.progressBar.visibility = View.VISIBLE
            // block touches while loading
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // When a loading phase ends, the spinner is hidden only if isBackApi is set; otherwise
            // it stays visible while touches are re-enabled.
            if (isBackApi) {
                binding.progressBar.visibility = View.GONE
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

}
