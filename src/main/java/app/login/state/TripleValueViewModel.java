/*
 * Exposes TripleValueHolder results as LiveData that outlives configuration changes.
 */
package app.login.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TripleValueViewModel extends ViewModel {

    public final MutableLiveData<TripleValueHolder> results=new MutableLiveData<>();
}
