package ru.quasano.sdk.auth.di.auth

import ru.quasano.sdk.auth.enrollment.EnrollmentApi
import ru.quasano.sdk.auth.login.LoginApi
import ru.quasano.sdk.auth.migration.MigrationApi
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryApi

/** The auth API calls that the sign-in entry makes; the host app hands in an implementation. */
interface AuthApi : LoginApi, EnrollmentApi, MigrationApi,
    // phone screens (the phone calls of every process type have one form: the process id tells them apart)
    PasswordRecoveryApi
