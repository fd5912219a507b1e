/*
 * Default placeholder handling for any MvpView: each public method finds one shared placeholder
 * layout, image and text by id through getLayout, then shows, hides or fills them. Every lookup is
 * nullable and every call uses ?., so a screen whose layout lacks these ids ignores the commands.
 * All five public methods share AddToEndSingleByTagStateStrategy with the tag "placeholder", so
 * the view state handles them as one group, and each call sets its own visibility rather than
 * relying on an earlier one.
 */
package com.briritia.tandemtrack.ui.base

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.R
import me.pelmetia.extension.AddToEndSingleByTagStateStrategy
import me.pelmetia.extension.gone
import me.pelmetia.extension.invisible
import me.pelmetia.extension.visible
import me.pelmetia.extension.errors.context
import me.pelmetia.extension.errors.getLayout

interface PlaceHolderView : MvpView {
    private fun layoutNotFound(): View? = this.getLayout(R.id.layoutNotFound)

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    fun placeHolderHide() {
        // Invisible rather than gone, so the placeholder keeps its space; the image and text keep
        // their last content.
        layoutNotFound()?.invisible()
    }

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    fun placeHolderNetwork() {
        // context of the MvpView itself, not of the placeholder layout
        if (context != null) {
            // The image is left untouched here, so an image shown by an earlier placeholder call
            // stays next to the network message.
            layoutNotFound()?.visible()
            textNotFound()?.setText(R.string.network_not_found)
        }
    }

    /**
     * A nullable cast: a missing view gives null, but a view of another type under this id would
     * throw.
     */
    private fun imageNotFound() = this.getLayout(R.id.imageNotFound) as ImageView?

    private fun textNotFound() = this.getLayout(R.id.textNotFoundView) as TextView?

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    fun placeHolderNotFound(@DrawableRes idImage: Int, @StringRes idString: Int) {
        layoutNotFound()?.visible()
        // Shown again, since an earlier placeholder call may have hidden it.
        imageNotFound()?.setImageResource(idImage)
        imageNotFound()?.visible()
        textNotFound()?.setText(textNotFound()?.context?.getText(idString), TextView.BufferType.SPANNABLE)
    }

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    fun placeHolderNotHave(@DrawableRes idImage: Int? = null, @StringRes idString: Int = R.string.not_found) {
        layoutNotFound()?.visible()

        if (idImage != null) {
            imageNotFound()?.setImageResource(idImage)
            imageNotFound()?.visible()
        } else {
            // With no image id the image is removed from the layout, so only the text shows.
            imageNotFound()?.gone()
        }

        textNotFound()?.setText(textNotFound()?.context?.getText(idString), TextView.BufferType.SPANNABLE)
    }

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    fun placeHolderNotHaveString(string: String? = null) {
        layoutNotFound()?.visible()
        imageNotFound()?.gone()
        // A null string empties the text.
        textNotFound()?.setText(string, TextView.BufferType.SPANNABLE)
    }
}
