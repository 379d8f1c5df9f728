/*
 * Opens a screen with a back arrow that finishes the activity and renders the PDF file whose
 * location comes from the intent's URI string.
 */
package com.dratefen.mobile.boardingPass.view

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.BoardingPassPdfBinding
import midaNo.mobile.R
import java.io.File

/** Shows the boarding pass PDF named by the extra "pdf_file_uri" (a file:// URI). */
class BoardingPassPDFActivity : AppCompatActivity() {

    private lateinit var binding: BoardingPassPdfBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BoardingPassPdfBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        binding.actionBar.title.text = getString(R.string.carta_imbarco)
        binding.actionBar.leftIcon.setOnClickListener { finish() }

        val path = Uri.parse(intent.getStringExtra("pdf_file_uri") ?: "").path ?: return
        binding.pdfView.fromFile(File(path)).show()
    }
}
