/*
 * Implements the client clock-in/clock-out DAO against a RoomDatabase by binding values into fixed
 * SQL. The constructor builds one insertion adapter and four shared statements once. Each write
 * method acquires its statement, binds arguments in placeholder order, runs it inside a
 * transaction, and releases the statement in a finally block. The two reads build a pooled query,
 * map each cursor row column by column onto a new CLIENT_CICO_DETAILS, then close the cursor and
 * return the pooled query. Null String arguments are bound as SQL NULL rather than rejected.
 */
package com.sylavel.CICO.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylavel.CICO.model.databaseModel.CLIENT_CICO_DETAILS;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and set once in the constructor, so the compiled statements are reused on
 * every call instead of being rebuilt.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Client_CICO_Dao_Impl implements Client_CICO_Dao {
  // The database every statement and query runs against; each write method begins and ends its
  // transaction on it.
  public final RoomDatabase __db;

  // Writes a whole entity with INSERT OR REPLACE; its bind method must fill placeholders in the
  // same order as the column list in its query.
  public final EntityInsertionAdapter __insertionAdapterOfCLIENT_CICO_DETAILS;

  // Each SharedSQLiteStatement below wraps one fixed UPDATE or DELETE; a method must acquire it
  // before binding and release it afterwards so later calls can reuse it.
  public final SharedSQLiteStatement __preparedStmtOfUpdateClientQustionsdata;

  public final SharedSQLiteStatement __preparedStmtOfUpdateClient;

  public final SharedSQLiteStatement __preparedStmtOfUpdateClientsync;

  public final SharedSQLiteStatement __preparedStmtOfDelete_synced;

  // Only wires up the adapter and the statements; nothing touches the database until one of the
  // methods runs.
  public Client_CICO_Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCLIENT_CICO_DETAILS = new EntityInsertionAdapter<CLIENT_CICO_DETAILS>(__db) {
      @Override
      public String createQuery() {
        // Eighteen columns and eighteen placeholders, filled by position in bind, so a column
        // added here needs a matching bind at the same index. OR REPLACE means an incoming row
        // that breaks a uniqueness constraint deletes the conflicting old row first and is then
        // written.
        return "INSERT OR REPLACE INTO `CLIENT_CICO_DETAILS`(`id`,`logged_user_type`,`time_zone`,`logged_user`,`clockin_longitude`,`survey_answers`,`clockin_latitude`,`clockout_longitude`,`clockout_latitude`,`client_pin`,`employee_pin`,`IS_ALREADY_SYNCED_`,`is_ihs`,`comments`,`is_cds`,`ihs_services`,`clockin_time`,`clockout_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CLIENT_CICO_DETAILS value) {
        // id and the sync flag at index 12 are primitives bound directly; every other field is a
        // String and is bound as NULL when absent, because bindString rejects null on Android.
        stmt.bindLong(1, value.getId());
        if (value.getLogged_user_type() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogged_user_type());
        }
        if (value.getTime_zone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime_zone());
        }
        if (value.getLogged_user() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogged_user());
        }
        if (value.getClockin_longitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClockin_longitude());
        }
        if (value.getSurvey_answers() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSurvey_answers());
        }
        if (value.getClockin_latitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClockin_latitude());
        }
        if (value.getClockout_longitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClockout_longitude());
        }
        if (value.getClockout_latitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getClockout_latitude());
        }
        if (value.getClient_pin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClient_pin());
        }
        if (value.getEmployee_pin() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmployee_pin());
        }
        // The sync flag is stored as a number, which is what delete_synced and updateClientsync
        // compare against.
        stmt.bindLong(12, value.getIS_ALREADY_SYNCED_());
        if (value.getIs_ihs() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIs_ihs());
        }
        if (value.getComments() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getComments());
        }
        if (value.getIs_cds() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIs_cds());
        }
        if (value.getIhs_services() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIhs_services());
        }
        if (value.getClockin_time() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getClockin_time());
        }
        if (value.getClockout_time() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getClockout_time());
        }
      }
    };
    this.__preparedStmtOfUpdateClientQustionsdata = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 are the new values and 6 to 7 the WHERE keys; the method binds in
        // this order, not in its parameter order.
        String _query = "UPDATE  CLIENT_CICO_DETAILS SET is_ihs=? , is_cds=? , comments=? ,  ihs_services=? ,survey_answers=?     WHERE  employee_pin=? AND client_pin=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClient = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three new values first, then employee_pin at 4 and logged_user at 5, so the method's
        // parameters are rebound out of their declared order.
        String _query = "UPDATE  CLIENT_CICO_DETAILS SET clockout_time=?, clockout_latitude=? , clockout_longitude=?   WHERE  employee_pin=? AND logged_user=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClientsync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag comes first here, followed by the two pins that choose the rows.
        String _query = "UPDATE  CLIENT_CICO_DETAILS SET IS_ALREADY_SYNCED_=? WHERE  employee_pin=? AND client_pin=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_synced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the flag value that rows must match to be removed.
        String _query = "DELETE FROM CLIENT_CICO_DETAILS WHERE  IS_ALREADY_SYNCED_ LIKE ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertClient(final CLIENT_CICO_DETAILS employee_id) {
    // Wrapping the single insert in a transaction means a failure in bind or insert leaves nothing
    // written, because endTransaction without setTransactionSuccessful rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCLIENT_CICO_DETAILS.insert(employee_id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateClientQustionsdata(String employee_id, String client_pin, String is_ihs,
      String isCDS, String notes_from_dmh, String ihsAnswerStr, String surveyAnswerStr) {
    // The statement is acquired before the transaction starts. The finally block ends the
    // transaction first and only then hands the statement back, so it stays held for the whole
    // write.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClientQustionsdata.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null key at index 6 or 7 binds NULL, and employee_pin = NULL is never true in SQL, so
      // such a call changes no row.
      if (is_ihs == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, is_ihs);
      }
      _argIndex = 2;
      if (isCDS == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, isCDS);
      }
      _argIndex = 3;
      if (notes_from_dmh == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, notes_from_dmh);
      }
      _argIndex = 4;
      if (ihsAnswerStr == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ihsAnswerStr);
      }
      _argIndex = 5;
      if (surveyAnswerStr == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, surveyAnswerStr);
      }
      _argIndex = 6;
      if (employee_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, employee_id);
      }
      _argIndex = 7;
      if (client_pin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, client_pin);
      }
      // The count of changed rows is discarded. A call that matches no row ends quietly, while
      // several rows with the same employee and client pair are all changed.
      _stmt.executeUpdateDelete();
      // Reached only if the update did not throw; otherwise endTransaction in the finally block
      // rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClientQustionsdata.release(_stmt);
    }
  }

  @Override
  public void updateClient(String clockout_time, String logged_user, String employee_id,
      String co_latitude, String co_longitude) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClient.acquire();
    __db.beginTransaction();
    try {
      // For updateClient("10:05", "u1", "E7", "12.3", "45.6"), the placeholders become 10:05,
      // 12.3, 45.6, E7, u1. The clock-out time and coordinates then land on every row where
      // employee_pin is E7 and logged_user is u1.
      int _argIndex = 1;
      if (clockout_time == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, clockout_time);
      }
      _argIndex = 2;
      if (co_latitude == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, co_latitude);
      }
      _argIndex = 3;
      if (co_longitude == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, co_longitude);
      }
      _argIndex = 4;
      if (employee_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, employee_id);
      }
      _argIndex = 5;
      if (logged_user == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, logged_user);
      }
      // No row count is returned to the caller, so a missing employee and user pair is
      // indistinguishable from success.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClient.release(_stmt);
    }
  }

  @Override
  public void updateClientsync(String employee_pin, String client_pin, int sync) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClientsync.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // sync is a primitive int, so it is always bound with bindLong and needs no null check; only
      // the two pins can end up NULL.
      _stmt.bindLong(_argIndex, sync);
      _argIndex = 2;
      if (employee_pin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, employee_pin);
      }
      _argIndex = 3;
      if (client_pin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, client_pin);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClientsync.release(_stmt);
    }
  }

  @Override
  public void delete_synced(int sync) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_synced.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // delete_synced(1) binds 1, and SQLite's LIKE compares the text forms, so rows with flag 1
      // are deleted and rows with flag 0 stay. With no % or _ in the pattern, LIKE acts as
      // equality here.
      _stmt.bindLong(_argIndex, sync);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_synced.release(_stmt);
    }
  }

  @Override
  public List<CLIENT_CICO_DETAILS> selectAll() {
    // Builds a fresh list on each call; an empty table yields an empty list, not null.
    final String _sql = "SELECT * FROM CLIENT_CICO_DETAILS ";
    // 0 declares that no arguments are bound; the pooled query is handed back in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once before the loop, so the column order of SELECT * does
      // not matter. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLoggedUserType = _cursor.getColumnIndexOrThrow("logged_user_type");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfLoggedUser = _cursor.getColumnIndexOrThrow("logged_user");
      final int _cursorIndexOfClockinLongitude = _cursor.getColumnIndexOrThrow("clockin_longitude");
      final int _cursorIndexOfSurveyAnswers = _cursor.getColumnIndexOrThrow("survey_answers");
      final int _cursorIndexOfClockinLatitude = _cursor.getColumnIndexOrThrow("clockin_latitude");
      final int _cursorIndexOfClockoutLongitude = _cursor.getColumnIndexOrThrow("clockout_longitude");
      final int _cursorIndexOfClockoutLatitude = _cursor.getColumnIndexOrThrow("clockout_latitude");
      final int _cursorIndexOfClientPin = _cursor.getColumnIndexOrThrow("client_pin");
      final int _cursorIndexOfEmployeePin = _cursor.getColumnIndexOrThrow("employee_pin");
      final int _cursorIndexOfISALREADYSYNCED = _cursor.getColumnIndexOrThrow("IS_ALREADY_SYNCED_");
      final int _cursorIndexOfIsIhs = _cursor.getColumnIndexOrThrow("is_ihs");
      final int _cursorIndexOfComments = _cursor.getColumnIndexOrThrow("comments");
      final int _cursorIndexOfIsCds = _cursor.getColumnIndexOrThrow("is_cds");
      final int _cursorIndexOfIhsServices = _cursor.getColumnIndexOrThrow("ihs_services");
      final int _cursorIndexOfClockinTime = _cursor.getColumnIndexOrThrow("clockin_time");
      final int _cursorIndexOfClockoutTime = _cursor.getColumnIndexOrThrow("clockout_time");
      // Sized to the cursor's row count up front, so adding rows never regrows the list.
      final List<CLIENT_CICO_DETAILS> _result = new ArrayList<CLIENT_CICO_DETAILS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CLIENT_CICO_DETAILS _item;
        _item = new CLIENT_CICO_DETAILS();
        final int _tmpId;
        // A NULL in an int column reads back as 0 through getInt, while getString returns null, so
        // null strings written by insertClient come back as null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLogged_user_type;
        _tmpLogged_user_type = _cursor.getString(_cursorIndexOfLoggedUserType);
        _item.setLogged_user_type(_tmpLogged_user_type);
        final String _tmpTime_zone;
        _tmpTime_zone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTime_zone(_tmpTime_zone);
        final String _tmpLogged_user;
        _tmpLogged_user = _cursor.getString(_cursorIndexOfLoggedUser);
        _item.setLogged_user(_tmpLogged_user);
        final String _tmpClockin_longitude;
        _tmpClockin_longitude = _cursor.getString(_cursorIndexOfClockinLongitude);
        _item.setClockin_longitude(_tmpClockin_longitude);
        final String _tmpSurvey_answers;
        _tmpSurvey_answers = _cursor.getString(_cursorIndexOfSurveyAnswers);
        _item.setSurvey_answers(_tmpSurvey_answers);
        final String _tmpClockin_latitude;
        _tmpClockin_latitude = _cursor.getString(_cursorIndexOfClockinLatitude);
        _item.setClockin_latitude(_tmpClockin_latitude);
        final String _tmpClockout_longitude;
        _tmpClockout_longitude = _cursor.getString(_cursorIndexOfClockoutLongitude);
        _item.setClockout_longitude(_tmpClockout_longitude);
        final String _tmpClockout_latitude;
        _tmpClockout_latitude = _cursor.getString(_cursorIndexOfClockoutLatitude);
        _item.setClockout_latitude(_tmpClockout_latitude);
        final String _tmpClient_pin;
        _tmpClient_pin = _cursor.getString(_cursorIndexOfClientPin);
        _item.setClient_pin(_tmpClient_pin);
        final String _tmpEmployee_pin;
        _tmpEmployee_pin = _cursor.getString(_cursorIndexOfEmployeePin);
        _item.setEmployee_pin(_tmpEmployee_pin);
        final int _tmpIS_ALREADY_SYNCED_;
        _tmpIS_ALREADY_SYNCED_ = _cursor.getInt(_cursorIndexOfISALREADYSYNCED);
        _item.setIS_ALREADY_SYNCED_(_tmpIS_ALREADY_SYNCED_);
        final String _tmpIs_ihs;
        _tmpIs_ihs = _cursor.getString(_cursorIndexOfIsIhs);
        _item.setIs_ihs(_tmpIs_ihs);
        final String _tmpComments;
        _tmpComments = _cursor.getString(_cursorIndexOfComments);
        _item.setComments(_tmpComments);
        final String _tmpIs_cds;
        _tmpIs_cds = _cursor.getString(_cursorIndexOfIsCds);
        _item.setIs_cds(_tmpIs_cds);
        final String _tmpIhs_services;
        _tmpIhs_services = _cursor.getString(_cursorIndexOfIhsServices);
        _item.setIhs_services(_tmpIhs_services);
        final String _tmpClockin_time;
        _tmpClockin_time = _cursor.getString(_cursorIndexOfClockinTime);
        _item.setClockin_time(_tmpClockin_time);
        final String _tmpClockout_time;
        _tmpClockout_time = _cursor.getString(_cursorIndexOfClockoutTime);
        _item.setClockout_time(_tmpClockout_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws, so neither is left
      // held.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CLIENT_CICO_DETAILS> select_particular_client(String employee_id, String logged_user) {
    // Same mapping as selectAll, restricted to rows whose employee_pin and logged_user equal the
    // arguments. A null argument binds NULL, which equals nothing, and gives an empty list.
    final String _sql = "SELECT * FROM CLIENT_CICO_DETAILS WHERE  employee_pin=? AND logged_user=?";
    // 2 is the number of ? placeholders bound just below; it must match them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (employee_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, employee_id);
    }
    _argIndex = 2;
    if (logged_user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, logged_user);
    }
    // The arguments are all bound before the query runs. The SQL has no ORDER BY, so callers get
    // matching rows in whatever order SQLite returns them.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLoggedUserType = _cursor.getColumnIndexOrThrow("logged_user_type");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfLoggedUser = _cursor.getColumnIndexOrThrow("logged_user");
      final int _cursorIndexOfClockinLongitude = _cursor.getColumnIndexOrThrow("clockin_longitude");
      final int _cursorIndexOfSurveyAnswers = _cursor.getColumnIndexOrThrow("survey_answers");
      final int _cursorIndexOfClockinLatitude = _cursor.getColumnIndexOrThrow("clockin_latitude");
      final int _cursorIndexOfClockoutLongitude = _cursor.getColumnIndexOrThrow("clockout_longitude");
      final int _cursorIndexOfClockoutLatitude = _cursor.getColumnIndexOrThrow("clockout_latitude");
      final int _cursorIndexOfClientPin = _cursor.getColumnIndexOrThrow("client_pin");
      final int _cursorIndexOfEmployeePin = _cursor.getColumnIndexOrThrow("employee_pin");
      final int _cursorIndexOfISALREADYSYNCED = _cursor.getColumnIndexOrThrow("IS_ALREADY_SYNCED_");
      final int _cursorIndexOfIsIhs = _cursor.getColumnIndexOrThrow("is_ihs");
      final int _cursorIndexOfComments = _cursor.getColumnIndexOrThrow("comments");
      final int _cursorIndexOfIsCds = _cursor.getColumnIndexOrThrow("is_cds");
      final int _cursorIndexOfIhsServices = _cursor.getColumnIndexOrThrow("ihs_services");
      final int _cursorIndexOfClockinTime = _cursor.getColumnIndexOrThrow("clockin_time");
      final int _cursorIndexOfClockoutTime = _cursor.getColumnIndexOrThrow("clockout_time");
      // One CLIENT_CICO_DETAILS is created per matching row, so a pair with several clock-ins
      // yields several entries.
      final List<CLIENT_CICO_DETAILS> _result = new ArrayList<CLIENT_CICO_DETAILS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CLIENT_CICO_DETAILS _item;
        _item = new CLIENT_CICO_DETAILS();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLogged_user_type;
        _tmpLogged_user_type = _cursor.getString(_cursorIndexOfLoggedUserType);
        _item.setLogged_user_type(_tmpLogged_user_type);
        final String _tmpTime_zone;
        _tmpTime_zone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTime_zone(_tmpTime_zone);
        final String _tmpLogged_user;
        _tmpLogged_user = _cursor.getString(_cursorIndexOfLoggedUser);
        _item.setLogged_user(_tmpLogged_user);
        final String _tmpClockin_longitude;
        _tmpClockin_longitude = _cursor.getString(_cursorIndexOfClockinLongitude);
        _item.setClockin_longitude(_tmpClockin_longitude);
        final String _tmpSurvey_answers;
        _tmpSurvey_answers = _cursor.getString(_cursorIndexOfSurveyAnswers);
        _item.setSurvey_answers(_tmpSurvey_answers);
        final String _tmpClockin_latitude;
        _tmpClockin_latitude = _cursor.getString(_cursorIndexOfClockinLatitude);
        _item.setClockin_latitude(_tmpClockin_latitude);
        final String _tmpClockout_longitude;
        _tmpClockout_longitude = _cursor.getString(_cursorIndexOfClockoutLongitude);
        _item.setClockout_longitude(_tmpClockout_longitude);
        final String _tmpClockout_latitude;
        _tmpClockout_latitude = _cursor.getString(_cursorIndexOfClockoutLatitude);
        _item.setClockout_latitude(_tmpClockout_latitude);
        final String _tmpClient_pin;
        _tmpClient_pin = _cursor.getString(_cursorIndexOfClientPin);
        _item.setClient_pin(_tmpClient_pin);
        final String _tmpEmployee_pin;
        _tmpEmployee_pin = _cursor.getString(_cursorIndexOfEmployeePin);
        _item.setEmployee_pin(_tmpEmployee_pin);
        final int _tmpIS_ALREADY_SYNCED_;
        _tmpIS_ALREADY_SYNCED_ = _cursor.getInt(_cursorIndexOfISALREADYSYNCED);
        _item.setIS_ALREADY_SYNCED_(_tmpIS_ALREADY_SYNCED_);
        final String _tmpIs_ihs;
        _tmpIs_ihs = _cursor.getString(_cursorIndexOfIsIhs);
        _item.setIs_ihs(_tmpIs_ihs);
        final String _tmpComments;
        _tmpComments = _cursor.getString(_cursorIndexOfComments);
        _item.setComments(_tmpComments);
        final String _tmpIs_cds;
        _tmpIs_cds = _cursor.getString(_cursorIndexOfIsCds);
        _item.setIs_cds(_tmpIs_cds);
        final String _tmpIhs_services;
        _tmpIhs_services = _cursor.getString(_cursorIndexOfIhsServices);
        _item.setIhs_services(_tmpIhs_services);
        final String _tmpClockin_time;
        _tmpClockin_time = _cursor.getString(_cursorIndexOfClockinTime);
        _item.setClockin_time(_tmpClockin_time);
        final String _tmpClockout_time;
        _tmpClockout_time = _cursor.getString(_cursorIndexOfClockoutTime);
        _item.setClockout_time(_tmpClockout_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
