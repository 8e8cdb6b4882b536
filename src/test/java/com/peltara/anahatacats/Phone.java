/*
 * Drives the app from standard input as a user would. run reads each command and acts on the top
 * screen. follow then brings the stack of activity controllers in line with what the tap caused,
 * and show with print turns the visible view tree into text. The deque of controllers is the only
 * shared state: its top is the screen that receives the next command, and each push or pop comes
 * with the lifecycle calls Android would make.
 */
package com.peltara.anahatacats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The phone's stand-in, which the README's start command runs: it starts the stub server and the app under
 * Robolectric on the launcher activity of its manifest, then takes a user's taps as typed lines (a view's id name
 * such as btnKittens or buttonLoadMore, "row N", "back") and prints after each what the screen now shows and any
 * intent sent out of the app. It starts each activity that the app asks for, waits until the loading dialog closes,
 * and does no more.
 */
public class Phone extends StubServerTest {
    /**
     * Stack of started screens, newest first; emptying it ends the input loop in run.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Application app;

    /**
     * Runs the run test through JUnit so that the base class's Robolectric runner builds the
     * Android environment, and exits with 1 when the test failed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Starts from the activity the manifest marks as launcher, as a phone does when the app
        // icon is tapped.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screens.peek().get());
        System.out.println("Type a view's id name (such as btnKittens), row N or back; end with Ctrl-D.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends at end of input or once the last screen has closed.
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null; ) {
            Activity activity = screens.peek().get();
            // A blank line gives one empty word, which falls through to the id lookup below.
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("back")) {
                activity.onBackPressed();
            } else if (words[0].equals("row")) {
                ListView list = activity.findViewById(R.id.listView);
                int position = Integer.parseInt(words[1]);
                // Builds a fresh view for row N and clicks it with N as both position and id, as
                // if the user tapped that row.
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            } else {
                // getIdentifier answers 0 for a name with no id resource, and findViewById gives
                // null for an id not on this screen. Either way the line is reported and skipped
                // without reprinting the screen.
                int id = activity.getResources().getIdentifier(words[0], "id", app.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                if (view == null) {
                    System.out.println("No view " + words[0] + " on this screen.");
                    continue;
                }
                view.performClick();
            }
            follow(activity);
        }
    }

    /** Does what the phone would after a tap: closes a finished screen, starts what the app asked for. */
    private void follow(Activity activity) throws Exception {
        // Any loading started by the tap must end before the screen is judged.
        waitForLoading();
        if (activity.isFinishing()) {
            // Takes the finished screen through the rest of its lifecycle before dropping it.
            screens.pop().pause().stop().destroy();
            if (screens.isEmpty()) {
                System.out.println("The app has closed.");
                return;
            }
            // The screen beneath comes back to the front and may load again, hence the second
            // wait.
            screens.peek().restart().resume();
            waitForLoading();
        }
        // Drains every activity start recorded since the last call, in order. An intent without a
        // component names no class in this app, so it is only printed. An intent with a component
        // stops the current screen and pushes the new one.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() == null) {
                System.out.println("Intent sent out of the app: " + intent.getAction() + " " + intent.getData());
            } else {
                screens.peek().pause().stop();
                start(intent);
            }
        }
        // Prints whatever screen is now on top.
        show(screens.peek().get());
    }

    private void start(Intent intent) throws Exception {
        // The component names the activity class; asSubclass fails if that class is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the new screen through create, start and resume to visible before it is
        // pushed.
        screens.push(Robolectric.buildActivity(screen, intent).setup());
        waitForLoading();
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Starts at the content frame, so the window decor is left out.
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * The order of the tests matters: ListView and WebView are ViewGroups, and Button is a
     * TextView, so each is checked before its more general type. Rows are built from the adapter,
     * one per position, so every row is printed whether or not the list has laid it out. Empty
     * TextViews and all other views print nothing.
     */
    private static void print(View view, String indent) {
        if (view instanceof ListView) {
            ListAdapter rows = ((ListView) view).getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                System.out.println(indent + "row " + i + ":");
                print(rows.getView(i, null, (ViewGroup) view), indent + "    ");
            }
        } else if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            System.out.println(indent + "web page: " + (page == null ? "" : page.data));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof Button) {
            System.out.println(indent + "button " + view.getResources().getResourceEntryName(view.getId()) + " \""
                    + ((Button) view).getText() + "\" " + (view.isEnabled() ? "enabled" : "disabled"));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            // Indents every continued line of multi-line text to the same depth.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", "\n" + indent));
        } else if (view instanceof ImageView) {
            System.out.println(indent + (hasPicture((ImageView) view) ? "(picture)" : "(no picture)"));
        }
    }
}
