/*
 * Turns the IDs of added content into the training day's video list, filters it into the feed and
 * ends the loading state. Each added ID picks the first article in the fragment's
 * masterArticleList with that entryID, in the order of the added list. IDs with no matching
 * article are skipped, and an ID listed twice adds its article twice. The callback reads and
 * writes the fragment's shared lists, so masterArticleList must already be filled when it runs.
 */
package com.solvilin.client.view.fragment.block

import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.view.activity.block.BlockFeature

/**
 * Content list callback for TrainingDayFragment that rebuilds its video list from the added
 * content.
 */
class TrainingDayAddedContentHandler(private val fragment: TrainingDayFragment) :
    (ContentListInfo) -> Unit {
    override fun invoke(contents: ContentListInfo) {
        // A null contentAdded is treated as empty, which leaves videoArticles empty.
        val contentAdded = contents.contentAdded ?: arrayListOf()
        // Cleared first, so each call replaces the list instead of adding to the previous one.
        fragment.videoArticles.clear()
        // Keep the first master article matching each added content entry
        contentAdded.forEach { contentID ->

            val filteredList = fragment.masterArticleList
                .filter { it.entryID == contentID.contentID }

            if (filteredList.isNotEmpty()) {
                fragment.videoArticles.add(filteredList.first())
            }
        }

        fragment.blockModuleViewModel
            .filterFeed(
                fragment.userSelectedFilters,
                fragment.videoArticles,
                BlockFeature.Training.value
            )

        fragment.binding.progressBar.visibility = View.GONE
        // Clears the touch block on the window so the screen takes input again once loading ends.
        fragment.activity?.window?.clearFlags(FLAG_NOT_TOUCHABLE)

        // Visibility here depends on infoList, not on the videoArticles list rebuilt above.
        if (fragment.infoList.isEmpty()) {
            fragment.binding.recyclerViewBlockHome.visibility = View.GONE
        } else {
            fragment.binding.recyclerViewBlockHome.visibility = View.VISIBLE
        }
    }
}
