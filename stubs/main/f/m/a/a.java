package f.m.a;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/** Stand-in from gson-jodatime (not served): the type that DateTimeConverter is registered for. */
public class a {
    public static final Type a = DateTime.class;
}
