package io.realm;

/**
 * Stand-in for the interface that Realm's bytecode step generates for Detalle_Pedido: the model's field
 * accessors, which a managed proxy would override. This stand-in has no proxies.
 */
public interface com_zallalio_pedidosdicampo_models_Detalle_PedidoRealmProxyInterface {
    String realmGet$articulo();
    double realmGet$cantidad();
    double realmGet$cantidad_piezas();
    double realmGet$cantidad_venta();
    int realmGet$clave_articulo();
    double realmGet$importe();
    double realmGet$importe_impuesto();
    double realmGet$impuesto_IEPS();
    String realmGet$nombre_articulo();
    int realmGet$pedido();
    double realmGet$precio_pactado();
    String realmGet$presentacion();
    void realmSet$articulo(String articulo);
    void realmSet$cantidad(double cantidad);
    void realmSet$cantidad_piezas(double cantidad_piezas);
    void realmSet$cantidad_venta(double cantidad_venta);
    void realmSet$clave_articulo(int clave_articulo);
    void realmSet$importe(double importe);
    void realmSet$importe_impuesto(double importe_impuesto);
    void realmSet$impuesto_IEPS(double impuesto_IEPS);
    void realmSet$nombre_articulo(String nombre_articulo);
    void realmSet$pedido(int pedido);
    void realmSet$precio_pactado(double precio_pactado);
    void realmSet$presentacion(String presentacion);
}
