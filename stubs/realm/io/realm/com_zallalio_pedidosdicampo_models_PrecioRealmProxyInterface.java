package io.realm;

/**
 * Stand-in for the interface that Realm's bytecode step generates for Precio: the model's field
 * accessors, which a managed proxy would override. This stand-in has no proxies.
 */
public interface com_zallalio_pedidosdicampo_models_PrecioRealmProxyInterface {
    int realmGet$clave_articulo();
    double realmGet$precio();
    double realmGet$tasa_IEPS();
    double realmGet$tasa_IVA();
    boolean realmGet$tiene_IVA();
    String realmGet$tipo_IEPS();
    void realmSet$clave_articulo(int clave_articulo);
    void realmSet$precio(double precio);
    void realmSet$tasa_IEPS(double tasa_IEPS);
    void realmSet$tasa_IVA(double tasa_IVA);
    void realmSet$tiene_IVA(boolean tiene_IVA);
    void realmSet$tipo_IEPS(String tipo_IEPS);
}
