package io.realm;

/**
 * Stand-in for the interface that Realm's bytecode step generates for Pedido: the model's field
 * accessors, which a managed proxy would override. This stand-in has no proxies.
 */
public interface com_zallalio_pedidosdicampo_models_PedidoRealmProxyInterface {
    int realmGet$cliente();
    String realmGet$comentarios();
    String realmGet$estado_actual();
    String realmGet$fecha_pedido();
    double realmGet$importe_pedido();
    int realmGet$pedido();
    int realmGet$sucursal();
    void realmSet$cliente(int cliente);
    void realmSet$comentarios(String comentarios);
    void realmSet$estado_actual(String estado_actual);
    void realmSet$fecha_pedido(String fecha_pedido);
    void realmSet$importe_pedido(double importe_pedido);
    void realmSet$pedido(int pedido);
    void realmSet$sucursal(int sucursal);
}
