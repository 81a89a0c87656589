// Join: the minified name of androidx.lifecycle.MutableLiveData, handing its short member names
// on to the real one.
package b.p;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class o<T> extends MutableLiveData<T> {

    public void h(T value) {
        setValue(value);
    }

    public void d(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
