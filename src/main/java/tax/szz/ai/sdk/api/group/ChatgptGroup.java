package tax.szz.ai.sdk.api.group;

/**
 * Validation group of the constraints a ChatGPT request must meet.
 */
public interface ChatgptGroup {
}
