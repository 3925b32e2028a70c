/*
 * An ImageView subclass that passes context and attributes to ImageView, so it can be inflated
 * from layout XML.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CompatImageView extends ImageView {

    public CompatImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
