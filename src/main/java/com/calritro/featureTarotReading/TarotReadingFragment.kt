/*
 * Shows a bottom sheet with the user's name, today's date and a list of tarot categories,
 * optionally locked behind a paywall. Arguments built by newInstance are read in onCreate (paywall
 * flag and offer) and onViewCreated (categories), and remote reading-flow config then overrides
 * texts and decides whether a chat call-to-action appears. The sheet starts in a loading state and
 * switches to the list once a non-empty category list arrives, either from arguments or later
 * through updateCategories. With the paywall on, the list is blurred and ignores touches, dragging
 * is disabled, and taps on the lock or root open one paywall sheet that is created lazily and
 * reused.
 */
package com.calritro.featureTarotReading

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DailyReadingBottomSheetBinding
import app.features.GrowthBookManager
import coil.imageLoader
import coil.request.ImageRequest
import com.appsflyer.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.featureTeldetraBasedOnCategory.ui.TeldetraListBasedOnCategory
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.featureinsights.ui.ComposeBottomSheetFragment
import com.calritro.gbModule.AbcV2ListConfig
import com.calritro.gbModule.ReadingFlowResponseDto
import com.calritro.utils.setBlurEnabled
import com.calritro.utils.showDialogIfNotShown
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class TarotReadingFragment : Hilt_DailyReadingBottomSheet() {
    /**
     * Set in onCreateView; loadReadingFlowData, showCategories and showLoading all write to it, so
     * they must run only after the view exists.
     */
    lateinit var binding: DailyReadingBottomSheetBinding
    /**
     * Last list received; onViewCreated reloads it from arguments and updateCategories replaces
     * it.
     */
    private var categories: List<TarotResponseDto.Category>? = null
    private var adapter: TarotCategoryAdapter? = null
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * showCta, ctaText, ctaDestination and abcV2ListConfig are filled by loadReadingFlowData;
     * showCta defaults to false, so without config no chat button is shown.
     */
    private var showCta: Boolean = false
    private var ctaText: String? = null
    private var ctaDestination: String? = null
    private var abcV2ListConfig: AbcV2ListConfig? = null
    private var payWallEnabled: Boolean = false
    private var paywallOffer: PaywallOffer? = null
    /**
     * Created on the first lock or root tap and kept, so later taps reuse the same sheet instead
     * of building a new one.
     */
    private var paywallSheet: ComposeBottomSheetFragment? = null
    /**
     * Does nothing when no config is returned, keeping the layout's texts; otherwise each text is
     * overwritten only when its value is non-null.
     */
    private fun loadReadingFlowData() {
        val readingFlowData: ReadingFlowResponseDto? = GrowthBookManager.getTarotReadingFlow()
        if(readingFlowData != null) {
            showCta = readingFlowData.readingPageData?.isToShowCTA ?: false
            ctaText = readingFlowData.readingPageData?.ctaText
            ctaDestination = readingFlowData.readingPageData?.ctaRedirectionDestination
            abcV2ListConfig = readingFlowData.abcV2ListConfig
            readingFlowData.readingPageData?.let { it ->
                it.loadingNewReadingText?.let {
                    binding.tvPsychicReading.text = it
                }
            }
            readingFlowData.cardSelectionFlowData?.let {
                it.title?.let {
                    binding.tvDailyReading.text = it
                }

            }
        }
    }

    /**
     * Gives a two-digit day, full month name and four-digit year; Locale.ENGLISH keeps month names
     * in English whatever the device language.
     */
    private fun formatCurrentDate(): String {
        val now = java.util.Date()
        val sdf = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
        return sdf.format(now)
    }

    /**
     * Hides the loading layout and shows the list; the chat button stays hidden unless showCta was
     * set, so loadReadingFlowData must run before this.
     */
    private fun showCategories() {
        binding.llLoadingLayout.visibility = View.GONE
        binding.llBottomSheetLayout.visibility = View.VISIBLE
        if(showCta) {
            binding.llChatNowClick.visibility = View.VISIBLE
            binding.llChatNowClick.setOnClickListener { onSeeAllClick(this, it) }
        }
    }
    private fun showLoading() {
        binding.llLoadingLayout.visibility = View.VISIBLE
        binding.llBottomSheetLayout.visibility = View.GONE
    }
    /**
     * A null list is ignored; a list given before the adapter exists is only stored, and the sheet
     * leaves the loading state only for a non-empty list.
     */
    fun updateCategories(categories: List<TarotResponseDto.Category>?) {
        if (categories != null) {
            this.categories = categories
            adapter?.let {
                it.setItems(categories)
                if (categories.isNotEmpty()) showCategories()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument reads as false, so the paywall is off by default.
        payWallEnabled = arguments?.getBoolean("isPayWallEnabled") ?: false
        paywallOffer = arguments?.getParcelable("paywall_offer")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Sheet sizing, dragging and window flags are applied in onSheetShown each time the dialog
        // is shown.
        bottomSheetDialog.setOnShowListener { onSheetShown(bottomSheetDialog, this, it) }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DailyReadingBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paywall mode: blur the content, show the lock image, swallow touches on the list and
        // route root taps to the paywall.
        if (payWallEnabled) {
            binding.blurAbleLayout.setBlurEnabled(true)
            val glowingHeartLock = binding.glowingHeartLock
            glowingHeartLock.context.imageLoader.enqueue(
                ImageRequest.Builder(glowingHeartLock.context)
                    .data("https://cdn.example/images/heart-lock.png")
                    .target(glowingHeartLock)
                    .build()
            )
            binding.glowingHeartLock.visibility = View.VISIBLE
            binding.glowingHeartLock.setOnClickListener { onLockClick(this, it) }
            // consumeTouch always returns true, so the list neither scrolls nor passes taps to its
            // rows.
            binding.rvDailyReadingStatus.setOnTouchListener { v, event -> consumeTouch(v, event) }
            binding.rootLayout.setOnClickListener {
                onPaywallButtonClick(this, it)
            }
        }
        // Loading state first; showCategories below replaces it when the arguments already carry
        // categories.
        showLoading()
        loadReadingFlowData()

        // A missing categories argument becomes an empty list, which keeps the loading layout
        // visible until updateCategories supplies items.
        categories = arguments?.getParcelableArrayList<TarotResponseDto.Category>("categories") ?: emptyList()
        // Falls back to "user" when no name is stored.
        binding.tvUserName.text = sharedPreferences.getString("user_name", "user")
        binding.tvDateTime.text = formatCurrentDate()
        val recyclerView = binding.rvDailyReadingStatus
        // categories is non-null after the line above, so the adapter and layout manager are
        // always set up here.
        categories?.let {
            adapter = TarotCategoryAdapter(it)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
        categories?.takeIf { it.isNotEmpty() }?.let { showCategories() }
    }
    private fun onSeeAllClick(fragment: TarotReadingFragment, view: View) {
        // A destination containing "abcV2List" with config present opens the category list with
        // its title and group id; any other value, a null destination, or missing config opens the
        // chat astrologer list instead.
        if (fragment.ctaDestination?.contains("abcV2List") == true && fragment.abcV2ListConfig != null) {
            val intent = Intent(fragment.activity, TeldetraListBasedOnCategory::class.java).apply {
                putExtra("heading", fragment.abcV2ListConfig?.title)
                putExtra("groupId", fragment.abcV2ListConfig?.groupID?.toInt())
            }
            fragment.startActivity(intent)
        } else {
            fragment.startActivity(Intent(fragment.activity, ChatAstrologerlistActivity::class.java))
        }
    }
    companion object {
        /**
         * Categories are copied into an ArrayList because Bundle stores parcelable lists only as
         * ArrayList; a null list stays null.
         */
        fun newInstance(categories: List<TarotResponseDto.Category>?, isPayWallEnabled: Boolean, paywallOffer: PaywallOffer?) = TarotReadingFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("categories", categories?.let { ArrayList(it) })
                putBoolean("isPayWallEnabled", isPayWallEnabled)
                putParcelable("paywall_offer", paywallOffer)
            }
        }

        private fun onSheetShown(bottomSheetDialog: BottomSheetDialog, fragment: TarotReadingFragment, dialogInterface: DialogInterface) {
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet).apply {
                    // Starts collapsed at the peek height; with the paywall on, isDraggable is
                    // false so the user cannot expand or drag the sheet.
                    state = BottomSheetBehavior.STATE_COLLAPSED
                    peekHeight = fragment.resources.getDimensionPixelSize(com.beldatix.calritro.R.dimen._360sdp)
                    isDraggable = !fragment.payWallEnabled
                }
                // Clears the container's background so only the inflated layout draws behind the
                // content.
                bottomSheet.setBackgroundResource(android.R.color.transparent)

                // Pads the sheet by the system bar insets at top and bottom so content is not
                // drawn under them; returning the insets unchanged still passes them on to
                // children.
                ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { view, insets ->
                    val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                    // Add padding dynamically
                    view.setPadding(
                        view.paddingLeft,
                        barInsets.top,
                        view.paddingRight,
                        barInsets.bottom
                    )

                    insets
                }
            }

            // Removing the dim flag leaves the screen behind the sheet at full brightness.
            bottomSheetDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * Does nothing without an offer; otherwise builds the paywall sheet once and shows it
         * under the tag "paywall_sheet" in the child fragment manager.
         */
        private fun onLockClick(fragment: TarotReadingFragment, view: View) {
            fragment.paywallOffer?.let { offer ->
                if (fragment.paywallSheet == null) {
                    fragment.paywallSheet = ComposeBottomSheetFragment.newInstance(offer)
                }
                fragment.paywallSheet?.showDialogIfNotShown(
                    fragment.childFragmentManager,
                    "paywall_sheet"
                )
            }
        }
        private fun consumeTouch(view: View, event: MotionEvent): Boolean {
            return true
        }
        /**
         * Same steps as onLockClick, so both entry points share one paywall sheet instance.
         */
        private fun onPaywallButtonClick(fragment: TarotReadingFragment, view: View) {
            fragment.paywallOffer?.let { offer ->
                if (fragment.paywallSheet == null) {
                    fragment.paywallSheet = ComposeBottomSheetFragment.newInstance(offer)
                }
                fragment.paywallSheet?.showDialogIfNotShown(
                    fragment.childFragmentManager,
                    "paywall_sheet"
                )
            }
        }
    }
}
