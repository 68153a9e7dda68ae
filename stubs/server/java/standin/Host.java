/*
 * The host's part under Robolectric, standing in for the phone: it starts the stand-in servers, points
 * the app at them, opens the screens the app starts (as the system would), runs their looper and the
 * services they start, passes results back, and draws screens to PNG files. It asserts nothing.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    public static final File SCREENS = new File("target/screens");

    private static OaServer server;
    private static Broker broker;

    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    private final java.util.Map<ComponentName, Service> services = new java.util.HashMap<>();
    private final List<Intent> elsewhere = new ArrayList<>();
    /** each open screen's intent as the app sent it (the key of its result) */
    private final java.util.Map<Activity, Intent> requests = new java.util.HashMap<>();
    private int startIds;
    private int shots;
    private boolean shoot;

    public Host() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Starts the OA server and the broker and points the app at them (before the app starts). */
    public static synchronized OaServer startServers() throws IOException {
        if (server == null) {
            server = new OaServer(0);
            broker = new Broker();
            System.setProperty("oa.host", server.host());
        }
        return server;
    }

    public static synchronized void stopServers() {
        if (server != null) {
            server.stop();
            broker.stop();
            server = null;
            broker = null;
        }
    }

    public static OaServer server() {
        return server;
    }

    public static Broker broker() {
        return broker;
    }

    /** Draws every screen it opens into target/screens (emptied first). */
    public Host shooting() {
        shoot = true;
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) {
            old.delete();
        }
        return this;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the launcher activity as the home screen would. */
    public Activity launch() {
        PackageManager pm = app().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(app().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return open(intent);
    }

    /** Opens a screen for this intent, as the system would when the app starts it. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        Intent request = intent;
        android.content.pm.ResolveInfo resolved = intent.getComponent() != null ? null
                : app().getPackageManager().resolveActivity(intent, 0);
        if (resolved != null) {
            // an action one of the app's screens declares: a copy names it, the request stays as it was sent
            intent = new Intent(intent).setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException | NullPointerException e) {
            elsewhere.add(intent);
            return null;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!live.isEmpty()) {
                close(live.get(live.size() - 1));
            }
        }
        ActivityController<? extends Activity> running = find(type);
        if (running != null && (singleTask(type) || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            while (live.get(live.size() - 1) != running) {
                close(live.get(live.size() - 1));
            }
            running.newIntent(intent).resume();
            return running.get();
        }
        if (!live.isEmpty()) {
            live.get(live.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        live.add(controller);
        requests.put(controller.get(), request);
        return controller.get();
    }

    /** Closes every screen, as when the user leaves the app. */
    public void closeAll() {
        while (!live.isEmpty()) {
            close(live.get(live.size() - 1));
        }
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // started by screens that are gone now
        }
    }

    /** The screens asked of other apps (installer, browser, chooser), in order. */
    public List<Intent> elsewhere() {
        return elsewhere;
    }

    /** The screen on top, or null when none is open. */
    public Activity top() {
        return live.isEmpty() ? null : live.get(live.size() - 1).get();
    }

    public List<Activity> screens() {
        List<Activity> screens = new ArrayList<>();
        for (ActivityController<? extends Activity> c : live) {
            screens.add(c.get());
        }
        return screens;
    }

    /**
     * Runs the app for a while of real time: the main looper (its clock moving with real time), the
     * screens and services it starts, the screens that finish.
     */
    public Host run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Runs the app until the condition holds; false when it did not within the time. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app until it waits for the user: nothing new for a quiet spell. */
    public Host settle(long quietMillis, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
        }
        return this;
    }

    /** One turn; true when something happened (a screen opened or closed, a service started). */
    private boolean step() {
        boolean changed = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            Activity opened = open(next);
            if (opened != null) {
                changed = true;
                shadowOf(Looper.getMainLooper()).idle();
                if (shoot) {
                    shot(opened);
                }
            }
        }
        for (int i = live.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = live.get(i);
            if (c.get().isFinishing()) {
                close(c);
                changed = true;
            }
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return changed;
    }

    /**
     * Delivers a started service's command: to the running instance (started before, or bound), else
     * to a new one.
     */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        Service running = services.get(intent.getComponent());
        if (running == null) {
            running = boundService(intent.getComponent());
        }
        if (running != null) {
            running.onStartCommand(intent, 0, ++startIds);
            return;
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (Service.class.isAssignableFrom(type)) {
                services.put(intent.getComponent(), Robolectric.buildService(type, intent).create().startCommand(0, ++startIds).get());
            }
        } catch (ClassNotFoundException ignored) {
            // a service of another app
        }
    }

    /** The instance Robolectric made when the app bound this service (robolectric.bindRealServices). */
    private static Service boundService(ComponentName component) {
        try {
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(
                    org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
            Object bound = field(instrumentation, "realBoundServices");
            Object record = bound == null ? null : ((java.util.Map<?, ?>) field(bound, "records")).get(component);
            return record == null ? null : (Service) field(record, "service");
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private void close(ActivityController<? extends Activity> controller) {
        int index = live.indexOf(controller);
        live.remove(controller);
        Activity closing = controller.get();
        Intent request = requests.remove(closing);
        ShadowActivity shadow = shadowOf(closing);
        controller.pause().stop().destroy();
        if (index > 0 && index == live.size() + 0 && !live.isEmpty()) {
            ActivityController<? extends Activity> below = live.get(live.size() - 1);
            if (shadow.getResultCode() != Activity.RESULT_CANCELED || shadow.getResultIntent() != null) {
                shadowOf(below.get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
            }
            below.resume();
        }
    }

    private ActivityController<? extends Activity> find(Class<? extends Activity> type) {
        for (ActivityController<? extends Activity> c : live) {
            if (c.get().getClass() == type) {
                return c;
            }
        }
        return null;
    }

    private boolean singleTask(Class<? extends Activity> type) {
        try {
            ActivityInfo info = app().getPackageManager().getActivityInfo(new ComponentName(app(), type), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Draws the screen into target/screens/NN-Name.png. */
    public File shot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /**
     * The app keeps some state in static fields for its whole process, and the IM stand-in its
     * cloud's: a new test is a new process of a fresh install (call before the app is created) on a
     * fresh IM cloud; the previous process's push connections close with it.
     */
    public static void freshProcess() {
        for (String user : broker == null ? new ArrayList<String>() : broker.users()) {
            broker.drop(user);
        }
        Application previous = com.bradeno.transfarmobileoa.MyApplication.getInstance();
        if (previous == null) {
            return;
        }
        String[] stores = new File(previous.getApplicationInfo().dataDir, "shared_prefs").list();
        for (String store : stores == null ? new String[0] : stores) {
            previous.getSharedPreferences(store.replace(".xml", ""), 0).edit().clear().commit();
        }
        try {
            set("com.bradeno.transfarmobileoa.account.UserSession", "currentUser", null);
            set("com.bradeno.transfarmobileoa.module.main.ui.MainActivity", "instance", null);
            java.lang.reflect.Constructor<?> push = Class.forName("com.business.api.MqttConnection2").getDeclaredConstructor();
            push.setAccessible(true);
            set("com.business.api.MqttConnection2$SingletonHolder", "instance", push.newInstance());
            set("android.support.v4.content.LocalBroadcastManager", "mInstance", null);
            com.netease.nimlib.standin.ImServer.reset();
            com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager.getInstance().clear();
            com.bradeno.transfarmobileoa.module.schedule.cache.ScheduleCache.getInstance().clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the classes that captured the application when they loaded at this one. */
    public static void adopt(Application app) {
        try {
            set("com.bradeno.transfarmobileoa.account.UserSession", "appContext", app);
            set("com.bradeno.transfarmobileoa.account.AppInfo", "context", app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String type, String field, Object value) throws ReflectiveOperationException {
        Field f = Class.forName(type).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
