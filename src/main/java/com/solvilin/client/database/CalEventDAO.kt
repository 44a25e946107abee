package com.solvilin.client.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The bookings copied into the device calendar, so a later sync can tell which events it added.
 */
@Dao
interface CalEventDAO {
    @Query("SELECT * FROM CalEvent")
    fun getAllCalenderList(): Single<List<CalEvent>>

    @Insert
    fun insertAllEvents(calEvents: List<CalEvent>): Completable

    @Query("DELETE FROM CalEvent")
    fun removeAllCalenderEvents(): Completable
}
