/*
 * Shows the catalogue home screen for the client saved in shared preferences. On creation it
 * downloads sublines, articles, prices and offers, and replaces the local Realm copies of them in
 * one transaction. It then builds three lists: featured articles, offered articles and sublines.
 * The featured and offer rows are read back from Realm and matched to articles by clave_articulo,
 * while the sublines list comes from the in-memory response. Typing in the search box re-queries
 * Realm on each change and narrows the sublines list; on every resume the cart count and total are
 * recomputed from Detalle_Carrito rows.
 */
package com.zallalio.pedidosdicampo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.adapters.AdapterArticles;
import com.zallalio.pedidosdicampo.adapters.AdapterSublines;
import com.zallalio.pedidosdicampo.api.RetrofitClient;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.classes.SpacesItemDecoration;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Articulo_Destacado;
import com.zallalio.pedidosdicampo.models.Detalle_Carrito;
import com.zallalio.pedidosdicampo.models.Oferta;
import com.zallalio.pedidosdicampo.models.Precio;
import com.zallalio.pedidosdicampo.models.Sublinea;
import com.zallalio.pedidosdicampo.models.WResponse;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Built when the activity object is constructed, with the activity as context, before onCreate
     * runs; several error paths below replace it with one built on the application context.
     */
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);

    //Objects
    List<Precio> listPrices;
    /**
     * Filled from the latest response that got a successful status. showArticles() hands this
     * in-memory list, not a Realm query, to the sublines adapter, so it stays null until the first
     * download arrives.
     */
    List<Sublinea> listSublines;
    List<Articulo> listArticles;
    List<Oferta> listOffers;
    /**
     * A new adapter is created on every search change and every full refresh rather than updating
     * this one in place.
     */
    AdapterSublines adapterSublines;

    //Realm Objects
    Realm realm;

    //Interface
    EditText editTxtSearch;

    TextView txtViewArticles, txtViewCart, txtViewTotal;

    RecyclerView recyclerViewSublines, recyclerViewArticlesStars, recyclerViewArticlesOffers;

    LinearLayout layoutStars, layoutOffers;

    ShimmerFrameLayout shimmerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("DiCampo");
        //Config BD
        baseApp.setUpRealmConfig();
        // setUpRealmConfig runs first so that getDefaultInstance opens the configured database.
        // This one instance serves every query and transaction in the activity; Retrofit delivers
        // its callbacks on the main thread on Android, so getFamilies writes through it too.
        realm = Realm.getDefaultInstance();
        //Header
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //Layouts para menú lateral
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        //Ícono para menú lateral
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // The toggle listens to drawer slides to animate the toolbar icon, and syncState matches
        // the icon to the drawer's current open or closed state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        //Ícono del menú lateral
        toolbar.setNavigationIcon(R.drawable.ico_menu);
        //Linking
        txtViewArticles = findViewById(R.id.txtViewArticles);
        txtViewCart = findViewById(R.id.txtViewCart);
        txtViewTotal = findViewById(R.id.txtViewTotal);
        editTxtSearch = findViewById(R.id.editTxtSearch);
        recyclerViewArticlesStars = findViewById(R.id.recyclerViewArticlesStars);
        recyclerViewSublines = findViewById(R.id.recyclerViewSublines);
        recyclerViewArticlesOffers = findViewById(R.id.recyclerViewArticlesOffers);
        layoutStars = findViewById(R.id.layoutStars);
        layoutOffers = findViewById(R.id.layoutOffers);
        shimmerViewContainer = findViewById(R.id.shimmer_view_container);
        //RecyclerView Stars
        LinearLayoutManager mLayoutManagerStars = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Featured and offer rows scroll horizontally, while sublines use a single-column grid.
        recyclerViewArticlesStars.setLayoutManager(mLayoutManagerStars);
        recyclerViewArticlesStars.setItemAnimator(new DefaultItemAnimator());
        recyclerViewArticlesStars.addItemDecoration(new SpacesItemDecoration(1));
        //RecyclerView Offers
        LinearLayoutManager mLayoutManagerOffers = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewArticlesOffers.setLayoutManager(mLayoutManagerOffers);
        recyclerViewArticlesOffers.setItemAnimator(new DefaultItemAnimator());
        recyclerViewArticlesOffers.addItemDecoration(new SpacesItemDecoration(1));
        //RecyclerView Sublines
        GridLayoutManager mGridLayoutManagerFamilies = new GridLayoutManager(this, 1);
        recyclerViewSublines.setLayoutManager(mGridLayoutManagerFamilies);
        recyclerViewSublines.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSublines.addItemDecoration(new SpacesItemDecoration(1));
        recyclerViewSublines.setNestedScrollingEnabled(false);

        editTxtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);

        editTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches on every character change, so each keystroke runs a Realm query.
                // Deleting the last letter passes an empty string, which restores the full home
                // view instead.
                showArticles(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        txtViewCart.setOnClickListener(v -> functionsApp.goCartActivity());

        // The placeholder animation runs until getFamilies gets either a response or a failure;
        // both callbacks stop and hide it.
        shimmerViewContainer.startShimmerAnimation();

        // Downloads on every creation; until the response arrives, the Realm tables still hold
        // whatever the previous download stored.
        getFamilies();

        baseApp.darkenStatusBar(MainActivity.this, Color.WHITE);

    }

    /**
     * Requests the catalogue for the client id saved under "cliente" and clears any saved search
     * text first. The call is asynchronous. Only a successful status with non-null sublines,
     * articles and prices replaces the Realm tables and then calls showArticles().
     */
    public void getFamilies() {
        try {
            int nClient = SPClass.intGetSP("cliente");
            SPClass.deleteSP("textSearch");
            Call<WResponse> call = RetrofitClient.getInstance().getApi().getArticles(nClient);
            call.enqueue(new Callback<WResponse>() {
                @Override
                public void onResponse(Call<WResponse> call, Response<WResponse> response) {
                    //Detiene el shimmer
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    // A non-2xx status leaves both the stored catalogue and the in-memory lists as
                    // they were.
                    if (!response.isSuccessful()) {
                        baseApp.showToast("Ocurrió un error al cargar los artículos, inténtalo más tarde.");
                    } else {
                        // The fields are assigned before the null check, so a null list from this
                        // response still replaces the previous in-memory one.
                        listSublines = response.body().getSublineas();
                        listArticles = response.body().getArticulos();
                        listPrices = response.body().getPrecios();
                        listOffers = response.body().getOfertas();

                        try {
                            // Offers are not part of this null check. A null offer list still
                            // reaches copyToRealm after the other tables have been emptied inside
                            // the open transaction; if that copy throws, the catch below cancels
                            // it.
                            if (listSublines != null && listArticles != null && listPrices != null) {
                                // Deleting and copying run in one transaction, so the four tables
                                // are swapped together. If the copy throws, the catch below
                                // cancels the transaction and the previous tables stay.
                                realm.beginTransaction();
                                realm.delete(Sublinea.class);
                                realm.delete(Articulo.class);
                                realm.delete(Precio.class);
                                realm.delete(Oferta.class);
                                realm.copyToRealm(listSublines);
                                realm.copyToRealm(listArticles);
                                realm.copyToRealm(listPrices);
                                realm.copyToRealm(listOffers);
                                realm.commitTransaction();
                                // Runs only after the commit, so the featured and offer lookups
                                // match against the new articles.
                                showArticles();
                            } else {//Si algún arreglo viene nulo
                                baseApp.showToast("No hay artículos que mostrar.");
                            }
                        } catch (Exception e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            baseApp = new BaseApp(getApplicationContext());
                            baseApp.showLog("Ocurrió un error al cargar los artículos." + e);
                            baseApp.showToast("Ocurrió un error al cargar los artículos.");
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<WResponse> call, Throwable t) {
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    baseApp = new BaseApp(getApplicationContext());
                    baseApp.showToast("Ocurrió un error interno al consultar los artículos, revise su conexión.");
                }
            });
        } catch (Exception e) {
            // Covers errors while building or queuing the request; errors in handling the response
            // are caught inside the callbacks.
            baseApp = new BaseApp(getApplicationContext());
            baseApp.showToast("Ocurrió un error interno al consultar los artículos.");
        }
    }

    /**
     * Resolves each saved featured record to its Articulo by clave_articulo, keeping the order of
     * the featured results. A record whose article is no longer in the catalogue is deleted in its
     * own short transaction. Example: three featured keys with one missing article yield two cards
     * and one deleted record.
     */
    public void getArticlesStars() {
        try {
            //Realm
            ArrayList<Articulo> arrayArticles = new ArrayList<>();
            RealmResults<Articulo_Destacado> articlesStars = realm.where(Articulo_Destacado.class).findAll();
            for (Articulo_Destacado article : articlesStars) {
                Articulo articleRealm = realm.where(Articulo.class).equalTo("clave_articulo", article.getClave_articulo()).findFirst();
                if (articleRealm != null) {
                    arrayArticles.add(articleRealm);
                } else {
                    //Si no se encuentra el artículo en BD se borra del registro
                    realm.beginTransaction();
                    realm.where(Articulo_Destacado.class).equalTo("clave_articulo", article.getClave_articulo()).findAll().deleteAllFromRealm();
                    realm.commitTransaction();
                }
            }
            //Si existen artículos destacados
            if (arrayArticles.size() > 0) {
                AdapterArticles adapterArticles = new AdapterArticles(MainActivity.this, arrayArticles);
                recyclerViewArticlesStars.setItemAnimator(new DefaultItemAnimator());
                recyclerViewArticlesStars.setAdapter(adapterArticles);
                layoutStars.setVisibility(View.VISIBLE);
            } else {
                layoutStars.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno al mostrar los artículos destacados.");
        }
    }

    /**
     * Uses the same matching as getArticlesStars, but over the Oferta rows that getFamilies
     * stored. An offer whose article is absent is deleted from Realm.
     */
    public void getArticlesOffers() {
        try {
            //Realm
            ArrayList<Articulo> arrayArticles = new ArrayList<>();
            RealmResults<Oferta> articlesOffers = realm.where(Oferta.class).findAll();
            for (Oferta article : articlesOffers) {
                Articulo articleRealm = realm.where(Articulo.class).equalTo("clave_articulo", article.getClave_articulo()).findFirst();
                if (articleRealm != null) {
                    arrayArticles.add(articleRealm);
                } else {
                    //Si no se encuentra el artículo en BD se borra del registro
                    realm.beginTransaction();
                    realm.where(Oferta.class).equalTo("clave_articulo", article.getClave_articulo()).findAll().deleteAllFromRealm();
                    realm.commitTransaction();
                }
            }
            //Si existen artículos en oferta
            if (arrayArticles.size() > 0) {
                AdapterArticles adapterArticles = new AdapterArticles(MainActivity.this, arrayArticles);
                recyclerViewArticlesOffers.setItemAnimator(new DefaultItemAnimator());
                recyclerViewArticlesOffers.setAdapter(adapterArticles);
                baseApp.showLog("hi");
                layoutOffers.setVisibility(View.VISIBLE);
            } else {
                layoutOffers.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno al mostrar los artículos en oferta.");
        }
    }

    /**
     * Restores the unfiltered home view: reloads the featured and offer rows from Realm and shows
     * every subline from the last downloaded response. It is reached after a download, when the
     * search text becomes empty, and on back with a search active.
     */
    public void showArticles() {
        try {
            getArticlesStars();
            getArticlesOffers();
            editTxtSearch.clearFocus();
            adapterSublines = new AdapterSublines(MainActivity.this, listSublines);
            recyclerViewSublines.setItemAnimator(new DefaultItemAnimator());
            recyclerViewSublines.setAdapter(adapterSublines);
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno");
        }
    }

    /**
     * Filters by text. An empty string returns to the full view and forgets the saved search. Any
     * other text hides the featured and offer sections and lists only the sublines that contain a
     * matching article.
     */
    public void showArticles(String txt) {
        try {
            if (txt.isEmpty()) {
                showArticles();
                SPClass.deleteSP("textSearch");
            } else {
                //Oculta destacados
                layoutStars.setVisibility(View.GONE);
                layoutOffers.setVisibility(View.GONE);
                //Busca artículos que contengan la letra o palabra
                RealmResults<Articulo> articles = realm.where(Articulo.class).contains("nombre_articulo", txt, Case.INSENSITIVE).or()
                        .contains("articulo", txt, Case.INSENSITIVE).distinct("sublinea").findAll();

                baseApp.showLog(articles.toString());

                // Saves the current search text under "textSearch"; getFamilies and the empty-text
                // branch remove it.
                SPClass.strSetSP("textSearch", txt);

                // The distinct("sublinea") in the query keeps one article per subline, so each
                // subline is added once. Example: typing "man" when it matches three articles
                // spread over two sublines gives two entries.
                final ArrayList<Sublinea> familiesArrayList = new ArrayList<>();

                for (Articulo article : articles) {
                    // If no Sublinea row has that key, findFirst yields null and that null goes
                    // into the list.
                    familiesArrayList.add(realm.where(Sublinea.class).equalTo("sublinea", article.getSublinea()).findFirst());
                }

                adapterSublines = new AdapterSublines(MainActivity.this, familiesArrayList);
                recyclerViewSublines.setItemAnimator(new DefaultItemAnimator());
                recyclerViewSublines.setAdapter(adapterSublines);
            }
        } catch (Exception ex) {
            baseApp.showToast("Ocurrió un error interno al mostrar los artículos.");
            ex.printStackTrace();
        }
    }

    /**
     * Counts Detalle_Carrito rows and sums their "total" field. Example: two rows with totals 10.5
     * and 4 show "2 artículos" and "$" followed by 14.5 as formatted by baseApp. An empty cart
     * gives 0 for both.
     */
    public void getTotal() {
        try {
            //Obtiene artículos
            txtViewArticles.setText(realm.where(Detalle_Carrito.class).findAll().size() + " artículos");
            //Obtiene total
            txtViewTotal.setText("$" + baseApp.formattedNumber(realm.where(Detalle_Carrito.class).findAll().sum("total").doubleValue()));
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno al calcular el total.");
        }
    }

    /**
     * Back with an empty search ends here. Only the Sí button finishes the activity; No, or
     * cancelling the dialog, just dismisses it.
     */
    public void askCloseApp() {
        try {
            new AlertDialog.Builder(MainActivity.this).setMessage("¿Estás seguro que salir de la aplicación?")
                    .setCancelable(true)
                    .setPositiveButton("Sí", (dialog, id) -> {
                        finish();
                    }).setNegativeButton("No", null).show();
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error interno.");
        }
    }

    /**
     * After confirmation, the logout itself is left to baseApp.methodLogout.
     */
    public void logout() {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage("¿Estás seguro que quieres cerrar tu sesión actual? Se perderán todos los datos no enviados.")
                .setCancelable(true)
                .setPositiveButton("Sí", (dialog, id) -> baseApp.methodLogout()).setNegativeButton("No", null).show();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // The drawer closes for every item, including unknown ids, and the method returns true so
        // the item is shown as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        switch (item.getItemId()) {
            case R.id.nav_orders:
                functionsApp.goOrdersActivity();
                break;
            case R.id.nav_about:
                functionsApp.goAboutActivity();
                break;
            case R.id.nav_logout:
                // This only opens the confirmation dialog; the drawer still closes behind it.
                logout();
                break;
        }
        //Cuando se selecciona una opción se cierra el menú
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //Aquí se agregan las opciones que se tendrán en la pantalla
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button is routed through onBackPressed, so it clears an active search or asks
        // to exit; this branch then also reaches the super call below.
        if (id == android.R.id.home) {//Botón atrás Header
            onBackPressed();
        } else if (id == R.id.menu_option_cart) {//Botón carrito Header
            functionsApp.goCartActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is overridden so it never finishes the activity directly. With search text it clears
     * the search; without search text it asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        try {
            if (editTxtSearch.getText().toString().length() > 0) {
                // Emptying the text fires the TextWatcher, which already calls showArticles("")
                // and removes the saved search; the explicit showArticles() below then rebuilds
                // the full view once more.
                editTxtSearch.setText("");
                baseApp.closeKeyboard();
                editTxtSearch.clearFocus();
                showArticles();
            } else {
                askCloseApp();
            }
        } catch (Exception e) {
            baseApp.showToast("Ocurrió un error.");
        }
    }

    @Override
    public void onResume() {
        // The refreshStars flag is read and then removed, so the featured row is reloaded once per
        // flag; the cart count and total are refreshed on every resume.
        if (SPClass.boolGetSP("refreshStars")) {
            getArticlesStars();
            SPClass.deleteSP("refreshStars");
        }
        getTotal();
        super.onResume();
    }

}
