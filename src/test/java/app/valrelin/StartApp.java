package app.valrelin;

import android.app.Activity;

import org.junit.Test;

import java.io.File;

/**
 * The start command (see README): starts the app from its launcher screen against the stand-in
 * backend, follows the screens it opens, prints the screen reached with its visible texts and
 * writes a PNG of it to target/start-screen.png. Not part of the test run (its name is no test's).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = startApp();
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        writePng(screen, png);
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
