/*
 * Stores a single int clave_articulo as a Realm object with no other fields. Its getter and setter
 * delegate to realmGet$ and realmSet$, which a managed proxy overrides.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;
import io.realm.com_zallalio_pedidosdicampo_models_OfertaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Oferta extends RealmObject implements com_zallalio_pedidosdicampo_models_OfertaRealmProxyInterface {

    /**
     * No primary key is declared, so the same clave_articulo can be stored more than once.
     */
    private int clave_articulo;

    public Oferta() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getClave_articulo() {
        return realmGet$clave_articulo();
    }

    public void setClave_articulo(int clave_articulo) {
        realmSet$clave_articulo(clave_articulo);
    }

    @Override
    public int realmGet$clave_articulo() {
        return clave_articulo;
    }

    @Override
    public void realmSet$clave_articulo(int clave_articulo) {
        this.clave_articulo = clave_articulo;
    }
}
