/*
 * Shows one article, looked up by the key passed in the nArticle extra, and lets the user set an
 * order quantity for the cart or mark the article as featured. onCreate opens a Realm, looks up
 * the article, its price and any existing cart line, then fills the screen. getDataUnit picks the
 * starting unit, updateUnit sets the unit label, and updateTotal converts the typed quantity to
 * base units and computes taxes into shared fields. save writes those fields to the cart line, so
 * it calls updateTotal first. The spinner, the unit buttons and the text watcher each change
 * typeUnit or the text and then recompute.
 */
package com.zallalio.pedidosdicampo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Articulo_Destacado;
import com.zallalio.pedidosdicampo.models.Detalle_Carrito;
import com.zallalio.pedidosdicampo.models.Precio;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Arrays;

public class ArticleActivity extends AppCompatActivity {

    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);
    Realm realm;
    //ComponentsViews
    TextView txtViewDescription, txtViewFactorAlternate, txtViewPrice, txtViewUnit, txtViewName, txtViewFactorSale, txtViewTotal, txtViewSave;
    ImageView imgViewImg;
    ImageButton imgBtnStar;
    EditText editTxtAmount;
    LinearLayout layoutUnits;
    Button btnUnit, btnAlternateUnit;
    //Variables
    Articulo article;
    Precio price;
    Detalle_Carrito cart;
    /**
     * Article key from the nArticle extra; every Realm lookup and price query in this screen uses
     * it.
     */
    int nArticle;
    /**
     * Filled by updateTotal and read by save: amount ends in base units, while amountPieces and
     * amountSale keep the typed count for the alternate or sale unit and are zero otherwise.
     */
    double priceArticle, amount, amountPieces, amountSale, subtotal, IVA, IEPS, total;
    /**
     * typeUnit holds Unidad, Alterna or Venta; each switch here acts only on those three strings.
     */
    String typeUnit = "Unidad", url_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

        // With no extras, nArticle keeps its default of 0.
        if(getIntent().getExtras() != null){
            nArticle = getIntent().getExtras().getInt("nArticle");
        } else {
            baseApp.showToast("Ocurrió un error interno.");
            finish();
        }
        //InstancesRelationed
        realm = Realm.getDefaultInstance();
        article = realm.where(Articulo.class).equalTo("clave_articulo",nArticle).findFirst();
        // A null price is caught by the check below, before any method that reads price runs.
        price = functionsApp.getDataPriceArticle(nArticle);
        cart = realm.where(Detalle_Carrito.class).equalTo("clave_articulo",nArticle).findFirst();
        //Components
        imgViewImg = findViewById(R.id.imgViewImg);
        txtViewName = findViewById(R.id.txtViewName);
        txtViewUnit = findViewById(R.id.txtViewUnit);
        txtViewPrice = findViewById(R.id.txtViewPrice);
        txtViewDescription = findViewById(R.id.txtViewDescription);
        txtViewFactorAlternate = findViewById(R.id.txtViewFactorAlternate);
        txtViewFactorSale = findViewById(R.id.txtViewFactorSale);
        txtViewTotal = findViewById(R.id.txtViewTotal);
        txtViewSave = findViewById(R.id.txtViewSave);
        editTxtAmount = findViewById(R.id.editTxtAmount);
        imgBtnStar = findViewById(R.id.imgBtnStar);
        layoutUnits = findViewById(R.id.layoutUnits);
        btnUnit = findViewById(R.id.btnUnit);
        btnAlternateUnit = findViewById(R.id.btnAlternateUnit);

        editTxtAmount.setSelectAllOnFocus(true);

        // The watcher is added before getDataUnit, so the setText calls there also fire
        // updateTotal, with typeUnit already chosen.
        editTxtAmount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Recomputes on every change; updateTotal reads the whole text, not just the
                // edited part.
                updateTotal();
            }
        });

        txtViewSave.setOnClickListener(v -> { save(); });
        imgBtnStar.setOnClickListener(v -> clickStar());

        if(price == null){
            baseApp.showToast("No tienes configurado un precio para este artículo.");
            finish();
        } else {
            // Order matters: getDataArticle sets priceArticle and the image, getDataUnit picks
            // typeUnit and the starting amount, and only then does updateUnit label that unit.
            getDataArticle();
            getDataUnit();
            updateUnit();
            setStar();
        }

        // Each unit button redoes both the label and the total, because the same typed number
        // means a different base amount in each unit.
        btnUnit.setOnClickListener(view -> {
            typeUnit = "Unidad";
            updateUnit();
            updateTotal();
        });
        btnAlternateUnit.setOnClickListener(view -> {
            typeUnit = "Alterna";
            updateUnit();
            updateTotal();
        });
        // The selector starts at the current typeUnit, so its first callback changes nothing.
        Spinner spinnerUnit = findViewById(R.id.spinnerUnit);
        spinnerUnit.setSelection(Arrays.asList(getResources().getStringArray(R.array.units)).indexOf(typeUnit), false);
        spinnerUnit.setOnItemSelectedListener(new UnitSelectedListener(this));
        baseApp.darkenStatusBar(this, Color.WHITE);
    }

    //METHODS PERSONALIZATE
    public void getDataArticle(){
        try{
            url_img = article.getUbicacion_URL();
            //Data on screen
            priceArticle = functionsApp.getPriceArticle(nArticle);
            txtViewName.setText(article.getNombre_articulo());
            txtViewPrice.setText("$"+priceArticle+" "+article.getNombre_corto_unidad());
            txtViewDescription.setText(article.getDescripcion_extendida().trim());
            //Imagen
            if(url_img == null || url_img.isEmpty()){
                Picasso.get().load(R.drawable.no_photo).into(imgViewImg);
            }else{
                Picasso.get().load(url_img).into(imgViewImg);
            }
            updateTotal();
        }catch (Exception ex){
            baseApp.showToast("Ocurrió un error interno.");
            ex.printStackTrace();
        }
    }

    /**
     * Starts from the article: no alternate unit name means Unidad with the unit toggle hidden;
     * solo_piezas forces Alterna, also hidden; otherwise Unidad with the toggle shown. An existing
     * cart line then overrides that choice: its saved presentacion wins, and failing that any
     * nonzero piece count means Alterna. The edit text gets the cart field that matches the chosen
     * unit, or 0 when there is no cart line.
     */
    public void getDataUnit(){
        try{
            //Validamos piezas
            if(article.getNombre_unidad_alterna().isEmpty()){
                typeUnit = "Unidad";
                layoutUnits.setVisibility(View.GONE);
            }else {
                txtViewFactorAlternate.setText(article.getNombre_unidad_alterna().trim()+" = "+article.getFactor_alterna()+article.getNombre_corto_unidad()+" (aprox)");
                if(article.isSolo_piezas()){
                    typeUnit = "Alterna";
                    layoutUnits.setVisibility(View.GONE);
                }else {
                    typeUnit = "Unidad";
                    layoutUnits.setVisibility(View.VISIBLE);
                }
            }
            if(cart != null){
                if(cart.getPresentacion() != null){
                    typeUnit = cart.getPresentacion();
                }else if (cart.getCantidad_piezas() != 0){
                    typeUnit = "Alterna";
                }else{
                    typeUnit = "Unidad";
                }
                // A saved presentacion other than the three known strings leaves the text as it
                // was.
                switch(typeUnit){
                    case "Alterna": editTxtAmount.setText(Double.toString(cart.getCantidad_piezas())); break;
                    case "Unidad": editTxtAmount.setText(Double.toString(cart.getCantidad())); break;
                    case "Venta": editTxtAmount.setText(Double.toString(cart.getCantidad_venta())); break;
                }
            }else{
                editTxtAmount.setText("0");
            }
        }catch (Exception ex){
            baseApp.showToast("Ocurrió un error: "+ex);
        }
    }

    /**
     * Sets the label for typeUnit; any other value leaves the label unchanged.
     */
    public void updateUnit(){
        try{
            switch (typeUnit) {
                case "Alterna": txtViewUnit.setText(article.getNombre_corto_alterna().trim()); break;
                case "Unidad": txtViewUnit.setText(article.getNombre_corto_unidad().trim()); break;
                case "Venta": txtViewUnit.setText(article.getNombre_unidad_venta().trim()); break;
            }
        }catch (Exception ex){
            baseApp.showToast("Ocurrió un error interno: "+ex);
        }
    }

    /**
     * Converts the typed quantity to base units, then computes subtotal = amount × price, adds IVA
     * only when the price carries it, and adds IEPS. Example with Alterna, 3 typed, factor 0.5,
     * price 20, IVA rate 0.16 and IEPS 0: amount 1.5, amountPieces 3, subtotal 30, IVA 4.8, total
     * 34.8.
     */
    public void updateTotal(){
        try{
            double IVATemp = 0;
            if (price.isTiene_IVA()) {
                IVATemp = price.getTasa_IVA();
            }
            //Amount
            if(editTxtAmount.getText().toString().length() == 0){
                amount = 0.0;
            } else {
                amount = Double.parseDouble(editTxtAmount.getText().toString());
            }
            // Unidad keeps amount as typed; any other typeUnit leaves amountPieces and amountSale
            // from the previous run.
            switch (typeUnit) {
                case "Alterna": //a piezas
                    amountPieces = amount;
                    amount = (amount * article.getFactor_alterna());
                    amountSale = 0.0;
                    break;
                case "Unidad": //a unidad
                    amountPieces = 0.0;
                    amountSale = 0.0;
                    break;
                case "Venta": //a venta
                    amountSale = amount;
                    amount = (amount * article.getFactor_unidad_venta());
                    amountPieces = 0.0;
                    break;
            }
            //Prices
            subtotal = (amount * price.getPrecio());
            IVA = (subtotal * IVATemp);
            IEPS = (subtotal * price.getTasa_IEPS());
            total = subtotal + IVA + IEPS;

            txtViewTotal.setText("$"+baseApp.formattedNumber(total));
        }catch (Exception ex){
            baseApp.showToast("Ocurrió un error interno.");
            ex.printStackTrace();
        }
    }

    /**
     * Calls updateTotal first so the stored fields match the current text. With a nonzero price:
     * if there is no cart line, a zero amount asks for a quantity and any other amount creates a
     * line; an existing line is deleted for zero and updated in place otherwise. Each write runs
     * in its own Realm transaction.
     */
    public void save(){
        BaseApp baseApp = new BaseApp(this);
        try{
            updateTotal();
            if(functionsApp.getPriceArticle(article.getClave_articulo()) != 0) {
                Detalle_Carrito carrito = realm.where(Detalle_Carrito.class).equalTo("clave_articulo", article.getClave_articulo()).findFirst();
                if (carrito == null) {
                    if (amount == 0) {
                        baseApp.showToast("Escriba una cantidad para poder guardar.");
                        return;
                    } else {
                        realm.beginTransaction();
                        realm.copyToRealm(new Detalle_Carrito(
                                article.getClave_articulo(),
                                article.getArticulo(),
                                article.getNombre_articulo(),
                                typeUnit,
                                amount,
                                amountPieces,
                                amountSale,
                                priceArticle,
                                subtotal,
                                IVA,
                                IEPS,
                                total
                        ));
                        realm.commitTransaction();
                        baseApp.showToast("Artículo agregado con éxito.");
                    }
                } else {
                    // A zero amount on an existing line removes the line rather than keeping a
                    // zero quantity.
                    if (amount == 0) {
                        //Delete
                        realm.beginTransaction();
                        carrito.deleteFromRealm();
                        realm.commitTransaction();
                        baseApp.showToast("Artículo eliminado con éxito.");
                    } else {
                        //Update
                        realm.beginTransaction();
                        carrito.setCantidad(amount);
                        carrito.setCantidad_piezas(amountPieces);
                        carrito.setCantidad_venta(amountSale);
                        carrito.setPrecio(priceArticle);
                        carrito.setImporte(subtotal);
                        carrito.setImporte_impuesto(IVA);
                        carrito.setImpuesto_IEPS(IEPS);
                        carrito.setTotal(total);
                        // presentacion is saved so getDataUnit can reopen the line in the same
                        // unit.
                        carrito.setPresentacion(typeUnit);
                        realm.commitTransaction();
                        baseApp.showToast("Artículo actualizado con éxito.");
                    }
                }
                // The screen closes only after a save branch runs. A missing price, or a zero
                // amount with no cart line, keeps it open.
                finish();
            } else {
                baseApp.showToast("No tienes un precio cargado para este artículo.");
            }
        }catch (Exception ex){
            baseApp.showToast("Ocurrió un error interno.");
            ex.printStackTrace();
        }
    }

    /**
     * The icon follows functionsApp.isStar for this article; clickStar calls this after each
     * toggle.
     */
    public void setStar(){
        try{
            if(functionsApp.isStar(article.getClave_articulo())){
                imgBtnStar.setImageResource(R.drawable.ico_star_full);
            }else{
                imgBtnStar.setImageResource(R.drawable.ico_star);
            }
        }catch (Exception ex){
            baseApp.showToast("Ocurrió un error interno.");
            ex.printStackTrace();
        }
    }

    public void clickStar(){
        try{
            // This reassigns the realm field with a new default instance on every click, and
            // closes the one it held after that.
            Realm previous = realm;
            realm = Realm.getDefaultInstance();
            previous.close();
            // Toggles the state: a featured article has all its Articulo_Destacado rows deleted,
            // and any other gets one row added.
            if(functionsApp.isStar(article.getClave_articulo())){
                realm.beginTransaction();
                RealmResults<Articulo_Destacado> rows = realm.where(Articulo_Destacado.class).equalTo("clave_articulo",article.getClave_articulo()).findAll();
                rows.deleteAllFromRealm();
                realm.commitTransaction();
                baseApp.showToast("Artículo eliminado de destacados con éxito.");
            }else{
                realm.beginTransaction();
                realm.copyToRealm(new Articulo_Destacado(article.getClave_articulo()));
                realm.commitTransaction();
                baseApp.showToast("Articulo destacado con éxito.");
            }
            // Sets the refreshStars preference to true after either branch.
            SPClass.boolSetSP("refreshStars", true);
            setStar();
        }catch (Exception ex){
            baseApp.showToast("Ocurrió un error interno.");
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance the field holds now, which after any clickStar is the last one that
        // method opened.
        realm.close();
    }

    /**
     * Every close path, including those in onCreate and save, plays the reverse slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_down_reverse, R.anim.slide_up_reverse);
    }
}
