/*
 * Keeps the header values of a pedido as a Realm object: int keys for pedido, cliente and
 * sucursal, a double total, and String date, state and comments. Every accessor goes through a
 * realmGet$ or realmSet$ method, so a managed proxy subclass can redirect it to the stored row.
 * toString reads through the same methods, so on managed objects it shows the stored values. Only
 * the shared int pedido value relates it to Detalle_Pedido rows; there is no Realm link between
 * them.
 */
package com.zallalio.pedidosdicampo.models;

import io.realm.RealmObject;
import io.realm.com_zallalio_pedidosdicampo_models_PedidoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Pedido extends RealmObject implements com_zallalio_pedidosdicampo_models_PedidoRealmProxyInterface {

    private int pedido;
    private int cliente;
    private int sucursal;
    /**
     * importe_pedido holds only what a caller sets; it is not summed from detail rows here. As a
     * double it carries binary rounding, e.g. 0.1 + 0.2 reads back as 0.30000000000000004.
     */
    private double importe_pedido;
    /**
     * fecha_pedido and estado_actual are free Strings. No date parsing or allowed-value check
     * happens, so their format is whatever the writer stored.
     */
    private String fecha_pedido;
    private String estado_actual;
    private String comentarios;

    /**
     * Only a RealmObjectProxy instance gets its Realm context injected. A Pedido made with new is
     * unmanaged until a Realm copies it in.
     */
    public Pedido() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getPedido() {
        return realmGet$pedido();
    }

    public void setPedido(int pedido) {
        realmSet$pedido(pedido);
    }

    public int getCliente() {
        return realmGet$cliente();
    }

    public void setCliente(int cliente) {
        realmSet$cliente(cliente);
    }

    public int getSucursal() {
        return realmGet$sucursal();
    }

    public void setSucursal(int sucursal) {
        realmSet$sucursal(sucursal);
    }

    public double getImporte_pedido() {
        return realmGet$importe_pedido();
    }

    public void setImporte_pedido(double importe_pedido) {
        realmSet$importe_pedido(importe_pedido);
    }

    public String getFecha_pedido() {
        return realmGet$fecha_pedido();
    }

    public void setFecha_pedido(String fecha_pedido) {
        realmSet$fecha_pedido(fecha_pedido);
    }

    public String getEstado_actual() {
        return realmGet$estado_actual();
    }

    public void setEstado_actual(String estado_actual) {
        realmSet$estado_actual(estado_actual);
    }

    public String getComentarios() {
        return realmGet$comentarios();
    }

    public void setComentarios(String comentarios) {
        realmSet$comentarios(comentarios);
    }

    @Override
    public String toString() {
        // Example: an unmanaged Pedido with only pedido=7 set gives Pedido{pedido=7, cliente=0,
        // sucursal=0, importe_pedido=0.0, fecha_pedido='null', estado_actual='null',
        // comentarios='null'}, because null Strings concatenate as null inside the quotes.
        return "Pedido{" +
                "pedido=" + realmGet$pedido() +
                ", cliente=" + realmGet$cliente() +
                ", sucursal=" + realmGet$sucursal() +
                ", importe_pedido=" + realmGet$importe_pedido() +
                ", fecha_pedido='" + realmGet$fecha_pedido() + '\'' +
                ", estado_actual='" + realmGet$estado_actual() + '\'' +
                ", comentarios='" + realmGet$comentarios() + '\'' +
                '}';
    }

    @Override
    public int realmGet$cliente() {
        return cliente;
    }

    @Override
    public String realmGet$comentarios() {
        return comentarios;
    }

    @Override
    public String realmGet$estado_actual() {
        return estado_actual;
    }

    @Override
    public String realmGet$fecha_pedido() {
        return fecha_pedido;
    }

    @Override
    public double realmGet$importe_pedido() {
        return importe_pedido;
    }

    @Override
    public int realmGet$pedido() {
        return pedido;
    }

    @Override
    public int realmGet$sucursal() {
        return sucursal;
    }

    /**
     * As with every realmSet$ here, the value is assigned as is. Managed objects reach the
     * database through the proxy override instead.
     */
    @Override
    public void realmSet$cliente(int cliente) {
        this.cliente = cliente;
    }

    @Override
    public void realmSet$comentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    @Override
    public void realmSet$estado_actual(String estado_actual) {
        this.estado_actual = estado_actual;
    }

    @Override
    public void realmSet$fecha_pedido(String fecha_pedido) {
        this.fecha_pedido = fecha_pedido;
    }

    @Override
    public void realmSet$importe_pedido(double importe_pedido) {
        this.importe_pedido = importe_pedido;
    }

    @Override
    public void realmSet$pedido(int pedido) {
        this.pedido = pedido;
    }

    @Override
    public void realmSet$sucursal(int sucursal) {
        this.sucursal = sucursal;
    }
}
