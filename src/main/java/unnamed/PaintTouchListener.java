/*
 * On a touch down on a text sticker's paint handle, shows the editor's colour bar in place of its
 * bottom layout. It fills the LineColorPicker with the editor's colorPalette strings parsed as
 * colours and preselects the sticker's current text colour. Later picks are routed to that
 * sticker. The activity's colorPicker field and its listener are replaced on each touch, so the
 * bar recolours the sticker whose handle was touched last.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities.Activity_EditPhotoactivity;
import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The paint handle opens the editor's text colour bar; a picked colour recolours this sticker.
 */
public final class PaintTouchListener implements View.OnTouchListener {
    final TextStickerView textSticker;
    final Activity_EditPhotoactivity activity;

    public PaintTouchListener(TextStickerView view, Activity_EditPhotoactivity activity) {
        this.textSticker = view;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.colorTextPicker.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.colorPicker = (LineColorPicker) activity.colorTextPicker.findViewById(R.id.picker);
            int[] colors = new int[activity.colorPalette.length];
            for (int i = 0; i < colors.length; i++) {
                // parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException
                // on text it cannot read, such as "#F00".
                colors[i] = Color.parseColor(activity.colorPalette[i]);
            }
            activity.colorPicker.setColors(colors);
            activity.colorPicker.setSelectedColor(textSticker.textView.getCurrentTextColor());
            activity.colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    textSticker.setColorText(color);
                }
            });
        }
        // Consuming every action keeps the whole gesture on the handle.
        return true;
    }
}
