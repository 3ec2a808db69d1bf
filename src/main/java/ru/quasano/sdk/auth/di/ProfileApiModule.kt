/*
 * Builds the repositories for changing the signed-in account's e-mail, password and phone. Each
 * works over its API with the nullable access token from the graph and the module's server-time
 * repository, which stays null unless the constructor gets one. The methods are unscoped, so each
 * call reads the token anew and creates a new repository.
 */
package ru.quasano.sdk.auth.di

import dagger.Module
import dagger.Provides
import ru.quasano.sdk.auth.account.emailChange.EmailChangeApi
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepositoryImpl
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeApi
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepositoryImpl
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeApi
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepositoryImpl
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/**
 * The repositories of the signed-in account's change processes; the String is its access token.
 * Their answers' server time goes to serverTime.
 */
@Module
class ProfileApiModule(private val serverTime: ServerTimeRepository? = null) {
    /**
     * AccountEntryComponent caches the result with single, so the token read when the repository
     * is first built stays for that component's life.
     */
    @Provides
    fun changeEmailRepository(emailChangeApi: EmailChangeApi, accessToken: String?): EmailChangeRepository =
        EmailChangeRepositoryImpl(emailChangeApi, accessToken, serverTime)

    @Provides
    fun changePasswordRepository(passwordChangeApi: PasswordChangeApi, accessToken: String?): PasswordChangeRepository =
        PasswordChangeRepositoryImpl(passwordChangeApi, accessToken, serverTime)

    @Provides
    fun changePhoneRepository(phoneChangeApi: PhoneChangeApi, accessToken: String?): PhoneChangeRepository =
        PhoneChangeRepositoryImpl(phoneChangeApi, accessToken, serverTime)
}
