package me.pelmetia.extension

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.redmadrobot.inputmask.MaskedTextChangedListener

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * True enables the view, false disables it.
 */
fun View.enableOrDisable(enable: Boolean) {
    isEnabled = enable
}

/**
 * Replaces any click listener set before.
 */
fun View.onClick(action: (View?) -> Unit) {
    setOnClickListener { action(it) }
}

/**
 * Returning true from action consumes the long press.
 */
fun View.onLongClick(action: (View?) -> Boolean) {
    setOnLongClickListener { action(it) }
}

/**
 * Adds a watcher that gets the new text on every change; earlier watchers stay.
 */
fun TextView.onTextChanged(action: (CharSequence?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            action(s)
        }
    })
}

fun CompoundButton.onCheckChanged(action: (Boolean) -> Unit) {
    setOnCheckedChangeListener { _, isChecked -> action(isChecked) }
}

/**
 * Shows a fixed "8 (" prefix; typing 9123456789 displays "8 (912) 345 67 89".
 */
fun EditText.setMaskOnPhoneEdit() {
    val listener = MaskedTextChangedListener("8 ([000]) [000] [00] [00]", true, this, null, null)
    addTextChangedListener(listener)
    // The same listener handles focus changes as well as edits.
    onFocusChangeListener = listener
    hint = listener.placeholder()
}

/**
 * Hides the keyboard of the focused view; does nothing when no view has focus.
 */
fun hideSoftKeyboard(activity: Activity) {
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    activity.currentFocus?.let {
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
    }
}
