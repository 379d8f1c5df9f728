/*
 * Plain bean of 24 string fields with getters, setters and isEmpty. It does not implement
 * Parcelable and declares no constructor, so it is built with the implicit no-argument constructor
 * and filled field by field, the way a reflective JSON mapper such as Gson fills it. The fields
 * cover personal, document and card data. Several sit beside a field of the same stem ending in
 * Key (prefix and prefixKey, nazionalita and nazionalitaKey, cardCountry and cardCountryKey);
 * these are separate fields, so setting one leaves the other unchanged.
 */
package com.dratefen.mobile.model.ita.fingerprint;

/**
 * The first passenger's and the contact's data, plus the saved payment card, that
 * FingerprintController stores encrypted (as Gson JSON) and hands back after authentication.
 */
public class PassengerInfosObj {

    /**
     * With Gson's default naming, each field name is its JSON key, so renaming a field makes data
     * stored under the old name load as null.
     */
    private String name;
    private String secondName;
    private String surname;
    private String email;
    private String phone;
    private String prefix;
    private String prefixKey;
    private String dataNasc;
    private String radiobuttonSexTag;
    private String document;
    private String nazionalita;
    private String nazionalitaKey;
    private String paeseEmettitoreDocumento;
    private String paeseEmettitoreDocumentoKey;
    private String dataScadenzaDocumento;
    /**
     * Held as the plain String given to the setter; this class applies no masking, formatting or
     * check.
     */
    private String creditCardNumber;
    /**
     * No date format is enforced; the text is stored exactly as given.
     */
    private String creditCardDate;
    private String creditCardType;
    private String typology;
    private String cardAddress;
    private String cardZipcode;
    private String cardCity;
    private String cardCountry;
    private String cardCountryKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefixKey() {
        return prefixKey;
    }

    public void setPrefixKey(String prefixKey) {
        this.prefixKey = prefixKey;
    }

    public String getDataNasc() {
        return dataNasc;
    }

    public void setDataNasc(String dataNasc) {
        this.dataNasc = dataNasc;
    }

    public String getRadiobuttonSexTag() {
        return radiobuttonSexTag;
    }

    public void setRadiobuttonSexTag(String radiobuttonSexTag) {
        this.radiobuttonSexTag = radiobuttonSexTag;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getNazionalita() {
        return nazionalita;
    }

    public void setNazionalita(String nazionalita) {
        this.nazionalita = nazionalita;
    }

    public String getNazionalitaKey() {
        return nazionalitaKey;
    }

    public void setNazionalitaKey(String nazionalitaKey) {
        this.nazionalitaKey = nazionalitaKey;
    }

    public String getPaeseEmettitoreDocumento() {
        return paeseEmettitoreDocumento;
    }

    public void setPaeseEmettitoreDocumento(String paeseEmettitoreDocumento) {
        this.paeseEmettitoreDocumento = paeseEmettitoreDocumento;
    }

    public String getPaeseEmettitoreDocumentoKey() {
        return paeseEmettitoreDocumentoKey;
    }

    public String getDataScadenzaDocumento() {
        return dataScadenzaDocumento;
    }

    public void setDataScadenzaDocumento(String dataScadenzaDocumento) {
        this.dataScadenzaDocumento = dataScadenzaDocumento;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getCreditCardDate() {
        return creditCardDate;
    }

    public void setCreditCardDate(String creditCardDate) {
        this.creditCardDate = creditCardDate;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public String getTypology() {
        return typology;
    }

    public void setTypology(String typology) {
        this.typology = typology;
    }

    public String getCardAddress() {
        return cardAddress;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    public String getCardZipcode() {
        return cardZipcode;
    }

    public void setCardZipcode(String cardZipcode) {
        this.cardZipcode = cardZipcode;
    }

    public String getCardCity() {
        return cardCity;
    }

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public String getCardCountry() {
        return cardCountry;
    }

    public void setCardCountry(String cardCountry) {
        this.cardCountry = cardCountry;
    }

    public String getCardCountryKey() {
        return cardCountryKey;
    }

    public void setCardCountryKey(String cardCountryKey) {
        this.cardCountryKey = cardCountryKey;
    }

    /** True when no field holds any text. */
    public boolean isEmpty() {
        // The array lists all 24 fields, so a new field must be added here as well or isEmpty will
        // ignore it. For example, a bean whose only set values are email "" and phone null gives
        // true, while one whose surname is " " gives false, because a blank but non-empty string
        // counts as text.
        for (String value : new String[]{name, secondName, surname, email,
                phone, prefix, prefixKey, dataNasc, radiobuttonSexTag,
                document, nazionalita, nazionalitaKey, paeseEmettitoreDocumento, paeseEmettitoreDocumentoKey,
                dataScadenzaDocumento, creditCardNumber, creditCardDate, creditCardType, typology,
                cardAddress, cardZipcode, cardCity, cardCountry, cardCountryKey}) {
            // Null and the empty string both count as no text; the first value with at least one
            // character ends the scan.
            if (value != null && !value.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
