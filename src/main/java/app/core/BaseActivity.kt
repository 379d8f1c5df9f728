package app.core

import android.app.Dialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ui.ErrorDialogHost
import midaNo.mobile.R

/**
 * Base of the app's screens: the custom action bar (layout custom_action_bar, put above the content
 * unless the content has its own R.id.toolbar, which its screen fills), the progress dialog, alerts
 * and fragment transactions.
 * ItemListFragment reaches it as app.core.MainActivity.
 */
open class BaseActivity : ErrorDialogHost() {

    @JvmField
    var toolbar: View? = null

    private var progressDialog: Dialog? = null

    /** Whether the bar is the content's own R.id.toolbar rather than the one put above it. */
    private var ownBar = false

    /** The activity itself, as the subclasses name it. */
    val mainActivity: BaseActivity
        get() = this

    override fun setContentView(layoutResID: Int) {
        setContentView(layoutInflater.inflate(layoutResID, FrameLayout(this), false))
    }

    override fun setContentView(view: View) {
        val own = view.findViewById<View>(R.id.toolbar)
        if (own != null) {
            toolbar = own
            ownBar = true
            super.setContentView(view)
            return
        }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val bar = layoutInflater.inflate(R.layout.custom_action_bar, root, false)
        bar.visibility = View.GONE
        root.addView(bar)
        root.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        toolbar = bar
        super.setContentView(root)
    }

    private fun barView(id: Int): View? = toolbar?.findViewById(id)

