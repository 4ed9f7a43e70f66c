// Stand-in for the toast library (under the name Quiz imports): not the library, only what Quiz calls.
// e(..) makes the error toast (red), g(..) the success toast (green): real Toasts with the message and duration.
package g.a.a;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class e_2 {
    /**
     * Both methods ignore withIcon, unlike the library, which shows an icon on the toast when it
     * is true.
     */
    public static Toast e(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(0xC6, 0x28, 0x28));
    }

    public static Toast g(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(0x2E, 0x7D, 0x32));
    }

    private static Toast make(Context context, CharSequence message, int duration, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(24, 16, 24, 16);
        toast.setView(view);
        return toast;
    }
}
