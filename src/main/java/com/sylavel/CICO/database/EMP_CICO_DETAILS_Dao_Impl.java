/*
 * Implements the EMP_CICO_DETAILS_Dao contract on top of Room and SQLite. An insertion adapter
 * writes whole rows with INSERT OR REPLACE. Six shared statements update or delete rows picked by
 * a LIKE match, and three queries read rows back into EMP_CICO_DETAILS objects. Each write method
 * binds its arguments first, then runs the statement inside a transaction on the shared
 * RoomDatabase and releases the pooled statement in a finally block. The shared statements are
 * built once in the constructor and reused on every call, so each acquire must be paired with a
 * release.
 */
package com.sylavel.CICO.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylavel.CICO.model.databaseModel.EMP_CICO_DETAILS;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EMP_CICO_DETAILS_Dao_Impl implements EMP_CICO_DETAILS_Dao {
  // Database that every method queries and whose transactions wrap each write; the constructor
  // hands this same instance to the adapter and to each shared statement.
  public final RoomDatabase __db;

  // Declared with a raw type, so its insert call is unchecked; the constructor gives it
  // EMP_CICO_DETAILS as its element type, and only insertEmployee uses it.
  public final EntityInsertionAdapter __insertionAdapterOfEMP_CICO_DETAILS;

  // Each SharedSQLiteStatement field holds one SQL text from its createQuery; acquire() lends out
  // the compiled statement and release() takes it back, so repeated calls reuse it rather than
  // compiling the SQL again.
  public final SharedSQLiteStatement __preparedStmtOfUpdate_surveyans;

  public final SharedSQLiteStatement __preparedStmtOfUpdate_surveyans_lat_long;

  public final SharedSQLiteStatement __preparedStmtOfUpdate_surveyans_co;

  public final SharedSQLiteStatement __preparedStmtOfUpdateEmployee;

  // Shared by updatesync, updatesync_CO and updatesync_nodata, which all bind the same two values
  // to it in the same order.
  public final SharedSQLiteStatement __preparedStmtOfUpdatesync;

  // Used only by delete_synced.
  public final SharedSQLiteStatement __preparedStmtOfDelete_synced;

  public EMP_CICO_DETAILS_Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the bind indices 1 to 15 in bind() must stay in the same
    // order; adding or moving a column means changing both together.
    this.__insertionAdapterOfEMP_CICO_DETAILS = new EntityInsertionAdapter<EMP_CICO_DETAILS>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key or unique constraint replace
        // the old row instead of failing the insert; which columns form that key is set by the
        // entity, not here.
        return "INSERT OR REPLACE INTO `EMP_CICO_DETAILS`(`IS_ALREADY_SYNCED_`,`EMPLOYEE_ID`,`USER_TYPE`,`CLIENT_PIN`,`CLOCKIN_TIME`,`CLOCKOUT_TIME`,`TIME_LEFT`,`TIME_SPENT`,`TIMEZONE`,`CI_LATITUDE`,`CI_LONGITUDE`,`CO_LATITUDE`,`CO_LONGITUDE`,`IS_CLOCKED_OUT`,`SURVEY_ANSWERS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EMP_CICO_DETAILS value) {
        // Primitive int getters are bound with bindLong and so never store NULL; each String and
        // byte[] getter is checked and bound with bindNull when it is null, so a null field is
        // stored as SQL NULL.
        stmt.bindLong(1, value.getIS_ALREADY_SYNCED_());
        if (value.getEMPLOYEE_ID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEMPLOYEE_ID());
        }
        if (value.getUSER_TYPE() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUSER_TYPE());
        }
        // CLIENT_PIN is written from an int getter here, while updateEmployee later writes the
        // same column from a String parameter.
        stmt.bindLong(4, value.getCLIENT_PIN());
        if (value.getCLOCKIN_TIME() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCLOCKIN_TIME());
        }
        if (value.getCLOCKOUT_TIME() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCLOCKOUT_TIME());
        }
        if (value.getTIME_LEFT() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTIME_LEFT());
        }
        if (value.getTIME_SPENT() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTIME_SPENT());
        }
        if (value.getTIMEZONE() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTIMEZONE());
        }
        if (value.getCI_LATITUDE() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCI_LATITUDE());
        }
        if (value.getCI_LONGITUDE() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCI_LONGITUDE());
        }
        if (value.getCO_LATITUDE() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCO_LATITUDE());
        }
        if (value.getCO_LONGITUDE() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCO_LONGITUDE());
        }
        // IS_CLOCKED_OUT, like IS_ALREADY_SYNCED_ at index 1, comes from a primitive and is always
        // bound as a number.
        stmt.bindLong(14, value.getIS_CLOCKED_OUT());
        if (value.getSURVEY_ANSWERS() == null) {
          stmt.bindNull(15);
        } else {
          // Survey answers are stored as raw bytes in a BLOB; the three read methods return them
          // unchanged through getBlob.
          stmt.bindBlob(15, value.getSURVEY_ANSWERS());
        }
      }
    };
    this.__preparedStmtOfUpdate_surveyans = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE with no % or _ in the bound text acts as an equality test that ignores ASCII letter
        // case; a pattern passed as the clock-in time updates every row it matches.
        String _query = "UPDATE  EMP_CICO_DETAILS SET SURVEY_ANSWERS=? WHERE  CLOCKIN_TIME LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_surveyans_lat_long = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is answers, latitude, longitude, clock-in time;
        // update_surveyans_lat_long binds in this order even though its parameters arrive in a
        // different order.
        String _query = "UPDATE  EMP_CICO_DETAILS SET SURVEY_ANSWERS=?  ,CO_LATITUDE=? , CO_LONGITUDE=?  WHERE  CLOCKIN_TIME LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_surveyans_co = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Picks rows by CLOCKOUT_TIME; a row whose clock-out time is still NULL makes the LIKE
        // test NULL, so that row is never updated.
        String _query = "UPDATE  EMP_CICO_DETAILS SET SURVEY_ANSWERS=? WHERE  CLOCKOUT_TIME LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEmployee = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Six placeholders, filled by updateEmployee in the order of its parameters; the last one,
        // the clock-in time, chooses the rows.
        String _query = "UPDATE  EMP_CICO_DETAILS SET CLOCKOUT_TIME=? , CLIENT_PIN=?  , CO_LATITUDE=? , CO_LONGITUDE=? , TIME_SPENT=? WHERE  CLOCKIN_TIME LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatesync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The sync flag is bound as a number at index 1, and rows are chosen by clock-in time as
        // in the other updates.
        String _query = "UPDATE  EMP_CICO_DETAILS SET IS_ALREADY_SYNCED_=? WHERE  CLOCKIN_TIME LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_synced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE compares the text forms of both sides, so binding 1 matches stored flags whose text
        // is "1", such as the integer 1.
        String _query = "DELETE FROM EMP_CICO_DETAILS WHERE  IS_ALREADY_SYNCED_ LIKE ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertEmployee(final EMP_CICO_DETAILS emp_cico_details) {
    // The insert runs in its own transaction: setTransactionSuccessful marks it for commit, and
    // endTransaction in finally commits it, or rolls it back if insert threw before the mark.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEMP_CICO_DETAILS.insert(emp_cico_details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEmployee(final String clockout_time, final String client_pin,
      final String co_lat, final String co_long, final String time_spent, final String clockin_time) {
    // acquire() lends out the shared compiled statement; every path below reaches release() in the
    // finally block, so the next caller can take it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEmployee.acquire();
    int _argIndex = 1;
    if (clockout_time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clockout_time);
    }
    _argIndex = 2;
    if (client_pin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, client_pin);
    }
    _argIndex = 3;
    if (co_lat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, co_lat);
    }
    _argIndex = 4;
    if (co_long == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, co_long);
    }
    _argIndex = 5;
    if (time_spent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time_spent);
    }
    _argIndex = 6;
    // A null clock-in time binds NULL, which makes the WHERE test NULL, so no row is updated.
    if (clockin_time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clockin_time);
    }
    // Only executeUpdateDelete runs inside the transaction, since binding happens before it
    // starts. The affected-row count it returns is dropped, so a clock-in time that matches no row
    // returns normally.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs even when the update throws, after the transaction has ended, so the statement always
      // goes back to its holder.
      __preparedStmtOfUpdateEmployee.release(_stmt);
    }
  }

  // Replaces SURVEY_ANSWERS on each row whose CLOCKIN_TIME matches clockin_time; null answers set
  // the column to NULL.
  @Override
  public void update_surveyans(final byte[] survey_answers, final String clockin_time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_surveyans.acquire();
    int _argIndex = 1;
    if (survey_answers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, survey_answers);
    }
    _argIndex = 2;
    if (clockin_time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clockin_time);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_surveyans.release(_stmt);
    }
  }

  // Writes the survey answers and both clock-out coordinates in one statement, so all three change
  // together or none do.
  @Override
  public void update_surveyans_lat_long(final String co_lat, final String co_longitude,
      final byte[] survey_answers, final String clockin_time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_surveyans_lat_long.acquire();
    int _argIndex = 1;
    // survey_answers is bound first although it is the third parameter, because the SQL lists
    // SURVEY_ANSWERS before the coordinates.
    if (survey_answers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, survey_answers);
    }
    _argIndex = 2;
    if (co_lat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, co_lat);
    }
    _argIndex = 3;
    if (co_longitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, co_longitude);
    }
    _argIndex = 4;
    if (clockin_time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clockin_time);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_surveyans_lat_long.release(_stmt);
    }
  }

  // Same write as update_surveyans, but the row is found by CLOCKOUT_TIME, so it only reaches rows
  // whose clock-out time is set.
  @Override
  public void update_surveyans_co(final byte[] survey_answers, final String clockout_time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_surveyans_co.acquire();
    int _argIndex = 1;
    if (survey_answers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, survey_answers);
    }
    _argIndex = 2;
    if (clockout_time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clockout_time);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_surveyans_co.release(_stmt);
    }
  }

  // Sets IS_ALREADY_SYNCED_ to sync on rows whose CLOCKIN_TIME matches date; a full stored time
  // matches only the rows with exactly that text, while a leading part followed by % marks every
  // row that starts with it.
  @Override
  public void updatesync(final String date, final int sync) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatesync.acquire();
    int _argIndex = 1;
    // sync is a primitive int and is never NULL; it goes to index 1 because SET comes before WHERE
    // in the SQL.
    _stmt.bindLong(_argIndex, sync);
    _argIndex = 2;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatesync.release(_stmt);
    }
  }

  // Uses the same shared statement with the same bindings as updatesync, so date is matched
  // against CLOCKIN_TIME here as well.
  @Override
  public void updatesync_CO(final String date, final int sync) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatesync.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sync);
    _argIndex = 2;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatesync.release(_stmt);
    }
  }

  // Same statement and same bindings as updatesync and updatesync_CO; the three methods differ
  // only in name.
  @Override
  public void updatesync_nodata(final String date, final int sync) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatesync.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sync);
    _argIndex = 2;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatesync.release(_stmt);
    }
  }

  // Deletes every row whose IS_ALREADY_SYNCED_ matches issync; for example, after updatesync(date,
  // 1), delete_synced(1) removes those rows along with any others flagged 1.
  @Override
  public void delete_synced(final int issync) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_synced.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, issync);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_synced.release(_stmt);
    }
  }

  // Reads every row with no filter and no ORDER BY, so the row order is whatever SQLite returns;
  // an empty table yields an empty list, never null.
  @Override
  public List<EMP_CICO_DETAILS> getAllData() {
    final String _sql = "SELECT * FROM EMP_CICO_DETAILS";
    // Zero bound arguments; the query object comes from a shared pool and goes back to it through
    // release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks any of these names, so a schema that drops a column fails here before any row
      // is read.
      final int _cursorIndexOfSYNCED = _cursor.getColumnIndexOrThrow("IS_ALREADY_SYNCED_");
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      final int _cursorIndexOfUSERTYPE = _cursor.getColumnIndexOrThrow("USER_TYPE");
      final int _cursorIndexOfCLIENTPIN = _cursor.getColumnIndexOrThrow("CLIENT_PIN");
      final int _cursorIndexOfCLOCKINTIME = _cursor.getColumnIndexOrThrow("CLOCKIN_TIME");
      final int _cursorIndexOfCLOCKOUTTIME = _cursor.getColumnIndexOrThrow("CLOCKOUT_TIME");
      final int _cursorIndexOfTIMELEFT = _cursor.getColumnIndexOrThrow("TIME_LEFT");
      final int _cursorIndexOfTIMESPENT = _cursor.getColumnIndexOrThrow("TIME_SPENT");
      final int _cursorIndexOfTIMEZONE = _cursor.getColumnIndexOrThrow("TIMEZONE");
      final int _cursorIndexOfCILATITUDE = _cursor.getColumnIndexOrThrow("CI_LATITUDE");
      final int _cursorIndexOfCILONGITUDE = _cursor.getColumnIndexOrThrow("CI_LONGITUDE");
      final int _cursorIndexOfCOLATITUDE = _cursor.getColumnIndexOrThrow("CO_LATITUDE");
      final int _cursorIndexOfCOLONGITUDE = _cursor.getColumnIndexOrThrow("CO_LONGITUDE");
      final int _cursorIndexOfISCLOCKEDOUT = _cursor.getColumnIndexOrThrow("IS_CLOCKED_OUT");
      final int _cursorIndexOfSURVEYANSWERS = _cursor.getColumnIndexOrThrow("SURVEY_ANSWERS");
      // getCount only presizes the list; the loop below adds one item per row.
      final List<EMP_CICO_DETAILS> _result = new ArrayList<EMP_CICO_DETAILS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EMP_CICO_DETAILS _item;
        _item = new EMP_CICO_DETAILS();
        final int _tmpIS_ALREADY_SYNCED_;
        _tmpIS_ALREADY_SYNCED_ = _cursor.getInt(_cursorIndexOfSYNCED);
        _item.setIS_ALREADY_SYNCED_(_tmpIS_ALREADY_SYNCED_);
        final String _tmpEMPLOYEE_ID;
        // getString and getBlob return null for a NULL cell, so unset text and answer fields come
        // back as null on the object.
        _tmpEMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _item.setEMPLOYEE_ID(_tmpEMPLOYEE_ID);
        final String _tmpUSER_TYPE;
        _tmpUSER_TYPE = _cursor.getString(_cursorIndexOfUSERTYPE);
        _item.setUSER_TYPE(_tmpUSER_TYPE);
        final int _tmpCLIENT_PIN;
        _tmpCLIENT_PIN = _cursor.getInt(_cursorIndexOfCLIENTPIN);
        _item.setCLIENT_PIN(_tmpCLIENT_PIN);
        final String _tmpCLOCKIN_TIME;
        _tmpCLOCKIN_TIME = _cursor.getString(_cursorIndexOfCLOCKINTIME);
        _item.setCLOCKIN_TIME(_tmpCLOCKIN_TIME);
        final String _tmpCLOCKOUT_TIME;
        _tmpCLOCKOUT_TIME = _cursor.getString(_cursorIndexOfCLOCKOUTTIME);
        _item.setCLOCKOUT_TIME(_tmpCLOCKOUT_TIME);
        final String _tmpTIME_LEFT;
        _tmpTIME_LEFT = _cursor.getString(_cursorIndexOfTIMELEFT);
        _item.setTIME_LEFT(_tmpTIME_LEFT);
        final String _tmpTIME_SPENT;
        _tmpTIME_SPENT = _cursor.getString(_cursorIndexOfTIMESPENT);
        _item.setTIME_SPENT(_tmpTIME_SPENT);
        final String _tmpTIMEZONE;
        _tmpTIMEZONE = _cursor.getString(_cursorIndexOfTIMEZONE);
        _item.setTIMEZONE(_tmpTIMEZONE);
        final String _tmpCI_LATITUDE;
        _tmpCI_LATITUDE = _cursor.getString(_cursorIndexOfCILATITUDE);
        _item.setCI_LATITUDE(_tmpCI_LATITUDE);
        final String _tmpCI_LONGITUDE;
        _tmpCI_LONGITUDE = _cursor.getString(_cursorIndexOfCILONGITUDE);
        _item.setCI_LONGITUDE(_tmpCI_LONGITUDE);
        final String _tmpCO_LATITUDE;
        _tmpCO_LATITUDE = _cursor.getString(_cursorIndexOfCOLATITUDE);
        _item.setCO_LATITUDE(_tmpCO_LATITUDE);
        final String _tmpCO_LONGITUDE;
        _tmpCO_LONGITUDE = _cursor.getString(_cursorIndexOfCOLONGITUDE);
        _item.setCO_LONGITUDE(_tmpCO_LONGITUDE);
        final int _tmpIS_CLOCKED_OUT;
        _tmpIS_CLOCKED_OUT = _cursor.getInt(_cursorIndexOfISCLOCKEDOUT);
        _item.setIS_CLOCKED_OUT(_tmpIS_CLOCKED_OUT);
        final byte[] _tmpSURVEY_ANSWERS;
        _tmpSURVEY_ANSWERS = _cursor.getBlob(_cursorIndexOfSURVEYANSWERS);
        _item.setSURVEY_ANSWERS(_tmpSURVEY_ANSWERS);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls run even if mapping throws, so neither the cursor nor the pooled query is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose CLOCKIN_TIME matches date under LIKE; a leading part of the stored time
  // followed by % returns every matching clock-in, and a null date returns an empty list.
  @Override
  public List<EMP_CICO_DETAILS> getAllDatadytime(final String date) {
    final String _sql = "SELECT * FROM EMP_CICO_DETAILS WHERE CLOCKIN_TIME LIKE ? ";
    // One argument slot, filled with date or NULL before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Each row is mapped column by column exactly as in getAllData.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSYNCED = _cursor.getColumnIndexOrThrow("IS_ALREADY_SYNCED_");
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      final int _cursorIndexOfUSERTYPE = _cursor.getColumnIndexOrThrow("USER_TYPE");
      final int _cursorIndexOfCLIENTPIN = _cursor.getColumnIndexOrThrow("CLIENT_PIN");
      final int _cursorIndexOfCLOCKINTIME = _cursor.getColumnIndexOrThrow("CLOCKIN_TIME");
      final int _cursorIndexOfCLOCKOUTTIME = _cursor.getColumnIndexOrThrow("CLOCKOUT_TIME");
      final int _cursorIndexOfTIMELEFT = _cursor.getColumnIndexOrThrow("TIME_LEFT");
      final int _cursorIndexOfTIMESPENT = _cursor.getColumnIndexOrThrow("TIME_SPENT");
      final int _cursorIndexOfTIMEZONE = _cursor.getColumnIndexOrThrow("TIMEZONE");
      final int _cursorIndexOfCILATITUDE = _cursor.getColumnIndexOrThrow("CI_LATITUDE");
      final int _cursorIndexOfCILONGITUDE = _cursor.getColumnIndexOrThrow("CI_LONGITUDE");
      final int _cursorIndexOfCOLATITUDE = _cursor.getColumnIndexOrThrow("CO_LATITUDE");
      final int _cursorIndexOfCOLONGITUDE = _cursor.getColumnIndexOrThrow("CO_LONGITUDE");
      final int _cursorIndexOfISCLOCKEDOUT = _cursor.getColumnIndexOrThrow("IS_CLOCKED_OUT");
      final int _cursorIndexOfSURVEYANSWERS = _cursor.getColumnIndexOrThrow("SURVEY_ANSWERS");
      final List<EMP_CICO_DETAILS> _result = new ArrayList<EMP_CICO_DETAILS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EMP_CICO_DETAILS _item;
        _item = new EMP_CICO_DETAILS();
        final int _tmpIS_ALREADY_SYNCED_;
        _tmpIS_ALREADY_SYNCED_ = _cursor.getInt(_cursorIndexOfSYNCED);
        _item.setIS_ALREADY_SYNCED_(_tmpIS_ALREADY_SYNCED_);
        final String _tmpEMPLOYEE_ID;
        _tmpEMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _item.setEMPLOYEE_ID(_tmpEMPLOYEE_ID);
        final String _tmpUSER_TYPE;
        _tmpUSER_TYPE = _cursor.getString(_cursorIndexOfUSERTYPE);
        _item.setUSER_TYPE(_tmpUSER_TYPE);
        final int _tmpCLIENT_PIN;
        _tmpCLIENT_PIN = _cursor.getInt(_cursorIndexOfCLIENTPIN);
        _item.setCLIENT_PIN(_tmpCLIENT_PIN);
        final String _tmpCLOCKIN_TIME;
        _tmpCLOCKIN_TIME = _cursor.getString(_cursorIndexOfCLOCKINTIME);
        _item.setCLOCKIN_TIME(_tmpCLOCKIN_TIME);
        final String _tmpCLOCKOUT_TIME;
        _tmpCLOCKOUT_TIME = _cursor.getString(_cursorIndexOfCLOCKOUTTIME);
        _item.setCLOCKOUT_TIME(_tmpCLOCKOUT_TIME);
        final String _tmpTIME_LEFT;
        _tmpTIME_LEFT = _cursor.getString(_cursorIndexOfTIMELEFT);
        _item.setTIME_LEFT(_tmpTIME_LEFT);
        final String _tmpTIME_SPENT;
        _tmpTIME_SPENT = _cursor.getString(_cursorIndexOfTIMESPENT);
        _item.setTIME_SPENT(_tmpTIME_SPENT);
        final String _tmpTIMEZONE;
        _tmpTIMEZONE = _cursor.getString(_cursorIndexOfTIMEZONE);
        _item.setTIMEZONE(_tmpTIMEZONE);
        final String _tmpCI_LATITUDE;
        _tmpCI_LATITUDE = _cursor.getString(_cursorIndexOfCILATITUDE);
        _item.setCI_LATITUDE(_tmpCI_LATITUDE);
        final String _tmpCI_LONGITUDE;
        _tmpCI_LONGITUDE = _cursor.getString(_cursorIndexOfCILONGITUDE);
        _item.setCI_LONGITUDE(_tmpCI_LONGITUDE);
        final String _tmpCO_LATITUDE;
        _tmpCO_LATITUDE = _cursor.getString(_cursorIndexOfCOLATITUDE);
        _item.setCO_LATITUDE(_tmpCO_LATITUDE);
        final String _tmpCO_LONGITUDE;
        _tmpCO_LONGITUDE = _cursor.getString(_cursorIndexOfCOLONGITUDE);
        _item.setCO_LONGITUDE(_tmpCO_LONGITUDE);
        final int _tmpIS_CLOCKED_OUT;
        _tmpIS_CLOCKED_OUT = _cursor.getInt(_cursorIndexOfISCLOCKEDOUT);
        _item.setIS_CLOCKED_OUT(_tmpIS_CLOCKED_OUT);
        final byte[] _tmpSURVEY_ANSWERS;
        _tmpSURVEY_ANSWERS = _cursor.getBlob(_cursorIndexOfSURVEYANSWERS);
        _item.setSURVEY_ANSWERS(_tmpSURVEY_ANSWERS);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose EMPLOYEE_ID matches emp_id under LIKE, so matching ignores ASCII letter
  // case, and a % or _ in emp_id acts as a wildcard.
  @Override
  public List<EMP_CICO_DETAILS> getDataOfParticularEmployee(final String emp_id) {
    final String _sql = "SELECT * FROM EMP_CICO_DETAILS WHERE EMPLOYEE_ID LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (emp_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emp_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSYNCED = _cursor.getColumnIndexOrThrow("IS_ALREADY_SYNCED_");
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      final int _cursorIndexOfUSERTYPE = _cursor.getColumnIndexOrThrow("USER_TYPE");
      final int _cursorIndexOfCLIENTPIN = _cursor.getColumnIndexOrThrow("CLIENT_PIN");
      final int _cursorIndexOfCLOCKINTIME = _cursor.getColumnIndexOrThrow("CLOCKIN_TIME");
      final int _cursorIndexOfCLOCKOUTTIME = _cursor.getColumnIndexOrThrow("CLOCKOUT_TIME");
      final int _cursorIndexOfTIMELEFT = _cursor.getColumnIndexOrThrow("TIME_LEFT");
      final int _cursorIndexOfTIMESPENT = _cursor.getColumnIndexOrThrow("TIME_SPENT");
      final int _cursorIndexOfTIMEZONE = _cursor.getColumnIndexOrThrow("TIMEZONE");
      final int _cursorIndexOfCILATITUDE = _cursor.getColumnIndexOrThrow("CI_LATITUDE");
      final int _cursorIndexOfCILONGITUDE = _cursor.getColumnIndexOrThrow("CI_LONGITUDE");
      final int _cursorIndexOfCOLATITUDE = _cursor.getColumnIndexOrThrow("CO_LATITUDE");
      final int _cursorIndexOfCOLONGITUDE = _cursor.getColumnIndexOrThrow("CO_LONGITUDE");
      final int _cursorIndexOfISCLOCKEDOUT = _cursor.getColumnIndexOrThrow("IS_CLOCKED_OUT");
      final int _cursorIndexOfSURVEYANSWERS = _cursor.getColumnIndexOrThrow("SURVEY_ANSWERS");
      final List<EMP_CICO_DETAILS> _result = new ArrayList<EMP_CICO_DETAILS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EMP_CICO_DETAILS _item;
        _item = new EMP_CICO_DETAILS();
        final int _tmpIS_ALREADY_SYNCED_;
        _tmpIS_ALREADY_SYNCED_ = _cursor.getInt(_cursorIndexOfSYNCED);
        _item.setIS_ALREADY_SYNCED_(_tmpIS_ALREADY_SYNCED_);
        final String _tmpEMPLOYEE_ID;
        _tmpEMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _item.setEMPLOYEE_ID(_tmpEMPLOYEE_ID);
        final String _tmpUSER_TYPE;
        _tmpUSER_TYPE = _cursor.getString(_cursorIndexOfUSERTYPE);
        _item.setUSER_TYPE(_tmpUSER_TYPE);
        final int _tmpCLIENT_PIN;
        _tmpCLIENT_PIN = _cursor.getInt(_cursorIndexOfCLIENTPIN);
        _item.setCLIENT_PIN(_tmpCLIENT_PIN);
        final String _tmpCLOCKIN_TIME;
        _tmpCLOCKIN_TIME = _cursor.getString(_cursorIndexOfCLOCKINTIME);
        _item.setCLOCKIN_TIME(_tmpCLOCKIN_TIME);
        final String _tmpCLOCKOUT_TIME;
        _tmpCLOCKOUT_TIME = _cursor.getString(_cursorIndexOfCLOCKOUTTIME);
        _item.setCLOCKOUT_TIME(_tmpCLOCKOUT_TIME);
        final String _tmpTIME_LEFT;
        _tmpTIME_LEFT = _cursor.getString(_cursorIndexOfTIMELEFT);
        _item.setTIME_LEFT(_tmpTIME_LEFT);
        final String _tmpTIME_SPENT;
        _tmpTIME_SPENT = _cursor.getString(_cursorIndexOfTIMESPENT);
        _item.setTIME_SPENT(_tmpTIME_SPENT);
        final String _tmpTIMEZONE;
        _tmpTIMEZONE = _cursor.getString(_cursorIndexOfTIMEZONE);
        _item.setTIMEZONE(_tmpTIMEZONE);
        final String _tmpCI_LATITUDE;
        _tmpCI_LATITUDE = _cursor.getString(_cursorIndexOfCILATITUDE);
        _item.setCI_LATITUDE(_tmpCI_LATITUDE);
        final String _tmpCI_LONGITUDE;
        _tmpCI_LONGITUDE = _cursor.getString(_cursorIndexOfCILONGITUDE);
        _item.setCI_LONGITUDE(_tmpCI_LONGITUDE);
        final String _tmpCO_LATITUDE;
        _tmpCO_LATITUDE = _cursor.getString(_cursorIndexOfCOLATITUDE);
        _item.setCO_LATITUDE(_tmpCO_LATITUDE);
        final String _tmpCO_LONGITUDE;
        _tmpCO_LONGITUDE = _cursor.getString(_cursorIndexOfCOLONGITUDE);
        _item.setCO_LONGITUDE(_tmpCO_LONGITUDE);
        final int _tmpIS_CLOCKED_OUT;
        _tmpIS_CLOCKED_OUT = _cursor.getInt(_cursorIndexOfISCLOCKEDOUT);
        _item.setIS_CLOCKED_OUT(_tmpIS_CLOCKED_OUT);
        final byte[] _tmpSURVEY_ANSWERS;
        _tmpSURVEY_ANSWERS = _cursor.getBlob(_cursorIndexOfSURVEYANSWERS);
        _item.setSURVEY_ANSWERS(_tmpSURVEY_ANSWERS);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
