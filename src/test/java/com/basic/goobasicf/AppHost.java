/*
 * Runs as one JUnit test so main can drive the app from a plain JVM with Robolectric's Android in
 * place: it starts the backend on baseUrl's port, launches the launcher activity, then applies
 * steps until input ends or the app closes. A stack of ActivityControllers mirrors the app's back
 * stack, which settle keeps current, and each step acts on the dialog over the top activity when
 * one shows. Screens print only after settling, so they reflect timers and server replies already
 * handled.
 */
package com.basic.goobasicf;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.QuizServer;

// The app's host here: runs the stand-in backend and the app's launcher activity under Robolectric,
// driven by steps read from standard input, one a line:
//   type ID TEXT | tap ID | wait SECONDS | back
// After each step it prints the screen that shows (the showing dialog, else the top activity) as
// the id names and texts of its visible views, and the toasts shown since the step before.
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private int toastsPrinted;

    public static void main(String[] args) {
        // JUnitCore runs the test under the Robolectric runner, which sets up the Android
        // environment; failures go to stderr and the exit code is 0 only when the run succeeds.
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Port taken from ApiConfig.baseUrl, so the app's requests reach this server.
        HttpServer server = QuizServer.start(URI.create(ApiConfig.baseUrl).getPort());
        Context app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        print("start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !activities.isEmpty() && (line = in.readLine()) != null; ) {
            // At most three parts, so typed text keeps its spaces: "type emailid a b" gives type,
            // emailid and "a b".
            String[] step = line.trim().split(" ", 3);
            Activity top = activities.peek().get();
            Dialog dialog = topDialog(top);
            View root = dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
            // The second word is looked up as an id name; an unknown name resolves to 0, which
            // matches no view, so a type or tap on it falls through to the usage line.
            View view = step.length > 1 ? root.findViewById(top.getResources().getIdentifier(step[1], "id", top.getPackageName())) : null;
            if (step[0].equals("type") && view instanceof TextView) {
                ((TextView) view).setText(step.length > 2 ? step[2] : "");
            } else if (step[0].equals("tap") && view != null) {
                // A tap on a hidden or non-clickable view is accepted but does nothing, though the
                // screen is still settled and printed.
                if (view.isShown() && view.isClickable()) {
                    view.performClick();
                }
            } else if (step[0].equals("wait") && step.length > 1 && step[1].matches("\\d+")) {
                // Advances looper time one second at a time with a settle after each, so a timer
                // that fires mid-wait can start an activity or send a request whose reply lands
                // before the next second.
                for (int second = 0; second < Integer.parseInt(step[1]); second++) {
                    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                    settle();
                }
            } else if (step[0].equals("back")) {
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
            } else {
                System.out.println("? " + line + "  (steps: type ID TEXT | tap ID | wait SECONDS | back; ID a view on the screen)");
                continue;
            }
            settle();
            print(line);
        }
        server.stop(0);
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.push(Robolectric.buildActivity(type, intent).setup());
    }

    // Runs what is due on the main thread, lets server answers arrive, and follows the activities
    // that the app starts and finishes.
    private void settle() throws Exception {
        for (int round = 0; round < 5; round++) {
            shadowOf(getMainLooper()).idle();
            // Real time, unlike idle: work done on other threads needs wall-clock time before the
            // second idle can run what it posted.
            Thread.sleep(40);
            shadowOf(getMainLooper()).idle();
            Activity top = activities.peek().get();
            // getNextStartedActivity removes the intent it returns, so each start is pushed once.
            Intent started = shadowOf(top).getNextStartedActivity();
            if (started != null) {
                // The covered activity is paused and stopped but kept below, as Android does when
                // a new one starts over it.
                activities.peek().pause().stop();
                start(started);
            } else if (top.isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (activities.isEmpty()) {
                    return;
                }
                activities.peek().restart().resume();
            }
        }
    }

    private static Dialog topDialog(Activity owner) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so the most recently shown dialog of owner that is still showing wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            // A dialog's context usually wraps the activity in a theme wrapper; unwrapping down to
            // an Activity lets it be compared with owner.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && context == owner) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void print(String step) {
        System.out.println("> " + step);
        if (activities.isEmpty()) {
            System.out.println("(the app has closed)");
            return;
        }
        Activity top = activities.peek().get();
        Dialog dialog = topDialog(top);
        System.out.println("[" + top.getClass().getSimpleName() + (dialog != null ? ", dialog" : "") + "]");
        printViews(dialog != null ? dialog.getWindow().getDecorView() : top.findViewById(android.R.id.content));
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsPrinted)), "text"));
        }
    }

    private static void printViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resources, get an entry name; framework
        // ids and NO_ID, which is -1, give null.
        String name = (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : null;
        int background = view.getBackground() != null && name != null ? shadowOf(view.getBackground()).getCreatedFromResId() : 0;
        // An unnamed view prints only with text: an empty TextView quotes to "", length 2, and is
        // skipped.
        if (name != null || (text != null && text.length() > 2)) {
            System.out.println("  " + (name != null ? name : view.getClass().getSimpleName()) + (text != null ? " " + text : "")
                    + (background > 0 ? " [" + view.getResources().getResourceEntryName(background) + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
