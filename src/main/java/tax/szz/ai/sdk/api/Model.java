/*
 * Gives the string a supplier's API takes to name a model.
 */
package tax.szz.ai.sdk.api;

public interface Model {

	String getValue();
}
