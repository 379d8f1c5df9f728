/*
 * Turns lists of fidelity programs, nations, phone prefixes, cards and phone types into SearchItem
 * lists, one item per element in input order.
 */
package app.passenger;

import com.app.mobile.model.ita.booking.datipasseggeri.Card;
import com.midaNo.mobile.model.ita.booking.selectvolo.Fidelity;
import com.midaNo.mobile.model.ita.booking.selectvolo.Nazione;
import com.midaNo.mobile.model.ita.booking.selectvolo.Typephone;
import com.midaNo.mobile.model.ita.booking.selectvolo.Typephoneprefixcode;

import java.util.ArrayList;
import java.util.List;

import ui.search.SearchItem;

public class SelectOptionMapper {
	/**
	 * Each item pairs the element's code with its description. A null list throws, and an empty
	 * list gives an empty result.
	 */
	public static ArrayList<SearchItem> fidelityOptions(List<Fidelity> list) {
		ArrayList<SearchItem> options = new ArrayList<>();
		for (Fidelity fidelity: list) {
			options.add(
					new SearchItem(fidelity.getCode(), fidelity.getDescrizione())
			);
		}
		return options;
	}

	public static ArrayList<SearchItem> nationOptions(List<Nazione> list) {
		ArrayList<SearchItem> options = new ArrayList<>();
		for (Nazione nazione: list) {
			options.add(new SearchItem(
					nazione.getCode(),
					nazione.getDescrizione()
			));
		}
		return options;
	}

	/**
	 * Each call builds a new list, so callers can change it without touching earlier results.
	 */
	public static ArrayList<SearchItem> phonePrefixOptions(List<Typephoneprefixcode> list) {
		ArrayList<SearchItem> options = new ArrayList<>();
		for (Typephoneprefixcode phonePrefixCode: list) {
			options.add(new SearchItem(
					phonePrefixCode.getCode(),
					phonePrefixCode.getDescrizione()
			));
		}
		return options;
	}

	/**
	 * Cards use their type as the code, where the other mappers use getCode.
	 */
	public static ArrayList<SearchItem> cardOptions(List<Card> list) {
		ArrayList<SearchItem> options = new ArrayList<>();
		for (Card card: list) {
			options.add(new SearchItem(
					card.getType(),
					card.getDescription()
			));
		}
		return options;
	}

	/**
	 * Same code and description pairing as the other mappers, for phone types.
	 */
	public static ArrayList<SearchItem> phoneTypeOptions(List<Typephone> list) {
		ArrayList<SearchItem> options = new ArrayList<>();
		for (Typephone phoneType: list) {
			options.add(new SearchItem(
					phoneType.getCode(),
					phoneType.getDescrizione()
			));
		}
		return options;
	}

}
