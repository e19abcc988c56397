/*
 * Tests the two bridge helpers between native code and JavaScript: EventManager, which emits
 * events on a named channel, and DataUtils, which converts React maps and arrays into plain Java
 * maps and lists.
 */
package ai.selravex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ai.selravex.seeu.sdk.EventManager;
import ai.selravex.seeu.utils.DataUtils;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Test
    public void eventManagerEmitsBothFormsOnlyWhenActive() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // While the context has no active instance, event emits nothing.
        EventManager.instance().event(context, "Name", "Channel", 5);
        assertTrue(context.getJavaScriptSide().events().isEmpty());

        context.initializeWithModules(Collections.emptyList());
        // The four-argument form sends a map holding event_name and the value as a string, so 5
        // becomes "5". The map form below passes its map through unchanged on its own channel.
        EventManager.instance().event(context, "Name", "Channel", 5);
        WritableMap params = Arguments.createMap();
        params.putString("k", "v");
        EventManager.instance().event(context, "Other", params);

        JavaOnlyMap first = (JavaOnlyMap) context.getJavaScriptSide().dataOf("Channel").get(0);
        assertEquals("5", first.getString("data"));
        assertEquals("Name", first.getString("event_name"));
        assertEquals(Collections.singletonList(params), context.getJavaScriptSide().dataOf("Other"));
    }

    @Test
    public void dataUtilsConvertsNestedValues() {
        WritableArray inner = Arguments.createArray();
        inner.pushDouble(3);
        inner.pushNull();
        inner.pushString("x");
        WritableMap child = Arguments.createMap();
        child.putBoolean("ok", true);
        inner.pushMap(child);
        WritableMap map = Arguments.createMap();
        map.putNull("none");
        map.putInt("count", 3);
        map.putArray("list", inner);

        // Numbers come out as doubles however they were stored, so putInt 3 reads back as 3.0, and
        // an explicit null keeps its key.
        Map<String, Object> converted = DataUtils.convertToMap(map);
        assertTrue(converted.containsKey("none"));
        assertEquals(null, converted.get("none"));
        assertEquals(3.0, converted.get("count"));
        Map<String, Object> childMap = new HashMap<>();
        childMap.put("ok", true);
        // Nested arrays become lists and nested maps become maps equal to a HashMap, with element
        // order and null entries kept.
        List<Object> expected = Arrays.asList(3.0, null, "x", childMap);
        assertEquals(expected, converted.get("list"));
        // Converting the array directly must give the same list as converting it nested inside the
        // map.
        assertEquals(expected, DataUtils.convertToArray(inner));
    }
}
