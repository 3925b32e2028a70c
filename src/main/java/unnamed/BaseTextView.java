package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A TextView whose drawn text can carry inner shadows, a shader or a top-centre-bottom gradient.
 */
public class BaseTextView extends TextView {
    /**
     * Shadows are kept in the order they were added. Each one costs one more text draw per frame,
     * and nothing here removes them.
     */
    public final ArrayList<InnerShadow> innerShadows = new ArrayList<>();

    public static final class InnerShadow {
        final float radius, dx, dy;
        final int color;

        InnerShadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    /**
     * The byte parameter is unused; only context and attrs reach TextView.
     */
    public BaseTextView(Context context, AttributeSet attrs, byte b) {
        super(context, attrs);
    }

    /**
     * Refits the text to the view; subclasses that size their text do it here.
     */
    public void requestResize() {
    }

    public void addInnerShadow(float radius, float dx, float dy, int color) {
        innerShadows.add(new InnerShadow(radius, dx, dy, color));
        invalidate();
    }

    public void setShader(Shader shader) {
        getPaint().setShader(shader);
        invalidate();
    }

    /**
     * All three colours 0 removes the gradient.
     */
    public void setGradient(int top, int center, int bottom) {
        // The gradient spans from the top to the current height, so it needs to be set after
        // layout. Before layout the height is 0, and Math.max makes it 1 pixel tall. With null
        // positions the three colours are spread evenly.
        getPaint().setShader(top == 0 && center == 0 && bottom == 0 ? null
                : new LinearGradient(0, 0, 0, Math.max(1, getHeight()), new int[]{top, center, bottom}, null, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each inner shadow draws the text once more with that shadow under it.
        for (InnerShadow shadow : innerShadows) {
            // The shadow is cleared after each pass, so the next shadow, and the plain draw of the
            // next frame, start without one.
            getPaint().setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
            getPaint().clearShadowLayer();
        }
    }
}
