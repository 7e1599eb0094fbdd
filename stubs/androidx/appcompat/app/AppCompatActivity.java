// Stand-in for androidx.appcompat (an AAR Maven can't put on a class path): the framework's Activity, nothing added.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
