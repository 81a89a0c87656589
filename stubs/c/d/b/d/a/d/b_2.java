// Join: the minified name of Play's InstallStateUpdatedListener (app-update); hands
// onStateUpdate on to a(state).
package c.d.b.d.a.d;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface b_2 extends InstallStateUpdatedListener {
    void a(Object state);

    @Override
    default void onStateUpdate(InstallState state) {
        a(state);
    }
}
