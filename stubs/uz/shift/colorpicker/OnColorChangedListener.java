// Stand-in for the LineColorPicker library's callback, written for this app: told the colour picked.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
