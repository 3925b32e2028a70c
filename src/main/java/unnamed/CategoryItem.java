package unnamed;

/**
 * A row of the quotes database: a category (id, name) or a quote (id, text, categoryId).
 */
public final class CategoryItem {
    /**
     * Which fields are filled depends on the kind of row; the others stay null.
     */
    public String id;
    public String name;
    public String text;
    public String categoryId;
}
