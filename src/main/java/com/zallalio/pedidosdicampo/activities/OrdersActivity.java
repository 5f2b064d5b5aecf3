/*
 * Downloads the orders and order details of the client saved under "cliente" and replaces the
 * local Pedido and Detalle_Pedido tables with them in one Realm transaction. It then lists the
 * stored orders. The list shown is read from Realm after a successful replace, not taken from the
 * response. A failed request, a non-2xx status or a null list only shows a toast, and the earlier
 * stored orders stay as they were.
 */
package com.zallalio.pedidosdicampo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.adapters.AdapterOrders;
import com.zallalio.pedidosdicampo.api.RetrofitClient;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.classes.MyDividerItemDecoration;
import com.zallalio.pedidosdicampo.models.Detalle_Pedido;
import com.zallalio.pedidosdicampo.models.Pedido;
import com.zallalio.pedidosdicampo.models.WResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersActivity extends AppCompatActivity {
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);

    //Objects
    int nClient;
    int nUser;

    //List
    List<Pedido> listOrders;
    List<Detalle_Pedido> listDetails;

    //Realm
    private Realm realm;

    //Interface
    RecyclerView recyclerViewOrders;
    RelativeLayout layoutList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        setTitle("Pedidos realizados");
        //Setup Header
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Base de datos
        realm = Realm.getDefaultInstance();
        //Recuperar el número del usuario que iniciará la sesión
        nUser = SPClass.intGetSP("user");
        //Verifica existencia de cliente seleccionado
        if (SPClass.intGetSP("nClient") != 0) {
            nClient = SPClass.intGetSP("nClient");
        } else {
            nClient = 0;
        }
        //Linking
        recyclerViewOrders = findViewById(R.id.recyclerViewOrders);
        layoutList = findViewById(R.id.layoutListClients);
        //RecyclerView
        GridLayoutManager mGridLayoutManagerDetails = new GridLayoutManager(this, 1);
        recyclerViewOrders.setLayoutManager(mGridLayoutManagerDetails);
        recyclerViewOrders.setItemAnimator(new DefaultItemAnimator());
        recyclerViewOrders.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 0));

        // The fetch starts right after the list is set up; nothing is shown until the response is
        // handled.
        searchOrders();

        baseApp.darkenStatusBar(OrdersActivity.this, Color.WHITE);

    }

    /**
     * Queues the request, and its callbacks run later on the main thread using this activity's
     * Realm instance. Only a successful status with both lists non-null replaces the stored orders
     * and calls getOrders().
     */
    public void searchOrders() {
        try {

            // This local variable shadows the field, so the request uses the "cliente" value
            // rather than the "nClient" one read in onCreate.
            int nClient = SPClass.intGetSP("cliente");

            Call<WResponse> call = RetrofitClient.getInstance().getApi().getOrders(nClient);
            call.enqueue(new Callback<WResponse>() {
                @Override
                public void onResponse(Call<WResponse> call, Response<WResponse> response) {
                    if (!response.isSuccessful()) {
                        baseApp.showToast("Ocurrió un error al cargar los pedidos, inténtalo más tarde.");
                    } else {

                        // Both fields are replaced before the null check, even when one of them
                        // comes back null.
                        listOrders = response.body().getPedidos();
                        listDetails = response.body().getDetalles_pedidos();

                        try {
                            // Both lists are required: orders without details, or details without
                            // orders, leave the stored tables untouched.
                            if (listOrders != null && listDetails != null) {
                                realm.beginTransaction();
                                realm.delete(Pedido.class);
                                realm.delete(Detalle_Pedido.class);
                                realm.copyToRealm(listOrders);
                                realm.copyToRealm(listDetails);
                                realm.commitTransaction();
                                // Runs after the commit, so the adapter sees the new rows.
                                getOrders();
                            } else {//Si algún arreglo viene nulo
                                baseApp.showToast("No hay pedidos que mostrar.");
                            }
                        } catch (Exception e) {
                            // If copying throws, the transaction begun above is cancelled, so the
                            // previous orders stay and the next beginTransaction can start.
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            baseApp.showLog("Ocurrió un error al cargar los pedidos." + e);
                            baseApp.showToast("Ocurrió un error al cargar los pedidos.");
                        }

                    }
                }

                @Override
                public void onFailure(Call<WResponse> call, Throwable t) {
                    // Network or conversion errors end here; getOrders is not called, so the
                    // stored orders are not shown in this case.
                    baseApp.showToast("Ocurrió un error en el servidor.");
                }
            });
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno al consultar los artículos.");
        }
    }

    /**
     * Hands all stored Pedido rows, as live RealmResults, to the adapter. An empty table only
     * shows a toast and does not replace any adapter already set.
     */
    public void getOrders() {
        try {
            RealmResults<Pedido> listOrders = realm.where(Pedido.class).findAll();
            if (listOrders.size() > 0) {
                AdapterOrders adapterOrders = new AdapterOrders(OrdersActivity.this, listOrders);
                recyclerViewOrders.setItemAnimator(new DefaultItemAnimator());
                recyclerViewOrders.setAdapter(adapterOrders);
            } else {
                baseApp.showToast("No hay pedidos para mostrar.");
            }
        } catch (Exception ex) {
            baseApp.showAlert("Error", "Ocurrió un error al mostrar los pedidos, reporta el siguiente error al departamento de Sistemas" + ex);
            Log.e("ERR:", "" + ex);
        }
    }

    //Botón atrás de Header
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen, and the super call still runs after finish().
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
