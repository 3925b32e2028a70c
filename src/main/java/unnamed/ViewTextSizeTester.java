/*
 * Checks whether the auto-resizing text view's text fits a given rectangle at a trial size. The
 * check uses the view's own paint, text width, line spacing and line limit, and each call leaves
 * the shared paint at the size it tested.
 */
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
     * Returns -1 when the text at the given size fits inside space and 1 when it does not. The
     * shared textPaint is left at that size.
     */
    @Override
    @TargetApi(16)
    public final int fitTextSize(int size, RectF space)
    {
        
        textView.textPaint.setTextSize(size);
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        // The view's transformation method, such as all caps, is applied first, so the measured
        // text matches what is drawn.
        String text = transformationMethod != null ? transformationMethod.getTransformation(textView.getText(), textView).toString() : textView.getText().toString();
        // For a single line, the height is one font spacing and the width is the advance of the
        // whole text.
        if (textView.getMaxLines() == 1)
        {
            bounds.bottom = textView.textPaint.getFontSpacing();
            bounds.right = textView.textPaint.measureText(text + "");
        }
        else
        {
            StaticLayout staticLayout = new StaticLayout(text, textView.textPaint, textView.textWidth, Layout.Alignment.ALIGN_NORMAL, textView.spacingMultiplier, textView.spacingAdd, true);
            // A maxLines of -1 means no line limit; more lines than allowed fails at once, before
            // any size is measured.
            if (textView.getMaxLines() != -1 && staticLayout.getLineCount() > textView.getMaxLines())
            {
                return 1;
            }
            bounds.bottom = staticLayout.getHeight();
            int maxWidth=-1;
            // The width is the widest line, truncated to int: lines of 120.7 and 98.2 give 120.
            for (int j = 0; j< staticLayout.getLineCount(); j++)
                if (maxWidth < staticLayout.getLineWidth(j))
                {
                    maxWidth = (int)staticLayout.getLineWidth(j);
                }

            bounds.right = maxWidth;
        }
        // Moving bounds to the origin makes contains() compare sizes, assuming space is also
        // anchored at 0,0.
        bounds.offsetTo(0.0F, 0.0F);
        // For example, space 0,0 to 200,50 with a font spacing of 40 and a text width of 180 gives
        // bounds of 180 by 40, which fit, so the result is -1.
        if (space.contains(bounds))
        {
            return -1;
        } else
        {
            return 1;
        }
    }
}
