/*
 * Tests the app's two SQLite paths under Robolectric: Room through DatabaseClient and a DAO, and
 * DataBaseHandler, which copies a bundled database and runs raw SQL strings. DataBaseHandler keeps
 * its helper in a static instance, so @Before clears it and each test's initialize opens its own.
 * Cursors come back from select and are read directly.
 */
package com.sylavel.CICO.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS;
import com.sylavel.sframe.DataBaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test starts, as a new process would, without the previous test's SQLite helper. */
    @Before
    public void newProcess() {
        DataBaseHandler.instance = null;
    }

    @Test
    public void roomDatabaseStoresAndReadsBackThroughDao() throws Exception {
        // Room refuses the main thread, so the DAO runs on a worker as in the app.
        List<CLIENT_EMP_DETAILS> rows = Executors.newSingleThreadExecutor().submit(() -> {
            CLIENT_EMPLOYEE_LIST_DETAILS_Dao dao =
                    DatabaseClient.getInstance(context).getAppDatabase().client_employee_list_details_dao();
            CLIENT_EMP_DETAILS row = new CLIENT_EMP_DETAILS();
            row.setPin("1234");
            row.setEmployeedata(new byte[]{1, 2});
            dao.insertdata(row);
            // update replaces the bytes of the row with pin 1234, so the select finds one row
            // holding {3}, not a second row.
            dao.update("1234", new byte[]{3});
            return dao.selectparticular_clientdata("1234");
        }).get(20, TimeUnit.SECONDS);
        assertEquals(1, rows.size());
        assertArrayEquals(new byte[]{3}, rows.get(0).getEmployeedata());
    }

    @Test
    public void dataBaseHandlerCopiesAssetAndRunsSqlOnItsTables() {
        // The database file exists only once initialize has copied it, so the check goes from
        // false to true.
        assertFalse(DataBaseHandler.checkDatabase(context, "CICOandroid.db"));
        DataBaseHandler.initialize(context, "CICOandroid.db", 1);
        assertTrue(DataBaseHandler.checkDatabase(context, "CICOandroid.db"));

        DataBaseHandler.execute("insert into EMP_LOC_DETAILS values('9','e1','1.5','2.5','E','1','t','0')");
        DataBaseHandler.execute("insert into EMP_LOC_DETAILS values('10','e1','1.5','2.5','E','1','t','0')");
        Cursor max = DataBaseHandler.select("select max(seq_no) from EMP_LOC_DETAILS");
        assertTrue(max.moveToFirst());
        // With '9' and '10' stored, a text comparison would give '9'; 10 comes back, so seq_no
        // compares as a number.
        assertEquals(10, max.getInt(0));

        DataBaseHandler.execute("insert into EMP_LOGIN_DETAILS(EMPLOYEE_ID,LOGIN_STATUS) values('e1','1')");
        DataBaseHandler.execute("update EMP_LOGIN_DETAILS set LOGIN_STATUS='0' where EMPLOYEE_ID='e1'");
        Cursor login = DataBaseHandler.select("select LOGIN_STATUS from EMP_LOGIN_DETAILS");
        assertTrue(login.moveToFirst());
        // The update acted on the inserted row in place: there is one row, and its LOGIN_STATUS is
        // now '0'.
        assertEquals("0", login.getString(0));

        DataBaseHandler.execute("insert into EMP_REMEMBER__PWD_DETAILS values('e1','ann','secret')");
        Cursor pwd = DataBaseHandler.select("select EMP_PASSWORD from EMP_REMEMBER__PWD_DETAILS where EMP_USER_NAME='ann'");
        assertTrue(pwd.moveToFirst());
        assertEquals("secret", pwd.getString(0));
    }

    @Test
    public void dataBaseHandlerKeepsCursorsLiveAndReportsFailedWork() {
        DataBaseHandler.initialize(context, "missing.db", 1);
        // initialize on missing.db leaves no database file, so the check stays false.
        assertFalse(DataBaseHandler.checkDatabase(context, "missing.db"));

        // The handler is set up again on the real file after the failed attempt.
        DataBaseHandler.initialize(context, "CICOandroid.db", 1);
        DataBaseHandler.execute("insert into EMP_LOGIN_DETAILS(EMPLOYEE_ID,LOGIN_STATUS) values('e1','1')");
        Cursor rows = DataBaseHandler.select("select * from EMP_LOGIN_DETAILS");
        DataBaseHandler.execute("insert into EMP_LOGIN_DETAILS(EMPLOYEE_ID,LOGIN_STATUS) values('e2','1')");
        // rows was not read before e2 went in, and its count, taken only at getCount, includes
        // both rows: 2, not 1.
        assertEquals(2, rows.getCount());
        // A query on a table that does not exist gives an empty cursor, not null or an exception.
        assertEquals(0, DataBaseHandler.select("select * from NO_SUCH_TABLE").getCount());
    }
}
