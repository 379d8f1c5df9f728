/*
 * Gathers into one Parcelable a list of Volo, a list of VoloScalo, a Selezione, a Summary,
 * RibbonData, an Adb, two continuity objects and several display strings. Each field is filled
 * through its setter and read through its getter, and nothing is computed. writeToParcel writes
 * the superclass state and then sixteen values in a fixed order that the protected Parcel
 * constructor mirrors. Adding a field therefore means inserting it at the same position in both
 * methods.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaNo.mobile.model.ita.analytics.Adb;
import com.app.mobile.model.ita.booking.continuitaterritorialeamadeus.ContinuitaTerritorialeAmadeus;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Root extends ResponseCallback {
    private Adb adb;
    private String area;
    private String continuitaterritoriale;
    private ContinuitaTerritorialeAmadeus continuitaterritorialeamadeus;
    /**
     * covidFreeMessage is the only string here with a non-null default. That text stays until
     * setCovidFreeMessage runs, and the Parcel constructor always replaces it with whatever was
     * written.
     */
    private String covidFreeMessage = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut eget risus quis massa efficitur semper at sit amet massa. Aliquam vestibulum suscipit aliquet. Maecenas auctor placerat orci non sagittis. Vestibulum ligula dui, convallis et pulvinar et, tincidunt sed leo. Maecenas non velit vel velit scelerisque viverra. Quisque accumsan velit nec cursus fermentum. Curabitur porta elit eu congue efficitur. Integer tincidunt nunc purus, sed auctor ex dictum non. Aliquam convallis tempor dignissim. Donec justo arcu, elementum vel libero vel, elementum euismod dolor.";
    private String genericButton;
    private String genericMessage;
    private String genericTitle;
    private String genericWarning;
    private NuovaContinuitaTerritoriale nuovacontinuitaterritoriale;
    private RibbonData ribbonData;
    private Selezione selezione;
    private Summary summary;
    /**
     * The two lists start empty, so a new Root returns non-null lists from its getters. The
     * setters and the Parcel constructor can still replace them with null, because
     * createTypedArrayList returns null for a list that was written as null.
     */
    private List<Volo> volidiretti = new ArrayList();
    private List<VoloScalo> voliscali = new ArrayList();
    private String youthfaresnotfound;

    public Root() {
    }

    public Adb getAdb() {
        return adb;
    }

    public String getArea() {
        return area;
    }

    public String getContinuitaterritoriale() {
        return continuitaterritoriale;
    }

    public ContinuitaTerritorialeAmadeus getContinuitaterritorialeamadeus() {
        return continuitaterritorialeamadeus;
    }

    public String getCovidFreeMessage() {
        return covidFreeMessage;
    }

    public String getGenericButton() {
        return genericButton;
    }

    public String getGenericMessage() {
        return genericMessage;
    }

    public String getGenericTitle() {
        return genericTitle;
    }

    public String getGenericWarning() {
        return genericWarning;
    }

    /**
     * getNuovaContinuitaTerritoriale and getNuovacontinuitaterritoriale return the same field, as
     * do the two matching setters, so a value set through either spelling is visible through both.
     */
    public NuovaContinuitaTerritoriale getNuovaContinuitaTerritoriale() {
        return nuovacontinuitaterritoriale;
    }

    public NuovaContinuitaTerritoriale getNuovacontinuitaterritoriale() {
        return nuovacontinuitaterritoriale;
    }

    public RibbonData getRibbonData() {
        return ribbonData;
    }

    public Selezione getSelezione() {
        return selezione;
    }

    public Summary getSummary() {
        return summary;
    }

    /**
     * The stored list instance is returned directly, so changes a caller makes to it are seen by
     * this Root.
     */
    public List<Volo> getVolidiretti() {
        return volidiretti;
    }

    public List<VoloScalo> getVoliscali() {
        return voliscali;
    }

    public String getYouthfaresnotfound() {
        return youthfaresnotfound;
    }

    public void setAdb(Adb adb) {
        this.adb = adb;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setContinuitaterritoriale(String continuitaterritoriale) {
        this.continuitaterritoriale = continuitaterritoriale;
    }

    public void setContinuitaterritorialeamadeus(ContinuitaTerritorialeAmadeus continuitaTerritorialeAmadeus) {
        this.continuitaterritorialeamadeus = continuitaTerritorialeAmadeus;
    }

    public void setCovidFreeMessage(String covidFreeMessage) {
        this.covidFreeMessage = covidFreeMessage;
    }

    public void setGenericButton(String genericButton) {
        this.genericButton = genericButton;
    }

    public void setGenericMessage(String genericMessage) {
        this.genericMessage = genericMessage;
    }

    public void setGenericTitle(String genericTitle) {
        this.genericTitle = genericTitle;
    }

    public void setGenericWarning(String genericWarning) {
        this.genericWarning = genericWarning;
    }

    public void setNuovaContinuitaTerritoriale(NuovaContinuitaTerritoriale nuovaContinuitaTerritoriale) {
        this.nuovacontinuitaterritoriale = nuovaContinuitaTerritoriale;
    }

    public void setNuovacontinuitaterritoriale(NuovaContinuitaTerritoriale nuovaContinuitaTerritoriale) {
        this.nuovacontinuitaterritoriale = nuovaContinuitaTerritoriale;
    }

    public void setRibbonData(RibbonData ribbonData) {
        this.ribbonData = ribbonData;
    }

    public void setSelezione(Selezione selezione) {
        this.selezione = selezione;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    /**
     * The list passed in is stored as is, not copied, so later changes the caller makes to it show
     * up here.
     */
    public void setVolidiretti(List<Volo> volidiretti) {
        this.volidiretti = volidiretti;
    }

    public void setVoliscali(List<VoloScalo> voliscali) {
        this.voliscali = voliscali;
    }

    public void setYouthfaresnotfound(String youthfaresnotfound) {
        this.youthfaresnotfound = youthfaresnotfound;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The superclass state is written first so that super(parcel) in the constructor consumes
        // exactly those values before the fields are read.
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.adb, i);
        parcel.writeString(this.youthfaresnotfound);
        parcel.writeString(this.continuitaterritoriale);
        parcel.writeString(this.genericWarning);
        parcel.writeParcelable(this.summary, i);
        parcel.writeParcelable(this.selezione, i);
        parcel.writeString(this.area);
        // writeTypedList writes the list size and then each element without its class name. The
        // reader must therefore supply the matching CREATOR, Volo.CREATOR and VoloScalo.CREATOR,
        // and every element must be of exactly that type to read back.
        parcel.writeTypedList(this.volidiretti);
        parcel.writeTypedList(this.voliscali);
        parcel.writeParcelable(this.ribbonData, i);
        parcel.writeParcelable(this.nuovacontinuitaterritoriale, i);
        parcel.writeParcelable(this.continuitaterritorialeamadeus, i);
        parcel.writeString(this.covidFreeMessage);
        parcel.writeString(this.genericButton);
        parcel.writeString(this.genericTitle);
        parcel.writeString(this.genericMessage);
    }

    protected Root(Parcel parcel) {
        super(parcel);
        // Read in the same order as writeToParcel writes
        this.adb = (Adb) parcel.readParcelable(Adb.class.getClassLoader());
        this.youthfaresnotfound = parcel.readString();
        this.continuitaterritoriale = parcel.readString();
        this.genericWarning = parcel.readString();
        this.summary = (Summary) parcel.readParcelable(Summary.class.getClassLoader());
        this.selezione = (Selezione) parcel.readParcelable(Selezione.class.getClassLoader());
        this.area = parcel.readString();
        // createTypedArrayList builds a new ArrayList of the size that writeTypedList recorded,
        // replacing the empty default list; the size -1, written for a null list, yields null.
        this.volidiretti = parcel.createTypedArrayList(Volo.CREATOR);
        this.voliscali = parcel.createTypedArrayList(VoloScalo.CREATOR);
        this.ribbonData = (RibbonData) parcel.readParcelable(RibbonData.class.getClassLoader());
        this.nuovacontinuitaterritoriale = (NuovaContinuitaTerritoriale) parcel.readParcelable(NuovaContinuitaTerritoriale.class.getClassLoader());
        this.continuitaterritorialeamadeus = (ContinuitaTerritorialeAmadeus) parcel.readParcelable(ContinuitaTerritorialeAmadeus.class.getClassLoader());
        this.covidFreeMessage = parcel.readString();
        this.genericButton = parcel.readString();
        this.genericTitle = parcel.readString();
        this.genericMessage = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this static CREATOR by name when a Root is read from a Parcel or a
     * Bundle, and it is the only caller here of the protected constructor.
     */
    public static final Parcelable.Creator<Root> CREATOR = new Parcelable.Creator<Root>() {
        @Override
        public Root createFromParcel(Parcel parcel) {
            return new Root(parcel);
        }

        @Override
        public Root[] newArray(int i) {
            return new Root[i];
        }
    };
}
