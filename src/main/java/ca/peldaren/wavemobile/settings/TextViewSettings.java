/*
 * Builds centred, theme-coloured Android TextViews in two ways: from a settings object whose text
 * fromJSON reads and the instance createView draws, or in one step from a string property map
 * through the static createView. Both paths take the font size and the cell background and text
 * colours from Theme, so a theme must be loadable whenever a view is built.
 */
package ca.peldaren.wavemobile.settings;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ca.peldaren.wavemobile.MainActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TextViewSettings extends AbstractViewSettings {

	private String text;

	public TextViewSettings(MainActivity context, String id) {
		super(context, id);
		// nothing to do here
	}
	
	public static TextViewSettings fromJSON(MainActivity context, String id, JSONObject data) throws JSONException {
		TextViewSettings viewSettings = new TextViewSettings(context, id);
		// getString throws JSONException when the text key is absent, so a settings object is
		// never built without text.
		viewSettings.text = data.getString("text");
		return viewSettings;
	}
	
	@Override
	public View createView() {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(Theme.getFontSize());
		tv.setBackgroundColor(Theme.getColour("colCellBg"));
		tv.setTextColor(Theme.getColour("colCellText"));
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/**
	 * create a TextView with the provided properties
	 */
	public static View createView(MainActivity context, Map<String, String> element) {
		// required properties
		String text = element.get("text");
		// Without text no view is made, and callers get null rather than an empty label.
		if(text == null) {
			return null;
		}

		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		int fontSize = Theme.getFontSize();
		String textSize = element.get("textSize");
		if(textSize != null) {
			try {
				 // An explicit textSize overrides the theme size, so "18" gives 18. A value such
				 // as "18sp" fails to parse, is logged, and the theme size stays.
				 fontSize = Integer.parseInt(textSize);
			} catch(NumberFormatException e) {
				MainActivity.debug("Invalid text size: "+textSize);
			}
		}
		tv.setTextSize(fontSize);
		// optional properties
		String alignment = element.get("alignment");
		if(alignment != null) {
			if("left".equalsIgnoreCase(alignment)) {
				tv.setGravity(Gravity.LEFT);
			} else if("right".equalsIgnoreCase(alignment)) {
				tv.setGravity(Gravity.RIGHT);
			} else if("center".equalsIgnoreCase(alignment) || "centre".equalsIgnoreCase(alignment)) {
				tv.setGravity(Gravity.CENTER);
			} else {
				// An unrecognised alignment is only logged, and the CENTER gravity set earlier
				// remains.
				MainActivity.debug("Unknown alignment in text view declaration: "+alignment);
			}
		}
		tv.setBackgroundColor(Theme.getColour("colCellBg"));
		tv.setTextColor(Theme.getColour("colCellText"));
		return tv;
	}

	public static String getType() {
		return "TextView";
	}

}
