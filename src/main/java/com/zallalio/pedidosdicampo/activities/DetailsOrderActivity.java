/*
 * Shows the line items of one stored order, picked by the "nOrder" int extra, and lets the user
 * copy them into the shopping cart. onCreate sets up the list and calls refreshTotales and
 * getDetailsOrder, which both read Realm data for that order number; onResume recomputes the
 * totals each time the screen comes back. The options menu leads to askCopyOrder, whose confirm
 * button runs copyOrder. copyOrder rewrites cart rows through the shared realm field using current
 * prices, then opens the main screen. The realm field is opened in onCreate, swapped in
 * getDetailsOrder and closed in onDestroy, so it stays open between those calls.
 */
package com.zallalio.pedidosdicampo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.adapters.AdapterDetailsOrder;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.classes.MyDividerItemDecoration;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Detalle_Carrito;
import com.zallalio.pedidosdicampo.models.Detalle_Pedido;
import com.zallalio.pedidosdicampo.models.Precio;

import io.realm.Realm;
import io.realm.RealmResults;

public class DetailsOrderActivity extends AppCompatActivity {

    private Realm realm;
    private RealmResults<Detalle_Pedido> listDetailOrder;

    /**
     * The helpers are built in field initializers, so they receive the activity instance before
     * onCreate runs.
     */
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);

    RecyclerView recyclerDetailsOrder;
    TextView txtViewSubTotal, txtViewIVA, txtViewTotal;

    /**
     * nOrder is the order number read from the intent and used by every query here; totalDetails
     * holds the row count from the latest getDetailsOrder.
     */
    int nOrder, totalDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_order);
        setTitle("Detalles del Pedido");

        // The opening slide is paired with the reverse animation played in finish().
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_close);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Instancia a la clase Realm
        realm = Realm.getDefaultInstance();

        // Without extras, finish() only schedules the close, so the rest of onCreate still runs
        // with nOrder at its default 0.
        if(getIntent().getExtras() != null) {
            nOrder = getIntent().getExtras().getInt("nOrder");
        } else {
            baseApp.showToast("Ocurrió un error al obtener el pedido.");
            finish();
        }

        recyclerDetailsOrder = findViewById(R.id.recyclerViewDetails);
        txtViewSubTotal = findViewById(R.id.txtViewSubTotal);
        txtViewIVA = findViewById(R.id.txtViewIVA);
        txtViewTotal = findViewById(R.id.txtViewTotal);

        //RecyclerView para la lista de Detalles de Compra
        final GridLayoutManager mGridLayoutManagerDetails = new GridLayoutManager(this, 1);
        recyclerDetailsOrder.setLayoutManager(mGridLayoutManagerDetails);
        recyclerDetailsOrder.setItemAnimator(new DefaultItemAnimator());
        recyclerDetailsOrder.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 0));
        // Both calls read nOrder, so they have to come after the extras are parsed.
        refreshTotales();
        getDetailsOrder();
        baseApp.darkenStatusBar(this, Color.WHITE);
    }

    public void getDetailsOrder() {
        BaseApp baseApp = new BaseApp(this);
        FunctionsApp functionsApp = new FunctionsApp(this);
        try{
            // The instance got in onCreate is closed once this one replaces it.
            Realm previous = realm;
            realm = Realm.getDefaultInstance();
            previous.close();

            listDetailOrder = realm.where(Detalle_Pedido.class)
                    .equalTo("pedido", nOrder)
                    .findAll();

            totalDetails = listDetailOrder.size();

            // With no matching rows no adapter is set, and the list stays empty.
            if(totalDetails > 0) {
                AdapterDetailsOrder adapterDetailsOrder = new AdapterDetailsOrder(this, listDetailOrder);
                recyclerDetailsOrder.setItemAnimator(new DefaultItemAnimator());
                recyclerDetailsOrder.setAdapter(adapterDetailsOrder);
            }
        } catch (Exception ex) {
            baseApp.showAlert("Error", "Ocurrió un error al mostrar la lista de detalles, reporta el siguiente error al departamento de Sistemas"+ ex);
            Log.e("ERR:", ""+ex);
        }
    }

    public void refreshTotales() {
        double total_import = functionsApp.getTotalOrder(nOrder, "importe");
        double iva = functionsApp.getTotalOrder(nOrder, "importe_impuesto");
        // Stored amounts include tax, so the pre-tax figure is derived: an importe sum of 116 with
        // an importe_impuesto sum of 16 shows subtotal 100, IVA 16 and total 116.
        double subtotal = total_import - iva;
        txtViewSubTotal.setText("$ " + baseApp.formattedNumber(subtotal));
        txtViewIVA.setText("$ " + baseApp.formattedNumber(iva));
        txtViewTotal.setText("$ " + baseApp.formattedNumber(total_import));
    }

    public void askCopyOrder() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("¿Estás seguro de querer copiar este pedido a tu carrito? Los precios se actualizarán a los actuales.")
                    .setCancelable(true)
                    .setPositiveButton("Sí", (dialog, id) -> copyOrder())
                    .setNegativeButton("No", null);
            builder.show();
        } catch (Exception ex) {
            baseApp.showToast("Ocurrió un error.");
        }

    }

    public void copyOrder() {
        try {
            double total;
            // Walks the results loaded by getDetailsOrder, so that method must have run first; the
            // loop uses the same realm instance that holds those results.
            for (Detalle_Pedido detail : listDetailOrder) {
                Articulo article = realm.where(Articulo.class).equalTo("clave_articulo", detail.getClave_articulo()).findFirst();
                Precio price = functionsApp.getDataPriceArticle(detail.getClave_articulo());
                Detalle_Carrito carrito = realm.where(Detalle_Carrito.class)
                                        .equalTo("clave_articulo", detail.getClave_articulo())
                                        .findFirst();

                // A line whose article or price is missing is skipped with a toast, and the loop
                // goes on to the next line.
                if(article == null) {
                    baseApp.showToast("El artículo "+ detail.getNombre_articulo().trim() + " ya no está disponible.");
                } else if(price == null) {
                    baseApp.showToast("El artículo "+ detail.getNombre_articulo().trim() + " no tiene precio disponible.");
                } else {

                    // Any cart rows for this article key are removed first, so the copied line
                    // replaces them instead of adding to them.
                    realm.beginTransaction();
                    realm.where(Detalle_Carrito.class)
                            .equalTo("clave_articulo", detail.getClave_articulo())
                            .findAll()
                            .deleteAllFromRealm();
                    realm.commitTransaction();

                    // Example: cantidad 2, precio 10, IVA rate 0.16 and IEPS rate 0.08 give
                    // subtotal 20, iva 3.2, ieps 1.6 and total 24.8. IEPS is added whether or not
                    // the price carries IVA.
                    double subtotal = (detail.getCantidad() * price.getPrecio());
                    double iva = 0;
                    if(price.isTiene_IVA()) {
                        iva = detail.getCantidad() * price.getPrecio() * price.getTasa_IVA();
                    }
                        double ieps = detail.getCantidad() * price.getPrecio() * price.getTasa_IEPS();
                        total = subtotal + iva + ieps;

                        realm.beginTransaction();
                        realm.copyToRealm(new Detalle_Carrito(detail.getClave_articulo(), detail.getArticulo(),
                                detail.getNombre_articulo(), detail.getPresentacion(), detail.getCantidad(), detail.getCantidad_piezas(), detail.getCantidad_venta(),
                                price.getPrecio(), subtotal, iva, ieps, total));
                        realm.commitTransaction();

                }
            }

            // Reached even when some lines were skipped. An exception stops the loop, and lines
            // committed before it stay in the cart.
            baseApp.showToast("Pedido copiado con éxito.");
            functionsApp.goMainActivity();
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno.");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The close icon set in onCreate reports android.R.id.home; after finish() this case still
        // falls through to super.
        if(id == android.R.id.home){
            finish();
        }

        else if (id == R.id.menu_option_copy) {
            askCopyOrder();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTotales();
    }

    @Override
    public void onBackPressed() {
        // Goes through finish() so the reverse slide animation plays.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in getDetailsOrder; the one from onCreate was already closed
        // there.
        realm.close();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_down_reverse, R.anim.slide_up_reverse);
    }
}
