// Join: the minified name of com.google.android.gms.tasks.Task (play-services-tasks), handing its
// short member names on to the real Task API.
package c.d.b.b.o;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public abstract class j<T> extends Task<T> {

    public boolean p() {
        return isSuccessful();
    }

    public T l() {
        return getResult();
    }

    public Exception k() {
        return getException();
    }

    public <X extends Throwable> T m(Class<X> exceptionType) throws X {
        return getResult(exceptionType);
    }

    public j<T> c(Executor executor, OnCompleteListener<T> listener) {
        addOnCompleteListener(executor, listener);
        return this;
    }

    public j<T> g(Executor executor, OnSuccessListener<? super T> listener) {
        addOnSuccessListener(executor, listener);
        return this;
    }

    public j<T> e(Executor executor, OnFailureListener listener) {
        addOnFailureListener(executor, listener);
        return this;
    }
}
