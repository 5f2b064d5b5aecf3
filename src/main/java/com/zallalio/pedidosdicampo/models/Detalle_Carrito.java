/*
 * Holds one detailed cart line as a Realm object. It mirrors the Carrito fields but adds a
 * presentacion string and has separate cantidad_piezas and cantidad_venta doubles instead of
 * piezas. Like Carrito, it only stores values: callers set importe, importe_impuesto,
 * impuesto_IEPS and total, and nothing here recomputes them from cantidad or precio.
 * clave_articulo is not a primary key, so duplicate keys are kept as separate rows.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;

public class Detalle_Carrito extends RealmObject {
    private int clave_articulo;
    private String articulo;
    private String nombre_articulo;
    private String presentacion;
    /**
     * The class keeps three separate quantity fields and nothing links them, so updating one
     * through its setter leaves the other two unchanged.
     */
    private double cantidad;
    private double cantidad_piezas;
    private double cantidad_venta;
    private double precio;
    private double importe;
    private double importe_impuesto;
    private double impuesto_IEPS;
    private double total;

    /**
     * Parameters fill fields in declaration order. The eight consecutive doubles from cantidad to
     * total mean a swapped argument still compiles, so callers must match the order exactly.
     */
    public Detalle_Carrito(int clave_articulo, String articulo, String nombre_articulo, String presentacion, double cantidad, double cantidad_piezas, double cantidad_venta, double precio, double importe, double importe_impuesto, double impuesto_IEPS, double total) {
        this.clave_articulo = clave_articulo;
        this.articulo = articulo;
        this.nombre_articulo = nombre_articulo;
        this.presentacion = presentacion;
        this.cantidad = cantidad;
        this.cantidad_piezas = cantidad_piezas;
        this.cantidad_venta = cantidad_venta;
        this.precio = precio;
        this.importe = importe;
        this.importe_impuesto = importe_impuesto;
        this.impuesto_IEPS = impuesto_IEPS;
        this.total = total;
    }

    /**
     * Realm requires this constructor because it builds objects through a public no-argument
     * constructor, and the twelve-argument constructor above suppresses Java's default one.
     */
    public Detalle_Carrito() {
    }

    public double getCantidad_venta() {
        return cantidad_venta;
    }

    /**
     * On an object that Realm already manages, setters must run inside a write transaction. On an
     * unmanaged instance they only change the Java field.
     */
    public void setCantidad_venta(double cantidad_venta) {
        this.cantidad_venta = cantidad_venta;
    }

    public int getClave_articulo() {
        return clave_articulo;
    }

    public void setClave_articulo(int clave_articulo) {
        this.clave_articulo = clave_articulo;
    }

    public String getArticulo() {
        return articulo;
    }

    public void setArticulo(String articulo) {
        this.articulo = articulo;
    }

    public String getNombre_articulo() {
        return nombre_articulo;
    }

    public void setNombre_articulo(String nombre_articulo) {
        this.nombre_articulo = nombre_articulo;
    }

    public String getPresentacion() {
        return presentacion;
    }

    public void setPresentacion(String presentacion) {
        this.presentacion = presentacion;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public double getCantidad_piezas() {
        return cantidad_piezas;
    }

    public void setCantidad_piezas(double cantidad_piezas) {
        this.cantidad_piezas = cantidad_piezas;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public double getImporte() {
        return importe;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public double getImporte_impuesto() {

        return importe_impuesto;
    }

    public void setImporte_impuesto(double importe_impuesto) {
        this.importe_impuesto = importe_impuesto;
    }

    public double getImpuesto_IEPS() {
        return impuesto_IEPS;
    }

    public void setImpuesto_IEPS(double impuesto_IEPS) {
        this.impuesto_IEPS = impuesto_IEPS;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
