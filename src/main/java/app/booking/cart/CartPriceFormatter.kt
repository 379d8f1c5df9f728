package app.booking.cart

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import app.passenger.LocaleHelper

/**
 * Stateless helper that produces the formatted price strings shown in the
 * cart header and footer.
 *
 * The total methods return strings in the format:
 * `"€ {euroWhole},{cents}"` (with a leading zero for cents < 10).
 *
 * Usage:
 * ```kotlin
 * val total = CartPriceFormatter().totalPrice()
 * ```
 */
class CartPriceFormatter
{
    /**
     * Formats a euro/cent pair as a human-readable "ewhole,cents" string.
     * Adds a leading zero when [cents] is below 10 (e.g. 5 → "05").
     */
    fun formatPrice(euro:Int, cents:Int):String
    {
        // cents is expected in 0..99. Euro 7 with cents 5 gives "7,05", and with cents 45 gives
        // "7,45".
        var actualPrice = euro.toString() + ","
        actualPrice += if (cents < 10) "0" + cents.toString() else cents.toString()

        return actualPrice
    }

    /**
     * Returns a copy of the app resources configured with the locale chosen
     * by [LocaleHelper].
     */
    fun localizedResources(context: Context): Resources {
        val savedLocale = LocaleHelper.getLocale(context)
        // The configuration is copied so the context's own configuration stays unchanged. The
        // returned resources belong to a new context.
        val config = Configuration(context.resources.configuration)
        config.setLocale(savedLocale)
        return context.createConfigurationContext(config).resources
    }

    /**
     * Returns the total cart price formatted as `"€ N,CC"`.
     *
     * Sums every acquisition in [CarrelloBooking.listaAcquisti] that is not a
     * discount (E-coupon or SiciliaVola voucher), plus the assigned seats and
     * the active extra baggage, fast-track and lounge items.
     */
    fun totalPrice(): String
    {
        // Whole euros and cents are kept as separate integers, so no floating-point rounding
        // enters the sum.
        var sommaEuro = 0
        var sommaCents = 0

        for(acquisto in CarrelloBooking.listaAcquisti)
        {
            // discounts are not added to the total
            if (acquisto.tipoAcquisto != CarrelloBooking.sconto_ecoupon && acquisto.tipoAcquisto != CarrelloBooking.sconto_voucher_sicilia_vola)
            {
                val euro = acquisto.euro
                val cent = acquisto.cents

                sommaEuro+= euro
                sommaCents+= cent

                // A single carry is enough only while each item's cents stay below 100, which
                // keeps the running cents under 200. For example, 70 + 45 = 115 becomes one more
                // euro and 15 cents.
                if (sommaCents >= 100)
                {
                    sommaEuro += 1
                    sommaCents -= 100
                }
            }
        }

        //////////////////////////////////////////////////////////////
        // PER I POSTI PASSEGGERI
        //////////////////////////////////////////////////////////////

        // aggiungo i posti se acquisiti
        for(posto in CarrelloBooking.listaPostiPasseggeri)
        {
            // A string is greater than "" exactly when it is non-empty, so seats whose posto was
            // cleared on removal are left out. bDelete is not checked here.
            if(posto.posto > "")
            {
                // Prices use a comma separator, and the part after it is read as a whole number of
                // cents. "12,50" adds 12 euro 50 cents, "12,5" adds 12 euro 5 cents, and "12" adds
                // 12 euro. A dot separator makes toInt() throw NumberFormatException.
                val prezzo = posto.prezzo.split(",")

                if (prezzo.size == 1)       // sono solo euro
                    sommaEuro+= prezzo[0].toInt()
                else
                {
                    sommaEuro+= prezzo[0].toInt()
                    sommaCents+= prezzo[1].toInt()
                }

                if (sommaCents >= 100)
                {
                    sommaEuro += 1
                    sommaCents -= 100
                }
            }
        }

        //////////////////////////////////////////////////////////////
        // PER I BAGAGLI EXTRA
        //////////////////////////////////////////////////////////////
        for(bagagli in CarrelloBooking.listaExtraBaggage)
        {
            // Deleted items and items with an empty price add nothing.
            if (!bagagli.bDelete)
            {
                if(bagagli.price > "")
                {
                    val prezzo = bagagli.price.split(",")
                    if (prezzo.size == 1)       // sono solo euro
                        sommaEuro+= prezzo[0].toInt()
                    else
                    {
                        sommaEuro+= prezzo[0].toInt()
                        sommaCents+= prezzo[1].toInt()
                    }

                    if (sommaCents >= 100)
                    {
                        sommaEuro += 1
                        sommaCents -= 100
                    }
                }
            }
        }

        //////////////////////////////////////////////////////////////
        // PER I FAST TRACK
        //////////////////////////////////////////////////////////////
        for(fast in CarrelloBooking.listaFastTrack)
        {
            if (!fast.bDelete)
            {
                if(fast.price > "")
                {
                    val prezzo = fast.price.split(",")
                    if (prezzo.size == 1)       // sono solo euro
                        sommaEuro+= prezzo[0].toInt()
                    else
                    {
                        sommaEuro+= prezzo[0].toInt()
                        sommaCents+= prezzo[1].toInt()
                    }

                    if (sommaCents >= 100)
                    {
                        sommaEuro += 1
                        sommaCents -= 100
                    }
                }
            }
        }

        //////////////////////////////////////////////////////////////
        // PER LOUNGE
        //////////////////////////////////////////////////////////////
        for(lounge in CarrelloBooking.listaLounge)
        {
            if (!lounge.bDelete)
            {
                if(lounge.price > "")
                {
                    val prezzo = lounge.price.split(",")
                    if (prezzo.size == 1)       // sono solo euro
                        sommaEuro+= prezzo[0].toInt()
                    else
                    {
                        sommaEuro+= prezzo[0].toInt()
                        sommaCents+= prezzo[1].toInt()
                    }

                    if (sommaCents >= 100)
                    {
                        sommaEuro += 1
                        sommaCents -= 100
                    }
                }
            }
        }

        // Cents are padded to two digits, so 7 euro and 5 cents give "€ 7,05".
        if (sommaCents < 10)
            return "€ " + sommaEuro.toString() + ",0" + sommaCents.toString()
        else

            return "€ " + sommaEuro.toString() + "," + sommaCents.toString()
    }

