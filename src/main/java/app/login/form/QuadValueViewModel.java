/*
 * Exposes QuadValueHolder results as LiveData that outlives configuration changes.
 */
package app.login.form;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class QuadValueViewModel extends ViewModel {

    public final MutableLiveData<QuadValueHolder> results=new MutableLiveData<>();
}
