/*
 * Gives module code a bound property reference to the activity's vinApi.
 */
package com.alneza.detect.ui.order

internal val OrderSearch2Activity.vinApiRef get() = this::vinApi
