/*
 * Declares the Retrofit endpoints the app calls for login, articles, orders and the app version,
 * and each one returns a Call of WResponse. Login and saveOrder send a map of strings as the
 * request body. The article and order lookups put the customer number into the URL path.
 */
package com.zallalio.pedidosdicampo.api;

import com.zallalio.pedidosdicampo.models.WResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiServices {

    // Usuarios

    @POST("login")
    Call<WResponse> login(
        @Body Map<String, String> data
    );

    // Artículos

    @GET("articulos/{cliente}")
    Call<WResponse> getArticles(
        @Path("cliente") int cliente
    );

    // Pedidos

    @POST("guarda_pedido")
    Call<WResponse> saveOrder(
        @Body Map<String, String> data
    );

    /**
     * For example, getOrders(42) requests "pedidos_cliente/42" relative to the Retrofit base URL.
     */
    @GET("pedidos_cliente/{cliente}")
    Call<WResponse> getOrders(
        @Path("cliente") int cliente
    );

    //Versión de la aplicación

    @GET("versions/pedidosdicampo")
    Call<WResponse> getLastVersion();

}
