/*
 * Expands one TrackingEvent into a list holding one EventItem per entry from getRows, each given
 * the packet's name, row data, typed properties and tag; create supplies new IdentifiedEvents.
 */
package app.mapping;

import java.util.Collection;
import java.util.LinkedList;

import core.TrackingEvent;

import entries.EventItem;

import factory.EventFactory;

import items.ItemFields;
import items.ItemProperties;
import items.TrackingItem;

import events.IdentifiedEvent;

public class ItemListFactory extends EventFactory {

    @Override
    public Collection<TrackingItem> build(TrackingEvent packet) {
        final Collection<TrackingItem> items = new LinkedList<>();
        for (final String row : packet.getRows()) {
            final EventItem item = new EventItem();
            // The cast means only IdentifiedEvent packets work; any other TrackingEvent throws
            // ClassCastException on its first row, while a packet with no rows yields an empty
            // list.
            ItemFields.setName(item, ((IdentifiedEvent) packet).getName());
            ItemFields.fillFromRow(packet, item, row);
            ItemProperties.apply(((IdentifiedEvent) packet).getTypedProperties(), item);

            items.add(item);
            // Setting the tag after adding still works because the list holds this same object.
            item.setTag(packet.getTag());
        }
        return items;
    }

    @Override
    public IdentifiedEvent create() {
        return new IdentifiedEvent();
    }
}
