/*
 * ViewModel holding one LiveData string, set to a fixed placeholder message at construction.
 */
package app.player.audio;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AudioViewModel extends ViewModel {

    public MutableLiveData<String> text;

    public AudioViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is audio fragment");
    }

}
