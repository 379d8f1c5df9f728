/*
 * Builds a two-part phone input: a prefix chosen from a list and a typed number. The layout is
 * inflated once in the constructor. The host passes item definitions through setItemValues and
 * flags through setMandatory and setPersistent, then calls inflateInto. That call binds the views,
 * seeds the two FieldValue holders from item 0 (prefix) and item 1 (number), and adds the root
 * view to the given layout. Tapping the prefix opens an ItemListFragment on the back stack;
 * onItemSelected pops it and copies the chosen value into prefixValue, while getFields returns the
 * prefix holder followed by the number holder.
 */
package app.booking.field

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.booking.input.FieldListener
import app.ui.list.ItemListFragment
import app.ui.scroll.ScrollHelper
import app.ui.listener.ItemSelectListener
import midaNo.mobile.R
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValue
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import com.midaNo.mobile.utils.mylibrary.CustomEditText
import com.midaNo.mobile.utils.mylibrary.CustomTextView

/**
 * The layout is inflated with a null parent because none exists at construction; inflateInto
 * attaches it later through addView.
 */
@SuppressLint("InflateParams")
internal class PhoneField(private val context: Context?, private val scrollView: ScrollView?) : ScrollHelper(), FieldListener, ItemSelectListener {

    private var prefixText  : CustomTextView? = null
    private var phoneInput  : CustomEditText? = null
    private var rootView    : View?           = null
    /**
     * Needs at least two entries before inflateInto or showPrefixList runs, since both read index
     * 0 (prefix) and inflateInto also reads index 1 (number).
     */
    private var itemValues  : ArrayList<ItemValues>? = null
    private var required    : Boolean = true
    /**
     * Applied to both views only inside inflateInto, so setPersistent must come before that call
     * to take effect.
     */
    private var enabled     : Boolean = true

    /**
     * The same list instance is cleared and refilled on every getFields call rather than created
     * anew.
     */
    private var fieldValues     : ArrayList<FieldValue> = ArrayList()
    private val prefixValue     : FieldValue = FieldValue()
    private val phoneValue      : FieldValue = FieldValue()

    init {
        // The context must be a FragmentActivity; a null or other context makes this cast throw.
        val inflater = (context as FragmentActivity).layoutInflater
        rootView = inflater.inflate(R.layout.n_field_phone, null, false)
    }

    private fun showPrefixList(anchor: View) {
        itemValues?.get(0)?.itemDescription!!.let { itemValues?.get(0)?.itemDescription = it }
        // The fragment gets this object as its selection listener and item 0's description, then
        // is filled with item 0's value list.
        val listaPrefissiFragment = ItemListFragment.create(this, 1, 101, itemValues!![0].itemDescription!!)
        itemValues?.get(0)?.itemValueList?.let { listaPrefissiFragment.setGenericValues(it) }

        (context as FragmentActivity).supportFragmentManager
            .beginTransaction()
            .addToBackStack("listaPrefissiFragment")
            .add(R.id.details, listaPrefissiFragment, "listaPrefissiFragment")
            .commit()

    }

    override fun setItemValues(itemValues: ArrayList<ItemValues>) {
        this.itemValues = itemValues
    }

    override fun setMandatory(isRequired: Boolean) {
        required = isRequired
    }

    /**
     * Pops the list fragment that showPrefixList pushed, then shows the chosen valueData; a null
     * item leaves prefixValue unchanged.
     */
    override fun onItemSelected(itemValue: ItemValue?, position: Int) {

        (context as FragmentActivity).supportFragmentManager.popBackStackImmediate()

        prefixText?.text = itemValue?.valueData
        itemValue?.let {
            prefixValue.valueData = it.valueData
            prefixValue.valueKey = it.valueKey
            prefixValue.setValueDescription(it.valueDescription)
        }

    }

    /**
     * Visibility follows the mandatory flag from setMandatory.
     */
    override fun isVisible(): Boolean {
        return required
    }

