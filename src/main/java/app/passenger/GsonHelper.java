/*
 * Holds one shared Gson whose dates use "dd/MM/yyyy HH:mm", and wraps its calls so that failures
 * give null or an empty string instead of exceptions.
 */
package app.passenger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

 public class GsonHelper {

    public Gson gson;
    private static GsonHelper instance;
    public GsonHelper() {
        GsonBuilder builder = new GsonBuilder();
        // A date string that does not fit the layout becomes the current time, so one bad field
        // does not fail the whole object.
        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                try {
                    return parseDate(json.getAsJsonPrimitive().getAsString(), "dd/MM/yyyy HH:mm");
                } catch (ParseException e) {
                    e.printStackTrace();
                    return new Date();
                }
            }
        });
        String DATE_FORMAT = "dd/MM/yyyy HH:mm";
        // Dates are written with this layout; reading goes through the adapter above.
        builder.setDateFormat(DATE_FORMAT);
        gson = builder.create();
    }

    /**
     * Creates the instance lazily on the first call, with no locking.
     */
    public static GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }

        return instance;
    }

     public static Date parseDate(String dateStr, String format) throws ParseException {
         // A new formatter on each call, using the default locale and time zone.
         SimpleDateFormat fmt = new SimpleDateFormat(format);
         return fmt.parse(dateStr);
    }

	/**
	 * Returns null when the text is not valid JSON for clazz.
	 */
	public <E> E fromJson(Class<E> clazz, String string) {
		E result = null;
		try {
			result = gson.fromJson(string, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns an empty string when serialization throws.
	 */
	public <E> String toJson(Class<E> clazz, E obj) {
		String result = "";
		try {
			result = gson.toJson(obj, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
