// Join: the minified name of androidx.lifecycle.ViewModelProvider.Factory; hands create on to
// a(modelClass).
package b.p;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public interface w extends ViewModelProvider.Factory {
    <T extends v> T a(Class<T> modelClass);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) a((Class) modelClass);
    }
}
