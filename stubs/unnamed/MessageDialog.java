// Stand-in for the support library's alert dialog, written for this project: the platform's one.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialog {
    public static class MessageDialogBuilder extends AlertDialog.Builder {
        public MessageDialogBuilder(Context context) {
            super(context);
        }
    }
}
