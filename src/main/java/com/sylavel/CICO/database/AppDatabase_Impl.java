/*
 * Implements AppDatabase on top of Room: createOpenHelper hands RoomOpenHelper a delegate that
 * creates, drops and validates the four entity tables plus room_master_table, then asks the
 * configured factory for the SQLite open helper. When a database opens, the delegate stores it in
 * mDatabase and starts the invalidation tracker, which watches the same four tables.
 * clearAllTables empties those tables in one transaction and then compacts the file. Each DAO
 * accessor builds its implementation once, passing this database, and returns the cached instance
 * afterwards.
 */
package com.sylavel.CICO.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is null until its accessor first runs and then keeps one instance; volatile
   * lets the unlocked first read in the accessor see an instance another thread published inside
   * the synchronized block.
   */
  public volatile EMP_CICO_DETAILS_Dao _eMPCICODETAILSDao;

  public volatile SurveyQustionsDao _surveyQustionsDao;

  public volatile Client_CICO_Dao _clientCICODao;

  public volatile CLIENT_EMPLOYEE_LIST_DETAILS_Dao _cLIENTEMPLOYEELISTDETAILSDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper calls createAllTables for a new file, runs validateMigration after migrations
    // on an upgrade, and calls onOpen on every open; the version 2 given here must equal the
    // @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is the CLOCKIN_TIME text, which is NOT NULL, so each row is identified
        // by its clock-in string and a second insert with the same string conflicts with the
        // first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EMP_CICO_DETAILS` (`IS_ALREADY_SYNCED_` INTEGER NOT NULL, `EMPLOYEE_ID` TEXT, `USER_TYPE` TEXT, `CLIENT_PIN` INTEGER NOT NULL, `CLOCKIN_TIME` TEXT NOT NULL, `CLOCKOUT_TIME` TEXT, `TIME_LEFT` TEXT, `TIME_SPENT` TEXT, `TIMEZONE` TEXT, `CI_LATITUDE` TEXT, `CI_LONGITUDE` TEXT, `CO_LATITUDE` TEXT, `CO_LONGITUDE` TEXT, `IS_CLOCKED_OUT` INTEGER NOT NULL, `SURVEY_ANSWERS` BLOB, PRIMARY KEY(`CLOCKIN_TIME`))");
        // One row per EMPLOYEE_ID; the question data is stored as an opaque BLOB.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SurveyQustionsModel` (`EMPLOYEE_ID` TEXT NOT NULL, `USER_TYPE` TEXT, `CLIENT_PIN` TEXT, `SURVEY_QUESTIONS` BLOB, `IS_ALREADY_SYNCED` INTEGER NOT NULL, PRIMARY KEY(`EMPLOYEE_ID`))");
        // The key here is employee_pin, not id: id is NOT NULL but carries no uniqueness, so two
        // rows may share an id while each employee_pin appears at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CLIENT_CICO_DETAILS` (`id` INTEGER NOT NULL, `logged_user_type` TEXT, `time_zone` TEXT, `logged_user` TEXT, `clockin_longitude` TEXT, `survey_answers` TEXT, `clockin_latitude` TEXT, `clockout_longitude` TEXT, `clockout_latitude` TEXT, `client_pin` TEXT, `employee_pin` TEXT NOT NULL, `IS_ALREADY_SYNCED_` INTEGER NOT NULL, `is_ihs` TEXT, `comments` TEXT, `is_cds` TEXT, `ihs_services` TEXT, `clockin_time` TEXT, `clockout_time` TEXT, PRIMARY KEY(`employee_pin`))");
        // One BLOB of employee data per client pin; pin is the column
        // CLIENT_EMPLOYEE_LIST_DETAILS_Dao filters and updates by.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CLIENT_EMP_DETAILS` (`pin` TEXT NOT NULL, `employeedata` BLOB, PRIMARY KEY(`pin`))");
        // room_master_table keeps a single row with id 42; INSERT OR REPLACE overwrites it instead
        // of adding a second row, and the stored string must equal the first string passed to
        // RoomOpenHelper below so the helper accepts the file on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1842a4b18d4a15837c42b9e28ee12ac1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays, and its row is
        // rewritten by the next createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `EMP_CICO_DETAILS`");
        _db.execSQL("DROP TABLE IF EXISTS `SurveyQustionsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `CLIENT_CICO_DETAILS`");
        _db.execSQL("DROP TABLE IF EXISTS `CLIENT_EMP_DETAILS`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered, so the loop is skipped; otherwise
        // callbacks run in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker and the callbacks, so both see the database that
        // was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file after migration; the first mismatch throws with both shapes in the message,
        // so tables after it are not checked. Column arguments are name, type affinity, NOT NULL
        // flag and position in the primary key, with 0 meaning not part of it.
        final HashMap<String, TableInfo.Column> _columnsEMPCICODETAILS = new HashMap<String, TableInfo.Column>(15);
        _columnsEMPCICODETAILS.put("IS_ALREADY_SYNCED_", new TableInfo.Column("IS_ALREADY_SYNCED_", "INTEGER", true, 0));
        _columnsEMPCICODETAILS.put("EMPLOYEE_ID", new TableInfo.Column("EMPLOYEE_ID", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("USER_TYPE", new TableInfo.Column("USER_TYPE", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("CLIENT_PIN", new TableInfo.Column("CLIENT_PIN", "INTEGER", true, 0));
        // CLOCKIN_TIME is TEXT, NOT NULL and at key position 1, the only key column, matching
        // PRIMARY KEY(`CLOCKIN_TIME`) in createAllTables.
        _columnsEMPCICODETAILS.put("CLOCKIN_TIME", new TableInfo.Column("CLOCKIN_TIME", "TEXT", true, 1));
        _columnsEMPCICODETAILS.put("CLOCKOUT_TIME", new TableInfo.Column("CLOCKOUT_TIME", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("TIME_LEFT", new TableInfo.Column("TIME_LEFT", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("TIME_SPENT", new TableInfo.Column("TIME_SPENT", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("TIMEZONE", new TableInfo.Column("TIMEZONE", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("CI_LATITUDE", new TableInfo.Column("CI_LATITUDE", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("CI_LONGITUDE", new TableInfo.Column("CI_LONGITUDE", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("CO_LATITUDE", new TableInfo.Column("CO_LATITUDE", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("CO_LONGITUDE", new TableInfo.Column("CO_LONGITUDE", "TEXT", false, 0));
        _columnsEMPCICODETAILS.put("IS_CLOCKED_OUT", new TableInfo.Column("IS_CLOCKED_OUT", "INTEGER", true, 0));
        _columnsEMPCICODETAILS.put("SURVEY_ANSWERS", new TableInfo.Column("SURVEY_ANSWERS", "BLOB", false, 0));
        // No foreign keys or indices are declared for this table, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEMPCICODETAILS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEMPCICODETAILS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEMPCICODETAILS = new TableInfo("EMP_CICO_DETAILS", _columnsEMPCICODETAILS, _foreignKeysEMPCICODETAILS, _indicesEMPCICODETAILS);
        final TableInfo _existingEMPCICODETAILS = TableInfo.read(db, "EMP_CICO_DETAILS");
        // Names, types, nullability and key positions all take part in the comparison; a migration
        // that, for example, leaves CLIENT_PIN nullable fails here.
        if (! _infoEMPCICODETAILS.equals(_existingEMPCICODETAILS)) {
          throw new IllegalStateException("Migration didn't properly handle EMP_CICO_DETAILS(com.sylavel.CICO.model.databaseModel.EMP_CICO_DETAILS).\n"
                  + " Expected:\n" + _infoEMPCICODETAILS + "\n"
                  + " Found:\n" + _existingEMPCICODETAILS);
        }
        // This table expects IS_ALREADY_SYNCED without the trailing underscore used by the sync
        // columns of the other two tables; names are compared exactly.
        final HashMap<String, TableInfo.Column> _columnsSurveyQustionsModel = new HashMap<String, TableInfo.Column>(5);
        _columnsSurveyQustionsModel.put("EMPLOYEE_ID", new TableInfo.Column("EMPLOYEE_ID", "TEXT", true, 1));
        _columnsSurveyQustionsModel.put("USER_TYPE", new TableInfo.Column("USER_TYPE", "TEXT", false, 0));
        _columnsSurveyQustionsModel.put("CLIENT_PIN", new TableInfo.Column("CLIENT_PIN", "TEXT", false, 0));
        _columnsSurveyQustionsModel.put("SURVEY_QUESTIONS", new TableInfo.Column("SURVEY_QUESTIONS", "BLOB", false, 0));
        _columnsSurveyQustionsModel.put("IS_ALREADY_SYNCED", new TableInfo.Column("IS_ALREADY_SYNCED", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurveyQustionsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurveyQustionsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurveyQustionsModel = new TableInfo("SurveyQustionsModel", _columnsSurveyQustionsModel, _foreignKeysSurveyQustionsModel, _indicesSurveyQustionsModel);
        final TableInfo _existingSurveyQustionsModel = TableInfo.read(db, "SurveyQustionsModel");
        if (! _infoSurveyQustionsModel.equals(_existingSurveyQustionsModel)) {
          throw new IllegalStateException("Migration didn't properly handle SurveyQustionsModel(com.sylavel.CICO.model.databaseModel.SurveyQustionsModel).\n"
                  + " Expected:\n" + _infoSurveyQustionsModel + "\n"
                  + " Found:\n" + _existingSurveyQustionsModel);
        }
        // Eighteen expected columns; employee_pin is the only one with a key position, and id is
        // NOT NULL with position 0.
        final HashMap<String, TableInfo.Column> _columnsCLIENTCICODETAILS = new HashMap<String, TableInfo.Column>(18);
        _columnsCLIENTCICODETAILS.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsCLIENTCICODETAILS.put("logged_user_type", new TableInfo.Column("logged_user_type", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("logged_user", new TableInfo.Column("logged_user", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("clockin_longitude", new TableInfo.Column("clockin_longitude", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("survey_answers", new TableInfo.Column("survey_answers", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("clockin_latitude", new TableInfo.Column("clockin_latitude", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("clockout_longitude", new TableInfo.Column("clockout_longitude", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("clockout_latitude", new TableInfo.Column("clockout_latitude", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("client_pin", new TableInfo.Column("client_pin", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("employee_pin", new TableInfo.Column("employee_pin", "TEXT", true, 1));
        _columnsCLIENTCICODETAILS.put("IS_ALREADY_SYNCED_", new TableInfo.Column("IS_ALREADY_SYNCED_", "INTEGER", true, 0));
        _columnsCLIENTCICODETAILS.put("is_ihs", new TableInfo.Column("is_ihs", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("comments", new TableInfo.Column("comments", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("is_cds", new TableInfo.Column("is_cds", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("ihs_services", new TableInfo.Column("ihs_services", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("clockin_time", new TableInfo.Column("clockin_time", "TEXT", false, 0));
        _columnsCLIENTCICODETAILS.put("clockout_time", new TableInfo.Column("clockout_time", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCLIENTCICODETAILS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCLIENTCICODETAILS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCLIENTCICODETAILS = new TableInfo("CLIENT_CICO_DETAILS", _columnsCLIENTCICODETAILS, _foreignKeysCLIENTCICODETAILS, _indicesCLIENTCICODETAILS);
        final TableInfo _existingCLIENTCICODETAILS = TableInfo.read(db, "CLIENT_CICO_DETAILS");
        if (! _infoCLIENTCICODETAILS.equals(_existingCLIENTCICODETAILS)) {
          throw new IllegalStateException("Migration didn't properly handle CLIENT_CICO_DETAILS(com.sylavel.CICO.model.databaseModel.CLIENT_CICO_DETAILS).\n"
                  + " Expected:\n" + _infoCLIENTCICODETAILS + "\n"
                  + " Found:\n" + _existingCLIENTCICODETAILS);
        }
        // Two expected columns: pin as the NOT NULL primary key and employeedata as a nullable
        // BLOB.
        final HashMap<String, TableInfo.Column> _columnsCLIENTEMPDETAILS = new HashMap<String, TableInfo.Column>(2);
        _columnsCLIENTEMPDETAILS.put("pin", new TableInfo.Column("pin", "TEXT", true, 1));
        _columnsCLIENTEMPDETAILS.put("employeedata", new TableInfo.Column("employeedata", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCLIENTEMPDETAILS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCLIENTEMPDETAILS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCLIENTEMPDETAILS = new TableInfo("CLIENT_EMP_DETAILS", _columnsCLIENTEMPDETAILS, _foreignKeysCLIENTEMPDETAILS, _indicesCLIENTEMPDETAILS);
        final TableInfo _existingCLIENTEMPDETAILS = TableInfo.read(db, "CLIENT_EMP_DETAILS");
        if (! _infoCLIENTEMPDETAILS.equals(_existingCLIENTEMPDETAILS)) {
          throw new IllegalStateException("Migration didn't properly handle CLIENT_EMP_DETAILS(com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS).\n"
                  + " Expected:\n" + _infoCLIENTEMPDETAILS + "\n"
                  + " Found:\n" + _existingCLIENTEMPDETAILS);
        }
      }
    }, "1842a4b18d4a15837c42b9e28ee12ac1", "2f162c2c0dc01cec04262bc5fa89a445");
    // The helper configuration carries the context, the file name from the Room configuration and
    // the RoomOpenHelper callback, so all the schema work above runs through this helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the SQLite implementation behind the
    // helper is chosen there, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The tracker observes these four table names; they must match the tables created above for
    // change notifications to reach observers.
    return new InvalidationTracker(this, "EMP_CICO_DETAILS","SurveyQustionsModel","CLIENT_CICO_DETAILS","CLIENT_EMP_DETAILS");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries, since
    // the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure part way leaves every table
      // unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EMP_CICO_DETAILS`");
      _db.execSQL("DELETE FROM `SurveyQustionsModel`");
      _db.execSQL("DELETE FROM `CLIENT_CICO_DETAILS`");
      _db.execSQL("DELETE FROM `CLIENT_EMP_DETAILS`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction first matters: the checkpoint then copies the committed deletes
      // from the write-ahead log into the main file, and VACUUM, which SQLite rejects inside a
      // transaction, runs only when no outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EMP_CICO_DETAILS_Dao taskDao() {
    // Double-checked creation: the unlocked read returns the cached DAO quickly, and the second
    // null check under the lock stops two threads from each building one.
    if (_eMPCICODETAILSDao != null) {
      return _eMPCICODETAILSDao;
    } else {
      synchronized(this) {
        if(_eMPCICODETAILSDao == null) {
          _eMPCICODETAILSDao = new EMP_CICO_DETAILS_Dao_Impl(this);
        }
        return _eMPCICODETAILSDao;
      }
    }
  }

  @Override
  public SurveyQustionsDao surveyQustionsDao() {
    // Same once-only locked creation as taskDao, here for the survey question DAO.
    if (_surveyQustionsDao != null) {
      return _surveyQustionsDao;
    } else {
      synchronized(this) {
        if(_surveyQustionsDao == null) {
          _surveyQustionsDao = new SurveyQustionsDao_Impl(this);
        }
        return _surveyQustionsDao;
      }
    }
  }

  @Override
  public Client_CICO_Dao client_cico_dao() {
    // Same once-only locked creation, yielding a Client_CICO_Dao_Impl bound to this database.
    if (_clientCICODao != null) {
      return _clientCICODao;
    } else {
      synchronized(this) {
        if(_clientCICODao == null) {
          _clientCICODao = new Client_CICO_Dao_Impl(this);
        }
        return _clientCICODao;
      }
    }
  }

  @Override
  public CLIENT_EMPLOYEE_LIST_DETAILS_Dao client_employee_list_details_dao() {
    // Same once-only locked creation, yielding a CLIENT_EMPLOYEE_LIST_DETAILS_Dao_Impl bound to
    // this database.
    if (_cLIENTEMPLOYEELISTDETAILSDao != null) {
      return _cLIENTEMPLOYEELISTDETAILSDao;
    } else {
      synchronized(this) {
        if(_cLIENTEMPLOYEELISTDETAILSDao == null) {
          _cLIENTEMPLOYEELISTDETAILSDao = new CLIENT_EMPLOYEE_LIST_DETAILS_Dao_Impl(this);
        }
        return _cLIENTEMPLOYEELISTDETAILSDao;
      }
    }
  }
}
