package media.player.app.view.fragment.slideshow;

// PLACEHOLDER so the tree compiles; issue 11 replaces this file with the real class.

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {
    public MutableLiveData<String> text = new MutableLiveData<>();
}
