/*
 * Inflates the onboarding layout and fills its image and text from the OnboardingPage that the
 * secondary constructor stores in the arguments.
 */
package pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import midaNo.mobile.R

/** Shows one OnboardingPage; the page travels in the arguments, so a restored fragment keeps it. */
class OnboardingPageFragment() : Fragment() {

    constructor(page: OnboardingPage) : this() {
        arguments = Bundle().apply { putParcelable(ARG_PAGE, page) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_page, container, false)
        // requireArguments throws when no bundle was ever set; a bundle without the page gives
        // null, and the layout then keeps its own image and text.
        val page = requireArguments().getParcelable<OnboardingPage>(ARG_PAGE)
        if (page != null) {
            view.findViewById<ImageView>(R.id.onboarding_image).setImageResource(page.image)
            view.findViewById<TextView>(R.id.onboarding_description).setText(page.description)
        }
        return view
    }

    private companion object {
        const val ARG_PAGE = "onboarding_page"
    }
}
