package app.push

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import midaNo.mobile.R.id as ViewIds
import airline.mobile.R

/**
 * With no arguments (the fragment manager recreating the shown dialog after a rotation or a process
 * restore), the dialog closes, as its listener is not kept.
 */
class ConsentDialog(private val listener: ConsentListener? = null) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Recreated by the system without its listener: no choice could be reported, so it closes.
        if (listener == null) {
            dismiss()
            return null
        }
        // Null parent with attachToRoot false, so the dialog window, not a container, hosts the
        // inflated layout.
        return inflater.inflate(R.layout.fragment_push_screen_consent_request, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set transparent background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Back press and outside taps do not close it, so the dialog closes only through one of
        // the two buttons and the listener always receives a choice.
        dialog?.setCancelable(false)

        // A missing button view is skipped silently through the safe call, leaving no handler.
        requireView().findViewById<TextView?>(ViewIds.consentConfirmButton)
            ?.setOnClickListener(::onConfirmClick)

        requireView().findViewById<TextView?>(ViewIds.consentDeclineButton)
            ?.setOnClickListener(::onDeclineClick)

        trackEvent()
    }

    private fun onConfirmClick(view: View) = view.handleConfirm()

    private fun onDeclineClick(view: View) = view.handleDecline()

    /**
     * The listener is notified before dismissal.
     */
    private fun View.handleConfirm() {
        listener?.onConfirm()
        dismiss()
    }

    private fun View.handleDecline() {
        listener?.onDecline()
        dismiss()
    }

    private fun trackEvent() {
        // Runs on every onViewCreated, so the screen view is tracked again whenever the view is
        // recreated.
        AnalyticsManager.getInstance().trackActivityView(requireActivity(), AnalyticsEvent.SCREEN_MODAL_PUSH_ACTIVITY.value)
    }
}
