package com.fatboyindustrial.gsonjodatime;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/** Stand-in for gson-jodatime's converter (not served): reads a joda DateTime from ISO 8601 text. */
public class DateTimeConverter implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Empty text throws here; gson-jodatime's converter gives null.
        return new DateTime(json.getAsString());
    }
}
