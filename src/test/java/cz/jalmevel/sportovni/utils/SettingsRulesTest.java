/*
 * Checks that the filter maps shipped as XML resources load whole through ResourceUtils and that
 * SettingsUtils derives the preferred filters from stored checked states. The expected maps come
 * from reading the raw resource files with a regex, independent of the resource parser. Unchecking
 * one sport must shrink only the preferred sports.
 */
package cz.jalmevel.sportovni.utils;

import cz.jalmevel.sportovni.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shipped filter maps and the preferred filters that the lists, search and settings rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @Test
    public void shippedMapsReadWhole() throws Exception {
        assertEquals(entries("cityparts"), ResourceUtils.getHashMapResource(RuntimeEnvironment.getApplication(), R.xml.cityparts));
        HashMap<String, String> sports = ResourceUtils.getHashMapResource(RuntimeEnvironment.getApplication(), R.xml.sports);
        assertEquals(entries("sports"), sports);
        assertEquals("Běh", sports.get("running"));
    }

    @Test
    public void uncheckedKeyLeavesPreferredFilters() {
        int allSports = SettingsUtils.getPreferedSports().size();
        assertTrue(SettingsUtils.isSelectedAll());
        // Unchecking the running key must remove its value from the preferred sports, lower the
        // count by one and end the select-all state, while city parts stay as they were.
        SettingsUtils.saveCheckedState("running", false);
        List<String> sports = SettingsUtils.getPreferedSports();
        assertEquals(allSports - 1, sports.size());
        assertFalse(sports.contains("Běh"));
        assertFalse(SettingsUtils.isSelectedAll());
        assertTrue(SettingsUtils.getPreferedCityParts().contains("Praha 10"));
    }

    private static Map<String, String> entries(String name) throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/xml/" + name + ".xml")), StandardCharsets.UTF_8);
        Map<String, String> map = new HashMap<>();
        // Captures each key attribute and the text up to the next tag: for key="running" followed
        // by >Běh< the pair is running → Běh.
        Matcher m = Pattern.compile("key=\"([^\"]+)\"[^>]*>([^<]*)<").matcher(xml);
        while (m.find()) {
            map.put(m.group(1), m.group(2).trim());
        }
        // A wrong path or pattern would give an empty map, and comparing two empty maps would
        // pass, so an empty map fails here.
        assertFalse(map.isEmpty());
        return map;
    }
}
