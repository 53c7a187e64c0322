/*
 * Holds the app's colour themes and its font size. On first use, getCurrent scans the raw
 * resources for files named theme_*, maps each file's declared name to its resource in a sorted
 * map, and loads the default theme into a shared static current theme. fromJSON copies every key
 * of a theme file into a string map and resolves values that point at other keys. changeTheme
 * swaps the current theme and records its name in private preferences, which are also the only
 * place the font size is kept.
 */
package ca.peldaren.wavemobile.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;

import ca.peldaren.wavemobile.JSONUtils;
import ca.peldaren.wavemobile.MainActivity;
import ca.peldaren.wavemobile.R;
import ca.peldaren.wavemobile.Utils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Theme {

	public static final int MIN_FONT_SIZE = 10;
	
	/**
	 * Set lazily by initialize and replaced by changeTheme; every static colour lookup reads it.
	 */
	private static Theme CURRENT;
	
	/**
	 * Maps theme display name to raw resource name. Because it is a TreeMap, getThemes lists names
	 * alphabetically and getDefault's fallback takes the first of them.
	 */
	private static Map<String, String> themes = new TreeMap<String, String>();
	
	Map<String, String> settings = new HashMap<String, String>();
	
	String name;
	
	public Theme(String name) {
		this.name = name;
	}
	
	public static Theme getCurrent() {
		if(CURRENT == null) {
			try {
				initialize();
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		return CURRENT;
	}
	
	public static int getColour(String settingName) {
		String val = getCurrent().get(settingName);
		// A missing setting yields opaque white.
		if(val == null) {
			return Color.WHITE;
		} else {
			return Color.parseColor(val);
		}
	}
	
	public static List<String> getThemes() {
		return new ArrayList<String>(themes.keySet());
	}
	
	public static void changeTheme(String newName) {
		// Captured before getCurrent, which may load a theme for the first time, so no message
		// appears when this call is what first loads one.
		boolean displayMessage = CURRENT != null;
		if(getCurrent().name.equals(newName)) {
			return; // nothing to do
		}
		String filename = themes.get(newName);
		// An unknown name falls back to the default theme's file, but the requested name is still
		// stored in preferences below.
		if(filename == null) {
			MainActivity.debug("Unable to load theme: "+newName);
			filename = themes.get(getDefault());
		}
		try {
			CURRENT = fromJSON(JSONUtils.loadData(MainActivity.getInstance(), "raw", filename));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		SharedPreferences.Editor edit = MainActivity.getInstance().getPreferences(Activity.MODE_PRIVATE).edit();
		edit.putString("defaultTheme", newName);
		edit.commit();
		if(displayMessage) {
			Utils.showMessage("Theme changed to: "+newName);
		}
	}
	
	public static Theme fromJSON(JSONObject obj) throws JSONException {
		Theme theme = new Theme(obj.getString("name"));
		Iterator<String> it = obj.keys();
		while(it.hasNext()) {
			String key = it.next();
			String val = obj.getString(key);
			theme.settings.put(key, val);
		}
		boolean done = false;
		int count = 0;
		// Each pass replaces a tag value with the value it points at, which may itself be a tag,
		// so passes repeat until nothing changes, at most ten times. For example, a:"####tag:b#",
		// b:"####tag:c#", c:"#fff" is fully resolved after at most two replacing passes.
		while(!done && count < 10) {
			done = true;
			count++;
			// resolve references to other values of the form ####tag:key#
			for(String key : theme.settings.keySet()) {
				String val = theme.settings.get(key);
				if(val.startsWith("####tag:")) {
					val = val.substring(8);
					// The referenced key runs from just after the 8-character prefix up to the
					// next '#'.
					String other = val.substring(0, val.indexOf('#'));
					String otherVal = theme.settings.get(other);
					if(otherVal == null) {
						throw new RuntimeException("Missing key: "+other+" in theme file: "+theme.name);
					}
					theme.settings.put(key, otherVal);
					done = false;
				}
			}
		}
		
		return theme;
	}
	
	private static void initialize() throws IOException, JSONException {
		MainActivity activity = MainActivity.getInstance();
		// iterate over a list of themes and load them
		Field[] fields = R.raw.class.getFields();
		for(int i=0; i<fields.length; i++) {
			String filename = fields[i].getName();
			if(filename.startsWith("theme_")) {
				// found my theme name
				JSONObject obj = JSONUtils.loadData(activity, "raw", filename);
				themes.put(obj.getString("name"), filename);
			}
		}
		// load the current theme
		CURRENT = fromJSON(JSONUtils.loadData(activity, "raw", themes.get(getDefault())));
	}
	
	private static String getDefault() {
		String defaultTheme = MainActivity.getInstance().getConfig().getApplicationSetting("defaultTheme");
		if(defaultTheme == null) {
			MainActivity.debug("Missing default theme: "+defaultTheme);
			// Without a configured default, the alphabetically first theme name is used.
			defaultTheme = themes.keySet().iterator().next();
		}
		return defaultTheme;
	}
	
	public String get(String key) {
		return settings.get(key);
	}

	public static int getFontSize() {
		// Returns MIN_FONT_SIZE until a size has been saved through setFontSize.
		return MainActivity.getInstance().getPreferences(Activity.MODE_PRIVATE).getInt("defaultFontSize", MIN_FONT_SIZE);
	}

	public static void setFontSize(int theFontSize) {
		SharedPreferences.Editor edit = MainActivity.getInstance().getPreferences(Activity.MODE_PRIVATE).edit();
		edit.putInt("defaultFontSize", theFontSize);
		edit.commit();
	}
	
	public static int getHeaderFontSize() {
		// Headers are two points larger, so the default 10 gives 12.
		return getFontSize()+2;
	}
}
