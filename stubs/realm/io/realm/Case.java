package io.realm;

/**
 * Stand-in for Realm's string matching modes (see Realm.java).
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
