/*
 * Tests the catalogue screen after sign-in. It covers the sublines with their articles and prices,
 * the offers and starred rows and the cart summary, and what happens for an unknown client and for
 * a reply Realm cannot store. It also covers search by name or code, back navigation, the cart and
 * article entries, and sign-out. The catalogue helper signs in and waits for the loading shimmer
 * to hide, and the other test classes start from it too.
 */
package com.zallalio.pedidosdicampo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonNull;
import com.zallalio.pedidosdicampo.activities.ArticleActivity;
import com.zallalio.pedidosdicampo.activities.CartActivity;
import com.zallalio.pedidosdicampo.activities.LoginActivity;
import com.zallalio.pedidosdicampo.activities.MainActivity;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Detalle_Carrito;
import com.zallalio.pedidosdicampo.models.Oferta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.StandInServer;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Activity catalogue(String client, String password) throws Exception {
        Activity main = Screens.signIn(client, password);
        // The shimmer hides once loading ends, whether it succeeded or failed, so callers start
        // from a settled screen.
        Screens.waitFor(() -> main.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE);
        return main;
    }

    static List<String> sublines(Activity main) {
        // Collects all the texts of the sublines list, headers and rows alike, in screen order.
        return Screens.texts(main.findViewById(R.id.recyclerViewSublines));
    }

    @Test
    public void catalogueShowsSublinesOffersPricesAndCart() throws Exception {
        Activity main = catalogue("1001", "campo1001");

        // Each subline header is followed by its articles and their prices; Refresco de cola shows
        // $0.00 pz, and it is the article ArticleActivityTest finds with no price.
        assertEquals(Arrays.asList(
                "Lácteos", "Queso Oaxaca", "$100.00 kg", "Crema ácida", "$58.00 lt",
                "Embutidos", "Jamón de pavo", "$216.00 kg", "Salchicha viena", "$92.80 kg",
                "Abarrotes", "Frijol negro", "$30.00 kg", "Refresco de cola", "$0.00 pz"), sublines(main));
        assertEquals(Arrays.asList("Ofertas", "Salchicha viena", "$92.80 kg", "Frijol negro", "$30.00 kg"),
                Screens.texts(main.findViewById(R.id.layoutOffers)));
        assertEquals(View.GONE, main.findViewById(R.id.layoutStars).getVisibility());
        assertEquals("0 artículos", Screens.text(main, R.id.txtViewArticles));
        assertEquals("$0.00", Screens.text(main, R.id.txtViewTotal));
        // Six articles are stored locally, the ones listed above.
        assertEquals(6, Realm.getDefaultInstance().where(Articulo.class).findAll().size());

        // An unknown client gets no lists: a toast, and the local catalogue stays.
        SPClass.intSetSP("cliente", 9999);
        // Launching again skips the login because a client is stored, and the catalogue then asks
        // the server for client 9999's lists.
        Screens.next(Screens.launch());
        Screens.waitFor(() -> "No hay artículos que mostrar.".equals(ShadowToast.getTextOfLatestToast()));
        // The six articles from the earlier load are still there, so a reply without lists does
        // not wipe them.
        assertEquals(6, Realm.getDefaultInstance().where(Articulo.class).findAll().size());

        // An answer that can't be stored (a null offer row) is rolled back: the shimmer stops, the
        // user is told, the local offers stay and the cart can still be written.
        SPClass.intSetSP("cliente", 1001);
        // Adding a JSON null to the server's offers makes the next catalogue reply carry a row
        // that cannot be stored.
        StandInServer.data().getAsJsonArray("ofertas").add(JsonNull.INSTANCE);
        Activity failed = Screens.open(new Intent(main, MainActivity.class));
        Screens.waitFor(() -> "Ocurrió un error al cargar los artículos.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, failed.findViewById(R.id.shimmer_view_container).getVisibility());
        // The two offers from before the failed load are still there, which shows that its write
        // was undone.
        assertEquals(2, Realm.getDefaultInstance().where(Oferta.class).findAll().size());
        ArticleActivityTest.save(Screens.openArticle(main, "Queso Oaxaca"), "1");
        assertEquals("Artículo agregado con éxito.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchNarrowsByNameOrCodeAndBackRestoresThenLeaves() throws Exception {
        Activity main = catalogue("1001", "campo1001");

        // Upper-case QUESO still matches, so the search ignores case.
        Screens.type(main, R.id.editTxtSearch, "QUESO");
        assertEquals(Arrays.asList("Lácteos", "Queso Oaxaca", "$100.00 kg"), sublines(main));
        // The offers row hides while a search is active.
        assertEquals(View.GONE, main.findViewById(R.id.layoutOffers).getVisibility());

        Screens.type(main, R.id.editTxtSearch, "emb20");
        // After the second search only the Embutidos subline is left.
        assertEquals(Arrays.asList("Embutidos", "Jamón de pavo", "$216.00 kg", "Salchicha viena", "$92.80 kg"), sublines(main));

        // The first back clears the search and brings back all 15 texts and the offers instead of
        // leaving the screen.
        main.onBackPressed();
        Screens.idle();
        assertEquals("", Screens.text(main, R.id.editTxtSearch));
        assertEquals(15, sublines(main).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutOffers).getVisibility());

        // With no search active, back asks for confirmation before closing the catalogue.
        main.onBackPressed();
        Screens.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.confirm();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cartTextToolbarItemAndArticleOpenTheirScreens() throws Exception {
        Activity main = catalogue("1001", "campo1001");

        Screens.click(main.findViewById(R.id.txtViewCart));
        // Both cart entries are checked through the next started intent, so the cart screen itself
        // is not created here.
        assertEquals(CartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.menu_option_cart);
        assertEquals(CartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first layoutArticle in the list is Queso Oaxaca's row.
        Screens.click(main.findViewById(R.id.recyclerViewSublines).findViewById(R.id.layoutArticle));
        Activity article = Screens.next(main);
        assertTrue(article instanceof ArticleActivity);
        assertEquals("Queso Oaxaca", Screens.text(article, R.id.txtViewName));
    }

    @Test
    public void signOutForgetsClientAndLocalData() throws Exception {
        Activity main = catalogue("1001", "campo1001");
        Screens.click(main.findViewById(R.id.recyclerViewSublines).findViewById(R.id.layoutArticle));
        Activity article = Screens.next(main);
        Screens.type(article, R.id.editTxtAmount, "2");
        Screens.click(article.findViewById(R.id.txtViewSave));
        assertEquals(1, Realm.getDefaultInstance().where(Detalle_Carrito.class).findAll().size());

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Fires the drawer's logout item as if it were tapped; after confirming, the stored
        // client, every Realm object including the cart, and the catalogue screen must all give
        // way to the login screen.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Screens.idle();
        Screens.confirm();

        assertEquals(0, SPClass.intGetSP("cliente"));
        assertEquals(0, Realm.getDefaultInstance().where(Detalle_Carrito.class).findAll().size());
        assertFalse(Realm.getDefaultInstance().where(Articulo.class).findAll().size() > 0);
        assertTrue(Screens.next(main) instanceof LoginActivity);
    }
}
