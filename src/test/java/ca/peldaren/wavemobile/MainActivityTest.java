/*
 * Checks MainActivity's start, navigation and back behaviour against the packaged configuration.
 * The tests cover the initial list's rows and the one-item options menu. They check that back
 * returns to the previous screen, and that on the first screen it takes two presses before the
 * home screen is started. They check that onActivityResult rebuilds the current screen only for an
 * OK result. They also check that an unknown screen name shows a toast and leaves the screen as it
 * was.
 */
package ca.peldaren.wavemobile;

import static ca.peldaren.wavemobile.Launch.screen;
import static ca.peldaren.wavemobile.Launch.start;
import static ca.peldaren.wavemobile.Launch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import ca.peldaren.wavemobile.settings.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheInitialScreenAndTheSettingsMenu() {
        MainActivity activity = start();
        assertEquals("WaveMobile", activity.getConfig().getApplicationSetting(Constants.NAME));
        ListView list = (ListView) screen(activity);
        // The five rows are a header, the grid of screens, the reference list, the settings and a
        // plain text row; a row's toString joins the title, subtext and arrow.
        assertEquals(5, list.getCount());
        assertTrue(((Cell) list.getItemAtPosition(0)).isHeader);
        assertEquals("Screens - A grid of every kind of screen      >", list.getItemAtPosition(1).toString());
        assertEquals("Press back twice to leave", list.getItemAtPosition(4).toString());

        // PopupMenu is used only to obtain a real Menu for the activity to inflate into.
        Menu menu = new PopupMenu(activity, list).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        // A true result means the item was handled; the screen it opens is not checked here.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    /**
     * A down event and an up event go through dispatchKeyEvent, so the activity sees a full key
     * press rather than a direct onBackPressed call.
     */
    private static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backShowsThePreviousScreenAndLeavesFromTheFirstOnTheSecondPress() {
        MainActivity activity = start();
        assertTrue(tap(activity, 1) instanceof GridView);
        back(activity);
        assertTrue(screen(activity) instanceof ListView);
        // The first back only pops the grid and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        back(activity);
        // On the first screen, the first press only toasts, and the next press starts the home
        // screen.
        assertEquals("Press the back button again to close WaveMobile.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        back(activity);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void activityResultShowsTheCurrentScreenAgainOnlyForItsRequest() {
        MainActivity activity = start();
        View grid = tap(activity, 1);
        // A cancelled result keeps the same view instance, while an OK result replaces it with a
        // new grid.
        activity.onActivityResult(activity.RC_REQUEST, Activity.RESULT_CANCELED, null);
        assertSame(grid, screen(activity));
        activity.onActivityResult(activity.RC_REQUEST, Activity.RESULT_OK, null);
        assertNotSame(grid, screen(activity));
        assertTrue(screen(activity) instanceof GridView);
        // Back still reaches the list, so the rebuild replaced the grid in place and did not push
        // an extra screen.
        back(activity);
        assertTrue(screen(activity) instanceof ListView);
    }

    @Test
    public void anUnknownScreenShowsAMessage() {
        MainActivity activity = start();
        View first = screen(activity);
        // A name that no screen declares.
        activity.showView("no.such.view");
        assertEquals("Unable to load view: no.such.view", ShadowToast.getTextOfLatestToast());
        assertSame(first, screen(activity));
    }
}
