/*
 * A RelativeLayout that wraps a Material TextInputLayout and its TextInputEditText, inflating
 * either an input or a search layout during construction. The mode comes from a styled attribute.
 * Init reads the styled attributes first, so hint, placeholder and max length are already set when
 * setupInput copies them into the inflated views. Later changes go through the update and apply
 * methods, which write both the field and the view. In input mode, a text watcher stores each edit
 * in inputedValue and, when requireValidation is on, checks it with InputValidator against
 * validationType, then shows errorText or clears the error.
 */
package com.app.mobile.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.mobile.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import midaNo.mobile.R.styleable as TextViewAttrs
import kotlin.random.Random
import app.flight2.InputValidator

/**
 * [tvInput] -> text view input
 * [hint] -> hint for view input
 * [requireValidation] -> view require validation before go forward to next objective
 * [errorText] -> error message to be displayed
 */
class InputTextView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Assigning this clears any error shown on the layout, so it must only be set after the layout
    // has been inflated.
    var drawableNeutral: Int? = null
        set(value) {
            field = value
            resetError()
        }

    var drawableError: Int? = null
    var drawableCorrect: Int? = null

    // Consumed once: the first text change removes the end icon and sets this back to false.
    var shouldRemoveTheIconOnType: Boolean = false;

    val tvInput: TextInputEditText by lazy {
        findViewById<TextInputEditText>(R.id.tvInputView)
    }

    private val tvInputLayout by lazy {
        findViewById<TextInputLayout>(R.id.tvInputLayout)
    }

    var requireValidation: Boolean = true

    var hint: String? = "default hint"
    var placeholder : String? = ""
    var errorText: String? = ""
    // Random per instance, in 0 until Short.MAX_VALUE, so at most 32766.
    val requestCode = Random.nextInt(Short.MAX_VALUE.toInt())

    //Default validation type
    var validationType: InputValidator.ValidationType = InputValidator.ValidationType.V_GENERIC_TXT

    var inputedValue: String = ""
        get() {
            // Any type other than V_GENERIC_TXT returns the validator's formatted text, falling
            // back to the raw stored text when format gives null.
            return if (validationType != InputValidator.ValidationType.V_GENERIC_TXT) InputValidator.format(
                validationType,
                field
            ) ?: field
            else field
        }

    var icon: Drawable? = null

    var maxLenght: Int? = null

    init {
        context.theme.obtainStyledAttributes(attrs, TextViewAttrs.inputTextView, 0, 0).apply {
            getString(6)
            hint = getString(1)
            placeholder = getString(4)
            errorText = getString(0)
            icon = getDrawable(2)
            // Defaults to 500 when the attribute is absent, so the length filter in setupInput is
            // always applied.
            maxLenght = getInt(3, 500)

            // Value 0 inflates the input layout and 1 the search layout. These are the values of
            // the InputMode enum.
            val defaultInputMode = getInt(8, InputMode.INPUT.value)
            if(defaultInputMode == InputMode.INPUT.value) {
                setupInput()
            } else if(defaultInputMode == InputMode.SEARCH.value) {
                setupSearch()
            }

            // Only ONLY_NUMBER changes the input type; TEXT keeps whatever the inflated layout
            // declares.
            val defaultTextType = getInt(7, InputTextType.TEXT.value)
            if(defaultTextType == InputTextType.ONLY_NUMBER.value) {
                tvInput.inputType = InputType.TYPE_CLASS_NUMBER
            }

            requireValidation = getBoolean(5, true)

            resetError()

            // Returns the TypedArray to its pool, so every read must come before this.
            recycle()
        }

    }

    private fun applyIcon() {
        tvInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupInput() {
        inflate(context, R.layout.layout_input, this)

        tvInputLayout.hint = hint
        maxLenght?.let {
            tvInput.setFilters(
                arrayOf(
                    InputFilter.LengthFilter(it)
                )
            )
        }
        placeholder?.let {
            tvInputLayout.placeholderText = placeholder
            tvInputLayout.isExpandedHintEnabled = false
        }
        // setText("") also fires the watcher, which removes the icon, clears the flag and may show
        // an error for empty text; the resetError after it clears that error again.
        tvInput.onFocusChangeListener =
            OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (shouldRemoveTheIconOnType && hasFocus) {
                    tvInput.setText("")
                    resetError()
                }
                // The clear-text button is shown only while the field has focus.
                tvInputLayout.endIconMode =
                    if (hasFocus) TextInputLayout.END_ICON_CLEAR_TEXT else TextInputLayout.END_ICON_NONE
            }

        tvInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                if (shouldRemoveTheIconOnType) {
                    removeIcon()
                    shouldRemoveTheIconOnType = false
                }

                // Stores the raw text; the getter applies formatting when it is read.
                inputedValue = charSequence.toString()

                if (!requireValidation) return

                // Validates the formatted value from the getter, not the raw characters.
                if (!InputValidator.isValid(validationType, inputedValue)) {
                    showErrorMessage()
                    return
                } else {
                    clearError()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        applyIcon()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearch() {
        // Search mode sets no hint, length filter or text watcher, so typing doesn't update
        // inputedValue here.
        inflate(context, R.layout.layout_search, this)
        tvInputLayout.placeholderText = placeholder
        tvInputLayout.isExpandedHintEnabled = false
        tvInput.setOnFocusChangeListener { _, hasFocus: Boolean ->
            if (shouldRemoveTheIconOnType && hasFocus) {
                tvInput.setText("")
                resetError()
            }
        }
    }

    private fun showErrorMessage() {
        tvInputLayout.error = errorText
    }

    // Also replaces errorText, so later failed validations show this message.
    fun setError2(error: String) {
        this.errorText = error
        tvInputLayout.error = errorText
    }

    fun updateHint(hint: String) {
        this.hint = hint
        tvInputLayout.hint = hint
    }

    fun applyMaxLength(maxInputLength: Int?) {
        maxLenght = maxInputLength
        // Replaces all existing filters; a null argument falls back to 500.
        tvInput.filters = (kotlin.arrayOf(InputFilter.LengthFilter(maxLenght ?: 500)))
    }

    fun updatePlaceholder(placeholder: String) {
        this.placeholder = placeholder
        tvInputLayout.placeholderText = placeholder
    }

    fun addOnTextChangedListener(callback: (text : CharSequence?) -> Unit) {
        // Runs in addition to the internal watcher, not instead of it.
        tvInput.addTextChangedListener(CallbackTextWatcher(callback))
    }

    fun setValueAndLock(result: String, shouldDeactivate: Boolean = false) {
        // setText triggers the watcher, which may show an error. The value is assigned explicitly
        // so search mode also gets it, and clearError afterwards removes any message.
        tvInput.setText(result)
        inputedValue = result
        if (shouldDeactivate) tvInput.isEnabled = false
        clearError()
    }

    fun removeIcon() {
        tvInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * @return boolean, true if inputValue satisfy the validation type.
     */
    fun isValid(): Boolean {
        return InputValidator.isValid(validationType, inputedValue)
    }

    fun clearError() {
        tvInputLayout.error = null
    }

    fun resetError() {
        tvInputLayout.error = null
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Set on both the edit text and the container, so taps on either reach the listener.
        tvInput.setOnClickListener(l)
        super.setOnClickListener(l)
    }

    // Values match the ints read from the text-type styled attribute in init.
    enum class InputTextType(val value: Int) {
        ONLY_NUMBER(0),
        TEXT(1)
    }

    enum class InputMode(val value: Int) {
        INPUT(0),
        SEARCH(1)
    }

}
