/*
 * Holds the price data for one clave_articulo as a Realm object. It has a base precio, a boolean
 * tiene_IVA with a separate tasa_IVA, and a tasa_IEPS with a String tipo_IEPS. Accessors delegate
 * to realmGet$ and realmSet$, so a managed proxy can serve stored values. No tax amount is
 * computed here; callers apply the rates themselves.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;
import io.realm.com_zallalio_pedidosdicampo_models_PrecioRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Precio extends RealmObject implements com_zallalio_pedidosdicampo_models_PrecioRealmProxyInterface {

    /**
     * No primary key is declared, so nothing stops two Precio rows for the same clave_articulo,
     * and a lookup by key may find several.
     */
    private int clave_articulo;
    private double precio;
    /**
     * tiene_IVA and tasa_IVA are independent fields. Nothing here keeps tasa_IVA at 0 when
     * tiene_IVA is false, so a row can hold false with a nonzero rate.
     */
    private boolean tiene_IVA;
    private double tasa_IVA;
    private double tasa_IEPS;
    /**
     * tipo_IEPS is a free String with no allowed-value check and may be null.
     */
    private String tipo_IEPS;

    public Precio() {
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

    public double getPrecio() {
        return realmGet$precio();
    }

    public void setPrecio(double precio) {
        realmSet$precio(precio);
    }

    /**
     * This boolean getter uses the JavaBeans is prefix while still delegating to
     * realmGet$tiene_IVA.
     */
    public boolean isTiene_IVA() {
        return realmGet$tiene_IVA();
    }

    public void setTiene_IVA(boolean tiene_IVA) {
        realmSet$tiene_IVA(tiene_IVA);
    }

    public double getTasa_IVA() {
        return realmGet$tasa_IVA();
    }

    public void setTasa_IVA(double tasa_IVA) {
        realmSet$tasa_IVA(tasa_IVA);
    }

    public double getTasa_IEPS() {
        return realmGet$tasa_IEPS();
    }

    public void setTasa_IEPS(double tasa_IEPS) {
        realmSet$tasa_IEPS(tasa_IEPS);
    }

    public String getTipo_IEPS() {
        return realmGet$tipo_IEPS();
    }

    public void setTipo_IEPS(String tipo_IEPS) {
        realmSet$tipo_IEPS(tipo_IEPS);
    }

    @Override
    public int realmGet$clave_articulo() {
        return clave_articulo;
    }

    @Override
    public double realmGet$precio() {
        return precio;
    }

    @Override
    public double realmGet$tasa_IEPS() {
        return tasa_IEPS;
    }

    @Override
    public double realmGet$tasa_IVA() {
        return tasa_IVA;
    }

    @Override
    public boolean realmGet$tiene_IVA() {
        return tiene_IVA;
    }

    @Override
    public String realmGet$tipo_IEPS() {
        return tipo_IEPS;
    }

    @Override
    public void realmSet$clave_articulo(int clave_articulo) {
        this.clave_articulo = clave_articulo;
    }

    @Override
    public void realmSet$precio(double precio) {
        this.precio = precio;
    }

    @Override
    public void realmSet$tasa_IEPS(double tasa_IEPS) {
        this.tasa_IEPS = tasa_IEPS;
    }

    @Override
    public void realmSet$tasa_IVA(double tasa_IVA) {
        this.tasa_IVA = tasa_IVA;
    }

    @Override
    public void realmSet$tiene_IVA(boolean tiene_IVA) {
        this.tiene_IVA = tiene_IVA;
    }

    @Override
    public void realmSet$tipo_IEPS(String tipo_IEPS) {
        this.tipo_IEPS = tipo_IEPS;
    }
}
