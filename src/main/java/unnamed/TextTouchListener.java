/*
 * Moves a text sticker by changing its RelativeLayout margins, using raw screen coordinates so the
 * sticker moving under the finger does not disturb the offset. A touch down stores the finger
 * position and starting margins in fields of the sticker. Each move sets the margins to the start
 * plus the finger's travel, unless the sticker is frozen. A release within the touch slop counts
 * as a tap: it clicks the sticker and shows its five handles.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Drags a text sticker around the editor by its text; a tap selects the sticker and shows its
 * handles.
 */
public final class TextTouchListener implements View.OnTouchListener {
    final TextStickerView textSticker;

    public TextTouchListener(TextStickerView view) {
        textSticker = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textSticker.getLayoutParams();
        // dx and dy are computed before the switch, so on ACTION_DOWN they use the previous
        // gesture's point; only MOVE and UP use them, after DOWN has reset that point.
        int dx = (int) motionEvent.getRawX() - textSticker.touchDownX;
        int dy = (int) motionEvent.getRawY() - textSticker.touchDownY;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                textSticker.touchDownX = (int) motionEvent.getRawX();
                textSticker.touchDownY = (int) motionEvent.getRawY();
                textSticker.touchStartX = params.leftMargin;
                textSticker.touchStartY = params.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                // A frozen sticker stays where it is.
                if (!textSticker.freeze) {
                    params.leftMargin = textSticker.touchStartX + dx;
                    // The margin is set from the total travel, not per event: a start margin of 40
                    // with the finger 25 px to the right gives 65, so rounding errors do not add
                    // up.
                    params.topMargin = textSticker.touchStartY + dy;
                    textSticker.setLayoutParams(params);
                }
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // With a slop of 8 px, a release 5 px from the touch point is a tap; one 12 px
                // away is a drag and leaves the handles as they were.
                if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                    textSticker.performClick();
                    textSticker.closeButton.setVisibility(View.VISIBLE);
                    textSticker.paintButton.setVisibility(View.VISIBLE);
                    textSticker.zoomButton.setVisibility(View.VISIBLE);
                    textSticker.editButton.setVisibility(View.VISIBLE);
                    textSticker.outlineButton.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Consuming every event keeps the whole gesture on this sticker.
        return true;
    }
}
