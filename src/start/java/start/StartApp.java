/*
 * Drives the app under Robolectric from the command line. start() configures Robolectric, fills
 * the media store and launches the launcher activity, then runs each step, lets the app settle and
 * prints the screen, and finally saves a PNG. The activities deque is the back stack; its top is
 * the screen that steps act on. settle() loops until a round changes nothing. In each round it
 * prepares VideoViews, ends bindings of stopped services, delivers started services and launches
 * started activities. Services are found by reading Robolectric's bound-service records through
 * reflection, and keptAlive holds one binding per started service.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import host.MediaStoreProvider;

/**
 * Starts the app's launcher activity under Robolectric, the media store filled from the folder
 * given as -Dmedia=..., runs the steps given as -Dsteps="step;step;..." and after each one prints
 * what the screen shows (views with their ids and texts); the last screen is saved as -Dpng=...
 * (default target/screen.png). Activities and services the app starts are started in turn.
 *
 * Steps: tap:ID|TEXT, type:ID=TEXT, nav:ID (drawer or bottom bar item), menu:ID (options menu),
 * popup:TITLE (item of the open popup menu), dialog:TEXT (button of the open dialog),
 * swipe:ID (next page of a ViewPager), seek:ID=N (drag a seek bar; #K is the K-th seek bar),
 * pick:ID=TEXT (spinner item), notice:TITLE (notification button), call:ringing|offhook|idle,
 * noisy (headphones unplugged), pinch:ID, back, wait:MS. tap, seek and pick act on the open dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The application Robolectric created for this run.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records the services and activities the app starts or stops, and its popup windows; settle
     * and the steps read these.
     */
    private final ShadowApplication shadowApp = shadowOf(app);
    /**
     * Back stack of activity controllers: launch pushes, and finished activities are popped; peek
     * is the front activity.
     */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /** A binding of ours per started service, so that it lives on as a started service does. */
    private final Map<ComponentName, ServiceConnection> keptAlive = new java.util.HashMap<>();
    /**
     * Every ServiceConnection already counted, so newBinds reports each binding only once.
     */
    private final java.util.Set<Object> seenConnections = new java.util.HashSet<>();
    /**
     * Grows by one for each startService delivery: 1, 2, 3 and so on.
     */
    private int startId;
    /**
     * Text of the toast printed last, so the same text is not printed again after later steps.
     */
    private String lastToast;
    /**
     * The source already prepared for each VideoView; weak keys let discarded views drop out.
     */
    private final Map<View, String> preparedVideos = new java.util.WeakHashMap<>();

    @Test
    public void start() throws Exception {
        // With real services bound, bindService creates the app's Service instance, which
        // startService then reuses.
        System.setProperty("robolectric.bindRealServices", "true");
        // A device's spinner tells its selection on layout, not inside setSelection().
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Endless animations (the player's spinning art) would run the clock on by themselves here.
        org.robolectric.util.ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class, "setDurationScale",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // Permission checks in the app then report these three as granted.
        shadowApp.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Without -Dmedia, a new empty temporary folder backs the media store.
        String media = System.getProperty("media", "");
        MediaStoreProvider.install(media.isEmpty() ? java.nio.file.Files.createTempDirectory("media").toFile() : new File(media));
        // Native graphics set up their JNI classes on first use; doing it here on the main thread
        // keeps Glide's loader threads from being first (that can abort the VM).
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        // The launcher intent names its component, which launch() loads by class name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch);
        // Lets the launched activity and anything it starts come up before the first print.
        settle();
        print("start");
        // Steps are split on ";" and trimmed, and empty ones are skipped. For example, "tap:play;
        // wait:500;" gives the two steps "tap:play" and "wait:500".
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            run(step.trim());
            settle();
            print(step.trim());
        }
        // Defaults to target/screen.png when -Dpng is not given.
        savePng(new File(System.getProperty("png", "target/screen.png")));
    }

    private Activity current() {
        // The top of the stack is the activity in front.
        return activities.peek().get();
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Finishing activities are dropped first, so the new one is pushed onto a live one.
        while (!activities.isEmpty() && current().isFinishing()) {
            activities.pop().pause().stop().destroy();
        }
        if (!activities.isEmpty()) {
            // Follows the device's order: the old activity pauses, the new one is created, started
            // and resumed, and only then does the old one stop.
            activities.peek().pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!activities.isEmpty()) {
            activities.peek().stop();
        }
        activities.push(controller);
    }

    /** Draws the screen a few times while time passes, as a device's frames run scrolls and slides. */
    private void frames() {
        View root = current().getWindow().getDecorView();
        // A decor view with width 0 has not been laid out yet, so there is nothing to draw.
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Six rounds of 50 ms, which is 300 ms of clock, drawing after each one so that
        // draw-driven scrolls and slides advance.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(frame));
        }
    }

    /**
     * Prepares each VideoView's video, as the device's player would: Robolectric's VideoView never
     * does, so a MediaPlayer is prepared on the same file (the media store told Robolectric its
     * length) and handed to the view's listener.
     */
    private boolean prepareVideos(View view) {
        boolean changed = false;
        if (view instanceof android.widget.VideoView) {
            org.robolectric.shadows.ShadowVideoView video = shadowOf((android.widget.VideoView) view);
            String source = videoSource((android.widget.VideoView) view);
            // Each view is prepared once per source; a VideoView given a new source is prepared
            // again.
            if (source != null && !source.equals(preparedVideos.get(view))) {
                preparedVideos.put(view, source);
                try {
                    android.media.MediaPlayer player = new android.media.MediaPlayer();
                    player.setDataSource(app, android.net.Uri.parse(source.startsWith("/") ? "file://" + source : source));
                    player.prepare();
                    // The view's shadow then reports the length the MediaPlayer found.
                    video.setDuration(player.getDuration());
                    if (video.getOnPreparedListener() != null) {
                        video.getOnPreparedListener().onPrepared(player);
                    }
                } catch (IOException | RuntimeException e) {
                    // The failure is printed rather than thrown, so the run goes on; the source
                    // stays recorded, so it is not tried again.
                    System.out.println("  (the video " + source + " can't be played: " + e + ")");
                }
                // Counts as a change even when preparing failed, so settle runs another round.
                changed = true;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                changed |= prepareVideos(((ViewGroup) view).getChildAt(i));
            }
        }
        return changed;
    }

    /** The path or Uri the VideoView was given. */
    private static String videoSource(android.widget.VideoView view) {
        org.robolectric.shadows.ShadowVideoView video = shadowOf(view);
        // The path wins when both a path and a Uri are set.
        return video.getVideoPath() != null ? video.getVideoPath() : video.getVideoURIString();
    }

    /** Lets the main looper run, then follows what the app started or finished. */
    private void settle() throws ReflectiveOperationException {
        // At most 20 rounds of 100 ms, so up to 2 s of clock, plus 300 ms of frames in the first
        // round. It returns at the first round in which nothing changed.
        for (int round = 0; round < 20; round++) {
            if (round == 0) {
                // Drawing happens only in the first round; later rounds only advance the looper.
                frames();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            boolean changed = false;
            Intent started;
            // Changes collect with |=, so any one of them brings another round.
            changed |= prepareVideos(current().getWindow().getDecorView());
            changed |= stopServices();
            // Read before the started services are drained, so bindings made in this round are
            // matched against this round's intents.
            Map<ComponentName, Integer> binds = newBinds();
            java.util.List<Intent> startedServices = new java.util.ArrayList<>();
            // Drained into a list first, so the loop below handles only the intents queued up to
            // now.
            while ((started = shadowApp.getNextStartedService()) != null) {
                startedServices.add(started);
            }
            for (Intent service : startedServices) {
                // bindService() is listed here too: the new bindings account for some of these
                Integer bindsLeft = binds.get(service.getComponent());
                // Each new binding cancels out one queued intent for its service. For example, one
                // bindService and one startService for the same service queue two intents; binds
                // holds 1, so the first intent is taken as the binding and the second is delivered
                // as a start.
                if (bindsLeft != null && bindsLeft > 0) {
                    binds.put(service.getComponent(), bindsLeft - 1);
                } else {
                    startService(service);
                }
                changed = true;
            }
            while ((started = shadowApp.getNextStartedActivity()) != null) {
                // Only activities of the app's own package are launched; intents for anything else
                // are printed.
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch(started);
                } else {
                    System.out.println("  (the app sent " + started + (started.getExtras() != null ? " " + started.getExtras() : "") + ")");
                }
                changed = true;
            }
            // The last activity is never popped, so print can still report that the app has
            // closed.
            if (activities.size() > 1 && current().isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (!current().isFinishing()) {
                    // The activity now in front comes back through restart, start and resume, as
                    // after going back on a device.
                    activities.peek().restart().start().resume();
                }
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    /**
     * Delivers startService() to the app's service: the instance Robolectric made for bindService()
     * (robolectric.bindRealServices), kept alive by a binding of ours until it is stopped.
     */
    private void startService(Intent intent) throws ReflectiveOperationException {
        // The first start of a service binds it with a connection that does nothing. Idling the
        // looper completes the binding, so the service's record exists before boundService reads
        // it.
        if (!keptAlive.containsKey(intent.getComponent())) {
            ServiceConnection keepAlive = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, android.os.IBinder binder) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            keptAlive.put(intent.getComponent(), keepAlive);
            app.bindService(intent, keepAlive, android.content.Context.BIND_AUTO_CREATE);
            ShadowLooper.idleMainLooper();
        }
        // onStartCommand is called on the same instance with flags 0; the pre-increment makes the
        // first delivery use start id 1.
        boundService(intent.getComponent()).onStartCommand(intent, 0, ++startId);
    }

    /** Ends our binding of a service that was stopped, by the app or by itself. */
    private boolean stopServices() throws ReflectiveOperationException {
        boolean changed = false;
        Intent stopped;
        // Each stopService the app called ends our binding for that service.
        while ((stopped = shadowApp.getNextStoppedService()) != null) {
            changed |= unbindKeepAlive(stopped.getComponent());
        }
        // Loops over a copy of the keys because unbindKeepAlive removes entries from keptAlive.
        for (ComponentName component : new java.util.ArrayList<>(keptAlive.keySet())) {
            android.app.Service service = boundService(component);
            // A service that called stopSelf loses our binding too.
            if (service != null && shadowOf(service).isStoppedBySelf()) {
                changed |= unbindKeepAlive(component);
            }
        }
        return changed;
    }

    private boolean unbindKeepAlive(ComponentName component) {
        ServiceConnection keepAlive = keptAlive.remove(component);
        if (keepAlive != null) {
            app.unbindService(keepAlive);
        }
        // True only when the binding was ours, so stopping a service we never kept is not counted
        // as a change.
        return keepAlive != null;
    }

    private android.app.Service boundService(ComponentName component) throws ReflectiveOperationException {
        // The records map goes from component to a record whose service field is the running
        // instance; a missing record gives null.
        Object record = ((Map<?, ?>) field(realBoundServices(), "records")).get(component);
        return record == null ? null : (android.app.Service) field(record, "service");
    }

    /** How many bindService() calls each service got since the last look. */
    private Map<ComponentName, Integer> newBinds() throws ReflectiveOperationException {
        Map<ComponentName, Integer> binds = new java.util.HashMap<>();
        // Each connection's record names its component. For example, two connections to the same
        // service that have not been seen before give that service a count of 2.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) field(realBoundServices(), "recordsByConnection")).entrySet()) {
            if (seenConnections.add(entry.getKey())) {
                binds.merge((ComponentName) field(entry.getValue(), "component"), 1, Integer::sum);
            }
        }
        return binds;
    }

    private Object realBoundServices() throws ReflectiveOperationException {
        // The map of services bound for real is a field of the instrumentation's shadow.
        return field(shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()), "realBoundServices");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared by the object's own runtime class, not
        // inherited ones.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void run(String step) {
        // Split at the first colon only: "wait:500" gives verb wait and arg 500, "back" gives an
        // empty arg, and "tap:a:b" keeps "a:b" whole.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        Activity activity = current();
        Dialog open = openDialog();
        // Taps go to the dialog when one is showing, otherwise to the activity.
        android.view.Window.Callback window = open != null ? open : activity;
        // type, seek and pick take NAME=VALUE
        int equals = arg.indexOf('=');
        // Split at the first "=": "seek:#0=40" gives name "#0" and value "40". Without "=", both
        // name and value are the whole arg.
        String name = equals >= 0 ? arg.substring(0, equals) : arg;
        String value = arg.substring(equals + 1);
        switch (verb) {
            case "tap":
                // tap uses the whole arg, so an "=" in it is part of the text being looked for.
                touch(window, find(arg));
                break;
            case "seek":
                seek(name, Integer.parseInt(value));
                break;
            case "pick":
                Spinner spinner = (Spinner) find(name);
                // setSelection is called for every matching item, so the last match stays
                // selected; no match leaves the selection as it was.
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (value.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                        spinner.setSelection(i);
                    }
                }
                break;
            case "notice":
                pressNotificationButton(arg);
                break;
            case "call":
                callState(arg);
                break;
            case "noisy":
                app.sendBroadcast(new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                break;
            case "pinch":
                pinch(activity, find(arg));
                break;
            case "type":
                ((EditText) find(name)).setText(value);
                break;
            case "nav":
                // Searches the activity's views even when a dialog is open.
                navigate(activity.getWindow().getDecorView(), id(arg));
                break;
            case "menu":
                shadowOf(activity).clickMenuItem(id(arg));
                break;
            case "popup":
                clickPopupItem(arg);
                break;
            case "dialog":
                // Uses the latest dialog without checking that it is showing, and clicks the
                // nearest clickable view at or above the match.
                clickable(findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), arg)).performClick();
                break;
            case "swipe":
                ViewPager pager = (ViewPager) find(arg);
                // Moves one page forward, as a swipe to the left would.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
            case "back":
                if (open != null) {
                    // Back goes to the open dialog first, as a device does.
                    open.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "wait":
                // Only advances the main looper's clock by that many milliseconds.
                ShadowLooper.idleMainLooper(Long.parseLong(arg), TimeUnit.MILLISECONDS);
                break;
            default:
                throw new IllegalArgumentException("Unknown step: " + step);
        }
    }

    private int id(String name) {
        // getIdentifier returns 0 for an unknown name.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("No id named " + name);
        }
        return id;
    }

    /** The dialog that is showing, if one is. */
    private static Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissed dialogs are ignored, even when one of them was the latest.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The open dialog's views, else the activity's. */
    private View screen() {
        Dialog dialog = openDialog();
        // find and seek search here, so both act on the dialog while one is open.
        return (dialog != null ? dialog.getWindow() : current().getWindow()).getDecorView();
    }

    private View find(String target) {
        return findIn(screen(), target);
    }

    /** A finger on the seek bar (#K: the K-th on the screen) moving it to that progress. */
    private void seek(String target, int progress) {
        java.util.List<SeekBar> bars = new java.util.ArrayList<>();
        collectSeekBars(screen(), bars);
        // "#K" counts from 0 over the visible seek bars in depth-first order: "seek:#1=30" moves
        // the second bar to 30.
        SeekBar bar = target.startsWith("#") ? bars.get(Integer.parseInt(target.substring(1))) : (SeekBar) find(target);
        // Goes through the same calls as a drag, with fromUser true, so listeners that ignore
        // programmatic changes (such as BandSeekBarListener) still react.
        bar.setPressed(true);
        ReflectionHelpers.callInstanceMethod(bar, "onStartTrackingTouch");
        ReflectionHelpers.callInstanceMethod(bar, "setProgressInternal", ReflectionHelpers.ClassParameter.from(int.class, progress),
                ReflectionHelpers.ClassParameter.from(boolean.class, true), ReflectionHelpers.ClassParameter.from(boolean.class, false));
        ReflectionHelpers.callInstanceMethod(bar, "onStopTrackingTouch");
        bar.setPressed(false);
    }

    private static void collectSeekBars(View view, java.util.List<SeekBar> bars) {
        // Children of a hidden or off-screen group are not searched.
        if (view instanceof SeekBar && onScreen(view)) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup && onScreen(view)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSeekBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    /** Sends the PendingIntent of the posted notification's button with that title, as the status bar does. */
    private void pressNotificationButton(String title) {
        for (android.service.notification.StatusBarNotification posted
                : app.getSystemService(android.app.NotificationManager.class).getActiveNotifications()) {
            for (android.app.Notification.Action action : posted.getNotification().actions) {
                // The title is a CharSequence, so contentEquals compares its text; the first match
                // over all notifications wins.
                if (title.contentEquals(action.title)) {
                    try {
                        // Fires the button's PendingIntent, as a tap in the status bar does.
                        action.actionIntent.send();
                    } catch (android.app.PendingIntent.CanceledException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("No notification button " + title);
    }

    /** The phone's call state, as each running service's telephony manager tells its listeners. */
    private void callState(String state) {
        // Any word other than ringing or offhook gives idle, so "call:foo" acts as "call:idle".
        int value = state.equals("ringing") ? android.telephony.TelephonyManager.CALL_STATE_RINGING
                : state.equals("offhook") ? android.telephony.TelephonyManager.CALL_STATE_OFFHOOK
                : android.telephony.TelephonyManager.CALL_STATE_IDLE;
        try {
            // Every service with a bound record gets the new state on the telephony manager it
            // obtains.
            for (Object record : ((Map<?, ?>) field(realBoundServices(), "records")).values()) {
                android.app.Service service = (android.app.Service) field(record, "service");
                shadowOf(service.getSystemService(android.telephony.TelephonyManager.class)).setCallState(value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Two fingers put down on the middle of the view and spread apart. */
    private static void pinch(Activity activity, View view) {
        float[] middle = middle(view);
        // Offsets from the middle for the five events: the first finger down at -10, the second
        // down at +10, both moved to a third of the width either side, then the second lifted and
        // the first lifted. For a 300 px wide view, the move is to -100 and +100.
        float[][] offsets = {{-10}, {-10, 10}, {-view.getWidth() / 3f, view.getWidth() / 3f}, {-view.getWidth() / 3f, view.getWidth() / 3f}, {-10}};
        // Puts pointer index 1 into the action's index bits, so the second finger is the one that
        // goes down and up.
        int second = 1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_POINTER_DOWN | second,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_POINTER_UP | second, android.view.MotionEvent.ACTION_UP};
        // The events share one down time and are 20 ms apart.
        long time = android.os.SystemClock.uptimeMillis();
        for (int step = 0; step < actions.length; step++) {
            int count = offsets[step].length;
            android.view.MotionEvent.PointerProperties[] properties = new android.view.MotionEvent.PointerProperties[count];
            android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                properties[i] = new android.view.MotionEvent.PointerProperties();
                properties[i].id = i;
                properties[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
                coords[i] = new android.view.MotionEvent.PointerCoords();
                coords[i].x = middle[0] + offsets[step][i];
                coords[i].y = middle[1];
            }
            // Meta and button state 0, precision 1 on both axes, and device, edge flags, source
            // and flags all 0.
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 20, actions[step], count, properties, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** A shown view with that id name, else a shown TextView with that text. */
    private View findIn(View root, String target) {
        // The id is tried first; if that id is not shown, the same word is then looked for as
        // text.
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        View found = id != 0 ? shown(root, id, null) : null;
        if (found == null) {
            found = shown(root, 0, target);
        }
        if (found == null) {
            throw new IllegalArgumentException("Nothing on the screen is " + target);
        }
        return found;
    }

    /** On the screen: shown, and not scrolled or paged out of sight. */
    private static boolean onScreen(View view) {
        // A view with width 0, not yet laid out, counts as on screen when shown; otherwise some
        // part of it must be visible in the window.
        return view.isShown() && (view.getWidth() == 0 || view.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private View shown(View view, int id, String text) {
        if (!onScreen(view)) {
            return null;
        }
        // The ternary binds looser than ||: with an id, only the id is compared; otherwise a
        // TextView's exact text or any view's content description matches.
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.equals(((TextView) view).getText().toString())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            return view;
        }
        // Depth-first; the first match in child order is returned, and off-screen subtrees are
        // skipped.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger down and up on the middle of the view, scrolled into sight first, as a user's tap. */
    private static void touch(android.view.Window.Callback window, View view) {
        // Scrolls the parents at once so that the whole view is in sight before its position is
        // read.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        float[] middle = middle(view);
        long time = android.os.SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, make a tap rather than a long press.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, middle[0], middle[1], 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, middle[0], middle[1], 0));
    }

    /** The middle of the view, in its window's coordinates. */
    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at (100, 400) in its window, 200 by 80 px, has its middle at (200, 440).
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private static View clickable(View view) {
        View target = view;
        // Climbs to the first clickable ancestor; if there is none, the found view itself is
        // returned.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target.isClickable() ? target : view;
    }

    /**
     * The walk goes on through siblings, so every navigation view that holds the item acts on it.
     */
    private void navigate(View view, int itemId) {
        if (view instanceof NavigationView && ((NavigationView) view).getMenu().findItem(itemId) != null) {
            ((NavigationView) view).getMenu().performIdentifierAction(itemId, 0);
            return;
        }
        if (view instanceof BottomNavigationView && ((BottomNavigationView) view).getMenu().findItem(itemId) != null) {
            ((BottomNavigationView) view).setSelectedItemId(itemId);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                navigate(((ViewGroup) view).getChildAt(i), itemId);
            }
        }
    }

    private void clickPopupItem(String title) {
        // Uses the latest popup window without checking that it is still showing.
        PopupWindow popup = shadowApp.getLatestPopupWindow();
        AdapterView<?> list = (AdapterView<?>) findAdapterView(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their String.valueOf text.
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // The click is delivered with a freshly built row view for that position.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new IllegalArgumentException("No popup item " + title);
    }

    private static View findAdapterView(View view) {
        if (view instanceof AdapterView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAdapterView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String step) {
        Activity activity = current();
        // A finishing front activity means the last one closed; nothing else is printed.
        if (activity.isFinishing()) {
            System.out.println("== after " + step + ": the app has closed");
            return;
        }
        System.out.println("== after " + step + ": " + activity.getClass().getSimpleName()
                + (activity.getTitle() != null ? " \"" + activity.getTitle() + "\"" : ""));
        describe(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = openDialog();
        if (dialog != null) {
            System.out.println("  dialog:");
            describe(dialog.getWindow().getDecorView(), "    ");
        }
        PopupWindow popup = shadowApp.getLatestPopupWindow();
        // Popup items are listed only while the popup is showing.
        if (popup != null && popup.isShowing()) {
            System.out.println("  popup menu:");
            AdapterView<?> list = (AdapterView<?>) findAdapterView(popup.getContentView());
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                System.out.println("    " + list.getAdapter().getItem(i));
            }
        }
        printMenus(activity.getWindow().getDecorView());
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // A toast is printed when its text differs from the last one seen; a new toast with the
        // same text is not printed.
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("  toast: \"" + toast + "\"");
        }
        lastToast = toast;
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        for (android.service.notification.StatusBarNotification posted : notifications.getActiveNotifications()) {
            android.os.Bundle extras = posted.getNotification().extras;
            StringBuilder actions = new StringBuilder();
            // Actions can be null; when there are some, they are written as " [a, b]".
            for (int i = 0; posted.getNotification().actions != null && i < posted.getNotification().actions.length; i++) {
                actions.append(i > 0 ? ", " : " [").append(posted.getNotification().actions[i].title);
            }
            // The small icon is printed by its resource name.
            System.out.println("  notification: \"" + extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" \""
                    + extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\" icon " + idName(posted.getNotification().getSmallIcon().getResId())
                    + (actions.length() > 0 ? actions + "]" : ""));
        }
    }

    /** The options menu of each toolbar on the screen. */
    private void printMenus(View view) {
        // A toolbar's children are not searched for further toolbars.
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            Menu menu = ((androidx.appcompat.widget.Toolbar) view).getMenu();
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                items.append(i > 0 ? ", " : "").append(menu.getItem(i).getTitle())
                        .append(" #").append(idName(menu.getItem(i).getItemId()));
            }
            System.out.println("  options menu: " + items);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printMenus(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void describe(View view, String indent) {
        if (!onScreen(view)) {
            return;
        }
        // Only positive ids are named; View.NO_ID, -1, is skipped.
        String name = view.getId() > 0 ? idName(view.getId()) : null;
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) {
            line.append(" (").append(view.getContentDescription()).append(')');
        }
        if (view instanceof CompoundButton) {
            line.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        if (view instanceof android.widget.VideoView) {
            line.append(" ").append(videoSource((android.widget.VideoView) view))
                    .append(((android.widget.VideoView) view).isPlaying() ? " [playing]" : " [not playing]");
        }
        if (view instanceof com.google.android.exoplayer2.ui.AspectRatioFrameLayout) {
            line.append(((com.google.android.exoplayer2.ui.AspectRatioFrameLayout) view).getResizeMode()
                    == com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM ? " [zoom]" : " [fit]");
        }
        if (view instanceof ProgressBar) {
            line.append(" ").append(((ProgressBar) view).getProgress()).append('/').append(((ProgressBar) view).getMax());
        }
        // Views with no id and nothing to show are not printed, and their children keep the
        // parent's indent, so a bare layout adds no level.
        if (name != null || line.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + (name != null ? " #" + name : "") + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), name != null || line.length() > 0 ? indent + "  " : indent);
            }
        }
    }

    private String idName(int id) {
        try {
            // Ids that are not in the resources give null.
            return app.getResources().getResourceEntryName(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    private void savePng(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        // At least 1 by 1, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent folders, such as target/, when they are missing.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
        // Runs whatever the main looper still has queued after the screen is saved.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
