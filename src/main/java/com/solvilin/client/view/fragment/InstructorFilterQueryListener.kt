/*
 * Filters the instructor filter sheet's "all" and "favourites" lists as the user types in a
 * SearchView. On each text change it clears the two result lists it was given and refills them
 * from the fragment's sessionFilterList and from the list held in the AtomicReference. It then
 * builds new SessionsFilterCommonAdapter instances and sets the fragment binding's sections to
 * show the matches, a no-results message, or the full lists again. The fragment's binding,
 * sessionFilterList, selectedFilters, tvClear and bottomSheetType must all be ready before the
 * first keystroke arrives.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.view.View
import android.widget.SearchView
import com.solvilin.client.data.response.FilterInfo
import com.solvilin.client.view.adapters.SessionsFilterCommonAdapter
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * The two temp lists come from the caller and are changed in place, so anyone else holding them
 * sees each keystroke's matches.
 */
class InstructorFilterQueryListener(
    private val tempAllInstructorList: ArrayList<FilterInfo>,
    private val tempFavoriteInstructorList: ArrayList<FilterInfo>,
    private val fragment: SessionsFilterBottomSheetDialogFragment,
    private val filterFavoriteInstructorList: AtomicReference<ArrayList<FilterInfo>?>,
    private val activity: Activity,
) : SearchView.OnQueryTextListener {
    /**
     * Submitting does nothing extra, since filtering already happens on each text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    /**
     * Which branch runs depends on the length after normalising, not on the raw text. For example,
     * "j. " normalises to "j", which is one character, so the full lists come back rather than a
     * filtered view.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        // Both result lists are reused across keystrokes and the adapters built below hold them,
        // so clearing here empties whatever a previous match showed.
        tempAllInstructorList.clear()
        tempFavoriteInstructorList.clear()

        // Dots and spaces are stripped from the query and spaces from each name, so "j. smith"
        // becomes "jsmith" and matches the name "J Smith"; dots inside names are kept, so
        // "J.Smith" does not match.
        val text = newText?.replace(".", "")?.replace(" ", "")?.lowercase(Locale.getDefault())

        // A null query leaves both temp lists cleared and changes no view state.
        text?.let {
            // Only filter once the query has more than two characters
            if (it.length > 2) {
                // Matching is a substring test on the normalised name, so "mit" matches "J Smith".
                // Matches keep the order of sessionFilterList.
                for (item in fragment.sessionFilterList) {
                    val instructorName = item.name.replace(" ", "").lowercase(Locale.getDefault())

                    if (instructorName.contains(it)) {
                        tempAllInstructorList.add(item)
                    }
                }
                // Throws if the favourites reference holds null; it must be set before a query of
                // three or more characters arrives.
                for (item in filterFavoriteInstructorList.get()!!) {
                    val instructorName = item.name.replace(" ", "").lowercase(Locale.getDefault())

                    if (instructorName.contains(it)) {
                        tempFavoriteInstructorList.add(item)
                    }
                }
                // The favourites section is decided on its own: it is shown whenever any favourite
                // matched, whatever the full list found. Setting a new adapter switches the view's
                // backing list between the temp list and the unfiltered favourites used in the
                // short-query branch.
                if (tempFavoriteInstructorList.isNotEmpty()) {
                    fragment.binding.favouriteInsLayout.visibility = View.VISIBLE

                    val sessionsFilterCommonAdapter =
                        SessionsFilterCommonAdapter(
                            activity,
                            tempFavoriteInstructorList,
                            fragment,
                            fragment.selectedFilters,
                            fragment.binding.tvClear,
                            fragment.bottomSheetType,
                        )

                    fragment.binding.favoriteInstructorRecyclerView.adapter =
                        sessionsFilterCommonAdapter
                } else {
                    fragment.binding.favouriteInsLayout.visibility = View.GONE
                }
                // When the full list has no match, the outcome depends on the favourites: with
                // none there either, the no-results message is shown under the title; with some,
                // the branch below runs.
                if (tempAllInstructorList.isNotEmpty()) {
                    fragment.binding.titleListTextView.visibility = View.VISIBLE
                    fragment.binding.rcActionRecyclerView.visibility = View.VISIBLE
                    fragment.binding.listParentLayout.visibility = View.VISIBLE
                    fragment.binding.noResultsTextView.visibility = View.GONE

                    val sessionsFilterCommonAdapter =
                        SessionsFilterCommonAdapter(
                            activity,
                            tempAllInstructorList,
                            fragment,
                            fragment.selectedFilters,
                            fragment.binding.tvClear,
                            fragment.bottomSheetType,
                        )

                    fragment.binding.rcActionRecyclerView.adapter =
                        sessionsFilterCommonAdapter
                } else if (tempAllInstructorList.isEmpty() && tempFavoriteInstructorList.isEmpty()) {
                    // The title stays visible next to the no-results text, so the section keeps
                    // its heading above the message.
                    fragment.binding.titleListTextView.visibility = View.VISIBLE
                    // The branch with matches sets this back to VISIBLE, as does a query of two
                    // or fewer characters.
                    fragment.binding.rcActionRecyclerView.visibility = View.GONE
                    fragment.binding.listParentLayout.visibility = View.VISIBLE
                    fragment.binding.noResultsTextView.visibility = View.VISIBLE
                } else {
                    // Reached when favourites matched but the full list did not, so only the
                    // favourites section stays visible.
                    fragment.binding.listParentLayout.visibility = View.GONE
                }
            } else {
                // With two or fewer characters, including an empty query, every section is shown
                // again with the unfiltered lists.
                fragment.binding.noResultsTextView.visibility = View.GONE
                // All five views that the filtered branches may hide are reset here, so shortening
                // the query undoes any earlier no-results or favourites-only state.
                fragment.binding.favouriteInsLayout.visibility = View.VISIBLE
                fragment.binding.rcActionRecyclerView.visibility = View.VISIBLE
                fragment.binding.titleListTextView.visibility = View.VISIBLE
                fragment.binding.listParentLayout.visibility = View.VISIBLE

                // These adapters are bound to the source lists themselves, so clearing the temp
                // lists at the top does not change what they show.
                val filterCommonAdapterFavorite =
                    SessionsFilterCommonAdapter(
                        activity,
                        filterFavoriteInstructorList.get()!!,
                        fragment,
                        fragment.selectedFilters,
                        fragment.binding.tvClear,
                        fragment.bottomSheetType,
                    )

                val filterCommonAdapter =
                    SessionsFilterCommonAdapter(
                        activity,
                        fragment.sessionFilterList,
                        fragment,
                        fragment.selectedFilters,
                        fragment.binding.tvClear,
                        fragment.bottomSheetType,
                    )

                fragment.binding.favoriteInstructorRecyclerView.apply {
                    adapter = filterCommonAdapterFavorite
                }
                fragment.binding.rcActionRecyclerView.apply {
                    adapter = filterCommonAdapter
                }
            }
        }

        // Returning false leaves default SearchView handling in place.
        return false
    }
}
