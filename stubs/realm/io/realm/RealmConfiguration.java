package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's configuration (see Realm.java): the default database file in the directory
 * that Realm.init was given.
 */
public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        public RealmConfiguration build() {
            if (Realm.directory == null) {
                throw new IllegalStateException("Call Realm.init(Context) first.");
            }
            return new RealmConfiguration(new File(Realm.directory, "default.realm").getAbsolutePath());
        }
    }
}
