package billing;

/**
 * What the store reported for one purchase: whether it is paid (not pending).
 */
public class PurchaseInfo {
    public final boolean purchased;

    public PurchaseInfo(boolean purchased) {
        this.purchased = purchased;
    }
}
