/*
 * Lists the passengers of the boarding pass held by the activity-scoped BoardingPassViewModel and
 * opens a passenger's PDF when their row is tapped. onCreate inflates the binding and sets it as
 * content before setupActionBar and init run, since both read the lateinit binding. The title
 * joins the formatted date and the route with " / ".
 */
package com.dratefen.mobile.boardingPass.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.boardingpass.ui.PassengerAdapter
import app.passenger.LocaleHelper
import app.ui.binding.PassengersBinding
import app.viewmodel.BoardingPassViewModel
import com.midaNo.mobile.model.ita.boardingPass.PassengerBP

class BoardingPassPassengersActivity : AppCompatActivity() {

    private val viewModel: BoardingPassViewModel by viewModels()

    private lateinit var binding: PassengersBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PassengersBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        setupActionBar()
        init()
    }

    private fun init() {
        val boardingPass = viewModel.boardingPass

        val recyclerView = binding.passengerRecyclerView
        // A null boarding pass gives an empty list, so the adapter always gets a non-null list.
        val passengers: List<PassengerBP> = boardingPass?.passengerList ?: emptyList()

        // Opens the PDF of the tapped passenger's boarding pass
        val onItemClick: (PassengerBP, Int) -> Unit = { bp, _ ->
            val intent = Intent(recyclerView.context, BoardingPassPDFActivity::class.java)
            val uri = "file://${bp.bpUrl}"
            intent.putExtra("pdf_file_uri", uri)
            startActivity(intent)
        }
        val pAdapter = PassengerAdapter(passengers, onItemClick)

        recyclerView.adapter = pAdapter
        // A LinearLayoutManager with default settings lays the rows out in one vertical list.
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun setupActionBar() {
        binding.actionBar.title.apply {
            isAllCaps = false
            val dateText = LocaleHelper.formatDate(this@BoardingPassPassengersActivity, viewModel.boardingPass?.date, false)
            text = dateText + " / " + viewModel.boardingPass?.route
        }

        // The left icon closes the activity.
        binding.actionBar.leftIcon.setOnClickListener { finish() }
    }
}
