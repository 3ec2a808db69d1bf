package ru.quasano.sdk.auth.account.method

import ru.quasano.sdk.auth.model.ApiError

/** Sets the nickname of the access token's account. */
class AccountSetNicknameRequest(val accessToken: String, val nickname: String)

sealed class AccountSetNicknameResponse
class AccountSetNicknameSuccessResponse : AccountSetNicknameResponse()
class AccountSetNicknameErrorResponse(val error: ApiError) : AccountSetNicknameResponse()
