package com.alneza.detect.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alneza.detect.stub.device.DeviceAppsKt;
import com.alneza.detect.stub.device.MediaStoreDeviceKt;
import com.alneza.detect.stub.device.ShadowImageCaptureKt;
import com.alneza.detect.stub.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The program's start, doing the Android host's part under Robolectric: it creates DetectApp and the manifest's
 * launcher activity, follows every activity the app starts, prints which one shows and saves a screenshot of it
 * under target/start/; it creates the services the app starts and gives the device a position. The backend
 * stand-in runs beside it.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.steps="click:btn_agree_protocol wait:3000"]
 *      [-Dstart.location=<latitude>,<longitude>] (default 31.2040,121.5900, Shanghai Zhangjiang)
 * Steps (space separated): click:<id name>[@<text near>] | tap:<text shown> | hold:<text shown>
 *   | type:<id name>[@<text near>]=<text> | key:<id name>[@<text near>] | item:[<list id name>=]<position> | back
 *   | wait:<ms> | push:<extras JSON, no spaces> | js:<bridge>.<method>
 * Steps act on what is on top: a showing pop-up window, else a showing dialog, else the activity.
 * An activity that finishes gives its result to the one below it, which shows again. The device's other apps
 * (stubs/device) receive the intents the app hands them, which are printed; when the app exits, the start ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080 x 1920 screen, as the screenshots show it
