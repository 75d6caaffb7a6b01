/*
 * Stand-in: the data-binding compiler (support-library era, 3.x) writes this interface for each app,
 * with a getter for every class that holds instance binding adapters. The app's layouts use only
 * static adapters, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
