/*
 * Builds Android views for configured screens in two ways. A registry filled by WMJSONConvertor
 * maps view ids to settings objects whose createView builds a fresh view on each request. The
 * static createView turns a property map into a view or an external intent. The registry sits on
 * one static instance, so registrations last for the process and a later one under the same id
 * replaces the earlier. WebView and MapView entries start another activity and return null, as
 * does any unknown type.
 */
package ca.peldaren.wavemobile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ca.peldaren.wavemobile.settings.AbstractViewSettings;
import ca.peldaren.wavemobile.settings.ImageViewSettings;
import ca.peldaren.wavemobile.settings.SettingsViewSettings;
import ca.peldaren.wavemobile.settings.TextViewSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Handle the creation of views, given the view id and the view settings
 * registered for it.
 */
public class ViewFactory {

    private static final ViewFactory INSTANCE = new ViewFactory();

    /**
     * Filled during configuration loading, before MainActivity.showView asks for any id.
     */
    Map<String, AbstractViewSettings> settingsRegistry = new HashMap<String, AbstractViewSettings>();

    static View getView(String viewId){
        return INSTANCE.internalGetView(viewId);
    }

    View internalGetView(String viewId){
        AbstractViewSettings viewSettings = this.settingsRegistry.get(viewId);
        // An unregistered id yields null, which MainActivity.showView reports with a toast.
        return viewSettings == null ? null : viewSettings.createView();
    }

    public static void addViewSettings(String viewId, AbstractViewSettings viewSettings) {
        INSTANCE.settingsRegistry.put(viewId, viewSettings);
    }

	/**
	 * Given a map of properties, return a view object, or null if
	 * an  internal view was not defined
	 */
	public static View createView(MainActivity activity, Map<String, String> viewProperties){
		// Keys are matched as literal strings equal to the corresponding Constants values.
		String viewType = viewProperties.get("type");
        if (viewType == null) {
            MainActivity.debug("Hint declaration is missing 'type' element.");
            return null;
        }

		if ("WebView".equals(viewType)) {
			String url = viewProperties.get("url");
			if (url == null) {
				MainActivity.debug("WebView declaration missing 'url' element.");
				return null;
			}
			// After starting the browser intent, control falls through to the final return null,
			// so the caller gets no view.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

		} else if ("MapView".equals(viewType)) {
			String address = viewProperties.get("address");
			String uri;
            if (address != null) {
                // The address is encoded into the query, and the coordinate fields are not read.
                uri = String.format(Locale.ENGLISH, "geo:0,0?q=%s", Uri.encode(address));
            }else{
                String lng = viewProperties.get("long");
                String lat = viewProperties.get("lat");
                if (lng == null || lat == null) {
                    MainActivity.debug("MapView declaration incomplete - missing lat and/or long: " + lat + "," + lng);
                    return null;
                }
                try {
                    float fLng = Float.parseFloat(lng);
                    float fLat = Float.parseFloat(lat);
                    // Example: lat "45.5" and long "-73.6" give "geo:45.5,-73.6"; latitude comes
                    // first in the URI although long is read first.
                    uri = String.format(Locale.ENGLISH, "geo:%s,%s", fLat, fLng);
                }catch (NumberFormatException e) {
                    MainActivity.debug("Malformed lat/long number for map coordinates: " + lat + "," + lng);
                    return null;
                }
            }
			activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));

        } else if(TextViewSettings.getType().equals(viewType)){
            return TextViewSettings.createView(activity, viewProperties);

        } else if(ImageViewSettings.getType().equals(viewType)) {
            return ImageViewSettings.createView(activity, viewProperties);

        } else if(SettingsViewSettings.getType().equals(viewType)){
            // Always built from the fixed name 'settings.view', whatever the other properties
            // hold.
            SettingsViewSettings viewSettings = new SettingsViewSettings(activity, "settings.view");
            return viewSettings.createView();
        }
		return null;
	}
}
