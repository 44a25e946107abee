/*
 * Implements NotificationDAO on a RoomDatabase, turning NotificationData objects into rows and
 * back. The insert runs at once on the calling thread inside its own transaction. The three Rx
 * methods only build a Single or Completable; the database work happens each time one is
 * subscribed, on the subscribing thread. The insertion adapter and the shared update statement are
 * created once per instance and reused by every call.
 */
package com.solvilin.client.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room's implementation of NotificationDAO; isRead is stored as 0 or 1. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDAO_Impl implements NotificationDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationData> __insertionAdapterOfNotificationData;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllRead;

  public NotificationDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationData = new EntityInsertionAdapter<NotificationData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a primaryId of 0 into NULL, so SQLite picks the next autoincrement
        // id. A nonzero id is stored as given, and if that id already exists, OR ABORT makes the
        // insert throw.
        return "INSERT OR ABORT INTO `NotificationData` (`primaryId`,`pushID`,`pushText`,`pushType`,`pushData`,`pushTime`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NotificationData entity) {
        // Placeholders are bound 1 to 7 in the column order of the INSERT text, so reordering
        // either side breaks the mapping.
        statement.bindLong(1, entity.getPrimaryId());
        statement.bindString(2, entity.getPushID());
        statement.bindString(3, entity.getPushText());
        statement.bindString(4, entity.getPushType());
        statement.bindString(5, entity.getPushData());
        statement.bindString(6, entity.getPushTime());
        // The Boolean is stored as 1 for true and 0 for false, which is what the isRead = 0
        // filters in the count and the update depend on.
        statement.bindLong(7, entity.isRead() ? 1 : 0);
      }
    };
    this.__preparedStmtOfMarkAllRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE NotificationData SET isRead = 1 WHERE isRead = 0";
      }
    };
  }

  @Override
  public void saveNotifications(final NotificationData notificationData) {
    // Fails fast inside a suspending transaction, then wraps the single insert in a transaction
    // that commits only if the insert returns without throwing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationData.insert(notificationData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable markAllRead() {
    return Completable.fromCallable(() -> {
      // The compiled statement is shared across calls, so it is acquired for this run and released
      // in the outer finally, even when the update throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllRead.acquire();
      try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfMarkAllRead.release(_stmt);
      }
    });
  }

  @Override
  public Single<List<NotificationData>> getNotificationData() {
    final String _sql = "SELECT * FROM NotificationData ORDER BY primaryId";
    // The query object is acquired when the Single is built, not when it runs; doFinally hands it
    // back after success, error or disposal.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryId");
        final int _cursorIndexOfPushID = CursorUtil.getColumnIndexOrThrow(_cursor, "pushID");
        final int _cursorIndexOfPushText = CursorUtil.getColumnIndexOrThrow(_cursor, "pushText");
        final int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
        final int _cursorIndexOfPushData = CursorUtil.getColumnIndexOrThrow(_cursor, "pushData");
        final int _cursorIndexOfPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        // getCount sizes the list up front; an empty table yields an empty list rather than an
        // error.
        final List<NotificationData> _result = new ArrayList<NotificationData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(new NotificationData(_cursor.getInt(_cursorIndexOfPrimaryId),
              _cursor.getString(_cursorIndexOfPushID), _cursor.getString(_cursorIndexOfPushText),
              _cursor.getString(_cursorIndexOfPushType), _cursor.getString(_cursorIndexOfPushData),
              _cursor.getString(_cursorIndexOfPushTime), _cursor.getInt(_cursorIndexOfIsRead) != 0));
        }
        return _result;
      } finally {
        _cursor.close();
      }
    }).doFinally(_statement::release);
  }

  @Override
  public Single<Integer> getUnreadCount() {
    final String _sql = "SELECT COUNT(*) FROM NotificationData WHERE isRead = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // COUNT(*) returns one row, so moveToFirst normally succeeds and the 0 fallback covers a
        // cursor with no rows. For example, three rows with isRead 0 and two with 1 give 3.
        return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
      }
    }).doFinally(_statement::release);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
