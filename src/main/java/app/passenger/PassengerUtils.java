/*
 * Moves passenger form values between a string map and PassengerInfosObj, and decides whether
 * fingerprint storage can be offered. buildPassengerMap gathers form fields under fixed keys,
 * fillPassenger copies the non-null entries of such a map onto an object, and hasChanges compares
 * a map with a stored object field by field. The three share these key strings, so a key renamed
 * in one must be renamed in all. isFingerprintAvailable adds the user's stored fingerprint
 * preference and a hardware check to the checks in hasEnrolledFingerprints.
 */
package app.passenger;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.dratefen.mobile.model.ita.fingerprint.PassengerInfosObj;

import java.util.HashMap;
import java.util.Map;

public class PassengerUtils {

	/**
	 * Sets only fields whose key maps to a non-null value, so missing keys keep the object's
	 * current values while an empty string still overwrites. Returns the same object, or null when
	 * either argument is null.
	 */
	public static PassengerInfosObj fillPassenger(PassengerInfosObj toPopulate, Map<String, String> values) {
		if (null == toPopulate || null == values)
			return null;

		if (values.get("name") != null) toPopulate.setName( values.get("name") );
		if (values.get("secondname") != null) toPopulate.setSecondName( values.get("secondname") );
		if (values.get("surname") != null) toPopulate.setSurname( values.get("surname") );
		if (values.get("email") != null) toPopulate.setEmail( values.get("email") );
		if (values.get("phone") != null) toPopulate.setPhone( values.get("phone") );
		if (values.get("prefix") != null) toPopulate.setPrefix( values.get("prefix") );
		if (values.get("prefix_key") != null) toPopulate.setPrefixKey( values.get("prefix_key") );
		if (values.get("birthday") != null) toPopulate.setDataNasc( values.get("birthday") );
		if (values.get("sexradio") != null) toPopulate.setRadiobuttonSexTag( values.get("sexradio") );
		if (values.get("document_number") != null) toPopulate.setDocument( values.get("document_number") );
		if (values.get("card_number") != null) toPopulate.setCreditCardNumber( values.get("card_number") );
		if (values.get("card_expiration") != null) toPopulate.setCreditCardDate( values.get("card_expiration") );
		if (values.get("typology") != null) toPopulate.setTypology( values.get("typology") );
		if (values.get("card_type") != null) toPopulate.setCreditCardType( values.get("card_type") );

		// The data_emettitore_documento key fills setPaeseEmettitoreDocumento, the same field
		// hasChanges compares through getPaeseEmettitoreDocumento.
		if (values.get("data_emettitore_documento") != null) toPopulate.setPaeseEmettitoreDocumento( values.get("data_emettitore_documento") );
		if (values.get("nazionalita") != null) toPopulate.setNazionalita( values.get("nazionalita") );
		if (values.get("data_scadenza_documento") != null) toPopulate.setDataScadenzaDocumento( values.get("data_scadenza_documento") );

		if (values.get("card_address") != null) toPopulate.setCardAddress(values.get("card_address"));
		if (values.get("card_zipcode") != null) toPopulate.setCardZipcode(values.get("card_zipcode"));
		if (values.get("card_city") != null) toPopulate.setCardCity(values.get("card_city"));
		if (values.get("card_country") != null) toPopulate.setCardCountry(values.get("card_country"));
		if (values.get("card_country_key") != null) toPopulate.setCardCountryKey(values.get("card_country_key"));

		return toPopulate;
	}

	/**
	 * Every argument is stored, null included; fillPassenger and hasChanges skip null entries, so
	 * a null here never clears a field or counts as a change.
	 */
	public static Map<String, String> buildPassengerMap(
			String name,
			String secondName,
			String surname,
			String email,
			String telefono,
			String birthday,
			String selectedGender,
			String document,
			String nationality,
			String nationalityKey,
			String documentExpiration,
			String documentDescription,
			String documentDescriptionKey

	) {
		final Map<String, String> passenger = new HashMap<>();
		passenger.put("name", name);
		passenger.put("surname", surname);
		passenger.put("secondname", secondName);
		passenger.put("email", email);
		// telefono is stored as "phone", the key the other methods read.
		passenger.put("phone", telefono);
		passenger.put("birthday", birthday);
		passenger.put("sexradio", selectedGender);
		passenger.put("document_number", document);
		// nazionalita_key and data_emettitore_documento_key are read only by hasChanges.
		passenger.put("nazionalita", nationality);
		passenger.put("nazionalita_key", nationalityKey);
		passenger.put("data_scadenza_documento", documentExpiration);
		passenger.put("data_emettitore_documento", documentDescription);
		passenger.put("data_emettitore_documento_key", documentDescriptionKey);
		return passenger;
	}

