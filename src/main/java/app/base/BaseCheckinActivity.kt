package app.base

import app.core.BaseActivity

/**
 * Host of the check-in and My Flights tabs: a screen with a loading overlay that its fragments
 * show while a flight is being added.
 */
open class BaseCheckinActivity : BaseActivity() {

    open fun showLoading() = showProgressDialog()

    open fun hideLoading() = hideProgress()
}
