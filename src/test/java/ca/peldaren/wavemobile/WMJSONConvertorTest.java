/*
 * Tests WMJSONConvertor through reflection. The convert helper fills the private jsonObjects map
 * as if loadData had read the files, invokes the private convert method, and returns the message
 * of whatever it threw, or null. The tests check that loadData reads exactly the included
 * resources. They check that convert accepts settings and screens split across files and screens
 * that refer to each other. They also check that it rejects a missing mandatory setting, an
 * undeclared target, an unknown type and a screen without its required key.
 */
package ca.peldaren.wavemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the start's configuration: each file is read once, mandatory settings and every
 * referenced screen must be declared, and each screen has a known type.
 */
@RunWith(RobolectricTestRunner.class)
public class WMJSONConvertorTest {

    /**
     * The mandatory settings end in a comma and a space so that screens can follow in the same
     * object; initialView "a" means each test's files must declare a screen "a".
     */
    private static final String SETTINGS = "\"name\": \"N\", \"longName\": \"L\", \"schemaVersion\": 1, "
            + "\"dataVersion\": 1, \"initialView\": \"a\", ";

    private static Map<String, JSONObject> jsonObjects(WMJSONConvertor convertor) throws Exception {
        Field field = WMJSONConvertor.class.getDeclaredField("jsonObjects");
        field.setAccessible(true);
        // This returns the convertor's live map, so entries put into it are the ones convert
        // reads.
        return (Map<String, JSONObject>) field.get(convertor);
    }

    /** Converts the given files as loadData would have read them; returns the error, or null. */
    private static String convert(String... files) throws Exception {
        WMJSONConvertor convertor = new WMJSONConvertor();
        for (int i = 0; i < files.length; i++) {
            // The keys file0, file1 and so on only keep the entries apart; the screens and
            // settings come from the values.
            jsonObjects(convertor).put("file" + i, new JSONObject(files[i]));
        }
        Method convert = WMJSONConvertor.class.getDeclaredMethod("convert");
        convert.setAccessible(true);
        try {
            convert.invoke(convertor);
            return null;
        } catch (InvocationTargetException e) {
            // Reflection wraps what convert throws, so the cause carries the convertor's own
            // message.
            return e.getCause().getMessage();
        }
    }

    @Test
    public void loadDataReadsTheIncludedFilesAndFailsOnAMissingOne() throws Exception {
        MainActivity activity = Launch.start();
        WMJSONConvertor convertor = new WMJSONConvertor();
        convertor.loadData(activity);
        // "data" is read along with the one file it includes, and the map is keyed by resource
        // name.
        assertEquals(new HashSet<String>(Arrays.asList("data", "common_mil_apps")), jsonObjects(convertor).keySet());
        try {
            JSONUtils.loadData(activity, "raw", "no_such_file");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Unable to locate config resource file: raw/no_such_file", e.getMessage());
        }
    }

    @Test
    public void settingsAndScreensMayStandInAnyFileAndScreensMayReferToEachOther() throws Exception {
        assertEquals(null, convert("{" + SETTINGS + "\"a\": {\"type\": \"TextView\", \"text\": \"t\"}}"));
        // Settings sit in one file and screens in another, and screens a and b point at each other
        // without being rejected.
        assertEquals(null, convert("{" + SETTINGS + "\"debug\": \"false\"}",
                "{\"a\": {\"type\": \"ListView\", \"cells\": [{\"title\": \"to b\", \"onClick\": \"b\"}]},"
                        + " \"b\": {\"type\": \"ImageView\", \"imageName\": \"i\", \"onClick\": \"a\"}}"));
    }

    @Test
    public void aMissingSettingScreenOrTypeStopsTheStart() throws Exception {
        assertEquals("Missing value for key: longName",
                convert("{" + SETTINGS.replace("longName", "long") + "\"a\": {\"type\": \"TextView\", \"text\": \"t\"}}"));
        assertEquals("Missing declaration for identifier: b",
                convert("{" + SETTINGS + "\"a\": {\"type\": \"GridView\", \"cells\": [{\"title\": \"to b\", \"onClick\": \"b\"}]}}"));
        assertEquals("Unknown view type: Carousel", convert("{" + SETTINGS + "\"a\": {\"type\": \"Carousel\"}}"));
        // Only the name of the missing key is checked, not the wording around it.
        assertTrue(convert("{" + SETTINGS + "\"a\": {\"type\": \"ImageView\"}}").contains("imageName"));
    }
}
