/*
 * Drives the article screen in Robolectric from the catalogue of client 1001. The tests cover
 * saving amounts into the local cart, starring an article, switching units and opening an article
 * that has no price. Each test signs in through MainActivityTest.catalogue, opens an article by
 * name, and checks its texts, its toasts and the Realm cart rows. The cart and save helpers are
 * also used by CartActivityTest and MainActivityTest.
 */
package com.zallalio.pedidosdicampo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.zallalio.pedidosdicampo.models.Detalle_Carrito;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import io.realm.RealmResults;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    /**
     * Queries the default Realm again on every call, so callers see whatever the screen has just
     * written.
     */
    static RealmResults<Detalle_Carrito> cart() {
        return Realm.getDefaultInstance().where(Detalle_Carrito.class).findAll();
    }

    /**
     * Types the amount into the field and taps save, the same two steps a user takes.
     */
    static void save(Activity article, String amount) {
        Screens.type(article, R.id.editTxtAmount, amount);
        Screens.click(article.findViewById(R.id.txtViewSave));
    }

    @Test
    public void saveAddsUpdatesAndRemovesTheCartLine() throws Exception {
        Activity main = MainActivityTest.catalogue("1001", "campo1001");

        Activity article = Screens.openArticle(main, "Queso Oaxaca");
        assertEquals("$100.0 kg", Screens.text(article, R.id.txtViewPrice));
        assertEquals("Queso de hebra fresco.", Screens.text(article, R.id.txtViewDescription));
        assertEquals(R.drawable.no_photo, shadowOf(((ImageView) article.findViewById(R.id.imgViewImg)).getDrawable()).getCreatedFromResId());
        // Zero for an article that is not yet in the cart is refused with a toast and writes
        // nothing.
        save(article, "0");
        assertEquals("Escriba una cantidad para poder guardar.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());

        // Each step opens the article again, so every save starts from a fresh screen.
        save(Screens.openArticle(main, "Queso Oaxaca"), "2");
        assertEquals("Artículo agregado con éxito.", ShadowToast.getTextOfLatestToast());
        Detalle_Carrito line = cart().get(0);
        // The default presentation is Unidad, and the total is the amount times the price: 2 × 100
        // = 200.
        assertEquals("Unidad", line.getPresentacion());
        assertEquals(2, line.getCantidad(), 0);
        assertEquals(200, line.getTotal(), 0);

        article = Screens.openArticle(main, "Queso Oaxaca");
        // Reopening shows the saved amount, so saving again updates the existing line rather than
        // adding a second one.
        assertEquals("2.0", Screens.text(article, R.id.editTxtAmount));
        save(article, "3");
        assertEquals("Artículo actualizado con éxito.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());
        // 3 × 100 = 300, and the cart still holds a single line.
        assertEquals(300, cart().get(0).getImporte(), 0);

        // Zero for an article that is already in the cart deletes its line.
        save(Screens.openArticle(main, "Queso Oaxaca"), "0");
        assertEquals("Artículo eliminado con éxito.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());
    }

    @Test
    public void starAddsAndRemovesTheArticleFromTheStarredRow() throws Exception {
        Activity main = MainActivityTest.catalogue("1001", "campo1001");
        // Counts the Realm instances open on this thread before the article screen opens, so the
        // end of the test can check that the screen closed everything it opened.
        int open = Realm.getLocalInstanceCount(Realm.getDefaultConfiguration());
        Activity article = Screens.openArticle(main, "Frijol negro");
        // Frijol negro comes with no picture location: the placeholder shows.
        assertEquals(R.drawable.no_photo, shadowOf(((ImageView) article.findViewById(R.id.imgViewImg)).getDrawable()).getCreatedFromResId());
        ImageButton star = article.findViewById(R.id.imgBtnStar);
        assertEquals(R.drawable.ico_star, shadowOf(star.getDrawable()).getCreatedFromResId());

        Screens.click(star);
        assertEquals(R.drawable.ico_star_full, shadowOf(star.getDrawable()).getCreatedFromResId());
        // The catalogue reads the starred row again only when it resumes.
        Screens.resume(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutStars).getVisibility());
        assertEquals("Frijol negro", Screens.texts(main.findViewById(R.id.recyclerViewArticlesStars)).get(0));

        Screens.click(star);
        assertEquals(R.drawable.ico_star, shadowOf(star.getDrawable()).getCreatedFromResId());
        Screens.resume(main);
        // With no starred article left, the whole starred row is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.layoutStars).getVisibility());

        // Closing the screen releases the database instances it opened.
        Screens.destroy(article);
        assertEquals(open, Realm.getLocalInstanceCount(Realm.getDefaultConfiguration()));
    }

    @Test
    public void unitsGiveTheirTotals() throws Exception {
        Activity main = MainActivityTest.catalogue("1001", "campo1001");
        Activity article = Screens.openArticle(main, "Queso Oaxaca");
        Screens.type(article, R.id.editTxtAmount, "3");
        assertEquals("kg", Screens.text(article, R.id.txtViewUnit));
        // 3 kg at $100 each comes to $300.00.
        assertEquals("$300.00", Screens.text(article, R.id.txtViewTotal));

        Screens.click(article.findViewById(R.id.btnAlternateUnit));
        assertEquals("pz", Screens.text(article, R.id.txtViewUnit));
        // 3 pz come to $150.00, which is $50 a piece.
        assertEquals("$150.00", Screens.text(article, R.id.txtViewTotal));

        ((Spinner) article.findViewById(R.id.spinnerUnit)).setSelection(2);
        // Lets the spinner's selection listener run before the texts are read.
        Screens.idle();
        assertEquals("Caja", Screens.text(article, R.id.txtViewUnit));
        // 3 boxes come to $3,000.00, which is $1,000 a box, and the thousands separator shows.
        assertEquals("$3,000.00", Screens.text(article, R.id.txtViewTotal));
        Screens.click(article.findViewById(R.id.txtViewSave));
        // The line keeps 3 as cantidad_venta and 30 as cantidad, so one box is 10 kg here, and 30
        // × 100 = 3,000 matches the total.
        assertEquals(3, cart().get(0).getCantidad_venta(), 0);
        assertEquals(30, cart().get(0).getCantidad(), 0);

        // A pieces-only article starts in its alternate unit, with no unit buttons.
        article = Screens.openArticle(main, "Jamón de pavo");
        assertEquals("paq", Screens.text(article, R.id.txtViewUnit));
        assertEquals(View.GONE, article.findViewById(R.id.layoutUnits).getVisibility());
        Screens.type(article, R.id.editTxtAmount, "4");
        // 4 paq come to $216.00, which is $54 each.
        assertEquals("$216.00", Screens.text(article, R.id.txtViewTotal));

        // With no price for this client the screen says so and closes.
        article = Screens.openArticle(main, "Refresco de cola");
        assertEquals("No tienes configurado un precio para este artículo.", ShadowToast.getTextOfLatestToast());
        // An article with no price cannot be bought, so the screen finishes itself right after the
        // toast.
        assertTrue(article.isFinishing());
    }
}