public class AppStart {
    private final File out = new File("target/start");
    private int shot;
    private Activity current;
    private Toast lastToast;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        BackendStub.startIfNeeded(8090);
        out.mkdirs();
        // the user grants what the app asks for, so the permission screen of UtilCode is not shown
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        // the device's back camera (stubs/device), for the camera screens to find
        ShadowImageCaptureKt.addBackCamera();
        // and its media store (stubs/device), where saved pictures go and the picture picker looks
        MediaStoreDeviceKt.addMediaStore();
        // a browser, a map and a dialer (stubs/device), and Bluetooth on, for the paint-film meter to be found
        DeviceAppsKt.addUsualApps();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        decodeFirstPicture();
        givePosition();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show(Robolectric.buildActivity(activityClass(launch), launch).setup());
        follow(3000);
        String steps = System.getProperty("start.steps", "");
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new AppExit());
        try {
            run(steps);
        } catch (AppExit.Exited exited) {
            System.out.println("exits");
        } finally {
            System.setSecurityManager(host);
        }
    }

    private void run(String steps) throws Exception {
        for (String step : steps.trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            if (step.startsWith("wait:")) {
                follow(Long.parseLong(step.substring(5)));
                continue;
            }
            View root = topView();
            if (step.startsWith("push:")) {
                push(step.substring(5));
            } else if (step.startsWith("click:")) {
                view(root, step.substring(6)).performClick();
            } else if (step.startsWith("tap:")) {
                press(root, step.substring(4), false);
            } else if (step.startsWith("hold:")) {
                press(root, step.substring(5), true);
            } else if (step.startsWith("key:")) {
                TextView field = (TextView) view(root, step.substring(4));
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((TextView) view(root, kv[0])).setText(kv[1]);
            } else if (step.startsWith("item:")) {
                String[] kv = step.substring(5).split("=", 2);
                ViewGroup list = kv.length == 2 ? (ViewGroup) view(root, kv[0]) : first(root, AdapterView.class);
                int position = Integer.parseInt(kv[kv.length - 1]);
                if (list instanceof AdapterView) {
                    ((AdapterView<?>) list).performItemClick(list.getChildAt(position), position, position);
                } else {
                    list.getChildAt(position).performClick();
                }
            } else if (step.equals("back")) {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("js:")) {
                String[] call = step.substring(3).split("\\.", 2);
                Object bridge = shadowOf(first(root, WebView.class)).getJavascriptInterface(call[0]);
                bridge.getClass().getMethod(call[1]).invoke(bridge);
            }
            follow(500);
        }
    }

    /** The push host's part: a notification with these extras (JSON) that the user tapped. */
    private void push(String extras) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(pkg).addCategory(pkg)
                .putExtra(JPushInterface.EXTRA_KIND, JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
    }

    /**
     * Decodes a first picture on the main thread. The native graphics runtime sets up its JNI class references on
     * the first decode; done off the main thread (the app's photo compression before an upload) it can abort the
     * JVM with "JniConstants: Class not found: java/nio/FloatBuffer".
     */
    private void decodeFirstPicture() throws Exception {
        File picture = new File(out, "first-decode.jpg");
        try (FileOutputStream stream = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        BitmapFactory.decodeFile(picture.getPath());
        picture.delete();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the main looper for the given time, starting every activity the current one asks for. */
    private void follow(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                show(Robolectric.buildActivity(activityClass(next), next).setup());
            } else if (next != null) {
                opens(next);
            } else if (current.isFinishing() && shown.size() > 1) {
                back();
            }
            runServices();
            toast();
        } while (System.currentTimeMillis() < end);
        screenshot();
    }

    /** An intent for another app on the device: the one that takes it (a chooser's pick, the only one) is printed. */
    private void opens(Intent intent) {
        Intent target = Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
        if (current.getPackageManager().resolveActivity(target, 0) != null) {
            System.out.println("opens " + target.getAction() + " " + target.getDataString());
        }
    }

    /** Prints each new toast the app shows. */
    private void toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast == lastToast) return;
        lastToast = toast;
        TextView text = toast.getView() == null ? null : first(toast.getView(), TextView.class);
        System.out.println("toast " + (text == null ? ShadowToast.getTextOfLatestToast() : text.getText()));
    }

    /** The device's GPS fix (-Dstart.location=<latitude>,<longitude>), for the app's location client to find. */
    private void givePosition() {
        String[] latLng = System.getProperty("start.location", "31.2040,121.5900").split(",");
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLng[0].trim()));
        fix.setLongitude(Double.parseDouble(latLng[1].trim()));
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        ShadowLocationManager device = shadowOf((android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        device.simulateLocation(fix);
    }

    /** Creates each service the app starts (a running one gets the new start command) and destroys each it stops. */
    @SuppressWarnings("unchecked")
    private void runServices() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            if (intent.getComponent() == null) continue;
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
                System.out.println("runs " + service.get().getClass().getSimpleName());
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service =
                    intent.getComponent() == null ? null : services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
        }
    }

    private void show(ActivityController<? extends Activity> controller) throws Exception {
        if (!shown.isEmpty() && !current.isFinishing()) shown.peek().pause();
        shown.push(controller);
        current = controller.get();
        announce();
    }

    /** Prints and shoots the activity now on top, once its queued work has run. */
    private void announce() throws Exception {
        System.out.println("shows " + current.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        screenshot();
    }

    /** The finished activity goes; the one below gets its result, if it asked for one, and resumes. */
    private void back() throws Exception {
        Activity finished = current;
        shown.pop().pause().stop().destroy();
        while (shown.size() > 1 && shown.peek().get().isFinishing()) shown.pop().destroy();
        current = shown.peek().get();
        try {
            shadowOf(current).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notAskedFor) {
            // started without a result request
        }
        shown.peek().resume();
        announce();
    }

    private View topView() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && ofCurrent(popup.getContentView().getContext())) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && ofCurrent(dialog.getContext())) return dialog.getWindow().getDecorView();
        return current.getWindow().getDecorView();
    }

    /** Whether a window's context is the activity on top (and not one below it). */
    private boolean ofCurrent(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == current;
    }

    /** The view with this id; as <id>@<text>, the one in the nearest part of the screen around that text (a form row). */
    private View view(View root, String idName) {
        String[] idNear = idName.split("@", 2);
        int id = root.getResources().getIdentifier(idNear[0], "id", current.getPackageName());
        if (id == 0) id = root.getResources().getIdentifier(idNear[0], "id", "android");
        View v = null;
        if (idNear.length == 2) {
            View label = found(withText(root, idNear[1], true), idNear[1]);
            while (v == null && label.getParent() instanceof View) v = (label = (View) label.getParent()).findViewById(id);
        } else {
            v = root.findViewById(id);
            if (v == null) v = current.getWindow().getDecorView().findViewById(id);
        }
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + current.getClass().getSimpleName());
        return v;
    }

    /**
     * Clicks (or, held, long-clicks) the view that shows this text (a list row, a tab, a button), or the nearest
     * clickable view or list item holding it; without a view showing just this text, the first one whose text contains
     * it (a VIN above a model), and a tap on a link within that text follows the link.
     */
    private void press(View root, String text, boolean hold) {
        TextView shown = withText(root, text, true);
        TextView linked = shown != null || hold ? null : first(root, TextView.class, t -> link(t, text) != null);
        if (linked != null) {
            link(linked, text).onClick(linked);
            return;
        }
        View v = found(shown != null ? shown : withText(root, text, false), text);
        for (; !(hold ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (!hold && v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        if (hold) v.performLongClick();
        else v.performClick();
    }

    /** The link (a ClickableSpan) over this text within a view's longer text, or null. */
    private static ClickableSpan link(TextView view, String text) {
        int at = view.getText().toString().indexOf(text);
        if (at < 0 || !(view.getText() instanceof Spanned)) return null;
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(at, at + text.length(), ClickableSpan.class);
        return links.length == 0 ? null : links[0];
    }

    private View found(View v, String text) {
        if (v == null) throw new IllegalStateException("no text " + text + " on " + current.getClass().getSimpleName());
        return v;
    }

    private static TextView withText(View v, String text, boolean exact) {
        return first(v, TextView.class, shown -> exact ? shown.getText().toString().equals(text)
                : shown.getText().toString().contains(text));
    }

    /** The first view of this kind in a view tree, e.g. a dialog's list of items. */
    private static <T> T first(View v, Class<T> kind) {
        return first(v, kind, any -> true);
    }

    /** The first shown view of this kind that matches, depth first. */
    private static <T> T first(View v, Class<T> kind, Predicate<T> match) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (kind.isInstance(v) && match.test(kind.cast(v))) return kind.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), kind, match);
            if (found != null) return found;
        }
        return null;
    }

    private void screenshot() throws Exception {
        View root = topView();
        View decor = current.getWindow().getDecorView();
        int w = 1080, h = 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (root != decor) {
            lay(decor, spec(ViewGroup.LayoutParams.MATCH_PARENT, w), spec(ViewGroup.LayoutParams.MATCH_PARENT, h));
            decor.draw(canvas);
        }
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
            // a pop-up window where the app put it, as wide and high as it asks
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) root.getLayoutParams();
            lay(root, spec(at.width, w - at.x), spec(at.height, h - at.y));
            canvas.translate(at.x, at.y);
        } else {
            lay(root, spec(ViewGroup.LayoutParams.MATCH_PARENT, w), spec(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        root.draw(canvas);
        File file = new File(out, String.format("%02d-%s.png", ++shot, current.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void lay(View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static int spec(int size, int room) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(room, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) return View.MeasureSpec.makeMeasureSpec(room, View.MeasureSpec.AT_MOST);
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /** The host's answer to the app's own exit (System.exit): the start ends instead of the JVM. */
    private static final class AppExit extends SecurityManager {
        static final class Exited extends SecurityException {
        }

        @Override
        public void checkPermission(java.security.Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new Exited();
        }
    }
}
