/*
 * Signs in through the login screen that AppStart launches and checks three things: the message
 * shown for refused accounts, the redirect for a user who is already signed in, and the
 * remembered-password fill-in. Each test resets the server and grants both location permissions
 * before the app starts.
 */
package com.sylavel.CICO.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.sylavel.CICO.AppStart;
import com.sylavel.CICO.R;
import com.sylavel.CICO.StandInServer;
import com.sylavel.sframe.DataBaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Types the user and password into the two fields, taps sign-in and waits until Screens
     * reports a non-empty shown text, then returns that text. The assertion fails the test if no
     * text ever appears.
     */
    private String signIn(String user, String password) throws Exception {
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.editText1)).setText(user);
        ((EditText) login.findViewById(R.id.editText2)).setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        assertTrue(AppStart.waitFor(() -> Screens.showingText() != null && !Screens.showingText().isEmpty()));
        return Screens.showingText();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertEquals("Incorrect username or password", signIn("ann", "wrong"));
    }

    @Test
    public void expiredAccountIsTold() throws Exception {
        assertEquals("Your account has been expired. Please contact administrator.", signIn("olga", "secret"));
    }

    @Test
    public void startBehindTheGateOpensTheMainScreen() throws Exception {
        // With the account already signed in, the login activity finishes at once, and the
        // activity it starts is the main screen.
        AppStart.signedIn("ann", "secret");
        Activity login = AppStart.launch();
        assertTrue(login.isFinishing());
        Activity main = AppStart.follow(login);
        assertEquals(MainpageActivity.class, main.getClass());
        assertTrue(AppStart.texts(main.getWindow().getDecorView()).contains("Clock In"));
    }

    @Test
    public void rememberedPasswordFillsIn() throws Exception {
        Activity login = AppStart.launch();
        // The row goes into the remember-password table after launch but before the user field
        // loses focus, so the lookup on that focus change finds it.
        DataBaseHandler.execute("insert into EMP_REMEMBER__PWD_DETAILS values('101','ann','secret')");
        EditText user = login.findViewById(R.id.editText1);
        // Focus moves into the user field and then out to the password field, because the password
        // is filled on that focus change, not on typing.
        user.requestFocus();
        user.setText("ann");
        login.findViewById(R.id.editText2).requestFocus();

        assertEquals("secret", ((EditText) login.findViewById(R.id.editText2)).getText().toString());
    }
}
