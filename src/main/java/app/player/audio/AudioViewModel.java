package app.player.audio;

// PLACEHOLDER so the tree compiles; issue 6 replaces this file with the real class.

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AudioViewModel extends ViewModel {
    public MutableLiveData<String> text = new MutableLiveData<>();
}
