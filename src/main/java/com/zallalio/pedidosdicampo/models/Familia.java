/*
 * Stores a familia as a Realm object that pairs an int key with its name. The getters and setters
 * pass through realmGet$ and realmSet$, which a managed proxy overrides to reach the stored row.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;
import io.realm.com_zallalio_pedidosdicampo_models_FamiliaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Familia extends RealmObject implements com_zallalio_pedidosdicampo_models_FamiliaRealmProxyInterface {

    private int familia;
    private String nombre_familia;

    /**
     * Injects the Realm context only when running as a RealmObjectProxy. An instance created with
     * new stays unmanaged and keeps 0 and null until its setters run.
     */
    public Familia() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getFamilia() {
        return realmGet$familia();
    }

    public void setFamilia(int familia) {
        realmSet$familia(familia);
    }

    public String getNombre_familia() {
        return realmGet$nombre_familia();
    }

    public void setNombre_familia(String nombre_familia) {
        realmSet$nombre_familia(nombre_familia);
    }

    @Override
    public int realmGet$familia() {
        return familia;
    }

    @Override
    public String realmGet$nombre_familia() {
        return nombre_familia;
    }

    @Override
    public void realmSet$familia(int familia) {
        this.familia = familia;
    }

    @Override
    public void realmSet$nombre_familia(String nombre_familia) {
        this.nombre_familia = nombre_familia;
    }
}
