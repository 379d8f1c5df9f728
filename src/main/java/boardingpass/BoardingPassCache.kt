/*
 * Loads boarding-pass files from the app's external "BoardingPasses" folder and turns each file
 * name into a BoardingPassModel. The models are sorted by their date string and split into future
 * and past sets against the current time. Each set then becomes a display list in which a PNR
 * header row is followed by that PNR's passes. Passes that share a date are merged into one row
 * that lists their passengers. loadPasses replaces both lists on every successful run, while
 * selectedPass is stored independently.
 */
package boardingpass

import android.content.Context
import android.util.Log
import app.passenger.LocaleHelper
import com.midaNo.mobile.model.ita.boardingPass.BPViewType
import com.midaNo.mobile.model.ita.boardingPass.BoardingPass
import com.midaNo.mobile.model.ita.boardingPass.BoardingPassModel
import com.midaNo.mobile.model.ita.boardingPass.PassengerBP
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale

object BoardingPassCache {

	private val TAG = BoardingPassCache::class.java.simpleName

	// 🔒 Stato privato e controllato
	@set:JvmName("storeSelectedPass")
	var selectedPass: BoardingPass? = null
		private set

	/**
	 * Display order: each PNR header row comes first, followed by its BP rows; oldPasses uses the
	 * same layout.
	 */
	var nextPasses: LinkedHashSet<BoardingPass> = linkedSetOf()
		private set

	var oldPasses: LinkedHashSet<BoardingPass> = linkedSetOf()
		private set

	// ------------------------------------------------------------------------
	// PUBLIC API
	// ------------------------------------------------------------------------

	fun loadPasses(context: Context?) {
		val folder = context?.getExternalFilesDir("BoardingPasses")
		// A null context, a missing folder or an empty listing returns early and leaves both lists
		// unchanged.
		val wrapped = folder?.listFiles()?.takeIf { it.isNotEmpty() } ?: return

		// The date strings are compared as text, which follows time order for the zero-padded
		// yyyy-MM-dd-HH-mm layout parsed in splitByDate.
		val models = wrapped
			.map { it.absolutePath }
			.mapNotNullTo(ArrayList()) {
				try {
					// A name with fewer than four underscore-separated fields throws here and is
					// logged and skipped.
					parseModel(it)
				} catch (e: Exception) {
					Log.e(TAG, e.localizedMessage)
					null
				}
			}
			.apply { if (size > 1) sortBy { it.date } }

		val split = splitByDate(models)

		nextPasses = buildPnrGroups(split[DateBucket.NEXT] ?: linkedSetOf(), context)
		oldPasses = buildPnrGroups(split[DateBucket.OLD] ?: linkedSetOf(), context)
	}


	fun setSelectedPass(e: BoardingPass?) { selectedPass = e }

	// ------------------------------------------------------------------------
	// PRIVATE HELPERS
	// ------------------------------------------------------------------------

	/** Costruisce i gruppi PNR partendo dai BoardingPassModel “grezzi”.  */
	private fun buildPnrGroups(setModels: Set<BoardingPassModel>, context: Context?): LinkedHashSet<BoardingPass> {
		// 1️⃣ grezzo →  BoardingPass
		val flat = setModels.map {
            BoardingPass(it.pnr, it.route, it.passenger, it.date, LocaleHelper.formatDate(context, it.date), it.bpUrl, BPViewType.BP, null)
		}
		// 2️⃣ raggruppo per PNR
		val byPnr: Map<String?, List<BoardingPass>> = flat.groupBy { it.pnr }
		// 3️⃣ costruisco la collezione finale
		val tmp = linkedSetOf<BoardingPass>()
		// groupBy keeps first-seen order, so PNR groups follow their earliest pass.
		for ((pnr, bpList) in byPnr) {
			tmp += BoardingPass(pnr, null, null, null, null, null, BPViewType.PNR, null)
			tmp += mergeByDate(bpList)
		}
		return tmp
	}

	// Ricava il modello dai campi del nome file separati da "_"
	private fun parseModel(wrappedFileName: String): BoardingPassModel {
		// Fields are taken by position, so a fifth token is ignored. For example, "First-Last.pdf"
		// in the fourth field becomes "First Last".
		val tokens = wrappedFileName.substringAfterLast("/").split("_")
		val niceName = tokens[3].replace("-", " ").removeSuffix(".pdf")
		return BoardingPassModel(tokens[1], tokens[2], niceName, tokens[0], wrappedFileName)
	}

	private fun mergeByDate(list: List<BoardingPass>): LinkedHashSet<BoardingPass> {
		val result = linkedSetOf<BoardingPass>()
		// If three passes in one PNR share a date, they become one row that takes its route and
		// formatted date from the first pass and lists three passengers sorted by name.
		val sameDate = list.groupBy { it.date }
		for ((date, passes) in sameDate) {
			if (passes.size == 1) {
				result += passes.first()
			} else {
				val header = passes.first()
				val passengers = passes
                    .map { PassengerBP(it.passenger, it.bpUrl) }
					.sortedBy { it.name }
					.toCollection(arrayListOf())
				// Passenger and URL are null here because each PassengerBP carries its own.
				result += BoardingPass(header.pnr, header.route, null, date, header.dateFormatted, null, BPViewType.BP, passengers)
			}
		}
		return result
	}

	enum class DateBucket { NEXT, OLD }

	private fun splitByDate(list: List<BoardingPassModel>, date: Date = Date()): Map<DateBucket, LinkedHashSet<BoardingPassModel>> {
		val next = linkedSetOf<BoardingPassModel>()
		val old  = linkedSetOf<BoardingPassModel>()
		val fmt  = SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.ITALIAN)
		try {
			// A time exactly equal to the reference date matches neither branch and is dropped.
			for (m in list) {
				// A pass whose date cannot be parsed lands in neither bucket; the others are kept.
				val d = try { fmt.parse(m.date) } catch (e: ParseException) { Log.e(TAG, e.localizedMessage); continue }
				when { (d?.after(date) == true) -> next += m
					(d?.before(date)  == true) -> old  += m }
			}
			return mapOf(DateBucket.NEXT to next, DateBucket.OLD to old)
		} catch (e: Exception) {
			Log.e(this.TAG, e.localizedMessage)
		}
		// Reached only when something other than a ParseException is thrown, in which case both
		// buckets come back empty.
		return mapOf(DateBucket.NEXT to linkedSetOf(), DateBucket.OLD to linkedSetOf())
	}
}
