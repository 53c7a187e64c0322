/*
 * Reads a raw Android resource, located by type and name, into one string and parses it as a
 * JSONObject.
 */
package ca.peldaren.wavemobile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static JSONObject loadData(MainActivity activity, String type, String name)
            throws IOException, JSONException {

        int resID = activity.getResources().getIdentifier(name, type, activity.getPackageName());
        // getIdentifier returns 0 when no resource matches, so a missing file fails here with its
        // type and name in the message.
        if (resID == 0) {
            throw new RuntimeException("Unable to locate config resource file: " + type + "/" + name);
        }

        InputStream is = activity.getResources().openRawResource(resID);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            String line = br.readLine();
            while (line != null) {
                // readLine strips line terminators, so lines are joined directly; this is harmless
                // between JSON tokens.
                sb.append(line);
                line = br.readLine();
            }
        }
        finally {
            // Closing the buffered reader also closes the resource stream, and the finally block
            // does this even when reading throws.
            br.close();
        }
        String jsonText = sb.toString();
        return new JSONObject(jsonText);
    }
}
