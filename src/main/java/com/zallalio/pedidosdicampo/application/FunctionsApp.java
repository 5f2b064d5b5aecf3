/*
 * Helps move between screens and read totals, prices and starred flags from the local Realm
 * database. Each constructor call writes its context to a static field, so every instance uses the
 * context given last. The navigation methods start activities from that context, and some also
 * finish it by casting it to Activity. Each query method opens the default Realm, reads, closes it
 * and returns a plain value. If an exception is thrown, it shows a toast and returns a fallback:
 * 0, "0", null or false.
 */
package com.zallalio.pedidosdicampo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zallalio.pedidosdicampo.activities.AboutActivity;
import com.zallalio.pedidosdicampo.activities.ArticleActivity;
import com.zallalio.pedidosdicampo.activities.CartActivity;
import com.zallalio.pedidosdicampo.activities.DetailsOrderActivity;
import com.zallalio.pedidosdicampo.activities.LoginActivity;
import com.zallalio.pedidosdicampo.activities.MainActivity;
import com.zallalio.pedidosdicampo.activities.OrdersActivity;
import com.zallalio.pedidosdicampo.activities.SuccessActivity;
import com.zallalio.pedidosdicampo.models.Articulo_Destacado;
import com.zallalio.pedidosdicampo.models.Detalle_Carrito;
import com.zallalio.pedidosdicampo.models.Detalle_Pedido;
import com.zallalio.pedidosdicampo.models.Precio;

import io.realm.Realm;
import io.realm.RealmResults;

public class FunctionsApp extends Application {

    /**
     * Every query method overwrites this field with a fresh default instance and closes it before
     * returning on the normal path.
     */
    private Realm realm;
    /**
     * Shared by all instances, so creating a FunctionsApp anywhere changes the context the others
     * navigate with.
     */
    private static Context context;

