/*
 * Handles a content list result for GameDayFragment by rebuilding the fragment's videoArticles
 * from masterArticleList in contentAdded order. It passes them to blockModuleViewModel.filterFeed
 * with the user's filters and the Game feature, then ends the loading state. It reads and writes
 * the fragment's fields directly, so masterArticleList must already be filled when this runs.
 */
package com.solvilin.client.view.fragment.block

import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.view.activity.block.BlockFeature

/**
 * Content list callback for GameDayFragment that rebuilds its video list from the added content.
 */
class GameDayAddedContentHandler(private val fragment: GameDayFragment) :
    (ContentListInfo) -> Unit {
    override fun invoke(contents: ContentListInfo) {
        // A null contentAdded is treated as empty, which leaves videoArticles empty and hides the
        // list.
        val contentAdded = contents.contentAdded ?: arrayListOf()
        // Cleared first so repeated callbacks replace the list rather than grow it.
        fragment.videoArticles.clear()
        // Keep the first master article matching each added content entry
        contentAdded.forEach { contentID ->

            val filteredList = fragment.masterArticleList
                .filter { it.entryID == contentID.contentID }

            // A repeated ID in contentAdded adds the same article again, since nothing removes
            // duplicates.
            if (filteredList.isNotEmpty()) {
                // Added IDs with no master article are dropped; e.g. IDs [a, b] with only a in the
                // master list give one article.
                fragment.videoArticles.add(filteredList.first())
            }
        }

        fragment.blockModuleViewModel
            .filterFeed(
                fragment.userSelectedFilters,
                fragment.videoArticles,
                BlockFeature.Game.value
            )

        fragment.binding.progressBar.visibility = View.GONE
        // Clears the touch block on the window so the screen takes input again once loading ends.
        fragment.activity?.window?.clearFlags(FLAG_NOT_TOUCHABLE)

        // Visibility follows videoArticles as rebuilt here, whatever filterFeed does with the
        // filters.
        if (fragment.videoArticles.isEmpty()) {
            fragment.binding.recyclerViewBlockGameDay.visibility = View.GONE
        } else {
            fragment.binding.recyclerViewBlockGameDay.visibility = View.VISIBLE
        }
    }
}
