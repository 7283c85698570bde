package no.talrebex.jalritia.ui.profile.payments

import app.wallet.WalletTransactionListItemUi

/** A row of the wallet transactions list. */
typealias WalletListItem = WalletTransactionListItemUi
