/*
 * Shows short or long toasts through one static Toast that is reused, so a new message replaces
 * the current text instead of queuing a second toast. The Toast is built from the application
 * context, so the static field holds no Activity.
 */
package benji.user.master.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (msg == null) {
            msg = "";
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setText(msg);
        } else {
            // The duration is reset because the shared toast may still be set to long from an
            // earlier long call.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 显示短时间toast
     * 
     * @param context
     * @param obj
     */
    public static void showToast(Context context, Object obj) {
        String msg = (obj == null) ? "" : obj.toString();
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setText(msg);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(msg);
        }
        toast.show();
    }

    public static void showToast(Context context, Object obj, boolean isLongShow) {
        String msg = (obj == null) ? "" : obj.toString();
        if (isLongShow) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
            } else {
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setText(msg);
            }
            toast.show();
        } else {
            // msg is already a String here, so this calls the short String overload, which maps
            // null to an empty string.
            showToast(context, msg);
        }
    }

    public static void showToast(Context context, String msg, boolean isLongShow) {
        if (isLongShow) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
            } else {
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setText(msg);
            }
            toast.show();
        } else {
            showToast(context, msg);
        }
    }


    /**
     * Hides the shared toast if one was created. The instance is kept and reused by later calls.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
