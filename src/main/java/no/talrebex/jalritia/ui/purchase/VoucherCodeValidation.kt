package no.talrebex.jalritia.ui.purchase

import app.area.ProductRepository

/**
 * Checks the code on the server (ValidateValueCode for the current system); an unknown, used or
 * expired code throws its server error.
 */
internal suspend fun ProductRepository.validateVoucherCode(voucherCode: String) =
    fetchProductForSystem(voucherCode)
