package me.pelmetia.extension

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Calls onLoadMore on every downward scroll while the last visible row is within VISIBLE_THRESHOLD
 * rows of the end, so the caller must ignore calls while a page is loading. Layout passes, which
 * RecyclerView reports as scrolls by 0, load nothing.
 */
class RecyclerScrollListener(private val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - VISIBLE_THRESHOLD) {
            onLoadMore()
        }
    }

    companion object {
        private const val VISIBLE_THRESHOLD = 5
    }
}
