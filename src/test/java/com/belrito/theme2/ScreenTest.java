package com.belrito.theme2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the screen on stubs/shop.json as Android would; products: shirt (S/M/L), tee (one default variant), scarf (sold out). */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    public static final String SHIRT = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzcwMDE=", TEE = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzcwMDI=",
            SCARF = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzcwMDM=";
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @After
    public void close() {
        controllers.forEach(ActivityController::destroy);
        EventBus.getDefault().unregister(this);
    }

    protected Theme2ProductDetailActivity open(int position, String... ids) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Theme2ProductDetailActivity.class)
                .putExtra("productIdList", ids).putExtra("position", position);
        ActivityController<Theme2ProductDetailActivity> controller = Robolectric.buildActivity(Theme2ProductDetailActivity.class, intent);
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done, as answers come from worker threads. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /** Changes fields of the stored settings object of type. */
    protected static void change(Class<?> type, String fields) {
        JsonObject json = new Gson().toJsonTree(Realm.getDefaultInstance().where(type).findFirst()).getAsJsonObject();
        JsonParser.parseString(fields).getAsJsonObject().entrySet().forEach(field -> json.add(field.getKey(), field.getValue()));
        Realm.getDefaultInstance().createOrUpdateObjectFromJson(type, json.toString());
    }
}
