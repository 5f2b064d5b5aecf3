package com.zallalio.pedidosdicampo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zallalio.pedidosdicampo.activities.AboutActivity;
import com.zallalio.pedidosdicampo.activities.DetailsOrderActivity;
import com.zallalio.pedidosdicampo.activities.MainActivity;
import com.zallalio.pedidosdicampo.api.RetrofitClient;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Detalle_Carrito;
import com.zallalio.pedidosdicampo.models.Precio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class OrdersActivityTest {

    /**
     * Two order lines, each ending in "Ç", fields split by "|". The totals asserted below rest on
     * these numbers: 2 × 100.00 = 200.00 and 1 × 80.00 = 80.00 make 280.00, and the second line's
     * 92.80 adds 12.80, for 292.80.
     */
    static final String QUESO_AND_SALCHICHA = "101|2.0|0.0|0.0|100.0|0.0|Unidad|0Ç202|1.0|2.0|0.0|80.0|0.5|Alterna|0Ç";

    /** Client 1001's order with these lines, sent through the app's API. */
    static void order(String details) throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("cliente", "1001");
        fields.put("detalles", details);
        fields.put("comentarios", "");
        fields.put("fecha_pedido", "2026-12-10");
        // The API answers with the status as the string "true"; a reply without a body fails here
        // with a NullPointerException.
        assertEquals("true", RetrofitClient.getInstance().getApi().saveOrder(fields).execute().body().getStatus());
    }

    /**
     * Opens the screen the drawer item started; Screens.next throws if it started none.
     */
    static Activity drawer(Activity main, int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Screens.idle();
        return Screens.next(main);
    }

    /** Opens the orders from the drawer and the first order's details. */
    static Activity details(Activity main, List<String> row) throws Exception {
        Activity orders = drawer(main, R.id.nav_orders);
        RecyclerView list = orders.findViewById(R.id.recyclerViewOrders);
        // The orders arrive from the back end on another thread, so wait until the list has rows.
        Screens.waitFor(() -> list.getChildCount() > 0);
        assertEquals(row, Screens.texts(list));
        Screens.click(list.findViewById(R.id.layoutOrder));
        return Screens.next(orders);
    }

    @Test
    public void ordersListAndDetailsShowLinesAndTotals() throws Exception {
        Activity main = MainActivityTest.catalogue("1001", "campo1001");
        drawer(main, R.id.nav_orders);
        // Checked before any order is sent, while the history is still empty.
        Screens.waitFor(() -> "No hay pedidos para mostrar.".equals(ShadowToast.getTextOfLatestToast()));

        order(QUESO_AND_SALCHICHA);
        Activity details = details(main, Arrays.asList("#1", "$292.8", "2026-12-10"));
        assertTrue(details instanceof DetailsOrderActivity);
        List<String> texts = Screens.texts(details.getWindow().getDecorView().findViewById(android.R.id.content));
        assertEquals(Arrays.asList("Queso Oaxaca", "2.00 kg", "$100.00 kg", "$200.00",
                "Salchicha viena", "1.00 kg", "2.00 paq", "$80.00 kg", "$92.80",
                "$ 280.00", "$ 12.80", "$ 292.80"), texts);
    }

    @Test
    public void copyPutsLinesInTheCartAtTodaysPricesAndSkipsUnpriced() throws Exception {
        Activity main = MainActivityTest.catalogue("1001", "campo1001");
        ArticleActivityTest.save(Screens.openArticle(main, "Queso Oaxaca"), "5");
        // Adds two lines, 1 × 30.00 and 1 × 58.00, so the listed total becomes 292.8 + 88 = 380.8.
        order(QUESO_AND_SALCHICHA + "301|1.0|0.0|0.0|30.0|0.0|Unidad|0Ç102|1.0|0.0|0.0|58.0|0.0|Unidad|0Ç");
        // Since the order was sent, Frijol negro has lost its price and Crema ácida has left the catalogue.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Both changes come after the order is sent, so the order keeps these lines and only the
        // copy meets them.
        realm.where(Precio.class).equalTo("clave_articulo", 301).findAll().deleteAllFromRealm();
        realm.where(Articulo.class).equalTo("clave_articulo", 102).findAll().deleteAllFromRealm();
        realm.commitTransaction();

        Activity details = details(main, Arrays.asList("#1", "$380.8", "2026-12-10"));
        List<String> texts = Screens.texts(details.findViewById(R.id.recyclerViewDetails));
        // The removed article still shows in the order's details; only copying skips it.
        assertEquals(Arrays.asList("Crema ácida", "1.00 ", "$50.00 ", "$58.00"), texts.subList(texts.size() - 4, texts.size()));
        shadowOf(details).clickMenuItem(R.id.menu_option_copy);
        Screens.confirm();
        assertTrue(ShadowToast.showedToast("El artículo Frijol negro no tiene precio disponible."));
        assertTrue(ShadowToast.showedToast("El artículo Crema ácida ya no está disponible."));
        assertEquals("Pedido copiado con éxito.", ShadowToast.getTextOfLatestToast());
        List<Detalle_Carrito> cart = ArticleActivityTest.cart();
        // The 5 of Queso saved earlier is gone: the cart holds just the order's two priced lines,
        // Queso at 2.
        assertEquals(2, cart.size());
        assertEquals(2, cart.get(0).getCantidad(), 0);
        assertEquals(92.8, cart.get(1).getTotal(), 1e-9);

        Activity catalogue = Screens.next(details);
        assertTrue(catalogue instanceof MainActivity);
        assertEquals("2 artículos", Screens.text(catalogue, R.id.txtViewArticles));
        // 200.00 + 92.80; the two skipped lines add nothing.
        assertEquals("$292.80", Screens.text(catalogue, R.id.txtViewTotal));
    }

    @Test
    public void aboutShowsNameAndVersionAndUpCloses() throws Exception {
        Activity about = drawer(MainActivityTest.catalogue("1001", "campo1001"), R.id.nav_about);
        assertTrue(about instanceof AboutActivity);
        assertEquals(Arrays.asList("Pedidos DiCampo", "Versión 1.1.4.1"),
                Screens.texts(about.findViewById(android.R.id.content)));
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
