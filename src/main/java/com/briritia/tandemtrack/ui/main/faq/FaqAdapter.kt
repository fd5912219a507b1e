/*
 * Shows FAQ entries as rows that expand to reveal their text when tapped, while an arrow turns
 * half a circle. Which items are expanded and which are still animating is kept in two
 * adapter-level sets, not in the views, so a recycled row reads its state back from them on bind.
 * Both sets depend on FaqItemModel being equal by id.
 */
package com.briritia.tandemtrack.ui.main.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.ui.base.list.AbstractAdapter
import com.briritia.tandemtrack.ui.base.list.AbstractViewHolder
import me.pelmetia.extension.onClick
import net.cachapa.expandablelayout.ExpandableLayout

class FaqAdapter(onClick: (FaqItemModel) -> Unit = {}) : AbstractAdapter<FaqItemModel, FaqAdapter.ViewHolder>(onClick) {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): FaqAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_faq, parent, false))
    }

    // Items whose arrow animation is running; clicks on them are ignored until it ends
    val animatingItems = mutableSetOf<FaqItemModel>()

    // Items the user expanded; a recycled row takes its new item's state on bind
    val expandedItems = mutableSetOf<FaqItemModel>()

    inner class ViewHolder(view: View) : AbstractViewHolder<FaqItemModel>(view) {

        private val title: TextView = view.findViewById(R.id.title)
        private val text: TextView = view.findViewById(R.id.text)
        internal val img: ImageView = view.findViewById(R.id.image)
        internal val expandableLayout: ExpandableLayout = view.findViewById(R.id.asd)

        private val root: View = view.findViewById(R.id.root)

        override fun onBindViewHolder(item: FaqItemModel) {

            title.text = item.title
            text.text = item.text
            // Restoring both the layout and the arrow from expandedItems stops a reused row from
            // showing the previous item's state.
            expandableLayout.isExpanded = item in expandedItems
            img.rotation = if (item in expandedItems) 180F else 0F

            root.onClick {
                if (!animatingItems.contains(item)) {
                    // rotationBy is relative: on expand an arrow at 0 goes to 180, and on collapse
                    // an arrow at 180 goes to 360, which looks the same as 0.
                    img
                            .animate()
                            .rotationBy(180F)
                            .withEndAction {
                                animatingItems.remove(item)
                            }
                            .withStartAction {
                                expandableLayout.toggle()
                                // remove returns false when the item was absent, so this one line
                                // flips the item's membership either way.
                                if (!expandedItems.remove(item)) expandedItems.add(item)
                                animatingItems.add(item)
                            }
                }
            }
        }
    }
}
