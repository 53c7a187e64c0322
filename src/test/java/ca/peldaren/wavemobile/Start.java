/*
 * Walks the decor view tree depth-first and prints the text of each non-empty TextView in layout
 * order. It then inflates the options menu into a PopupMenu's menu and prints each title with a
 * "[menu]" prefix. Unlike Launch.start, it clears no static configuration or theme first.
 */
package ca.peldaren.wavemobile;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric plays the device and starts MainActivity as the launcher would,
 * then this prints the texts on screen and the options menu's items. Run by the README's start
 * command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        print(activity.getWindow().getDecorView());
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        // The return value is ignored; only the inflated items are printed.
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("[menu] " + menu.getItem(i).getTitle());
        }
    }

    private static void print(View view) {
        // Empty TextViews are skipped, and since a TextView is not a ViewGroup, nothing below it
        // is visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