	/**
	 * True only on API 23 or later when USE_FINGERPRINT is granted, a fingerprint manager with
	 * sensor hardware exists, the user preference is on (false when unset), and at least one
	 * fingerprint is enrolled.
	 */
	public static boolean isFingerprintAvailable(final Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		FingerprintManager fpManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

		// Permission is checked before any call on the manager.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		if (fpManager != null) {
			if (!fpManager.isHardwareDetected()){
				return false;
			}
		} else {
			return false;
		}

		// The enrolment check runs only when the user has turned the feature on.
		if (SharedPrefsHelper.getUserBoolPrefOr(context, SharedPrefsHelper.fingerprintKey, false)){
			return hasEnrolledFingerprints(context);
		} else {
			return false;
		}
	}

	/**
	 * Ignores the user preference and the hardware check: true on API 23 or later with the
	 * permission and at least one enrolled fingerprint.
	 */
	public static boolean hasEnrolledFingerprints(final Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		FingerprintManager fpManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

		if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		if (fpManager == null || !fpManager.hasEnrolledFingerprints()){
			return false;
		} else {
			return true;
		}
	}

	// True as soon as any value in the map differs from the stored passenger data
	public static boolean hasChanges(PassengerInfosObj passenger, Map<String, String> v) {
		// A null passenger or map counts as no change.
		if (passenger == null || v == null) {
			return false;
		}

		String name = passenger.getName();
		String surname = passenger.getSurname();
		String phone = passenger.getPhone();
		String prefix = passenger.getPrefix();
		String prefix_key = passenger.getPrefixKey();
		String email = passenger.getEmail();
		String secondname = passenger.getSecondName();
		String birthday = passenger.getDataNasc();
		String selectedTag = passenger.getRadiobuttonSexTag();
		String document = passenger.getDocument();
		String nazionalita = passenger.getNazionalita();
		String nazionalita_key = passenger.getNazionalitaKey();
		String data_scadenza_documento = passenger.getDataScadenzaDocumento();
		String data_emettitore_documento = passenger.getPaeseEmettitoreDocumento();
		String data_emettitore_documento_key = passenger.getPaeseEmettitoreDocumentoKey();
		String card_number = passenger.getCreditCardNumber();
		String card_expiration = passenger.getCreditCardDate();
		String typology = passenger.getTypology();
		String card_type = passenger.getCreditCardType();
		String card_address = passenger.getCardAddress();
		String card_zipcode = passenger.getCardZipcode();
		String card_city = passenger.getCardCity();
		String card_country = passenger.getCardCountry();
		String card_country_key = passenger.getCardCountryKey();

		// Each field is checked even after a change is found, and the flag keeps any true.
		boolean hasChanges = false;

		// Assigns rather than ORs, so this block must stay first. Rule here: a stored null counts
		// any non-null map value, even empty, as a change; with a stored value, a missing key is
		// no change, and case is ignored, so "abc" against "ABC" is false.
		if (null == data_emettitore_documento_key) {
			hasChanges = v.get("data_emettitore_documento_key") != null;
		} else {
			hasChanges = (
					v.get("data_emettitore_documento_key") != null &&
							!v.get("data_emettitore_documento_key").toUpperCase().equals(data_emettitore_documento_key.toUpperCase())
			);
		}

		if (null == data_emettitore_documento) {
			hasChanges |= v.get("data_emettitore_documento") != null;
		} else {
			hasChanges |= (
					v.get("data_emettitore_documento") != null &&
							!v.get("data_emettitore_documento").toUpperCase().equals(data_emettitore_documento.toUpperCase())
			);
		}

		// The expiry compares exactly, with case.
		if (null == data_scadenza_documento) {
			hasChanges |= v.get("data_scadenza_documento") != null;
		} else {
			hasChanges |= (
					v.get("data_scadenza_documento") != null && !v.get("data_scadenza_documento").equals(data_scadenza_documento)
			);
		}

		// From here through email, an empty map value against a stored null is no change: "" gives
		// false, while " " gives true.
		if (null == nazionalita_key){
			hasChanges |= v.get("nazionalita_key") != null && v.get("nazionalita_key").length() > 0;
		} else {
			hasChanges |= ( v.get("nazionalita_key") != null && !v.get("nazionalita_key").toUpperCase().equals(nazionalita_key.toUpperCase()) );
		}

		if (null == nazionalita){
			hasChanges |= v.get("nazionalita") != null && v.get("nazionalita").length() > 0;
		} else {
			hasChanges |= ( v.get("nazionalita") != null && !v.get("nazionalita").toUpperCase().equals(nazionalita.toUpperCase()) );
		}

		// Document number and phone compare exactly, so a case difference counts as a change.
		if (null == document){
			hasChanges |= v.get("document_number") != null && v.get("document_number").length() > 0;
		} else {
			hasChanges |= ( v.get("document_number") != null && !v.get("document_number").equals(document) );
		}

		// Name and surname ignore case, as the nationality fields do.
		if (null == name){
			hasChanges |= v.get("name") != null && v.get("name").length() > 0;
		} else {
			hasChanges |= ( v.get("name") != null && !v.get("name").toUpperCase().equals(name.toUpperCase()) );
		}

		if (null == surname){
			hasChanges |= v.get("surname") != null && v.get("surname").length() > 0;
		} else {
			hasChanges |= ( v.get("surname") != null && !v.get("surname").toUpperCase().equals(surname.toUpperCase()) );
		}

		if (null == phone){
			hasChanges |= v.get("phone") != null && v.get("phone").length() > 0;
		} else {
			hasChanges |= ( v.get("phone") != null && !v.get("phone").equals(phone) );
		}

		// Prefix and prefix_key compare exactly, and an empty value against a stored null already
		// counts, unlike phone above.
		if (null == prefix){
			hasChanges |= v.get("prefix") != null;
		} else {
			hasChanges |= ( v.get("prefix") != null && !v.get("prefix").equals(prefix) );
		}

		if (null == prefix_key){
			hasChanges |= v.get("prefix_key") != null;
		} else {
			hasChanges |= ( v.get("prefix_key") != null && !v.get("prefix_key").equals(prefix_key) );
		}

		// Email ignores case and, like name, ignores an empty value against a stored null.
		if (null == email){
			hasChanges |= v.get("email") != null && v.get("email").length() > 0;
		} else {
			hasChanges |= ( v.get("email") != null && !v.get("email").toUpperCase().equals(email.toUpperCase()) );
		}

		// Ignores case but, unlike name, counts an empty value against a stored null as a change.
		if (null == secondname){
			hasChanges |= v.get("secondname") != null;
		} else {
			hasChanges |= ( v.get("secondname") != null && !v.get("secondname").toUpperCase().equals(secondname.toUpperCase()) );
		}

		// The remaining fields compare exactly, and any non-null value against a stored null
		// counts: a stored null card_city with "" gives true.
		if (null == birthday){
			hasChanges |= v.get("birthday") != null;
		} else {
			hasChanges |= ( v.get("birthday") != null && !v.get("birthday").equals(birthday) );
		}

		if (null == selectedTag){
			hasChanges |= v.get("sexradio") != null;
		} else {
			hasChanges |= ( v.get("sexradio") != null && !v.get("sexradio").equals(selectedTag) );
		}

		if (null == card_number){
			hasChanges |= v.get("card_number") != null;
		} else {
			hasChanges |= ( v.get("card_number") != null && !v.get("card_number").equals(card_number) );
		}

		if (null == card_expiration){
			hasChanges |= v.get("card_expiration") != null;
		} else {
			hasChanges |= ( v.get("card_expiration") != null && !v.get("card_expiration").equals(card_expiration) );
		}

		if (null == typology){
			hasChanges |= v.get("typology") != null;
		} else {
			hasChanges |= ( v.get("typology") != null && !v.get("typology").equals(typology) );
		}

		if (null == card_type){
			hasChanges |= v.get("card_type") != null;
		} else {
			hasChanges |= ( v.get("card_type") != null && !v.get("card_type").equals(card_type) );
		}

		if (null == card_address){
			hasChanges |= v.get("card_address") != null;
		} else {
			hasChanges |= ( v.get("card_address") != null && !v.get("card_address").equals(card_address) );
		}

		if (null == card_zipcode){
			hasChanges |= v.get("card_zipcode") != null;
		} else {
			hasChanges |= ( v.get("card_zipcode") != null && !v.get("card_zipcode").equals(card_zipcode) );
		}

		if (null == card_city){
			hasChanges |= v.get("card_city") != null;
		} else {
			hasChanges |= ( v.get("card_city") != null && !v.get("card_city").equals(card_city) );
		}

		if (null == card_country){
			hasChanges |= v.get("card_country") != null;
		} else {
			hasChanges |= ( v.get("card_country") != null && !v.get("card_country").equals(card_country) );
		}

		if (null == card_country_key){
			hasChanges |= v.get("card_country_key") != null;
		} else {
			hasChanges |= ( v.get("card_country_key") != null && !v.get("card_country_key").equals(card_country_key) );
		}

		// False when the map holds only null values or values that match the stored data under the
		// rules above.
		return hasChanges;
	}

}
