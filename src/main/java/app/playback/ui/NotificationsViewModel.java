/*
 * Holds one LiveData string message, which is set to fixed text at construction for observers to
 * display.
 */
package app.playback.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {

    public MutableLiveData<String> message;

    public NotificationsViewModel() {
        message = new MutableLiveData<>();
        message.setValue("This is notifications fragment");
    }

}
