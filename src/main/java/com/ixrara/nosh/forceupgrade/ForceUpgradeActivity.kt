package com.ixrara.nosh.forceupgrade

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.core.content.pm.PackageInfoCompat
import app.forceupgrade.UpgradeReminder
import app.forceupgrade.UpgradeScreen
import app.theme.AppTheme
import app.upgrade.UpgradeConfig
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows the upgrade prompt for the config it is started with. A forced upgrade can only be
 * confirmed; an optional one can be dismissed, which is remembered for suppress_days days.
 */
class ForceUpgradeActivity : ComponentActivity() {
    @JvmField
    val upgradeState = MutableStateFlow(DEFAULT_CONFIG)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_CONFIG)?.let { upgradeState.value = Gson().fromJson(it, UpgradeConfig::class.java) }
        isShowing = true
        setContent {
            AppTheme.ProvideTheme(false) {
                UpgradeScreen.Content(upgradeState.collectAsState().value, ::openUpgradeUrl, ::dismissOptionalUpgrade)
            }
        }
    }

    override fun onDestroy() {
        isShowing = false
        super.onDestroy()
    }

    fun openUpgradeUrl() {
        val jumpUrl = upgradeState.value.jumpUrl
        // A blank jumpUrl falls back to a fixed default address.
        val url = if (jumpUrl.isBlank()) "https://www.app.example/" else jumpUrl
        // A non-forced upgrade records the dismissal and finishes; a forced one keeps the
        // activity open.
        if (!upgradeState.value.force) {
            UpgradeReminder.saveDismissTime(this)
            finish()
        }
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            .onFailure { Log.e("ForceUpgrade", url, it) }
    }

    fun dismissOptionalUpgrade() {
        if (!upgradeState.value.force) {
            UpgradeReminder.saveDismissTime(this)
            finish()
        }
    }

    companion object {
        const val EXTRA_CONFIG = "upgrade_config"

        @JvmField
        var isShowing = false

        private val DEFAULT_CONFIG = UpgradeConfig(
            false, false, true, 2, "", 0L, "", "", "", "", "https://www.product.example/"
        )

        /**
         * Starts the prompt when the config is switched on and this build is older than
         * min_version or min_build. An optional upgrade stays quiet for suppress_days after a
         * dismissal. Returns whether the prompt was started.
         */
        @JvmStatic
        fun showIfNeeded(context: Context, config: UpgradeConfig): Boolean {
            if (!config.featureEnable || !config.active || isShowing) return false
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val outdated = compareVersions(info.versionName.orEmpty(), config.minVersion) < 0 ||
                PackageInfoCompat.getLongVersionCode(info) < config.minBuild
            if (!outdated) return false
            if (!config.force && UpgradeReminder.isSuppressed(context, config.suppressDays)) return false
            context.startActivity(
                Intent(context, ForceUpgradeActivity::class.java)
                    .putExtra(EXTRA_CONFIG, Gson().toJson(config))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return true
        }

        /** Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0. */
        @JvmStatic
        fun compareVersions(a: String, b: String): Int {
            val left = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
            val right = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(left.size, right.size)) {
                val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
                if (diff != 0) return diff
            }
            return 0
        }
    }
}
