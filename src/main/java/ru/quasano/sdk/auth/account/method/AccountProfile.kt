/*
 * Models the profile fetch: the request carries a nullable access token, and the answer is either
 * the account's login, phone and e-mail or an ApiError.
 */
package ru.quasano.sdk.auth.account.method

import ru.quasano.sdk.auth.model.ApiError

class AccountProfileRequest(val accessToken: String?)

/** The signed-in account's data. */
class AccountProfile(val login: String, val phone: String, val email: String)

sealed class AccountProfileResponse
class AccountProfileSuccessResponse(val profile: AccountProfile) : AccountProfileResponse()
class AccountProfileErrorResponse(val error: ApiError) : AccountProfileResponse()
