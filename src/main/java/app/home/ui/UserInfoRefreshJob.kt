/*
 * A suspending function object that, on each invoke, has the home activity's auth repository
 * refresh the user info, without using the scope argument.
 */
package app.home.ui

import com.ixrara.nosh.feature.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 用户信息刷新
 */
class UserInfoRefreshJob(@JvmField val homeActivity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        homeActivity.authRepository.refreshUserInfo()
    }
}
