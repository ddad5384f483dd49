/*
 * Stand-in for the part of the system's media-session service that carries a controller's
 * transport controls to its session: on a device, MediaController.TransportControls calls go to
 * the system, which calls the session's callback stub, which posts them to the callback's handler.
 * Robolectric has no such service (its session binders answer nothing), so this keeps each session
 * made here by its token's binder and hands play, pause, skipToNext, skipToPrevious and stop to
 * that session's callback stub, as the system does. robolectric.properties installs it (with its
 * Sessions part) for the tests and the start.
 */
package host;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

@Implements(MediaController.TransportControls.class)
public class MediaSessionService {
    private static final Map<Object, MediaSession> SESSIONS = Collections.synchronizedMap(new IdentityHashMap<>());

    @RealObject
    MediaController.TransportControls controls;

    @Implementation
    protected void play() {
        send("onPlay");
    }

    @Implementation
    protected void pause() {
        send("onPause");
    }

    @Implementation
    protected void skipToNext() {
        send("onNext");
    }

    @Implementation
    protected void skipToPrevious() {
        send("onPrevious");
    }

    @Implementation
    protected void stop() {
        send("onStop");
    }

    /** Calls the command on the callback stub of the controller's session, as from this app. */
    private void send(String command) {
        MediaController controller = ReflectionHelpers.getField(controls, "this$0");
        MediaSession session = SESSIONS.get(ReflectionHelpers.getField(controller, "mSessionBinder"));
        Context context = ReflectionHelpers.getField(controller, "mContext");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(session, "mCbStub"), command,
                from(String.class, context.getPackageName()), from(int.class, Process.myPid()), from(int.class, Process.myUid()));
    }

    @Resetter
    public static void reset() {
        SESSIONS.clear();
    }

    /** Registers each new session under its token's binder, as the system's service does. */
    @Implements(MediaSession.class)
    public static class Sessions extends ShadowMediaSession {
        @RealObject
        MediaSession session;

        @Implementation
        protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
            Shadow.invokeConstructor(MediaSession.class, session, from(Context.class, context),
                    from(String.class, tag), from(Bundle.class, sessionInfo));
            SESSIONS.put(ReflectionHelpers.getField(session.getSessionToken(), "mBinder"), session);
        }
    }
}
