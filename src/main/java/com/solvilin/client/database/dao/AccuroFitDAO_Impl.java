/*
 * Stores and reads AccuroFitModel rows in a SQLite table through Room, with three operations: a
 * batch insert inside one transaction, a delete of every row, and a full-table read that maps each
 * cursor row back into a model. The constructor prepares an insertion adapter and a reusable
 * delete statement, both tied to the shared RoomDatabase handle. Each public method first asserts
 * that no suspending transaction is active, then does its work. Every column except primaryId is
 * stored and read as nullable text.
 */
package com.solvilin.client.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvilin.client.database.entity.AccuroFitModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AccuroFitDAO_Impl implements AccuroFitDAO {
  /**
   * The one database handle used by both statement helpers and all three DAO methods.
   */
  private final RoomDatabase __db;

  /**
   * Turns each AccuroFitModel into one execution of the INSERT built in createQuery, binding its
   * six fields in column order.
   */
  private final EntityInsertionAdapter<AccuroFitModel> __insertionAdapterOfAccuroFitModel;

  /**
   * A compiled DELETE statement that is reused between calls; deleteDatabase must acquire it
   * before use and release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDatabase;

  public AccuroFitDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccuroFitModel = new EntityInsertionAdapter<AccuroFitModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a primaryId of 0 as NULL rather than 0, while any other id is kept
        // as given. OR ABORT makes a constraint failure, such as a duplicate key, abort this
        // statement and throw.
        return "INSERT OR ABORT INTO `AccuroFitModel` (`primaryId`,`startTime`,`classMembers`,`avgHeartRate`,`totalCalories`,`className`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccuroFitModel value) {
        // Index 1 matches the first placeholder, primaryId; indexes 2 to 6 follow the column list
        // of the INSERT in the same order.
        stmt.bindLong(1, value.getPrimaryId());
        // Each nullable text field is checked first, so a null field is stored as SQL NULL through
        // bindNull instead of being passed to bindString.
        if (value.getStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartTime());
        }
        if (value.getClassMembers() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassMembers());
        }
        if (value.getAvgHeartRate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvgHeartRate());
        }
        if (value.getTotalCalories() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTotalCalories());
        }
        if (value.getClassName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClassName());
        }
      }
    };
    this.__preparedStmtOfDeleteDatabase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM AccuroFitModel";
        return _query;
      }
    };
  }

  @Override
  public void insertAccuroFitSession(final ArrayList<AccuroFitModel> accuroFitModel) {
    // Fails fast if the call is made while a suspending transaction is active and this blocking
    // call can't take part in it.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row from this call. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccuroFitModel.insert(accuroFitModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDatabase() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDatabase.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that this call returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDatabase.release(_stmt);
    }
  }

  @Override
  public List<AccuroFitModel> getAccuroFitSession() {
    final String _sql = "Select * from AccuroFitModel";
    // The query has no placeholders, so no arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop. A column missing from the
      // result makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfClassMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "classMembers");
      final int _cursorIndexOfAvgHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeartRate");
      final int _cursorIndexOfTotalCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalories");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
      // The list is sized to the row count up front; an empty table returns an empty list, never
      // null.
      final List<AccuroFitModel> _result = new ArrayList<AccuroFitModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccuroFitModel _item;
        final int _tmpPrimaryId;
        // primaryId is read as an int with no null check, unlike the text columns below.
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        final String _tmpStartTime;
        // The isNull check turns a stored NULL into a null field; the same pattern repeats for
        // each remaining text column.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpClassMembers;
        if (_cursor.isNull(_cursorIndexOfClassMembers)) {
          _tmpClassMembers = null;
        } else {
          _tmpClassMembers = _cursor.getString(_cursorIndexOfClassMembers);
        }
        final String _tmpAvgHeartRate;
        if (_cursor.isNull(_cursorIndexOfAvgHeartRate)) {
          _tmpAvgHeartRate = null;
        } else {
          _tmpAvgHeartRate = _cursor.getString(_cursorIndexOfAvgHeartRate);
        }
        final String _tmpTotalCalories;
        if (_cursor.isNull(_cursorIndexOfTotalCalories)) {
          _tmpTotalCalories = null;
        } else {
          _tmpTotalCalories = _cursor.getString(_cursorIndexOfTotalCalories);
        }
        final String _tmpClassName;
        if (_cursor.isNull(_cursorIndexOfClassName)) {
          _tmpClassName = null;
        } else {
          _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
        }
        // The constructor arguments follow the same column order as the INSERT: id, startTime,
        // classMembers, avgHeartRate, totalCalories, className.
        _item = new AccuroFitModel(_tmpPrimaryId,_tmpStartTime,_tmpClassMembers,_tmpAvgHeartRate,_tmpTotalCalories,_tmpClassName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every column maps directly to an int or a String, so no type
    // converters are needed.
    return Collections.emptyList();
  }
}
