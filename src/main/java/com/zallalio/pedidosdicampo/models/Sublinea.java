/*
 * Stores a sublinea as a Realm object: an int key and its String name. Both are read and written
 * through realmGet$ and realmSet$, so a managed proxy subclass can reach the stored row while a
 * plain instance uses its own fields.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;
import io.realm.com_zallalio_pedidosdicampo_models_SublineaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Sublinea extends RealmObject implements com_zallalio_pedidosdicampo_models_SublineaRealmProxyInterface {

    /**
     * The int key has no primary-key annotation, so duplicate sublinea values are accepted.
     */
    private int sublinea;
    private String nombre_sublinea;

    /**
     * Only a RealmObjectProxy instance gets its Realm context injected here. An instance made with
     * new keeps 0 and null until set.
     */
    public Sublinea() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getSublinea() {
        return realmGet$sublinea();
    }

    public void setSublinea(int sublinea) {
        realmSet$sublinea(sublinea);
    }

    public String getNombre_sublinea() {
        return realmGet$nombre_sublinea();
    }

    public void setNombre_sublinea(String nombre_sublinea) {
        realmSet$nombre_sublinea(nombre_sublinea);
    }

    @Override
    public String realmGet$nombre_sublinea() {
        return nombre_sublinea;
    }

    @Override
    public int realmGet$sublinea() {
        return sublinea;
    }

    @Override
    public void realmSet$nombre_sublinea(String nombre_sublinea) {
        this.nombre_sublinea = nombre_sublinea;
    }

    @Override
    public void realmSet$sublinea(int sublinea) {
        this.sublinea = sublinea;
    }
}
