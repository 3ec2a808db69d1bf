/*
 * Checks LoginEnterBusinessLogic, which is called with a state and an action and returns a state,
 * a command and an effect. It judges a process's expiry by the ServerTimeRepository rather than by
 * the device clock.
 */
package ru.quasano.sdk.auth.login.impl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.login.LoginEnter
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

@RunWith(RobolectricTestRunner::class)
class LoginEnterBusinessLogicTest {
    private val serverTime = ServerTimeRepository()
    private val logic = LoginEnterBusinessLogic(serverTime, null)

    @Test
    fun anIdentifierForAProcessExpiredInServerTimeIsNotSentButAsksForAReset() {
        // The device clock is an hour behind the server's: the process is already over.
        serverTime.update(OffsetDateTime.now().plusHours(1))
        // By the device clock the expiry is ten minutes away, but the server is an hour ahead, so
        // by server time it passed fifty minutes ago. The state stays the same, no command is
        // sent, and only the expire dialog is asked for.
        val (state, command, effect) = logic(LoginEnter.State.Content(),
            LoginEnter.Action.Submit("ivanov", "p1", OffsetDateTime.now().plusMinutes(10)))
        assertEquals(LoginEnter.State.Content(), state)
        assertNull(command)
        assertEquals(LoginEnter.Effect.ShowExpireDialog, effect)
    }
}
