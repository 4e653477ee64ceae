package tax.szz.ai.sdk.api;

/**
 * The body a blocking call returns; each supplier's response type implements it.
 */
public interface Response {
}
