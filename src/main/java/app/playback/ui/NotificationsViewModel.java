package app.playback.ui;

import c.o.p;
import c.o.x;

public class NotificationsViewModel extends x {

    public p<String> message;

    public NotificationsViewModel() {
        message = new p<>();
        message.h("This is notifications fragment");
    }

}
