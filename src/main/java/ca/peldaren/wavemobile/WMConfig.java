/*
 * Holds the application-level settings as a string map in one lazily created instance, built by
 * the JSON loader on first request.
 */
package ca.peldaren.wavemobile;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * A class to hold the configuration data.
 */
public class WMConfig {

    private static WMConfig INSTANCE;

    // A map holding the application configuration settings.
    private Map<String, String> applicationSettings = new HashMap<String, String>();

    public static WMConfig getInstance() throws IOException, JSONException {
        // Not synchronized; if loading throws, INSTANCE stays null and the next call tries again.
        if (INSTANCE == null) INSTANCE = WMJSONConvertor.loadFromJSON();
        return INSTANCE;
    }

    public String getApplicationSetting(String name){
        return this.applicationSettings.get(name);
    }

	public WMConfig() {}

    protected void setApplicationSettings(Map<String, String> applicationSettings) {
        // Stores the given map reference; a key absent from it makes getApplicationSetting return
        // null.
        this.applicationSettings = applicationSettings;
    }
}
