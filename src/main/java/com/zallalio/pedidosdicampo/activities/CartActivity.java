/*
 * Shows the cart lines stored locally in Realm, their totals and an order date, and sends them to
 * the server as one order. Each onResume redraws the screen through getDetails and then getTotal,
 * and the empty and delete actions do the same after a confirmation dialog and a Realm write
 * transaction. Sending also starts with a confirmation, then runs sendOrderTask, which builds a
 * pipe-delimited detail string with getSplitDetails and posts it through Retrofit. The task
 * reports through the shared errors field, and on success it empties the cart without redrawing
 * and calls functionsApp.goSuccessActivity().
 */
package com.zallalio.pedidosdicampo.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.adapters.AdapterDetailsCart;
import com.zallalio.pedidosdicampo.api.RetrofitClient;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.classes.SpacesItemDecoration;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Detalle_Carrito;
import com.zallalio.pedidosdicampo.models.WResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CartActivity extends AppCompatActivity {

    /**
     * These helpers are built with the activity as their context when the object is constructed,
     * before onCreate runs.
     */
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);

    AdapterDetailsCart adapterDetailsCart;
    Realm realm;
    RecyclerView recyclerViewDetails;
    /**
     * Client number read from shared preferences in onCreate and sent as the "cliente" form field.
     */
    int nClient;

    RelativeLayout layoutCartEmpty;
    LinearLayout layoutTotals, layoutBtnSend, layoutDateOrder;
    TextView txtViewEmptyCart, txtViewSubTotal, txtViewIVA, txtViewTotal, txtViewSend;
    EditText editTxtDate, editTxtComments;
    /**
     * Written by the background task and read in onPostExecute. onPreExecute resets it to empty,
     * and an empty value after the request means the order succeeded.
     */
    String errors;

    /**
     * Starts at the current time and holds the date picked for the order. The send task reads the
     * formatted text in editTxtDate, not this calendar.
     */
    public final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        setTitle("Tu carrito");

        realm = Realm.getDefaultInstance();

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nClient = SPClass.intGetSP("cliente");

        txtViewEmptyCart = findViewById(R.id.txtViewEmptyCart);
        txtViewSubTotal = findViewById(R.id.txtViewSubTotal);
        txtViewIVA = findViewById(R.id.txtViewIVA);
        txtViewTotal = findViewById(R.id.txtViewTotal);
        txtViewSend = findViewById(R.id.txtViewSend);

        recyclerViewDetails = findViewById(R.id.recyclerViewDetails);
        layoutCartEmpty = findViewById(R.id.layoutCartEmpty);
        layoutTotals = findViewById(R.id.layoutTotals);
        layoutDateOrder = findViewById(R.id.layoutDateOrder);
        layoutBtnSend = findViewById(R.id.layoutBtnSend);

        editTxtDate = findViewById(R.id.editTxtDate);
        editTxtComments = findViewById(R.id.editTxtComments);

        GridLayoutManager mGridLayoutManagerDetails = new GridLayoutManager(CartActivity.this, 1);

        recyclerViewDetails.setLayoutManager(mGridLayoutManagerDetails);
        recyclerViewDetails.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDetails.addItemDecoration(new SpacesItemDecoration(1));

        txtViewEmptyCart.setOnClickListener((v) -> askEmptyCart());
        txtViewSend.setOnClickListener((v) -> send());

        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged, and the
        // label is then reformatted from the calendar.
        final DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelDate();
        };

        // The picker opens on the calendar's current value, so reopening it shows the last chosen
        // date.
        editTxtDate.setOnClickListener(v -> {
            new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        });

        // Fills the date field with today's date before the user picks one.
        updateLabelDate();

        baseApp.darkenStatusBar(CartActivity.this, Color.WHITE);

    }

    /**
     * Loads every Detalle_Carrito row with no client filter and toggles the screen between the
     * empty-cart layout and the list, empty button, totals, date and send areas. A new adapter is
     * created over the results on every call.
     */
    public void getDetails() {
        try {
            RealmResults<Detalle_Carrito> listDetails =
                    realm.where(Detalle_Carrito.class).findAll();

            if (listDetails.size() == 0) {
                layoutCartEmpty.setVisibility(View.VISIBLE);
                recyclerViewDetails.setVisibility(View.GONE);
                txtViewEmptyCart.setVisibility(View.GONE);
                layoutTotals.setVisibility(View.GONE);
                layoutDateOrder.setVisibility(View.GONE);
                layoutBtnSend.setVisibility(View.GONE);
            } else {
                adapterDetailsCart = new AdapterDetailsCart(CartActivity.this, listDetails);

                recyclerViewDetails.setItemAnimator(new DefaultItemAnimator());
                recyclerViewDetails.setAdapter(adapterDetailsCart);

                layoutCartEmpty.setVisibility(View.GONE);
                recyclerViewDetails.setVisibility(View.VISIBLE);
                txtViewEmptyCart.setVisibility(View.VISIBLE);
                layoutTotals.setVisibility(View.VISIBLE);
                layoutDateOrder.setVisibility(View.VISIBLE);
                layoutBtnSend.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno.");
        }

    }

    public void alertHelp() {
        try {
            baseApp.showAlert("Ayuda", "Para editar un detalle, presiónalo, para eliminarlo, presiona el botón rojo.");
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno.");
        }
    }

    /**
     * Fills the three totals from functionsApp.getTotalCart, passing a column key and adding a "$"
     * prefix. It also runs when the cart is empty.
     */
    public void getTotal() {
        try {
            txtViewSubTotal.setText("$" + functionsApp.getTotalCart("importe"));
            txtViewIVA.setText("$" + functionsApp.getTotalCart("importe_impuesto"));
            txtViewTotal.setText("$" + functionsApp.getTotalCart("total"));
        } catch (Exception ex) {
            baseApp.showToast("Ocurrió un error interno.");
            ex.printStackTrace();
        }
    }

    public void askEmptyCart() {
        try {
            new AlertDialog.Builder(this).
                    setMessage("¿Estás seguro que quieres vaciar el carrito?")
                    .setCancelable(true)
                    .setPositiveButton("Sí", (dialog, id) -> emptyCart(true))
                    .setNegativeButton("No", null)
                    .show();
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno.");
        }
    }

    /**
     * refresh decides whether the list and totals are redrawn after the delete. Callers that stay
     * on this screen pass true.
     */
    public void emptyCart(boolean refresh) {
        try {
            // Realm writes must happen inside a transaction, and this one deletes every cart row
            // at once.
            realm.beginTransaction();
            realm.where(Detalle_Carrito.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();

            // After a successful send the activity is about to leave the screen, so the redraw is
            // skipped there.
            if (refresh) {
                getDetails();
                getTotal();
            }

        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error internno.");
        }
    }

    /**
     * nKey is an article key rather than a row index, and it is passed on only when the user
     * confirms.
     */
    public void askDeleteDetail(int nKey) {

        try {
            new AlertDialog.Builder(this).
                    setMessage("¿Estás seguro que quieres eliminar este artículo del pedido?")
                    .setCancelable(true)
                    .setPositiveButton("Sí", (dialog, id) -> deleteDetail(nKey))
                    .setNegativeButton("No", null)
                    .show();
        } catch (Exception e) {
            baseApp.showToast("Ocurrió une error interno.");
        }
    }

    public void deleteDetail(int nKey) {
        try {

            realm.beginTransaction();

            // Every row with this clave_articulo is removed, so several lines for the same article
            // all go together.
            realm.where(Detalle_Carrito.class).equalTo("clave_articulo", nKey)
                    .findAll().deleteAllFromRealm();

            realm.commitTransaction();

            getDetails();
            getTotal();

            baseApp.showToast("Artículo eliminado con éxito.");

        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno.");
        }
    }

    /**
     * Writes myCalendar into the date field as dd/MM/yyyy. Locale.US keeps the output the same on
     * any device locale. The send task parses this text back into the order date, so changing the
     * pattern changes that input.
     */
    public void updateLabelDate() {

        BaseApp baseApp = new BaseApp(this);

        try {
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            editTxtDate.setText(sdf.format(myCalendar.getTime()));
        } catch (Exception ex) {
            baseApp.showAlert("Error", "Reporta este error: " + ex);
        }

    }

    /**
     * Opens its own Realm instance in try-with-resources, only to check that the cart has rows,
     * and closes it on exit. The task starts later, from the dialog's positive button, after this
     * method has returned.
     */
    public void send() {

        try (Realm realm = Realm.getDefaultInstance()) {
            try {
                RealmResults<Detalle_Carrito> details = realm.where(Detalle_Carrito.class).findAll();

                if (details.size() == 0) {
                    baseApp.showToast("No hay detalles en el pedido.");
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage("¿Estás seguro que quieres enviar el pedido?")
                            .setCancelable(true)
                            .setPositiveButton("Sí", (dialog, id) -> {
                                sendOrderTask ordenTask = new sendOrderTask(CartActivity.this);
                                ordenTask.execute();
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            } catch (Exception e) {
                baseApp.showToast("Ocurrió un error interno.");
            }
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno.");
        }
    }

    /**
     * Builds one record per cart line as seven pipe-separated fields followed by the terminator
     * 0Ç. For example, article 15 with presentation "Venta" and a sale factor of 12 gives a record
     * beginning 15| and ending |12.0|Venta|0Ç.
     */
    public String getSplitDetails() {
        String cResult = "";
        // This runs from doInBackground, and Realm instances are confined to the thread that
        // opened them, so it opens a fresh one instead of using the activity's realm field.
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<Detalle_Carrito> details = realm.where(Detalle_Carrito.class).findAll();

            for (Detalle_Carrito detail : details) {

                Articulo articulo = realm.where(Articulo.class)
                        .equalTo("clave_articulo", detail.getClave_articulo()).findFirst();

                double nFactor = 0;

                String cUnity = "";

                // Picks the unit used for the factor: the stored presentation when it exists,
                // otherwise "Alterna" when a piece count is set, otherwise "Unidad".
                if (detail.getPresentacion() != null)
                    cUnity = detail.getPresentacion();
                else
                if (detail.getCantidad_piezas() != 0)
                    cUnity = "Alterna";
                else
                    cUnity = "Unidad";

                // Only "Venta" and "Alterna" take a factor from the article. "Unidad" and any
                // other presentation text leave it at 0.
                switch (cUnity) {
                    case "Venta":
                        nFactor = articulo.getFactor_unidad_venta();
                        break;
                    case "Alterna":
                        nFactor = articulo.getFactor_alterna();
                        break;
                    case "Unidad":
                        nFactor = 0;
                        break;
                }

                cResult += detail.getClave_articulo() + "|";
                cResult += detail.getCantidad() + "|";
                cResult += detail.getCantidad_piezas() + "|";
                cResult += detail.getCantidad_venta() + "|";
                cResult += detail.getPrecio() + "|";
                cResult += nFactor + "|";
                // The raw presentation is written here, not cUnity, so a null presentation appears
                // as the text null even though the factor came from the derived unit.
                cResult += detail.getPresentacion() + "|";
                cResult += "0Ç";

            }
        }
        return cResult;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity and the help item shows the usage alert. Other items
        // fall through to the superclass.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_option_help) {
            alertHelp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Redraws the list and totals each time the screen returns, so changes made elsewhere show up.
     */
    @Override
    public void onResume() {
        super.onResume();

        getDetails();
        getTotal();
    }

    /**
     * A non-static inner class, so it reads and writes the activity's fields (errors, nClient, the
     * views and helpers) directly.
     */
    private class sendOrderTask extends AsyncTask<Void, String, Void> {

        private Context mContext;
        private ProgressDialog dialog;

        public sendOrderTask(Context context) {
            mContext = context;
            dialog = new ProgressDialog(mContext);
        }

        @Override
        protected void onPreExecute() {

            // Cleared before every send so that a previous failure is not reported again.
            errors = "";
            dialog.setTitle("Enviando pedido...");
            dialog.setMessage("Espera unos momentos...");
            // Cannot be dismissed, so the user cannot interact with the screen while the request
            // is running.
            dialog.setCancelable(false);
            dialog.setIndeterminate(false);
            dialog.show();

        }

        @Override
        protected Void doInBackground(final Void... voids) {


            try {
                String strComments = editTxtComments.getText().toString();
                String strDetails = getSplitDetails();

                editTxtDate = findViewById(R.id.editTxtDate);
                // The dd/MM/yyyy text is converted by two BaseApp helpers into a java.sql.Date,
                // whose toString yields yyyy-mm-dd for the fecha_pedido field.
                Date dateOrder = BaseApp.convertDateToSQLDate(baseApp.convertDateWOTime2(editTxtDate.getText().toString()));

                Map<String, String> fields = new HashMap<>();
                fields.put("cliente", Integer.toString(nClient));
                fields.put("detalles", strDetails);
                fields.put("comentarios", strComments);
                fields.put("fecha_pedido", dateOrder.toString());

                baseApp.showLog("nCliente: " + nClient);
                baseApp.showLog("cDetalles: " + strDetails);
                baseApp.showLog("cComentarios: " + strComments);
                baseApp.showLog("cFecha_Pedido: " + dateOrder);

                Call<WResponse> call = RetrofitClient.getInstance().getApi().saveOrder(fields);
                // execute() is synchronous, which is why it runs on the background thread. Network
                // failures and thrown parsing errors end up in the catch below.
                Response<WResponse> response = call.execute();
                WResponse res = response.body();

                baseApp.showLog(response.message());

                // The result is classified three ways. A body whose status is "true" leaves errors
                // empty (success). Any other status stores the server's message. A null body,
                // which Retrofit returns for unsuccessful responses, stores a generic error.
                if (res != null) {
                    if (!res.getStatus().equals("true")) {
                        errors = res.getMensaje();
                        baseApp.showLog(res.getMensaje());
                    }
                } else {
                    errors = "Ocurrió un error";
                    baseApp.showLog("Ocurrió un error.");
                }

            } catch (Exception ex) {
                errors = "Ocurrió un error interno";
                baseApp.showLog("Error: " + ex);
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(final String... strings) {

        }

        @Override
        protected void onPostExecute(Void result) {

            // Replaces the activity's helper fields with new instances built on the task's
            // context, which is this activity.
            baseApp = new BaseApp(mContext);
            functionsApp = new FunctionsApp(mContext);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // On success the cart is emptied without a redraw before the next screen is opened. On
            // failure the stored message is shown and the cart is kept.
            if (errors.isEmpty()) {
                baseApp.showToast("Se ha enviado con éxito tu pedido.");
                emptyCart(false);
                functionsApp.goSuccessActivity();
            } else {
                baseApp.showSnackBar(errors);
            }
        }
    }


}
