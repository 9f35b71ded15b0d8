package com.facebook.imagepipeline.nativecode

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sse.ErrorResult
import app.sse.SuccessResult
import com.ixrara.nosh.base.network.BaseResponse
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/** The API wrapper's rules: data required or not, server and HTTP errors, and the offline message. */
@RunWith(RobolectricTestRunner::class)
class CallApiTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        com.facebook.imageutils.c_2.appContext = null
        stopKoin()
    }

    @Test
    fun successNeedsDataUnlessTheCallSaysItMayBeMissing() {
        runBlocking {
            assertEquals(SuccessResult("ok"), b_2.u("/a") { BaseResponse(true, 0, "", "ok") })
            assertEquals(ErrorResult(7, "Missing data"), b_2.u<String>("/a") { BaseResponse(true, 7, "", null) })
            assertEquals(SuccessResult(null), b_2.u<String?>("/a", true) { BaseResponse(true, 0, "", null) })
            // The callers' v form leaves isCheck at false.
            assertEquals(ErrorResult(3, "Missing data"), b_2.v<String>("/a", { BaseResponse(true, 3, "", null) }, 2))
        }
    }

    @Test
    fun serverAndHttpErrorsKeepTheirCodes() {
        runBlocking {
            assertEquals(ErrorResult(500, "Server error"), b_2.u<Unit>("/a") { BaseResponse(false, 500, "", null) })
            assertEquals(ErrorResult(401, "expired"), b_2.u<Unit>("/a", true) { BaseResponse(false, 401, "expired", null) })
            val http = HttpException(Response.error<Unit>(404, "".toResponseBody(null)))
            assertEquals(404, (b_2.u<Unit>("/a") { throw http } as ErrorResult).code)
        }
    }

    @Test
    fun anIoFailureGivesTheNetworkErrorText() {
        com.facebook.imageutils.c_2.appContext = app
        val result = runBlocking { b_2.u<Unit>("/a") { throw IOException("reset") } }
        assertEquals(ErrorResult(-1, app.getString(2131886357)), result)
        val other = runBlocking { b_2.u<Unit>("/a") { throw IllegalStateException("boom") } }
        assertEquals(ErrorResult(-1, "boom"), other)
    }
}
