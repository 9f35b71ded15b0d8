package cityui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixrara.nosh.R
import com.ixrara.nosh.feature.city.data.CityItem
import org.koin.androidx.compose.koinViewModel

/**
 * The city list with a search field. Typing searches again; scrolling to the end loads the next
 * page.
 */
@Composable
fun CityScreenRoot(viewModel: CityViewModel = koinViewModel()) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    var query by rememberSaveable { mutableStateOf("") }
    LaunchedEffect(query) { viewModel.search(query) }
    val listState = rememberLazyListState()
    val atEnd by remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            last >= listState.layoutInfo.totalItemsCount - 1
        }
    }
    LaunchedEffect(atEnd, state.cities.size) { if (atEnd && state.cities.isNotEmpty()) viewModel.loadMore() }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("city_search"),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.city_search_hint)) }
        )
        state.message?.takeIf { it.isNotBlank() }?.let {
            Text(it, Modifier.padding(horizontal = 16.dp), color = Color(0xFFF43151))
        }
        LazyColumn(Modifier.fillMaxSize(), state = listState) {
            cityItems(state.cities)
        }
    }
}

@Composable
fun CityItemRow(cityItem: CityItem) {
    CityCardContent(cityItem.cityZh ?: cityItem.cityEn, cityItem)
}
