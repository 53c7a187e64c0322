/*
 * Builds a screen from an HTML page packaged in the app's assets. fromJSON reads the asset's file
 * name from a screen's JSON, and createView reads the whole asset as one UTF-8 string. It then
 * puts a style block with the current theme's web background and text colours in front of the page
 * and loads the result into a new WebView. A missing or unreadable asset gives the broken-link
 * message view instead of a WebView.
 */
package ca.peldaren.wavemobile.settings;

import android.view.View;
import android.webkit.WebView;

import ca.peldaren.wavemobile.Constants;
import ca.peldaren.wavemobile.MainActivity;
import ca.peldaren.wavemobile.Utils;

import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen showing a web page packaged with the app in its assets, in the current theme's web
 * colours.
 */
public class LocalWebViewSettings extends AbstractViewSettings {

    /**
     * Asset path, relative to the assets folder; it is set only by fromJSON, so createView must
     * not run on an instance built straight from the constructor.
     */
    String file;

    public LocalWebViewSettings (MainActivity context, String name) {
        super(context, name);
    }

    public static LocalWebViewSettings fromJSON (MainActivity context, String screenName, JSONObject data) throws JSONException {
        LocalWebViewSettings viewSettings = new LocalWebViewSettings(context, screenName);
        // "file" is required; getString throws when it is absent.
        viewSettings.file = data.getString(Constants.FILE);
        return viewSettings;
    }

    @Override
    public View createView() {
        String page;
        try {
            Scanner scanner = new Scanner(this.context.getAssets().open(this.file), "UTF-8");
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as a single token.
            page = scanner.useDelimiter("\\A").next();
            // Closing the scanner also closes the asset stream.
            scanner.close();
        } catch (IOException e) {
            MainActivity.debug("Unable to load page: " + this.file);
            // Callers get a View on either path, so a bad file name never stops the screen from
            // being shown.
            return Utils.brokenLink("Sorry, unable to load page.");
        }
        WebView webView = new WebView(this.context);
        // Colours are ARGB ints; the style below masks off the alpha byte so that %06X prints
        // exactly six digits, e.g. 0xFF1A2B3C becomes #1A2B3C.
        int background = Theme.getColour(Constants.COLOUR_WEB_BACKGROUND);
        webView.setBackgroundColor(background);
        // The theme's colours are set on the page itself, ahead of its own markup.
        String style = String.format("<style>body { background-color: #%06X; color: #%06X; }</style>",
                background & 0xFFFFFF, Theme.getColour(Constants.COLOUR_WEB_TEXT) & 0xFFFFFF);
        // The assets folder is the base, so the page's relative links open other packaged files.
        webView.loadDataWithBaseURL("file:///android_asset/", style + page, "text/html", "UTF-8", null);
        return webView;
    }

    public static String getType() {
        return "LocalWebView";
    }
}
