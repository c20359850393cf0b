package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button that dims while pressed or disabled, so plain colour backgrounds still give touch
 * feedback.
 */
public class PressButton extends AppCompatButton {

    private static final float ALPHA_PRESSED = 0.7f;
    private static final float ALPHA_DISABLED = 0.5f;

    public PressButton(Context context) {
        super(context);
    }

    public PressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Disabled wins over pressed; a disabled button gets no press events anyway.
        if (!isEnabled()) {
            setAlpha(ALPHA_DISABLED);
        } else if (isPressed()) {
            setAlpha(ALPHA_PRESSED);
        } else {
            setAlpha(1f);
        }
    }
}
