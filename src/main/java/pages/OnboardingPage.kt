package pages

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** One onboarding page: its picture, its text and its number (1 for the first page). */
@Parcelize
data class OnboardingPage(
    @DrawableRes val image: Int,
    @StringRes val description: Int,
    val number: Int,
) : Parcelable
