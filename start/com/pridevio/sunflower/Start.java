/*
 * Runs the launch test from a plain main method, so the app can be started outside a build tool.
 * main passes the picture path through a system property and lets JUnitCore run the class under
 * RobolectricTestRunner. launch starts the school server, builds and draws SplashActivity, saves
 * the picture and prints the screen's text. It stops the server even when a step fails.
 */
package com.pridevio.sunflower;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import schoolserver.SchoolServer;

/**
 * Starts the app on this machine: the stand-in school server from stubs/, then the launcher,
 * SplashActivity, under Robolectric, which is the app's host here. It writes a PNG of the screen
 * the launcher shows and prints that screen's text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // The test instance is created by the runner and cannot take arguments, so the path
        // travels as a JVM-wide system property.
        System.setProperty("start.png", args.length > 0 ? args[0] : "start-screen.png");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the run had no failures.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        SchoolServer server = SchoolServer.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Runs pending main-thread work, so the saved picture and text show the screen after
            // setup has settled.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View root = screen.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            String png = System.getProperty("start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The app shows " + screen.getClass().getSimpleName() + " (a picture of it: " + png + "):");
            print(root);
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in brackets, so input fields still show up in the
            // output.
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
