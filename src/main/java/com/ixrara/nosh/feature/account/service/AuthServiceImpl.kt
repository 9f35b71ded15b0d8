/*
 * Implements phone sign-in with one-time codes, sign-out and user-info refresh on top of AuthApi
 * and UserInfoApi, keeping session state in AuthSession and PreferenceStore. Every network result
 * is matched as SuccessResult, ErrorResult or DefaultNetworkState. loginWithOtp stores the session
 * and phone, sets loggedIn to true, then calls refreshUserInfo so the stored auth_uid can become
 * the returned user id. logout removes the same keys, runs cleanup in AuthSession's scope and
 * suspends until loggedInFlow reports false, so callers see a finished sign-out.
 */
package com.ixrara.nosh.feature.account.service

import app.analytics.AttributionFacade
import app.analytics.AttributionTracker
import app.analytics.EventSink
import app.analytics.NoOpEventSink
import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.ixrara.nosh.R
import com.facebook.imagepipeline.nativecode.b_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import login.AuthService
import login.LoginResult
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.FetchResult
import app.sse.NetworkClients
import app.sse.SuccessResult
import app.ui.AuthSession
import app.di.PreferenceStore
import app.food.action.SyncEvent

/**
 * Default arguments run at construction, so building this with the default api throws
 * IllegalStateException while NetworkClients.apiRetrofit is still null.
 */
