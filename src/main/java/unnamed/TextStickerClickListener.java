/*
 * On a click, raises the text sticker above its siblings and tells the photo editor to select it.
 * The constructor requires the given view to be a TextStickerView.
 */
package unnamed;

import android.view.View;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities.Activity_EditPhotoactivity;

public final class TextStickerClickListener
    implements android.view.View.OnClickListener
{

    final Activity_EditPhotoactivity activity;
    final TextStickerView textSticker;

    public TextStickerClickListener(Activity_EditPhotoactivity instance, View view)
    {
        activity = instance;
        textSticker = (TextStickerView)view;
    }

    @Override
    public final void onClick(View view)
    {
        textSticker.bringToFront();
        activity.selectTextSticker(textSticker);
    }
}
