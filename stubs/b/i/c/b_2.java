// Join: the minified name of androidx.core.content.FileProvider.
package b.i.c;

import androidx.core.content.FileProvider;

public class b_2 extends FileProvider {
}
