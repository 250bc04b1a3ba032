package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does Android's part under Robolectric (the application, the Intent, the main looper)
 * taps the views named (id name or text), then prints what the screen shows and the cart.
 * Arguments: data file, product ids (comma separated), position, views to tap (comma separated).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Start {

    public static void main(String[] args) {
        System.setProperty("stubs.data", args[0]);
        System.setProperty("start.ids", args[1]);
        System.setProperty("start.position", args.length > 2 ? args[2] : "0");
        System.setProperty("start.taps", args.length > 3 ? args[3] : "");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        KiwiServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Theme2ProductDetailActivity.class)
                .putExtra("productIdList", System.getProperty("start.ids").split(","))
                .putExtra("position", Integer.parseInt(System.getProperty("start.position")));
        Theme2ProductDetailActivity activity = Robolectric.buildActivity(Theme2ProductDetailActivity.class, intent).setup().get();
        idle();
        for (String tap : System.getProperty("start.taps").split(",")) {
            if (!tap.isEmpty() && !activity.isFinishing()) {
                find(activity.getWindow().getDecorView(), tap).performClick();
                idle();
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started != null && started.hasExtra(Intent.EXTRA_INTENT)) {
                    started = started.getParcelableExtra(Intent.EXTRA_INTENT);
                }
                System.out.println("tapped " + tap + (started == null ? "" : ", started " + started.toUri(0)));
            }
        }
        System.out.println(activity.isFinishing() ? "finished" : "screen:");
        print(activity.getWindow().getDecorView());
        System.out.println("cart: " + BelritoApplication.getInstance().getCartItems());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String name(View view) {
        if (view.getId() > 0 && !"android".equals(view.getResources().getResourcePackageName(view.getId()))) {
            return view.getResources().getResourceEntryName(view.getId());
        }
        return view instanceof TextView ? "text" : null;
    }

    /** The shown view with that id name or text. */
    private static View find(View view, String tap) {
        if (view.isShown() && (tap.equals(name(view)) || view instanceof TextView && tap.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), tap);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (name(view) != null) {
            String text = view instanceof TextView ? ": " + ((TextView) view).getText().toString().replace("\n", " ") : "";
            System.out.println("  " + name(view) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
