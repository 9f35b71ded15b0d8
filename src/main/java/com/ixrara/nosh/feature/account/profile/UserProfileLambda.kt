package com.ixrara.nosh.feature.account.profile

import account.ui.AccountBackButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.text.ClearTextAction
import com.ixrara.nosh.feature.account.R
import org.koin.compose.koinInject

/**
 * The signed-in user's profile: uid and masked phone, refreshed from GET /api/userinfo each time
 * the screen resumes. [onProfileUpdated] runs when a refresh brings a uid.
 */
@Composable
fun UserProfileLambda(
    onBack: () -> Unit,
    onProfileUpdated: () -> Unit,
    profileInfo: ClearTextAction = koinInject(),
) {
    val profile by profileInfo.profile.collectAsState()
    val (uid, maskedPhone) = profile
    LaunchedEffect(uid) { if (uid.isNotEmpty()) onProfileUpdated() }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
            .statusBarsPadding()
    ) {
        AccountBackButton(onClick = onBack, modifier = Modifier.padding(start = 20.dp))
        Spacer(Modifier.height(24.dp))
        ProfileRow(stringResource(R.string.profile_uid), uid.ifEmpty { "–" })
        ProfileRow(stringResource(R.string.profile_phone), maskedPhone)
    }
}

@Composable
private fun ProfileRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 14.dp)) {
        Text(label, Modifier.weight(1f), fontSize = 16.sp, color = Color(0xFF0A0A0A).copy(alpha = 0.6f))
        Text(value, fontSize = 16.sp, color = Color(0xFF0A0A0A))
    }
}
