package com.solvilin.client.view.callbacks

/**
 * Marks the tabs screen as a receiver of the Digital tab's content banners; no banner call is
 * made through it.
 */
interface ContentBannerListListener
