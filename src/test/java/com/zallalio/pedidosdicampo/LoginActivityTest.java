/*
 * Tests sign-in. Empty fields are refused in the form, a wrong password gets the server's refusal
 * and stores no client, the right password stores client 1001 and opens the catalogue, and a
 * client that is already stored skips the form. The snackbar helper reads the text of the Material
 * snackbar in the window, or null when there is none, and CartActivityTest uses it too.
 */
package com.zallalio.pedidosdicampo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.zallalio.pedidosdicampo.activities.LoginActivity;
import com.zallalio.pedidosdicampo.activities.MainActivity;
import com.zallalio.pedidosdicampo.application.SPClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null rather than an empty string when no snackbar is attached, so waitFor
        // conditions can test for it.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() throws Exception {
        Activity login = Screens.launch();
        assertTrue(login instanceof LoginActivity);

        Screens.click(login.findViewById(R.id.btnLogin));
        assertEquals("Escribe tu número de cliente.", snackbar(login));

        Screens.type(login, R.id.editTxtClient, "1001");
        Screens.click(login.findViewById(R.id.btnLogin));
        assertEquals("Escribe tu contraseña.", snackbar(login));
        // No dialog of any kind means the refusals came before the progress dialog, and so before
        // any call.
        assertNull("no progress dialog, so no call", ShadowDialog.getLatestDialog());
    }

    @Test
    public void knownClientSignsInAndWrongPasswordIsRefused() throws Exception {
        Activity login = Screens.launch();
        Screens.type(login, R.id.editTxtClient, "1001");
        Screens.type(login, R.id.editTxtPassword, "wrong");
        Screens.click(login.findViewById(R.id.btnLogin));
        Screens.waitFor(() -> snackbar(login) != null);
        assertEquals("Número de cliente o contraseña incorrectos.", snackbar(login));
        // A refused sign-in leaves cliente at the 0 that SPClass returns for a missing key.
        assertEquals(0, SPClass.intGetSP("cliente"));

        Screens.type(login, R.id.editTxtPassword, "campo1001");
        Screens.click(login.findViewById(R.id.btnLogin));
        Screens.waitFor(login::isFinishing);
        assertEquals(1001, SPClass.intGetSP("cliente"));
        assertEquals("Has iniciado sesión con éxito.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedClientSkipsTheForm() throws Exception {
        // SPClass reads its static context on every access, so that context must be set before
        // intSetSP is called.
        new SPClass(RuntimeEnvironment.getApplication());
        SPClass.intSetSP("cliente", 1001);
        Activity login = Screens.launch();
        // With a client already stored, the login screen forwards straight to the catalogue and
        // finishes.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
