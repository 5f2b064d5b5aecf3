package io.realm;

/**
 * Stand-in for Realm's base model class (see Realm.java). An object returned by a Realm is the
 * stored row itself, so its setters write to the store.
 */
public abstract class RealmObject {

    /** The Realm that stores this object; null while it is unmanaged. Gson skips it. */
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
        realm.remove(this);
    }
}
