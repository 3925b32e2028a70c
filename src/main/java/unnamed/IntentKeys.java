package unnamed;

import java.util.ArrayList;

/**
 * Extra names shared by the screens, and the state they hand on.
 */
public final class IntentKeys {
    public static final String textKey = "text";
    public static final String colorKey = "textColor";
    public static final String fontKey = "textFont";
    public static final String imageKey = "image";
    /**
     * The draft that Add Text opens with.
     */
    public static String savedText = "";
    /**
     * This is static, so it lasts for the process and is shared by every screen that fills or
     * reads it.
     */
    public static ArrayList<AppItem> frameItems = new ArrayList<>();
}
