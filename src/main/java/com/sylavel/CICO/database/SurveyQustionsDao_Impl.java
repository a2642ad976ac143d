/*
 * Room DAO implementation that stores SurveyQustionsModel rows in the SurveyQustionsModel table of
 * the RoomDatabase given to the constructor. The constructor builds one insert adapter and two
 * reusable UPDATE statements. The three query methods share one pattern: take a pooled
 * RoomSQLiteQuery, bind at most one argument, map each cursor row by column name into a new model,
 * then release the cursor and query in finally. The insert and both updates each run inside their
 * own transaction.
 */
package com.sylavel.CICO.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylavel.CICO.model.databaseModel.SurveyQustionsModel;

import java.util.ArrayList;
import java.util.List;

public final class SurveyQustionsDao_Impl implements SurveyQustionsDao {
  /**
   * Shared by the insert adapter, both update statements and all query methods.
   */
  public final RoomDatabase __db;

  /**
   * Reused for every insert; the SQL from createQuery is compiled once and values are rebound on
   * each call.
   */
  public final EntityInsertionAdapter __insertionAdapterOfSurveyQustionsModel;

  /**
   * Used by update(String, String): sets EMPLOYEE_ID on rows whose CLIENT_PIN matches a LIKE
   * pattern.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Used by update(String, byte[]): replaces the SURVEY_QUESTIONS blob on rows with an exact
   * EMPLOYEE_ID.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdate_1;

  public SurveyQustionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSurveyQustionsModel = new EntityInsertionAdapter<SurveyQustionsModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing primary or unique key replaces that
        // row instead of failing, so inserting the same key again overwrites it.
        return "INSERT OR REPLACE INTO `SurveyQustionsModel`(`EMPLOYEE_ID`,`USER_TYPE`,`CLIENT_PIN`,`SURVEY_QUESTIONS`,`IS_ALREADY_SYNCED`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SurveyQustionsModel value) {
        // Placeholders 1 to 4 follow the column order in createQuery, and each null String or blob
        // is written explicitly as SQL NULL.
        if (value.getEMPLOYEE_ID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEMPLOYEE_ID());
        }
        if (value.getUSER_TYPE() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUSER_TYPE());
        }
        if (value.getCLIENT_PIN() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCLIENT_PIN());
        }
        if (value.getSURVEY_QUESTIONS() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getSURVEY_QUESTIONS());
        }
        // IS_ALREADY_SYNCED has no null branch and is always stored as an integer.
        stmt.bindLong(5, value.getIS_ALREADY_SYNCED());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The second argument is a LIKE pattern, so % and _ in a client pin act as wildcards, and
        // ASCII letters match regardless of case.
        final String _query = "UPDATE SurveyQustionsModel SET EMPLOYEE_ID=? WHERE CLIENT_PIN LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The second argument is compared to EMPLOYEE_ID exactly.
        final String _query = "UPDATE SurveyQustionsModel SET SURVEY_QUESTIONS=? WHERE EMPLOYEE_ID=?";
        return _query;
      }
    };
  }

  /**
   * Returns all rows whose EMPLOYEE_ID equals empid, or an empty list when none match. A null
   * empid binds NULL, and because NULL = NULL is not true in SQL, the result is then empty.
   */
  @Override
  public List<SurveyQustionsModel> getSurveyQustionsForParticularClient(String empid) {
    final String _sql = "SELECT * FROM SurveyQustionsModel WHERE EMPLOYEE_ID=?";
    // Takes a query from Room's shared pool, sized for one argument; it must be released
    // afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (empid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, empid);
    }
    // Runs outside any transaction; the cursor is read in full before the method returns.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column.
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      final int _cursorIndexOfUSERTYPE = _cursor.getColumnIndexOrThrow("USER_TYPE");
      final int _cursorIndexOfCLIENTPIN = _cursor.getColumnIndexOrThrow("CLIENT_PIN");
      final int _cursorIndexOfSURVEYQUESTIONS = _cursor.getColumnIndexOrThrow("SURVEY_QUESTIONS");
      final int _cursorIndexOfISALREADYSYNCED = _cursor.getColumnIndexOrThrow("IS_ALREADY_SYNCED");
      // Capacity comes from the row count; an empty result still yields an empty list, never null.
      final List<SurveyQustionsModel> _result = new ArrayList<SurveyQustionsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SurveyQustionsModel _item;
        _item = new SurveyQustionsModel();
        final String _tmpEMPLOYEE_ID;
        _tmpEMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _item.setEMPLOYEE_ID(_tmpEMPLOYEE_ID);
        final String _tmpUSER_TYPE;
        _tmpUSER_TYPE = _cursor.getString(_cursorIndexOfUSERTYPE);
        _item.setUSER_TYPE(_tmpUSER_TYPE);
        final String _tmpCLIENT_PIN;
        _tmpCLIENT_PIN = _cursor.getString(_cursorIndexOfCLIENTPIN);
        _item.setCLIENT_PIN(_tmpCLIENT_PIN);
        final byte[] _tmpSURVEY_QUESTIONS;
        // getBlob returns the stored bytes unchanged.
        _tmpSURVEY_QUESTIONS = _cursor.getBlob(_cursorIndexOfSURVEYQUESTIONS);
        _item.setSURVEY_QUESTIONS(_tmpSURVEY_QUESTIONS);
        final int _tmpIS_ALREADY_SYNCED;
        _tmpIS_ALREADY_SYNCED = _cursor.getInt(_cursorIndexOfISALREADYSYNCED);
        _item.setIS_ALREADY_SYNCED(_tmpIS_ALREADY_SYNCED);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query in finally returns the query to the pool
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in the table with the same column mapping as the other queries; with no
   * ORDER BY, row order is whatever SQLite produces.
   */
  @Override
  public List<SurveyQustionsModel> getSurveyQustionsForParticularemp() {
    final String _sql = "SELECT * FROM SurveyQustionsModel";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      final int _cursorIndexOfUSERTYPE = _cursor.getColumnIndexOrThrow("USER_TYPE");
      final int _cursorIndexOfCLIENTPIN = _cursor.getColumnIndexOrThrow("CLIENT_PIN");
      final int _cursorIndexOfSURVEYQUESTIONS = _cursor.getColumnIndexOrThrow("SURVEY_QUESTIONS");
      final int _cursorIndexOfISALREADYSYNCED = _cursor.getColumnIndexOrThrow("IS_ALREADY_SYNCED");
      final List<SurveyQustionsModel> _result = new ArrayList<SurveyQustionsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SurveyQustionsModel _item;
        _item = new SurveyQustionsModel();
        final String _tmpEMPLOYEE_ID;
        _tmpEMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _item.setEMPLOYEE_ID(_tmpEMPLOYEE_ID);
        final String _tmpUSER_TYPE;
        _tmpUSER_TYPE = _cursor.getString(_cursorIndexOfUSERTYPE);
        _item.setUSER_TYPE(_tmpUSER_TYPE);
        final String _tmpCLIENT_PIN;
        _tmpCLIENT_PIN = _cursor.getString(_cursorIndexOfCLIENTPIN);
        _item.setCLIENT_PIN(_tmpCLIENT_PIN);
        final byte[] _tmpSURVEY_QUESTIONS;
        _tmpSURVEY_QUESTIONS = _cursor.getBlob(_cursorIndexOfSURVEYQUESTIONS);
        _item.setSURVEY_QUESTIONS(_tmpSURVEY_QUESTIONS);
        final int _tmpIS_ALREADY_SYNCED;
        _tmpIS_ALREADY_SYNCED = _cursor.getInt(_cursorIndexOfISALREADYSYNCED);
        _item.setIS_ALREADY_SYNCED(_tmpIS_ALREADY_SYNCED);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches CLIENT_PIN with LIKE. Passing "abc" finds pins "abc" and "ABC", and "ab%" finds every
   * pin starting with ab. A null pattern matches no rows.
   */
  @Override
  public List<SurveyQustionsModel> getclientdata(String clientpin) {
    final String _sql = "SELECT * FROM SurveyQustionsModel WHERE CLIENT_PIN LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientpin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientpin);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      final int _cursorIndexOfUSERTYPE = _cursor.getColumnIndexOrThrow("USER_TYPE");
      final int _cursorIndexOfCLIENTPIN = _cursor.getColumnIndexOrThrow("CLIENT_PIN");
      final int _cursorIndexOfSURVEYQUESTIONS = _cursor.getColumnIndexOrThrow("SURVEY_QUESTIONS");
      final int _cursorIndexOfISALREADYSYNCED = _cursor.getColumnIndexOrThrow("IS_ALREADY_SYNCED");
      final List<SurveyQustionsModel> _result = new ArrayList<SurveyQustionsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SurveyQustionsModel _item;
        _item = new SurveyQustionsModel();
        final String _tmpEMPLOYEE_ID;
        _tmpEMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _item.setEMPLOYEE_ID(_tmpEMPLOYEE_ID);
        final String _tmpUSER_TYPE;
        _tmpUSER_TYPE = _cursor.getString(_cursorIndexOfUSERTYPE);
        _item.setUSER_TYPE(_tmpUSER_TYPE);
        final String _tmpCLIENT_PIN;
        _tmpCLIENT_PIN = _cursor.getString(_cursorIndexOfCLIENTPIN);
        _item.setCLIENT_PIN(_tmpCLIENT_PIN);
        final byte[] _tmpSURVEY_QUESTIONS;
        _tmpSURVEY_QUESTIONS = _cursor.getBlob(_cursorIndexOfSURVEYQUESTIONS);
        _item.setSURVEY_QUESTIONS(_tmpSURVEY_QUESTIONS);
        final int _tmpIS_ALREADY_SYNCED;
        _tmpIS_ALREADY_SYNCED = _cursor.getInt(_cursorIndexOfISALREADYSYNCED);
        _item.setIS_ALREADY_SYNCED(_tmpIS_ALREADY_SYNCED);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces one row atomically. setTransactionSuccessful is reached only when insert
   * returns normally, so an exception makes endTransaction roll back.
   */
  @Override
  public void insertSurveyQustions(SurveyQustionsModel model) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSurveyQustionsModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets EMPLOYEE_ID to surveysenddata on every row whose CLIENT_PIN matches the clientpin
   * pattern. The affected-row count from executeUpdateDelete is discarded, so matching no rows
   * passes silently.
   */
  @Override
  public void update(String surveysenddata, String clientpin) {
    // The statement is acquired before the transaction starts and released only after it ends, so
    // the shared compiled statement is held for the whole call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (surveysenddata == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, surveysenddata);
      }
      _argIndex = 2;
      if (clientpin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, clientpin);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release must follow every acquire so later calls can reuse the shared statement.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Binds the byte array to SURVEY_QUESTIONS and the clientpin argument to EMPLOYEE_ID, so rows
   * are chosen by exact employee id. For example, update("E1", bytes) rewrites the blob of every
   * row whose EMPLOYEE_ID is E1.
   */
  @Override
  public void update(String clientpin, byte[] survyquestion) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_1.acquire();
    __db.beginTransaction();
    try {
      // In the SQL the blob comes first and the key second, the reverse of the method's parameter
      // order.
      int _argIndex = 1;
      if (survyquestion == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, survyquestion);
      }
      _argIndex = 2;
      if (clientpin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, clientpin);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_1.release(_stmt);
    }
  }
}
