// Join: the minified name of androidx.appcompat.app.AppCompatActivity.
package b.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class g_2 extends AppCompatActivity {
}
