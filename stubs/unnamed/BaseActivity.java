// Stand-in for the support library's base activity, written for this project: a plain Activity.
package unnamed;

import android.app.Activity;

public class BaseActivity extends Activity {
}
