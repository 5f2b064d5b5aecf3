package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realm database, which can't run on a JVM: its native library is built for
 * Android only and its models need Realm's bytecode step. It keeps the members that the app calls
 * and really stores and queries objects (fields read by name), in memory, one store per database
 * file, so each app data directory has its own data.
 */
public class Realm implements Closeable {

    private static final Map<String, Store> STORES = new HashMap<>();
    static File directory;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;

    private boolean closed;

    /** The rows of one database file, by model class. */
    private static class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        /** The tables as the open write transaction found them, for cancelTransaction. */
        Map<Class<?>, List<RealmObject>> before;
        boolean inTransaction;
        /** Instances got and not yet closed, on each thread. */
        final ThreadLocal<int[]> open = ThreadLocal.withInitial(() -> new int[1]);
    }

    private Realm(Store store) {
        this.store = store;
        store.open.get()[0]++;
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        // Realm.init also sets a default configuration; here this throws until
        // setDefaultConfiguration is called.
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and set a default configuration first.");
        }
        return new Realm(STORES.computeIfAbsent(defaultConfiguration.path, path -> new Store()));
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /** The instances of this configuration that the calling thread got and has not closed. */
    public static synchronized int getLocalInstanceCount(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.path);
        return store == null ? 0 : store.open.get()[0];
    }

    /**
     * No check of closed or of thread: Realm throws on a closed instance or one used off its
     * thread, this stub does not.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        synchronized (store) {
            if (store.inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            store.inTransaction = true;
            store.before = new HashMap<>();
            store.tables.forEach((clazz, rows) -> store.before.put(clazz, new ArrayList<>(rows)));
        }
    }

    public boolean isInTransaction() {
        synchronized (store) {
            return store.inTransaction;
        }
    }

    /** Puts back the rows that the open transaction added or removed; field values set stay. */
    public void cancelTransaction() {
        synchronized (store) {
            checkInTransaction();
            store.tables.clear();
            store.tables.putAll(store.before);
            for (List<RealmObject> rows : store.tables.values()) {
                for (RealmObject row : rows) {
                    if (row.realm == null) {
                        row.realm = this;
                    }
                }
            }
            store.inTransaction = false;
        }
    }

    public void commitTransaction() {
        synchronized (store) {
            checkInTransaction();
            store.inTransaction = false;
        }
    }

    /** Stores a copy of the object and returns that copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (store) {
            checkInTransaction();
            try {
                @SuppressWarnings("unchecked")
                E copy = (E) object.getClass().getConstructor().newInstance();
                for (Field field : object.getClass().getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
                copy.realm = this;
                store.tables.computeIfAbsent(copy.getClass(), c -> new ArrayList<>()).add(copy);
                return copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't copy " + object.getClass().getName(), e);
            }
        }
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            checkInTransaction();
            store.tables.remove(clazz);
        }
    }

    public void deleteAll() {
        synchronized (store) {
            checkInTransaction();
            store.tables.clear();
        }
    }

    /** Counts this instance as closed; the data stays in memory for the next instance. */
    @Override
    public void close() {
        if (!closed) {
            closed = true;
            store.open.get()[0]--;
        }
    }

    void remove(RealmObject object) {
        synchronized (store) {
            checkInTransaction();
            List<RealmObject> table = store.tables.get(object.getClass());
            if (table != null) {
                table.removeIf(row -> row == object);
            }
            object.realm = null;
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (store) {
            return new ArrayList<>((List<E>) store.tables.getOrDefault(clazz, new ArrayList<>()));
        }
    }

    static Object read(Object row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass().getName(), e);
        }
    }

    private void checkInTransaction() {
        if (!store.inTransaction) {
            throw new IllegalStateException("Cannot modify the Realm outside of a write transaction.");
        }
    }
}