    private fun setBarText(id: Int, text: CharSequence?) {
        (barView(id) as? TextView)?.apply {
            this.text = text
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** Makes the action bar visible, keeping what the screen has put in it (title, buttons). */
    open fun initActionBar(screenName: String?) {
        toolbar?.visibility = View.VISIBLE
        toolbar?.tag = screenName
    }

    /** Empties the action bar and hides it; a bar of the content's own is left to its screen. */
    open fun clearActionBar() {
        if (ownBar) return
        setBarText(R.id.action_bar_title, null)
        setBarText(R.id.action_bar_subtitle, null)
        setBarText(R.id.left_actionbar_button_text, null)
        setBarText(R.id.right_actionbar_button_text, null)
        barView(R.id.left_actionbar_button_icon)?.visibility = View.GONE
        barView(R.id.right_actionbar_button_icon)?.visibility = View.GONE
        barView(R.id.left_actionbar_button_container)?.setOnClickListener(null)
        barView(R.id.right_actionbar_button_container)?.setOnClickListener(null)
        toolbar?.visibility = View.GONE
    }

    private fun fillActionBar(title: String?, subTitle: String?, alignToCenter: Boolean) {
        clearActionBar()
        toolbar?.visibility = View.VISIBLE
        setBarText(R.id.action_bar_title, title)
        setBarText(R.id.action_bar_subtitle, subTitle)
        (barView(R.id.action_bar_title) as? TextView)?.gravity =
            if (alignToCenter) Gravity.CENTER else Gravity.CENTER_VERTICAL or Gravity.START
    }

    private fun setLeftButton(text: String?, showIcon: Boolean, listener: View.OnClickListener?) {
        setBarText(R.id.left_actionbar_button_text, text)
        barView(R.id.left_actionbar_button_icon)?.visibility = if (showIcon) View.VISIBLE else View.GONE
        barView(R.id.left_actionbar_button_container)?.setOnClickListener(listener)
    }

    private fun setRightButton(text: String?, showIcon: Boolean, listener: View.OnClickListener?) {
        setBarText(R.id.right_actionbar_button_text, text)
        barView(R.id.right_actionbar_button_icon)?.visibility = if (showIcon) View.VISIBLE else View.GONE
        barView(R.id.right_actionbar_button_container)?.setOnClickListener(listener)
    }

    /**
     * Title bar with a back button on the left (shown when [isLeftButtonNavigation] or a listener is
     * given; without a listener it goes back) and a close button on the right when [rightIcon] is given.
     */
    open fun showCustomActionBar(
        title: String?, subTitle: String?, icon: String?, leftButton: String?,
        isLeftButtonNavigation: Boolean, alignToCenter: Boolean?,
        rightIcon: View.OnClickListener?, onLeftButtonListener: View.OnClickListener?
    ) {
        fillActionBar(title, subTitle, alignToCenter == true)
        if (isLeftButtonNavigation || onLeftButtonListener != null || leftButton != null) {
            setLeftButton(leftButton, true, onLeftButtonListener ?: View.OnClickListener { onBackPressed() })
        }
        if (rightIcon != null) setRightButton(null, true, rightIcon)
    }

    /**
     * Title bar whose right button shows [rightButtonText] (and the close icon when [showRightIcon])
     * and runs [onRightButtonListener]; a left button is shown only with [onLeftButtonListener].
     * [backgroundOption] is the stored user_pref/image_action_bar choice.
     */
    open fun showActionBarWithRightIcon(
        title: String?, subTitle: String?, rightButtonText: String?, icon: String?,
        showRightIcon: Boolean, onRightButtonListener: View.OnClickListener?,
        onLeftButtonListener: View.OnClickListener?, backgroundOption: Int, alignToCenter: Boolean
    ) {
        fillActionBar(title, subTitle, alignToCenter)
        setRightButton(rightButtonText, showRightIcon, onRightButtonListener)
        if (onLeftButtonListener != null) setLeftButton(null, true, onLeftButtonListener)
        toolbar?.isActivated = backgroundOption != 0
    }

    /** Action bar of a dialog-like screen: two text buttons under a title and a subtitle. */
    open fun setupDialogButtons(
        subTitle: String?, rightButtonText: String?, leftButtonText: String?, title: String?,
        showRightIcon: Boolean, alignToCenter: Boolean,
        onLeftButtonListener: View.OnClickListener?, onRightButtonListener: View.OnClickListener?
    ) {
        fillActionBar(title, subTitle, alignToCenter)
        setLeftButton(leftButtonText, false, onLeftButtonListener)
        setRightButton(rightButtonText, showRightIcon, onRightButtonListener)
    }

    /** Shows a modal progress indicator until [hideProgress]. */
    open fun showProgressDialog() {
        if (progressDialog?.isShowing == true || isFinishing) return
        progressDialog = Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    open fun showProgress() = showProgressDialog()

    open fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    open fun showAlert(
        title: String?, message: String?, confirmText: String, deniesText: String?,
        positiveListener: DialogInterface.OnClickListener?, negativeListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing) return
        val builder = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(confirmText, positiveListener)
        if (deniesText != null) builder.setNegativeButton(deniesText, negativeListener)
        builder.show()
    }

    @JvmOverloads
    open fun addFragment(id: Int, fragment: Fragment, tag: String?, animate: Boolean = false, enterAnim: Int = 0, exitAnim: Int = 0) {
        commitFragment(id, fragment, tag, false, animate, enterAnim, exitAnim, enterAnim != 0 || exitAnim != 0)
    }

    open fun replaceFragment(id: Int, fragment: Fragment, tag: String?, animate: Boolean, enterAnim: Int, exitAnim: Int) {
        commitFragment(id, fragment, tag, true, animate, enterAnim, exitAnim, true)
    }

    open fun loadFragment(id: Int, fragment: Fragment, name: String?, isReplace: Boolean, enterAnimRes: Int, exitAnimRes: Int) {
        commitFragment(id, fragment, name, isReplace, true, enterAnimRes, exitAnimRes, false)
    }

    private fun commitFragment(id: Int, fragment: Fragment, tag: String?, replace: Boolean, animate: Boolean,
                               enterAnim: Int, exitAnim: Int, backStack: Boolean) {
        val tx = supportFragmentManager.beginTransaction()
        if (animate && (enterAnim != 0 || exitAnim != 0)) tx.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
        if (replace) tx.replace(id, fragment, tag) else tx.add(id, fragment, tag)
        if (backStack) tx.addToBackStack(tag)
        tx.commitAllowingStateLoss()
    }

    open fun findFragment(tag: String?): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }
}
