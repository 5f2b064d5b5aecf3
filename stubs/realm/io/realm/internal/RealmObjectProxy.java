package io.realm.internal;

/**
 * Stand-in for Realm's proxy marker. Realm's bytecode step makes managed subclasses that implement
 * it; this stand-in makes none, so the models' instanceof checks are always false.
 */
public interface RealmObjectProxy {
    /**
     * Realm's own interface also declares realmGet$proxyState(); this stub lacks it.
     */
    void realm$injectObjectContext();
}
