package tax.szz.ai.sdk.api.universal;

/**
 * Marks a supplier's config, the one its factory builds blenders from.
 */
public interface SupplierConfig {
}