    /**
     * Returns the total price of all active extra-bag items formatted as `"€ N,CC"`.
     * Ignores items flagged `bDelete`.
     */
    fun baggageTotal() : String
    {
        var sommaEuro = 0
        var sommaCents = 0

        for(bagagli in CarrelloBooking.listaExtraBaggage)
        {
            if (!bagagli.bDelete)
            {
                // An empty price is not skipped here, so every non-deleted item needs a numeric
                // price or toInt() throws NumberFormatException.
                val prezzo = bagagli.price.split(",")
                if (prezzo.size == 1)       // sono solo euro
                    sommaEuro+= prezzo[0].toInt()
                else
                {
                    sommaEuro+= prezzo[0].toInt()
                    sommaCents+= prezzo[1].toInt()
                }

                if (sommaCents >= 100)
                {
                    sommaEuro += 1
                    sommaCents -= 100
                }
            }
        }

        if (sommaCents < 10)
            return "€ " + sommaEuro.toString() + ",0" + sommaCents.toString()
        else

            return "€ " + sommaEuro.toString() + "," + sommaCents.toString()
    }

    /**
     * Returns the total price of all active fast-track items formatted as `"€ N,CC"`.
     * Ignores items flagged `bDelete`.
     */
    fun fastTrackTotal() : String
    {
        var sommaEuro = 0
        var sommaCents = 0

        for(fast in CarrelloBooking.listaFastTrack)
        {
            if (!fast.bDelete)
            {
                // Same rule as baggageTotal: every non-deleted item needs a numeric price.
                val prezzo = fast.price.split(",")
                if (prezzo.size == 1)       // sono solo euro
                    sommaEuro+= prezzo[0].toInt()
                else
                {
                    sommaEuro+= prezzo[0].toInt()
                    sommaCents+= prezzo[1].toInt()
                }

                if (sommaCents >= 100)
                {
                    sommaEuro += 1
                    sommaCents -= 100
                }
            }
        }

        if (sommaCents < 10)
            return "€ " + sommaEuro.toString() + ",0" + sommaCents.toString()
        else

            return "€ " + sommaEuro.toString() + "," + sommaCents.toString()
    }

    /**
     * Returns the total price of all active lounge items formatted as `"€ N,CC"`.
     * Ignores items flagged `bDelete`.
     */
    fun loungeTotal() : String
    {
        var sommaEuro = 0
        var sommaCents = 0

        for(lounge in CarrelloBooking.listaLounge)
        {
            if (!lounge.bDelete)
            {
                // Same rule as baggageTotal: every non-deleted item needs a numeric price.
                val prezzo = lounge.price.split(",")
                if (prezzo.size == 1)       // sono solo euro
                    sommaEuro+= prezzo[0].toInt()
                else
                {
                    sommaEuro+= prezzo[0].toInt()
                    sommaCents+= prezzo[1].toInt()
                }

                if (sommaCents >= 100)
                {
                    sommaEuro += 1
                    sommaCents -= 100
                }
            }
        }

        if (sommaCents < 10)
            return "€ " + sommaEuro.toString() + ",0" + sommaCents.toString()
        else

            return "€ " + sommaEuro.toString() + "," + sommaCents.toString()
    }

    /**
     * Returns the total price of all assigned seats formatted as `"€ N,CC"`.
     * Ignores seats with an empty assignment string.
     */
    fun seatTotal() : String
    {
        var sommaEuro = 0
        var sommaCents = 0

        for(posto in CarrelloBooking.listaPostiPasseggeri)
        {
            // Same filter as totalPrice: a seat counts when its posto is non-empty, whatever its
            // bDelete flag or price.
            if(posto.posto > "")
            {
                val prezzo = posto.prezzo.split(",")

                if (prezzo.size == 1)       // sono solo euro
                    sommaEuro+= prezzo[0].toInt()
                else
                {
                    sommaEuro+= prezzo[0].toInt()
                    sommaCents+= prezzo[1].toInt()
                }

                if (sommaCents >= 100)
                {
                    sommaEuro += 1
                    sommaCents -= 100
                }
            }
        }

        if (sommaCents < 10)
            return "€ " + sommaEuro.toString() + ",0" + sommaCents.toString()
        else

            return "€ " + sommaEuro.toString() + "," + sommaCents.toString()
    }
}
