/*
 * Checks how each kind of screen is drawn and how it reacts to taps. This covers list rows with
 * headings, subtext and arrows in theme colours, a cell with no target, grid cells with tinted
 * icons or a placeholder name, and the image, text and local web screens. It also covers the
 * fallback messages when an image or page asset is missing. Navigation goes by row position from
 * the initial list: row 1 opens the grid of screens and row 2 the reference list. Changing the
 * packaged configuration's order therefore breaks these tests.
 */
package ca.peldaren.wavemobile;

import static ca.peldaren.wavemobile.Launch.background;
import static ca.peldaren.wavemobile.Launch.row;
import static ca.peldaren.wavemobile.Launch.screen;
import static ca.peldaren.wavemobile.Launch.start;
import static ca.peldaren.wavemobile.Launch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ca.peldaren.wavemobile.settings.ImageViewSettings;
import ca.peldaren.wavemobile.settings.LocalWebViewSettings;
import ca.peldaren.wavemobile.settings.Theme;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Fails with a ClassCastException when the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listShowsHeadingsSubtextAndArrowsAndOpensTheTappedScreen() {
        MainActivity activity = start();
        ListView list = (ListView) tap(activity, 2);
        TextView heading = (TextView) row(list, 0);
        assertEquals("Text", text(heading));
        assertEquals(Theme.getColour("colSectionHeaderBg"), background(heading));

        // A cell row is a group holding the title and subtext group first and the arrow text
        // second.
        ViewGroup notes = (ViewGroup) row(list, 1);
        ViewGroup texts = (ViewGroup) notes.getChildAt(0);
        assertEquals("Notes", text(texts.getChildAt(0)));
        assertEquals("A text screen", text(texts.getChildAt(1)));
        assertEquals(Theme.getColour("colSubText"), ((TextView) texts.getChildAt(1)).getCurrentTextColor());
        // The arrow includes two trailing spaces, and the comparison is exact.
        assertEquals(">  ", text(notes.getChildAt(1)));

        assertTrue(tap(activity, 1) instanceof TextView);
    }

    @Test
    public void aCellThatOpensNothingHasNoArrowAndIgnoresATap() {
        MainActivity activity = start();
        ListView list = (ListView) screen(activity);
        assertEquals("Press back twice to leave", text(row(list, 4)));
        // Row 4 has no target, so tapping it keeps the very same list on screen.
        assertSame(list, tap(activity, 4));
    }

    @Test
    public void gridShowsTintedIconsOrTheMissingIconsNameAndOpensTheTappedScreen() {
        MainActivity activity = start();
        GridView grid = (GridView) tap(activity, 1);
        ViewGroup reference = (ViewGroup) row(grid, 0);
        ImageView icon = (ImageView) reference.getChildAt(0);
        assertNotNull(icon.getDrawable());
        // The icon is multiplied by the theme's icon colour; the filters are compared by their
        // colour and mode.
        assertEquals(new PorterDuffColorFilter(Theme.getColour("colIcons"), PorterDuff.Mode.MULTIPLY), icon.getColorFilter());
        assertEquals("Reference", text(reference.getChildAt(1)));
        assertEquals("List", text(reference.getChildAt(2)));

        ViewGroup signals = (ViewGroup) row(grid, 4);
        // When the icon drawable is missing, the cell shows the icon's name between << and >> in a
        // text view instead of an image.
        assertEquals("<<icon_signals>>", text(signals.getChildAt(0)));

        assertTrue(tap(activity, 0) instanceof ListView);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageScreenShowsItsDrawableAndATapOpensItsScreen() throws Exception {
        MainActivity activity = start();
        tap(activity, 1);
        ImageView image = (ImageView) tap(activity, 1);
        // Clicking the image opens its onClick screen, which here is the notes text screen.
        image.performClick();
        assertEquals("Each screen of this app is declared in res/raw.", text(screen(activity)));

        View missing = ImageViewSettings.fromJSON(activity, "x", new JSONObject("{\"imageName\": \"no_such_image\"}")).createView();
        assertEquals("Sorry, unable to load image.", text(missing));

        ImageView selector = new ImageView(activity);
        Utils.loadImageIntoView(selector, android.R.drawable.btn_default, 90, 90, false);
        // btn_default is a selector rather than a bitmap; loading it gives a BitmapDrawable with
        // no bitmap instead of throwing.
        assertNull(((BitmapDrawable) selector.getDrawable()).getBitmap());
    }

    @Test
    public void textScreenShowsItsTextInTheThemesColours() {
        MainActivity activity = start();
        tap(activity, 1);
        TextView notes = (TextView) tap(activity, 2);
        assertEquals("Each screen of this app is declared in res/raw.", text(notes));
        assertEquals(Theme.getColour("colCellText"), notes.getCurrentTextColor());
        assertEquals(Theme.getColour("colCellBg"), background(notes));
    }

    @Test
    public void localWebScreenShowsThePackagedPageInTheThemesWebColours() throws Exception {
        MainActivity activity = start();
        tap(activity, 1);
        WebView web = (WebView) tap(activity, 3);
        // The shadow records the last loadDataWithBaseURL call, so the page text can be checked
        // without rendering it.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.contains("<h1>Welcome</h1>"));
        // This repeats createView's format and masking, so a change to one must be made to the
        // other.
        assertTrue(page.data.contains(String.format("background-color: #%06X; color: #%06X;",
                Theme.getColour("colWebBg") & 0xFFFFFF, Theme.getColour("colWebText") & 0xFFFFFF)));

        // A file name not in the assets takes createView's IOException path.
        View missing = LocalWebViewSettings.fromJSON(activity, "x", new JSONObject("{\"file\": \"no_such_page.html\"}")).createView();
        assertEquals("Sorry, unable to load page.", text(missing));
    }
}
