/*
 * Builds and caches the app's single Room database, notification_database, whose three entities
 * each have their own DAO accessor. getDatabase returns the cached instance, or builds one under a
 * lock and stores it in a volatile field. Opening a version 3 file runs a migration that creates
 * the tables. Any other version gap without a migration drops and recreates the data.
 */
package com.solvilin.client.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.solvilin.client.database.dao.AccuroFitDAO
import com.solvilin.client.database.entity.AccuroFitModel

/**
 * Raising the version needs a matching Migration, or the destructive fallback wipes existing rows.
 */
@Database(entities = [CalEvent::class, NotificationData::class, AccuroFitModel::class], version = 4, exportSchema = false)
abstract class NotificationDb: RoomDatabase() {
    abstract fun calEventDao(): CalEventDAO
    abstract fun notificationDao(): NotificationDAO
    abstract fun accuroFitDAO(): AccuroFitDAO

    companion object {
        /**
         * Volatile so that threads reading outside the lock see the instance once it is assigned.
         */
        @Volatile
        private var INSTANCE: NotificationDb? = null

        fun getDatabase(context: Context): NotificationDb {
            return INSTANCE ?: synchronized(this) {
                val migration_3_4: Migration = object : Migration(3, 4) {

                    // Creates the tables present in version 4
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // These columns must match the CalEvent entity exactly, or Room's schema
                        // check after migrating fails.
                        database.execSQL(
                            "CREATE TABLE IF NOT EXISTS `CalEvent` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventTitle` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `sessionDate` TEXT NOT NULL, `timezone` TEXT NOT NULL)",
                        )
                        database.execSQL(
                            "CREATE TABLE IF NOT EXISTS `NotificationData` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pushID` TEXT NOT NULL, `pushText` TEXT NOT NULL, `pushType` TEXT NOT NULL, `pushData` TEXT NOT NULL, `pushTime` TEXT NOT NULL, `isRead` INTEGER NOT NULL DEFAULT(false))",
                        )
                        database.execSQL(
                            "CREATE TABLE IF NOT EXISTS `AFTrainingModel` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT NOT NULL, `startTime` TEXT NOT NULL, `classMembers` TEXT NOT NULL, `avgHeartRate` TEXT NOT NULL, `totalCalories` TEXT NOT NULL,`className` TEXT NOT NULL)",
                        )
                    }
                }
                // The application context keeps the cached database from holding on to an
                // Activity.
                val instance = Room.databaseBuilder(context.applicationContext,NotificationDb::class.java,"notification_database")
                    .addMigrations(migration_3_4).fallbackToDestructiveMigration().build()
                // Stored before returning so that later calls skip the lock.
                INSTANCE = instance
                instance
            }
        }
    }
}
