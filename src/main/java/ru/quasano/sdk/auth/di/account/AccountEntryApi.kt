package ru.quasano.sdk.auth.di.account

import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryApi
import ru.quasano.sdk.auth.enrollment.EnrollmentApi
import ru.quasano.sdk.auth.login.LoginApi

import ru.quasano.sdk.auth.account.AccountApi
import ru.quasano.sdk.auth.account.emailChange.EmailChangeApi
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeApi
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeApi

/** The auth API calls that the account entry makes; the host app hands in an implementation. */
interface AccountEntryApi : AccountApi, EmailChangeApi, PasswordChangeApi, PhoneChangeApi,
    PasswordRecoveryApi, // password, phone and e-mail screens: recovery from the account entry, and the code screens' repository
    LoginApi, EnrollmentApi // account selection: the select-account screen's repositories
