package io.realm;

/**
 * Stand-in for the interface that Realm's bytecode step generates for Sublinea: the model's field
 * accessors, which a managed proxy would override. This stand-in has no proxies.
 */
public interface com_zallalio_pedidosdicampo_models_SublineaRealmProxyInterface {
    String realmGet$nombre_sublinea();
    int realmGet$sublinea();
    void realmSet$nombre_sublinea(String nombre_sublinea);
    void realmSet$sublinea(int sublinea);
}
