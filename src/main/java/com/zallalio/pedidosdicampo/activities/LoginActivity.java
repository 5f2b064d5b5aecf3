/*
 * Collects a client number and password, sends them to the remote login endpoint on a background
 * task and, on success, stores the returned client id and opens the main screen. onCreate prepares
 * the helpers, the Realm configuration and the session check, and the button calls login. login
 * checks both fields before it starts loginTask. The task and the activity share the client,
 * password and errors fields: onPreExecute clears errors, doInBackground fills it on any failure,
 * and onPostExecute treats an empty errors string as success.
 */
package com.zallalio.pedidosdicampo.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.api.RetrofitClient;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.models.WResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    BaseApp baseApp;
    FunctionsApp functionsApp;
    SPClass spClass;

    EditText editTxtClient, editTxtPassword;
    Button btnLogin;

    String client, password, errors = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with the no-action-bar
        // style.
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_login);

        baseApp = new BaseApp(this);
        functionsApp = new FunctionsApp(this);
        spClass = new SPClass(this);
        baseApp.setUpRealmConfig();

        editTxtClient = findViewById(R.id.editTxtClient);
        editTxtPassword = findViewById(R.id.editTxtPassword);
        btnLogin = findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(v -> login());
        baseApp.sessionVerify();
        baseApp.darkenStatusBar(this, Color.WHITE);
    }

    public void login() {
        try {
            client = editTxtClient.getText().toString();
            password = editTxtPassword.getText().toString();

            // An empty field stops here with a snackbar; the network task starts only when both
            // fields are filled.
            if (client.isEmpty()) {
                baseApp.showSnackBar("Escribe tu número de cliente.");
            } else if (password.isEmpty()) {
                baseApp.showSnackBar("Escribe tu contraseña.");
            } else  {
                loginTask task = new loginTask(this);
                task.execute();
            }
        } catch (Exception ex) {
            baseApp.showToast("Ocurrió un error.");
        }
    }

    /**
     * Being an inner class, the task reads and writes the activity's client, password and errors
     * fields directly.
     */
    private class loginTask extends AsyncTask<Void, String, Void> {
        private ProgressDialog dialog;
        private Context mContext;

        public loginTask(Context context){
            this.mContext = context;
            dialog = new ProgressDialog(mContext);
        }

        @Override
        protected void onPreExecute() {
            // errors is reset on each attempt, because a message left from an earlier failure
            // would make onPostExecute report failure again.
            errors = "";
            dialog.setTitle("Iniciando sesión...");
            dialog.setMessage("Espera unos momentos...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try{
                Map<String, String> params = new HashMap<>();
                params.put("cliente", client);
                params.put("contrasena", password);

                Call<WResponse> call = RetrofitClient.getInstance().getApi().login(params);
                // execute() blocks until the server answers, which is why it runs in
                // doInBackground and not on the main thread.
                Response<WResponse> response = call.execute();
                WResponse res = response.body();
                baseApp.showLog(response.message());
                if(res != null) {
                    // The server reports success as the string "true". In that case errors stays
                    // empty and the client id is saved to shared preferences.
                    if (res.getStatus().equals("true")) {
                        SPClass.intSetSP("cliente", res.getCliente());
                    } else {
                        errors = res.getMensaje();
                        baseApp.showLog(res.getMensaje());
                    }
                } else {
                    // A response without a body is also treated as a failure.
                    errors = "Ocurrió un error";
                    baseApp.showLog("Ocurrió un error.");
                }

            } catch (Exception ex) {
                // Any exception, network errors included, ends up as this generic message in
                // errors.
                errors = "Ocurrió un error interno";
                baseApp.showLog("Error: " + ex);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            // The helpers are rebuilt from the task's context before they are used back on the
            // main thread.
            baseApp = new BaseApp(mContext);
            functionsApp = new FunctionsApp(mContext);
            spClass = new SPClass(mContext);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // An empty errors string is the only signal of success; any other value is shown to
            // the user as a snackbar.
            if(errors.isEmpty()) {
                functionsApp.goMainActivity();
                baseApp.showToast("Has iniciado sesión con éxito.");
            }
            else {
                baseApp.showSnackBar(errors);
            }
        }
    }
}
