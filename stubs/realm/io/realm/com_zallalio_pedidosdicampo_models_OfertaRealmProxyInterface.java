package io.realm;

/**
 * Stand-in for the interface that Realm's bytecode step generates for Oferta: the model's field
 * accessors, which a managed proxy would override. This stand-in has no proxies.
 */
public interface com_zallalio_pedidosdicampo_models_OfertaRealmProxyInterface {
    int realmGet$clave_articulo();
    void realmSet$clave_articulo(int clave_articulo);
}
