/*
 * Adds nothing to BaseViewModel; all its behaviour is inherited.
 */
package app.viewmodel

import app.base.BaseViewModel

class MessageViewModel : BaseViewModel()
