package billing;

/**
 * A subscription as the store offers it, with the price ready to show.
 */
public class ProductItem {
    public final String formattedPrice;

    public ProductItem(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }
}
