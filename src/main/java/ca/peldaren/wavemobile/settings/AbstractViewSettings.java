/*
 * Base for screen descriptions parsed from JSON. Each subclass holds a screen's name, its activity
 * and the set of screen names it links to, and builds its Android view on demand through
 * createView. The static fromJSON compares the type string against each subclass's getType value
 * and hands the JSON object to the first match.
 */
package ca.peldaren.wavemobile.settings;

import android.view.View;

import ca.peldaren.wavemobile.MainActivity;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractViewSettings {
    protected String name;
    // TODO: Find out why we have instance variable references
    protected Set<String> references = new HashSet<String>();
    /**
     * The activity serves both as the Android context for new widgets and as the navigator that
     * click handlers call showView on.
     */
    protected MainActivity context;

    public AbstractViewSettings (MainActivity context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public abstract View createView();

    /**
     * A type that matches no branch ends in a RuntimeException rather than a JSONException, so a
     * caller catching only JSONException will not catch it. This includes a null type, since
     * getType().equals(null) is false for every branch.
     */
    public static AbstractViewSettings fromJSON (MainActivity context, String name, String type, JSONObject data) throws JSONException {
        if (ImageViewSettings.getType().equals(type)) {
            return ImageViewSettings.fromJSON(context, name, data);
        }
        else if (ListViewSettings.getType().equals(type)) {
            return ListViewSettings.fromJSON(context, name, data);
        }
        else if (GridViewSettings.getType().equals(type)) {
            return GridViewSettings.fromJSON(context, name, data);
        }
        else if (LocalWebViewSettings.getType().equals(type)) {
            return LocalWebViewSettings.fromJSON(context, name, data);
        }
        else if (TextViewSettings.getType().equals(type)) {
            return TextViewSettings.fromJSON(context, name, data);
        }
        else {
            throw new RuntimeException("Unknown view type: " + type);
        }
    }

    /**
     * Returns the same set instance that the parsers add to, not a snapshot.
     */
    public Set<String> getReferences() {
        return this.references;
    }
}
