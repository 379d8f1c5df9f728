/*
 * Carries one passenger's check-in data as public fields that Jackson fills from JSON and writes
 * back to it, and that Android can pass between components as a Parcelable. Each field is bound to
 * a JSON key by @JsonProperty. Parceling has two halves that must stay in step: writeToParcel
 * writes every field in one fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. Single values go through writeValue/readValue and lists
 * through writeList/readArrayList, and several nested document types come from a sibling package.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.Document;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.DocumentRequired;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.Emd;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.FrequentFlyer;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.InfantDestinationDocument;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.InfantDocumentOther;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * NON_NULL leaves every null field out of serialized JSON, including flags and lists never set.
 * JsonPropertyOrder fixes only the order of output keys and has no effect on reading.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"passengerID", "checkInLimited", "checkInComplete", "nome", "cognome", "bookingClass","postoAssegnato", "numeroPostoAssegnato", "gender", "frequentFlyer", "airline", "nationality", "residence", "address", "city", "state", "zipCode", "documents", "documentRequired", "codeFFchanged", "numberFFchanged", "isChanged", "ticketStatus", "ticket", "passengerType", "adultDocumentsSRequired", "adultDocumentsS", "infantDocumentsSRequired", "infantDocumentsS", "adultDocumentOtherRequired", "adultDocumentOther", "infantDocumentOtherRequired", "infantDocumentOther", "adultResidentDocumentRequired", "adultResidentDocument", "infantResidentDocumentRequired", "infantResidentDocument", "adultDestinationDocumentRequired", "adultDestinationDocument", "infantDestinationDocumentRequired", "infantDestinationDocument", "adultDocVRequired", "infantDocVRequired", "webCheckInDeepLink", "checkinOnExternalSite", "infantLastName", "infantFirstName", "tierLevel", "emd", "employee", "cotiPAX", "specialRequest", "notClear", "selectee"})
public class Passenger implements Parcelable {

    // Fields are public and mutable with no getters, so Jackson binds them directly and any holder
    // of a Passenger can change them. The annotation string, not the Java name, is the JSON key,
    // so a field can be renamed only if its annotation keeps the same string.
    @JsonProperty("passengerID")
    public String passengerID;
    // Flags are Boolean rather than boolean, so a missing JSON key stays null instead of becoming
    // false. Unboxing one directly, as in if (p.checkInLimited), throws NullPointerException when
    // the key was absent; Boolean.TRUE.equals(...) treats null as false.
    @JsonProperty("checkInLimited")
    public Boolean checkInLimited;
    @JsonProperty("checkInComplete")
    public Boolean checkInComplete;
    @JsonProperty("nome")
    public String nome;
    @JsonProperty("cognome")
    public String cognome;
    @JsonProperty("bookingClass")
    public String bookingClass;
    @JsonProperty("postoAssegnato")
    public Boolean postoAssegnato;
    @JsonProperty("numeroPostoAssegnato")
    public String numeroPostoAssegnato;
    @JsonProperty("gender")
    public String gender;
    // The explicit null matches the default, so JSON without this key leaves the list null rather
    // than empty, and code iterating it must check for null. Its elements must be values
    // Parcel.writeValue can marshal, such as Parcelables, or writeToParcel throws.
    @JsonProperty("frequentFlyer")
    public List<FrequentFlyer> frequentFlyer = null;
    @JsonProperty("airline")
    public String airline;
    @JsonProperty("nationality")
    public String nationality;
    @JsonProperty("residence")
    public String residence;
    @JsonProperty("address")
    public String address;
    @JsonProperty("city")
    public String city;
    @JsonProperty("state")
    public String state;
    @JsonProperty("zipCode")
    public String zipCode;
    @JsonProperty("documents")
    public List<Document> documents = null;
    @JsonProperty("documentRequired")
    public List<DocumentRequired> documentRequired = null;
    @JsonProperty("codeFFchanged")
    public String codeFFchanged;
    @JsonProperty("numberFFchanged")
    public String numberFFchanged;
    @JsonProperty("isChanged")
    public Boolean isChanged;
    @JsonProperty("ticketStatus")
    public String ticketStatus;
    @JsonProperty("ticket")
    public String ticket;
    @JsonProperty("passengerType")
    public String passengerType;
    // Each Required flag is stored independently of the document field beside it. Nothing in this
    // class checks that a flag set to true has a non-null document, or the reverse.
    @JsonProperty("adultDocumentsSRequired")
    public Boolean adultDocumentsSRequired;
    @JsonProperty("adultDocumentsS")
    public List<AdultDocuments> adultDocumentsS = null;
    @JsonProperty("infantDocumentsSRequired")
    public Boolean infantDocumentsSRequired;
    @JsonProperty("infantDocumentsS")
    public List<InfantDocuments> infantDocumentsS = null;
    @JsonProperty("adultDocumentOtherRequired")
    public Boolean adultDocumentOtherRequired;
    @JsonProperty("adultDocumentOther")
    public AdultDocumentOther adultDocumentOther;
    @JsonProperty("infantDocumentOtherRequired")
    public Boolean infantDocumentOtherRequired;
    @JsonProperty("infantDocumentOther")
    public InfantDocumentOther infantDocumentOther;
    @JsonProperty("adultResidentDocumentRequired")
    public Boolean adultResidentDocumentRequired;
    @JsonProperty("adultResidentDocument")
    public AdultResidentDocument adultResidentDocument;
    @JsonProperty("infantResidentDocumentRequired")
    public Boolean infantResidentDocumentRequired;
    @JsonProperty("infantResidentDocument")
    public InfantResidentDocument infantResidentDocument;
    @JsonProperty("adultDestinationDocumentRequired")
    public Boolean adultDestinationDocumentRequired;
    @JsonProperty("adultDestinationDocument")
    public AdultDestinationDocument adultDestinationDocument;
    @JsonProperty("infantDestinationDocumentRequired")
    public Boolean infantDestinationDocumentRequired;
    @JsonProperty("infantDestinationDocument")
    public InfantDestinationDocument infantDestinationDocument;
    @JsonProperty("adultDocVRequired")
    public Boolean adultDocVRequired;
    @JsonProperty("infantDocVRequired")
    public Boolean infantDocVRequired;
    @JsonProperty("webCheckInDeepLink")
    public String webCheckInDeepLink;
    @JsonProperty("checkinOnExternalSite")
    public String checkinOnExternalSite;
    @JsonProperty("infantLastName")
    public String infantLastName;
    @JsonProperty("infantFirstName")
    public String infantFirstName;
    @JsonProperty("tierLevel")
    public String tierLevel;
    @JsonProperty("emd")
    public List<Emd> emd = null;
    @JsonProperty("employee")
    public Boolean employee;
    @JsonProperty("cotiPAX")
    public Boolean cotiPAX;
    @JsonProperty("specialRequest")
    public Boolean specialRequest;
    @JsonProperty("notClear")
    public Boolean notClear;
    @JsonProperty("selectee")
    public Boolean selectee;

    // Android looks up this public static CREATOR by name when unparceling a Passenger, for
    // example from an Intent extra or Bundle. createFromParcel delegates to the Parcel
    // constructor, and newArray only allocates an array of nulls.
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };



    // Reads fields in exactly the order writeToParcel wrote them, because the Parcel carries no
    // field names. One insertion, removal or swap on either side shifts every later read. For
    // example, if gender were dropped here, frequentFlyer would read the gender string's bytes,
    // and later values would fail their casts or land in the wrong fields.
    protected Passenger(Parcel in) {
        // writeValue records a null as its own type tag, so readValue returns null for a field
        // that was null when written; the cast only narrows the returned Object.
        passengerID = (String) in.readValue(String.class.getClassLoader());
        checkInLimited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        checkInComplete = (Boolean) in.readValue(Boolean.class.getClassLoader());
        nome = (String) in.readValue(String.class.getClassLoader());
        cognome = (String) in.readValue(String.class.getClassLoader());
        bookingClass = (String) in.readValue(String.class.getClassLoader());
        postoAssegnato = (Boolean) in.readValue(Boolean.class.getClassLoader());
        numeroPostoAssegnato = (String) in.readValue(String.class.getClassLoader());
        gender = (String) in.readValue(String.class.getClassLoader());
        // readArrayList mirrors writeList. A null list was written as length -1 and reads back as
        // null, while an empty list was written as 0 and reads back as an empty ArrayList, so null
        // and empty stay distinct. The raw ArrayList is assigned without element checks, so a
        // wrong element type only shows up when used.
        frequentFlyer = in.readArrayList(FrequentFlyer.class.getClassLoader());
        airline = (String) in.readValue(String.class.getClassLoader());
        nationality = (String) in.readValue(String.class.getClassLoader());
        residence = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        zipCode = (String) in.readValue(String.class.getClassLoader());
        documents = in.readArrayList(Document.class.getClassLoader());
        documentRequired = in.readArrayList(DocumentRequired.class.getClassLoader());
        codeFFchanged = (String) in.readValue(String.class.getClassLoader());
        numberFFchanged = (String) in.readValue(String.class.getClassLoader());
        isChanged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ticketStatus = (String) in.readValue(String.class.getClassLoader());
        ticket = (String) in.readValue(String.class.getClassLoader());
        passengerType = (String) in.readValue(String.class.getClassLoader());
        adultDocumentsSRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adultDocumentsS = in.readArrayList(AdultDocuments.class.getClassLoader());
        infantDocumentsSRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantDocumentsS = in.readArrayList(InfantDocuments.class.getClassLoader());
        adultDocumentOtherRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Nested objects are read with their own class's loader so a Parcelable's CREATOR can be
        // located. Each read must match the writeValue at the same position in writeToParcel.
        adultDocumentOther = (AdultDocumentOther) in.readValue(AdultDocumentOther.class.getClassLoader());
        infantDocumentOtherRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantDocumentOther = (InfantDocumentOther) in.readValue(InfantDocumentOther.class.getClassLoader());
        adultResidentDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adultResidentDocument = (AdultResidentDocument) in.readValue(AdultResidentDocument.class.getClassLoader());
        infantResidentDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantResidentDocument = (InfantResidentDocument) in.readValue(InfantResidentDocument.class.getClassLoader());
        adultDestinationDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adultDestinationDocument = (AdultDestinationDocument) in.readValue(AdultDestinationDocument.class.getClassLoader());
        infantDestinationDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantDestinationDocument = (InfantDestinationDocument) in.readValue(InfantDestinationDocument.class.getClassLoader());
        adultDocVRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantDocVRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        webCheckInDeepLink = (String) in.readValue(String.class.getClassLoader());
        checkinOnExternalSite = (String) in.readValue(String.class.getClassLoader());
        infantLastName = (String) in.readValue(String.class.getClassLoader());
        infantFirstName = (String) in.readValue(String.class.getClassLoader());
        tierLevel = (String) in.readValue(String.class.getClassLoader());
        emd = in.readArrayList(Emd.class.getClassLoader());
        employee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cotiPAX = (Boolean) in.readValue(Boolean.class.getClassLoader());
        specialRequest = (Boolean) in.readValue(Boolean.class.getClassLoader());
        notClear = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // selectee is the last value in the sequence. A new field must be appended at the same
        // position here and in writeToParcel, and added to the full constructor and the
        // JsonPropertyOrder list if it should be set or ordered there.
        selectee = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    // A constant 0 declares no special contents such as file descriptors; nested objects are not
    // asked for their own flags.
    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the same sequence the Parcel constructor reads. flags is not passed on, and
    // writeValue parcels nested Parcelables with flags 0.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(passengerID);
        dest.writeValue(checkInLimited);
        dest.writeValue(checkInComplete);
        dest.writeValue(nome);
        dest.writeValue(cognome);
        dest.writeValue(bookingClass);
        dest.writeValue(postoAssegnato);
        dest.writeValue(numeroPostoAssegnato);
        dest.writeValue(gender);
        // writeList writes the size, or -1 for a null list, then each element through writeValue.
        dest.writeList(frequentFlyer);
        dest.writeValue(airline);
        dest.writeValue(nationality);
        dest.writeValue(residence);
        dest.writeValue(address);
        dest.writeValue(city);
        dest.writeValue(state);
        dest.writeValue(zipCode);
        dest.writeList(documents);
        dest.writeList(documentRequired);
        dest.writeValue(codeFFchanged);
        dest.writeValue(numberFFchanged);
        dest.writeValue(isChanged);
        dest.writeValue(ticketStatus);
        dest.writeValue(ticket);
        dest.writeValue(passengerType);
        dest.writeValue(adultDocumentsSRequired);
        dest.writeList(adultDocumentsS);
        dest.writeValue(infantDocumentsSRequired);
        dest.writeList(infantDocumentsS);
        dest.writeValue(adultDocumentOtherRequired);
        dest.writeValue(adultDocumentOther);
        dest.writeValue(infantDocumentOtherRequired);
        dest.writeValue(infantDocumentOther);
        dest.writeValue(adultResidentDocumentRequired);
        dest.writeValue(adultResidentDocument);
        dest.writeValue(infantResidentDocumentRequired);
        dest.writeValue(infantResidentDocument);
        dest.writeValue(adultDestinationDocumentRequired);
        dest.writeValue(adultDestinationDocument);
        dest.writeValue(infantDestinationDocumentRequired);
        dest.writeValue(infantDestinationDocument);
        dest.writeValue(adultDocVRequired);
        dest.writeValue(infantDocVRequired);
        dest.writeValue(webCheckInDeepLink);
        dest.writeValue(checkinOnExternalSite);
        dest.writeValue(infantLastName);
        dest.writeValue(infantFirstName);
        dest.writeValue(tierLevel);
        dest.writeList(emd);
        dest.writeValue(employee);
        dest.writeValue(cotiPAX);
        dest.writeValue(specialRequest);
        dest.writeValue(notClear);
        dest.writeValue(selectee);
    }

    // Jackson needs this no-argument constructor to create an instance before setting the
    // annotated fields. Every field starts null.
    public Passenger() {
    }

    // Assigns each argument to the field of the same name. Lists and nested documents are kept by
    // reference, so later changes to a caller's list show through this Passenger. Adjacent Boolean
    // or String parameters can be passed in the wrong order without a compile error.
    public Passenger(String passengerID, Boolean checkInLimited, Boolean checkInComplete, String nome, String cognome, String bookingClass, Boolean postoAssegnato, String numeroPostoAssegnato, String gender, List<FrequentFlyer> frequentFlyer, String airline, String nationality, String residence, String address, String city, String state, String zipCode, List<Document> documents, List<DocumentRequired> documentRequired, String codeFFchanged, String numberFFchanged, Boolean isChanged, String ticketStatus, String ticket, String passengerType, Boolean adultDocumentsSRequired, List<AdultDocuments> adultDocumentsS, Boolean infantDocumentsSRequired, List<InfantDocuments> infantDocumentsS, Boolean adultDocumentOtherRequired, AdultDocumentOther adultDocumentOther, Boolean infantDocumentOtherRequired, InfantDocumentOther infantDocumentOther, Boolean adultResidentDocumentRequired, AdultResidentDocument adultResidentDocument, Boolean infantResidentDocumentRequired, InfantResidentDocument infantResidentDocument, Boolean adultDestinationDocumentRequired, AdultDestinationDocument adultDestinationDocument, Boolean infantDestinationDocumentRequired, InfantDestinationDocument infantDestinationDocument, Boolean adultDocVRequired, Boolean infantDocVRequired, String webCheckInDeepLink, String checkinOnExternalSite, String infantLastName, String infantFirstName, String tierLevel, List<Emd> emd, Boolean employee, Boolean cotiPAX, Boolean specialRequest, Boolean notClear, Boolean selectee) {
        super();
        this.passengerID = passengerID;
        this.checkInLimited = checkInLimited;
        this.checkInComplete = checkInComplete;
        this.nome = nome;
        this.cognome = cognome;
        this.bookingClass = bookingClass;
        this.postoAssegnato = postoAssegnato;
        this.numeroPostoAssegnato = numeroPostoAssegnato;
        this.gender = gender;
        this.frequentFlyer = frequentFlyer;
        this.airline = airline;
        this.nationality = nationality;
        this.residence = residence;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.documents = documents;
        this.documentRequired = documentRequired;
        this.codeFFchanged = codeFFchanged;
        this.numberFFchanged = numberFFchanged;
        this.isChanged = isChanged;
        this.ticketStatus = ticketStatus;
        this.ticket = ticket;
        this.passengerType = passengerType;
        this.adultDocumentsSRequired = adultDocumentsSRequired;
        this.adultDocumentsS = adultDocumentsS;
        this.infantDocumentsSRequired = infantDocumentsSRequired;
        this.infantDocumentsS = infantDocumentsS;
        this.adultDocumentOtherRequired = adultDocumentOtherRequired;
        this.adultDocumentOther = adultDocumentOther;
        this.infantDocumentOtherRequired = infantDocumentOtherRequired;
        this.infantDocumentOther = infantDocumentOther;
        this.adultResidentDocumentRequired = adultResidentDocumentRequired;
        this.adultResidentDocument = adultResidentDocument;
        this.infantResidentDocumentRequired = infantResidentDocumentRequired;
        this.infantResidentDocument = infantResidentDocument;
        this.adultDestinationDocumentRequired = adultDestinationDocumentRequired;
        this.adultDestinationDocument = adultDestinationDocument;
        this.infantDestinationDocumentRequired = infantDestinationDocumentRequired;
        this.infantDestinationDocument = infantDestinationDocument;
        this.adultDocVRequired = adultDocVRequired;
        this.infantDocVRequired = infantDocVRequired;
        this.webCheckInDeepLink = webCheckInDeepLink;
        this.checkinOnExternalSite = checkinOnExternalSite;
        this.infantLastName = infantLastName;
        this.infantFirstName = infantFirstName;
        this.tierLevel = tierLevel;
        this.emd = emd;
        this.employee = employee;
        this.cotiPAX = cotiPAX;
        this.specialRequest = specialRequest;
        this.notClear = notClear;
        this.selectee = selectee;
    }


}
