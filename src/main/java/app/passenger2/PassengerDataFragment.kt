/*
 * Builds the data form for one passenger of a CustomizePassengersBO, checks it and sends it to the
 * server. onCreate reads the BO and the passenger index that newInstance stored in the arguments.
 * onCreateView then picks that passenger, asks a FieldFactory for one field per item and inflates
 * the fields into the list. The confirm button runs submitPassengerData, which either starts
 * UpdatePassengersAction or shows an error dialog. The action replies through
 * onPassengerInfoUpdated or onPassengerValuesLoaded, and a successful reply copies the returned
 * values into the passenger's items before the form closes through the BookingView listener.
 */
package app.passenger2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.api.action.UpdatePassengersAction
import app.booking.dialog.CustomAlertDialog
import app.listener.DialogListener
import app.booking.field.EmptyField
import app.booking.field.FieldFactory
import app.booking.input.FieldListener
import app.booking.field.FieldValue
import app.booking.summary.BaseFragment
import app.booking.view.BookingView
import app.service.callbacks.UpdatePassengerCallback
import com.midaNo.mobile.ITAApplication
import com.app.mobile.model.ita.booking.infopasseggeri.CustomizePassengersBO
import com.app.mobile.model.ita.booking.infopasseggeri.Item
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValue
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import com.app.mobile.model.ita.booking.infopasseggeri.Passenger
import com.app.mobile.model.ita.booking.infopasseggeri.UpdatePassengerMtoBI
import com.app.mobile.model.ita.booking.infopasseggeri.UpdatePassengerMtoBO
import com.app.mobile.model.ita.booking.infopasseggeri.ValueOut
import java.util.Locale
import midaNo.mobile.R

class PassengerDataFragment : BaseFragment(), UpdatePassengerCallback {

    /**
     * Read from the arguments in onCreate. onCreateView and onResume both reach the passenger
     * through root.passengerList at passengerPosition.
     */
    private var passengerBo: CustomizePassengersBO? = null
    /**
     * Index into passengerList; it stays 0 when no arguments were set.
     */
    private var passengerPosition = 0
    private var scrollView: ScrollView? = null
    /**
     * The host activity, cast in onAttach. It stays null if the cast fails, and then
     * closeWithResult does nothing.
     */
    private var navigationListener: BookingView? = null
    /**
     * Set in onCreateView. Submitting and both callbacks read and change it, so they rely on the
     * view having been created first.
     */
    private var passenger: Passenger? = null

