/*
 * Shows a blocking update screen: it fills the title, subtitle and up to four feature rows from
 * the view model's update data. It then wires the update button to log an event and open the Play
 * Store. Dependencies come from a Kodein container that combines the AndroidX module with the app
 * module, and the view model is resolved from that container. initViews and setOnClickListeners
 * read binding, so they run only after super.onCreate.
 */
package com.welvavik.parkwheels.activities

import android.os.Bundle
import android.view.View
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.databinding.ActivityHardUpdateBinding
import com.welvavik.parkwheels.di.appDiModule
import com.welvavik.parkwheels.util.AppEventHolder
import com.welvavik.parkwheels.viewModels.HardUpdateVM
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.util.openPlayStore
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance

/**
 * Activity class for handling hard force update scenarios
 */
class HardUpdateActivity : BaseActivity<HardUpdateVM>(), DIAware {

    /**
     * DI.lazy defers building the container until the first lookup, such as the viewModel delegate
     * being read.
     */
    override val di: DI = appDiModule.let { module ->
        DI.lazy {
            import(androidXModule(application))
            import(module)
        }
    }

    /**
     * Resolved from di by type on first access.
     */
    override val viewModel: HardUpdateVM by instance()

    override fun getLayoutRes(): Int {
        return R.layout.activity_hard_update
    }

    /**
     * The getter re-casts on every access and throws ClassCastException if dataBinding is a
     * different binding type.
     */
    private val binding
        get() = dataBinding as ActivityHardUpdateBinding

    override fun bindUsingDataBinding(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setOnClickListeners()
    }

    private fun initViews() {
        // If this is null, every view keeps its layout defaults, including the features
        // container's visibility.
        val appUpdateData = viewModel.getAppUpdateData()
        with(binding) {
            val titleTv = titleTv
            val subTitleTv = subTitleTv
            if (appUpdateData != null) {
                // A null or empty title leaves the layout's text in place; the subtitle follows
                // the same rule.
                if (!appUpdateData.title.isNullOrEmpty()) {
                    titleTv.text = appUpdateData.title
                }
                if (!appUpdateData.subtitle.isNullOrEmpty()) {
                    subTitleTv.text = appUpdateData.subtitle
                }
                if (!appUpdateData.features.isNullOrEmpty()) {
                    newFeaturesContainer.visibility = View.VISIBLE
                    // Only indices 0 to 3 map to rows, so a six-item list shows its first four and
                    // ignores the last two. Rows beyond the list size keep their layout
                    // visibility.
                    appUpdateData.features!!.forEachIndexed { i: Int, feature: String? ->
                        if (i == 0) {
                            newFeatureFirstContainer.visibility = View.VISIBLE
                            newFeatureFirstTv.text = feature
                        }
                        if (i == 1) {
                            newFeatureSecondContainer.visibility = View.VISIBLE
                            newFeatureSecondTv.text = feature
                        }
                        if (i == 2) {
                            newFeatureThirdContainer.visibility = View.VISIBLE
                            newFeatureThirdTv.text = feature
                        }
                        if (i == 3) {
                            newFeatureFourthContainer.visibility = View.VISIBLE
                            newFeatureFourthTv.text = feature
                        }
                    }
                } else {
                    newFeaturesContainer.visibility = View.GONE
                }
            }

        }
    }

    private fun setOnClickListeners() {
        with(binding) {
            updateBtn.setOnClickListener {
                // The map stays empty, so the event carries no extra values.
                val valueMap: HashMap<String, String> = HashMap()
                AppEventHolder.forceUpdateEvent(valueMap, this@HardUpdateActivity)
                openPlayStore(this@HardUpdateActivity)
            }
        }
    }


}
