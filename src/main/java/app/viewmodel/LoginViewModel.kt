/*
 * Adds no members; LoginActivity launches its SMS and login fetchers in this model's
 * viewModelScope.
 */
package app.viewmodel

import app.base.BaseViewModel

class LoginViewModel : BaseViewModel()
