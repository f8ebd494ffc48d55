// Stand-in for androidx.appcompat (not served by the reachable registries): the activities here only
// need a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
