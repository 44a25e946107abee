/*
 * Shows a bottom sheet that opens expanded and lists three sort labels from string resources, with
 * a cancel text that closes it. newInstanceForMostRecent stores the type, current selection and
 * title in the arguments, and onCreate reads them back with matching casts. onAttach takes the
 * host context as the click listener before onCreateView runs. onCreateView then hands that
 * listener, the dialog and the selection to FilterMostRecentAdapter to build the list.
 */
package com.solvilin.client.view.fragment.cms

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.databinding.FragmentSortBottomSheetDialogBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.adapters.cms.FilterMostRecentAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

class SortBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val FILTER_TITLE = "filterTitle"
        private const val SELECTED_MOST_RECENT = "selectedMostRecent"
        const val TAG = "SortBottomSheetDialogFragment"

        /**
         * Each value is stored as a Serializable under a private key, and onCreate casts it back,
         * so the types here must match those casts.
         */
        fun newInstanceForMostRecent(
            bottomSheetType: Int, mostRecentSelectedItem: ArrayList<String>, categoryTitle: String
        ): SortBottomSheetDialogFragment {
            val mostRecentBottomSheet = SortBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            bundle.putSerializable(SELECTED_MOST_RECENT, mostRecentSelectedItem)
            bundle.putSerializable(FILTER_TITLE, categoryTitle)
            mostRecentBottomSheet.arguments = bundle
            return mostRecentBottomSheet
        }
    }

    /**
     * Set in onAttach, so it is non-null by the time onCreateView builds the adapter.
     */
    private var mostRecentRecyclerListener: MostRecentRecyclerClickListener? = null

    /**
     * These defaults remain when the fragment has no arguments: an empty selection, an empty title
     * and type -1.
     */
    private var selectedMostRecent = ArrayList<String>()
    private var filterTitle = ""
    private var bottomSheetType = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement MostRecentRecyclerClickListener, or this cast throws when the
        // fragment attaches.
        mostRecentRecyclerListener = context as MostRecentRecyclerClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // A missing key returns null, and these non-null casts then throw, so all three keys
            // must be present.
            bottomSheetType = requireArguments().getSerializable(BOTTOM_SHEET_TYPE) as Int
            selectedMostRecent =
                requireArguments().getSerializable(SELECTED_MOST_RECENT) as ArrayList<String>
            filterTitle = requireArguments().getSerializable(FILTER_TITLE) as String
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val mContext = activity as Activity
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val binding = FragmentSortBottomSheetDialogBinding.inflate(layoutInflater, container, false)

        // parseColor throws IllegalArgumentException if the secondaryColor string is not a valid
        // color.
        binding.tvCancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        //---- Set the sort options -----

        val mostRecentOptionList = ArrayList<String>()
        // The list order sets the positions: 0 is most recent, 1 is A to Z, and 2 is Z to A.
        mostRecentOptionList.add(mContext.resources.getString(R.string.labelFilterMostRecent))
        mostRecentOptionList.add(mContext.resources.getString(R.string.labelFilterAtoZ))
        mostRecentOptionList.add(mContext.resources.getString(R.string.labelFilterZtoA))

        val mLayoutManager = LinearLayoutManager(mContext)
        binding.rcActionRecyclerView.layoutManager = mLayoutManager
        binding.rcActionRecyclerView.itemAnimator = DefaultItemAnimator()

        // If no listener was set, the adapter stays null and the list shows nothing.
        var adapter: FilterMostRecentAdapter? = null
        mostRecentRecyclerListener?.let {
            adapter =
                FilterMostRecentAdapter(
                    it,
                    mostRecentOptionList,
                    mContext,
                    dialog as BottomSheetDialog,
                    selectedMostRecent,
                )
        }
        binding.rcActionRecyclerView.adapter = adapter

        //---- Cancel Button Click -----
        binding.tvCancel.setOnSingleClickListener {
            // Closes the sheet without notifying the listener of any choice.
            dismiss()
        }

        return binding.root
    }

}
