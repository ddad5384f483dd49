/*
 * Holds one LiveData text for the slideshow screen, set to a fixed message when the model is
 * created.
 */
package media.player.app.view.fragment.slideshow;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {

    public MutableLiveData<String> text;

    public SlideshowViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is slideshow fragment");
    }

}
