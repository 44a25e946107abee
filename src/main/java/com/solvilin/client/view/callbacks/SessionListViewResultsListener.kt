package com.solvilin.client.view.callbacks

/** View Results on the session filter sheet: the same callback as the CMS filter sheets'. */
typealias SessionListViewResultsListener = ViewResultsListener
