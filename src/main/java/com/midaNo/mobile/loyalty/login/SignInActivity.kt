package com.midaNo.mobile.loyalty.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.loyalty.profile.SalesforceWebService
import com.midaNo.mobile.MainWebview

/**
 * Loyalty sign-up, opened from onboarding and login: shows the configured sign-in page
 * (sf_config "signin_url") in MainWebview.
 */
class SignInActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainWebview::class.java)
            .putExtra("url", SalesforceWebService.getInstance().signinUrl))
        finish()
    }
}
