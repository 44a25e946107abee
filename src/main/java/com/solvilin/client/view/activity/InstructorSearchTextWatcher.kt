/*
 * A TextWatcher that searches the activity's master instructor list on each text change and writes
 * the results straight into the activity. It refills the shared result list, overwrites
 * allInstructorList, installs a new adapter and toggles layouts. It reads the activity's public
 * fields and binding directly, so results always reflect masterInstructorList as it stands at each
 * keystroke. beforeTextChanged and afterTextChanged do nothing.
 */
package com.solvilin.client.view.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.view.adapters.FavoriteInstructorListAdapter
import java.util.Locale

/**
 * Filters the instructor list by name as the search text changes, storing matches in the shared
 * list it receives.
 */
class InstructorSearchTextWatcher(
    private val searchFavoriteInstructorList: ArrayList<InstructorListInfo>,
    private val activity: FavoriteInstructorListActivity
) : TextWatcher {
    /**
     * Works on the whole text each time and ignores start, before and count.
     */
    override fun onTextChanged(userinput: CharSequence, start: Int, before: Int, count: Int) {
        // Matches are rebuilt from scratch on every keystroke.
        searchFavoriteInstructorList.clear()
        // Example: "Jo. " strips to "jo", two characters, so the prompt shows; "ann " strips to
        // "ann", so the list is searched.
        var query = userinput.toString()
        // Dots and spaces are stripped and the query is lowercased, so "J. Smith" becomes "jsmith"
        // and matches the space-free name "John Smith" only if "jsmith" is part of "johnsmith".
        query = query.replace(".", "").replace(" ", "").lowercase(Locale.getDefault())
        // Searching starts at three characters after stripping; one or two characters show the
        // search prompt, and an empty query leaves the views unchanged.
        if (query.isNotEmpty() && query.length > 2) {
            // The result check below sits inside this loop, so the adapter is rebuilt after each
            // instructor once any match exists, and the no-results layout can show while later
            // instructors are still being checked.
            for (search in activity.masterInstructorList) {
                // Names lose their spaces but keep their dots. So "A.J. Lee" becomes "a.j.lee",
                // which the dot-free query "ajl" never matches, though "lee" does.
                val instructorName =
                    search.instructorName.replace(" ", "").lowercase(Locale.getDefault())
                // The query is already lowercased, so this second lowercase has no further effect.
                if (instructorName.contains(query.lowercase(Locale.ROOT))) {
                    // Each master entry is tested once per keystroke, so an instructor appears
                    // twice only if the master list holds it twice.
                    searchFavoriteInstructorList.add(search)
                    activity.isSearching = true
                    activity.binding.favoriteInstructorLayout.visibility = View.GONE
                    activity.binding.favoriteView1.visibility = View.GONE
                    activity.binding.allInstructorTitle.visibility = View.VISIBLE
                    activity.binding.allInstructorTitle.text =
                        activity.resources.getString(R.string.labelResults)
                }
                if (searchFavoriteInstructorList.isNotEmpty()) {
                    activity.isSearching = true
                    // allInstructorList is replaced by the matches, so the full list has to come
                    // from masterInstructorList once the search is cleared.
                    activity.allInstructorList.clear()
                    activity.allInstructorList.addAll(searchFavoriteInstructorList)
                    activity.binding.noInstructorSearchLayout.visibility = View.GONE
                    activity.binding.favoriteView1.visibility = View.GONE
                    activity.binding.recyclerViewInstructors.visibility = View.VISIBLE
                    // The new adapter is stored on the activity too, replacing the one it held
                    // before.
                    activity.unFavoriteInstructorListAdapter =
                        FavoriteInstructorListAdapter(
                            activity,
                            activity.favoriteInstructorListener,
                            searchFavoriteInstructorList,
                            activity.favoriteInstructorActivity
                        )
                    activity.binding.recyclerViewInstructors.adapter =
                        activity.unFavoriteInstructorListAdapter
                } else {
                    // No match so far: the results title and the no-result message show, and the
                    // list hides.
                    activity.binding.favoriteInstructorLayout.visibility = View.GONE
                    activity.binding.favoriteView1.visibility = View.GONE
                    activity.binding.allInstructorTitle.visibility = View.VISIBLE
                    activity.binding.noInstructorSearchTitle.text =
                        activity.resources.getString(R.string.labelNoSearchResult)
                    activity.binding.allInstructorTitle.text =
                        activity.resources.getString(R.string.labelResults)
                    activity.binding.noInstructorSearchLayout.visibility = View.VISIBLE
                    activity.binding.recyclerViewInstructors.visibility = View.GONE
                }
            }
        } else if (query.isNotEmpty()) {
            // One or two characters after stripping. Only the prompt shows, and allInstructorList
            // keeps whatever the previous search left in it.
            activity.binding.favoriteInstructorLayout.visibility = View.GONE
            activity.binding.favoriteView1.visibility = View.GONE
            activity.binding.allInstructorTitle.visibility = View.GONE
            activity.binding.noInstructorSearchLayout.visibility = View.VISIBLE
            activity.binding.noInstructorSearchTitle.text =
                activity.resources.getString(R.string.labelYourSearchInstructorResult)
            activity.binding.recyclerViewInstructors.visibility = View.GONE
        }
    }

    /**
     * No work here; everything happens in onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
