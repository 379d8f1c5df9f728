/*
 * Loads the saved passes into BoardingPassCache before the pager is built, so the cache is filled
 * before either page is created. A FragmentStateAdapter makes two BoardingPassFragment pages, each
 * told by its isFutureFlight argument which flights to show, and TabLayoutMediator titles each tab
 * from the same position.
 */
package com.dratefen.mobile.boardingPass.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.BoardingPassesBinding
import boardingpass.BoardingPassCache
import boardingpass2.BoardingPassFragment
import com.google.android.material.tabs.TabLayoutMediator
import midaNo.mobile.R

/**
 * The boarding passes saved on the device (BoardingPassCache), in two tabs: next flights and past
 * flights, each a BoardingPassFragment.
 */
class BoardingPassesActivity : AppCompatActivity() {

    private lateinit var binding: BoardingPassesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BoardingPassCache.loadPasses(this)
        binding = BoardingPassesBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        binding.actionBar.title.text = getString(R.string.carta_imbarco)
        binding.actionBar.leftIcon.setOnClickListener { finish() }

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment = BoardingPassFragment().apply {
                // Position 0 gives true (next flights) and position 1 gives false (past flights);
                // the tab titles below use the same 0/1 split, so the two must change together.
                arguments = Bundle().apply { putBoolean("isFutureFlight", position == 0) }
            }
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.boarding_passes_next else R.string.boarding_passes_past)
        }.attach()
    }
}
