/*
 * Shared ViewModel parent for the app's view models; it adds no members of its own.
 */
package app.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
