/*
 * Robolectric tests of the parameter screens. They cover the dictionary search screen, the text
 * parameter's edit dialog, the typing masks of typed text parameters, and how a dictionary
 * parameter opens its dialog and then the search. One clinic server serves the whole class. Before
 * each test, AsyncTask work is made to run inline and the shared manager logs in publicly, so
 * idling the main looper delivers every network result. The diagnosis, search and edit helpers
 * build a parameter, open the search screen with typed text, or drive a row's dialog. The listener
 * records each change and save in heard for the assertions.
 */
package ru.elmenia.extended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import clinic.ClinicServer;
import ru.elmenia.medframework.CommonFrameworkManager;
import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.R;

/** The parameter screens of ru.elmenia.extended against the clinic stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ParamScreensTest {

    private static ClinicServer clinic;
    /**
     * The shared manager keeps its controller and login between tests, so each test logs in again
     * in loginPublic.
     */
    private final CommonFrameworkManager manager = MedFrameworkManager.sharedManager();
    /** "change <value>" and "save <value>" as the parameter's listener hears them. */
    private final List<String> heard = new ArrayList<>();
    /**
     * Records the value text at each change and save, so the tests can check their order and
     * contents as one string.
     */
    private final CustomParamListener listener = new CustomParamListener() {
        public void onChangeParam(CustomParam p) { heard.add("change " + p.getValueText()); }
        public void onSaveParam(CustomParam p) { heard.add("save " + p.getValueText()); }
    };

    @BeforeClass
    public static void startClinic() throws Exception {
        clinic = ClinicServer.start();
    }

    @AfterClass
    public static void stopClinic() {
        clinic.stop();
    }

    @Before
    public void loginPublic() {
        // Makes AsyncTask background work run on the calling thread, so a request finishes at once
        // and only its posted result waits for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        manager.initApplicationParams("demo", "demo-secret");
        // The server's port is chosen when it starts, so the site address is built from it on
        // every login.
        manager.loginPublic("127.0.0.1:" + clinic.getPort(), new CommonFrameworkManager.LoginPublicListener() {
            public void onSuccess() { }
            // Throws from the callback, so a failed login fails the test at setup and not at some
            // later assertion.
            public void onError(String message) { throw new AssertionError(message); }
        });
        // Delivers the login result. Without this, the tests would run before the manager has a
        // profile.
        ShadowLooper.idleMainLooper();
    }

    private ParamTextFromDict diagnosis() {
        ParamTextFromDict param = new ParamTextFromDict("", listener);
        param.name = "Диагноз";
        // The TAGNAME argument names the dictionary that the server looks up; the failed-load test
        // removes this same DIAGNOSIS entry to force an error.
        param.dictionary = new CustomParamsCollection(new CustomArgument("TAGNAME", "DIAGNOSIS"));
        return param;
    }

    private ActivityParamSearch search(CustomParam param, String text) {
        // The search screen takes its parameter from the controller, so it must be set before the
        // activity is built; the header label check reads the name back from it.
        manager.getController().setSelectedParam(param);
        ActivityParamSearch activity = Robolectric.buildActivity(ActivityParamSearch.class).setup().get();
        ((EditText) activity.findViewById(R.id.headervalue)).setText(text);
        // Typing starts a search; idling delivers the result to the adapter before the caller
        // inspects the list.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void searchScreenPicksTheTypedValueForTheParameterItWasHanded() {
        ParamTextFromDict param = diagnosis();
        ActivityCustomSession host = Robolectric.buildActivity(ActivityCustomSession.class).setup().get();
        // The row is built before the search so that it can later show the picked value, which
        // proves the pick reaches the same parameter.
        View row = param.getView(host, null, new FrameLayout(host));
        ActivityParamSearch activity = search(param, "бронх");
        assertEquals("Диагноз", text(activity.getWindow().getDecorView(), R.id.headelabel));
        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        ParamsExpandableListAdapter adapter = (ParamsExpandableListAdapter) list.getExpandableListAdapter();
        // This search text yields one group, and the screen opens it expanded.
        assertEquals(1, adapter.getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        assertFalse(swipe.isRefreshing());
        swipe.setRefreshing(true);
        // Refreshing through the activity's own callback clears the indicator that was set just
        // before.
        activity.onRefresh();
        assertFalse(swipe.isRefreshing());

        // Nothing has been picked yet, so the next action is refused with the required-value
        // toast.
        shadowOf(activity).clickMenuItem(R.id.action_next);
        assertEquals(activity.getString(R.string.error_required), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_fold);
        assertFalse(list.isGroupExpanded(0));
        shadowOf(activity).clickMenuItem(R.id.action_unfold);
        assertTrue(list.isGroupExpanded(0));

        // Passing a null convertView builds a fresh child row for the first value of the first
        // group.
        View valueRow = adapter.getChildView(0, 0, true, null, list);
        assertEquals("Острый бронхит неуточненный", text(valueRow, R.id.label));
        // Picking a value sets the parameter's code, shows a shorter value text in the host row,
        // reports change and then save to the listener, and closes the search screen.
        valueRow.performClick();
        assertEquals("J20.9", param.getCode());
        assertEquals("Бронхит", text(row, R.id.value));
        assertEquals("[change Бронхит, save Бронхит]", heard.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adapterGroupsValuesUnderHeadersAndKeepsThemAfterAFailedLoad() {
        ParamTextFromDict param = diagnosis();
        ActivityParamSearch activity = search(param, "неуточн");
        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        ParamsExpandableListAdapter adapter = (ParamsExpandableListAdapter) list.getExpandableListAdapter();
        // This search text yields two header groups, the first holding two values; a child of the
        // second group is checked as well.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Болезни органов дыхания", text(adapter.getGroupView(0, true, null, list), R.id.label));
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("Стенокардия неуточненная", text(adapter.getChildView(1, 0, true, null, list), R.id.label));

        // Removing the dictionary makes the next search fail. The finally block restores it,
        // because the server data is shared with later tests.
        List<String[]> values = clinic.data.paramDictionaries.remove("DIAGNOSIS");
        try {
            ((EditText) activity.findViewById(R.id.headervalue)).setText("гипер");
            ShadowLooper.idleMainLooper();
        } finally {
            clinic.data.paramDictionaries.put("DIAGNOSIS", values);
        }
        assertEquals("Справочник параметра не найден", ShadowToast.getTextOfLatestToast());
        // After the failed load the adapter still holds the two groups from the previous search;
        // the error only shows a toast.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("header and two groups", 3, list.getCount());
    }

    /** Opens the row's dialog, types into it and presses a button; returns the dialog. */
    private AlertDialog edit(View row, String typed, int button) {
        // The click must open an AlertDialog, which is taken as the latest dialog.
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText editor = dialog.findViewById(R.id.value);
        // The dialog may open holding the current value, as it does after the first save in the
        // text test, so it is emptied first and the typed text becomes the whole value.
        editor.setText("");
        // Appending one character at a time fires a text change for each keystroke, so the masks
        // see typing as a user would; the mask cases rely on this.
        for (char c : typed.toCharArray()) editor.append(String.valueOf(c));
        dialog.getButton(button).performClick();
        // Delivers whatever the button posted before the caller checks the row, the listener or
        // the toast.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void textParameterIsEditedSavedClearedInItsDialog() {
        // A plain text parameter with no type id, so no mask applies to what is typed.
        ParamText param = new ParamText("", listener);
        param.name = "Жалобы";
        ActivityCustomSession host = Robolectric.buildActivity(ActivityCustomSession.class).setup().get();
        View row = param.getView(host, null, new FrameLayout(host));

        // The positive button saves and closes the dialog, and the row shows the saved text.
        assertFalse(edit(row, "кашель", DialogInterface.BUTTON_POSITIVE).isShowing());
        assertEquals("кашель", text(row, R.id.value));
        // The negative button discards the typed text and keeps the earlier value.
        edit(row, "насморк", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("кашель", param.getValueText());
        // The neutral button clears the value; the listener hears a change and a save with empty
        // text.
        edit(row, "", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", text(row, R.id.value));
        assertEquals("[change кашель, save кашель, change , save ]", heard.toString());
    }

    @Test
    public void maskedParametersRefuseValuesOutOfRange() {
        ActivityCustomSession host = Robolectric.buildActivity(ActivityCustomSession.class).setup().get();
        // Each row is traced through the dialog. Type 32 turns 12080 into 120/80 and saves it, but
        // turns 120250 into 120/250 and refuses it as out of range. Type 30 turns 366 into 36.6
        // and saves it, but refuses 46 as 46. under its range message. Type 31 keeps only the
        // first two characters of 151, giving 15.
        String[][] cases = {
                // type id, typed, what the editor holds, the refusal ("" = saved)
                {"32", "/80", "/80", "Введите значение верхней границы"},
                {"32", "110/70", "110//70", "Введите значение верхней границы"},
                {"32", "99/60", "99/60", ""},
                {"32", "120250", "120/250", "допустимые значения для верхней и нижней границы от 0 до 200"},
                {"32", "12080", "120/80", ""},
                {"30", "46", "46.", "Значение должно быть от 35 до 45"},
                {"30", "366", "36.6", ""},
                {"31", "151", "15", ""},
                {"31", "150", "150", ""},
        };
        // Each case uses a new parameter and a reset toast, so a refused case cannot inherit a
        // value or toast from the one before.
        for (String[] c : cases) {
            ParamText param = new ParamText("", listener);
            param.paramTypeId = Integer.valueOf(c[0]);
            ShadowToast.reset();
            AlertDialog dialog = edit(param.getView(host, null, new FrameLayout(host)), c[1], DialogInterface.BUTTON_POSITIVE);
            assertEquals(c[1], c[2], ((EditText) dialog.findViewById(R.id.value)).getText().toString());
            assertEquals(c[1], c[3].isEmpty() ? null : c[3], ShadowToast.getTextOfLatestToast());
            // Saved cases store exactly what the editor holds. Refused cases leave the new
            // parameter's value text empty.
            assertEquals(c[1], c[3].isEmpty() ? c[2] : "", param.getValueText());
            // Dismissed here because a refused dialog stays open and would otherwise remain the
            // latest dialog for the next case.
            dialog.dismiss();
        }
    }

    @Test
    public void dictionaryParameterHandsItselfOnAndOpensItsDialogThenTheSearch() {
        ParamTextFromDict param = diagnosis();
        ActivityCustomSession host = Robolectric.buildActivity(ActivityCustomSession.class).setup().get();
        // The click hands this parameter to the controller and shows a dialog fragment, both
        // checked after the looper runs.
        param.getView(host, null, new FrameLayout(host)).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(param, manager.getController().getSelectedParam());
        DialogFragment fragment = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("showParamDialog");
        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityParamSearch.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
