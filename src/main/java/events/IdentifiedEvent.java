/*
 * A named event that reports its type as "event" and adds a UUID id and a list of typed properties
 * to the fields of NamedEvent. readFromJson and writeToJson first delegate to NamedEvent, so the
 * parent fields are handled before id and typedProperties. equals and hashCode extend the parent's
 * versions with the same two fields, null-aware, so equal events hash alike.
 */
package events;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import json.JsonWriter;

import properties.TypedProperties;
import properties.TypedProperty;

public class IdentifiedEvent extends NamedEvent {

    @Override
    public String getType() {
        return "event";
    }

    private UUID id;
    private List<TypedProperty> typedProperties;

    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        // Throws JSONException if "id" is absent and IllegalArgumentException if it is not a valid
        // UUID string; by then the parent fields are already set.
        setId(UUID.fromString(object.getString("id")));
        setTypedProperties(TypedProperties.parse(object));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Past the identity check, only an object whose runtime class is exactly IdentifiedEvent
        // can be equal.
        if (o == null || IdentifiedEvent.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        IdentifiedEvent that = (IdentifiedEvent) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return typedProperties != null ? typedProperties.equals(that.typedProperties) : that.typedProperties == null;
    }

    @Override
    public void writeToJson(JSONStringer stringer) throws JSONException {
        super.writeToJson(stringer);
        stringer.key("id").value(getId());
        JsonWriter.writeList(stringer, "typedProperties", getTypedProperties());
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (typedProperties != null ? typedProperties.hashCode() : 0);
        return result;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public List<TypedProperty> getTypedProperties() {
        return typedProperties;
    }

    public void setTypedProperties(List<TypedProperty> typedProperties) {
        this.typedProperties = typedProperties;
    }
}
