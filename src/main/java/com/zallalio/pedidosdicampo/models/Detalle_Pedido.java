/*
 * Holds one line of a pedido as a Realm object: twelve plain fields covering article keys and
 * names, quantities, the agreed price, and tax and total amounts. Each public getter or setter
 * calls a matching realmGet$ or realmSet$ method. On a plain instance those methods touch the
 * fields below. On a Realm-managed proxy subclass they are overridden to read and write the stored
 * row instead. The class computes nothing, so callers keep the amounts consistent with each other.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;
import io.realm.com_zallalio_pedidosdicampo_models_Detalle_PedidoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Extends RealmObject so Realm can store it, and implements the proxy interface that declares the
 * realmGet$ and realmSet$ pairs. No field is marked as a primary key, so Realm accepts two rows
 * with identical values.
 */
public class Detalle_Pedido extends RealmObject
        implements com_zallalio_pedidosdicampo_models_Detalle_PedidoRealmProxyInterface {

    /**
     * A plain int holding the pedido number, not a Realm reference to a Pedido object. Matching
     * rows are found by comparing values, and nothing checks that such a Pedido exists.
     */
    private int pedido;
    private int clave_articulo;
    /**
     * The String fields may hold null. A new unmanaged instance starts with all three null and
     * every number at 0 or 0.0.
     */
    private String articulo;
    private String nombre_articulo;
    private double cantidad;
    private double precio_pactado;
    private double importe_impuesto;
    private double impuesto_IEPS;
    /**
     * importe is stored as given. Nothing here derives it from cantidad, precio_pactado or the tax
     * fields, so a caller that changes one of those must update importe itself.
     */
    private double importe;
    private double cantidad_venta;
    private String presentacion;
    private double cantidad_piezas;

    /**
     * Realm needs this public no-argument constructor to create instances. When the object is a
     * RealmObjectProxy subclass, the Realm context is injected before any field access. An object
     * built directly with new skips this and stays unmanaged.
     */
    public Detalle_Pedido() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public double getCantidad_venta() {
        return realmGet$cantidad_venta();
    }

    /**
     * On a managed object, calling any setter outside a Realm write transaction makes Realm throw
     * an IllegalStateException. On an unmanaged object the setter just sets the field.
     */
    public void setCantidad_venta(double cantidad_venta) {
        realmSet$cantidad_venta(cantidad_venta);
    }

    public String getPresentacion() {
        return realmGet$presentacion();
    }

    public void setPresentacion(String presentacion) {
        realmSet$presentacion(presentacion);
    }

    public double getCantidad_piezas() {
        return realmGet$cantidad_piezas();
    }

    public void setCantidad_piezas(double cantidad_piezas) {
        realmSet$cantidad_piezas(cantidad_piezas);
    }

    public int getPedido() {
        return realmGet$pedido();
    }

    public void setPedido(int pedido) {
        realmSet$pedido(pedido);
    }

    public int getClave_articulo() {
        return realmGet$clave_articulo();
    }

    public void setClave_articulo(int clave_articulo) {
        realmSet$clave_articulo(clave_articulo);
    }

    public String getArticulo() {
        return realmGet$articulo();
    }

    public void setArticulo(String articulo) {
        realmSet$articulo(articulo);
    }

    public String getNombre_articulo() {
        return realmGet$nombre_articulo();
    }

    public void setNombre_articulo(String nombre_articulo) {
        realmSet$nombre_articulo(nombre_articulo);
    }

    public double getCantidad() {
        return realmGet$cantidad();
    }

    public void setCantidad(double cantidad) {
        realmSet$cantidad(cantidad);
    }

    public double getPrecio_pactado() {
        return realmGet$precio_pactado();
    }

    public void setPrecio_pactado(double precio_pactado) {
        realmSet$precio_pactado(precio_pactado);
    }

    public double getImporte_impuesto() {
        return realmGet$importe_impuesto();
    }

    public void setImporte_impuesto(double importe_impuesto) {
        realmSet$importe_impuesto(importe_impuesto);
    }

    public double getImpuesto_IEPS() {
        return realmGet$impuesto_IEPS();
    }

    public void setImpuesto_IEPS(double impuesto_IEPS) {
        realmSet$impuesto_IEPS(impuesto_IEPS);
    }

    public double getImporte() {
        return realmGet$importe();
    }

    public void setImporte(double importe) {
        realmSet$importe(importe);
    }

    /**
     * These realmGet$ bodies read the raw fields and serve only unmanaged instances. For managed
     * instances the proxy overrides them and reads the stored row, so the fields here are not the
     * source of truth.
     */
    @Override
    public String realmGet$articulo() {
        return articulo;
    }

    @Override
    public double realmGet$cantidad() {
        return cantidad;
    }

    @Override
    public double realmGet$cantidad_piezas() {
        return cantidad_piezas;
    }

    @Override
    public double realmGet$cantidad_venta() {
        return cantidad_venta;
    }

    @Override
    public int realmGet$clave_articulo() {
        return clave_articulo;
    }

    @Override
    public double realmGet$importe() {
        return importe;
    }

    @Override
    public double realmGet$importe_impuesto() {
        return importe_impuesto;
    }

    @Override
    public double realmGet$impuesto_IEPS() {
        return impuesto_IEPS;
    }

    @Override
    public String realmGet$nombre_articulo() {
        return nombre_articulo;
    }

    @Override
    public int realmGet$pedido() {
        return pedido;
    }

    @Override
    public double realmGet$precio_pactado() {
        return precio_pactado;
    }

    @Override
    public String realmGet$presentacion() {
        return presentacion;
    }

    /**
     * The realmSet$ bodies assign the field with no validation, so negative quantities or null
     * Strings are kept as given.
     */
    @Override
    public void realmSet$articulo(String articulo) {
        this.articulo = articulo;
    }

    @Override
    public void realmSet$cantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    @Override
    public void realmSet$cantidad_piezas(double cantidad_piezas) {
        this.cantidad_piezas = cantidad_piezas;
    }

    @Override
    public void realmSet$cantidad_venta(double cantidad_venta) {
        this.cantidad_venta = cantidad_venta;
    }

    @Override
    public void realmSet$clave_articulo(int clave_articulo) {
        this.clave_articulo = clave_articulo;
    }

    @Override
    public void realmSet$importe(double importe) {
        this.importe = importe;
    }

    @Override
    public void realmSet$importe_impuesto(double importe_impuesto) {
        this.importe_impuesto = importe_impuesto;
    }

    @Override
    public void realmSet$impuesto_IEPS(double impuesto_IEPS) {
        this.impuesto_IEPS = impuesto_IEPS;
    }

    @Override
    public void realmSet$nombre_articulo(String nombre_articulo) {
        this.nombre_articulo = nombre_articulo;
    }

    @Override
    public void realmSet$pedido(int pedido) {
        this.pedido = pedido;
    }

    @Override
    public void realmSet$precio_pactado(double precio_pactado) {
        this.precio_pactado = precio_pactado;
    }

    @Override
    public void realmSet$presentacion(String presentacion) {
        this.presentacion = presentacion;
    }
}
