package com.alneza.detect.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alneza.detect.stub.device.ShadowImageCaptureKt;
import com.alneza.detect.stub.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The program's start, doing the Android host's part under Robolectric: it creates DetectApp and the manifest's
 * launcher activity, follows every activity the app starts, prints which one shows and saves a screenshot of it
 * under target/start/. The backend stand-in runs beside it.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.steps="click:btn_agree_protocol wait:3000"]
 * Steps (space separated): click:<id name> | type:<id name>=<text> | item:[<list id name>=]<position> | back | wait:<ms>
 * An activity that finishes gives its result to the one below it, which shows again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    private final File out = new File("target/start");
    private int shot;
    private Activity current;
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
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show(Robolectric.buildActivity(activityClass(launch), launch).setup());
        follow(3000);
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            if (step.startsWith("wait:")) {
                follow(Long.parseLong(step.substring(5)));
                continue;
            }
            View root = topView();
            if (step.startsWith("click:")) {
                view(root, step.substring(6)).performClick();
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((TextView) view(root, kv[0])).setText(kv[1]);
            } else if (step.startsWith("item:")) {
                String[] kv = step.substring(5).split("=", 2);
                ViewGroup list = kv.length == 2 ? (ViewGroup) view(root, kv[0]) : firstList(root);
                int position = Integer.parseInt(kv[kv.length - 1]);
                if (list instanceof AdapterView) {
                    ((AdapterView<?>) list).performItemClick(list.getChildAt(position), position, position);
                } else {
                    list.getChildAt(position).performClick();
                }
            } else if (step.equals("back")) {
                current.onBackPressed();
            }
            follow(500);
        }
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
            } else if (current.isFinishing() && shown.size() > 1) {
                back();
            }
        } while (System.currentTimeMillis() < end);
        screenshot();
    }

    private void show(ActivityController<? extends Activity> controller) throws Exception {
        if (!shown.isEmpty() && !current.isFinishing()) shown.peek().pause();
        shown.push(controller);
        current = controller.get();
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
        System.out.println("shows " + current.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        screenshot();
    }

    private View topView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current.getWindow().getDecorView();
    }

    private View view(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", current.getPackageName());
        if (id == 0) id = root.getResources().getIdentifier(idName, "id", "android");
        View v = root.findViewById(id);
        if (v == null) v = current.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + current.getClass().getSimpleName());
        return v;
    }

    /** The first AdapterView in a view tree, e.g. a dialog's items. */
    private static AdapterView<?> firstList(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> found = firstList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private void screenshot() throws Exception {
        View root = topView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (root != current.getWindow().getDecorView()) {
            View decor = current.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            decor.draw(new Canvas(bitmap));
        }
        root.draw(new Canvas(bitmap));
        File file = new File(out, String.format("%02d-%s.png", ++shot, current.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
