/*
 * A movable text sticker: a RelativeLayout that inflates the text-art layout, shows an
 * auto-resizing text view with a prompt, and finds its control buttons. The constructor attaches
 * touch handlers to the text and to the zoom, paint and edit buttons, plus a click handler on
 * close. The paint and edit handlers are bound to the editor's static instance. Style setters
 * store a value and call refresh(), which reapplies the gradient, invalidates both views and asks
 * the text to resize.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities.Activity_EditPhotoactivity;
import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;
import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.textstickerlib.TextCreation.AutoResizeTextView;

@SuppressLint({"WrongConstant"})
public final class TextStickerView extends RelativeLayout
{
    public DoubleTapListener doubleTapListener;
    public BitmapShader shader;
    CloseListener closeListener;
    RelativeLayout contentLayout;
    Context context;
    // Gradient stops that refresh() passes to the text view in top, center, bottom order.
    public int gradientBottom = 0;
    public int gradientCenter = 9;
    public int gradientTop = 0;
    public Button closeButton;
    public Button paintButton;
    public Button zoomButton;
    public Button editButton;
    public Button outlineButton;
    // A value of 0 means no inner shadow; the x and y offsets used for new inner shadows are 5
    // each.
    int innerShadowColor = 0;
    int innerShadowDx = 5;
    int innerShadowDy = 5;
    public LayoutInflater layoutInflater;
    float lineSpacingAdd;
    float lineSpacingMult;
    int offsetX;
    int offsetY;
    RelativeLayout rootLayout;
    int shadowColor = 0;
    int shadowSpread = 0;
    int strokeColor = 0;
    float strokeSize = 1.0F;
    public AutoResizeTextView textView;
    boolean freeze = false;
    int textColor = Color.BLACK;
    int touchDownX;
    int touchDownY;
    int touchStartX;
    int touchStartY;

    public TextStickerView(Context context)
    {
        super(context);
        this.context = context;
        rootLayout = this;
        touchStartX = 0;
        touchStartY = 0;
        touchDownX = 0;
        touchDownY = 0;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.textart, this, true);
        // The sticker starts at 400 by 400, given as RelativeLayout parameters.
        rootLayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(400, 400));
        textView = findViewById(R.id.textviewart);
        textView.setText(this.context.getResources().getString(R.string.txt_double_tap_to_edit));
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setEnableSizeCache(true);
        textView.setTextSize(400F);

        closeButton = findViewById(R.id.close);
        paintButton = findViewById(R.id.paint);
         zoomButton = findViewById(R.id.zoom);
         editButton = findViewById(R.id.edit);
         outlineButton = findViewById(R.id.outring);

        textView.setOnTouchListener(new TextTouchListener(this));
        zoomButton.setOnTouchListener(new ZoomTouchListener(this));
        // Activity_EditPhotoactivity.instance must already be set when a sticker is built, since
        // the paint and edit handlers keep that reference.
        paintButton.setOnTouchListener(new PaintTouchListener(this,Activity_EditPhotoactivity.instance));
        editButton.setOnTouchListener(new TextEditTouchListener(this, Activity_EditPhotoactivity.instance));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    public final void setColorText(int i)
    {
        textColor = i;
        textView.setTextColor(i);
    }

    public final void setFont(Typeface typeface)
    {
        textView.setTypeface(typeface);
        textView.requestResize();
        // performLongClick() fires the root's long-click listener, if any, after the font change;
        // setTextGravity() does the same.
        rootLayout.performLongClick();
    }

    public final void setFreeze(boolean flag)
    {
        freeze = flag;
    }

    // Each gradient setter zeroes textColor and refreshes both before and after storing the new
    // stop, so the text view gets the old gradient and then the new one.
    public final void setGradientBottom(int i)
    {
        refresh();
        textColor = 0;
        gradientBottom = i;
        refresh();
    }

    public final void setGradientCenter(int i)
    {
        refresh();
        textColor = 0;
        gradientCenter = i;
        refresh();
    }

    public final void setGradientTop(int i)
    {
        refresh();
        textColor = 0;
        gradientTop = i;
        refresh();
    }

    // A color of 0 clears every inner shadow. Any other color adds one more inner shadow built
    // from 5, the stored offsets and the color, so earlier shadows stay until a call with 0.
    public final void setInnerShadowColor(int color)
    {
        if (color == 0)
        {
            textView.innerShadows.clear();
        }
        else
        {
            textView.addInnerShadow(5F, innerShadowDx, innerShadowDy, color);
        }
        innerShadowColor = color;
    }

    public final void setOnCloseListener(CloseListener listener)
    {
        closeListener = listener;
    }

    public final void setOnDoubleTapListener(DoubleTapListener listener)
    {
        doubleTapListener = listener;
    }

    // Sets the fill shader on the text view and redraws the same way refresh() does, but without
    // reapplying the gradient.
    public final void setShader(BitmapShader bitmapShader)
    {
        shader = bitmapShader;
        textView.setShader(shader);
        rootLayout.invalidate();
        textView.invalidate();
        textView.requestResize();
        invalidate();
    }

    // Stores the value and redraws through refresh(), which hands only the gradient values to the
    // text view. The stroke setters below work the same way.
    public final void setShadowColor(int color)
    {
        shadowColor = color;
        refresh();
    }

    public final void setStrokeColor(int i)
    {
        strokeColor = i;
        refresh();
    }

    public final void setStrokeSize(float f)
    {
        strokeSize = f;
        refresh();
    }

    public final void setTextGravity(int i)
    {
        // CENTER_VERTICAL is ORed in so the text stays vertically centred whatever horizontal
        // gravity is given.
        textView.setGravity(i | Gravity.CENTER_VERTICAL);
        rootLayout.performLongClick();
    }

    public final void setText(String text)
    {
        textView.setText(text);
    }

    // Pushes the three gradient stops and invalidates both this layout and the text view. It then
    // requests a resize so the text is measured again.
    private void refresh()
    {
        textView.setGradient(gradientTop, gradientCenter, gradientBottom);
        rootLayout.invalidate();
        textView.invalidate();
        textView.requestResize();
        invalidate();
    }
}
