package unnamed;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.method.TransformationMethod;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.textstickerlib.TextCreation.AutoResizeTextView;

public final class ViewTextSizeTester implements TextSizeTester
{
    final AutoResizeTextView textView;
    final RectF bounds = new RectF();

    public ViewTextSizeTester(AutoResizeTextView view)
    {
        textView = view;
    }

    /**
     * Returns -1 when the text at size i fits inside rectf and 1 when it does not. The shared
     * textPaint is left at size i.
     */
    @Override
    @TargetApi(16)
    public final int fitTextSize(int i, RectF rectf)
    {
        
        textView.textPaint.setTextSize(i);
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        String s = transformationMethod != null ? transformationMethod.getTransformation(textView.getText(), textView).toString() : textView.getText().toString();
        // A single line is measured as the full string width by one font spacing of height.
        if (textView.getMaxLines() == 1)
        {
            bounds.bottom = textView.textPaint.getFontSpacing();
            bounds.right = textView.textPaint.measureText(s + "");
        }
        else
        {
            StaticLayout staticlayout = new StaticLayout(s, textView.textPaint, textView.textWidth, Layout.Alignment.ALIGN_NORMAL, textView.spacingMultiplier, textView.spacingAdd, true);
            // Going over maxLines counts as too big whatever the box size. A maxLines of -1 means
            // no line limit.
            if (textView.getMaxLines() != -1 && staticlayout.getLineCount() > textView.getMaxLines())
            {
                return 1;
            }
            bounds.bottom = staticlayout.getHeight();
            int k=-1;
            // The widest laid-out line sets the width.
            for (int j = 0; j< staticlayout.getLineCount(); j++)
                if (k < staticlayout.getLineWidth(j))
                {
                    k = (int)staticlayout.getLineWidth(j);
                }

            bounds.right = k;
        }
        // Moving bounds to the origin makes contains() compare sizes, assuming rectf is also
        // anchored at 0,0.
        bounds.offsetTo(0.0F, 0.0F);
        if (rectf.contains(bounds))
        {
            return -1;
        } else
        {
            return 1;
        }
    }
}
