/*
 * Runs one Robolectric test that chains the start, an optional login and a dump of each screen
 * reached. show follows activities that finish right after setup until one stays. print writes out
 * that activity's visible texts and its showing dialogs, then saves a PNG of its window.
 * printTexts walks the view tree. Robolectric runs queued main-thread work only when the main
 * looper is idled, so the code idles it by hand after every step.
 */
package com.lorlazo.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlazo.time_clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The README's start command, not part of the test run: starts the stub server, launches the app from its
 * launcher intent, prints what the screen shows and saves it to target/screenshots/. With -Dlogin=email:password
 * it then logs in as that seeded user and does the same for the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // server() runs first so that the server URL property is set before any activity reaches
        // the network.
        System.out.println("Stub server: " + AppTestSupport.server().baseUrl());
        // The service's binder is registered before any activity exists, so the bind an activity
        // makes during setup is answered.
        AppTestSupport.bindLocationService();
        // What the user allows when the app asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS);
        // The launcher intent names the activity the manifest marks for the home screen, so the
        // run starts where a real launch would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(launch, "start");

        // The split limit of 2 keeps a colon inside the password: "user:pa:ss" gives the user
        // "user" and the password "pa:ss".
        String login = System.getProperty("login");
        if (login != null && !login.isEmpty()) {
            String[] credentials = login.split(":", 2);
            ((EditText) screen.findViewById(R.id.usernameText)).setText(credentials[0]);
            ((EditText) screen.findViewById(R.id.passwordText)).setText(credentials[1]);
            screen.findViewById(R.id.loginButton).performClick();
            Activity loggingIn = screen;
            // Either outcome ends the wait: a started activity on success, or the error snackbar.
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // can still take it.
            AppTestSupport.idleUntil(() -> shadowOf(loggingIn).peekNextStartedActivity() != null
                    || loggingIn.findViewById(com.google.android.material.R.id.snackbar_text) != null);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // No started activity means the wait ended on the snackbar, so the login screen with
            // its message is what gets saved.
            if (next == null) {
                print(screen, "login-failed");
            } else {
                show(next, "after-login");
            }
        }
    }

    /** Starts the activity the intent names, following any activity it starts at once, then prints and saves it. */
    private static Activity show(Intent intent, String name) throws Exception {
        // Stays null only if the first intent is null; otherwise it ends as the last activity
        // built, the one that did not finish.
        Activity activity = null;
        while (intent != null) {
            // The intent carries only a class name, so the class is loaded through the app's class
            // loader before Robolectric builds and sets it up.
            activity = Robolectric.buildActivity(RuntimeEnvironment.getApplication().getClassLoader()
                    .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Posted work may finish this activity and start another, so it has to run before
            // isFinishing is read.
            shadowOf(Looper.getMainLooper()).idle();
            // An activity that finished during setup hands over to the activity it started, and
            // the loop builds that one next. One that stays ends the loop.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        print(activity, name);
        return activity;
    }

    private static void print(Activity activity, String name) throws IOException {
        // Pending layout and posted updates run first, so the texts and screenshot match what is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        // ShadowDialog lists dialogs shown anywhere in the process. The inner loop unwraps each
        // dialog's context through its wrappers, and the dialog is printed only if it reaches this
        // activity and is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != activity) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == activity) {
                System.out.println("-- dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, which the w411dp-h800dp qualifiers fix for
        // every run.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots on first use. A later run with the same name overwrites the
        // file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Through the transformation, so a password shows as dots, as on the screen.
            CharSequence content = text.getTransformationMethod() != null
                    ? text.getTransformationMethod().getTransformation(text.getText(), text) : text.getText();
            // An empty field prints its hint in parentheses: a hint H gives "(H)". A view with
            // neither text nor hint prints nothing.
            String shown = content.length() > 0 ? content.toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, so the output follows layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
