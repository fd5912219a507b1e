/*
 * Sits between a presenter and its FreeSpaceView views, remembering what each view should show.
 * Every method wraps its arguments in a command, hands it to mViewCommands.beforeApply, forwards
 * the call to each attached view, then calls afterApply. Because each command uses
 * AddToEndSingleStrategy, the queue keeps only the newest command of each kind, so a view that
 * attaches later is replayed just the latest cities, dates, city names, count and free-space
 * state. Each command is built and queued on every call, including when no view is attached.
 */
package com.briritia.tandemtrack.ui.main.orders.freespace

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.FreeSpace

import java.util.Date

class `FreeSpaceView$$State` : MvpViewState<FreeSpaceView>(), FreeSpaceView {
    override fun setCitiesTo(cities: List<City>) {
        val command = SetCitiesToCommand(cities)
        // The command is queued before checking for views, so a call made while detached is still
        // replayed later.
        mViewCommands.beforeApply(command)

        // With no attached views the method stops here, skipping afterApply; the queued command
        // waits for the next view to attach.
        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.setCitiesTo(cities)
        }

        // Reached only after the call has been delivered to each attached view.
        mViewCommands.afterApply(command)
    }

    override fun setCitiesFrom(cities: List<City>) {
        val command = SetCitiesFromCommand(cities)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.setCitiesFrom(cities)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null date is stored in the command and passed through unchanged.
     */
    override fun showDateTo(date: Date?) {
        val command = ShowDateToCommand(date)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.showDateTo(date)
        }

        mViewCommands.afterApply(command)
    }

    override fun showDateFrom(date: Date?) {
        val command = ShowDateFromCommand(date)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.showDateFrom(date)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The FreeSpace object is kept in the command and replayed as is, not copied here.
     */
    override fun setFreeSpaceState(freeSpace: FreeSpace) {
        val command = SetFreeSpaceStateCommand(freeSpace)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.setFreeSpaceState(freeSpace)
        }

        mViewCommands.afterApply(command)
    }

    override fun setCityFrom(cityName: String?) {
        val command = SetCityFromCommand(cityName)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.setCityFrom(cityName)
        }

        mViewCommands.afterApply(command)
    }

    override fun setCityTo(cityName: String?) {
        val command = SetCityToCommand(cityName)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.setCityTo(cityName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The count travels as a nullable String, not a number.
     */
    override fun setCount(count: String?) {
        val command = SetCountCommand(count)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.setCount(count)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command stores its call's arguments and replays that call in apply; the name string and
     * strategy class are handed to the ViewCommand constructor.
     */
    inner class SetCitiesToCommand(val cities: List<City>) : ViewCommand<FreeSpaceView>("setCitiesTo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FreeSpaceView) {
            view.setCitiesTo(cities)
        }
    }

    inner class SetCitiesFromCommand(val cities: List<City>) : ViewCommand<FreeSpaceView>("setCitiesFrom", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FreeSpaceView) {
            view.setCitiesFrom(cities)
        }
    }

    inner class ShowDateToCommand(val date: Date?) : ViewCommand<FreeSpaceView>("showDateTo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FreeSpaceView) {
            view.showDateTo(date)
        }
    }

    inner class ShowDateFromCommand(val date: Date?) : ViewCommand<FreeSpaceView>("showDateFrom", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FreeSpaceView) {
            view.showDateFrom(date)
        }
    }

    /**
     * With AddToEndSingleStrategy, a newer SetFreeSpaceStateCommand replaces an older one in the
     * queue, so only the most recent state is replayed.
     */
    inner class SetFreeSpaceStateCommand(val freeSpace: FreeSpace) : ViewCommand<FreeSpaceView>("setFreeSpaceState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FreeSpaceView) {
            view.setFreeSpaceState(freeSpace)
        }
    }

    inner class SetCityFromCommand(val cityName: String?) : ViewCommand<FreeSpaceView>("setCityFrom", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FreeSpaceView) {
            view.setCityFrom(cityName)
        }
    }

    inner class SetCityToCommand(val cityName: String?) : ViewCommand<FreeSpaceView>("setCityTo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FreeSpaceView) {
            view.setCityTo(cityName)
        }
    }

    inner class SetCountCommand(val count: String?) : ViewCommand<FreeSpaceView>("setCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FreeSpaceView) {
            view.setCount(count)
        }
    }
}
