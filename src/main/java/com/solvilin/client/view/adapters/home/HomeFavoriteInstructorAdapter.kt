/*
 * Wraps the whole favourites list as one ListAdapter item, so the home screen's outer list shows a
 * single block and the instructors scroll inside it. Each bind hands the list to a new
 * HomeFavoriteInstructorRowAdapter in a horizontal inner RecyclerView. Navigation runs on the
 * FragmentActivity passed in, which also supplies the animations.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.databinding.HomeFavoriteInstructorBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.FavoriteInstructorListActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The member's favourite instructors as a horizontal row; "see more" opens the list where
 * favourites are chosen.
 */
class HomeFavoriteInstructorAdapter(
    private val mContext: FragmentActivity
) : ListAdapter<ArrayList<InstructorListInfo>, HomeFavoriteInstructorAdapter.FavoriteViewHolder>(FavoriteDiffCallBack()) {

    inner class FavoriteViewHolder(private val favoriteBinding: HomeFavoriteInstructorBlockBinding) :
        RecyclerView.ViewHolder(favoriteBinding.root) {
        /**
         * Colour, click listener, layout manager and inner adapter are all set again on every
         * bind, so a recycled holder never keeps the previous list's adapter. The row adapter is
         * replaced each time rather than updated.
         */
        fun bind(favorites: ArrayList<InstructorListInfo>) = with(favoriteBinding) {
            seeMore.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            seeMore.setOnSingleClickListener {
                mContext.startActivity(Intent(mContext, FavoriteInstructorListActivity::class.java))
                // This has to run right after startActivity to apply to that transition.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            rvHomeFavoriteList.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            rvHomeFavoriteList.adapter = HomeFavoriteInstructorRowAdapter(mContext, favorites)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FavoriteViewHolder(
        HomeFavoriteInstructorBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Both checks use ArrayList equality, which compares element by element. A list that differs
     * in any instructor counts as a different item, so it is replaced rather than rebound in
     * place. An equal list causes no rebind.
     */
    private class FavoriteDiffCallBack : DiffUtil.ItemCallback<ArrayList<InstructorListInfo>>() {
        override fun areItemsTheSame(oldItem: ArrayList<InstructorListInfo>, newItem: ArrayList<InstructorListInfo>) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ArrayList<InstructorListInfo>, newItem: ArrayList<InstructorListInfo>) =
            oldItem == newItem
    }
}
