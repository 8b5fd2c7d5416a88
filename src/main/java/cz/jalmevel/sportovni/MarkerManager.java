/*
 * Keeps two-way lookups between map markers and their items. add records each pair under the
 * marker's id and under the item, and clear empties all three maps together so they stay in step.
 */
package cz.jalmevel.sportovni;

import com.mapbox.mapboxsdk.annotations.Marker;

import cz.jalmevel.sportovni.entity.Item;

import java.util.HashMap;
import java.util.Map;

public class MarkerManager {

    private Map<Long, Item> items = new HashMap<>();
    private Map<Long, Marker> markers = new HashMap<>();
    /**
     * Keyed by Item, so lookups depend on Item's equals and hashCode.
     */
    private Map<Item, Marker> itemToMarker = new HashMap<>();

    public void clear() {
        items.clear();
        markers.clear();
        itemToMarker.clear();
    }

    public void add(Marker marker, Item item) {
        markers.put(marker.getId(), marker);
        items.put(marker.getId(), item);
        itemToMarker.put(item, marker);
    }

    public Item findItemByMarker(Marker marker) {
        return marker != null ? items.get(marker.getId()) : null;
    }

    public Marker findMarkerByItem(Item item) {
        return item != null ? itemToMarker.get(item) : null;
    }

}
