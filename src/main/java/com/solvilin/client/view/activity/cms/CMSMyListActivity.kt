/*
 * Shows the member's My List and lets them change it. The list view model fetches the list and
 * feeds showList, which builds a fresh adapter each time. Row taps go through the adapter, either
 * to detailLauncher or back to myListRecyclerClick. An update from the detail view model triggers
 * another fetch, and so does the return from any detail screen, so the list never changes locally.
 * Both view models report errors through one shared toast observer.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentAddedInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.databinding.ActivityMyListBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.cms.CMSMyListAdapter
import com.solvilin.client.view.callbacks.MyListRecyclerClick
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel
import com.solvilin.client.viewmodel.cms.CMSListViewModel

/**
 * My List, opened from the Digital tab: the content the member put on the list, with what of it is
 * in progress or done. A row opens its detail; its sheet marks it complete or takes it off the list.
 * The list is read again after each change and when a detail closes.
 */
class CMSMyListActivity : AppCompatActivity(), MyListRecyclerClick {

    private lateinit var binding: ActivityMyListBinding
    private lateinit var listViewModel: CMSListViewModel
    private lateinit var detailViewModel: CMSDetailViewModel

    /**
     * Registered as a property initializer, so it exists before the activity is started, which
     * result launchers require. The result code and data are ignored: any return from a detail
     * screen re-reads the list.
     */
    private val detailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { listViewModel.getContentList() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolBarTitle.text = resources.getString(R.string.myListTitle)
        binding.rvMyList.layoutManager = LinearLayoutManager(this)
        binding.btnTryAgain.setOnSingleClickListener { listViewModel.getContentList() }

        val factory = MyViewModelFactory(application)
        listViewModel = ViewModelProvider(this, factory)[CMSListViewModel::class.java]
        detailViewModel = ViewModelProvider(this, factory)[CMSDetailViewModel::class.java]
        // Null emissions are dropped, so the last list stays on screen.
        listViewModel.myContentListLiveData.observe(this, Observer<ContentListInfo?> { it?.let { showList(it) } })
        listViewModel.isMyContentViewLoading.observe(this, Observer { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE })
        listViewModel.onMessageError.observe(this, onMessageErrorObserver)
        // The value emitted is never read. Any completed update just re-reads the list, which then
        // reflects the new status.
        detailViewModel.updateContentLiveData.observe(this, Observer<String> { listViewModel.getContentList() })
        detailViewModel.onMessageError.observe(this, onMessageErrorObserver)
        // Runs after every observer is attached, so the first result and the loading state are not
        // missed.
        listViewModel.getContentList()
    }

    /**
     * Replaces the adapter instead of updating it, so each fetch redraws every row. The
     * empty-state layout depends only on contentAdded; the completed and in-progress lists don't
     * affect it.
     */
    private fun showList(contents: ContentListInfo) {
        binding.noInternetLayout.visibility = View.GONE
        binding.recordNotFoundLayout.visibility = if (contents.contentAdded.isEmpty()) View.VISIBLE else View.GONE
        binding.noDataTextView.text = resources.getString(R.string.myListEmpty)
        binding.rvMyList.adapter = CMSMyListAdapter(
            this, contents.contentAdded, contents.contentCompleted, contents.contentProgress, this, null, null, detailLauncher
        )
    }

    /**
     * Only a click status equal to the mark-complete string resource marks the item Completed. Any
     * other value, including unexpected ones, removes it from the list.
     */
    override fun myListRecyclerClick(contentAddedInfo: ContentAddedInfo, clickStatus: String) {
        val status = if (clickStatus == resources.getString(R.string.labelMarkCompleteClickStatus)) {
            ContentStatus.Completed.value
        } else {
            ContentStatus.Removed.value
        }
        with(contentAddedInfo) {
            // The two numeric arguments are always passed as 0 from this screen.
            detailViewModel.updateContent(contentID, contentType, contentName, status, contentImageUrl, 0, contentInfo, 0)
        }
    }

    /**
     * Both view models share this observer, so list and update errors look the same: a short toast
     * with the error's msg.
     */
    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> {
        Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
    }
}
