/*
 * Immutable pair fixed at construction; neither field is checked, so either may be null.
 */
package app.links;

/** One entry of the legal links sheet: the label shown and the address it opens. */
public final class Link {
    public final String label;
    public final String url;

    public Link(String label, String url) {
        this.label = label;
        this.url = url;
    }
}
