package com.dratefen.mobile.boardingPass.view

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import midaNo.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

// C8: the boarding passes saved on the device are listed under their PNR; a tap opens the pass's PDF.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoardingPassesActivityTest {

    @Test
    fun listsTheSavedPassAndOpensItsPdf() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val pdf = File(app.getExternalFilesDir("BoardingPasses"), "2099-01-01-10-00_ABC123_FCO-LIN_Mario-Rossi.pdf")
        pdf.writeText("%PDF")

        val activity = Robolectric.buildActivity(BoardingPassesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount) // PNR header, then the pass
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BoardingPassPDFActivity::class.java.name, started.component!!.className)
        assertEquals("file://" + pdf.absolutePath, started.getStringExtra("pdf_file_uri"))
    }
}
