package org.alvalix.mooc.mobile.viewmodel

import android.databinding.BaseObservable

/**
 * Base of the screens' view models. The bindings register each view model as an Observable.
 */
open class BaseViewModel : BaseObservable()
