package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * and prints what the screen shows. Arguments: data file, product ids (comma separated), position.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Start {

    public static void main(String[] args) {
        System.setProperty("stubs.data", args[0]);
        System.setProperty("start.ids", args[1]);
        System.setProperty("start.position", args.length > 2 ? args[2] : "0");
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
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(activity.isFinishing() ? "finished: no product found" : "screen:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() > 0 && !"android".equals(view.getResources().getResourcePackageName(view.getId()))) {
            String text = view instanceof TextView ? ": " + ((TextView) view).getText().toString().replace("\n", " ") : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