@Keep
class AuthServiceImpl(
    private val context: Context,
    private val appState: AuthSession,
    private val pendingCleanup: suspend () -> Unit = {},
    private val attributionManager: AttributionTracker = AttributionFacade.INSTANCE,
    private val attributionMilestoneReporter: EventSink = NoOpEventSink.INSTANCE,
    private val api: AuthApi = (NetworkClients.apiRetrofit
        ?: error("NetworkClient not initialized. Call init(context) in Application.onCreate()"))
        .create(AuthApi::class.java),
    private val userInfoApi: UserInfoApi = NetworkClients.createService(UserInfoApi::class.java),
) : AuthService {

    // Exposes AuthSession's login flow as is; this class only writes appState.loggedIn and reads
    // loggedInFlow.
    override val isAuthenticated: StateFlow<Boolean> = appState.loggedInFlow

    /**
     * Current auth token from [AuthSession]'s token store.
     */
    override fun currentToken(): String = appState.tokenStore.getAuthToken()

    // Fewer than seven characters, including nothing stored, shows a dash. Otherwise 11 or more
    // characters keep four leading digits and shorter ones keep three, and each side is capped so
    // at least one is hidden: 12345678901 gives 1234****8901 and 1234567 gives 123****567.
    override val maskedPhone: String
        get() {
            val phone = PreferenceStore.get().mmkv().decodeString("auth_phone").orEmpty()
            if (phone.length < 7) return "–"
            val prefixLen = minOf(if (phone.length >= 11) 4 else 3, phone.length - 4)
            val suffixLen = minOf(4, phone.length - prefixLen - 1)
            val prefix = if (prefixLen > 0) phone.take(prefixLen) else ""
            val suffix = if (suffixLen > 0) phone.takeLast(suffixLen) else ""
            return "$prefix****$suffix"
        }

    // Passes the result straight through, rebuilding success as SuccessResult(Unit), and logs only
    // the phone's length and the country code.
    override suspend fun sendOtp(phone: String, countryCode: String): FetchResult<Unit> {
        log("sendOtp start phoneLength=${phone.length} countryCode=$countryCode")
        return when (val res = b_2.callApi("/api/tenant/phone_code_send", true) {
            api.sendOtp(SendOtpRequest(phone = phone, zone = countryCode))
        }) {
            is SuccessResult -> {
                log("sendOtp success")
                SuccessResult(Unit)
            }
            is ErrorResult -> {
                w("sendOtp error code=${res.code} message=${res.message.take(LOG_MESSAGE_LIMIT)}")
                ErrorResult(res.code, res.message)
            }
            DefaultNetworkState -> {
                log("sendOtp loading")
                DefaultNetworkState
            }
        }
    }

    override suspend fun loginWithOtp(
        phone: String,
        countryCode: String,
        code: String,
    ): FetchResult<LoginResult> {
        log("auth loginWithOtp request phoneLength=${phone.length} countryCode=$countryCode codeLength=${code.length}")
        val result = b_2.callApi("/api/login", false) {
            api.login(
                VerifyOtpRequest(
                    phone = phone,
                    zone = countryCode,
                    code = code,
                )
            )
        }
        // The error and loading branches return, so after this block result is smart-cast to
        // SuccessResult and result.data compiles.
        when (result) {
            is ErrorResult -> {
                w("auth loginWithOtp rawError code=${result.code} message=${result.message.take(LOG_MESSAGE_LIMIT)}")
                return result
            }
            DefaultNetworkState -> {
                log("auth loginWithOtp loading")
                return DefaultNetworkState
            }
            is SuccessResult -> Unit
        }

        val data = result.data
        val session = data.session
        val userId = data.user_id
        log("auth loginWithOtp rawSuccess sessionLength=${session.length} userIdEmpty=${userId.isNullOrEmpty()} isNew=${data.new_register_user}")
        // A success with no session leaves nothing to authenticate with, so it becomes a local
        // error with code -1 before anything is stored.
        if (session.isEmpty()) {
            w("auth loginWithOtp emptySession")
            return ErrorResult(-1, context.getString(R.string.err_empty_token))
        }

        // 保存 token 与手机号后再切换为已登录
        appState.tokenStore.prefs.edit().putString("auth_token", session).apply()
        // Second copy of the session; logout removes both this key and the token-store entry.
        PreferenceStore.get().put("auth_token_fallback", session)
        if (phone.isNotEmpty()) {
            PreferenceStore.get().put("auth_phone", phone)
        }
        // Set only after the token and phone are stored, so anything reacting to the login state
        // can already read them.
        appState.loggedIn.value = true
        log("auth appState.login authenticated=${appState.loggedInFlow.value}")

        // 用户信息拉取失败不阻断登录流程。
        refreshUserInfo()
        // refreshUserInfo throws only when cancelled, so the login still succeeds when uid stays empty.
        log("auth refreshUserInfo done uidEmpty=${uid.isEmpty()}")

        // Attribution: identify login id and emit login/register events.
        attributionManager.setLoginId(userId ?: "")
        // A missing flag counts as a returning user; for a new user the sink is flushed and the
        // register event sent before the login event.
        val isNewUser = data.new_register_user ?: false
        if (isNewUser) {
            attributionMilestoneReporter.flush()
            attributionManager.trackRegister("phone_otp")
        }
        attributionManager.trackLogin("phone_otp")

        // Prefers the uid from AuthSession and falls back to the response's user_id, which may be
        // null; e.g. an empty uid with user_id "42" returns "42".
        val effectiveUserId = uid.takeIf { it.isNotEmpty() } ?: userId
        return SuccessResult(LoginResult(userId = effectiveUserId, isNewUser = isNewUser))
    }

    override val uid: String
        get() = AuthSession.currentAuthUid()

    override suspend fun logout(
        extraCleanup: suspend () -> Unit,
    ) {
        // pendingCleanup runs before the caller's extraCleanup; if it throws, extraCleanup is
        // skipped.
        val cleanup: suspend () -> Unit = {
            pendingCleanup()
            extraCleanup()
        }
        appState.tokenStore.prefs.edit().remove("auth_token").apply()
        PreferenceStore.get().mmkv().removeValueForKey("auth_token_fallback")
        PreferenceStore.get().mmkv().removeValueForKey("auth_phone")
        PreferenceStore.get().mmkv().removeValueForKey("auth_uid")
        appState.authRepository.send(SyncEvent.Cleared)
        // The finally block sets loggedIn to false even when cleanup throws, which the wait below
        // depends on.
        appState.scope.launch {
            try {
                cleanup()
            } finally {
                appState.loggedIn.value = false
            }
        }
        // 等到登录态变为未登录后再返回
        appState.loggedInFlow.first { !it }
    }

    /** 拉取 /userinfo，把 uid 写入本地存储。失败不抛，只在日志打底。 */
    override suspend fun refreshUserInfo() {
        runCatching {
            val result = b_2.callApi("/api/userinfo", false) { userInfoApi.userInfo() }
            when (result) {
                is SuccessResult -> {
                    val uid = result.data.user.uid
                    // An empty uid leaves any earlier auth_uid in place.
                    if (uid.isNotEmpty()) {
                        PreferenceStore.get().put("auth_uid", uid)
                    }
                }
                is ErrorResult -> {
                    w("auth refreshUserInfo error code=${result.code} message=${result.message.take(LOG_MESSAGE_LIMIT)}")
                }
                DefaultNetworkState -> Unit
            }
        }.onFailure { t ->
            if (t is CancellationException) throw t
            val throwableName = t.javaClass.simpleName
            val message = t.message?.take(LOG_MESSAGE_LIMIT).orEmpty()
            w("auth refreshUserInfo throwable=$throwableName message=$message")
        }
    }

    private companion object {
        const val LOGIN_TRACE_TAG = "NoshLoginTrace"

        // 日志中消息的最大截取长度
        const val LOG_MESSAGE_LIMIT = 80

        /**
         * Callers pass only lengths, codes, flags and messages cut to LOG_MESSAGE_LIMIT, never the
         * raw phone, code or session.
         */
        fun log(message: String) {
            try {
                Log.i(LOGIN_TRACE_TAG, message)
            } catch (t: Throwable) {
                // 日志失败不影响流程
            }
        }

        fun w(message: String) {
            try {
                Log.w(LOGIN_TRACE_TAG, message)
            } catch (t: Throwable) {
                // 日志失败不影响流程
            }
        }
    }
}
