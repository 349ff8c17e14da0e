/*
 * A Robolectric base class that launches the app before each test and collects everything printed
 * to System.out meanwhile. Subclasses call scripts() to read and clear that output, and the
 * original stream is put back after each test.
 */
package com.melnoto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnoto.sanguogj.AppActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the start does, and reads what it hands to the scripts (the engine stand-in
 * prints each line). The SDK managers are singletons bound to the first activity of a test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppActivity activity;
    private final ByteArrayOutputStream scripts = new ByteArrayOutputStream();
    private final PrintStream out = System.out;

    @Before
    public void launch() {
        // Swapped in before the launch so output printed during startup is captured; autoflush
        // puts each line in the buffer at once.
        System.setOut(new PrintStream(scripts, true));
        activity = Start.launch();
    }

    @After
    public void restore() {
        System.setOut(out);
    }

    /** Runs the work the app posted, then returns what reached the scripts since the last call. */
    protected String scripts() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        String lines = scripts.toString();
        scripts.reset();
        return lines;
    }
}
