package ru.quasano.sdk.auth.login.commands

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.di.AccountApiModule
import ru.quasano.sdk.auth.login.LoginEnter.Action
import ru.quasano.sdk.auth.login.impl.transformEnterIdentifier
import ru.quasano.sdk.auth.login.method.LoginStartSuccessResponse
import ru.quasano.sdk.auth.login.method.LoginStartRequest
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.stub.AuthApiStandIn

/** The retry rule: ask again while the server is still processing, waiting retryAfter ms, at most 5 times. */
@RunWith(RobolectricTestRunner::class)
class EnterIdentifierCommandExecutorTest {
    /**
     * A 50 ms wait per retry means two waits take at least 100 ms.
     */
    private val api = AuthApiStandIn().apply { retryAfter = 50 }
    private val executor = EnterIdentifierCommandExecutor<Action>(
        AccountApiModule().loginRepository(api, ClientIdContainer("test"), ServerTimeRepository(), true))

    private fun enterIdentifier(value: String, processingAnswers: Int): Action = runBlocking {
        val processId = (api.start(LoginStartRequest("test", "tmx")).body as
            LoginStartSuccessResponse).process.processId
        api.calls.clear()
        api.processingAnswers = processingAnswers
        executor.execute(EnterIdentifierCommand(value, processId, ::transformEnterIdentifier))
    }

    @Test
    fun retriesWhileProcessingAndWaitsRetryAfter() {
        val started = System.nanoTime()
        val action = enterIdentifier("ivanov", 2)
        // Two processing answers and then success give three calls and two waits of 50 ms, hence
        // the 100 ms floor.
        assertTrue((System.nanoTime() - started) / 1_000_000 >= 100)
        assertEquals(3, api.calls.size)
        assertEquals(Step.EnterPassword, (action as Action.EnterIdentifierSuccess).process.step)
    }

    @Test
    fun givesUpAfterFiveTriesWithTheProcessingError() {
        // With retryAfter null and ten processing answers pending, the limit ends the attempts
        // after five calls, and the action carries ErrorProcessingRequest.
        api.retryAfter = null
        val action = enterIdentifier("ivanov", 10)
        assertEquals(5, api.calls.size)
        assertTrue((action as Action.EnterIdentifierFail).error is ErrorProcessingRequest)
    }
}
