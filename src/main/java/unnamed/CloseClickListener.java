/*
 * Clicking the close handle detaches the text sticker from its parent layout and drops it from the
 * editor's shared textStickers list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities.Activity_EditPhotoactivity;

import java.util.Collections;

/**
 * The close handle removes the text sticker from the editor.
 */
public final class CloseClickListener implements View.OnClickListener {
    final TextStickerView textSticker;

    public CloseClickListener(TextStickerView view) {
        textSticker = view;
    }

    @Override
    public final void onClick(View view) {
        ((ViewGroup) textSticker.getParent()).removeView(textSticker);
        // removeAll with a singleton drops every entry equal to this sticker, not only the first.
        Activity_EditPhotoactivity.textStickers.removeAll(Collections.singleton(textSticker));
    }
}
