package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.annotations.PrimaryKey;
import stubs.StubData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for Realm (its native library cannot run on a desktop JVM): an in-memory object store,
 * filled by init() from the data file's "realm" section (class name to objects). Storing replaces
 * the object with the same @PrimaryKey; a class without one keeps a single (settings) object.
 */
public class Realm {
    private static Realm defaultInstance = new Realm();
    private static final Gson GSON = new Gson();
    private final Map<Class<?>, List<Object>> store = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        defaultInstance = new Realm();
        JsonObject data = StubData.section("realm");
        try {
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                Class<?> type = Class.forName(entry.getKey(), true, Realm.class.getClassLoader());
                for (JsonElement object : entry.getValue().getAsJsonArray()) {
                    defaultInstance.objects(type).add(GSON.fromJson(object, type));
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("unknown class in the realm data", e);
        }
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    private List<Object> objects(Class<?> type) {
        return store.computeIfAbsent(type, key -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public synchronized <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>((List<E>) objects(type));
    }

    public synchronized void executeTransaction(Transaction transaction) {
        // Runs directly, with no rollback if it throws, unlike Realm, which cancels the
        // transaction.
        transaction.execute(this);
    }

    /**
     * Returns the argument itself and needs no transaction; Realm returns a managed copy and
     * throws for a class without a primary key, which here just keeps one object.
     */
    public synchronized <E> E copyToRealmOrUpdate(E object) {
        Object key = primaryKey(object);
        objects(object.getClass()).removeIf(stored -> Objects.equals(primaryKey(stored), key));
        objects(object.getClass()).add(object);
        return object;
    }

    public <E> E createOrUpdateObjectFromJson(Class<E> type, String json) {
        return copyToRealmOrUpdate(GSON.fromJson(json, type));
    }

    private static Object primaryKey(Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return fieldValue(object, field.getName());
            }
        }
        return null;
    }

    static Object fieldValue(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no field " + fieldName, e);
        }
    }
}
