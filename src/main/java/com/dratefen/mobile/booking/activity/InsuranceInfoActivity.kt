package com.dratefen.mobile.booking.activity

import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import airline.mobile.R

/**
 * Insurance information page opened by InsuranceSheet: shows the "INFO_MESSAGE" extra and, when
 * the user accepts, answers with result code 1235, the code the sheet takes as acceptance.
 * Back leaves it without that code.
 */
class InsuranceInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_info)
        val message = intent.getStringExtra("INFO_MESSAGE") ?: ""
        findViewById<TextView>(R.id.id_insurance_info_text).text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        findViewById<Button>(R.id.id_insurance_info_accept).setOnClickListener {
            setResult(1235)
            finish()
        }
    }
}
