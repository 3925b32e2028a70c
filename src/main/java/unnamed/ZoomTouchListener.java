package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dragging the zoom handle resizes the text sticker; its text then refits the new box.
 */
public final class ZoomTouchListener implements View.OnTouchListener {
    final TextStickerView textSticker;
    int startWidth, startHeight;

    public ZoomTouchListener(TextStickerView view) {
        textSticker = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ViewGroup.LayoutParams params = textSticker.getLayoutParams();
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            textSticker.touchDownX = (int) motionEvent.getRawX();
            textSticker.touchDownY = (int) motionEvent.getRawY();
            // Size at touch down is the base, so each move sets an absolute size instead of
            // compounding.
            startWidth = params.width;
            startHeight = params.height;
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The box never shrinks below twice the handle's size, so the handles stay apart.
            int minSize = 2 * view.getWidth();
            // Example: start width 200 and a finger 30 px left of its down point give 170; with a
            // 40 px handle the floor is 80.
            params.width = Math.max(minSize, startWidth + (int) motionEvent.getRawX() - textSticker.touchDownX);
            params.height = Math.max(minSize, startHeight + (int) motionEvent.getRawY() - textSticker.touchDownY);
            textSticker.setLayoutParams(params);
            // This runs after the new params are set, so the refit starts from the new box.
            textSticker.textView.requestResize();
        }
        // Consuming every event keeps the rest of the drag coming to this handle.
        return true;
    }
}
