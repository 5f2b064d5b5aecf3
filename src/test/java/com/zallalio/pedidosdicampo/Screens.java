package com.zallalio.pedidosdicampo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/**
 * What the host does for the app, and what a user sees: the stand-in back end, the launcher's
 * start, the next screen, and the visible texts.
 */
public final class Screens {

    /**
     * Filled only by open; resume and destroy on an activity opened any other way get null and
     * throw NullPointerException.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private Screens() {
    }

    /** Starts the stand-in back end and Picasso's provider, then the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        // Cleared per launch so the controllers of a previous test's activities are not kept.
        CONTROLLERS.clear();
        StandInServer.start();
        // Picasso.get() throws until this provider has run, so it must run before a screen loads
        // an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        return open(main.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Signs in from the start and opens the catalogue that LoginActivity starts. */
    public static Activity signIn(String client, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.editTxtClient, client);
        type(login, R.id.editTxtPassword, password);
        click(login.findViewById(R.id.btnLogin));
        // Wait for the login screen to finish before taking the screen it started.
        waitFor(login::isFinishing);
        return next(login);
    }

    /** Answers the dialog shown last with its positive ("Sí") button. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; an implicit intent gives a NullPointerException
        // here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Brings the activity back to the front, as when the screen over it closes. */
    public static void resume(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }

    /** Destroys the activity, as Android does once it has finished. */
    public static void destroy(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().destroy();
        idle();
    }

    /** Opens the article whose name the catalogue shows, with a tap on its row. */
    public static Activity openArticle(Activity main, String name) throws ClassNotFoundException {
        // The click goes to the text's parent, the row, not to the text view itself.
        click((View) find(main.findViewById(R.id.recyclerViewSublines), name).getParent());
        return next(main);
    }

    /** The shown text view under the root that reads the text. */
    public static TextView find(View root, String text) {
        // Hidden views never match; the first match in depth-first child order wins, and no match
        // gives null.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen that the activity started last. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // Each call takes the intent off Robolectric's list, so two calls give two different
        // screens, or fail.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the back end and AsyncTasks answer on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most; the 20 ms sleeps let the other threads post their answers.
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views, in layout order; an empty field shows its hint in brackets. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view gives nothing, and neither do its children.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
