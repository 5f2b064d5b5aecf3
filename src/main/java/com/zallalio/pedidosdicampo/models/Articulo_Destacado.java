/*
 * Persists only an item key as a Realm object. Realm instantiates it through the no-argument
 * constructor, and the int constructor builds unmanaged copies.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;

public class Articulo_Destacado extends RealmObject {

    private int clave_articulo;

    public int getClave_articulo() {
        return clave_articulo;
    }

    public void setClave_articulo(int clave_articulo) {
        this.clave_articulo = clave_articulo;
    }

    public Articulo_Destacado() {
    }

    public Articulo_Destacado(int clave_articulo) {
        this.clave_articulo = clave_articulo;
    }
}
