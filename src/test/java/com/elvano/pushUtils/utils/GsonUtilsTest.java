/*
 * Round-trips a small bean through GsonUtils as JSON, as a list and as untyped maps, and checks
 * that malformed or wrongly shaped JSON comes back as null rather than throwing.
 */
package com.elvano.pushUtils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elvano.sdk.gtarcade.ko.SdkTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

/** The Gson helpers turn beans, lists and maps into JSON and back. */
@RunWith(SdkTestRunner.class)
public class GsonUtilsTest {
    static class Item {
        String name;
        int count;
    }

    @Test
    public void beansListsAndMaps() {
        Item item = new Item();
        item.name = "gem";
        item.count = 3;
        String json = GsonUtils.toString(item);
        assertEquals("{\"name\":\"gem\",\"count\":3}", json);
        assertEquals(3, GsonUtils.toBean(json, Item.class).count);
        // Malformed JSON returns null instead of throwing an exception.
        assertNull(GsonUtils.toBean("{bad", Item.class));

        List<Item> items = GsonUtils.toList("[" + json + ",{\"name\":\"coin\"}]", Item.class);
        // The second object has no count and still parses into an Item.
        assertEquals("coin", items.get(1).name);
        assertEquals(3, items.get(0).count);

        List<Map<String, Object>> maps = GsonUtils.toListMaps("[{\"a\":\"x\"},{\"b\":2}]");
        assertEquals("x", maps.get(0).get("a"));
        // Untyped maps read JSON numbers as Double, so 2 comes back as 2.0.
        assertEquals(2.0, maps.get(1).get("b"));
        Map<String, Object> map = GsonUtils.toMaps(json);
        assertEquals("gem", map.get("name"));
        // A JSON array where an object is expected also returns null.
        assertNull(GsonUtils.toMaps("[1]"));
    }
}
