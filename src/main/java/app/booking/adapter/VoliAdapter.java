/*
 * Renders one card per flight of a search result, showing times, airports, price or a sold-out
 * state, stops, carrier and flight numbers, total duration, operator and a best-price highlight.
 * The views in a VoloViewHolder are looked up once per inflated row, and their original styling is
 * saved at the same time. Every bind then either restores those saved values or overrides them, so
 * a recycled card never keeps a previous flight's sold-out or best-price look. Duration comes from
 * the first fare's leg details: one leg is parsed directly, while several legs add each leg's
 * duration to the waiting time between legs taken from VoloScalo stops. The computed total is
 * stored back on the flight.
 */
package app.booking.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.midaNo.mobile.model.ita.booking.cercavoli.Arrivo;
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand;
import com.midaNo.mobile.model.ita.booking.cercavoli.DettaglioScalo;
import com.midaNo.mobile.model.ita.booking.cercavoli.Partenza;
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo;
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo;

import java.util.List;

import app.passenger.FlightCardBinder;
import app.passenger.LocaleHelper;

import airline.mobile.R;

/**
 * Each row reads a Volo by position, with connecting flights arriving as the VoloScalo subtype.
 */
public class VoliAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Passed unchanged to FlightCardBinder.bindPrice for both real and "-" prices.
     */
    private final String currency;
    protected List<? extends Volo> voli;

    public VoliAdapter(List<? extends Volo> list, Context context, String currency ) {
        this.voli=list;
        this.context=context;
        this.currency=currency;
    }

    /**
     * Expects the "Hh M'" form: "2h 35'" becomes "2: 35", splits into "2" and " 35", and gives 155
     * minutes. Other shapes throw, which the caller's try block turns into "-".
     */
    private int parseDuration(String dur) {
        String[] durArr = dur.replace("h", ":").replace("'", "").trim().split(":");
        return (Integer.parseInt(durArr[0].trim()) * 60) + Integer.parseInt(durArr[1].trim());
    }


    @Override // android.widget.Adapter
    public Volo getItem(int i) {
        return this.voli.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.voli.size();
    }


    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view==null) {
            // New views are inflated without attaching, and the parent handles placement.
            view=LayoutInflater.from(this.context).inflate(R.layout.n_lista_voli_row, viewGroup, false);
        }
        VoloViewHolder holder=(VoloViewHolder) view.getTag();
        // Lookups and the capture of default styles happen only for a freshly inflated view.
        if (holder==null) {
            holder=new VoloViewHolder();
            holder.departureTime =(TextView) view.findViewById(R.id.ora_partenza);
            holder.arrivalTime =(TextView) view.findViewById(R.id.ora_arrivo);
            holder.departureIata =(TextView) view.findViewById(R.id.iata_part);
            holder.arrivalIata =(TextView) view.findViewById(R.id.iata_arri);
            holder.operatedBy =(TextView) view.findViewById(R.id.operato_da);
            holder.covidFreeLabel =(TextView) view.findViewById(R.id.covid_free);
            holder.soldOutLabel =(TextView) view.findViewById(R.id.da);
            holder.includeBox = view.findViewById(R.id.include6);
            holder.priceCents = (TextView) view.findViewById(R.id.costo);
            holder.priceCentsSuffix =(TextView) view.findViewById(R.id.cents);
            holder.priceEuro =(TextView) view.findViewById(R.id.eur);
            holder.position =(TextView) view.findViewById(R.id.position);
            holder.additionalInfo =(TextView) view.findViewById(R.id.additional_info);
            holder.bestPriceLabel =(TextView) view.findViewById(R.id.id_prezzo_piu_basso);
            holder.durationText =(TextView) view.findViewById(R.id.id_durata_volo);
            holder.stopsText =(TextView) view.findViewById(R.id.id_volo_scalo);
            view.findViewById(R.id.id_separatore);
            ImageView separatorStopImage = (ImageView) view.findViewById(R.id.id_separatore_scalo);
            holder.commaText = (TextView) view.findViewById(R.id.virgola);
            holder.carriersText = (TextView) view.findViewById(R.id.codice_scali_tv);
            holder.background = (ConstraintLayout) view.findViewById(R.id.volo_background_layout);

            holder.separatorImage= view.findViewById(R.id.imageView4);
            // The untouched styles are saved here, so that branches below which recolour, resize,
            // hide or rebackground views can restore them when a recycled card shows a different
            // flight.
            holder.defaultInfoColors = holder.additionalInfo.getTextColors();
            holder.defaultInfoTypeface = holder.additionalInfo.getTypeface();
            holder.defaultSoldOutText = holder.soldOutLabel.getText();
            holder.defaultSoldOutSize = holder.soldOutLabel.getTextSize();
            holder.defaultSoldOutColors = holder.soldOutLabel.getTextColors();
            holder.defaultSoldOutTransformation = holder.soldOutLabel.getTransformationMethod();
            holder.defaultCommaText = holder.commaText.getText();
            holder.defaultIncludeBoxVisibility = holder.includeBox.getVisibility();
            holder.defaultSeparatorVisibility = holder.separatorImage.getVisibility();
            holder.defaultBackground = holder.background.getBackground();
            holder.defaultBestPriceVisibility = holder.bestPriceLabel.getVisibility();

            // Tagged with the position of first creation only, and it is not updated when the view
            // is reused.
            holder.background.setTag(Integer.valueOf(position));
            view.setTag(holder);
        }


        Volo currentVolo = this.voli.get(position);

        // A null entry returns the view with whatever the recycled card last showed.
        if (currentVolo!=null) {

            Partenza partenza=currentVolo.getPartenza();
            Arrivo arrivo=currentVolo.getArrivo();
            if (partenza!=null) {
                holder.departureTime.setText(currentVolo.getPartenza().getOraPartenza());
                holder.departureIata.setText(currentVolo.getPartenza().getCodeIATA());

            }
            if (arrivo!=null) {
                // When a travel day is set, it is appended after the arrival time with a space.
                if (currentVolo.getTravelday()!=null) {
                    String ora_arrivo=currentVolo.getArrivo().getOraArrivo();
                    String message=ora_arrivo + " " + currentVolo.getTravelday();
                    holder.arrivalTime.setText(message);

                } else {
                    holder.arrivalTime.setText(currentVolo.getArrivo().getOraArrivo());
                }

                holder.arrivalIata.setText(currentVolo.getArrivo().getCodeIATA());
            }
            // The covid-free flag is compared to the exact string "true". Its info line uses the
            // flight's own text if it has any, otherwise a fixed string resource, and it is red
            // and bold, since style 1 is Typeface.BOLD.
            if (currentVolo.getCovidFree()!=null&&currentVolo.getCovidFree().equals("true")) {
                holder.additionalInfo.setVisibility(View.VISIBLE);
                if (currentVolo.getAdditionalInfo()!=null&&!currentVolo.getAdditionalInfo().equalsIgnoreCase("")) {
                    holder.additionalInfo.setText(currentVolo.getAdditionalInfo().trim());
                } else {
                    holder.additionalInfo.setText(R.string.volo_pilota_covid_free);
                }
                holder.additionalInfo.setTextColor(context.getResources().getColor(R.color.ita_red));
                holder.additionalInfo.setTypeface(holder.additionalInfo.getTypeface(),1);
            } else if (currentVolo.getAdditionalInfo()!=null&&!currentVolo.getAdditionalInfo().equalsIgnoreCase("")) {
                holder.additionalInfo.setVisibility(View.VISIBLE);
                holder.additionalInfo.setTextColor(holder.defaultInfoColors);
                holder.additionalInfo.setTypeface(holder.defaultInfoTypeface, Typeface.NORMAL);
                holder.additionalInfo.setText(currentVolo.getAdditionalInfo().trim());
            } else {
                holder.additionalInfo.setVisibility(View.GONE);
            }
            // The dedicated covid label is always hidden, and the info line carries that message
            // instead.
            holder.covidFreeLabel.setVisibility(View.GONE);
            TextView textView = holder.position;
            textView.setText(position + "");


            /* Calcola la disponibilità */
            boolean disponibile = false;
            // A flight counts as available when at least one non-null fare's price is not "-". A
            // null fare list means sold out.
            if( currentVolo.getTariffe() != null){
                for (Brand brand : currentVolo.getTariffe()) {
                    if(brand != null && !brand.getPrice().equalsIgnoreCase("-")){
                        disponibile = true;
                        break;
                    }
                }
            }

            if (disponibile) {
                /* C'è almeno un brand tariffario disponibile -- Bind del prezzo */
                FlightCardBinder.bindPrice(currentVolo.getPrezzo(), holder.priceCents, holder.priceCentsSuffix, holder.priceEuro, this.currency);
                holder.soldOutLabel.setText(holder.defaultSoldOutText);
                holder.soldOutLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultSoldOutSize);
                holder.soldOutLabel.setTextColor(holder.defaultSoldOutColors);
                holder.soldOutLabel.setTransformationMethod(holder.defaultSoldOutTransformation);
                holder.commaText.setText(holder.defaultCommaText);
                holder.includeBox.setVisibility(holder.defaultIncludeBoxVisibility);
                holder.separatorImage.setVisibility(holder.defaultSeparatorVisibility);

            } else {

                /* Nessun brand tariffario è disponibile -- Opero le modifiche grafiche su prezzo, "Da" e "Posti Esauriti" */

                /* ... Prezzo */
                String postiTerminatiText = this.context.getResources().getString(R.string.s_posti_terminati_brand);
                holder.soldOutLabel.setText(postiTerminatiText);
                // "-" goes through the same binder, so the price views show the binder's rendering
                // of a missing price.
                FlightCardBinder.bindPrice("-", holder.priceCents, holder.priceCentsSuffix, holder.priceEuro, this.currency);

                /* ... Posti Esauriti */
                holder.soldOutLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                holder.soldOutLabel.setTextColor(this.context.getResources().getColor(R.color.red));
                // setAllCaps installs a transformation method, which is why the available branch
                // restores the saved transformation to undo it.
                holder.soldOutLabel.setAllCaps(true);

                /* ... Virgola */
                holder.commaText.setText(" ");

                holder.includeBox.setVisibility(View.GONE);

                holder.separatorImage.setVisibility(View.GONE);


            }


            VoloScalo tmpScalo = null;
            // Stops are hidden first and only shown for a VoloScalo with a stop list.
            holder.stopsText.setVisibility(View.GONE);
            if (currentVolo instanceof VoloScalo) {
                tmpScalo=(VoloScalo) currentVolo;

                List<DettaglioScalo> scalo = tmpScalo.getScali();
                if (scalo != null) {
                    holder.stopsText.setVisibility(View.VISIBLE);
                    int lun = scalo.size() - 1;
                    // The count is one less than the number of stop entries: 3 entries show "2"
                    // with the plural string, and exactly 2 show "1" with the singular.
                    holder.stopsText.setText(lun == 1 ? "" + (scalo.size()-1)+" "+ this.context.getResources().getString( R.string.scalo_stop) : "" + (scalo.size()-1)+" "+ this.context.getResources().getString( R.string.scalo_stops));
                }
            }
            // Any failure in the chain below, such as null or empty fares, a missing stop or an
            // unparsable duration, falls to the catch.
            try {
                int num_voli = currentVolo.getTariffe().get(0).getBrandDetail().getDettagliovoli().size();
                int minuti_volo = 0;
                String durata;
                // A single leg shows its own duration and carrier with flight number, such as
                // "XY123".
                if(num_voli == 1){
                    durata = currentVolo.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata();
                    minuti_volo = this.parseDuration(durata);
                    String tmpString = currentVolo.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getCarrier()
                            + currentVolo.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getFlightNumber();
                    holder.carriersText.setText(tmpString);
                }
                else{

                    String startString = "";

                    // For each leg i, its stop duration is added to the minutes between leg i's
                    // arrival and leg i+1's departure. For example, 1h 30' and 2h 0' with a
                    // 45-minute wait give 90 + 120 + 45 = 255. A flight that is not a VoloScalo
                    // adds nothing and ends at 0.
                    for(int i = 0; i< num_voli; i++){
                        if(tmpScalo!=null){
                            String durataScalo = tmpScalo.getScali().get(i).getDurata();

                            // minuti di attesa fino alla partenza del volo successivo
                            long scali_in_ora = 0;
                            if((i+1) < num_voli){
                                scali_in_ora = LocaleHelper.minutesBetween(tmpScalo.getScali().get(i+1).getPartenza().oraPartenza, tmpScalo.getScali().get(i).getArrivo().oraArrivo, this.context);
                            }

                            minuti_volo += (this.parseDuration(durataScalo) + (int)scali_in_ora);
                            startString += currentVolo.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getCarrier() + currentVolo.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getFlightNumber();
                            if((i+1) < num_voli){
                                startString += ", ";
                            }
                        }

                    }
                    holder.carriersText.setText(startString);
                    // Formats the total minutes back to hours and minutes: 255 becomes "4h 15'".
                    durata = minuti_volo / 60 + "h " + minuti_volo % 60 + "'";
                }
                // The total is stored on the flight only when no exception occurred.
                currentVolo.setOrarioVoloTotale(minuti_volo);
                holder.durationText.setText(durata);
            } catch (Exception e) {
                holder.durationText.setText("-");
                holder.carriersText.setText("");
            }
            holder.operatedBy.setVisibility(View.VISIBLE);
            String operatoDaDefault = this.context.getResources().getString(R.string.volo_operato_da);
            // Falls back to a fixed operator name when the flight gives none or an empty string.
            if (currentVolo.getVoliOperati()!=null&&!currentVolo.getVoliOperati().equalsIgnoreCase("")) {
                holder.operatedBy.setText(operatoDaDefault + " " + currentVolo.getVoliOperati().trim());
            } else {
                holder.operatedBy.setText(operatoDaDefault+" "+"Northwind-Air");
            }
            // Only the exact string "True" gets the highlighted background and the best-price
            // label. Any other value restores the saved background and visibility.
            if (currentVolo.getIsBestPrice().equals("True")) {
                ViewGroup backgroundLayout = holder.background;
                backgroundLayout.setBackground(backgroundLayout.getResources().getDrawable(R.drawable.component_rounded_background_white_with_blu_bottom));
                holder.bestPriceLabel.setVisibility(View.VISIBLE);
            } else {
                holder.background.setBackground(holder.defaultBackground);
                holder.bestPriceLabel.setVisibility(holder.defaultBestPriceVisibility);
            }
        }

        return view;
    }

    /**
     * Caches each card's views together with the default style values captured at inflation, which
     * getView needs in order to undo per-flight changes.
     */
    class VoloViewHolder {
        ConstraintLayout background;
        TextView additionalInfo;
        TextView arrivalIata;
        TextView arrivalTime;
        TextView covidFreeLabel;
        TextView departureIata;
        TextView bestPriceLabel;
        TextView departureTime;
        TextView durationText;
        TextView stopsText;
        TextView priceCents;
        TextView priceCentsSuffix;
        TextView priceEuro;
        TextView position;
        TextView commaText;
        TextView carriersText;
        TextView operatedBy;
        TextView soldOutLabel;
        View includeBox;
        ImageView separatorImage;
        ColorStateList defaultInfoColors;
        Typeface defaultInfoTypeface;
        CharSequence defaultSoldOutText;
        float defaultSoldOutSize;
        ColorStateList defaultSoldOutColors;
        TransformationMethod defaultSoldOutTransformation;
        CharSequence defaultCommaText;
        int defaultIncludeBoxVisibility;
        int defaultSeparatorVisibility;
        Drawable defaultBackground;
        int defaultBestPriceVisibility;


        VoloViewHolder() {
        }
    }
}
