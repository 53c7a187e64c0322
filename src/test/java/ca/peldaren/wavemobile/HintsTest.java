/*
 * Checks what each kind of cell hint opens, tapping rows of the reference list by position through
 * the Launch helpers. Text, image and about hints replace the screen. Web and map hints instead
 * start another app with an ACTION_VIEW intent and leave the list on screen. Hints that are built
 * by hand and lack what they need must change neither the screen nor the started activities.
 * Utils.showImage must toast either the image or a message naming it.
 */
package ca.peldaren.wavemobile;

import static ca.peldaren.wavemobile.Launch.screen;
import static ca.peldaren.wavemobile.Launch.start;
import static ca.peldaren.wavemobile.Launch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.peldaren.wavemobile.settings.Cell;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The views that a cell's hint opens (ViewFactory.createView), on the reference list.
 */
@RunWith(RobolectricTestRunner.class)
public class HintsTest {

    /**
     * Row 2 of the initial list opens the reference list, so every test here depends on the
     * packaged configuration's row order.
     */
    private static MainActivity reference() {
        MainActivity activity = start();
        tap(activity, 2);
        return activity;
    }

    @Test
    public void textHintShowsItsTextInItsSizeAndAlignment() {
        TextView orders = (TextView) tap(reference(), 2);
        assertTrue(orders.getText().toString().startsWith("Situation, mission"));
        assertEquals(20f, orders.getTextSize(), 0f);
        // Masking keeps only the horizontal bits, so a vertical gravity on the same view does not
        // affect the check.
        assertEquals(Gravity.LEFT, orders.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void imageHintShowsItsFileScaledAndTheAboutImageShowsTheVersion() {
        MainActivity activity = reference();
        ImageView figure = (ImageView) tap(activity, 4);
        assertEquals(ImageView.ScaleType.FIT_CENTER, figure.getScaleType());
        // tap reads whatever list is on screen, so the test goes back to the reference list before
        // tapping row 5.
        activity.onBackPressed();
        TextView about = (TextView) tap(activity, 5);
        assertEquals("Version: 1.0\n(11007)", about.getText().toString());
        assertTrue(about.getBackground() != null);
    }

    /**
     * Each call takes the next intent from Robolectric's queue of started activities, so repeated
     * calls check the hints in the order they were tapped.
     */
    private static String started(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void webAndMapHintsHandTheAddressToAnotherApp() {
        MainActivity activity = reference();
        View list = screen(activity);
        // The web hint leaves the same list instance on screen while it hands its address out.
        assertSame(list, tap(activity, 7));
        assertEquals("https://www.example.org/", started(activity));
        tap(activity, 8);
        // Spaces and the comma of a street address are percent-encoded inside the geo query, while
        // a lat/long hint gives plain coordinates.
        assertEquals("geo:0,0?q=111%20Wellington%20St%2C%20Ottawa", started(activity));
        tap(activity, 9);
        assertEquals("geo:45.42,-75.69", started(activity));
        assertSame(list, screen(activity));
    }

    @Test
    public void aHintWithoutWhatItNeedsChangesNothing() {
        MainActivity activity = start();
        View first = screen(activity);
        // Each array holds flat key/value pairs: no type at all, a type with none of its values,
        // only a latitude, or a latitude that is not a number.
        String[][] hints = {{}, {"type", "WebView"}, {"type", "ImageView"}, {"type", "TextView"},
                {"type", "MapView", "lat", "45.42"}, {"type", "MapView", "lat", "north", "long", "-75.69"}};
        for (String[] keys : hints) {
            // The cell is built directly rather than from the configuration, so the hint map can
            // hold any mix of keys.
            Cell cell = new Cell("t", null, null, null);
            cell.hint = new HashMap<String, String>();
            for (int i = 0; i < keys.length; i += 2) {
                cell.hint.put(keys[i], keys[i + 1]);
            }
            cell.handleClick(activity);
            assertSame(first, screen(activity));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void showImageToastsTheImageOrSaysItIsMissing() {
        start();
        // showImage is given no activity, so an activity is started first.
        Utils.showImage("figure_11");
        assertTrue(ShadowToast.getLatestToast().getView() instanceof ImageView);
        Utils.showImage("no_such_image");
        assertEquals("Unable to load image: no_such_image", ShadowToast.getTextOfLatestToast());
    }
}
