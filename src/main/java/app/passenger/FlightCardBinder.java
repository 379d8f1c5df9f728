/*
 * Fills the text views of a flight card from plain strings: a header with the date and price, the
 * route and timing details, and a price split into integer part, cents and currency symbol. Nearly
 * every view update sits in its own try/catch that prints the stack trace. A missing view or null
 * string therefore skips only that field, and the rest of the card is still filled.
 */
package app.passenger;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import app.flight2.NumberFormatter;
import airline.mobile.R;

public class FlightCardBinder {
    /**
     * data must be year, month, day, separated by "-" or "/". The day view shows the third part,
     * and the month and weekday are derived from all three.
     */
    public static void bindFlightHeader(View v, String data, String currency, String importo, Context ctx){
        try {
            String[] split;
            if(data.contains("-"))
                split = data.split("-");
            else if(data.contains("/"))
                split = data.split("/");
            else
                return;
            try {
                ((TextView)v.findViewById(R.id.num_giorno_volo)).setText(split[2]);
            } catch(Exception e) {
                e.printStackTrace();
            }
            try {
                // The deprecated Date constructor takes the year minus 1900, but only the month of
                // the result is read, so the offset does not change the name shown.
                String month = DateUtils.getShortMonth(new Date(Integer.parseInt(split[0]), Integer.parseInt(split[1])-1, Integer.parseInt(split[2])), ctx);
                ((TextView)v.findViewById(R.id.mese_volo)).setText(month);
            } catch(Exception e) {
                e.printStackTrace();
            }
            try {
                String weekDayShort = DateUtils.getWeekdayFromParts(ctx, split);
                ((TextView)v.findViewById(R.id.nome_giorno_volo)).setText(weekDayShort);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            // The price is bound only for non-null, non-empty amounts; otherwise the price views
            // keep their current text.
            if(importo!=null && !importo.equalsIgnoreCase(""))
                bindPrice(importo, (TextView) v.findViewById(R.id.costo), (TextView) v.findViewById(R.id.cents), (TextView) v.findViewById(R.id.eur), currency);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindFlightDetails(View v, String departureIata, String departureCity, String arrivalIata, String arrivalCity,
                                         String flight, String date, String airline, String departure, String arrival, String day, String month, String duration, String dayText, int i){
        // duration must be non-null: this length check sits outside any try block, unlike every
        // later field.
        if(duration.length()>0){
            try {
                ((TextView)v.findViewById(R.id.id_durata_volo)).setText(duration.trim());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        try {
            ((TextView)v.findViewById(R.id.id_orario_partenza)).setText(departure.trim());
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView)v.findViewById(R.id.id_orario_arrivo)).setText(arrival.trim() + " "+(dayText == null ? "" : dayText));
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView)v.findViewById(R.id.id_giorno_mese_partenza)).setText(day.trim());
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView)v.findViewById(R.id.id_giorno_settima_partenza)).setText(month.trim());
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView)v.findViewById(R.id.partenza_iata)).setText(departureIata.trim());
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView)v.findViewById(R.id.partenza_city)).setText(departureCity.trim().toUpperCase());
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView)v.findViewById(R.id.arrivo_iata)).setText(arrivalIata.trim());
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView)v.findViewById(R.id.arrivo_city)).setText(arrivalCity.trim().toUpperCase());
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            TextView tv = (TextView)v.findViewById(R.id.voliOperati);
            // The airline and date views are made visible only when their text is non-empty;
            // otherwise their layout visibility is left as it was.
            if(airline != null && airline.length()>0){
                tv.setVisibility(View.VISIBLE);
                tv.setText(airline.trim().toUpperCase());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            TextView tvd = (TextView)v.findViewById(R.id.additionalInfo);
            if(date != null && date.length()>0){
                tvd.setVisibility(View.VISIBLE);
                tvd.setText(date.trim().toUpperCase());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            if(flight!=null && flight.length()>0) {
                TextView tv = (TextView)v.findViewById(R.id.num_volo);
                tv.setText(flight.trim());
                // For any i above 0 the flight number is still set but hidden with INVISIBLE, so
                // it keeps its space in the layout.
                if(i>0){
                    tv.setVisibility(View.INVISIBLE);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null amount or a missing currency view hides the views, and "-" blanks all three.
     * Otherwise the decimal point becomes a comma before splitting: "1234.50" with "EUR" gives the
     * grouped "1234", cents "50" and the euro sign. Any other currency code is shown as written.
     */
    public static void bindPrice(String importo, TextView priceTv, TextView centsTv, TextView currencyTv, String currency){
        try {
            if(importo==null || currencyTv == null){
                priceTv.setVisibility(View.INVISIBLE);
                if(currencyTv != null)
                    currencyTv.setVisibility(View.INVISIBLE);
                centsTv.setVisibility(View.INVISIBLE);
            } else if(importo.equals("-")){
                currencyTv.setText(" ");
                centsTv.setText(" ");
                priceTv.setText(" ");
            } else {
                String impo = importo.replace("." , ",").trim();
                String[] parts = impo.split(",");
                String symbol = currency.equals("EUR") ? "\u20ac" : currency;
                currencyTv.setText(symbol);
                priceTv.setText(NumberFormatter.formatGroupedNumber(parts[0]));
                // Without a decimal part the cents view is not written and keeps its previous
                // text.
                if(parts.length>=2)
                    centsTv.setText(parts[1]);

            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The integer part gets a trailing comma: "1234.5" gives the grouped "1234" followed by ","
     * and cents "5". For "-" only the price view changes.
     */
    public static void bindPriceWithoutCurrency(String importo, TextView priceTv, TextView centsTv, TextView currencyTv, String currency){
        try {
            if(importo.equals("-")){
                priceTv.setText("-");
            } else {
                String impo = importo.replace("." , ",").trim();
                String[] parts = impo.split(",");
                priceTv.setText(NumberFormatter.formatGroupedNumber(parts[0]) + ",");
                if(parts.length>=2)
                    centsTv.setText(parts[1]);

            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
