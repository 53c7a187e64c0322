/*
 * Turns the raw JSON resources into a WMConfig in two passes that must run in order. loadData
 * follows includeFiles from the root 'data' resource; convert then reads application settings and
 * walks view references from the initial view. Both passes use toBeProcessed as a work set, which
 * convert clears first. Key lookups search every loaded file in HashMap order and take the first
 * hit, so a key defined in two files yields whichever the iteration reaches first. Each view found
 * is registered with ViewFactory under its id.
 */
package ca.peldaren.wavemobile;

import ca.peldaren.wavemobile.settings.AbstractViewSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WMJSONConvertor {

    private WMConfig config;
    /**
     * Guards against cycles: a view referenced again, or by itself, is read only once.
     */
    private Set<String> alreadyProcessed = new HashSet<String>();
    private Set<String> toBeProcessed = new HashSet<String>();
    /**
     * Parsed files keyed by resource name; also serves as the visited set in loadData.
     */
    private Map<String, JSONObject> jsonObjects = new HashMap<String, JSONObject>();

    public static WMConfig loadFromJSON() throws IOException, JSONException {
        WMJSONConvertor convertor = new WMJSONConvertor();
        convertor.loadData(MainActivity.getInstance());
        convertor.convert();
        return convertor.getConfig();
    }

    private void convert() throws JSONException {

        // Read top level application settings
        config = new WMConfig();
        config.setApplicationSettings(readApplicationSettings());

        toBeProcessed.clear();
        alreadyProcessed.clear();
        toBeProcessed.add(config.getApplicationSetting(Constants.INITIAL_VIEW));
        while(!toBeProcessed.isEmpty()){
            // HashSet order is unspecified, so views are read in no fixed order; only the set of
            // registered ids depends on the configuration.
            String id = toBeProcessed.iterator().next();
            if (!alreadyProcessed.contains(id)) {
                alreadyProcessed.add(id);
                AbstractViewSettings viewSettings = readView(id);
                // Every reference must name a declared object, or readView throws; for example,
                // 'home' referencing 'about', which points back to 'home', registers each once.
                toBeProcessed.addAll(viewSettings.getReferences());
                ViewFactory.addViewSettings(id, viewSettings);
            }
            toBeProcessed.remove(id);
        }
    }

    private String getString(String key, boolean optional) throws JSONException {
        String value = null;
        Iterator<JSONObject> it = jsonObjects.values().iterator();
        while(value == null && it.hasNext()) value = it.next().optString(key, null);
        // Thrown unchecked, so callers get a RuntimeException, not a JSONException, for a missing
        // mandatory key.
        if (!optional && value == null) throw new RuntimeException("Missing value for key: " + key);
        return value;
    }

    private JSONObject getJSONObject(String key) throws JSONException {
        JSONObject jsonObject = null;
        Iterator<JSONObject> it = jsonObjects.values().iterator();
        while(jsonObject == null && it.hasNext()) jsonObject = it.next().optJSONObject(key);
        return jsonObject;
    }

    private Map<String, String> readApplicationSettings() throws JSONException {

        String debug = getString(Constants.DEBUG, true);
        // Set first, so debug output during the rest of loading follows the configured flag.
        if (debug != null) MainActivity.DEBUG = Boolean.parseBoolean(debug);

        String[] mandatory = { Constants.NAME, Constants.LONG_NAME, Constants.SCHEMA_VERSION, Constants.DATA_VERSION, Constants.INITIAL_VIEW};
        String[] optional = { Constants.DEFAULT_BACKGROUND_COLOUR, Constants.DEFAULT_THEME, Constants.LOGO, Constants.LOGO_SIZE, Constants.SPLASH_FILE_NAME };
        Map<String, String> settings = new HashMap<String, String>();
        for (int ix = 0; ix < mandatory.length; ix++) {
            String key = mandatory[ix];
            settings.put(key, getString(key, false));
        }
        for (int ix = 0; ix < optional.length; ix++) {
            String key = optional[ix];
            String value = getString(key, true);
            // Absent optional keys are left out of the map rather than stored as null.
            if (value != null) settings.put(key, value);
        }
        return settings;
    }

    private AbstractViewSettings readView(String id) throws JSONException {
        JSONObject jsonObject = getJSONObject(id);
        if (jsonObject == null) throw new RuntimeException("Missing declaration for identifier: " + id);

        String type = jsonObject.getString(Constants.TYPE);
        if (type == null) throw new RuntimeException("No view type defined for: " + id);

        // Hands id, type and the declaration to AbstractViewSettings.fromJSON, whose getReferences
        // result drives the walk in convert.
        AbstractViewSettings viewSettings = AbstractViewSettings.fromJSON(MainActivity.getInstance(), id, type, jsonObject);
        return viewSettings;
    }

    /**
     * Read the data from JSON resources starting with the root and
     * iterating through any json resource files listed in 'includeFiles'.
     *
     * Each loaded file is stored in jsonObjects, keyed by its resource name.
     *
     * @throws IOException
     * @throws JSONException
     */
    void loadData(MainActivity activity) throws IOException, JSONException {
        toBeProcessed.add(MainActivity.APPLICATION_CONFIG);
        while(!toBeProcessed.isEmpty()) {
            String fileName = toBeProcessed.iterator().next();
            // A file listed by several includes, or by itself, is parsed only once.
            if (jsonObjects.containsKey(fileName)) {
                toBeProcessed.remove(fileName);
                continue;
            }
            // Looks the name up as a bare resource name in the raw folder, for example 'data' for
            // the root file.
            JSONObject jsonObject = JSONUtils.loadData(activity, "raw", fileName);
            jsonObjects.put(fileName, jsonObject);
            JSONArray ja = jsonObject.optJSONArray(Constants.INCLUDE_FILES);
            if (ja != null) {
                for (int ix = 0; ix < ja.length(); ix++) {
                    toBeProcessed.add(ja.getString(ix));
                }
            }
            // Removed only after its includes are added, so the loop runs until no unparsed name
            // remains.
            toBeProcessed.remove(fileName);
        }
    }

    public WMConfig getConfig() {
        // Calling this before convert has run throws.
        if (config == null){
            throw new RuntimeException("Data not initialized.");
        }
        return config;
    }
}
