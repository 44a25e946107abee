package com.solvilin.client.view.adapters

/** The member's booking status of a session, as the lists compare it. */
typealias SessionBookStatus = com.solvilin.client.view.adapters.home.BookingStatus

/** The booking status of a My Bookings or private booking row. */
typealias BookingStatusType = com.solvilin.client.view.adapters.home.BookingStatus
