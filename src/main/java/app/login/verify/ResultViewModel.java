/*
 * Exposes ValueHolder results as LiveData that outlives configuration changes.
 */
package app.login.verify;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ResultViewModel extends ViewModel {

    public final MutableLiveData<ValueHolder> results=new MutableLiveData<>();
}
