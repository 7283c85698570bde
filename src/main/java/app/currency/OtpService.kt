package app.currency

/**
 * The phone number formatter the sign-in and profile screens are given.
 */
class OtpService
