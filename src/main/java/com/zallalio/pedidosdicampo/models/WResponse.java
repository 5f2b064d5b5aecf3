/*
 * Holds the fields that Gson fills from a back-end reply; each reply fills only the keys its JSON
 * carries, so the other fields stay null or, for cliente, 0.
 */
package com.zallalio.pedidosdicampo.models;

import java.util.List;

/**
 * The back end's common answer: status "true" or "false", a message, and the lists of the call.
 */
public class WResponse {

    /**
     * This is text that gets compared as a string, not a boolean.
     */
    private String status;
    private String mensaje;
    /**
     * This stays 0 when the reply has no cliente key.
     */
    private int cliente;
    private List<Sublinea> sublineas;
    private List<Articulo> articulos;
    private List<Precio> precios;
    private List<Oferta> ofertas;
    private List<Pedido> pedidos;
    /**
     * The default Gson converter maps JSON keys to fields by name, so these names, underscores
     * included, must match the back end's keys.
     */
    private List<Detalle_Pedido> detalles_pedidos;

    public String getStatus() {
        return status;
    }

    public String getMensaje() {
        return mensaje;
    }

    public int getCliente() {
        return cliente;
    }

    public List<Sublinea> getSublineas() {
        return sublineas;
    }

    public List<Articulo> getArticulos() {
        return articulos;
    }

    public List<Precio> getPrecios() {
        return precios;
    }

    public List<Oferta> getOfertas() {
        return ofertas;
    }

    public List<Pedido> getPedidos() {
        return pedidos;
    }

    public List<Detalle_Pedido> getDetalles_pedidos() {
        return detalles_pedidos;
    }
}
