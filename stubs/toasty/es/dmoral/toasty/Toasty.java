// Stand-in for es.dmoral.toasty.Toasty: coloured toasts (info, normal, success) and the colour
// config. The toast view is a code-built rounded TextView.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static int infoColor = Color.parseColor("#3F51B5");
    private static int successColor = Color.parseColor("#388E3C");
    private static int normalColor = Color.parseColor("#353A3E");
    private static int textColor = Color.WHITE;

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, infoColor, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, normalColor, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, successColor, duration);
    }

    /**
     * Toasty's info and success toasts show an icon by default; this stub shows text only.
     */
    private static Toast custom(Context context, CharSequence message, int backgroundColor, int duration) {
        // makeText keeps the text on the toast; the coloured view replaces its default look.
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(textColor);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        int padH = (int) (24 * density);
        int padV = (int) (12 * density);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(24 * density);
        textView.setBackground(background);
        toast.setView(textView);
        return toast;
    }

    /**
     * Colour settings; changes take effect on apply().
     */
    public static class Config {
        private int infoColor = Toasty.infoColor;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setInfoColor(int infoColor) {
            this.infoColor = infoColor;
            return this;
        }

        public void apply() {
            Toasty.infoColor = infoColor;
        }
    }
}