    public FunctionsApp(Context _context) {
        // Methods that call finish cast this context to Activity, so it must be an Activity for
        // goLoginActivity, goMainActivity and goSuccessActivity.
        context = _context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    //Métodos para realizar las navegaciones de las distintas vistas de la aplicación
    public void goLoginActivity() {
        // The current screen is finished right after the login screen starts, so going back does
        // not return to it.
        Intent iLoginActivity = new Intent(context, LoginActivity.class);
        context.startActivity(iLoginActivity);
        ((Activity)context).finish();
    }

    public void goMainActivity() {
        Intent iMainActivity = new Intent(context, MainActivity.class);
        context.startActivity(iMainActivity);
        ((Activity)context).finish();
    }

    public void goArticleActivity(int nArticle) {
        Intent iArticleActivity = new Intent(context, ArticleActivity.class);
        // The article key travels as the "nArticle" int extra.
        iArticleActivity.putExtra("nArticle", nArticle);
        context.startActivity(iArticleActivity);
    }

    public void goCartActivity() {
        Intent iCartActivity = new Intent(context, CartActivity.class);
        context.startActivity(iCartActivity);
    }

    public void goAboutActivity() {
        Intent iAboutActivity = new Intent(context, AboutActivity.class);
        context.startActivity(iAboutActivity);
    }

    public void goOrdersActivity() {
        Intent iOrdersActivity = new Intent(context, OrdersActivity.class);
        context.startActivity(iOrdersActivity);
    }

    public void goDetailsOrderActivity(int nOrder) {
        Intent iDetailsOrderActivity = new Intent(context, DetailsOrderActivity.class);
        // The order number travels as the "nOrder" int extra.
        iDetailsOrderActivity.putExtra("nOrder", nOrder);
        context.startActivity(iDetailsOrderActivity);
    }

    public void goSuccessActivity() {
        Intent iSuccessActivity = new Intent(context, SuccessActivity.class);
        // The success screen opens without a transition animation, and the current screen is then
        // finished.
        iSuccessActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(iSuccessActivity);
        ((Activity)context).finish();
    }

    /**
     * Sums the given numeric field over every cart detail row and formats the result with BaseApp.
     * An empty cart sums to 0, and a query failure, such as a field name Realm rejects, returns
     * "0".
     */
    public String getTotalCart(String field) {
        BaseApp mBaseApp = new BaseApp(context);

        String strTotal;
        double dblTotal;

        try {
            realm = Realm.getDefaultInstance();

            //obtenemos el total del carrito
            dblTotal = realm.where(Detalle_Carrito.class).findAll().sum(field).doubleValue();
            // The sum is already a primitive double, so the Realm can be closed before formatting.
            realm.close();

            //damos formato al total
            strTotal = mBaseApp.formattedNumber(dblTotal);
        } catch(Exception e) {
            strTotal = "0";
            mBaseApp.showToast("Ocurrió un error interno.");
        }

        return strTotal;
    }

    /**
     * Returns the unit price with taxes added, using the first price row whose clave_articulo
     * matches. IVA counts only when tiene_IVA is true, while the IEPS rate is always applied.
     */
    public double getPriceArticle(int nArticle) {
        BaseApp mBaseApp = new BaseApp(context);

        double dblPrice, dblTIVA, dblTIEPS, dblTotalArticle;

        try{
            realm = Realm.getDefaultInstance();

            //obtenemos el precio del artículo
            Precio prices = realm.where(Precio.class).equalTo("clave_articulo", nArticle).findFirst();

            // With no price row every term is zero, so the article total comes out as 0.
            if(prices == null) {
                dblTIVA = 0;
                dblPrice = 0;
                dblTIEPS = 0;
            } else {
                if(prices.isTiene_IVA()) {
                    dblTIVA = prices.getTasa_IVA();
                } else {
                    dblTIVA = 0;
                }

                dblPrice = prices.getPrecio();
                dblTIEPS = prices.getTasa_IEPS();
            }

            // The price times (1 + IVA + IEPS), with the rates used as multipliers. For example,
            // price 100, IVA 0.16 and IEPS 0.08 give 16 + 100 + 8 = 124.
            dblTotalArticle = (dblPrice * dblTIVA) + dblPrice + (dblPrice * dblTIEPS);
            realm.close();
        } catch (Exception e) {
            mBaseApp.showToast("Ocurrió un error interno el precio del artículo.");
            e.printStackTrace();
            dblTotalArticle = 0;
        }

        return dblTotalArticle;
    }

    /**
     * Returns the raw price row, or null when none exists or the query fails. The row stays
     * readable through the caller's own open instance.
     */
    public Precio getDataPriceArticle(int nArticle) {
        // The returned row comes from a Realm instance this method closes, so only the caller's
        // own open instance keeps it readable.
        BaseApp mBaseApp = new BaseApp(context);
        Precio prices;

        try {
            realm = Realm.getDefaultInstance();
            //obtenemos todos los datos del precio del artículo
            prices = realm.where(Precio.class).equalTo("clave_articulo", nArticle).findFirst();
            realm.close();
        } catch (Exception e) {
            prices = null;
            mBaseApp.showToast("Ocurrió un error interno al obtener un precio.");
        }

        return prices;
    }

    /**
     * Reports whether any starred-article row has this article key, so duplicate rows still give
     * true and a query failure gives false.
     */
    public boolean isStar(int nArticle) {
        BaseApp mBaseApp = new BaseApp(context);

        boolean blnStar;

        try {
            realm = Realm.getDefaultInstance();

            //se hace la consulta para verificar si es un artículo destacado
            RealmResults<Articulo_Destacado> starred = realm.where(Articulo_Destacado.class).equalTo("clave_articulo", nArticle).findAll();

            // Any count above zero marks the article as starred.
            if (starred.size() > 0) {
                blnStar = true;
            } else {
                blnStar = false;
            }
            realm.close();
        } catch(Exception e) {
            blnStar = false;
            mBaseApp.showToast("Ocurrió un error interno.");
        }

        return blnStar;
    }

    /**
     * Sums the given field over the detail rows of order nOrder. An order with no detail rows
     * gives 0, as does a failed query.
     */
    public double getTotalOrder(int nOrder, String field) {
        BaseApp mBaseApp = new BaseApp(context);

        double dblTotalOrder;

        try {
            realm = Realm.getDefaultInstance();
            //obtenemos el total de un pedido
            dblTotalOrder = realm.where(Detalle_Pedido.class).equalTo("pedido", nOrder).findAll().sum(field).doubleValue();
            // The sum is taken before closing, so the returned double does not depend on the
            // closed instance.
            realm.close();
        } catch(Exception e) {
            dblTotalOrder = 0;
            mBaseApp.showToast("Ocurrió un error interno.");
        }

        return dblTotalOrder;
    }

}
