/*
 * Describes one row or tile of a list or grid screen, built from a JSON object. A cell is either a
 * section heading or a title with optional subtext, icon, sku, hint and click target. A tap goes
 * through handleClick, which prefers building an inline hint view over navigating to a named
 * screen.
 */
package ca.peldaren.wavemobile.settings;

import android.view.View;

import ca.peldaren.wavemobile.MainActivity;
import ca.peldaren.wavemobile.ViewFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Cell {
    public String title, subtext;
    /**
     * Key-value description passed to ViewFactory on a tap; when set, it takes precedence over
     * onClick.
     */
    public Map<String, String> hint;
    public String icon;
    public String onClick;
    public boolean isHeader = false;
    public String sku;

    public Cell (String title, String subtext, String icon, String onClick) {
        this.title = title;
        this.subtext = subtext;
        this.icon = icon;
        this.onClick = onClick;
    }

    /**
     * Heading cells keep only the title; subtext, icon, onClick and hint stay null, so they draw
     * no arrow and ignore taps.
     */
    public Cell (String header, boolean isHeader) {
        this.title = header;
        this.isHeader = isHeader;
    }

    /**
     * A "heading" key wins outright and the rest of the object is ignored. Otherwise "title" is
     * required, and getString throws JSONException when it is missing. The onClick name is added
     * to referenceSet only when there is no hint, because handleClick never navigates to that name
     * for a hint cell.
     */
    static Cell fromJSON (Set<String> referenceSet, JSONObject data) throws JSONException {
        String header = data.optString("heading", null);
        if (header != null) {
            return new Cell(header, true);
        }
        Cell cell = new Cell(
                data.getString("title"),
                data.optString("subtext", null),
                data.optString("icon", null),
                data.optString("onClick", null)
        );

        String sku = data.optString("sku", null);
        if (sku != null) {
            cell.sku = sku;
        }

        JSONObject hint = data.optJSONObject("hint");
        if (hint != null) {
            cell.hint = new HashMap<String, String>();
            Iterator<String> iter = hint.keys();
            while (iter.hasNext()) {
                String k = iter.next();
                String v = hint.getString(k);
                cell.hint.put(k, v);
            }
        }
        if (cell.hint == null && cell.onClick != null) {
            referenceSet.add(cell.onClick);
        }
        return cell;
    }

    @Override
    public String toString() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(this.title);
        if (subtext != null) {
            sBuilder.append(" - " + this.subtext);
        }
        // For example, title "Wifi", subtext "On" and an onClick give "Wifi - On      >".
        if (this.onClick != null || this.hint != null) {
            sBuilder.append("      >");
        }
        return sBuilder.toString();
    }

    public void handleClick (MainActivity context) {
        if (this.hint == null) {
            if (this.onClick == null) {
                return;
            }
            context.showView(this.onClick);
        } else {
            View view = ViewFactory.createView(context, this.hint);
            // ViewFactory may yield null, and the tap then does nothing.
            if (view == null) { return; }
            context.showView(view, "placeholder.view");
        }
    }


}
