/*
 * Shows the contact email and phone and adds tap and long-press actions to both. A tap on the
 * email opens an email addressed to the shown text, and a tap on the phone passes its text and
 * false to makeCallDial. A long press on either copies its text with copyTextToClipBoard and shows
 * a toast. Every action reads the TextView's text at the time of the gesture, so changing the
 * layout text changes where mail and calls go.
 */
package com.briritia.tandemtrack.ui.main.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.arellomobile.mvp.MvpAppCompatFragment
import com.briritia.tandemtrack.R
import me.pelmetia.extension.copyTextToClipBoard
import me.pelmetia.extension.makeCallDial
import me.pelmetia.extension.onClick
import me.pelmetia.extension.onLongClick
import org.jetbrains.anko.email
import org.jetbrains.anko.toast

class ContactsFragment : MvpAppCompatFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<TextView>(R.id.contactEmail).onClick {
            // Reads the text when clicked, not when the listener is set.
            context!!.email(getView()!!.findViewById<TextView>(R.id.contactEmail).text.toString())
        }

        getView()!!.findViewById<TextView>(R.id.contactEmail).onLongClick {
            context!!.copyTextToClipBoard(getView()!!.findViewById<TextView>(R.id.contactEmail).text.toString())
            // activity?. skips the toast if the fragment is no longer attached.
            this@ContactsFragment.activity?.toast("Скопировано в буфер обмена")
            true
        }

        getView()!!.findViewById<TextView>(R.id.contactPhone).onClick {
            context!!.makeCallDial(
                getView()!!.findViewById<TextView>(R.id.contactPhone).text.toString(), false)
        }

        // Works like the email long press, but copies the phone text.
        getView()!!.findViewById<TextView>(R.id.contactPhone).onLongClick {
            context!!.copyTextToClipBoard(getView()!!.findViewById<TextView>(R.id.contactPhone).text.toString())
            this@ContactsFragment.activity?.toast("Скопировано в буфер обмена")
            true
        }
    }
}
