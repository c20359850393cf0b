/*
 * RadioButton preset in code with the selector_rb button drawable, white 12sp text and 5dp padding
 * on all sides. dp2px converts the padding using the screen density.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import zenlabex.football.amateur.R;

public class AppRadioButton extends AppCompatRadioButton {

    public AppRadioButton(Context context) {
        this(context, null);
    }

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Bounds are set to the drawable's intrinsic size so it draws at its natural dimensions.
        Drawable drawable = ContextCompat.getDrawable(context,R.drawable.selector_rb);
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        setButtonDrawable(drawable);
        setTextColor(Color.WHITE);
        int padding = dp2px(5);
        setPadding(padding,padding,padding,padding);
        setTextSize(12f);
    }

    public AppRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // This constructor sets none of the drawable, color, padding or text size that the
        // two-argument constructor applies.
        super(context, attrs, defStyleAttr);
    }

    public int dp2px(int dip){
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // The ±0.5 before the int cast rounds half away from zero. At density 1.5, 5 becomes 7.5 +
        // 0.5 = 8, and -5 becomes -8.
        return (int) (dip*scale+(dip >= 0?0.5f:-0.5f));
    }
}
