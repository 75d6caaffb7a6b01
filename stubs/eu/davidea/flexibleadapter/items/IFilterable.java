/*
 * Stand-in for FlexibleAdapter (eu.davidea). The one version served is built on androidx, and the
 * app uses the support library: written from the app's callers, with only the members they use.
 */
package eu.davidea.flexibleadapter.items;

/** An item that tells whether it matches a search text. */
public interface IFilterable {

    boolean filter(String constraint);
}
