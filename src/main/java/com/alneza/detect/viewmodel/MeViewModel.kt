/*
 * An empty ViewModel subclass that holds no state and has no methods.
 */
package com.alneza.detect.viewmodel

import androidx.lifecycle.ViewModel

class MeViewModel : ViewModel() {



}
