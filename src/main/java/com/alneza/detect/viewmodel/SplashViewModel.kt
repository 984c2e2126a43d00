/*
 * An empty ViewModel subclass that declares no fields or methods.
 */
package com.alneza.detect.viewmodel

import androidx.lifecycle.ViewModel

class SplashViewModel : ViewModel() {



}
