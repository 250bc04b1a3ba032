package com.fatboyindustrial.gsonjodatime;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/** Stand-in from gson-jodatime (not served): the type that DateTimeConverter is registered for. */
public class Converters {
    public static final Type DATE_TIME_TYPE = DateTime.class;
}