    /**
     * Returns the holders' current contents, so a number still being typed is missing until the
     * input loses focus.
     */
    override fun getFields(): ArrayList<FieldValue> {
        fieldValues.clear()
        fieldValues.add(prefixValue)
        fieldValues.add(phoneValue)
        return fieldValues
    }

    override fun scrollToView() {
        scrollViewTo(phoneInput, scrollView, 150)
    }

    override fun setPersistent(isEnabled: Boolean) {
        enabled = isEnabled
    }

    override fun setModified(changed: Boolean) {
    }

    /**
     * Both hints turn red on error and medium gray otherwise, resolving the color again on each
     * call.
     */
    override fun setErrorState(error: Boolean) {
        prefixText?.setHintTextColor(context?.let { ContextCompat.getColor(it, if(error) R.color.ita_red else R.color.medium_gray) }?.let { ColorStateList.valueOf(it) })
        phoneInput?.setHintTextColor(context?.let { ContextCompat.getColor(it, if(error) R.color.ita_red else R.color.medium_gray ) }?.let { ColorStateList.valueOf(it) })
    }

    override fun setPassengerType(message: String?) {
    }

    override fun setItemType(itemType: ItemType) {}

    override fun inflateInto(ll: LinearLayout?) {

        prefixText = rootView?.findViewById(R.id.text_text_prefix)
        phoneInput = rootView?.findViewById(R.id.text_text_phone)

        prefixText?.isEnabled = enabled
        phoneInput?.isEnabled = enabled

        // The key and description come from the first entry of item 0's value list, while the
        // shown value is filled only for a user-selected item.
        prefixValue.valueKey    = itemValues?.get(0)?.itemValueList?.get(0)?.valueKey
        prefixValue.setValueDescription(itemValues?.get(0)?.itemValueList?.get(0)?.valueDescription)
        prefixValue.itemKey     = itemValues?.get(0)?.itemKey

        prefixText?.tag         = itemValues?.get(0)?.itemKey
        prefixText?.hint        = itemValues?.get(0)?.itemHint

        if (itemValues?.get(0)?.itemUserSelected == true) {
            // The shown text uses the entry at keyPosition; for example, keyPosition 2 takes the
            // third entry's valueData.
            prefixValue.valueData   = itemValues?.get(0)?.let { itemValues?.get(0)?.itemValueList?.get(it.keyPosition)?.valueData }
            prefixText?.text        = prefixValue.valueData
        }

        prefixText?.setOnClickListener {
            showPrefixList(it)
        }


        phoneInput?.tag         = itemValues?.get(1)?.itemKey
        phoneInput?.hint        = itemValues?.get(1)?.itemHint

        phoneValue.valueKey     = itemValues?.get(1)?.itemValueList?.get(0)?.valueKey
        phoneValue.setValueDescription(itemValues?.get(1)?.itemValueList?.get(0)?.valueDescription)
        phoneValue.itemKey      = itemValues?.get(1)?.itemKey

        // A number is prefilled only when item 1 is marked as user-selected.
        if (itemValues?.get(1)?.itemUserSelected == true) {
            phoneValue.valueData    = itemValues?.get(1)?.itemValueList?.get(0)?.valueData
            phoneInput?.setText(phoneValue.valueData)
        }

        // Store the typed number once the field loses focus
        phoneInput?.setOnFocusChangeListener { _, hasFocus ->

            if(!hasFocus) {

                // Until focus is lost the typed text is not in phoneValue, so getFields still
                // returns the earlier number.
                phoneValue.valueData    = phoneInput?.text.toString()
                // Item 1 is read again on each focus loss, so these values come from whatever list
                // setItemValues last set.
                phoneValue.valueKey     = itemValues?.get(1)?.itemValueList?.get(0)?.valueKey
                phoneValue.setValueDescription(itemValues?.get(1)?.itemValueList?.get(0)?.valueDescription)
                phoneValue.itemKey      = itemValues?.get(1)?.itemKey

            }
        }

        // Runs after all wiring; since rootView gains a parent here, a second inflateInto call
        // would make addView throw IllegalStateException.
        ll?.addView(rootView)
    }
}
