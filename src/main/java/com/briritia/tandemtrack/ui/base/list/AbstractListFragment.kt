/*
 * Base fragment for searchable, refreshable lists. It inflates layoutId, then wires the
 * RecyclerView, swipe refresh and optional search input to the abstract presenter, which pushes
 * results back through setList, updateList and the placeholder methods. Views are found by id on
 * each call with view!!, so those methods must run only while the fragment's view exists.
 */
package com.briritia.tandemtrack.ui.base.list

import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.R
import me.pelmetia.extension.AddToEndSingleByTagStateStrategy
import me.pelmetia.extension.RecyclerScrollListener
import me.pelmetia.extension.gone
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrInvisible
import org.jetbrains.anko.toast

abstract class AbstractListFragment<T>: MvpAppCompatFragment(),
    ListView<T> {
    /**
     * Subclasses may swap the layout, but it must still contain recyclerView, searchLayout,
     * searchInput and searchSend. The swipeLayout and textNotFoundView ids are needed only for
     * refreshing and the not-found placeholders.
     */
    open val layoutId = R.layout.layout_recyclerview_search_with_not_found
    abstract val presenter: ListPresenter<T>
    abstract val adapter: AbstractSimpleAdapter<T, *>

    /**
     * Overridden to repeat the state strategy annotation on the fragment, while the behaviour
     * stays the ListView default.
     */
    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    override fun placeHolderHide() {
        super<ListView>.placeHolderHide()
    }

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    override fun placeHolderNetwork() {
        super<ListView>.placeHolderNetwork()
    }

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    override fun placeHolderNotHaveString(string: String?) {
        super<ListView>.placeHolderNotHaveString(string)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createRecyclerView()

        // The swipe layout is optional: if the layout has none, the lookup gives null and refresh
        // is not wired.
        val swipeLayout = getView()!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeLayout?.apply {
            setOnRefreshListener {
                presenter.updateItems()
            }
            setColorSchemeResources(R.color.colorPrimary)
        }
    }

    /**
     * Empty by default; subclasses override it to react to a chosen item.
     */
    override fun openDetailScreen(item: T) {
    }

    override fun searchDisable() {
        view!!.findViewById<LinearLayout>(R.id.searchLayout).gone()
    }

    override fun searchEnable() {
        view!!.findViewById<EditText>(R.id.searchInput).apply {
            // Always returns true, so every editor action is consumed, not just search.
            setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.searchEvents(v.text.toString())
                }
                true
            }
            addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Search runs on each text change as well as on the IME search action, so one
                    // query can reach the presenter twice.
                    presenter.searchEvents(s.toString())
                    // The send icon is shown only while there is text; for example, typing "a"
                    // shows it and deleting it hides it again.
                    view!!.findViewById<ImageView>(R.id.searchSend).visibleOrInvisible(s.toString().isNotEmpty())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        view!!.findViewById<ImageView>(R.id.searchSend).onClick {
            // Clearing the text fires afterTextChanged, which searches with an empty query and
            // hides the icon.
            view!!.findViewById<EditText>(R.id.searchInput).setText("")
        }
    }

    private fun createRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@AbstractListFragment.adapter
            // Scrolling asks the presenter for more items through loadItems.
            addOnScrollListener(RecyclerScrollListener({ presenter.loadItems() }))
        }
    }

    override fun setList(items: List<T>) {
        // The list reference is replaced and fully redrawn; no diffing is done.
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun updateList() {
        // For lists changed in place, where the items reference stays the same.
        adapter.notifyDataSetChanged()
    }

    override fun stopRefreshing() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.apply {
            isRefreshing = false
        }
    }

    override fun placeHolderNotFound(idImage: Int, idString: Int) {
        super<ListView>.placeHolderNotFound(idImage, idString)
        // Removes the click handler that placeHolderNotHave may have put on the same TextView.
        view!!.findViewById<TextView>(R.id.textNotFoundView).setOnClickListener(null)
    }

    override fun placeHolderNotHave(@DrawableRes idImage: Int?, @StringRes idString: Int) {
        super<ListView>.placeHolderNotHave(idImage, idString)
        // Overrides the ListView default so that tapping the text shows a toast;
        // placeHolderNotFound clears this handler again.
        view!!.findViewById<TextView>(R.id.textNotFoundView).onClick {
            activity?.toast("placeHolderNotHave")
        }
    }
}
