/*
 * Shared test helpers. start resets the static configuration and theme by reflection and builds a
 * fresh MainActivity through its whole lifecycle. screen reads the first child of the content
 * frame, which is the view the activity currently shows. tap builds a row through the adapter,
 * performs an item click on it and returns the screen shown afterward.
 */
package ca.peldaren.wavemobile;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import ca.peldaren.wavemobile.settings.Theme;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * Test helper: starts MainActivity afresh, and reads and taps what it shows.
 */
public final class Launch {

    /**
     * The loaded configuration and the current theme outlive an activity in static fields; they
     * are cleared first so that each test starts as the app does.
     */
    public static MainActivity start() {
        clear(WMConfig.class, "INSTANCE");
        clear(Theme.class, "CURRENT");
        // setup() runs create, start and resume, so the initial screen is already in place when
        // the activity is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static View screen(MainActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static int background(View view) {
        // Only views whose background is a plain colour work here; any other drawable fails the
        // cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    public static View row(AdapterView<?> list, int position) {
        // Passing no convertView makes the adapter build a new row on every call, not the instance
        // the list shows.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row of the list or grid on screen and returns the screen shown next. */
    public static View tap(MainActivity activity, int position) {
        AdapterView<?> list = (AdapterView<?>) screen(activity);
        list.performItemClick(row(list, position), position, 0);
        return screen(activity);
    }

    static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A null receiver sets the static field, so the next access has to load it afresh.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once rather than leaving stale state
            // behind.
            throw new AssertionError(e);
        }
    }
}
