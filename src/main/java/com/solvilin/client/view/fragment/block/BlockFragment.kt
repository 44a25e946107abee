/*
 * Acts as a headless helper fragment: it fetches block-module articles and content lists through
 * BlockModuleViewModel and hands the results to callbacks supplied by the caller. setUpCall and
 * getContentList each run setUpViewModel, store their callback in a field and then start a
 * request. The LiveData observers read those fields when results or errors arrive. Errors are
 * turned into empty results for the matching callback. Observers are bound to the host activity's
 * lifecycle, not the fragment's view.
 */
package com.solvilin.client.view.fragment.block

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.block.BlockModuleViewModel

open class BlockFragment : Fragment() {

    private lateinit var blockModuleViewModel: BlockModuleViewModel
    /**
     * Holds the latest completion passed to setUpCall; each call replaces the last, so only the
     * newest caller gets results and type-0 errors.
     */
    private var dataReceived: ((ArrayList<BlockArticleInfo>, HashMap<String, Any>) -> (Unit))? =
        null
    /**
     * Holds the latest handler passed to getContentList; it receives both content results and
     * non-zero-type errors.
     */
    private var contentReceived: ((ContentListInfo) -> (Unit))? =
        null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Forwards the article list and its extra map to dataReceived; null emissions are dropped.
     */
    private val renderBlockModuleData =
        Observer<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>?> { data ->
            if (data != null) {
                dataReceived?.invoke(data.first, data.second)
            }
        }
    private val renderMyContentListLiveData =
        Observer<ContentListInfo?> { data ->
            if (data != null) {
                contentReceived?.invoke(data)
            }
        }

    // Error type 0 belongs to the block module request, anything else to the content list
    private val renderOnMessageError =
        Observer<NetworkContentErrorInfo?> { data ->
            if (data != null) {
                // Callers get empty collections instead of null, so a failure shows only as an
                // empty result.
                if (data.errorType == 0) {
                    dataReceived?.invoke(
                        arrayListOf(),
                        hashMapOf()
                    )
                } else {
                    // For example, errorType 1 yields a ContentListInfo built from four empty
                    // lists.
                    contentReceived?.invoke(
                        ContentListInfo(
                            arrayListOf(),
                            arrayListOf(),
                            arrayListOf(),
                            arrayListOf()
                        )
                    )
                }
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setUpViewModel()
        // Returning null leaves the fragment with no UI; it only owns the view model.
        return null
    }

    private fun setUpViewModel() {
        // Skips setup when detached; setUpCall and getContentList check the activity first, so
        // they never touch the unset lateinit.
        val activity = activity ?: return
        // Scoped to this fragment, so repeated calls return the same view model and LiveData
        // instances.
        blockModuleViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(activity.application, arrayOf<Any>())
        ).get(BlockModuleViewModel::class.java)
        // LiveData ignores a repeat observe of the same observer with the same owner, so the
        // repeated setup adds no duplicate deliveries.
        blockModuleViewModel.onDataSourceLiveData.observe(
            activity,
            renderBlockModuleData
        )
        blockModuleViewModel.myContentListLiveData.observe(
            activity,
            renderMyContentListLiveData
        )
        blockModuleViewModel.onMessageError
            .observe(activity, renderOnMessageError)
    }

    fun setUpCall(
        moduleID: String,
        completion: (ArrayList<BlockArticleInfo>, HashMap<String, Any>) -> Unit
    ) {
        val activity = activity ?: return
        // Ensures the view model exists even if onCreateView has not run yet.
        setUpViewModel()
        this.dataReceived = completion
        if (MethodHelper.isConnectingToInternet()) {
            blockModuleViewModel.getBlockModule(activity, moduleID)
        } else {
            // Offline, only a toast is shown and completion is never invoked.
            this.activity?.let {
                Toast.makeText(it, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT)
                    .show()
            }
        }

    }

    fun getContentList(
        contentType: String,
        completionHandler: (ContentListInfo) -> Unit
    ) {
        // Unlike setUpCall, this path has no connectivity check before calling the view model.
        activity ?: return
        setUpViewModel()
        contentReceived = completionHandler
        blockModuleViewModel.getContentList(contentType)
    }

    companion object {
        const val TAG = "BlockFragment"
        const val TITLE = "title"

        fun newInstance(title: String): BlockFragment {
            return BlockFragment().apply {
                arguments = Bundle().apply {
                    // The title is stored as a Serializable String under the TITLE key.
                    putSerializable(TITLE, title)
                }
            }
        }
    }
}
