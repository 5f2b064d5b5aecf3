/*
 * Tests the cart screen of client 1001 after two lines have been saved. It checks the rows and
 * totals, the delivery-date picker, the help dialog, editing, deleting and emptying, and a line
 * whose article has gone. It then sends the order and reads it back from the server, and checks
 * that an empty cart is refused and that a server refusal keeps the cart. catalogueWithCart builds
 * the shared starting state through the article screen, and openCart taps the cart text and
 * returns the screen it started.
 */
package com.zallalio.pedidosdicampo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalio.pedidosdicampo.activities.ArticleActivity;
import com.zallalio.pedidosdicampo.activities.CartActivity;
import com.zallalio.pedidosdicampo.activities.SuccessActivity;
import com.zallalio.pedidosdicampo.api.RetrofitClient;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Detalle_Pedido;
import com.zallalio.pedidosdicampo.models.Pedido;
import com.zallalio.pedidosdicampo.models.WResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    /** The catalogue of client 1001 with two lines in the cart, one of them in pieces. */
    static Activity catalogueWithCart() throws Exception {
        Activity main = MainActivityTest.catalogue("1001", "campo1001");
        ArticleActivityTest.save(Screens.openArticle(main, "Queso Oaxaca"), "2");
        Activity article = Screens.openArticle(main, "Salchicha viena");
        // Salchicha viena is saved in its alternate unit, so one cart line is in pieces.
        Screens.click(article.findViewById(R.id.btnAlternateUnit));
        ArticleActivityTest.save(article, "2");
        return main;
    }

    /** The cart's total; the rows hold views with the same id before it. */
    static String total(Activity cart) {
        // findViewById returns the first match in the tree, so the search starts from layoutTotals
        // to skip past the rows' views with the same id.
        return ((TextView) cart.findViewById(R.id.layoutTotals).findViewById(R.id.txtViewTotal)).getText().toString();
    }

    static Activity openCart(Activity main) throws Exception {
        Screens.click(main.findViewById(R.id.txtViewCart));
        return Screens.next(main);
    }

    @Test
    public void cartShowsLinesAndTotalsAndDeletesAndEmpties() throws Exception {
        Activity main = catalogueWithCart();
        Activity cart = openCart(main);
        // The 2 paq of Salchicha viena amount to 1.00 kg, and its $92.80 kg price includes IVA
        // while the $80.00 row total does not.
        assertEquals(Arrays.asList("Queso Oaxaca", "2.00 kg", "$100.00 kg", "$200.00",
                "Salchicha viena", "1.00 kg", "2.00 paq", "$92.80 kg", "$80.00"),
                Screens.texts(cart.findViewById(R.id.recyclerViewDetails)));
        // The subtotal is 200 + 80 = 280, the IVA is the 16% on Salchicha's 80 only (12.80), and
        // the total is 280 + 12.80 = 292.80.
        assertEquals("$280.00", Screens.text(cart, R.id.txtViewSubTotal));
        assertEquals("$12.80", Screens.text(cart, R.id.txtViewIVA));
        assertEquals("$292.80", total(cart));
        // The date field starts at today, in dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()), Screens.text(cart, R.id.editTxtDate));

        Screens.click(cart.findViewById(R.id.editTxtDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 0 is January.
        picker.updateDate(2027, 0, 15);
        Screens.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("15/01/2027", Screens.text(cart, R.id.editTxtDate));

        shadowOf(cart).clickMenuItem(R.id.menu_option_help);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Para editar un detalle, presiónalo, para eliminarlo, presiona el botón rojo."));

        // findViewById on the list reaches the first row, Queso Oaxaca; tapping it opens the
        // article screen to edit the line.
        Screens.click(cart.findViewById(R.id.recyclerViewDetails).findViewById(R.id.layoutArticle));
        assertEquals(ArticleActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        // Deleting the first row asks for confirmation first; afterwards only the $80.00 line is
        // left.
        Screens.click(cart.findViewById(R.id.recyclerViewDetails).findViewById(R.id.imgBtnDelete));
        Screens.confirm();
        assertEquals("Artículo eliminado con éxito.", ShadowToast.getTextOfLatestToast());
        assertEquals("$80.00", Screens.text(cart, R.id.txtViewSubTotal));
        assertEquals("Salchicha viena", Screens.texts(cart.findViewById(R.id.recyclerViewDetails)).get(0));

        Screens.click(cart.findViewById(R.id.txtViewEmptyCart));
        Screens.confirm();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layoutCartEmpty).getVisibility());
        // An empty cart hides the list, the totals, the date and the send button, and shows the
        // empty layout instead.
        for (int id : new int[]{R.id.recyclerViewDetails, R.id.layoutTotals, R.id.layoutDateOrder, R.id.layoutBtnSend}) {
            assertEquals(View.GONE, cart.findViewById(id).getVisibility());
        }
        assertEquals("$0.00", total(cart));

        // A line whose article has left the catalogue still shows, with no units and the placeholder.
        ArticleActivityTest.save(Screens.openArticle(main, "Crema ácida"), "1");
        // Removes article 102 straight from Realm, leaving behind the cart line that points at it.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(Articulo.class).equalTo("clave_articulo", 102).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        // Resuming the cart reads its lines again.
        Screens.resume(cart);
        // The unit text is empty, and $58.00 again includes IVA on the $50.00 line total: 50 ×
        // 1.16 = 58.
        assertEquals(Arrays.asList("Crema ácida", "1.00 ", "$58.00 ", "$50.00"),
                Screens.texts(cart.findViewById(R.id.recyclerViewDetails)));
        assertEquals(R.drawable.no_photo, shadowOf(((ImageView) cart.findViewById(R.id.imgViewImg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sendStoresTheOrderEmptiesTheCartAndRefusals() throws Exception {
        Activity main = catalogueWithCart();
        Activity cart = openCart(main);
        Screens.type(cart, R.id.editTxtComments, "Entregar temprano");
        // Today's date in yyyy-MM-dd, the form in which the stored order's date comes back.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Screens.click(cart.findViewById(R.id.txtViewSend));
        Screens.confirm();
        // The send is only complete once the cart screen finishes, so the test waits for that
        // before it checks anything.
        Screens.waitFor(cart::isFinishing);
        assertEquals("Se ha enviado con éxito tu pedido.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ArticleActivityTest.cart().size());

        // Reads client 1001's stored orders back through the same Retrofit API, synchronously with
        // execute().
        WResponse stored = RetrofitClient.getInstance().getApi().getOrders(1001).execute().body();
        Pedido order = stored.getPedidos().get(0);
        assertEquals(1, stored.getPedidos().size());
        assertEquals("Entregar temprano", order.getComentarios());
        assertEquals(date, order.getFecha_pedido());
        // 292.8 is the cart total with IVA; the delta absorbs floating-point error.
        assertEquals(292.8, order.getImporte_pedido(), 1e-9);
        assertEquals(2, stored.getDetalles_pedidos().size());
        // The second detail is Salchicha viena (202), which was saved in pieces: 1 in cantidad, 2
        // in cantidad_piezas and Alterna as its presentation.
        Detalle_Pedido pieces = stored.getDetalles_pedidos().get(1);
        assertEquals(202, pieces.getClave_articulo());
        assertEquals(1, pieces.getCantidad(), 0);
        assertEquals(2, pieces.getCantidad_piezas(), 0);
        assertEquals("Alterna", pieces.getPresentacion());

        // Back from the success screen is the catalogue, with the cart empty.
        Activity success = Screens.next(cart);
        assertTrue(success instanceof SuccessActivity);
        success.onBackPressed();
        assertTrue(success.isFinishing());
        Screens.resume(main);
        // The article count is back to 0 once the catalogue resumes after the send.
        assertEquals("0 artículos", Screens.text(main, R.id.txtViewArticles));

        // An empty cart is refused before the confirmation.
        cart = openCart(main);
        // No confirmation is asked here, because the empty cart is refused at the tap itself.
        Screens.click(cart.findViewById(R.id.txtViewSend));
        assertEquals("No hay detalles en el pedido.", ShadowToast.getTextOfLatestToast());

        // A refusal from the server shows its message and keeps the cart.
        ArticleActivityTest.save(Screens.openArticle(main, "Queso Oaxaca"), "1");
        // Storing a client number the server doesn't know makes the next send fail.
        SPClass.intSetSP("cliente", 9999);
        Activity refused = openCart(main);
        Screens.click(refused.findViewById(R.id.txtViewSend));
        Screens.confirm();
        // The server's refusal arrives as a snackbar, not a toast, so the test waits for one to
        // appear.
        Screens.waitFor(() -> LoginActivityTest.snackbar(refused) != null);
        assertEquals("El cliente 9999 no existe.", LoginActivityTest.snackbar(refused));
        // The line is still in the cart and the screen stays open, so the user can try again.
        assertEquals(1, ArticleActivityTest.cart().size());
        assertTrue(refused instanceof CartActivity && !refused.isFinishing());
    }
}
