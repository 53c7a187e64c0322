/*
 * Checks the settings screen reached from row 3 of the initial list. Its slider sets the font size
 * of screens built afterward. Tapping a theme saves it under "defaultTheme" in the "MainActivity"
 * preferences, toasts, and rebuilds the settings screen in the new colours. A saved theme is
 * applied at the next start without a toast. With an unknown theme name, or with no configured
 * theme, a fallback is loaded instead.
 */
package ca.peldaren.wavemobile;

import static ca.peldaren.wavemobile.Launch.background;
import static ca.peldaren.wavemobile.Launch.row;
import static ca.peldaren.wavemobile.Launch.screen;
import static ca.peldaren.wavemobile.Launch.start;
import static ca.peldaren.wavemobile.Launch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import ca.peldaren.wavemobile.settings.Theme;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen (font size and theme), and the saved theme at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    @Test
    public void theSliderSetsTheFontSizeOfTheScreensBuiltAfterIt() {
        MainActivity activity = start();
        ViewGroup settings = (ViewGroup) tap(activity, 3);
        SeekBar slider = (SeekBar) settings.getChildAt(1);
        // Progress 10 is shown as font size 20. setProgress alone does not end a touch, so the
        // test calls onStopTrackingTouch itself, as lifting a finger would.
        slider.setProgress(10);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals("Font size: 20", ((TextView) settings.getChildAt(2)).getText().toString());
        assertEquals(20, Theme.getFontSize());

        activity.onBackPressed();
        // The initial list is built again on back, so its plain text row at position 4 picks up
        // the new size of 20.
        assertEquals(20f, ((TextView) row((ListView) screen(activity), 4)).getTextSize(), 0f);
    }

    @Test
    public void tappingAnotherThemeSavesItAndRebuildsTheScreenInItsColours() {
        MainActivity activity = start();
        ViewGroup settings = (ViewGroup) tap(activity, 3);
        int before = background(settings);
        ListView themes = (ListView) settings.getChildAt(4);
        // The theme's position is looked up by name, so the test does not depend on the order of
        // the theme list; no row view is needed.
        themes.performItemClick(null, Theme.getThemes().indexOf("Toro"), 0);

        assertEquals("Toro", preferences().getString("defaultTheme", null));
        assertEquals("Theme changed to: Toro", ShadowToast.getTextOfLatestToast());
        ViewGroup rebuilt = (ViewGroup) screen(activity);
        assertNotEquals(before, background(rebuilt));
        assertEquals(Theme.getColour("standardBackground"), background(rebuilt));

        activity.onBackPressed();
        // Going back shows the list in the new theme's cell background, so the change lasts beyond
        // the settings screen.
        assertEquals(Theme.getColour("colCellBg"), background(screen(activity)));
    }

    @Test
    public void theSavedThemeIsAppliedAtTheNextStart() {
        // commit writes at once, so start reads the saved theme.
        preferences().edit().putString("defaultTheme", "Toro").commit();
        MainActivity activity = start();
        assertEquals("Toro", Theme.getCurrent().get("name"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Theme.getColour("colCellBg"), background(screen(activity)));
    }

    @Test
    public void withoutAConfiguredOrKnownThemeTheFirstOrTheDefaultIsLoaded() {
        MainActivity activity = start();
        // An unknown name leaves Cadpat as the current theme.
        Theme.changeTheme("No Such Theme");
        assertEquals("Cadpat", Theme.getCurrent().get("name"));

        // With no application settings and CURRENT cleared, getCurrent loads the first theme in
        // the list.
        activity.getConfig().setApplicationSettings(new HashMap<String, String>());
        Launch.clear(Theme.class, "CURRENT");
        assertEquals(Theme.getThemes().get(0), Theme.getCurrent().get("name"));
    }
}
