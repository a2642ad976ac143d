/*
 * Carries out the CLIENT_EMP_DETAILS operations against the RoomDatabase passed in: inserts go
 * through an EntityInsertionAdapter, the blob update through a reusable SharedSQLiteStatement, and
 * lookups through a pooled RoomSQLiteQuery read from a cursor. Each write runs in its own
 * transaction.
 */
package com.sylavel.CICO.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS;

import java.util.ArrayList;
import java.util.List;

public final class CLIENT_EMPLOYEE_LIST_DETAILS_Dao_Impl implements CLIENT_EMPLOYEE_LIST_DETAILS_Dao {
  public final RoomDatabase __db;

  /**
   * Binds an entity's pin and employeedata to the insert statement; built once here and reused by
   * every insertdata call.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCLIENT_EMP_DETAILS;

  /**
   * Lets repeated update calls reuse one compiled UPDATE statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  public CLIENT_EMPLOYEE_LIST_DETAILS_Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCLIENT_EMP_DETAILS = new EntityInsertionAdapter<CLIENT_EMP_DETAILS>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CLIENT_EMP_DETAILS`(`pin`,`employeedata`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CLIENT_EMP_DETAILS value) {
        // Null fields bind SQL NULL; a null pin then fails the NOT NULL key constraint.
        if (value.getPin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPin());
        }
        if (value.getEmployeedata() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getEmployeedata());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CLIENT_EMP_DETAILS SET employeedata=? WHERE pin=?";
        return _query;
      }
    };
  }

  @Override
  public void insertdata(CLIENT_EMP_DETAILS client_emp_details) {
    // If the insert throws, endTransaction without setTransactionSuccessful rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCLIENT_EMP_DETAILS.insert(client_emp_details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CLIENT_EMP_DETAILS> selectparticular_clientdata(String clientPin) {
    final String _sql = "SELECT * FROM CLIENT_EMP_DETAILS WHERE  pin= ?";
    // Borrows a pooled query object sized for one argument; release in the finally block returns
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pin binds NULL, and since pin = NULL is never true in SQL, the list comes back empty.
    if (clientPin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientPin);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
      final int _cursorIndexOfEmployeedata = _cursor.getColumnIndexOrThrow("employeedata");
      // The list is presized to the row count, at most one because pin is the primary key.
      final List<CLIENT_EMP_DETAILS> _result = new ArrayList<CLIENT_EMP_DETAILS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CLIENT_EMP_DETAILS _item;
        _item = new CLIENT_EMP_DETAILS();
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _item.setPin(_tmpPin);
        final byte[] _tmpEmployeedata;
        _tmpEmployeedata = _cursor.getBlob(_cursorIndexOfEmployeedata);
        _item.setEmployeedata(_tmpEmployeedata);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(String clientPin, byte[] toByteArray) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Arguments bind in the order of the SQL text: the blob first, then the pin of the WHERE
      // clause.
      if (toByteArray == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, toByteArray);
      }
      _argIndex = 2;
      if (clientPin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, clientPin);
      }
      // The affected-row count is not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }
}
