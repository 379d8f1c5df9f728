/*
 * A TextInputLayout whose drawable state always holds one of two custom states, errore or giusto,
 * so its background can change look; setErrore sets the flag and rebuilds the state.
 */
package com.midaNo.mobile.utils.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.google.android.material.textfield.TextInputLayout

import midaNo.mobile.R

class CustomTextInputLayout(context: Context, attrs: AttributeSet) : TextInputLayout(context, attrs) {
    private var errore: Boolean = false

    init {
        // The field's frame, outlined in red in the errore state below
        setBackgroundResource(R.drawable.edit_style_input_layout)
    }

    companion object{
        private val ERROR_STATE_SET  = intArrayOf(R.attr.errore)
        private val RIGHT_STATE_SET  = intArrayOf(R.attr.giusto)
    }

    override fun onCreateDrawableState(extraSpace : Int): IntArray {
        // One extra slot is reserved for the custom error/right state
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        // Since errore starts false, a new field shows the giusto state until setErrore(true) is
        // called.
        if (errore) {
            View.mergeDrawableStates(drawableState, ERROR_STATE_SET)
        } else {
            View.mergeDrawableStates(drawableState, RIGHT_STATE_SET)
        }
        return drawableState
    }

    fun setErrore(status : Boolean){
        errore = status
        // Without this call the cached drawable state stays in use, and the background would not
        // change until some other state change.
        refreshDrawableState()
    }
}
