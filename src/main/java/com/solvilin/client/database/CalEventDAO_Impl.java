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

/** Room's implementation of CalEventDAO; the Rx types run their statement when subscribed. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CalEventDAO_Impl implements CalEventDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CalEvent> __insertionAdapterOfCalEvent;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllCalenderEvents;

  public CalEventDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalEvent = new EntityInsertionAdapter<CalEvent>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `CalEvent` (`primaryId`,`eventTitle`,`startTime`,`endTime`,`sessionDate`,`timezone`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CalEvent entity) {
        statement.bindLong(1, entity.getPrimaryId());
        statement.bindString(2, entity.getEventTitle());
        statement.bindString(3, entity.getStartTime());
        statement.bindString(4, entity.getEndTime());
        statement.bindString(5, entity.getSessionDate());
        statement.bindString(6, entity.getTimezone());
      }
    };
    this.__preparedStmtOfRemoveAllCalenderEvents = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM CalEvent";
      }
    };
  }

  @Override
  public Completable insertAllEvents(final List<CalEvent> calEvents) {
    return Completable.fromCallable(() -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfCalEvent.insert(calEvents);
        __db.setTransactionSuccessful();
        return null;
      } finally {
        __db.endTransaction();
      }
    });
  }

  @Override
  public Completable removeAllCalenderEvents() {
    return Completable.fromCallable(() -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllCalenderEvents.acquire();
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
        __preparedStmtOfRemoveAllCalenderEvents.release(_stmt);
      }
    });
  }

  @Override
  public Single<List<CalEvent>> getAllCalenderList() {
    final String _sql = "SELECT * FROM CalEvent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryId");
        final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTitle");
        final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
        final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
        final int _cursorIndexOfSessionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionDate");
        final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
        final List<CalEvent> _result = new ArrayList<CalEvent>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(new CalEvent(_cursor.getInt(_cursorIndexOfPrimaryId),
              _cursor.getString(_cursorIndexOfEventTitle), _cursor.getString(_cursorIndexOfStartTime),
              _cursor.getString(_cursorIndexOfEndTime), _cursor.getString(_cursorIndexOfSessionDate),
              _cursor.getString(_cursorIndexOfTimezone)));
        }
        return _result;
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
