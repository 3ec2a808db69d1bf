package ru.quasano.sdk.auth.model

/** The phone a process is to use, with its country calling code (for example "+79990000002"). */
class SetPhoneRequest(val phone: String)

/** The code the auth API sent to the process's phone. */
class ConfirmPhoneRequest(val code: String)

/** The answer to a phone step (set, confirm, resend, forgot) of any process. */
sealed class PhoneStepResponse
class PhoneStepSuccessResponse(val process: Process) : PhoneStepResponse()
class PhoneStepErrorResponse(val error: ApiError) : PhoneStepResponse()
