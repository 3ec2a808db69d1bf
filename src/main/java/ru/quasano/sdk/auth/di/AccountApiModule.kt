/*
 * Builds the auth repositories from their API interfaces. The four process repositories take the
 * client id, a ServerTimeRepository and the client flag from the graph. The account repository
 * instead takes the module's own serverTime, which is null unless it is passed to the constructor.
 * No method is scoped, so every call creates a new repository; AccountEntryComponent wraps them in
 * single so that it shares one of each.
 */
package ru.quasano.sdk.auth.di

import dagger.Module
import dagger.Provides
import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.account.AccountApi
import ru.quasano.sdk.auth.account.AccountRepository
import ru.quasano.sdk.auth.account.AccountRepositoryImpl
import ru.quasano.sdk.auth.enrollment.EnrollmentApi
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.enrollment.EnrollmentRepositoryImpl
import ru.quasano.sdk.auth.login.LoginApi
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.login.LoginRepositoryImpl
import ru.quasano.sdk.auth.migration.MigrationApi
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.MigrationRepositoryImpl
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryApi
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepositoryImpl
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** The repositories over the auth API's process and account calls; the account calls' server time goes to serverTime. */
@Module
class AccountApiModule(private val serverTime: ServerTimeRepository? = null) {
    /**
     * AccountEntryComponent binds ServerTimeRepository to the same instance it passes to this
     * module's constructor, so both paths read one server clock.
     */
    @Provides
    fun loginRepository(loginApi: LoginApi, clientIdContainer: ClientIdContainer,
                        serverTimeRepository: ServerTimeRepository, client: Boolean): LoginRepository =
        LoginRepositoryImpl(loginApi, clientIdContainer, serverTimeRepository, client)

    /**
     * client is a plain Boolean binding; AccountEntryComponent binds it to true for every process
     * repository it builds.
     */
    @Provides
    fun enrollmentRepository(enrollmentApi: EnrollmentApi, clientIdContainer: ClientIdContainer,
                             serverTimeRepository: ServerTimeRepository, client: Boolean): EnrollmentRepository =
        EnrollmentRepositoryImpl(enrollmentApi, clientIdContainer, serverTimeRepository, client)

    @Provides
    fun migrationRepository(migrationApi: MigrationApi, clientIdContainer: ClientIdContainer,
                            serverTimeRepository: ServerTimeRepository, client: Boolean): MigrationRepository =
        MigrationRepositoryImpl(migrationApi, clientIdContainer, serverTimeRepository, client)

    // password, phone and e-mail screens
    @Provides
    fun passwordRecoveryRepository(passwordRecoveryApi: PasswordRecoveryApi, clientIdContainer: ClientIdContainer,
                                   serverTimeRepository: ServerTimeRepository, client: Boolean): PasswordRecoveryRepository =
        PasswordRecoveryRepositoryImpl(passwordRecoveryApi, clientIdContainer, serverTimeRepository, client)

    // account entry
    @Provides
    fun accountRepository(accountApi: AccountApi): AccountRepository = AccountRepositoryImpl(accountApi, serverTime)
}
