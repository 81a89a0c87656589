// Join: the minified name of androidx.lifecycle.ViewModel.
package b.p;

import androidx.lifecycle.ViewModel;

public abstract class v extends ViewModel {
}