    companion object {
        var TAG: String = PassengerDataFragment::class.java.name;
        /**
         * These argument keys must match the ones read in onCreate.
         */
        fun newInstance(customizePassengersBO: CustomizePassengersBO, position: Int): PassengerDataFragment {
            val fragment = PassengerDataFragment()
            val bundle = Bundle()
            bundle.putParcelable("argPassengerBO", customizePassengersBO)
            bundle.putInt("argPositionPax", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Calls showPassengerForm with false and the shared BO, which by then holds any values that
     * updateItemValue wrote.
     */
    private fun closeWithResult() {
        navigationListener?.showPassengerForm(false, passengerBo)
    }

    private fun onDialogConfirm() {
        closeWithResult()
    }

    /**
     * Submits the fields of the factory built in onCreateView, which the confirm button's listener
     * captures.
     */
    private fun confirmWithItems(factory: FieldFactory, view: View) {
        submitPassengerData(factory.fields)
    }

    private fun cancelWithResult(view: View) {
        closeWithResult()
    }

    /**
     * Walks every value of every field. Visible fields with a blank value are flagged, and the
     * first of them is scrolled into view. Values with non-empty data and a non-empty key are
     * copied into the request whatever the field's visibility. Example: with two visible values,
     * "" and "x" with key "k", the first gets the error state and hasErrors becomes true. One
     * ValueOut is collected, but no request is sent.
     */
    private fun submitPassengerData(fields: ArrayList<FieldListener>) {
        var hasErrors = false
        var isFirstError = true
        val passengerMtoBI = UpdatePassengerMtoBI()
        passengerMtoBI.setNome(passenger?.nome)
        passengerMtoBI.setCognome(passenger?.cognome)
        passengerMtoBI.setTipo(passenger?.type)
        for(field in fields) {
            for(value: FieldValue in field.getFields()) {
                val valueOut = ValueOut()
                // only the first field with a missing value is scrolled into view
                if(field.isVisible()) {
                    if (value.valueData.isNullOrBlank()) {
                        field.setErrorState(true)
                        hasErrors = true
                        if (isFirstError) {
                            isFirstError = false
                            field.scrollToView()
                        }
                    } else {
                        field.setErrorState(false)
                    }
                }
                // Uses isNullOrEmpty, unlike the blank check above, so a whitespace-only value is
                // flagged as an error but still copied into the request list.
                if (!value.valueData.isNullOrEmpty() && !value.valueKey.isNullOrEmpty()) {
                    valueOut.data = value.valueData
                    valueOut.dataKey = value.valueKey
                    valueOut.itemKey = value.itemKey
                    passengerMtoBI.itemValueOut.add(valueOut)

                }
            }
        }
        // The passenger is marked done before the server replies. onPassengerInfoUpdated resets
        // this, and so does onPassengerValuesLoaded on a non-ok reply.
        if (!hasErrors) {
            // The fragment is passed as the UpdatePassengerCallback, so the reply arrives in one
            // of the overrides below, where hideProgress balances this showProgress.
            val action = UpdatePassengersAction(context, this, null)
            action.setPassengers(passengerMtoBI.getItemValueOut())
            showProgress()
            action.execute(passengerMtoBI)
            passenger?.setStato(true)
        } else {
            passenger?.setStato(false)
            val message = getString(R.string.campi_obbligatori_non_valorizzati)
            // Uses the two-button dialog, so its confirm button closes the form through
            // onDialogConfirm while the data stays unsent.
            showErrorDialog(message, true)
        }
    }

    /**
     * hasYesNo only selects the dialog mode string. In either mode OK dismisses the dialog and
     * closes the form, while cancel only dismisses it.
     */
    private fun showErrorDialog(message: String?, hasYesNo: Boolean) {
        var modeEntryPoint = "dialog_mode_single_ok"
        if (hasYesNo) {
            modeEntryPoint = "dialog_mode_two_buttons_yes_no"
        }
        val dialog = CustomAlertDialog(baseActivity, "error-message", modeEntryPoint, "", message, object : DialogListener {
            override fun onCancelClicked(dialog: Dialog) {
                dialog.dismiss()
            }

            override fun onOkClicked(dialog: Dialog) {
                dialog.dismiss()
                onDialogConfirm()
            }
        })
        dialog.setCancelTextRes(R.string.annulla)
        dialog.setOkTextRes(R.string.conferma)
        dialog.show()
    }

    /**
     * Error reply of the update: it always marks the passenger not done. When a reply object is
     * present, it shows the reply's error message in a single-button dialog whose OK closes the
     * form.
     */
    override fun onPassengerInfoUpdated(updateInfo: UpdatePassengerMtoBO?) {
        hideProgress()
        passenger?.setStato(false)
        val info = updateInfo
        if (info != null) {
            val message = info.error.message
            showErrorDialog(message, false)
        }
    }

    /**
     * For each item value whose itemKey matches, finds the entry whose valueKey equals dataKey.
     * Only for persistent items it stores the data, marks the value user-selected and records the
     * entry's index. Example: entry keys [A, B, C] with dataKey B record keyPosition 1. It throws
     * if passenger or its itemList is null.
     */
    private fun updateItemValue(valueOut: ValueOut) {
        val itemList = passenger?.itemList
        for(item:Item in itemList!!) {
            for(itemValue: ItemValues in item.itemValues) {
                if (itemValue.itemKey == valueOut.itemKey) {
                    var i = 0
                    for(value: ItemValue in itemValue.itemValueList) {
                        if (value.valueKey == valueOut.dataKey) {
                            if (item.itemPersistent) {
                                value.setValueData(valueOut.data)
                                itemValue.setItemUserSelected(true)
                                itemValue.setKeyPosition(i)
                            }
                        }
                        // Counts every entry, not just matches, so i is the match's position in
                        // itemValueList.
                        i++
                    }
                }
            }
        }
    }

    override fun onPassengerValuesLoaded(updateInfo: UpdatePassengerMtoBO?, valuesUser: ArrayList<ValueOut?>?) {
        hideProgress()
        // esito is compared to "ok" case-insensitively. A null reply makes this false and also
        // skips the else branch, so only the progress is hidden.
        if (updateInfo?.esito?.lowercase(Locale.getDefault()).equals("ok")) {
            var hasMessage = false
            if (updateInfo != null) {
                val message = updateInfo.message
                if (!message.isNullOrEmpty()) {
                    hasMessage = true
                }
            }
            // A non-empty message is shown through the activity's own dialog even on success, and
            // the form still closes right after.
            if (hasMessage) {
                val activity = baseActivity
                baseActivity.showErrorDialog(activity, updateInfo!!.message)
            }
            if (valuesUser != null) {
                // Every element must be non-null, since a null ValueOut throws at the non-null
                // assertion.
                for(valueOut in valuesUser) {
                    updateItemValue(valueOut!!)
                }
            }
            closeWithResult()
        } else {
            val info = updateInfo
            if (info != null) {
                passenger?.setStato(false)
                val errorMessage = info.message
                showErrorDialog(errorMessage, false)
            }
        }
    }

    /**
     * Stores the host as the navigation listener. A host that is not a BookingView raises
     * ClassCastException, which is logged and leaves the listener null. A null activity throws
     * NullPointerException, which is not caught here.
     */
    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        try {
            val activity = activity
            if (activity == null) {
                throw NullPointerException("null cannot be cast to non-null type com.midaNo.mobile.booking.IBookingNav")
            } else {
                navigationListener = activity as BookingView?
            }
        } catch (e: ClassCastException) {
            ITAApplication.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            passengerBo = arguments.getParcelable<CustomizePassengersBO>("argPassengerBO")
            passengerPosition = arguments.getInt("argPositionPax")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        val view = inflater.inflate(R.layout.n_dati_passeggeri_mto, container, false)
        scrollView = view?.findViewById(R.id.scroll)
        val listContainer = view?.findViewById<LinearLayout>(R.id.id_data_list)

        val factory = FieldFactory(context, scrollView)
        // An index outside passengerList throws here, and a null passenger or itemList fails at
        // the loop below.
        passenger = passengerBo?.root?.passengerList?.get(passengerPosition)

        val itemList = passenger?.itemList
        for(item: Item in itemList!!) {
            val field = factory.createField(item.itemType)
            // EmptyField results are skipped, so item types that the factory maps to it add no
            // view. Every other field is configured from its item before it is inflated into the
            // list.
            if (field !is EmptyField) {
                field?.setModified(item.itemModified)
                field?.setMandatory(item.itemMandatory)
                field?.setPersistent(item.itemPersistent)
                field?.setItemValues(item.itemValues)
                field?.setPassengerType(passenger?.type)
                field?.inflateInto(listContainer)
            }
        }

        val button = view?.findViewById<TextView>(R.id.id_bt_conferma)
        button?.setOnClickListener {
            confirmWithItems(factory, it)
        }
        return view
    }

    /**
     * Refreshes the action bar on every resume with the passenger's name and surname, where a null
     * part shows as the text null. Clicking the right icon closes the form without submitting.
     */
    override fun onResume() {
        super.onResume()
        val passenger = passengerBo?.root?.passengerList?.get(passengerPosition) as Passenger?
        baseActivity.showActionBarWithRightIcon(passenger?.nome.toString() + ' ' + passenger?.cognome.toString(), requireActivity().resources?.getString(R.string.new_checkin_passengers_data_list_title) , null,
                "", false, null, {
                cancelWithResult(it)
        }, R.drawable.ab_ico_grey_esc, false)
    }
}
