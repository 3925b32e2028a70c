/*
 * Opens the text-entry screen when the sticker's edit button is pressed. It passes the sticker's
 * current text, text color and integer tag, and waits for the result under request code 101.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities.Activity_AddTextactivity;

public final class TextEditTouchListener implements View.OnTouchListener
{
    final TextStickerView textSticker;
    Activity activity;

    TextEditTouchListener(TextStickerView view,Activity activity)
    {
        this.textSticker = view;
       this.activity=activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {

// Action 0 is ACTION_DOWN, so the screen opens once per press; returning true consumes every event
// of the gesture.
if (motionEvent.getAction() == 0)
        {
            String textValue = textSticker.textView.getText().toString();
             Intent editIntent = new Intent(activity.getApplicationContext(), Activity_AddTextactivity.class);
          Bundle extras = new Bundle();
            extras.putString("name1",textValue);
            extras.putInt("colorname",textSticker.textView.getTextColor());
            // The sticker's tag must be an Integer, and a missing tag fails when it is unboxed.
            extras.putInt("getteg",(Integer)textSticker.getTag());
            editIntent.putExtras(extras);

            activity.startActivityForResult(editIntent, 101);

        }
        return true;
    }
}
