/*
 * Builds a fragment's view from a base layout, a toolbar chosen by
 * NavigationController.ToolbarType and a content layout, so subclasses only supply a content
 * resource and a title. inflateBaseLayout picks the base layout, has inflateToolbar append the
 * toolbar, then fills baseContentContainer. Only the HOME toolbar wires the inbox button and keeps
 * toolbarView, which setBadgeVisible reads later.
 */
package app.flight5

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import midaNo.mobile.R.id as ViewIds
import com.app.mobile.customviews.InputTextView
import com.midaNo.mobile.mailbox.InboxActivity
import midaNo.mobile.R

abstract class BaseToolbarFragment : Fragment() {

    private var toolbarView: View? = null

    protected abstract fun getToolbarTitle(): String

    // cache of looked-up views, cleared when the view is destroyed
    open var viewCache: MutableMap<Int, View> = mutableMapOf()

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun inflateToolbar(
        toolbarType: NavigationController.ToolbarType,
        container: ViewGroup
    ) {
        when (toolbarType) {

            NavigationController.ToolbarType.HOME -> {
                // With attachToRoot true, inflate returns the container rather than the toolbar,
                // so view is the whole base layout and badge lookups search all of it.
                val view = layoutInflater.inflate(
                    R.layout.action_bar_new_home,
                    container,
                    true
                )

                view.findViewById<AppCompatImageView>(ViewIds.inboxButton)
                    .setOnClickListener {
                        openInbox()
                    }

                // ✅ store reference for badge updates
                toolbarView = view
            }

            NavigationController.ToolbarType.NORMAL -> {
                layoutInflater.inflate(
                    R.layout.action_bar_new_normal,
                    container,
                    true
                )
                    .findViewById<TextView>(ViewIds.titleText)
                    .text = getToolbarTitle()
            }

            else -> {
                // Reached only by LOGO, the one remaining enum value; like NORMAL it sets the
                // title from getToolbarTitle.
                layoutInflater.inflate(
                    R.layout.action_bar_main_logo,
                    container,
                    true
                )
                    .findViewById<TextView>(ViewIds.titleText)
                    .text = getToolbarTitle()
            }
        }
    }

    private fun openInbox() {
        activity?.startActivity(
            Intent(activity, InboxActivity::class.java)
        )
    }

    // enables the button only while every input is valid
    protected fun attachButtonToggle(inputs: List<InputTextView?>?, button: Button?) {
        // Each non-null input gets a listener that re-checks the whole list, so any edit can
        // enable or disable the button. A null entry keeps the button disabled, and nothing
        // changes before the first text change. For example, two inputs with only one valid leave
        // the button disabled.
        inputs?.forEach { input ->
            input?.addOnTextChangedListener {
                val allValid = inputs.all { it != null && it.isValid() }
                button?.isEnabled = allValid
            }
        }
    }

    fun inflateBaseLayout(
        contentLayoutRes: Int,
        toolbarType: NavigationController.ToolbarType
    ): View {

        // root only supplies LayoutParams for the inflate below (attachToRoot false); it is
        // neither returned nor attached.
        val root = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val baseLayoutRes =
            if (toolbarType == NavigationController.ToolbarType.HOME)
                R.layout.base_home_fragment
            else
                R.layout.base_fragment

        // The base layout must contain baseContentContainer, because the content is inflated into
        // it after the toolbar has been appended to this view.
        val baseView = layoutInflater.inflate(baseLayoutRes, root, false) as ViewGroup

        // toolbar
        inflateToolbar(toolbarType, baseView)

        // content
        layoutInflater.inflate(
            contentLayoutRes,
            baseView.findViewById(R.id.baseContentContainer),
            true
        )

        return baseView
    }

    /**
     * toolbarView is set only by a HOME inflation, so without one the !! throws
     * NullPointerException. GONE, unlike INVISIBLE, also frees the badge's space.
     */
    fun setBadgeVisible(visible: Boolean) {
        toolbarView?.findViewById<ImageView>(
            ViewIds.inboxBadge
        )!!.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

}
