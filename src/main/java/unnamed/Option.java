package unnamed;

/**
 * A named key in an OptionsMap; two options with the same name are equal.
 */
public final class Option {
    private final String name;

    public Option(String name) {
        // Null names are rejected so that equals and hashCode can use name directly.
        this.name = Preconditions.checkNotNull(name, "Argument must not be null");
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Option && name.equals(((Option) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
