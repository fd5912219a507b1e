/*
 * Shows one intro page: an image and a description text, both chosen by a single drawable ID.
 * newInstance stores the ID in the fragment's arguments, so it is still there when the fragment is
 * recreated. onCreateView inflates the page layout, and onViewCreated reads the ID back to set the
 * image and pick the text.
 */
package com.briritia.tandemtrack.ui.intro

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.briritia.tandemtrack.R

class IntroViewPagerFragment : Fragment() {

    companion object {

        private const val KEY_IMAGE_RESOURCE_ID = "imageResourceId"

        /**
         * Use this factory instead of the constructor, because without arguments the page falls
         * back to bg_reg for both image and text.
         */
        fun newInstance(imageResourceId: Int): IntroViewPagerFragment {
            val fragment = IntroViewPagerFragment()
            val args = Bundle()
            args.putInt(KEY_IMAGE_RESOURCE_ID, imageResourceId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_intro_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments at all, the fallback bg_reg also routes to the registration text
        // below.
        getView()!!.findViewById<ImageView>(R.id.imageView)
            .setImageResource(arguments?.getInt(KEY_IMAGE_RESOURCE_ID) ?: R.drawable.bg_reg)

        // Maps the image ID to its text; for example bg_odrer gets details_intro_description.
        // There is no else branch, so any other ID keeps the layout's own text in descText.
        when (arguments?.getInt(KEY_IMAGE_RESOURCE_ID) ?: R.drawable.bg_reg) {
            R.drawable.bg_reg -> getView()!!.findViewById<TextView>(R.id.descText).text =
                resources.getString(R.string.registration_intro_description)

            R.drawable.bg_odrer -> getView()!!.findViewById<TextView>(R.id.descText).text =
                resources.getString(R.string.details_intro_description)

            R.drawable.bg_home -> getView()!!.findViewById<TextView>(R.id.descText).text =
                resources.getString(R.string.home_intro_description)

            R.drawable.bg_free -> getView()!!.findViewById<TextView>(R.id.descText).text =
                resources.getString(R.string.free_intro_description)

            R.drawable.bg_filtr -> getView()!!.findViewById<TextView>(R.id.descText).text =
                resources.getString(R.string.filters_intro_description)

        }
    }
}
