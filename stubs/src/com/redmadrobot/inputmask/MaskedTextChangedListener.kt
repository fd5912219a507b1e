// Stand-in for InputMask's MaskedTextChangedListener (com.redmadrobot.inputmask), written for this
// app. Mask syntax supported: characters outside brackets are fixed literals, [0] is one required
// digit. Each edit is re-rendered through the mask with the cursor at the end.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class MaskedTextChangedListener(
    format: String,
    private val autocomplete: Boolean,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    /** One entry per mask position: a literal character, or null for a required digit. */
    private val mask: List<Char?> = parse(format)
    private val slots = mask.count { it == null }
    private var editing = false
    private var deleting = false

    /** The mask with 0 in place of each digit, e.g. "8 (000) 000 00 00". */
    fun placeholder(): String = mask.joinToString("") { (it ?: '0').toString() }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (editing) return
        deleting = after < count
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (editing) return
        listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val (text, digits) = render(s.toString(), autocomplete && !deleting)
        if (text != s.toString()) {
            editing = true
            s.replace(0, s.length, text)
            editing = false
        }
        Selection.setSelection(s, s.length)
        listener?.afterTextChanged(s)
        valueListener?.onTextChanged(digits.length == slots, digits)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus && autocomplete && field.text.isEmpty()) {
            // Puts the fixed literals that come before the first digit, e.g. "8 (".
            field.setText(render("", true).first)
            field.setSelection(field.text.length)
        }
    }

    /**
     * Walks [input] through the mask: a character equal to the next literal is kept, a digit fills
     * the next digit position (the literals before it are inserted), anything else is dropped.
     * With [complete], the literals that follow the last filled position are appended.
     * Returns the rendered text and the digits the user entered.
     */
    private fun render(input: String, complete: Boolean): Pair<String, String> {
        val out = StringBuilder()
        val digits = StringBuilder()
        var position = 0
        for (c in input) {
            if (position >= mask.size) break
            val inserted = StringBuilder()
            var k = position
            while (k < mask.size) {
                val literal = mask[k]
                if (literal == null) {
                    if (c.isDigit()) {
                        out.append(inserted).append(c)
                        digits.append(c)
                        position = k + 1
                    }
                    break
                }
                if (c == literal) {
                    out.append(inserted).append(c)
                    position = k + 1
                    break
                }
                inserted.append(literal)
                k++
            }
        }
        if (complete) {
            while (position < mask.size && mask[position] != null) out.append(mask[position++])
        }
        return out.toString() to digits.toString()
    }

    private companion object {
        fun parse(format: String): List<Char?> {
            val result = mutableListOf<Char?>()
            var inBrackets = false
            for (c in format) {
                when {
                    c == '[' && !inBrackets -> inBrackets = true
                    c == ']' && inBrackets -> inBrackets = false
                    inBrackets && c == '0' -> result += null
                    inBrackets -> throw IllegalArgumentException("Unsupported mask character '$c' in $format")
                    else -> result += c
                }
            }
            require(!inBrackets) { "Unclosed bracket in mask $format" }
            return result
        }
    }
}
