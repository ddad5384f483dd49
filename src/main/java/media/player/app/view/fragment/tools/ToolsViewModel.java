/*
 * Holds one LiveData text for the tools screen, set to a fixed message when the model is created.
 */
package media.player.app.view.fragment.tools;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToolsViewModel extends ViewModel {

    public MutableLiveData<String> text;

    public ToolsViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is tools fragment");
    }

}
