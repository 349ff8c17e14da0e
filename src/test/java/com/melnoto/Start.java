/*
 * Runs the app from a shell: launch() readies the host and shows AppActivity, then run() drains
 * the main looper and reads standard input line by line. Each line's tab-separated fields go to
 * call(), which picks a public static method by class name, method name and argument count,
 * converts the text arguments, and prints the result or the cause of a failure. The looper is
 * drained again after every line, so work a call posts finishes before the next line is read.
 */
package com.melnoto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.melnoto.sanguogj.AppActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (see the README): starts the app under Robolectric as a device would, then makes the
 * scripts' calls read from standard input, one a line: class, static method and arguments,
 * separated by tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** Does the host's part of a start: what a device does before and when it shows the app. */
    public static AppActivity launch() {
        // Granted before the activity exists, so checks made while it is created already see the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Set up ahead of the activity, as a device starts content providers before any activity;
        // this provider starts the Facebook SDK.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // setup() takes the activity through create, start, resume and visible before get()
        // returns it.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void run() throws Exception {
        // Log output goes to standard output, between the printed results and script lines.
        ShadowLog.stream = System.out;
        launch();
        // runToEndOfTasks also advances the clock through delayed tasks, so timed work from the
        // start runs before any input is read.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                // Example: the class name, a tab and getSdkVersion give two fields and a call with
                // no arguments; split drops trailing empty fields, so an empty last argument is
                // lost.
                call(line.split("\t"));
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            }
        }
    }

    /** Calls the static method named by fields[0] and fields[1], as the engine's bridge does. */
    private static void call(String[] fields) throws Exception {
        int count = fields.length - 2;
        for (Method method : Class.forName(fields[0]).getMethods()) {
            if (method.getName().equals(fields[1]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterTypes().length == count) {
                Object[] args = new Object[count];
                for (int i = 0; i < count; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    String arg = fields[i + 2];
                    // Only int and boolean parameters are converted; parseBoolean gives false for
                    // any text but true in any case, and other parameter types get the text
                    // itself.
                    args[i] = type == int.class ? Integer.parseInt(arg)
                            : type == boolean.class ? Boolean.parseBoolean(arg) : arg;
                }
                try {
                    Object result = method.invoke(null, args);
                    // A void method prints nothing; a null result prints as null.
                    if (method.getReturnType() != void.class) {
                        System.out.println(result);
                    }
                } catch (InvocationTargetException e) {
                    // Only exceptions thrown by the called method become error lines; a class that
                    // is not found, or an int argument that is not a number, escapes run().
                    System.out.println("error: " + e.getCause());
                }
                // Stops at the first fitting method, so the message below prints only when none
                // fits.
                return;
            }
        }
        System.out.println("error: no static method " + fields[1] + " taking " + count + " arguments");
    }
}
