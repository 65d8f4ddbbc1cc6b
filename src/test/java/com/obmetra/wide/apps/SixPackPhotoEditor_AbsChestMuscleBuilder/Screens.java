/*
 * Test helpers that move the app from screen to screen the way the system would. open builds an
 * activity through setup, checks its banner fallback and records its controller in CONTROLLERS,
 * and close later uses that record to pause, stop and destroy a finished activity. next, child,
 * returnTo and pick read the intents an activity started from its Robolectric shadow and answer
 * them, so a test must call them in the order the app starts screens. After each step the helpers
 * advance the main looper with idle, so posted work has run before the test looks.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.BannerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Drives the app's screens under Robolectric as a user would. */
public final class Screens {
    private Screens() {
    }

    /**
     * close needs the activity to have been opened through open and not closed yet, because it
     * takes the controller out of this map and calls it.
     */
    public static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /**
     * Creates, starts and resumes the activity for the intent, as the system would. Every screen
     * with a banner must have fallen back to the Unity banner once its ad answered "no fill".
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The component's class name picks the activity class, so the intent must name an explicit
        // component.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs the main-looper work that is already due, so callbacks the screen posted during
        // setup have happened before the banner is checked.
        idle(0);
        ViewGroup banner = controller.get().findViewById(R.id.bottomBanner);
        // A screen without a bottomBanner view passes; a screen with one must hold a BannerView as
        // its first child.
        if (banner != null && !(banner.getChildAt(0) instanceof BannerView)) {
            throw new AssertionError("no fallback banner on " + type.getSimpleName());
        }
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Destroys the activity if it has finished, as the system would. */
    public static void close(Activity activity) {
        // An activity that is still running is left open, so next works whether or not the screen
        // finished.
        if (activity.isFinishing()) {
            CONTROLLERS.remove(activity).pause().stop().destroy();
            idle(0);
        }
    }

    /** Opens the screen that the activity started last, closing the activity if it finished. */
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        close(from);
        return open(intent);
    }

    /** Opens the screen that the activity started for a result. */
    public static <T extends Activity> T child(Activity from) throws ClassNotFoundException {
        // peek leaves the request on the queue, where returnTo takes it later to match the result.
        return open(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    /** Hands the finished child's result to the parent that started it, as the system would. */
    public static void returnTo(Activity parent, Activity child) {
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        close(child);
        // Robolectric finds the request code from the intent taken off the parent's queue, so
        // child and returnTo must pair up one to one.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(0);
    }

    /** Answers the picker that the activity started with the given picture. */
    public static void pick(Activity from, Uri picture) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        // RESULT_OK with the picture as the data Uri, the shape of a picker's answer.
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picture));
        idle(0);
    }

    /** A 400x300 JPEG, red on the left half and blue on the right, as a file Uri. */
    public static Uri photo(Context context) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the left 200 columns keeps the red fill on that half; the blue stays on the
        // right.
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(Color.RED);
        // nanoTime in the name gives each call its own file in the cache folder.
        File file = new File(context.getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /** Sends a one-finger touch through the given view points: down, moves, and up at the last. */
    public static void drag(View view, float... xy) {
        // Points come as x,y pairs: the first pair is the down and each later pair a move, so
        // (10,20, 50,20) gives a down at (10,20) and a move to (50,20). The count must be even and
        // non-zero, or the indexing throws.
        for (int i = 0; i < xy.length; i += 2) {
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        // The up repeats the last point, so the gesture ends where the last move went.
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        idle(0);
    }

    public static void touch(View view, int action, float x, float y) {
        // Down and event times are both zero with no meta state, and the event is recycled after
        // dispatch, so a view must not keep it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** True when the shared Uri is a content Uri that reads back as the file at the path. */
    public static boolean readsBack(Context context, Uri shared, String path) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(shared)) {
            // Both the scheme and every byte must match; the stream is opened first, so a Uri that
            // cannot be opened throws instead of answering false.
            return "content".equals(shared.getScheme())
                    && Arrays.equals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
        }
    }

    /** Lets the main looper run what is due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, for work done on other threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of a 20 ms sleep plus 10 ms of looper time, about four seconds of wall
        // clock, give background threads time to finish and post back to the main thread.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            idle(10);
        }
        // One last check after the loop, so a condition that turned true in the final round still
        // passes.
        if (!condition.call()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** Taps the view and lets the posted work run. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle(0);
    }

    /** Draws the activity's window into target/NAME.png and returns the pixels. */
    public static Bitmap screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder is relative to the test run's working directory and must already
        // exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
