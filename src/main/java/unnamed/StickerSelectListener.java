package unnamed;

/**
 * Told which sticker of which category (1 to 8) was tapped.
 */
public interface StickerSelectListener {
    /**
     * Called with the tapped position first and the category index second.
     */
    void onStickerSelected(int position, int categoryIndex);
}
