/*
 * Abstract event base that adds a name string to Event, read from and written to the JSON "name"
 * key after the parent's own fields. equals requires the same runtime class and equal parent
 * fields, then compares names, with null equal only to null. hashCode folds the name into the
 * parent hash with a multiplier of 31.
 */
package events;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import models.Event;

public abstract class NamedEvent extends Event {

    private String name;

    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        setName(object.getString("name"));
    }
    @Override
    public void writeToJson(JSONStringer stringer) throws JSONException {
        super.writeToJson(stringer);
        stringer.key("name").value(getName());
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        NamedEvent that = (NamedEvent) o;

        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
