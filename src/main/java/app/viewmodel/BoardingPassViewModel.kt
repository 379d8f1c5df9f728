package app.viewmodel

import androidx.lifecycle.ViewModel
import boardingpass.BoardingPassCache
import com.midaNo.mobile.model.ita.boardingPass.BoardingPass
import java.util.LinkedHashSet

/**
 * The boarding passes that BoardingPassCache loaded from the device, and the one the user picked
 * (kept in the cache, so the passengers screen reads the pass that the list screen stored).
 */
class BoardingPassViewModel : ViewModel() {

    val boardingPass: BoardingPass?
        get() = BoardingPassCache.selectedPass

    fun getFuturePasses(): LinkedHashSet<BoardingPass> = BoardingPassCache.nextPasses

    fun getPastPasses(): LinkedHashSet<BoardingPass> = BoardingPassCache.oldPasses

    fun onBoardingPassSelected(boardingPass: BoardingPass) {
        BoardingPassCache.setSelectedPass(boardingPass)
    }
}
