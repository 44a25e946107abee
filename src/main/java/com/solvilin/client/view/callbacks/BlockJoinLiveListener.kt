package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.SessionInfo

/**
 * Actions of the live sessions list and of the policies sheet it opens: join, policies, refresh,
 * and the row whose progress bar runs.
 */
interface BlockJoinLiveListener {
    fun onJoinLiveClick(session: SessionInfo)
    fun submitPolicy(policyString: String)
    fun getPolicy(policyID: String)
    fun autoRefresh()
    fun getProgressBarPosition(position: Int)
}
