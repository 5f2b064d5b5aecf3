/*
 * Stores one cart line as a Realm object: an item key, code and name strings, and doubles for
 * quantity, pieces, price and several amounts. No method computes anything. importe, the two tax
 * fields and total hold whatever the caller passes, so the code that fills them must keep them
 * consistent with cantidad and precio.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;

public class Carrito extends RealmObject {

    /**
     * This field is not marked as a primary key, so inserting the same clave_articulo twice yields
     * two rows.
     */
    private int clave_articulo;
    private String articulo;
    private String nombre_articulo;
    private double cantidad;
    private double piezas;
    private double precio;
    private double importe;
    private double importe_impuesto;
    private double impuesto_IEPS;
    private double total;



    /**
     * Arguments map one-to-one to fields in declaration order. Seven doubles follow the strings,
     * so swapping two of them still compiles and silently stores values in the wrong columns.
     */
    public Carrito(int clave_articulo, String articulo, String nombre_articulo, double cantidad, double piezas, double precio,
                   double importe, double importe_impuesto, double impuesto_IEPS, double total) {
        this.clave_articulo = clave_articulo;
        this.articulo = articulo;
        this.nombre_articulo = nombre_articulo;
        this.cantidad = cantidad;
        this.piezas = piezas;
        this.precio = precio;
        this.importe = importe;
        this.importe_impuesto = importe_impuesto;
        this.impuesto_IEPS = impuesto_IEPS;
        this.total = total;
    }

    /**
     * Realm needs a public no-argument constructor to create the instances it reads back.
     * Declaring the full constructor removes Java's implicit one, so this empty constructor must
     * stay.
     */
    public Carrito() {
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getPiezas() {
        return piezas;
    }

    public void setPiezas(double piezas) {
        this.piezas = piezas;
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

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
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

    public double getImporte() {
        return importe;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }
}
