package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's query results (see Realm.java): the rows that matched when the query ran.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    /** The sum of a numeric field over these rows. */
    public Number sum(String fieldName) {
        // Always Double; Realm returns Long for integers.
        double sum = 0;
        for (E row : this) {
            sum += ((Number) Realm.read(row, fieldName)).doubleValue();
        }
        return sum;
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E row : this) {
            realm.remove(row);
        }
        clear();
        return any;
    }
}
