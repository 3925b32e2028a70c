/*
 * Subclasses the platform KeyboardView only to supply the two-argument constructor that layout
 * inflation calls.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class MyKeyboardView extends KeyboardView {

    public MyKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
