package io.realm;

/**
 * Stand-in for the interface that Realm's bytecode step generates for Familia: the model's field
 * accessors, which a managed proxy would override. This stand-in has no proxies.
 */
public interface com_zallalio_pedidosdicampo_models_FamiliaRealmProxyInterface {
    int realmGet$familia();
    String realmGet$nombre_familia();
    void realmSet$familia(int familia);
    void realmSet$nombre_familia(String nombre_familia);
}
