/*
 * Runs the main screen against the server, reached through Screens.mainScreen with a user and a
 * position. It checks clock-in by client pin, clock-out surveys, the time-worked display, recycled
 * survey rows and logout. Each check reads either the UI or the server's state afterwards. The
 * clock-out helpers re-populate the question ListView under Robolectric, so that getChildAt
 * returns laid-out rows to click.
 */
package com.sylavel.CICO.activities;

import static com.sylavel.CICO.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavel.CICO.AppStart;
import com.sylavel.CICO.R;
import com.sylavel.CICO.StandInServer;
import com.sylavel.CICO.adapters.SurveyQuestionAdapter;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The main screen online, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void employeeClocksInWithClientPin() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        // The server's clocked_in map is keyed by the employee pin set at login (5001) and holds
        // the client pin that was entered.
        clockIn(main, "7002");
        assertEquals("You are successfully clocked in.", waitForMessage("You are successfully clocked in."));
        assertEquals("7002", StandInServer.state().getJSONObject("clocked_in").getJSONObject("5001").getString("client_pin"));
    }

    @Test
    public void unknownClientPinIsRefused() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        // A pin the server refuses leaves clocked_in empty.
        clockIn(main, "9999");
        assertEquals("PIN you have entered is invalid !", waitForMessage("PIN you have entered is invalid !"));
        assertEquals(0, StandInServer.state().getJSONObject("clocked_in").length());
    }

    @Test
    public void timeWorkedShowsTheTimeSinceClockIn() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        clockIn(main, "7002");
        waitForMessage("You are successfully clocked in.");
        TextView timeWorked = main.findViewById(R.id.time_left_days);
        // Right after clock-in the display must show zero hours and a few minutes, matched as
        // 0:0m:ss anywhere in the text. The current text doubles as the failure message.
        assertTrue(timeWorked.getText().toString(), AppStart.waitFor(() -> timeWorked.getText().toString().matches(".*0:0[0-9]:[0-9][0-9].*")));
    }

    /** The IHS or survey questions that the clock-out shows, their rows laid out. */
    private static ListView questionList(Activity main) throws Exception {
        // The list exists only once the clock-out view has loaded its questions, hence the wait.
        // populateItems lays out the rows so getChildAt can return them.
        assertTrue(AppStart.waitFor(() -> main.findViewById(R.id.lv_qstnlist) != null));
        ListView questions = main.findViewById(R.id.lv_qstnlist);
        shadowOf(questions).populateItems();
        return questions;
    }

    /**
     * True once the server holds exactly count clock-outs; it is used as a polling condition.
     */
    private static boolean clockOuts(int count) throws Exception {
        return StandInServer.state().getJSONArray("clockouts").length() == count;
    }

    /** Clocks in at the client, then out through the IHS question in the given row. */
    private static void clockOutThroughIhsQuestion(Activity main, String clientPin, int row) throws Exception {
        clockIn(main, clientPin);
        waitForMessage("You are successfully clocked in.");
        clockOut(main, clientPin);
        ListView services = questionList(main);
        // After the yes answer the rows are laid out again, and only then is the submit button in
        // the same row looked up.
        services.getChildAt(row).findViewById(R.id.rb_yes).performClick();
        shadowOf(services).populateItems();
        services.getChildAt(row).findViewById(R.id.btn_submit).performClick();
    }

    /** One run of the app: a clock-out through the IHS question and CDS codes, then one through the survey. */
    @Test
    public void clockOutsThroughIhsAndCdsThenTheSurvey() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        clockOutThroughIhsQuestion(main, "7005", 0);
        // The IHS answer for client 7005 leads to the CDS screen. Its code and minutes reach the
        // server as that clock-out's survey_answers, and the IHS question id 13 goes into
        // ihs_services.
        Activity cds = AppStart.follow(main);
        ((EditText) cds.findViewById(R.id.edt_cds_codes)).setText("T1019");
        ((EditText) cds.findViewById(R.id.edt_cds_minutes)).setText("20");
        cds.findViewById(R.id.btn_cds_submit).performClick();
        // The CDS screen finishes after submit. follow then returns the screen started after it,
        // which is used for the second round.
        assertTrue(AppStart.waitFor(cds::isFinishing));
        Activity next = AppStart.follow(cds);
        assertTrue(AppStart.waitFor(() -> clockOuts(1)));

        clockIn(next, "7001");
        // Waits until the clock-out button shows, that is, until the clock-in has taken effect,
        // before clocking out.
        assertTrue(AppStart.waitFor(() -> next.findViewById(R.id.ClockoutLayout_Button).isShown()));
        clockOut(next, "7001");
        ListView questions = questionList(next);
        questions.getChildAt(0).findViewById(R.id.rb_yes).performClick();
        questions.getChildAt(1).findViewById(R.id.rb_yes).performClick();
        // A yes to the second question opens a dialog for minutes. The 15 typed there returns as
        // that answer's total_minutes, and this survey-only clock-out sends ihs_services as an
        // empty string.
        waitForDialogWith(R.id.edit_trans_mm);
        ((EditText) showing().findViewById(R.id.edit_trans_mm)).setText("15");
        tap(R.id.Btn_clokin_submit);
        questions.getChildAt(1).findViewById(R.id.btn_submit).performClick();

        assertTrue(showingText(), AppStart.waitFor(() -> clockOuts(2)));
        JSONArray clockouts = StandInServer.state().getJSONArray("clockouts");
        assertEquals("13", new JSONArray(clockouts.getJSONObject(0).getString("ihs_services")).getJSONObject(0).getString("question_id"));
        assertEquals("T1019", new JSONArray(clockouts.getJSONObject(0).getString("survey_answers")).getJSONObject(0).getString("question_id"));
        JSONArray answers = new JSONArray(clockouts.getJSONObject(1).getString("survey_answers"));
        assertEquals("1", answers.getJSONObject(0).getString("answer"));
        assertEquals("15", answers.getJSONObject(1).getString("total_minutes"));
        assertEquals("", clockouts.getJSONObject(1).getString("ihs_services"));
    }

    @Test
    public void ihsAnswerWithoutItsOwnQuestionsGoesOnToTheGeneralSurvey() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        clockOutThroughIhsQuestion(main, "7003", 2);
        // The IHS answer in row 2 has no follow-up questions of its own, so the list then holds
        // the single general survey question.
        assertEquals(1, questionList(main).getAdapter().getCount());
    }

    /**
     * A question whose yes-or-no flag is 0, so its row is answered in the text box.
     */
    private static SurveyQuestion textQuestion(String id) {
        SurveyQuestion question = new SurveyQuestion();
        question.setId(id);
        question.setQuestion("Question " + id);
        question.setIsYesornoQn("0");
        return question;
    }

    /** Survey rows are recycled as the list scrolls: each text box keeps to its own question's answer. */
    @Test
    public void recycledSurveyRowsKeepEachAnswer() throws Exception {
        MainpageActivity main = (MainpageActivity) mainScreen("ann", 40.7128, -74.006);
        SurveyQuestionAdapter adapter = new SurveyQuestionAdapter(main, R.layout.activity_row,
                Arrays.asList(textQuestion("1"), textQuestion("2")), null, 1);
        FrameLayout list = new FrameLayout(main);
        // One row view is reused for both positions, as a ListView would recycle it. Text typed
        // while the view shows question 1 must stay with question 1 after the view is rebound to
        // question 2. Rebinding back and forth must then bring back question 2's text.
        View row = adapter.getView(0, null, list);
        EditText answer = row.findViewById(R.id.et_ans);
        answer.setText("Two");
        adapter.getView(1, row, list);
        answer.setText("1");
        assertEquals("Two", adapter.surveyAnswerList.get(0).getAnswer());

        adapter.getView(0, row, list);
        adapter.getView(1, row, list);
        assertEquals("1", answer.getText().toString());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        // Logout posts a last position to the trail with clock status 3 and the latitude that
        // mainScreen was given.
        logOut(main);
        JSONObject lastPosition = StandInServer.state().getJSONArray("trail").getJSONObject(0);
        assertEquals("3", lastPosition.getString("clock_status"));
        assertEquals("40.7128", lastPosition.getString("latitude"));
    }
}
