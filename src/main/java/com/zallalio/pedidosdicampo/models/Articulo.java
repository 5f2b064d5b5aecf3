/*
 * Holds one catalog record as a Realm-persisted object: an int key and sublinea, a solo_piezas
 * flag, name and unit strings, a URL string, two double factors and an extended description. The
 * class has no behavior beyond getters and setters. It has no primary key annotation, so Realm
 * keeps rows with equal clave_articulo side by side rather than rejecting or merging them.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;

/**
 * No constructor is declared, so Realm builds instances through Java's implicit public no-argument
 * constructor. On an unmanaged instance the ints start at 0, the flag at false, the doubles at 0.0
 * and every String at null until a setter runs.
 */
public class Articulo extends RealmObject {

    /**
     * Articulo_Destacado, Carrito and Detalle_Carrito share this int name but declare no Realm
     * link to this class, so any match between them rests only on equal values.
     */
    private int clave_articulo;
    private int sublinea;
    private boolean solo_piezas;
    private String articulo;
    private String nombre_articulo;
    private String nombre_unidad;
    private String nombre_unidad_alterna;
    private String nombre_corto_unidad;
    private String nombre_corto_alterna;
    private String ubicacion_URL;
    private String nombre_unidad_venta;

    /**
     * Both factors are plain doubles, and their setters do no range check, so zero or negative
     * values are stored as given.
     */
    private double factor_unidad_venta;
    private double factor_alterna;
    private String descripcion_extendida;


    public boolean isSolo_piezas() {
        return solo_piezas;
    }

    public void setSolo_piezas(boolean solo_piezas) {
        this.solo_piezas = solo_piezas;
    }

    public String getNombre_unidad_venta() {
        return nombre_unidad_venta;
    }

    public void setNombre_unidad_venta(String nombre_unidad_venta) {
        this.nombre_unidad_venta = nombre_unidad_venta;
    }

    public double getFactor_unidad_venta() {
        return factor_unidad_venta;
    }

    public void setFactor_unidad_venta(double factor_unidad_venta) {
        this.factor_unidad_venta = factor_unidad_venta;
    }

    public double getFactor_alterna() {
        return factor_alterna;
    }

    public void setFactor_alterna(double factor_alterna) {
        this.factor_alterna = factor_alterna;
    }

    public String getDescripcion_extendida() {
        return descripcion_extendida;
    }

    public void setDescripcion_extendida(String descripcion_extendida) {
        this.descripcion_extendida = descripcion_extendida;
    }



    public int getClave_articulo() {
        return clave_articulo;
    }

    public void setClave_articulo(int clave_articulo) {
        this.clave_articulo = clave_articulo;
    }

    public int getSublinea() {
        return sublinea;
    }

    public void setSublinea(int sublinea) {
        this.sublinea = sublinea;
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

    public String getNombre_unidad() {
        return nombre_unidad;
    }

    public void setNombre_unidad(String nombre_unidad) {
        this.nombre_unidad = nombre_unidad;
    }

    public String getNombre_unidad_alterna() {
        return nombre_unidad_alterna;
    }

    public void setNombre_unidad_alterna(String nombre_unidad_alterna) {
        this.nombre_unidad_alterna = nombre_unidad_alterna;
    }

    public String getNombre_corto_unidad() {
        return nombre_corto_unidad;
    }

    public void setNombre_corto_unidad(String nombre_corto_unidad) {
        this.nombre_corto_unidad = nombre_corto_unidad;
    }

    public String getNombre_corto_alterna() {
        return nombre_corto_alterna;
    }

    public void setNombre_corto_alterna(String nombre_corto_alterna) {
        this.nombre_corto_alterna = nombre_corto_alterna;
    }

    public String getUbicacion_URL() {
        return ubicacion_URL;
    }

    public void setUbicacion_URL(String ubicacion_URL) {
        this.ubicacion_URL = ubicacion_URL;
    }
}
