/*
 * Runs the app in Robolectric against a local HttpServer from StandInServer and records what
 * MainActivity shows after start-up. start() points the JVM's HTTP proxy at that server, launches
 * the activity, waits for "btn" to be stored and drains the main looper. collectTexts then walks
 * the view tree depth-first before the decor view is drawn to a bitmap.
 */
package com.alranix.lubike;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranix.lubike.activity.MainActivity;
import com.alranix.lubike.utils.SharedPreferencesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import standin.StandInServer;

/**
 * The README's start, not a test: plays the host's part. Starts the stand-in server as the JVM's
 * HTTP proxy, builds and resumes MainActivity, then writes the screen's visible texts to
 * target/screen.txt (and the console) and its picture to target/screen.png.
 * mvn -q test -Dtest=Launcher [-Dbta=62 -Dbtn=2.5]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        // Port 0 lets the OS choose a free port. bta and btn default to 62 and 2.5 unless they are
        // set with -D.
        HttpServer server = StandInServer.start(0, System.getProperty("bta", "62"), System.getProperty("btn", "2.5"));
        // These properties must be set before the activity starts, so that its HTTP requests go
        // through the local server and not to their real hosts.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 50 times, 100 ms apart (about 5 s), for the fetch to store btn. On timeout
        // it goes on, and the report shows null.
        for (int i = 0; i < 50 && SharedPreferencesUtils.read(activity, "btn", null) == null; i++) {
            Thread.sleep(100);
        }
        // Runs the tasks posted to the main thread by the fetch and by layout, so the views hold
        // their final text before they are read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder("bta/btn stored: " + SharedPreferencesUtils.read(activity, "bta", null)
                + "/" + SharedPreferencesUtils.read(activity, "btn", null) + "\n");
        collectTexts(root, texts);
        System.out.print(texts);
        try (PrintWriter out = new PrintWriter("target/screen.txt", "UTF-8")) {
            out.print(texts);
        }
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop(0);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown also checks every ancestor, so a hidden parent cuts off its whole subtree here.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text are skipped, so each output line carries some text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
