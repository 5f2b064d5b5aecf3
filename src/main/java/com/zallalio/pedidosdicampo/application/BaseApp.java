package com.zallalio.pedidosdicampo.application;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Messages, formats, the local database set-up and the session for the screen it is built with.
 * It keeps the context only, so an activity can build it before its onCreate.
 */
public class BaseApp {

    private final Context context;

    public BaseApp(Context context) {
        this.context = context;
    }

    /**
     * Must run before any Realm.getDefaultInstance() call, such as the one in methodLogout.
     */
    public void setUpRealmConfig() {
        Realm.init(context);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    //Un cliente guardado entra directo al catálogo
    public void sessionVerify() {
        // 0 is what SPClass returns for a missing key, so any other value means a client is
        // stored.
        if (SPClass.intGetSP("cliente") != 0) {
            new FunctionsApp(context).goMainActivity();
        }
    }

    //Barra de estado del color dado con íconos oscuros
    public void darkenStatusBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        // OR keeps the flags already set on the decor view and adds only the dark-icon flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showSnackBar(String message) {
        // The context must be an Activity here; the snackbar attaches to its content root.
        Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void showLog(String message) {
        Log.d("BaseApp", message);
    }

    public void showAlert(String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    //Dos decimales, "," para miles y "." para decimales: 1,234.50
    public String formattedNumber(double number) {
        // Locale.US keeps these separators whatever the device locale: 0 gives "0.00", 1000000
        // gives "1,000,000.00".
        return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US)).format(number);
    }

    public void closeKeyboard() {
        // The context must be an Activity; with no focused view there is no keyboard to hide, so
        // nothing is done.
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //Olvida al cliente y los datos locales y vuelve al inicio de sesión
    public void methodLogout() {
        // The client goes first so sessionVerify stops skipping login; deleteAll then empties
        // every Realm table, cart and catalogue alike, in one transaction.
        SPClass.deleteSP("cliente");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        new FunctionsApp(context).goLoginActivity();
    }

    //Fecha dd/MM/yyyy sin hora
    public Date convertDateWOTime2(String date) throws ParseException {
        // SimpleDateFormat is lenient by default, so a day past the month's end rolls over, e.g.
        // 32/01 becomes 01/02.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(date);
    }

    /**
     * Keeps the same millisecond instant, time of day included.
     */
    public static java.sql.Date convertDateToSQLDate(Date date) {
        return new java.sql.Date(date.getTime());
    }
}
