/*
 * Runs a four-page swipeable onboarding flow with dot indicators, then sends the user to a login
 * screen. The ViewPager2 page callback updates the dots and switches the bottom label between next
 * and login. The click handlers either advance one page or call openLoginScreen. That method
 * records in preferences that onboarding has been seen and picks the next activity from stored
 * flags. Every exit path finishes this activity, so back navigation does not return here.
 */
package com.calritro.onboarding

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import app.astro.adapter.LayoutAdapter
import app.binding.ActivityOnboardingScreensBinding
import com.beldatix.calritro.R
import com.calritro.activities.LoginEmailScreenActvity
import com.calritro.activities.NewPhoneNumberLogin
import com.calritro.authPackage.AuthActivity
import com.calritro.controller.BaseActivity

class OnboardingScreensActivity : BaseActivity() {

    private lateinit var binding: ActivityOnboardingScreensBinding
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Layouts in page order. The last index decides when the label reads login and when tapping it
     * leaves, so adding a layout moves that point with it.
     */
    private val onboardingScreens = listOf(
        R.layout.onboarding_screen1,
        R.layout.onboarding_screen2,
        R.layout.onboarding_screen3,
        R.layout.onboarding_screen4
    )
    private lateinit var onboardingViewPagerAdapter: LayoutAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingScreensBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableEdgeToEdge()
        applyInsetsWithStatusBarStyle(false, true, false, null, binding.nextButtonHolder)
        onboardingViewPagerAdapter = LayoutAdapter(onboardingScreens)

        sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE)

        setupViewPager()
        setupClickListeners()
    }

    private fun setupViewPager() {
        with(binding.screenPager) {
            adapter = onboardingViewPagerAdapter
            registerOnPageChangeCallback(pageChangeListener)
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updatePageIndicators(position)

            // With four screens, position 3 shows the login label and positions 0 to 2 show next.
            if (position == onboardingScreens.size - 1) {
                binding.nextText.text = getString(R.string._login)
            } else {
                binding.nextText.text = getString(R.string._next)
            }
        }
    }

    private fun setupClickListeners() {
        binding.skipText.setOnClickListener { openLoginScreen() }
        binding.nextText.setOnClickListener {
            // The choice uses currentItem, not the label text. From index 3 it opens login;
            // otherwise it moves to currentItem + 1, which ViewPager2 animates by default.
            if (binding.screenPager.currentItem == onboardingScreens.size - 1) {
                openLoginScreen()
            } else {
                binding.screenPager.setCurrentItem(
                    binding.screenPager.currentItem + 1
                )
            }
        }
    }

    private fun openLoginScreen() {
        // Written before any branch runs, so the flag is stored whichever login screen opens. The
        // edit extension applies the change asynchronously unless told to commit.
        sharedPreferences.edit {
            putBoolean("show_onboarding_screen", false)
        }

        // This redirect flag takes precedence over the stored login type.
        if (sharedPreferences.getBoolean("loginredirectionauthactivity", false)) {
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
            return
        }

        // A missing login_type falls back to MOBILE. The comparison ignores case, so "mobile" also
        // opens phone login. Any other value opens the email screen with that value passed as the
        // Loginmode extra.
        val loginMode = sharedPreferences.getString("login_type", "MOBILE")

        if (loginMode.equals("MOBILE", ignoreCase = true)) {
            startActivity(Intent(this, NewPhoneNumberLogin::class.java))
            finish()
            return
        }

        startActivity(
            Intent(this, LoginEmailScreenActvity::class.java).apply {
                putExtra("Loginmode", loginMode)
            }
        )
        finish()
    }

    private fun updatePageIndicators(position: Int) {
        // Matches indicator children to pages by index, so at most one dot gets the active
        // drawable. A page without a matching child lights no dot.
        binding.pageIndicators.children.forEachIndexed { index, view ->
            view.setBackgroundResource(
                if (index == position) R.drawable.onboarding_active_dot else R.drawable.onboarding_inactive_dot
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback added in setupViewPager.
        binding.screenPager.unregisterOnPageChangeCallback(pageChangeListener)
    }
}
