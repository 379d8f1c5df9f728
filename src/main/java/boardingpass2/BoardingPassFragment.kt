/*
 * Lists the future or past boarding passes held by the activity's view model, choosing between
 * them with the isFutureFlight argument. A tap first records the pass in the view model. It then
 * opens a PDF viewer when the pass has no passengers, or otherwise the passenger list screen.
 */
package boardingpass2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.boardingpass.ui.BoardingPassAdapter
import app.viewmodel.BoardingPassViewModel
import viewbinding.FragmentBoardingPassBinding
import com.dratefen.mobile.boardingPass.view.BoardingPassPDFActivity
import com.dratefen.mobile.boardingPass.view.BoardingPassPassengersActivity
import com.midaNo.mobile.model.ita.boardingPass.BoardingPass

class BoardingPassFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so this fragment shares one view model instance with the
     * activity and its other fragments.
     */
    private val viewModel: BoardingPassViewModel by activityViewModels()

    /**
     * Stays true when the arguments are missing or lack the isFutureFlight key.
     */
    private var isFutureFlight : Boolean = true

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var binding: FragmentBoardingPassBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!
    private fun openBoardingPass(boardingPass: BoardingPass){
        boardingPass.passengerList.let {
            val intent : Intent
            if(it.isNullOrEmpty()) {
                intent = Intent(context, BoardingPassPDFActivity::class.java)
                intent.putExtra("pdf_file_uri","file://"+boardingPass.bpUrl.toString())
            } else {
                // No extras are attached here; the click handler has already passed the pass to
                // onBoardingPassSelected.
                intent = Intent(context, BoardingPassPassengersActivity::class.java)
            }
            startActivity(intent)
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = FragmentBoardingPassBinding.inflate(inflater, container,
                false)

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep references to views that have been
        // destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            if (it.containsKey("isFutureFlight"))
                isFutureFlight = it.getBoolean("isFutureFlight")
        }

        val boardingPasses = if (isFutureFlight) viewModel.getFuturePasses() else viewModel.getPastPasses()

        // With no passes, the empty view and the list keep the visibilities set in the layout.
        if(boardingPasses.isNotEmpty()) {
            requireBinding.emptyView.visibility = View.GONE
            requireBinding.recyclerView.visibility = View.VISIBLE
            requireBinding.recyclerView.adapter = BoardingPassAdapter(boardingPasses) { bp, _ ->
                viewModel.onBoardingPassSelected(bp)
                openBoardingPass(bp)
            }
            requireBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    companion object
}
